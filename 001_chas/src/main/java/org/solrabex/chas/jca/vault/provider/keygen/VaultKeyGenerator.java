/*
 * Creates a key in Vault and returns its public half as a JCA key. initialize accepts only the
 * subclass's spec type. generateKeyPair then creates the named key, reads it back and parses the
 * latest version's PEM public key into a VaultRsaPublicKey or VaultEcPublicKey. initialize must
 * run first, because spec is null until then.
 */
package org.solrabex.chas.jca.vault.provider.keygen;

import java.security.*;
import java.security.interfaces.*;
import java.security.spec.*;
import java.util.*;

import org.solrabex.chas.jca.vault.provider.*;
import org.solrabex.chas.vault.api.VaultClient;

/** Makes the key in Vault; the private key stays there, so the pair's private half is null. */
public abstract class VaultKeyGenerator<T extends VaultKeyInfo> extends KeyPairGeneratorSpi {
  private final Class<T> specClass;
  private T spec;

  protected VaultKeyGenerator(Class<T> specClass) {
    this.specClass = specClass;
  }

  @Override
  public void initialize(int keysize, SecureRandom random) {
    // A key size alone gives no key name, type or rotation, so this form always throws.
    throw new InvalidParameterException("Use " + specClass.getName());
  }

  @Override
  public void initialize(AlgorithmParameterSpec params, SecureRandom random)
      throws InvalidAlgorithmParameterException {
    if (!specClass.isInstance(params)) {
      throw new InvalidAlgorithmParameterException("Expected " + specClass.getName());
    }
    spec = specClass.cast(params);
  }

  @Override
  public KeyPair generateKeyPair() {
    String name = spec.getKeyName();
    // Rotation is sent as whole seconds with an s suffix, e.g. two minutes becomes "120s".
    VaultClient.getVaultInstance()
        .createKey(name, spec.getKeyType(), spec.getRotation().toSeconds() + "s");
    Map<String, Object> key = VaultClient.getVaultInstance().readKey(name);
    int version = (Integer) key.get("latest_version");
    String pem = ((Map<String, Map<String, String>>) key.get("keys")).get("" + version).get("public_key");
    // Removes the BEGIN and END lines; the MIME decoder skips the line breaks left in the base64
    // text.
    byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]*-----", ""));
    boolean rsa = spec.getKeyType().startsWith("rsa");
    try {
      PublicKey pub = KeyFactory.getInstance(rsa ? "RSA" : "EC").generatePublic(new X509EncodedKeySpec(der));
      return new KeyPair(rsa ? new VaultRsaPublicKey(name, version, (RSAPublicKey) pub)
          : new VaultEcPublicKey(name, version, (ECPublicKey) pub), null);
    } catch (GeneralSecurityException e) {
      throw new ProviderException(e);
    }
  }
}
