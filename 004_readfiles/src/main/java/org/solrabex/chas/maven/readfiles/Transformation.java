/*
 * Declares one abstract operation that maps an input string to an output string.
 */
package org.solrabex.chas.maven.readfiles;

abstract class Transformation {

  public abstract String transform(String input);
}
