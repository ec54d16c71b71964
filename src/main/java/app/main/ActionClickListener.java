package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The error screen's button. Kind 0 (app version too old) opens the app's store page; kind 1
 * (maintenance) tries the session start again.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MainActivityBase owner;
    public final int kind;

    public ActionClickListener(MainActivityBase owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + owner.getPackageName())));
        } else {
            owner.initSession();
        }
    }
}
