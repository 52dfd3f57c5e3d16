/*
 * Filters another iterable's elements through a predicate, yielding only those that pass. hasNext
 * looks ahead by one element and caches the verdict; next hands out that cached element and clears
 * the cache.
 */
package org.solrabex.chas.updates;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public class PredicateIterator<T> implements Iterator<T> {

  final Iterator<T> inner;
  final Predicate<? super T> predicate;

  // null until the next matching element has been looked up
  private Boolean hasNext;
  private T next;

  public PredicateIterator(Iterable<T> inner, Predicate<? super T> predicate) {
    this.inner = inner.iterator();
    this.predicate = predicate;
  }

  @Override
  public final boolean hasNext() {
    if (hasNext == null) {
      hasNext = Boolean.FALSE;
      for (; ; ) {
        if (!inner.hasNext()) {
          break;
        }
        next = inner.next();
        if (predicate.test(next)) {
          hasNext = Boolean.TRUE;
          break;
        }
      }
    }
    return hasNext;
  }

  @Override
  public final T next() {
    // Calling hasNext here lets next work even when the caller never called hasNext first.
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Resetting forces a fresh lookup on the following call; without it the same element would be
    // returned again.
    hasNext = null;
    return next;
  }
}
