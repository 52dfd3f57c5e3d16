package org.solrabex.chas.jca.vault.provider;

import lombok.Getter;

/** A key held in Vault: its name and version there. */
@Getter
public abstract class VaultKey {
  private final String name;
  private final int version;

  protected VaultKey(String name, int version) {
    this.name = name;
    this.version = version;
  }
}
