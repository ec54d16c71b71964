/*
 * Static helpers that work independently of one another: logging through android.util.Log with a
 * fixed prefix on every tag, hex encoding and decoding of byte arrays, null-or-empty checks, a
 * test of whether a CompanyAddress holds any location data, small character and radix checks,
 * continuation and view helpers, and building a US-locale SimpleDateFormat from two style codes.
 * The class has no fields, so no state is shared between calls. The only calls between methods are
 * these: the log methods route their tags through prefixedTag, hasAddressData relies on hasText
 * and hasItems, and describeContinuation uses toIdentityHexString.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.WithHint;

import com.telbevex.network.backend.model.CompanyAddress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    public static void logInfo(String TAG, String s) {
        Log.i(prefixedTag(TAG), s);
    }

    /**
     * The pattern is applied to the single object with String.format, so a malformed pattern or a
     * missing argument throws IllegalFormatException before anything is logged.
     */
    public static void logDebug(String TAG, String s, Object object) {
        Log.d(prefixedTag(TAG), String.format(s, object));
    }

    /**
     * Same as logDebug, but the varargs array supplies the format arguments. An empty array only
     * works when the pattern has no format specifiers.
     */
    public static void logDebugArgs(String TAG, String s, Object... object) {
        Log.d(prefixedTag(TAG), String.format(s, object));
    }

    public static void logError(String TAG, String s, Throwable throwable) {
        Log.e(prefixedTag(TAG), s, throwable);
    }

    /**
     * Every log method above passes its tag through here, so changing the prefix renames the tag
     * of all log output from these helpers.
     */
    public static String prefixedTag(String TAG) {
        return "TransportRuntime." + TAG;
    }

    /**
     * Decodes two characters per byte, high nibble first, so "0aff" gives the bytes 10 and -1. An
     * odd length is rejected before any parsing, and any character that Character.digit cannot
     * read in base 16 throws. Case does not matter, and an empty string yields an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int size = hex.length() / 2;
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            int index = i * 2;
            int high = Character.digit(hex.charAt(index), 16);
            int low = Character.digit(hex.charAt(index + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            // high and low are each 0..15, so the sum fits 0..255. The byte cast wraps values
            // above 127 to negative numbers, so 255 becomes -1.
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }

    /**
     * Inverse of hexToBytes, always emitting two lowercase digits per byte from the fixed digit
     * string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte back into 0..255, so -1 becomes 255 and
            // prints as "ff". Without the mask, the division or remainder would be negative for
            // negative bytes and charAt would throw.
            int value = b & 0xff;
            builder.append("0123456789abcdef".charAt(value / 16));
            builder.append("0123456789abcdef".charAt(value % 16));
        }
        return builder.toString();
    }

    /**
     * Both null and 0 return true. The Integer is unboxed only after the null check, so null input
     * never throws.
     */
    public static boolean isNullOrZero(Integer integer) {
        if (integer == null) {
            return true;
        }
        if (integer != 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Only null or a length of zero counts as empty, so a string of spaces returns false.
     */
    public static boolean isNullOrEmptyString(String s) {
        if (s == null) {
            return true;
        }
        if (s.isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * A list holding only null elements still has a size, so it counts as non-empty here.
     */
    public static boolean isNullOrEmptyList(List<?> list) {
        if (list == null) {
            return true;
        }
        if (list.isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Whether the address carries any non-empty location data.
     */
    public static boolean hasAddressData(CompanyAddress address) {
        // Because && binds tighter than ||, the GPS branch counts only when the list is non-empty
        // and its first coordinate has both a latitude and a longitude other than 0. Later
        // coordinates in the list are never looked at. A single non-empty text field is enough on
        // its own to return true.
        return address != null && (
                hasText(address.getFreeText()) ||
                        hasItems(address.getGpsCoordinates()) &&
                                address.getGpsCoordinates().get(0).getLatitude() != 0 &&
                                address.getGpsCoordinates().get(0).getLongitude() != 0 ||
                        hasText(address.getStreet()) ||
                        hasText(address.getZipCode()) ||
                        hasText(address.getTown()) ||
                        hasText(address.getFederalState()) ||
                        hasText(address.getMunicipality())
        );

    }

    /**
     * Negation of isNullOrEmptyString, written as one expression.
     */
    public static boolean hasText(String string) {
        return string != null && !string.isEmpty();
    }

    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * A character counts if either test accepts it. This includes Unicode space characters such as
     * the no-break space, which Character.isWhitespace alone rejects.
     */
    public static final boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final String getClassSimpleName(Object obj) {
        return obj.getClass().getSimpleName();
    }


    /**
     * Accepts 2 through 36 inclusive, the radix range that Character.digit supports. The radix is
     * returned unchanged so the check can be used inline.
     */
    public static final int checkRadix(int radix) {
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new kotlin.ranges.IntRange(2, 36));
        } else {
            return radix;
        }
    }

    /**
     * Identical characters match even when ignoreCase is false. Otherwise both are upper-cased and
     * compared. If that fails, the upper forms are lower-cased and compared again, which catches
     * letters whose case mapping is not one-to-one.
     */
    public static final boolean charEqualsIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char upperFirst = Character.toUpperCase(first);
            char upperSecond = Character.toUpperCase(second);
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
        }
    }

    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        // Self-suppression is skipped because Throwable.addSuppressed throws
        // IllegalArgumentException when a throwable is added to itself.
        if (throwable != exception) {
            kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    public static final InputConnection attachHintText(InputConnection inputConnection, EditorInfo outAttrs, View view) {
        // The hint is filled only when there is a connection and no hint is set yet. The nearest
        // WithHint ancestor supplies it. The same connection is returned in every case.
        if (inputConnection != null && outAttrs.hintText == null) {
            // The walk stops at the first parent that is not a View, such as the view root, so
            // only View ancestors are checked and the closest WithHint wins.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    outAttrs.hintText = ((WithHint) parent).getHint();
                    return inputConnection;
                }
            }
            return inputConnection;
        } else {
            return inputConnection;
        }
    }

    /**
     * A DispatchedContinuation uses its own toString. Any other continuation is rendered as its
     * toString, then "@", then its identity hash in hex. If that toString throws, the exception is
     * captured as a Kotlin Result failure, and the class name is used in place of the toString
     * text.
     */
    public static final String describeContinuation(Continuation<?> continuation) {
        String description;
        if (continuation instanceof kotlinx.coroutines.internal.DispatchedContinuation) {
            description = continuation.toString();
        } else {
            Object result;
            try {
                result = continuation + "@" + toIdentityHexString(continuation);
            } catch (Throwable throwable) {
                result = kotlin.ResultKt.createFailure(throwable);
            }
            // result is either the built String or a Result.Failure, so the cast only runs on the
            // String branch.
            description = (String) (result instanceof kotlin.Result.Failure
                    ? continuation.getClass().getName() + "@" + toIdentityHexString(continuation)
                    : result);
        }
        return description;
    }

    /**
     * Uses System.identityHashCode, so an overridden hashCode does not change the output. An
     * identity hash of 255 gives "ff".
     */
    public static final String toIdentityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final <T> Iterator<T> arrayIterator(T[] array) {
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }

    /**
     * Only direct children are searched, and the first TextView whose text equals titleText under
     * TextUtils.equals is returned. null means no child matched.
     */
    public static TextView findTitleTextView(Toolbar toolbar, CharSequence titleText) {
        for(int j = 0; j < toolbar.getChildCount(); ++j) {
            View child = toolbar.getChildAt(j);
            if (child instanceof TextView) {
                TextView t = (TextView)child;
                if (TextUtils.equals(t.getText(), titleText)) {
                    return t;
                }
            }
        }

        return null;
    }

    public static Job createNullTask(CoroutineScope scopeOwner, int type, Object cancellableContinuation) {
        return new JobImpl(null);
    }

    /**
     * Codes 0 to 3 match the values of DateFormat.FULL, LONG, MEDIUM and SHORT and pick
     * progressively shorter patterns; any other code throws. For example, dateStyle 2 with
     * timeStyle 3 gives the pattern "MMM d, yyyy h:mm a". Locale.US keeps month and day names in
     * English whatever the device locale is.
     */
    public static DateFormat createDateTimeFormat(int dateStyle, int timeStyle) {
        String datePattern = "EEEE, MMMM d, yyyy";
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        String timePattern = "h:mm:ss a z";
        // Codes 0 and 1 share the pattern that includes the time zone. Code 2 drops the zone, and
        // code 3 also drops the seconds.
        switch (timeStyle) {
            case 0:
                timePattern = "h:mm:ss a z";
                break;
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        String fullPattern = datePattern + " " + timePattern;
        return new SimpleDateFormat(fullPattern, Locale.US);
    }
}
