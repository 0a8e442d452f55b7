/*
 * Holds the five CRT components of a private key (primes p and q, exponents dp and dq, coefficient
 * u) as ByteArray values. flexjson maps each field to a short JSON key. Accessors are named after
 * those keys rather than the Java fields, so code reads and writes the components under the
 * serialized names.
 */
package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

import flexjson.JSON;

/**
 * IccPrivateKeyCrtComponents component.
 *
 */
public class IccPrivateKeyCrtComponents {

    /**
     * The JSON keys p, q, dp, dq and u are what appears in serialized data, so renaming a Java
     * field leaves the format unchanged but changing a key does not.
     */
    @JSON(name = "p")
    private ByteArray primeP;
    @JSON(name = "q")
    private ByteArray primeQ;
    @JSON(name = "dp")
    private ByteArray primeExponentP;
    @JSON(name = "dq")
    private ByteArray primeExponentQ;
    @JSON(name = "u")
    private ByteArray crtCoefficient;

    /**
     * Returns the stored reference itself, not a copy.
     */
    public ByteArray getDp() {
        return primeExponentP;
    }

    public ByteArray getDq() {
        return primeExponentQ;
    }

    public ByteArray getP() {
        return primeP;
    }

    public ByteArray getQ() {
        return primeQ;
    }

    public ByteArray getU() {
        return crtCoefficient;
    }

    /**
     * Stores the caller's ByteArray reference directly; nothing is validated or copied.
     */
    public void setDp(ByteArray primeExponentP) {
        this.primeExponentP = primeExponentP;
    }

    public void setDq(ByteArray primeExponentQ) {
        this.primeExponentQ = primeExponentQ;
    }

    public void setP(ByteArray primeP) {
        this.primeP = primeP;
    }

    public void setQ(ByteArray primeQ) {
        this.primeQ = primeQ;
    }

    public void setU(ByteArray crtCoefficient) {
        this.crtCoefficient = crtCoefficient;
    }
}
