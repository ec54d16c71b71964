/*
 * Starts an activity for a result from either an Activity or a LifecycleFragment, chosen by kind,
 * when zaa is called.
 */
package app.parcel;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.zaj;

public final class ActivityStarter extends zaj {
    public final int kind;
    public final Intent intent;
    public final Object target;
    public final int requestCode;

    public ActivityStarter(Intent intent, Activity activity, int i) {
        kind = 0;
        this.intent = intent;
        target = activity;
        requestCode = i;
    }

    @Override
    public final void zaa() {
        // kind decides how target is cast. Each constructor pairs its kind with the matching
        // target type, so kind 0 always holds an Activity. A null intent does nothing.
        switch (kind) {
            case 0:
                Intent intent = this.intent;
                if (intent != null) {
                    ((Activity) target).startActivityForResult(intent, requestCode);
                    return;
                }
                return;
            default:
                Intent intent2 = this.intent;
                if (intent2 != null) {
                    ((LifecycleFragment) target).startActivityForResult(intent2, requestCode);
                    return;
                }
        }
    }

    public ActivityStarter(Intent intent, LifecycleFragment host) {
        kind = 1;
        this.intent = intent;
        target = host;
        // The fragment form always uses request code 2.
        requestCode = 2;
    }
}
