/*
 * Keeps one RSA key pair in the Android keystore and uses it to build RS256-signed JWS objects for
 * registration requests. The constructor, reached through getInstance, creates the key pair only
 * when no certificate exists under the alias. createJws reads the private key for signing and the
 * encoded public key. It puts the public key both in the JSON payload and in the header's
 * certificate chain, then signs through JwsSigner. createPayload supplies the nested registration
 * JSON that createJws embeds as a string.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.util.Base64;
import android.util.Log;

import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Collections;
import java.util.List;

import model.RegistrationPayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BrzAuthService
 * Simple singleton service which allows to manage and create JWS.
 */
public class BrzAuthService {

    /**
     * Lazily filled by getInstance; after the first call it holds the one shared instance.
     */
    public static BrzAuthService instance;
    public BrzAuthService(){
        Log.d("PNS_BRZAuthService","Going to initialize BRZAuthService.");
        try {
            // A null result means no certificate is stored under the alias, which is the signal to
            // generate a new pair; an existing pair is reused.
            if (KeyStoreHelper.loadPublicKey("brz_pns_auth_key") == null) {
                KeyStoreHelper.generateKeyPair("brz_pns_auth_key");
                Log.d("PNS_BRZAuthService"," KeyPair successfully generated.");
            }
            Log.d("PNS_BRZAuthService","BRZAuthService successfully initialized.");
        } catch (KeyStoreException e) {
            // A keystore failure is only logged, so the instance is still created and cached; the
            // error shows up again when createJws touches the keystore.
            Log.e("PNS_BRZAuthService","Cannot initialize BRZAuthService: "+e.getMessage());
        }
    }

    public static BrzAuthService getInstance() {
        if (instance == null) {
            instance = new BrzAuthService();
        }
        return instance;
    }

    public JWSObject createJws(ParticipantServerData registerData, String serviceId, String serviceInstanceId, String[] topics, String os)
            throws JSONException, JOSEException, NoSuchAlgorithmException, InvalidKeyException, KeyStoreException {
        JWSObject jwsObject;

        try {
            Log.d("PNS_BRZAuthService", "Going to createJWS for serviceId: "+serviceId);

            PrivateKey key;
            try {
                KeyStore keyStore = KeyStoreHelper.getKeyStore();
                // The Android keystore needs no password, so null is passed; the cast is needed
                // because getKey returns a generic Key.
                key = (PrivateKey) keyStore.getKey("brz_pns_auth_key", null);
            } catch (Throwable ex) {
                Log.w("loadKey: error", ex.getMessage());
                throw new KeyStoreException(ex);
            }

            byte[] keyPair = KeyStoreHelper.loadPublicKey("brz_pns_auth_key");
            Log.d("PNS_BRZAuthService"," keyPair successfully loaded.");

            // getting params
            String participantId = registerData.participantId;
            String nonce = registerData.nonce;
            String payload = createPayload(serviceId, serviceInstanceId, topics, os);
            // NO_WRAP keeps the Base64 text on one line, so no newline characters end up inside
            // the JSON value.
            String publicKey = Base64.encodeToString(keyPair, Base64.NO_WRAP);

            Payload params = new Payload(
                    new JSONObject()
                            .put("participantId", participantId)
                            .put("nonce", nonce)
                            .put("payload", payload)
                            .put("publicKey", publicKey)
                            .toString()
            );
            Log.d("PNS_BRZAuthService"," parameters successfully created.");

            // Creating JWS
            String signAlgString = "SHA256withRSA";
            JWSAlgorithm jwsAlgorithm = JWSAlgorithm.RS256;
            if (jwsAlgorithm.getName().equals(Algorithm.NONE.getName())) {
                throw new IllegalArgumentException("The JWS algorithm \"alg\" cannot be \"none\"");
            }
            // certificate chain containing the encoded public key
            List certChain = Collections.singletonList(com.nimbusds.jose.util.Base64.encode(keyPair));
            jwsObject = new JWSObject(
                    new JWSHeader.Builder(jwsAlgorithm).x509CertChain(certChain).build(),
                    params);

            Log.d("PNS_BRZAuthService", " jws instance successfully created.");

            // Signs JWS using key, and algorithm
            Signature sig = Signature.getInstance(signAlgString);
            // The Signature is put into sign mode here because JwsSigner only feeds it the signing
            // input and calls sign.
            sig.initSign(key);
            jwsObject.sign(new JwsSigner(sig, jwsAlgorithm));

            Log.d("PNS_BRZAuthService","JWS successfully created and signed for serviceId: "+serviceId);
            return jwsObject;
        } catch (Exception e) {
            Log.e("PNS_BRZAuthService", String.format("Error while creatingJWS for serviceId: %s, serviceInstanceId: %s; os: %s; errorMessage: %s", serviceId, serviceInstanceId, os, e.getMessage()));
            // The exception is rethrown unchanged after logging, so callers still see the original
            // checked type.
            throw e;
        }
    }

    public final String createPayload(String serviceId, String serviceInstanceId, String[] topics, String os) throws JSONException {
        // os is not part of this check: with serviceId, serviceInstanceId and topics all null, the
        // result is "{}" even when os is set.
        if (serviceId == null && serviceInstanceId == null && topics == null) {
            return "{}";
        }
        RegistrationPayload payload = new RegistrationPayload(serviceId, serviceInstanceId, topics, os);
        Log.d("PNS_BRZAuthService", " Payload successfully created - going to transform.");
        try {
            return payload.toJson().toString();
        }catch (Exception ex){
            Log.e("PNS_BRZAuthService","Error while creating payload. "+ex.getMessage());
            throw ex;
        }
    }
}
