/*
 * Background worker that registers the app once with the push server and stores the returned
 * participantId. doWork exits early when an id is already stored or the "pnsAllowed" preference is
 * false. Otherwise it reads the provider ids from preferences, obtaining them from Firebase or by
 * polling the values HmsInitTask stores on HMS devices. With both ids, it requests participant
 * data from the server, registers the service with it, and saves the new participantId, so later
 * runs return at the first check. Errors go through createResult with the "register" label.
 */
package at.gv.brz.mpns.app.plugin.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import androidx.work.WorkerParameters;

import callback.FragmentDetailConsumer;

import com.nimbusds.jose.JOSEException;

import instanceid.FirebaseIds;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import push.notification.SharedPrefHelper;

import tasks.FirebaseIdFactory;

/**
 * RegisterParticipantWorker
 * <p>
 * Registers the ParticipantId with the server.
 * - resolves and stores ParticipantId of the Server
 * - resolves and stores the ParticipantId
 * - calls the Server with the Id of the MobileServiceProvider
 *    ==> returns the User ParticipantId, which identifies the App at the Server.
 */
public class RegisterParticipantWorker extends AMaxRetryWorker {

    public RegisterParticipantWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Log.d("PNS_RegParticipantWork", "Going to start RegisterParticipantWorker");
        String storedParticipantId = SharedPrefHelper.readValue("participantId", null, context);

        Log.d("PNS_RegParticipantWork", String.format(" storedParticipantId: %s;", storedParticipantId));
        // A stored participantId means registration already finished, so the worker reports
        // success without contacting the server.
        if (storedParticipantId != null) {
            Log.d("PNS_RegParticipantWork", "RegisterParticipantWorker done - ParticipantID exists.");
            return new Result.Success();
        }

        SharedPreferences prefs = context.getSharedPreferences("brz-pns-plugin", Context.MODE_PRIVATE);
        boolean pnsAllowed = prefs.getBoolean("pnsAllowed", false);
        Log.d("PNS_SharedPrefHelper", String.format("resolved - value: %s for key: %s (Default: %s)", pnsAllowed, "pnsAllowed", "false"));
        // The flag is read straight from the "brz-pns-plugin" preferences with false as default,
        // so a flag that was never set also ends the work as success.
        if (!pnsAllowed) {
            Log.d("PNS_RegParticipantWork", "RegisterParticipantWorker done - usage of PNS not allowed.");
            return new Result.Success();
        }

        String serviceInstanceId, serviceId;
        serviceInstanceId = SharedPrefHelper.readValue("firebase-instance-id", null, context);
        serviceId = SharedPrefHelper.readValue("firebase-id", null, context);

        Log.d("PNS_RegParticipantWork", String.format(" serviceInstanceId: %s; serviceId: %s", serviceInstanceId, serviceId));

        // Either id missing triggers a lookup through the provider detected for the device; each
        // getDeviceType call below detects the device again.
        if (serviceInstanceId == null || serviceId == null) {;
            // Init Firebase
            if(DeviceTypeHelper.getDeviceType(context) == BRZPushNotificationService.DeviceType.ANDROID) {
                FirebaseIds fireIds;
                try {
                    fireIds = fetchFirebaseIds();
                } catch (ExecutionException | InterruptedException e) {
                    return createResult(e, new HashMap<>(), "register");
                }
                // fetchFirebaseIds has already stored both values, so the next run finds them in
                // preferences.
                serviceInstanceId = fireIds.getServiceInstanceId();
                serviceId = fireIds.getServiceId();

                Log.d("PNS_RegParticipantWork", String.format(" firebaseInitialized - serviceInstanceId: %s; serviceId: %s", serviceInstanceId, serviceId));

            // Init HMS
            } else if (DeviceTypeHelper.getDeviceType(context) == BRZPushNotificationService.DeviceType.HUAWEI) {
                Pair<String, String> hmsInfos = null;
                // Both are reset so the loop reads them again as a pair, even if one was already
                // stored.
                serviceId = null;
                serviceInstanceId = null;
                int retryIt=0;
                // The first read happens at once and each later one after a 250 ms wait, so at
                // most 10 reads and 9 waits, about 2250 ms in total, before giving up.
                while ((serviceId == null || serviceInstanceId == null) && retryIt < 10 ){
                    if (retryIt > 0) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(250L);
                        } catch (InterruptedException e) {
                            // An interrupt ends polling and the result goes through createResult.
                            Log.e("PNS_RegParticipantWork", "Error while handling internal thread. "+e.getMessage());
                            Thread.currentThread().interrupt();
                            return createResult(e, new HashMap<>(), "register");
                        }
                    }

                    serviceId = (String) SharedPrefHelper.readValue("firebase-id", null, context);
                    serviceInstanceId = (String) SharedPrefHelper.readValue("firebase-instance-id", null, context);
                    retryIt ++;

                    Log.d("PNS_RegParticipantWork", String.format("getHmsInfos (%d/%d) - serviceId: %s, serviceInstanceId: %s;",
                            retryIt, 10, serviceId, serviceInstanceId));
                }

