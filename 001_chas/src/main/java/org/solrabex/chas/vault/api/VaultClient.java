/*
 * Sends each VaultApi operation through call, which sends JSON to address/v1/transit/<path> with
 * the token supplier's current value and returns the answer's data map. Sign and verify build
 * their request bodies with input. The static instance is replaced by setVaultInstance and is null
 * until that first runs, so key generation and every caller need it set beforehand.
 */
package org.solrabex.chas.vault.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.*;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.function.Supplier;

import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.Getter;

/** VaultApi over the HTTP API of Vault's transit engine; an error answer throws. */
@SuppressWarnings("unchecked")
public class VaultClient implements VaultApi {
  private static final ObjectMapper JSON = new ObjectMapper();
  private static final HttpClient HTTP = HttpClient.newHttpClient();

  @Getter private static VaultClient vaultInstance;

  private final String address;
  private final Supplier<String> token;

  private VaultClient(String address, Supplier<String> token) {
    this.address = address;
    this.token = token;
  }

  static void setVaultInstance(String vaultAddress, Supplier<String> vaultToken) {
    vaultInstance = new VaultClient(vaultAddress, vaultToken);
  }

  @Override
  public List<String> listKeys() {
    return (List<String>) call("LIST", "keys", null).get("keys");
  }

  @Override
  public void createKey(String keyName, String keyType, String rotation) {
    call("POST", "keys/" + keyName, Map.of("type", keyType, "auto_rotate_period", rotation));
  }

  @Override
  public Map<String, Object> readKey(String keyName) {
    return call("GET", "keys/" + keyName, null);
  }

  @Override
  public byte[] signData(
      String keyName, int keyVersion, String keyType, String algorithm, ByteBuffer bytes) {
    String signature = (String) call("POST", "sign/" + keyName + "/" + algorithm,
        input(keyVersion, keyType, bytes)).get("signature");
    // A signature reads vault:v<version>:<base64>; only the part after the last colon is decoded,
    // giving the raw signature bytes.
    return Base64.getDecoder().decode(signature.substring(signature.lastIndexOf(':') + 1));
  }

  @Override
  public boolean verifySignedData(String keyName, int keyVersion, String keyType, String algorithm,
      ByteBuffer data, byte[] signature) {
    Map<String, Object> body = input(keyVersion, keyType, data);
    // Rebuilds the vault:v<version>: prefix that signData stripped, so raw signature bytes can be
    // passed straight back in.
    body.put("signature", "vault:v" + keyVersion + ":" + Base64.getEncoder().encodeToString(signature));
    return (Boolean) call("POST", "verify/" + keyName + "/" + algorithm, body).get("valid");
  }

  /** The buffer's remaining bytes, left unread; RSA keys sign PKCS#1 v1.5. */
  private static Map<String, Object> input(int keyVersion, String keyType, ByteBuffer data) {
    Map<String, Object> body = new HashMap<>(Map.of("key_version", keyVersion, "input",
        new String(Base64.getEncoder().encode(data.duplicate()).array())));
    if (keyType.startsWith("rsa")) {
      body.put("signature_algorithm", "pkcs1v15");
    }
    return body;
  }

  private Map<String, Object> call(String method, String path, Map<String, Object> body) {
    try {
      var response = HTTP.send(HttpRequest.newBuilder(URI.create(address + "/v1/transit/" + path))
          .header("X-Vault-Token", token.get())
          .method(method, body == null ? BodyPublishers.noBody()
              : BodyPublishers.ofByteArray(JSON.writeValueAsBytes(body)))
          .build(), BodyHandlers.ofByteArray());
      // An empty body becomes an empty map, so the status check still runs and the returned data
      // is null.
      Map<String, Object> json =
          response.body().length == 0 ? Map.of() : JSON.readValue(response.body(), Map.class);
      if (response.statusCode() >= 400) {
        // Any status of 400 or more throws with Vault's errors list, e.g. a rejected token gives
        // "Vault 403: [permission denied]".
        throw new IllegalStateException("Vault " + response.statusCode() + ": " + json.get("errors"));
      }
      return (Map<String, Object>) json.get("data");
    } catch (IOException | InterruptedException e) {
      throw new IllegalStateException("Vault at " + address + ": " + e, e);
    }
  }
}
