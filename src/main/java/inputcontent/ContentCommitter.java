/*
 * Turns content that an input method commits into a ClipData payload and passes it, together with
 * the held view, to v_2.l. When flag bit 1 is set it first requests read permission and adds the
 * platform content info to a copy of opts.
 */
package inputcontent;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import h0.v_2;

public class ContentCommitter implements CommitContentListener {

    public final View view;

    public ContentCommitter(View view) {
        this.view = view;
    }

    /** Callback received when the user tries to commit content for the current editor */
    public boolean commitContent(ContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // Flag bit 1: read permission on the content URI has to be requested first
        if ((flags & 1) != 0) {
            try {
                ((ContentInfoCompat.Api25Impl) inputContentInfo.api).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Returning false here lets ContentInputConnection fall back to the wrapped
                // connection's commitContent.
                return false;
            }
            InputContentInfo inputContentInfoPlatform = (InputContentInfo) ((ContentInfoCompat.Api25Impl) inputContentInfo.api).getInfo();
            // The caller's Bundle is never modified; a null opts becomes a fresh empty Bundle.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoPlatform);
        }
        // The clip carries the description and content URI, while the link URI and opts are set on
        // the builder afterwards.
        ClipData clip = new ClipData(((ContentInfoCompat.Api25Impl) inputContentInfo.api).info.getDescription(), new ClipData.Item(((ContentInfoCompat.Api25Impl) inputContentInfo.api).info.getContentUri()));
        // API level 31 and above selects c_2.a_2 and older levels c_2.c_3; both take the clip and
        // the value 2.
        h0.c_2.b_2 payloadBuilder = Build.VERSION.SDK_INT >= 31 ? new h0.c_2.a_2(clip, 2) : new h0.c_2.c_3(clip, 2);
        payloadBuilder.c(((ContentInfoCompat.Api25Impl) inputContentInfo.api).info.getLinkUri());
        payloadBuilder.b(opts);
        // Returns true only when v_2.l gives back null.
        return v_2.l(this.view, payloadBuilder.a()) == null;    }

}
