/*
 * Lists the supported elliptic curves as parameter specs. The constructor parses each constant's
 * hex strings into a Java curve, generator point, order and cofactor. The key type string is
 * derived from the constant's own name. matches lets a caller test whether a standard
 * ECParameterSpec describes the same curve as a constant.
 */
package org.solrabex.chas.jca.vault.provider.keygen.ecdsa;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import lombok.Getter;

import org.solrabex.chas.jca.vault.provider.keygen.VaultParameterSpec;

/** Curve parameters: field prime, a, b, generator x, generator y, order, cofactor. */
public enum VaultEcdsaKeyAlgorithm implements VaultParameterSpec {
  ECDSA_P256(
      "FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF",
      "FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC",
      "5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B",
      "6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296",
      "4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5",
      "FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551",
      1),
  ECDSA_P384(
      "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF",
      "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFC",
      "B3312FA7E23EE7E4988E056BE3F82D19181D9C6EFE8141120314088F5013875AC656398D8A2ED19D2A85C8EDD3EC2AEF",
      "AA87CA22BE8B05378EB1C71EF320AD746E1D3B628BA79B9859F741E082542A385502F25DBF55296C3A545E3872760AB7",
      "3617DE4A96262C6F5D9E98BF9292DC29F8F41DBD289A147CE9DA3113B5F0B8C00A60B1CE1D7E819D7A431D7C90EA0E5F",
      "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC7634D81F4372DDF581A0DB248B0A77AECEC196ACCC52973",
      1),
  ECDSA_P521(
      "01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
      "01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC",
      "0051953EB9618E1C9A1F929A21A0B68540EEA2DA725B99B315F3B8B489918EF109E156193951EC7E937B1652C0BD3BB1BF073573DF883D2C34F1EF451FD46B503F00",
      "00C6858E06B70404E9CD9E3ECB662395B4429C648139053FB521F828AF606B4D3DBAA14B5E77EFE75928FE1DC127A2FFA8DE3348B3C1856A429BF97E7E31C2E5BD66",
      "011839296A789A3BC0045C8A5FB42C7D1BD998F54449579B446817AFBD17273E662C97EE72995EF42640C550B9013FAD0761353C7086A272C24088BE94769FD16650",
      "01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFA51868783BF2F966B7FCC0148F709A5D03BB5C9B8899C47AEBB6FB71E91386409",
      1);

  /**
   * Built over a prime field from the parsed field prime and coefficients a and b, so equality
   * with another EllipticCurve covers all three.
   */
  public final EllipticCurve curve;
  public final ECPoint g;

  public final BigInteger n;
  public final int h;

  /**
   * Takes the last three characters of the constant name, so ECDSA_P256 yields "ecdsa-p256"; a new
   * constant needs a three-digit suffix to get a sensible type.
   */
  @Getter private final String keyType = "ecdsa-p" + name().substring(name().length() - 3);

  VaultEcdsaKeyAlgorithm(
      String p,
      String a,
      String b,
      String gx,
      String gy,
      String n,
      int h) {
    // Each string is read as base 16. Every constant passes a cofactor of 1.
    this.curve =
        new EllipticCurve(new ECFieldFp(new BigInteger(p, 16)), new BigInteger(a, 16), new BigInteger(b, 16));
    this.g = new ECPoint(new BigInteger(gx, 16), new BigInteger(gy, 16));
    this.n = new BigInteger(n, 16);
    this.h = h;
  }

  /**
   * The field-size test rejects a curve of a different size before the fuller checks run. The
   * curve (field, a and b), generator, order and cofactor must then all be equal for a true
   * result. Any single difference, such as a generator that differs by one coordinate, returns
   * false.
   */
  public boolean matches(ECParameterSpec javaSpec) {
    return curve.getField().getFieldSize() == javaSpec.getCurve().getField().getFieldSize()
        && curve.equals(javaSpec.getCurve())
        && g.equals(javaSpec.getGenerator())
        && n.equals(javaSpec.getOrder())
        && h == javaSpec.getCofactor();
  }
}
