/*
 * Carries a Vault key's name, type and rotation to VaultKeyGenerator. As an RSAKeyGenParameterSpec
 * it also reports the type's bit count as its key size, so JCA code reading the spec sees the real
 * modulus length.
 */
package org.solrabex.chas.jca.vault.provider.keygen.rsa;

import java.security.spec.RSAKeyGenParameterSpec;
import java.time.Duration;

import lombok.Getter;

import org.solrabex.chas.jca.vault.provider.keygen.VaultKeyInfo;

/** Names an RSA key to make in Vault; exponent F4. */
@Getter
public class VaultRsaParameterSpec extends RSAKeyGenParameterSpec implements VaultKeyInfo {
  private final String keyName;
  private final String keyType;
  private final Duration rotation;

  public VaultRsaParameterSpec(String keyName, VaultRsaKeyType type, Duration rotation) {
    super(type.getBits(), F4);
    this.keyName = keyName;
    this.keyType = type.getKeyType();
    this.rotation = rotation;
  }
}
