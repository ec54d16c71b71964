/*
 * Adapts an already initialized java.security.Signature to the Nimbus JWSSigner interface, so
 * BrzAuthService can sign a JWS with a keystore private key.
 */
package at.gv.brz.mpns.app.plugin.android;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.crypto.impl.BaseJWSProvider;
import com.nimbusds.jose.crypto.impl.ECDSA;
import com.nimbusds.jose.util.Base64URL;

import java.security.Signature;
import java.security.SignatureException;
import java.util.Collections;

public class JwsSigner extends BaseJWSProvider implements JWSSigner {
    public Signature signature;
    public JWSAlgorithm algorithm;

    public JwsSigner(
            Signature signatureObject,
            JWSAlgorithm sigAlgorithm
    ) {
        // Only the given algorithm is registered as supported.
        super(Collections.singleton(sigAlgorithm));
        signature = signatureObject;
        algorithm = sigAlgorithm;
    }

    public Base64URL sign(JWSHeader header, byte[] signingInput)
            throws JOSEException {

        // Compute the signature
        try {
            // The Signature must already be in sign mode; sign() resets it afterwards, so the same
            // instance can sign again.
            signature.update(signingInput);
            byte[] derSignature = signature.sign();
            if (JWSAlgorithm.Family.EC.contains(algorithm)) {
                // transcode signature to R || S
                derSignature = ECDSA.transcodeSignatureToConcat(derSignature, ECDSA.getSignatureByteArrayLength(header.getAlgorithm())); // JCA signature format is DER
            }

            return Base64URL.encode(derSignature);

        } catch (SignatureException e) {
            // Signing failures are rethrown as JOSEException, the type JWSObject.sign expects.
            throw new JOSEException(e.getMessage(), e);
        }
    }
}
