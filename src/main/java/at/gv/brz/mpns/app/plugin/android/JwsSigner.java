package at.gv.brz.mpns.app.plugin.android;

import androidx.appcompat.widget.m_2;

import codec.Base64UrlValue;

import crypto.EcdsaTranscoder;

import java.security.Signature;
import java.security.SignatureException;

import jose.JoseException;
import jose.JwsAlgorithm;
import jose.JwsHeader;

/**
 * Adapter that lets JWSObject.sign use a java Signature already initialized with the private key.
 */
public class JwsSigner {
    public Signature signature;
    public JwsAlgorithm algorithm;

    public JwsSigner(
            Signature signatureObject,
            JwsAlgorithm sigAlgorithm
    ) {
        new m_2(14);
        signature = signatureObject;
        algorithm = sigAlgorithm;
    }

    public Base64UrlValue sign(JwsHeader header, byte[] signingInput)
            throws JoseException {

        // Compute the signature
        try {
            // The Signature must already be in sign mode, and sign() resets it. Each signing input
            // therefore yields one signature.
            signature.update(signingInput);
            byte[] derSignature = signature.sign();
            // JCA returns ECDSA signatures DER encoded, while JWS expects fixed-length R||S. RSA
            // signatures are used as they are.
            if (algorithm == JwsAlgorithm.ECDSA) {
                // transcode signature to R || S
                derSignature = EcdsaTranscoder.derToConcat(derSignature, EcdsaTranscoder.signatureLength((JwsAlgorithm) header.algorithm)); // JCA signature format is DER
            }

            // Base64url without line breaks, as the JWS compact form requires.
            return Base64UrlValue.encode(derSignature);

        } catch (SignatureException e) {
            throw new JoseException(e.getMessage(), e);
        }
    }
}
