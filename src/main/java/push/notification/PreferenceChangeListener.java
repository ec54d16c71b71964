/*
 * Receives shared-preference changes and pushes a new participant id to the backend. Each change
 * is first logged with this listener's hash code, the changed key and whether the push service has
 * an event listener. A participantId change, when such a listener exists, reads the stored id,
 * saves it in the view model's idStore and, if it has text, registers it as push token. The key
 * must be non-null, since it is matched case-insensitively through equalsIgnoreCase.
 */
package push.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import at.gv.brz.mpns.app.plugin.android.BRZPushNotificationService;

import app.util.AppUtils;

import app.main.PushTokenSaveHandler;

import app.main.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.Objects;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;

    public PreferenceChangeListener(Context context) {
        this.context = context;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The four slots fill the log format's four placeholders in order.
        Object[] objArr = new Object[4];
        Context context = this.context;
        objArr[0] = Integer.valueOf(BRZPushNotificationService.getInstance().preferenceChangeListener.hashCode());
        objArr[1] = str;
        objArr[2] = Boolean.valueOf(BRZPushNotificationService.getInstance().eventListener != null);
        Objects.requireNonNull(BRZPushNotificationService.getInstance());
        objArr[3] = null;
        Log.d("PNS_NotificationServ", String.format("SPCL (%s) called for key: %s; ParticipantIdHandler registered: %s; NativeIdHandler: %s", objArr));
        if (str.equalsIgnoreCase("participantId") && BRZPushNotificationService.getInstance().eventListener != null) {
            // An id that is missing from storage reads as the empty string.
            String readValue = SharedPrefHelper.readValue("participantId", "", context);
            // The event listener is assumed to be a PushTokenSaveHandler; any other type fails
            // here with a ClassCastException.
            PushTokenSaveHandler pushTokenSaveHandler = (PushTokenSaveHandler) BRZPushNotificationService.getInstance().eventListener;
            MainViewModel dataConsentViewModel = pushTokenSaveHandler.viewModel;
            Intrinsics.checkNotNullParameter(dataConsentViewModel, "this$0");
            Timber.i("handleParticipantId: %s", readValue);
            Intrinsics.checkNotNull(readValue);
            // The id is stored even when empty, so an emptied participantId also replaces the
            // stored push id.
            dataConsentViewModel.idStore.setPushId(readValue);
            // Only an id with text is sent, so an empty id makes no backend call.
            if (AppUtils.hasText(readValue)) {
                // Send the new participant id to the backend as push token
                io.reactivex.rxjava3.core.Completable setPushTokenCall = dataConsentViewModel.networkService.backendService.registerPushToken(readValue);
                Intrinsics.checkNotNullExpressionValue(setPushTokenCall, "networkService.backendSe\u2026e.setPushToken(pushToken)");
                // The error and completion handlers are PushTokenSaveHandler instances with modes
                // 2 and 3. Adding the subscription to the view model's disposables ties its
                // lifetime to that view model.
                dataConsentViewModel.disposables.add(setPushTokenCall.doOnError(new PushTokenSaveHandler(dataConsentViewModel, 2)).subscribe(new PushTokenSaveHandler(dataConsentViewModel, 3)));
            }
        }
        if (str.equalsIgnoreCase("firebase-id")) {
            Objects.requireNonNull(BRZPushNotificationService.getInstance());
        }
    }
}
