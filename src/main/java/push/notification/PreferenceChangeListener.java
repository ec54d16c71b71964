package push.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import app.util.AppUtils;

import app.main.PushTokenSaveHandler;

import app.main.DataConsentViewModel;

import eb.AppLogger;

import q4.a_2;

import java.util.Objects;

/**
 * Listens for changes in the plugin's preferences and pushes a changed participant id to the
 * backend as the push token.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;

    public PreferenceChangeListener(Context context) {
        this.context = context;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        Object[] objArr = new Object[4];
        Context context = this.context;
        objArr[0] = Integer.valueOf(BRZPushNotificationService.getInstance().preferenceListener.hashCode());
        objArr[1] = str;
        objArr[2] = Boolean.valueOf(BRZPushNotificationService.getInstance().eventListener != null);
        Objects.requireNonNull(BRZPushNotificationService.getInstance());
        objArr[3] = null;
        // The listener hash tells listener instances apart in the log; the native id slot is
        // always null.
        Log.d("PNS_NotificationServ", String.format("SPCL (%s) called for key: %s; ParticipantIdHandler registered: %s; NativeIdHandler: %s", objArr));
        // The key matches regardless of case. The registered listener is cast to
        // PushTokenSaveHandler, so any other listener type would throw ClassCastException.
        if (str.equalsIgnoreCase("participantId") && BRZPushNotificationService.getInstance().eventListener != null) {
            String readValue = SharedPrefHelper.readValue("participantId", "", context);
            PushTokenSaveHandler pushTokenSaveHandler = (PushTokenSaveHandler) BRZPushNotificationService.getInstance().eventListener;
            DataConsentViewModel dataConsentViewModel = pushTokenSaveHandler.viewModel;
            a_2.e(dataConsentViewModel, "this$0");
            AppLogger.INSTANCE.log("handleParticipantId: %s", readValue);
            a_2.c(readValue);
            // The push id is stored even if it has no text; only values passing hasText are sent
            // to the backend.
            dataConsentViewModel.instanceIdStore.setPushId(readValue);
            if (AppUtils.hasText(readValue)) {
                // Send the new participant id to the backend as push token
                q8.a_2 setPushTokenCall = dataConsentViewModel.networkService.backendService.registerPushToken(readValue);
                a_2.d(setPushTokenCall, "networkService.backendSe\u2026e.setPushToken(pushToken)");
                dataConsentViewModel.disposables.d(setPushTokenCall.a(new PushTokenSaveHandler(dataConsentViewModel, 2)).c(new PushTokenSaveHandler(dataConsentViewModel, 3)));
            }
        }
        // A "firebase-id" change triggers nothing beyond a null check of the service instance.
        if (str.equalsIgnoreCase("firebase-id")) {
            Objects.requireNonNull(BRZPushNotificationService.getInstance());
        }
    }
}
