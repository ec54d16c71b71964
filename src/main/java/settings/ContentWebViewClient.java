package settings;

import android.webkit.WebViewClient;

/**
 * The in-app page's client: with a client set, links open inside the web view instead of the
 * browser.
 */
public class ContentWebViewClient extends WebViewClient {
}
