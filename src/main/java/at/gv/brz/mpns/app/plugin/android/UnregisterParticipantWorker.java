/*
 * Background job that removes this device's participant from the push server, optionally deleting
 * the Firebase token first. It reads its settings from the work input, then runs
 * requestParticipant and unregisterParticipant on a RegistrationClient, blocking on each future in
 * turn. Only after both succeed are the stored participant and Firebase ids cleared. Any caught
 * failure is logged and turned into the worker's result by createResult, with the participantId in
 * the payload. The request's error listener lets the worker record whether a retry is allowed.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import callback.FragmentDetailConsumer;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nimbusds.jose.JOSEException;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import push.notification.SharedPrefHelper;

import tasks.FirebaseIdFactory;

/**
 * UnregisterParticipantWorker
 * <p>
 * Removes the participant from the server.
 * - deletes the Firebase token when deleteFirebaseId is set
 * - requests the participant data of the Server and unregisters the participant
 * - forgets the stored ids
 */
public class UnregisterParticipantWorker extends AMaxRetryWorker {

    public UnregisterParticipantWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // Input keys that are absent read as null.
        final String projectKey = getInputData().getString("project-key");
        final String pnsServerUrl = getInputData().getString("server-url");
        final String pnsServerApikey = getInputData().getString("apikey");
        final String participantId = getInputData().getString("participantId");

        HashMap<String, Object> payload = new HashMap<>();
        payload.put("participantId", participantId);

        try {
            // The token is deleted before the participantId check and regardless of it;
            // Tasks.await blocks this worker thread, and a failed deletion is thrown as
            // ExecutionException.
            if (getInputData().getBoolean("deleteFirebaseId", false)) {
                FirebaseIdFactory.initializeApp(context);
                Tasks.await(FirebaseMessaging.getInstance().deleteToken());
            }

            // Without a participantId the server knows nothing of this device.
            if (participantId != null) {
                final RegistrationClient registrationClient = new RegistrationClient(pnsServerUrl, pnsServerApikey);
                // get blocks until the answer arrives; a failed request makes it throw
                // ExecutionException, which is caught below.
                JSONObject participantServerData = registrationClient
                        .requestParticipant(participantId, projectKey, context, new FragmentDetailConsumer(this))
                        .get();
                // The nonce from the answer just received is signed into the unregister JWS, so
                // this call has to follow the request.
                registrationClient
                        .unregisterParticipant(new ParticipantServerData(participantServerData), projectKey, context)
                        .get();
            }
        } catch (InterruptedException | ExecutionException | JSONException | JOSEException | NoSuchAlgorithmException | InvalidKeyException | KeyStoreException e) {
            Log.e("PNS_UnregParticipantWork", "Failure while unregistering participant.", e);
            // The stored ids stay in place on failure, so a later run can still read them.
            return createResult(e, payload, "unregister");
        }

        // A null value removes the key.
        SharedPrefHelper.storeValue("participantId", null, context);
        // The Firebase ids are also cleared when no participantId was given and no server call was
        // made.
        SharedPrefHelper.storeValue("firebase-id", null, context);
        SharedPrefHelper.storeValue("firebase-instance-id", null, context);
        return Result.success();
    }
}
