/*
 * Starts when Weld fires ContainerInitialized, by which time the command-line interceptor has
 * filled the parameters, so the Vault client is set from them before any key call. The chosen type
 * picks both the JCA algorithm and the spec. The output shows the key, the signature, both
 * verification results and Vault's key list.
 */
package org.solrabex.chas.example;

import java.nio.ByteBuffer;
import java.security.*;
import java.time.Duration;
import java.util.Base64;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.jboss.weld.environment.se.events.ContainerInitialized;

import org.solrabex.chas.jca.vault.provider.*;
import org.solrabex.chas.jca.vault.provider.keygen.ecdsa.*;
import org.solrabex.chas.jca.vault.provider.keygen.rsa.*;
import org.solrabex.chas.vault.api.*;

/** Makes a Vault key of the given type, signs the text with it and checks the signature twice. */
@ApplicationScoped
public class Example {
  @Inject ExampleParameters parameters;

  void run(@Observes ContainerInitialized event) throws Exception {
    VaultApi.setVaultInstance(parameters.getVault(), parameters::getToken);
    String type = parameters.getType();
    // Turns a Vault type into its enum constant name, e.g. rsa-2048 becomes RSA_2048 and
    // ecdsa-p384 becomes ECDSA_P384; an unknown type makes valueOf throw.
    String constant = type.toUpperCase().replace('-', '_');
    boolean rsa = type.startsWith("rsa");
    Duration rotation = Duration.ofDays(30);
    KeyPairGenerator generator = KeyPairGenerator.getInstance(rsa ? "RSA" : "EC", new VaultProvider());
    generator.initialize(rsa
        ? new VaultRsaParameterSpec(parameters.getKey(), VaultRsaKeyType.valueOf(constant), rotation)
        : new VaultEcdsaParameterSpec(parameters.getKey(), VaultEcdsaKeyAlgorithm.valueOf(constant), rotation));
    VaultPublicKey key = (VaultPublicKey) generator.generateKeyPair().getPublic();
    VaultApi vault = VaultClient.getVaultInstance();
    ByteBuffer text = ByteBuffer.wrap(parameters.getText().getBytes());
    // The key's own version is passed, so Vault signs with the version that was just read back.
    byte[] signature = vault.signData(key.getName(), key.getVersion(), type, "sha2-256", text);
    Signature verifier = Signature.getInstance(rsa ? "SHA256withRSA" : "SHA256withECDSA");
    verifier.initVerify(key);
    // A duplicate keeps text at position 0, so the later verifySignedData call still sends all of
    // it.
    verifier.update(text.duplicate());
    System.out.printf("key %s version %d%nsignature %s%njava.security.Signature verifies: %s%n"
        + "Vault verifies: %s%nkeys %s%n", key.getName(), key.getVersion(),
        Base64.getEncoder().encodeToString(signature), verifier.verify(signature),
        vault.verifySignedData(key.getName(), key.getVersion(), type, "sha2-256", text, signature),
        vault.listKeys());
  }
}
