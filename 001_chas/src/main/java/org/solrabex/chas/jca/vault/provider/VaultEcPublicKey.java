package org.solrabex.chas.jca.vault.provider;

import java.security.interfaces.ECPublicKey;

import lombok.experimental.Delegate;

/** EC public half of a Vault key, read from the PEM Vault gives. */
public class VaultEcPublicKey extends VaultPublicKey implements ECPublicKey {
  @Delegate private final ECPublicKey key;

  public VaultEcPublicKey(String name, int version, ECPublicKey key) {
    super(name, version);
    this.key = key;
  }
}
