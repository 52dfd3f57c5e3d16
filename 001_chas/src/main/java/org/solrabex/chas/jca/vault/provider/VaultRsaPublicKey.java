package org.solrabex.chas.jca.vault.provider;

import java.security.interfaces.RSAPublicKey;

import lombok.experimental.Delegate;

/** RSA public half of a Vault key, read from the PEM Vault gives. */
public class VaultRsaPublicKey extends VaultPublicKey implements RSAPublicKey {
  @Delegate private final RSAPublicKey key;

  public VaultRsaPublicKey(String name, int version, RSAPublicKey key) {
    super(name, version);
    this.key = key;
  }
}
