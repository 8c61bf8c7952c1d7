/*
 * generateA picks the secret a and returns A = g^a mod N, so init must run first to set N and g; x
 * is the BCrypt hash string's bytes read as a BigInteger.
 */
package com.d2c.d2c_alfa_sdk_library.BCrypt;

import java.math.BigInteger;

import org.mindrot.jbcrypt.BCrypt;
import org.spongycastle.crypto.agreement.srp.SRP6Client;

public class CustomSRPClient extends SRP6Client {

    public BigInteger generateA() {
        a = selectPrivateValue();
        A = g.modPow(a, N);
        return A;
    }

    public BigInteger generateClientCredentials(String password, String salt) {
        x = new BigInteger(BCrypt.hashpw(password, salt).getBytes());
        return x;
    }
}
