/* Stand-in for the push server (the plugin's RegistrationClient talks to it): a small HTTP server on
 * this machine's loopback address, started in-process by the tests. It hands out participant ids and
 * one-time nonces, checks each signed JWS (RS256 over the key in x5c, which must be the key in the
 * payload and, for a known participant, the key it registered with) and keeps the registrations. */
package push;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServer {
    /** participantId -> registration: publicKey, serviceId, serviceInstanceId, topics, os, urlParameters */
    public final Map<String, JSONObject> participants = new ConcurrentHashMap<>();
    private final Map<String, String> nonces = new ConcurrentHashMap<>();
    private final String apiKey;
    private final String projectKey;
    private final HttpServer server;

    private PushServer(String apiKey, String projectKey) throws IOException {
        this.apiKey = apiKey;
        this.projectKey = projectKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobile-push/participants/", this::handle);
    }

    public static PushServer start(String apiKey, String projectKey) throws IOException {
        PushServer pushServer = new PushServer(apiKey, projectKey);
        pushServer.server.start();
        return pushServer;
    }

    /** The base URL, the plugin's "server-url" setting. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/mobile-push/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refusal(405, "POST only");
            }
            if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-Api-Key")) || !projectKey.equals(body.optString("projectKey"))) {
                throw new Refusal(401, "unknown api key or project");
            }
            String path = exchange.getRequestURI().getPath();
            answer = answer(path.substring(path.lastIndexOf('/') + 1), body);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = error(refusal.getMessage());
        } catch (Exception e) {
            status = 400;
            answer = error(e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String call, JSONObject body) throws Exception {
        switch (call) {
            case "request": {
                String participantId = body.isNull("participantId") ? null : body.getString("participantId");
                if (participantId == null) {
                    participantId = "p-" + UUID.randomUUID();
                } else if (!participants.containsKey(participantId)) {
                    throw new Refusal(404, "unknown participant");
                }
                String nonce = UUID.randomUUID().toString();
                nonces.put(participantId, nonce);
                return new JSONObject().put("participantId", participantId).put("nonce", nonce);
            }
            case "register": {
                JSONObject claims = verify(body.getString("jws"));
                String participantId = claims.getString("participantId");
                if (participants.containsKey(participantId)) {
                    throw new Refusal(400, "already registered");
                }
                JSONObject registration = new JSONObject(claims.getString("payload")).put("publicKey", claims.getString("publicKey"));
                participants.put(participantId, registration);
                return new JSONObject().put("participantId", participantId);
            }
            case "update": {
                JSONObject claims = verify(body.getString("jws"));
                JSONObject registration = registered(claims);
                JSONObject changes = new JSONObject(claims.getString("payload"));
                for (String key : new String[]{"serviceId", "serviceInstanceId", "topics", "os"}) {
                    if (!changes.isNull(key)) {
                        registration.put(key, changes.get(key));
                    }
                }
                registration.put("urlParameters", body.opt("urlParameters"));
                return new JSONObject().put("participantId", claims.getString("participantId"));
            }
            case "unregister": {
                JSONObject claims = verify(body.getString("jws"));
                registered(claims);
                participants.remove(claims.getString("participantId"));
                return new JSONObject().put("participantId", claims.getString("participantId"));
            }
            default:
                throw new Refusal(404, "no such call");
        }
    }

    /** Checks the JWS and the nonce it carries (used up here), and returns its payload. */
    private JSONObject verify(String compactJws) throws Exception {
        JWSObject jws = JWSObject.parse(compactJws);
        if (!JWSAlgorithm.RS256.equals(jws.getHeader().getAlgorithm()) || jws.getHeader().getX509CertChain() == null) {
            throw new Refusal(400, "RS256 with the key in x5c expected");
        }
        // x5c holds the bare public key (SubjectPublicKeyInfo), not a certificate
        String publicKey = jws.getHeader().getX509CertChain().get(0).toString();
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        if (!jws.verify(new RSASSAVerifier(key))) {
            throw new Refusal(400, "bad signature");
        }
        JSONObject claims = new JSONObject(jws.getPayload().toString());
        String participantId = claims.getString("participantId");
        if (!publicKey.equals(claims.getString("publicKey"))) {
            throw new Refusal(400, "payload key differs from x5c");
        }
        if (!claims.getString("nonce").equals(nonces.remove(participantId))) {
            throw new Refusal(400, "nonce not issued or used");
        }
        JSONObject registration = participants.get(participantId);
        if (registration != null && !registration.getString("publicKey").equals(publicKey)) {
            throw new Refusal(403, "not the participant's key");
        }
        return claims;
    }

    private JSONObject registered(JSONObject claims) throws Exception {
        JSONObject registration = participants.get(claims.getString("participantId"));
        if (registration == null) {
            throw new Refusal(404, "unknown participant");
        }
        return registration;
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", String.valueOf(message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
