/*
 * Answers VaultClient's transit calls from an in-memory map, with one version per key. Vault signs
 * RSA with PSS unless signature_algorithm says otherwise; this stub ignores that field and
 * key_version, always signing with PKCS#1 v1.5 and version 1.
 */
package org.solrabex.chas.stubs.vault;

import java.net.InetSocketAddress;
import java.security.*;
import java.security.spec.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for a Vault server, not Vault: VaultClient's transit calls on 127.0.0.1, keys made by
 * the JDK, kept in memory, never rotated. Arguments: port, token.
 */
public class VaultStub {
  private static final ObjectMapper JSON = new ObjectMapper();

  public static HttpServer start(int port, String token) throws Exception {
    Map<String, Map<String, Object>> keys = new ConcurrentHashMap<>();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/v1/transit/", exchange -> {
      int status = 200;
      Object answer;
      try {
        if (!token.equals(exchange.getRequestHeaders().getFirst("X-Vault-Token"))) {
          throw new SecurityException("permission denied");
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        answer = Map.of("data", serve(keys, exchange.getRequestMethod(), exchange.getRequestURI()
            .getPath().split("/"), body.length == 0 ? null : JSON.readValue(body, Map.class)));
      } catch (Exception e) {
        status = e instanceof SecurityException ? 403 : e instanceof NoSuchElementException ? 404 : 400;
        answer = Map.of("errors", List.of(String.valueOf(e.getMessage())));
      }
      byte[] json = JSON.writeValueAsBytes(answer);
      exchange.sendResponseHeaders(status, json.length);
      exchange.getResponseBody().write(json);
      exchange.close();
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception {
    System.out.println("Vault on " + start(Integer.parseInt(args[0]), args[1]).getAddress());
  }

  /** path: "", v1, transit, keys|sign|verify, name, hash (sha2-256...). */
  static Object serve(Map<String, Map<String, Object>> keys, String method, String[] path,
      Map<String, Object> body) throws Exception {
    if (path.length == 4) {
      return Map.of("keys", List.copyOf(keys.keySet()));
    }
    if (method.equals("POST") && path[3].equals("keys") && !keys.containsKey(path[4])) {
      String type = (String) body.get("type");
      boolean rsa = type.startsWith("rsa-");
      KeyPairGenerator generator = KeyPairGenerator.getInstance(rsa ? "RSA" : "EC");
      generator.initialize(rsa ? new RSAKeyGenParameterSpec(Integer.parseInt(type.substring(4)),
          RSAKeyGenParameterSpec.F4) : new ECGenParameterSpec("secp" + type.substring(7) + "r1"));
      keys.put(path[4], new HashMap<>(body));
      keys.get(path[4]).put("pair", generator.generateKeyPair());
    }
    Map<String, Object> key = Optional.ofNullable(keys.get(path[4])).orElseThrow();
    KeyPair pair = (KeyPair) key.get("pair");
    String type = (String) key.get("type");
    if (path[3].equals("keys")) {
      String pem = Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded());
      String rotation = (String) key.get("auto_rotate_period");
      return Map.of("type", type, "latest_version", 1,
          "auto_rotate_period", Long.parseLong(rotation.replace("s", "")), "keys", Map.of("1",
              Map.of("public_key", "-----BEGIN PUBLIC KEY-----\n" + pem + "\n-----END PUBLIC KEY-----")));
    }
    // RSA: PKCS#1 v1.5, as VaultClient asks
    Signature signature = Signature.getInstance(
        "SHA" + path[5].substring(5) + "with" + (type.startsWith("rsa") ? "RSA" : "ECDSA"));
    byte[] input = Base64.getDecoder().decode((String) body.get("input"));
    if (path[3].equals("sign")) {
      signature.initSign(pair.getPrivate());
      signature.update(input);
      return Map.of("signature", "vault:v1:" + Base64.getEncoder().encodeToString(signature.sign()));
    }
    signature.initVerify(pair.getPublic());
    signature.update(input);
    String signed = (String) body.get("signature");
    return Map.of("valid", signature.verify(Base64.getDecoder().decode(signed.substring(9))));
  }
}
