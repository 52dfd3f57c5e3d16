/*
 * Key generator fixed to the RSA parameter spec type, passing its class token to the generic base.
 */
package org.solrabex.chas.jca.vault.provider.keygen.rsa;

import org.solrabex.chas.jca.vault.provider.keygen.VaultKeyGenerator;

public class VaultRsaKeyGenerator extends VaultKeyGenerator<VaultRsaParameterSpec> {

  public VaultRsaKeyGenerator() {
    super(VaultRsaParameterSpec.class);
  }
}
