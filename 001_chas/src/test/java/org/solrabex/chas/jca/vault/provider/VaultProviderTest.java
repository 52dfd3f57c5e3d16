/*
 * Tests the provider end to end against an in-process VaultStub. Whichever test runs first starts
 * the stub on a free port, and the static address shares it with the others. Keys are made through
 * KeyPairGenerator, then signatures are checked both by the JDK and by the client.
 */
package org.solrabex.chas.jca.vault.provider;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.security.*;
import java.security.spec.*;
import java.time.Duration;
import java.util.*;

import org.junit.jupiter.api.*;

import org.solrabex.chas.jca.vault.provider.keygen.ecdsa.*;
import org.solrabex.chas.jca.vault.provider.keygen.rsa.*;
import org.solrabex.chas.stubs.vault.VaultStub;
import org.solrabex.chas.vault.api.*;

class VaultProviderTest {
  static String address;
  static VaultEcdsaParameterSpec ec =
      new VaultEcdsaParameterSpec("e", VaultEcdsaKeyAlgorithm.ECDSA_P384, Duration.ofMinutes(2));

  @BeforeEach
  void client() throws Exception {
    if (address == null) {
      // Port 0 lets the system choose a free port, which is read back from the bound server.
      address = "http://127.0.0.1:" + VaultStub.start(0, "root").getAddress().getPort();
    }
    // Reset before each test, because otherFamilySpecAndWrongTokenFail leaves a wrong token
    // installed.
    VaultApi.setVaultInstance(address, () -> "root");
  }

  static VaultPublicKey generate(String algorithm, AlgorithmParameterSpec spec) throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, new VaultProvider());
    generator.initialize(spec);
    return (VaultPublicKey) generator.generateKeyPair().getPublic();
  }

  @Test
  void keysAreMadeInVaultAndTheirSignaturesVerify() throws Exception {
    VaultPublicKey rsa = generate("RSA",
        new VaultRsaParameterSpec("r", VaultRsaKeyType.RSA_3072, Duration.ofHours(1)));
    VaultPublicKey ecdsa = generate("EC", ec);
    VaultApi client = VaultClient.getVaultInstance();
    Map<String, Object> e = client.readKey("e");
    // A two-minute rotation reads back as 120 seconds; the key list comes in no fixed order, hence
    // the Set.
    assertEquals(List.of("r", 1, "RSA", "e", 1, "EC", "ecdsa-p384", 120, Set.of("r", "e")),
        List.of(rsa.getName(), rsa.getVersion(), rsa.getAlgorithm(), ecdsa.getName(), ecdsa.getVersion(),
            ecdsa.getAlgorithm(), e.get("type"), e.get("auto_rotate_period"), Set.copyOf(client.listKeys())));
    for (VaultPublicKey key : List.of(rsa, ecdsa)) {
      String type = key == rsa ? "rsa-3072" : "ecdsa-p384";
      ByteBuffer data = ByteBuffer.wrap(new byte[2]);
      byte[] signature = client.signData(key.getName(), 1, type, "sha2-512", data);
      Signature verifier = Signature.getInstance(key == rsa ? "SHA512withRSA" : "SHA512withECDSA");
      verifier.initVerify(key);
      verifier.update(data);
      assertTrue(verifier.verify(signature));
      // verifier.update consumed the buffer, so flip returns it to position 0 with limit 2 and
      // Vault sees both bytes again.
      assertTrue(client.verifySignedData(key.getName(), 1, type, "sha2-512", data.flip(), signature));
      // Position 1 leaves only the second byte as input, so the same signature must fail.
      assertFalse(client.verifySignedData(key.getName(), 1, type, "sha2-512", data.position(1), signature));
    }
  }

  @Test
  void otherFamilySpecAndWrongTokenFail() {
    // An EC spec is not a VaultRsaParameterSpec, so the RSA generator rejects it in initialize.
    assertThrows(InvalidAlgorithmParameterException.class, () -> generate("RSA", ec));
    VaultApi.setVaultInstance(address, () -> "wrong");
    assertEquals("Vault 403: [permission denied]",
        assertThrows(IllegalStateException.class, () -> generate("EC", ec)).getMessage());
  }

  @Test
  void ecdsaConstantsMatchOnlyTheirOwnCurve() throws Exception {
    List<String> curves = List.of("secp256r1", "secp384r1", "secp521r1");
    for (VaultEcdsaKeyAlgorithm algorithm : VaultEcdsaKeyAlgorithm.values()) {
      for (String curve : curves) {
        AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
        params.init(new ECGenParameterSpec(curve));
        // Each constant must match exactly the curve whose list index equals its ordinal, so the
        // constants must be declared P-256, P-384, P-521 in that order.
        assertEquals(curves.indexOf(curve) == algorithm.ordinal(),
            algorithm.matches(params.getParameterSpec(ECParameterSpec.class)), curve);
      }
    }
  }
}