                if (serviceId != null && serviceInstanceId != null){
                    Log.d("PNS_RegParticipantWork"," HmsInfos successfully resolved.");
                    hmsInfos = new Pair<>(serviceId, serviceInstanceId);
                }else {
                    Log.w("PNS_RegParticipantWork", "HmsInfos not resolved.");
                    hmsInfos = null;
                }

                // Running out of reads without both values is handed to createResult as an
                // exception rather than returned as Failure.
                if (hmsInfos == null) {
                    Log.w("PNS_RegParticipantWork", "Failure while getting HMS Info - retryFail.");
                    return createResult(new Exception("No HMS Infos available."), new HashMap<>(), "register");
                }

                serviceId = hmsInfos.first;
                serviceInstanceId = hmsInfos.second;

                Log.d("PNS_RegParticipantWork", String.format(" hmsInfos exists - serviceInstanceId: %s; serviceId: %s", serviceInstanceId, serviceId));
            }else{
                // For any other device type the ids stay as read, and because one of them was null
                // the check below ends the work as Failure.
                Log.e("PNS_RegParticipantWork", "Illegal ApplicationContext found: "+DeviceTypeHelper.getDeviceType(context));
            }
        }

        // Register with BRZ Server
        if (serviceInstanceId == null || serviceId == null || serviceId.isEmpty()) {
            // No Future retries.
            return new Result.Failure();
        }

        // Connection settings come from the work request's input data; a missing key yields null.
        final String projectKey = getInputData().getString("project-key");
        final String pnsServerUrl = getInputData().getString("server-url");
        final String pnsServerApikey = getInputData().getString("apikey");
        final RegistrationClient registrationClient = new RegistrationClient(pnsServerUrl, pnsServerApikey);

        JSONObject participantServerData;
        // Both server calls block through get(): the first fetches participant data for a new
        // registration, and the second registers the ids together with that data wrapped in
        // ParticipantServerData.
        try {
            // Request ParticipantId (PNS-Server + Operator)
            participantServerData = registrationClient
                    .requestParticipant(null, projectKey, context, new FragmentDetailConsumer(this))
                    .get();

            // getString throws JSONException when "participantId" is missing, and the catch below
            // turns that into a createResult call.
            Log.i("PNS_RegParticipantWork","Going to register - participantId : " + participantServerData.getString("participantId") +
                    "; serviceId: " + serviceId + "; serviceInstanceId:" + serviceInstanceId);

            // Store ParticipantId (PNS-Server + Operator)
            JSONObject registerResponse = registrationClient
                    .registerService(serviceId, serviceInstanceId, null, new ParticipantServerData(participantServerData), projectKey, context)
                    .get();

            String participantId = registerResponse.getString("participantId");
            Log.i("PNS_RegParticipantWork","Successfully registered participantId : " + participantId);

            // Storing the id is the last step, so an error in either server call leaves no
            // participantId and a later run starts over.
            SharedPrefHelper.storeValue("participantId", participantId, context);
        } catch (JSONException | InterruptedException | ExecutionException | JOSEException | NoSuchAlgorithmException | InvalidKeyException | KeyStoreException e) {
            Log.e("PNS_RegParticipantWork", "Failure while registering firebaseID.", e);
            return createResult(e, new HashMap<>(), "register");
        }

        return new Result.Success();
    }

    /**
     * Initializes Firebase, waits for its ids and writes both to the same preference keys the HMS
     * path uses before returning them.
     */
    public final FirebaseIds fetchFirebaseIds() throws ExecutionException, InterruptedException {
        FirebaseIdFactory.initializeApp(context);
        FirebaseIdFactory firebaseInstanceId = FirebaseIdFactory.getInstance();

        // Blocks until the Firebase instance id is available.
        FirebaseIds fids = FirebaseIdFactory.create(firebaseInstanceId.getInstanceId());

        SharedPrefHelper.storeValue("firebase-instance-id", fids.getServiceInstanceId(), context);
        SharedPrefHelper.storeValue("firebase-id", fids.getServiceId(), context);

        return fids;
    }
}
