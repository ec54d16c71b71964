/*
 * Wraps the AndroidKeyStore provider. generateKeyPair creates a 2048-bit RSA pair with a
 * self-signed certificate under an alias. getKeyStore opens the loaded keystore. loadPublicKey
 * returns the certificate's encoded public key, or null when the alias has no certificate.
 * Failures are wrapped in KeyStoreException.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {

    public static void generateKeyPair(String useAlias) throws KeyStoreException {
        try {
            KeyStore keyStore = getKeyStore();
            Date notBefore = new Date();
            X500Principal dName = new X500Principal("CN=" + useAlias);
            // SHA-256 with PKCS#1 padding matches the SHA256withRSA signatures BrzAuthService
            // creates; the keystore refuses digests or paddings not listed here for this key.
            KeyGenParameterSpec.Builder specBuilder =
                    new KeyGenParameterSpec.Builder(useAlias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY | KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(2048)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_NONE)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1, KeyProperties.SIGNATURE_PADDING_RSA_PSS)
                            .setCertificateNotBefore(notBefore)
                            .setCertificateSubject(dName);

            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(specBuilder.build());
            // The returned pair is not needed, since the AndroidKeyStore provider persists it
            // under the alias as part of generation.
            generator.generateKeyPair();
        } catch (Throwable ex) {
            Log.w("generateKeyPair: error", ex);
            throw new KeyStoreException(ex);
        }
    }

    public static KeyStore getKeyStore() throws Exception {
        KeyStore keyStore;
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null, null) must run before the keystore can be queried; the Android keystore takes
        // no input stream or password.
        keyStore.load(null, null);
        return keyStore;
    }

    public static byte[] loadPublicKey( String alias) throws KeyStoreException {
        try {
            KeyStore keyStore = getKeyStore();
            Certificate cert = keyStore.getCertificate(alias);
            if (cert==null)
                return null;
            // getEncoded on a public key gives its X.509 SubjectPublicKeyInfo bytes.
            return cert.getPublicKey().getEncoded();
        } catch (Throwable ex) {
            Log.w("loadKey: error", ex.getMessage());
            throw new KeyStoreException(ex);
        }
    }

}
