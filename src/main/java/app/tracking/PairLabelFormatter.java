/*
 * Formats a KeyValuePair as "key: value" for display, falling back to the key alone when the
 * trimmed value fails AppUtils.hasText.
 */
package app.tracking;

import com.telbevex.network.backend.model.KeyValuePair;

import java.util.function.Function;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PairLabelFormatter implements Function<Object, String> {

    public static final PairLabelFormatter INSTANCE = new PairLabelFormatter();

    @Override
    public final String apply(Object o) {
        // A non-KeyValuePair argument throws ClassCastException, and a null pair or a null value
        // fails the Kotlin null checks.
        KeyValuePair keyValuePair = (KeyValuePair) o;
        Intrinsics.checkNotNullParameter(keyValuePair, "k");
        String string = keyValuePair.getValue();
        Intrinsics.checkNotNullExpressionValue(string, "k.value");
        // Trims characters up to and including the space from both ends
        int end = string.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Characters with code 32 or less count as whitespace. The first phase advances start,
            // then the second moves end back until both ends hold a non-whitespace character.
            boolean isWhitespace = Intrinsics.compare(string.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace)
                    startFound = true;
                else
                    ++start;
            } else {
                if (isWhitespace)
                    --end;
                else
                    break;
            }
        }
        string = string.subSequence(start, end + 1).toString();
        // The trimmed string only decides the branch, and the label uses the untrimmed value. A
        // value " a " gives "key:  a ", while "  " gives just the key.
        return AppUtils.hasText(string) ? keyValuePair.getKey() + ": " + keyValuePair.getValue() : keyValuePair.getKey();
    }

}
