/*
 * Tests that PredicateIterator yields only the elements that pass the predicate, in list order,
 * and that Magnitude's constants are declared from Major down to Equal.
 */
package org.solrabex.chas.updates;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

class PredicateIteratorTest {
  @Test
  void walksOnlyMatchingElementsInOrder() {
    Iterator<Integer> even = new PredicateIterator<>(List.of(1, 2, 3, 4, 5), i -> i % 2 == 0);
    assertEquals(2, even.next());
    assertTrue(even.hasNext());
    // Calling hasNext twice must not skip an element: 4 is still the next one.
    assertTrue(even.hasNext());
    assertEquals(4, even.next());
    assertFalse(even.hasNext());
    assertThrows(NoSuchElementException.class, even::next);
  }

  @Test
  void magnitudeRunsFromMajorToEqual() {
    assertEquals("[Major, Minor, Incremental, SubIncremental, Equal]",
        Arrays.toString(Magnitude.values()));
  }
}
