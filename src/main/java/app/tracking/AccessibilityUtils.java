/*
 * Static helpers that shape what screen readers say. They set spoken text on views, send spoken
 * announcements, mark text views as headings, delay focus requests and describe switch states.
 * Each helper works on its own, and none keeps state between calls.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.AMSApp.R;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.util.AppUtils;

public final class AccessibilityUtils {
    /**
     * Builds the spoken text for the search-term and location fields. A null or empty value falls
     * back to a placeholder resource; otherwise a fixed prefix is joined to the value. Each text
     * then gets the suggestion-link description appended with "%s. %s". For example, a term of
     * "Java" becomes the prefix, then "Java", then the link description.
     */
    public static void setSearchDescriptions(Context context, View view, View view2, String str, String str2) {
        String string;
        String string2;
        if (AppUtils.isNullOrEmptyString(str)) {
            string = context.getString(R.string.search_start_search_term_placeholder);
        } else {
            string = "Suchbegriff. " + str;
        }
        if (AppUtils.isNullOrEmptyString(str2)) {
            string2 = context.getString(R.string.search_start_search_location_placeholder);
        } else {
            string2 = "Ort. " + str2;
        }
        // Passing true clears the hint, so the field's placeholder is not read out a second time
        // after the set text.
        setAccessibilityText(view, String.format("%s. %s", new Object[]{string, context.getString(R.string.description_search_suggestion_link)}), true);
        setAccessibilityText(view2, String.format("%s. %s", new Object[]{string2, context.getString(R.string.description_search_suggestion_link)}), true);
    }

    /**
     * Replaces any accessibility delegate already on the view. The text is applied each time the
     * node info is built, and z decides whether the hint is blanked.
     */
    public static void setAccessibilityText(View view, final String str, final boolean z) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
                // The default node fields are filled first, so only the text and hint are
                // overridden afterwards.
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setText(str);
                if (z) {
                    accessibilityNodeInfo.setHintText("");
                }
            }
        });
    }

    /**
     * Resolves the string resource and sends it as an event only while the accessibility manager
     * is enabled. sendAccessibilityEvent rejects events while accessibility is off, so when it is
     * disabled nothing is sent.
     */
    public static void announceResource(Context context, int i) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent obtain = AccessibilityEvent.obtain();
            obtain.setEventType(16384);
            obtain.setClassName(AccessibilityUtils.class.getName());
            obtain.setPackageName(context.getPackageName());
            obtain.getText().add(context.getString(i));
            accessibilityManager.sendAccessibilityEvent(obtain);
        }
    }

    /**
     * Same flow as announceResource, but it speaks the given text directly instead of looking up a
     * resource.
     */
    public static void announceText(Context context, String str) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent obtain = AccessibilityEvent.obtain();
            obtain.setEventType(16384);
            obtain.setClassName(AccessibilityUtils.class.getName());
            obtain.setPackageName(context.getPackageName());
            obtain.getText().add(str);
            accessibilityManager.sendAccessibilityEvent(obtain);
        }
    }

    public static void setHeadingAccessibility(TextView textView) {
        ViewCompat.setAccessibilityDelegate(textView, new AccessibilityDelegateCompat() {
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoWrapper) {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper);
                // From API 28 the heading flag is set on the unwrapped platform node; older
                // versions go through the compat setter.
                if (Build.VERSION.SDK_INT >= 28) {
                    nodeInfoWrapper.unwrap().setHeading(true);
                } else {
                    nodeInfoWrapper.setHeading(true);
                }
            }
        });
    }

    public static void requestFocusDelayed(View view, int i) {
        // The view's own requestFocus runs after i milliseconds on the view's message queue.
        view.postDelayed(view::requestFocus, (long) i);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return ((AccessibilityManager) context.getSystemService("accessibility")).isEnabled();
    }

    /**
     * The content description puts the on or off state first and the label second. For example,
     * z=true with "Alerts" gives the on-text, then ". Alerts".
     */
    public static void setSwitchDescription(Context context, boolean z, View view, String str) {
        int i;
        if (z) {
            i = R.string.description_switch_on;
        } else {
            i = R.string.description_switch_off;
        }
        view.setContentDescription(String.format("%s. %s", new Object[]{context.getString(i), str}));
    }
}
