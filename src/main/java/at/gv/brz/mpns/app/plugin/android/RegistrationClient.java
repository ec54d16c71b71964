/*
 * Sends the push server's participant calls as POST requests through one shared Volley queue and
 * hands back futures that callers block on. requestParticipant sends plain JSON. The register,
 * update and unregister calls first build a signed JWS through BrzAuthService from a
 * ParticipantServerData, whose nonce comes from a requestParticipant answer, so each of them needs
 * that request first. Every call goes through post, which makes the future both the success target
 * and the error target and adds the api key header.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.nimbusds.jose.JOSEException;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the push server. Each call POSTs a JSON object to serverUrl + path with the api key
 * in the "X-Api-Key" header, and returns a future of the JSON answer:
 * <ul>
 * <li>participants/request {projectKey, participantId (null for a new one)} gives {participantId, nonce};</li>
 * <li>participants/register {projectKey, jws} gives {participantId};</li>
 * <li>participants/update {projectKey, jws, urlParameters} gives {participantId};</li>
 * <li>participants/unregister {projectKey, jws} gives {participantId}.</li>
 * </ul>
 * The jws (BrzAuthService) carries the participantId and nonce of the preceding request.
 */
public class RegistrationClient {
    // Answers are delivered on a queue thread, since the workers block on the futures.
    private static RequestQueue queue;

    /**
     * The path is appended directly to this value, so it must end in "/" for
     * "participants/request" to form a valid URL.
     */
    public final String serverUrl;
    public final String apiKey;

    public RegistrationClient(String serverUrl, String apiKey) {
        this.serverUrl = serverUrl;
        this.apiKey = apiKey;
    }

    public RequestFuture<JSONObject> requestParticipant(String participantId, String projectKey, Context context,
                                                        Response.ErrorListener errorListener) throws JSONException {
        // A null participantId leaves the key out of the body, because org.json's put removes a
        // name whose value is null.
        JSONObject body = new JSONObject().put("projectKey", projectKey).put("participantId", participantId);
        // Failures reach both the future and this listener, so the listener can record a failure
        // that the future reports separately.
        return post("participants/request", body, errorListener);
    }

    public RequestFuture<JSONObject> registerService(String serviceId, String serviceInstanceId, String[] topics,
                                                     ParticipantServerData serverData, String projectKey, Context context)
            throws JSONException, JOSEException, NoSuchAlgorithmException, InvalidKeyException, KeyStoreException {
        // For registration the JWS carries the service id, service instance id and topics, plus
        // the device type name from DeviceTypeHelper.
        String jws = BrzAuthService.getInstance()
                .createJws(serverData, serviceId, serviceInstanceId, topics, DeviceTypeHelper.getDeviceType(context).name())
                .serialize();
        // No extra error listener is passed, so a failure reaches only the future, where get
        // throws ExecutionException.
        return post("participants/register", new JSONObject().put("projectKey", projectKey).put("jws", jws), null);
    }

    public RequestFuture<JSONObject> updateParticipant(String token, String participantId, String[] topics, String urlParams,
                                                       ParticipantServerData serverData, String projectKey, Context context)
            throws JSONException, JOSEException, NoSuchAlgorithmException, InvalidKeyException, KeyStoreException {
        // Update passes the token where registration passes the service id, and gives no instance
        // id.
        String jws = BrzAuthService.getInstance()
                .createJws(serverData, token, null, topics, DeviceTypeHelper.getDeviceType(context).name())
                .serialize();
        // A null urlParams likewise drops the urlParameters key from the body.
        JSONObject body = new JSONObject().put("projectKey", projectKey).put("jws", jws).put("urlParameters", urlParams);
        return post("participants/update", body, null);
    }

    public RequestFuture<JSONObject> unregisterParticipant(ParticipantServerData serverData, String projectKey, Context context)
            throws JSONException, JOSEException, NoSuchAlgorithmException, InvalidKeyException, KeyStoreException {
        // Unregistering signs only the server data and the device type; the service, instance and
        // topics are all null.
        String jws = BrzAuthService.getInstance()
                .createJws(serverData, null, null, null, DeviceTypeHelper.getDeviceType(context).name())
                .serialize();
        return post("participants/unregister", new JSONObject().put("projectKey", projectKey).put("jws", jws), null);
    }

    private RequestFuture<JSONObject> post(String path, JSONObject body, Response.ErrorListener errorListener) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The future is the success listener. The error lambda fails the future first and then
        // calls the optional listener, so a caller blocked in get is released whether or not a
        // listener is set.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, serverUrl + path, body, future, error -> {
            future.onErrorResponse(error);
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Returns this single header in place of Volley's default header map.
                return Collections.singletonMap("X-Api-Key", apiKey);
            }
        };
        // Linking the request to the future lets a cancel on the future cancel the queued request.
        future.setRequest(request);
        getQueue().add(request);
        return future;
    }

    /**
     * Synchronized so that concurrent callers create and start only one queue, which all later
     * calls reuse.
     */
    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // No cache, two network dispatcher threads, and responses delivered on a single-thread
            // executor rather than the main thread.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                    new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            queue.start();
        }
        return queue;
    }
}
