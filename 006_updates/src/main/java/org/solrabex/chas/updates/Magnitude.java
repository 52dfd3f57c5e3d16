/*
 * Lists five constants, Major through Equal, in declaration order, with no behaviour.
 */
package org.solrabex.chas.updates;

public enum Magnitude {
  Major,
  Minor,
  Incremental,
  SubIncremental,
  Equal
}
