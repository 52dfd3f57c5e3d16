/*
 * Carries a Vault key's name, type and rotation to VaultKeyGenerator. Because it is also an
 * ECParameterSpec built from the chosen algorithm's curve constants, the EC generator can take it
 * as ordinary EC parameters.
 */
package org.solrabex.chas.jca.vault.provider.keygen.ecdsa;

import java.security.spec.ECParameterSpec;
import java.time.Duration;

import lombok.Getter;

import org.solrabex.chas.jca.vault.provider.keygen.VaultKeyInfo;

/** Names an ECDSA key to make in Vault on the algorithm's curve. */
@Getter
public class VaultEcdsaParameterSpec extends ECParameterSpec implements VaultKeyInfo {
  private final String keyName;
  private final String keyType;
  private final Duration rotation;

  public VaultEcdsaParameterSpec(String keyName, VaultEcdsaKeyAlgorithm algorithm, Duration rotation) {
    super(algorithm.curve, algorithm.g, algorithm.n, algorithm.h);
    this.keyName = keyName;
    this.keyType = algorithm.getKeyType();
    this.rotation = rotation;
  }
}
