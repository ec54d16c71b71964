/*
 * Background worker that refreshes an existing registration on the push server. It reads settings,
 * the token, topics and URL parameters from the work input and the participantId from preferences.
 * It then fetches current participant data for that id and sends the update along with it. A
 * missing participantId or a null update response ends as Failure; exceptions go through
 * createResult with the "tokenRefresh" label.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import callback.FragmentDetailConsumer;

import com.nimbusds.jose.JOSEException;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import push.notification.SharedPrefHelper;

/**
 * UpdateParticipantWorker
 * <p>
 * Updates the registration of the stored ParticipantId at the server.
 * - requests the participant data of the Server
 * - sends the firebase token, topics and url parameters of the participant
 */
public class UpdateParticipantWorker extends AMaxRetryWorker {

    public UpdateParticipantWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        final String projectKey = getInputData().getString("project-key");
        final String pnsServerUrl = getInputData().getString("server-url");
        final String pnsServerApikey = getInputData().getString("apikey");
        final String firebaseToken = getInputData().getString("firebaseToken");
        final Object topicValue = getInputData().getKeyValueMap().get("topic");
        // The topic array is read from the raw value map; an absent key or a value that is not a
        // String[] gives null topics.
        final String[] topics = topicValue instanceof String[] ? (String[]) topicValue : null;
        final String url_params = getInputData().getString("url-parameters");

        final String participantId = SharedPrefHelper.readValue("participantId", null, context);

        // This map only feeds createResult in the catch block, and it stays empty when no token
        // was passed.
        HashMap<String, Object> payload = new HashMap<>();
        if (firebaseToken != null){
            payload.put("firebaseId", firebaseToken);
        }

        // Checked before any network call, so no server request is made without a stored id.
        if (participantId == null) {
            // If the participantID is not available, no subequent retries should be executed.
            return new Result.Failure();
        }

        final RegistrationClient registrationClient = new RegistrationClient(pnsServerUrl, pnsServerApikey);

        JSONObject participantServerData;
        try {
            // Request ParticipantId (PNS-Server + Operator)
            participantServerData = registrationClient
                    .requestParticipant(participantId, projectKey, context, new FragmentDetailConsumer(this))
                    .get();
            // getString checks that the response carries a participantId; the value is only
            // logged, and the update below uses the stored id.
            String pid = participantServerData.getString("participantId");
            Log.d("RegisterParticipantWorker", "participantId : " + pid);

            // Update the participant at the PNS-Server
            JSONObject updateResponse = registrationClient
                    .updateParticipant(firebaseToken, participantId, topics, url_params, new ParticipantServerData(participantServerData), projectKey, context)
                    .get();

            if (updateResponse == null){
                return new Result.Failure();
            }

        } catch (InterruptedException | ExecutionException | JSONException | JOSEException | NoSuchAlgorithmException | InvalidKeyException | KeyStoreException e) {
            return createResult(e, payload, "tokenRefresh");
        }
        return new Result.Success();
    }
}
