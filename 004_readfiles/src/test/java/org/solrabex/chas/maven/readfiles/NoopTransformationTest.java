/*
 * Checks that NoopTransformation hands back the very object it got, a fresh non-interned String
 * here, and passes null through.
 */
package org.solrabex.chas.maven.readfiles;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NoopTransformationTest {
  @Test
  void givesTheSameReferenceBack() {
    Transformation noop = new NoopTransformation();
    String input = new String("text");
    assertSame(input, noop.transform(input));
    assertNull(noop.transform(null));
  }
}
