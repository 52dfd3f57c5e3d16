/*
 * Returns its input unchanged, so a null input yields null.
 */
package org.solrabex.chas.maven.readfiles;

final class NoopTransformation extends Transformation {
  @Override
  public String transform(String input) {
    return input;
  }
}
