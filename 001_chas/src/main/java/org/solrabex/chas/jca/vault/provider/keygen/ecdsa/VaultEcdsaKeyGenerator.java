/*
 * Key generator fixed to the ECDSA parameter spec type, passing its class token to the generic
 * generator base.
 */
package org.solrabex.chas.jca.vault.provider.keygen.ecdsa;

import org.solrabex.chas.jca.vault.provider.keygen.VaultKeyGenerator;

public class VaultEcdsaKeyGenerator extends VaultKeyGenerator<VaultEcdsaParameterSpec> {

  public VaultEcdsaKeyGenerator() {
    super(VaultEcdsaParameterSpec.class);
  }
}
