/*
 * Wraps an InputConnection so committed content first goes, wrapped in ContentInfoCompat, to a
 * CommitContentListener. The wrapped connection handles it only if that listener returns false.
 */
package inputcontent;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class ContentInputConnection extends InputConnectionWrapper {
    public final CommitContentListener callback;

    public ContentInputConnection(InputConnection target, boolean mutable, CommitContentListener callback) {
        super(target, mutable);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // A null platform info yields a null wrapper, not a wrapper around null.
        ContentInfoCompat contentInfo = inputContentInfo == null ? null : new ContentInfoCompat(new ContentInfoCompat.Api25Impl(inputContentInfo));
        return ((ContentCommitter) callback).commitContent(contentInfo, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}
