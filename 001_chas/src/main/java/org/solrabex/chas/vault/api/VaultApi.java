/*
 * Declares the operations on a key service: listing, creating and reading named keys, and signing
 * or verifying data with a given key version, type and algorithm. The static setter forwards the
 * service address and a token supplier, rather than a fixed token, to the client class.
 */
package org.solrabex.chas.vault.api;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public interface VaultApi {

  static void setVaultInstance(String vaultAddress, Supplier<String> vaultToken) {
    VaultClient.setVaultInstance(vaultAddress, vaultToken);
  }

  List<String> listKeys();

  void createKey(String keyName, String keyType, String rotation);

  Map<String, Object> readKey(String keyName);

  byte[] signData(String keyName, int keyVersion, String keyType, String algorithm, ByteBuffer bytes);

  /**
   * data holds the signed content; signature is the one to check.
   */
  boolean verifySignedData(String keyName, int keyVersion, String keyType, String algorithm, ByteBuffer data, byte[] signature);
}
