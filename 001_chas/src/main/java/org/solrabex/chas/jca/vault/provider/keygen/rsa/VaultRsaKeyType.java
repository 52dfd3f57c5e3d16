/*
 * Lists the supported RSA key sizes as parameter specs, deriving each bit count and key type
 * string from the constant's name.
 */
package org.solrabex.chas.jca.vault.provider.keygen.rsa;

import lombok.Getter;

import org.solrabex.chas.jca.vault.provider.keygen.VaultParameterSpec;

@Getter
public enum VaultRsaKeyType implements VaultParameterSpec {
  RSA_2048,
  RSA_3072,
  RSA_4096;

  private final String keyType;
  private final int bits;

  VaultRsaKeyType() {
    // substring(4) skips "RSA_", so RSA_3072 gives 3072 bits and key type "rsa-3072".
    this.bits = Integer.parseInt(name().substring(4));
    this.keyType = "rsa-" + bits;
  }
}
