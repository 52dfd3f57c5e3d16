package org.solrabex.chas.jca.vault.provider;

import java.security.Provider;

import org.solrabex.chas.jca.vault.provider.keygen.ecdsa.VaultEcdsaKeyGenerator;
import org.solrabex.chas.jca.vault.provider.keygen.rsa.VaultRsaKeyGenerator;

/** Provider "Vault": RSA and EC key pair generators whose keys live in Vault. */
public class VaultProvider extends Provider {

  public VaultProvider() {
    super("Vault", "1.0", "Vault transit keys");
    put("KeyPairGenerator.RSA", VaultRsaKeyGenerator.class.getName());
    put("KeyPairGenerator.EC", VaultEcdsaKeyGenerator.class.getName());
  }
}
