package emoji;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * The in-app purchase signature check: the store signs each purchase's JSON with the app's
 * licence key (RSA, SHA1withRSA); a purchase counts only if the signature verifies against the
 * app's public key below (the same one BillingManager.handlePurchases names).
 */
public final class EmojiCompatCallback {
    private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxOVIbg3JVQpVcxHZlROAe31yl5wb0M3fPNL4nOVGquGV8f2MujwoClSwoBJe36BVV8+r7CvlaasaTH712XpxqrufqBQCkFIQZmMeTUm1ypOJGgWpdminsvxQQLYz1FhFwqx7pK6kYP+FdPK1DxACQZdLifMgp7pXCa+5BkSTxxAxK9wxKhtEFtLne1Ol+shIAvDmAX+AJhnmvZlaAH4FhoTmBbz37Y/2cDVVIdzHF5nni34mqzLHOlDlyyUvmgZAJQolXDhzRPbS6r63AzF7RpZspV9m2KNRyrDqXEClqVfMDy0WTzV0R8o4/OTYPdY71/TIlZGi6q+v/nlpDIndZwIDAQAB";

    private EmojiCompatCallback() {
    }

    /** The app's public licence key; IOException when the encoded key is not a valid X.509 key. */
    public static PublicKey generatePublicKey() throws IOException {
        // The key is decoded anew on each call, so callers can keep the returned key.
        try {
            byte[] decodedKey = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // The missing algorithm is rethrown unchecked, so callers only handle IOException.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    /** True when signature (Base64) is a valid signature of signedData under publicKey. */
    public static boolean verifyPurchase(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Malformed Base64 counts as an unverified purchase, not an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The signature covers these exact UTF-8 bytes, so any reformatting of signedData
            // fails verification. A null signedData throws NullPointerException here, uncaught.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.w("IABUtil/Security", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.w("IABUtil/Security", "Signature exception.");
        }
        // InvalidKeyException and SignatureException end here: logged and treated as not verified.
        return false;
    }
}
