package com.d2c.d2c_alfa_sdk_library.utils;

import android.text.TextUtils;

import com.d2c.d2c_alfa_sdk_library.BCrypt.CustomSRPClient;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SRP-6a maths for the PIN, on spongycastle's SRP6Client (through CustomSRPClient).
 * <ul>
 * <li>group: the server's "group" value names an RFC 5054 group by its bit size ("1024", "1536",
 * "2048", "3072", "4096", "6144", "8192"; the last number in the text counts, so "rfc5054_2048"
 * works too); an empty or unknown value means 2048. N and g are
 * SRP6StandardGroups.rfc5054_&lt;bits&gt;.</li>
 * <li>hash H: SHA-256 (k = H(N | PAD(g)), u = H(PAD(A) | PAD(B)), M1 = H(PAD(A) | PAD(B) | PAD(S)),
 * as SRP6Client / SRP6Server compute them).</li>
 * <li>x = the bytes of BCrypt.hashpw(pin, salt) read as a big-endian integer (CustomSRPClient);
 * the salt is a bcrypt salt such as "$2a$10$…".</li>
 * <li>verifier v = g^x mod N.</li>
 * </ul>
 * Every number travels as lowercase hexadecimal (BigInteger.toString(16)).
 */
public class SRPUtils {

    private static final int DEFAULT_GROUP_BITS = 2048;

    public static CustomSRPClient getCustomSRPClient() {
        return new CustomSRPClient();
    }

    /**
     * The data that sets, changes or resets the PIN: the verifier v = g^x mod N in hex, computed
     * from the PIN and the salt and group that the server handed out (get_set_params). The PIN
     * itself never leaves the device.
     */
    public static String encryptData(String pin, String salt, String group) {
        SRP6GroupParameters parameters = groupParameters(group);
        CustomSRPClient client = getCustomSRPClient();
        client.init(parameters, newDigest(), new SecureRandom());
        BigInteger x = client.generateClientCredentials(pin, salt);
        BigInteger verifier = parameters.getG().modPow(x, parameters.getN());
        return verifier.toString(16);
    }

    /**
     * The proof for a PIN check against the server's challenge (get_params: salt, group, B):
     * returns {A, M1} in hex, A = g^a mod N for a fresh random a, and M1 the client evidence
     * message over the shared secret S = (B - k·g^x)^(a + u·x) mod N. A B that is not hex or is
     * 0 mod N gives {A, ""}, which the server rejects as a wrong PIN.
     */
    public static String[] generateAuthenticateInfo(CustomSRPClient client, String pin, String salt,
                                                    String group, String b) {
        SRP6GroupParameters parameters = groupParameters(group);
        client.init(parameters, newDigest(), new SecureRandom());
        client.generateClientCredentials(pin, salt);
        BigInteger a = client.generateA();
        String m1 = "";
        if (!TextUtils.isEmpty(b)) {
            try {
                client.calculateSecret(new BigInteger(b.trim(), 16));
                m1 = client.calculateClientEvidenceMessage().toString(16);
            } catch (CryptoException | NumberFormatException e) {
                m1 = "";
            }
        }
        return new String[]{a.toString(16), m1};
    }

    private static Digest newDigest() {
        return new SHA256Digest();
    }

    private static SRP6GroupParameters groupParameters(String group) {
        // The last run of digits is the size: "2048", "rfc5054_2048" and "SRP-2048" all name 2048.
        int bits = DEFAULT_GROUP_BITS;
        if (group != null) {
            Matcher matcher = Pattern.compile("(\\d{1,5})(?!.*\\d)").matcher(group);
            if (matcher.find()) {
                bits = Integer.parseInt(matcher.group(1));
            }
        }
        switch (bits) {
            case 1024:
                return SRP6StandardGroups.rfc5054_1024;
            case 1536:
                return SRP6StandardGroups.rfc5054_1536;
            case 3072:
                return SRP6StandardGroups.rfc5054_3072;
            case 4096:
                return SRP6StandardGroups.rfc5054_4096;
            case 6144:
                return SRP6StandardGroups.rfc5054_6144;
            case 8192:
                return SRP6StandardGroups.rfc5054_8192;
            case 2048:
            default:
                return SRP6StandardGroups.rfc5054_2048;
        }
    }
}
