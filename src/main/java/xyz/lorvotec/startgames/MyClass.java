/*
 * Encrypts and decrypts strings with AES, using the bytes of Constant.KEY as the key and passing
 * the ciphertext around as Base64 text. Each call builds a new cipher and key, so no state is kept
 * between calls. A null input gives null back. A failed encryption throws
 * IllegalArgumentException, but a failed decryption returns null.
 */
package xyz.lorvotec.startgames;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MyClass {
    public static class DarKnight {
        private static final String ALGORITHM = "AES";
        /**
         * Set when DarKnight is initialized, which also forces Constant to load. getBytes uses the
         * platform's default charset.
         */
        private static final byte[] KEY_BYTES = Constant.KEY.getBytes();
        private static final String TAG = DarKnight.class.getSimpleName();

        static String getEncrypted(String txt) {
            if (txt == null) {
                return null;
            }
            Key key = getKey();
            try {
                Cipher eCipher = Cipher.getInstance(ALGORITHM);
                eCipher.init(Cipher.ENCRYPT_MODE, key);
                // Base64.DEFAULT adds line breaks to the output, and getDecrypted decodes with the
                // same flag, so the two calls match.
                return Base64.encodeToString(eCipher.doFinal(txt.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException("Failed to encrypt data");
            }
        }

        public static String getDecrypted(String txt) {
            if (txt == null) {
                return null;
            }
            Key key = getKey();
            try {
                Cipher dCipher = Cipher.getInstance(ALGORITHM);
                dCipher.init(Cipher.DECRYPT_MODE, key);
                return new String(dCipher.doFinal(Base64.decode(txt, Base64.DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
                // A null return can mean a null input or a failed decryption, so callers can't
                // tell the two apart.
                return null;
            }
        }

        static Key getKey() {
            return new SecretKeySpec(KEY_BYTES, ALGORITHM);
        }
    }
}
