/*
 * Abstract base for public keys identified by a name and version, both handed to the shared key
 * superclass.
 */
package org.solrabex.chas.jca.vault.provider;

import java.security.PublicKey;

public abstract class VaultPublicKey extends VaultKey implements PublicKey {

  protected VaultPublicKey(String name, int version) {
    super(name, version);
  }
}
