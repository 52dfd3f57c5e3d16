/*
 * Parameter spec that also carries a key name and a rotation period.
 */
package org.solrabex.chas.jca.vault.provider.keygen;

import java.time.Duration;

public interface VaultKeyInfo extends VaultParameterSpec {
  String getKeyName();

  Duration getRotation();
}
