/*
 * Algorithm parameter spec through which each implementation reports its key type string.
 */
package org.solrabex.chas.jca.vault.provider.keygen;

import java.security.spec.AlgorithmParameterSpec;

public interface VaultParameterSpec extends AlgorithmParameterSpec {
  String getKeyType();
}
