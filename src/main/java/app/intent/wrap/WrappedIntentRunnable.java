/*
 * Runs one broadcast's work on behalf of a receiver that holds a PendingResult. It passes either
 * the nested "wrapped_intent" or the outer intent to the IntentResultHandler, and then finishes
 * the pending result.
 */
package app.intent.wrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.Objects;

public final class WrappedIntentRunnable implements Runnable {
    public final IntentResultHandler receiver;
    public final Intent intent;
    public final Context context;
    public final boolean isOrderedBroadcast;
    public final BroadcastReceiver.PendingResult pendingResult;

    public WrappedIntentRunnable(IntentResultHandler receiver, Intent intent, Context context, boolean isOrderedBroadcast, BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
        this.isOrderedBroadcast = isOrderedBroadcast;
        this.pendingResult = pendingResult;
    }

    // Handles the wrapped intent if there is one, else the intent itself; the pending result is always finished.
    @Override
    public final void run() {
        // The fields are copied into locals before use; the behaviour is the same as reading the
        // fields directly.
        IntentResultHandler receiver = this.receiver;
        Intent intent = this.intent;
        Context context = this.context;
        boolean isOrderedBroadcast = this.isOrderedBroadcast;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        // A null receiver throws here, before the try, so finish is not reached in that case.
        Objects.requireNonNull(receiver);
        try {
            // An extra of any other Parcelable type, or no extra at all, makes the outer intent
            // the one that is handled.
            Parcelable parcelableField = intent.getParcelableExtra("wrapped_intent");
            Intent wrappedIntent = parcelableField instanceof Intent ? (Intent) parcelableField : null;
            int resultCode = wrappedIntent != null ? receiver.handleWrappedIntent(context, wrappedIntent) : receiver.handleIntent(context, intent);
            // Result codes reach the sender only for ordered broadcasts, so the handler's code is
            // stored only then.
            if (isOrderedBroadcast) {
                pendingResult.setResultCode(resultCode);
            }
        } finally {
            // Runs even when a handler throws, so the broadcast is always released.
            pendingResult.finish();
        }
    }
}
