/*
 * Wraps an InputContentInfo behind the ContentInfoApi marker interface; Api25Impl holds the
 * platform object and forwards requestPermission to it.
 */
package inputcontent;

import android.view.inputmethod.InputContentInfo;

public final class ContentInfoCompat {
    public final ContentInfoApi api;

    public ContentInfoCompat(ContentInfoApi api) {
        this.api = api;
    }

    public interface ContentInfoApi {
    }

    public static final class Api25Impl implements ContentInfoApi {
        public final InputContentInfo info;

        public Api25Impl(Object inputContentInfo) {
            // The cast throws ClassCastException for any argument that is not an InputContentInfo.
            this.info = (InputContentInfo) inputContentInfo;
        }

        public Object getInfo() {
            return this.info;
        }

        public void requestPermission() {
            this.info.requestPermission();
        }
    }
}
