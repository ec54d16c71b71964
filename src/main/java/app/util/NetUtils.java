/*
 * Static helpers for date display, 2D distance and interpolation, integer clamping and
 * progressions, null-tolerant comparison, resuming a continuation with a dispatched task's result,
 * and host canonicalization. canonicalizeHost is the longest path. A host containing a colon goes
 * through parseIpv6Address and is printed again in compressed form; any other host is converted to
 * ASCII with IDN, lowercased and screened for forbidden characters. Both of those methods signal
 * most invalid input by returning null rather than throwing.
 */
package app.util;

import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;

import android.content.res.Resources;

import com.AMSApp.R;

import kotlinx.coroutines.flow.SharedFlow;

import kotlinx.coroutines.internal.ThreadContextKt;

import java.net.IDN;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.internal.DispatchedContinuation;
import okhttp3.internal.Util;
import okio.Buffer;

public class NetUtils {

    /**
     * Counts whole calendar days from the modification's own local date to today's date in the
     * device's default zone. A count of 0 gives the "today" string and 1 gives "yesterday". Any
     * other count, including the negative counts produced by future dates, gives the date
     * formatted as dd.MM.yyyy.
     */
    public static String formatModificationDate(Resources resources, OffsetDateTime modificationDate) {
        String formattedDate;
        LocalDate today = LocalDate.now();
        int days = (int) ChronoUnit.DAYS.between(modificationDate.toLocalDate(), today);
        switch (days) {
            case 0:
                formattedDate = resources.getString(R.string.job_modification_date_today);
                break;
            case 1:
                formattedDate = resources.getString(R.string.job_modification_date_yesterday);
                break;
            default:
                formattedDate = modificationDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
                break;
        }
        return formattedDate;
    }

    /**
     * Euclidean distance, so (0,0) to (3,4) gives 5. Math.hypot avoids intermediate overflow of
     * dx*dx + dy*dy.
     */
    public static float distance(float x, float y, float x2, float y2) {
        float dx = x2 - x;
        float dy = y2 - y;
        return (float) Math.hypot(dx, dy);
    }

    /**
     * A fraction of 0 gives startValue and 1 gives endValue. Fractions outside 0..1 extrapolate,
     * so lerp(10, 20, 1.5) gives -5 + 30 = 25.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return ((1 - fraction) * startValue) + (fraction * endValue);
    }

    /**
     * An empty range throws, but min equal to max is allowed and returns that value. coerceIn(15,
     * 0, 10) returns 10.
     */
    public static final int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Unlike coerceIn, this never checks whether min exceeds max. With min 10 and max 0, any value
     * below 10 returns 10 and every other value returns 0.
     */
    public static int clampInt(int val, int min, int max) {
        if (val < min) {
            return min;
        }
        if (val > max) {
            return max;
        }
        return val;
    }

    public static final <T> SharedFlow<T> asSharedFlow(MutableSharedFlow<T> flow) {
        return FlowKt.asSharedFlow(flow);
    }

    /**
     * The same reference, or two nulls, gives 0, and null sorts before any non-null value.
     * Otherwise the first value's compareTo decides; the raw cast lets it accept the second
     * argument without a type check.
     */
    @SuppressWarnings("unchecked")
    public static final <T extends Comparable<?>> int compareNullable(T first, T second) {
        if (first == second) {
            return 0;
        } else if (first == null) {
            return -1;
        } else {
            return second == null ? 1 : ((Comparable<Object>) first).compareTo(second);
        }
    }

    /**
     * The state is taken once and turned into a Kotlin Result failure if it holds an exception, or
     * into the plain success value otherwise. With delegate false, the given continuation is
     * resumed directly. With delegate true, the inner continuation is resumed inside the thread
     * context installed from countOrElement, and that context is restored in finally even if
     * resumeWith throws.
     */
    public static final <T> void dispatchResume(DispatchedTask<? super T> dispatchedTask, Continuation<? super T> continuation, boolean delegate) {
        Object state = dispatchedTask.takeState$kotlinx_coroutines_core();
        Throwable throwable = dispatchedTask.getExceptionalResult$kotlinx_coroutines_core(state);
        Object result;
        if (throwable != null) {
            result = ResultKt.createFailure(throwable);
        } else {
            result = dispatchedTask.getSuccessfulResult$kotlinx_coroutines_core(state);
        }
        if (delegate) {
            // With delegate set, continuation must be a DispatchedContinuation, or the cast throws.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            Continuation delegateContinuation = dispatchedContinuation.continuation;
            Object countOrElement = dispatchedContinuation.countOrElement;
            CoroutineContext context = delegateContinuation.getContext();
            // updateThreadContext returns the previous values that restoreThreadContext needs in
            // order to put them back. When it returns NO_THREAD_ELEMENTS, no undispatched
            // completion is looked up.
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine undispatched;
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatched = CoroutineContextKt.updateUndispatchedCompletion(delegateContinuation, context, oldValue);
            } else {
                undispatched = null;
            }
            try {
                dispatchedContinuation.continuation.resumeWith(result);
            } finally {
                // Restoration is skipped only when undispatched exists and its clearThreadContext() returns false.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Step -1 over a closed range, so (5, 2) yields 5, 4, 3, 2. The progression is empty when
     * first is below last.
     */
    public static final IntProgression downwardProgression(int first, int last) {
        return IntProgression.Companion.fromClosedRange(first, last, -1);
    }

    public static final String canonicalizeHost(String host) {
        // Any colon sends the host down the IPv6 path. Bracketed forms such as "[::1]" are parsed
        // without their brackets.
        if (StringsKt.contains(host, ":", false)) {
            InetAddress inetAddress;
            if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                inetAddress = parseIpv6Address(host, 1, host.length() - 1);
            } else {
                inetAddress = parseIpv6Address(host, 0, host.length());
            }

            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                // Find the longest run of zero groups, written as "::"
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // Steps two bytes, one 16-bit group, at a time. A run only qualifies at two or
                // more zero groups (4 bytes), and ties keep the earliest run. For
                // 2001:db8:0:0:1:0:0:1 the run at byte offset 4 wins, giving 2001:db8::1:0:0:1.
                for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int currentRunLength = runEnd - runStart;
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = currentRunLength;
                    }
                }

                // Groups are written in hex without leading zeros. At the chosen run one separator
                // is written and the run is skipped, and a second separator is added when the run
                // reaches the end. So an all-zero address prints as "::" and 0:0:0:0:0:0:0:1
                // prints as "::1".
                Buffer buffer = new Buffer();
                int i = 0;
                while (i < address.length) {
                    if (i == longestRunOffset) {
                        buffer.writeByte(58);
                        i += longestRunLength;
                        if (i == 16) {
                            buffer.writeByte(58);
                        }
                        continue;
                    }
                    if (i > 0) {
                        buffer.writeByte(58);
                    }
                    byte[] hexDigits = Util.EMPTY_BYTE_ARRAY;
                    buffer.writeHexadecimalUnsignedLong((address[i] & 0xff) << 8 | address[i + 1] & 0xff);
                    i += 2;
                }
                return buffer.readUtf8();
            }
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return inetAddress.getHostAddress();
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // the catch turns that into null.
                String ascii = IDN.toASCII(host);
                String lowerCase = ascii.toLowerCase(Locale.US);
                // An empty result, for example from an empty host, returns null.
                if (lowerCase.length() == 0) {
                    return null;
                }
                boolean invalid = false;
                for (int i = 0; i < lowerCase.length(); i++) {
                    char c = lowerCase.charAt(i);
                    // Control characters, DEL, non-ASCII characters and any character in the
                    // delimiter string make the host invalid.
                    if (c <= 31 || c >= 127 || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                        invalid = true;
                        break;
                    }
                }
                if (invalid) {
                    return null;
                }
                return lowerCase;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

    }

    /**
     * The range is half-open, so intRangeUntil(0, 3) is 0..2, and it is empty whenever to is not
     * above from.
     */
    public static final IntRange intRangeUntil(int from, int to) {
        // to - 1 would overflow at MIN_VALUE, so the preset IntRange.EMPTY is returned instead.
        if (to <= Integer.MIN_VALUE) {
            IntRange.Companion companion = IntRange.Companion;
            return companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }

    /**
     * Parses input between pos and limit into 16 bytes, two per hex group. b is the next byte to
     * fill and compress is the byte offset just past the zero group that "::" reserves.
     * groupOffset is where the last group's text began, so a following dot can re-read that text
     * as IPv4. Malformed input returns null.
     */
    public static final InetAddress parseIpv6Address(String input, int pos, int limit) {
        byte[] address = new byte[16];
        int b = 0;
        int compress = -1;
        int groupOffset = -1;
        int i = pos;
        while (i < limit) {
            if (b == address.length) {
                return null;
            }
            // The check i + 2 <= limit keeps the "::" match inside the slice.
            if (i + 2 <= limit && StringsKt.startsWith(input, "::", i, false)) {
                // Only one "::" is allowed
                if (compress != -1) {
                    return null;
                }
                i += 2;
                b += 2;
                compress = b;
                if (i == limit) {
                    break;
                }
            } else if (b != 0) {
                if (StringsKt.startsWith(input, ":", i, false)) {
                    i++;
                } else if (StringsKt.startsWith(input, ".", i, false)) {
                    // An embedded IPv4 address replaces the group just read
                    int ipv4Start = b - 2;
                    int octetOffset = ipv4Start;
                    int j = groupOffset;
                    boolean ipv4Valid;
                    ipv4Loop:
                    while (true) {
                        if (j >= limit) {
                            ipv4Valid = octetOffset == ipv4Start + 4;
                            break;
                        }
                        if (octetOffset == address.length) {
                            ipv4Valid = false;
                            break;
                        }
                        if (octetOffset != ipv4Start) {
                            if (input.charAt(j) != '.') {
                                ipv4Valid = false;
                                break;
                            }
                            j++;
                        }
                        int octet = 0;
                        int k;
                        for (k = j; k < limit; k++) {
                            char c = input.charAt(k);
                            if (c < '0' || c > '9') {
                                break;
                            }
                            if (octet == 0 && j != k) {
                                ipv4Valid = false;
                                break ipv4Loop;
                            }
                            octet = octet * 10 + c - '0';
                            if (octet > 255) {
                                ipv4Valid = false;
                                break ipv4Loop;
                            }
                        }
                        if (k - j == 0) {
                            ipv4Valid = false;
                            break;
                        }
                        address[octetOffset++] = (byte) octet;
                        j = k;
                    }
                    if (!ipv4Valid) {
                        return null;
                    }
                    // The IPv4 part fills 4 bytes where the misread group had counted 2, so b
                    // moves 2 further. The loop then ends because IPv4 must come last.
                    b += 2;
                    break;
                } else {
                    return null;
                }
            }

            groupOffset = i;
            int groupValue = 0;
            // Up to four hex digits form one 16-bit group, stored big-endian, so "db8" gives the
            // bytes 0x0d and 0xb8.
            for (; i < limit; i++) {
                int hexDigit = Util.parseHexDigit(input.charAt(i));
                if (hexDigit == -1) {
                    break;
                }
                groupValue = (groupValue << 4) + hexDigit;
            }
            int groupLength = i - groupOffset;
            // An empty group, as after a trailing ':', or a group of more than four digits fails.
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            address[b++] = (byte) (groupValue >>> 8 & 0xff);
            address[b++] = (byte) (groupValue & 0xff);
        }

        if (b != address.length) {
            if (compress == -1) {
                return null;
            }
            // Tracing "::1": "::" sets b and compress to 2, and the group "1" makes b 4. The 2
            // bytes after compress move to offsets 14 and 15, and offsets 2 to 13 are zero-filled.
            int tailLength = b - compress;
            System.arraycopy(address, compress, address, address.length - tailLength, tailLength);
            Arrays.fill(address, compress, address.length - b + compress, (byte) 0);
        }
        try {
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            // getByAddress declares UnknownHostException as a checked exception, so it is rethrown
            // here without wrapping.
            throw sneakyThrow(e);
        }
    }

    public static final boolean isSchemeCode(int value) {
        return value == 1 || value == 2;
    }

    /**
     * Keeps first, last and direction, and replaces only the step size; a descending progression
     * gets -step. fromClosedRange moves last to the final element reachable from first, so 0..10
     * with step 3 ends at 9.
     */
    public static final IntProgression withStep(IntProgression progression, int step) {
        if (!(step > 0)) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        return IntProgression.Companion.fromClosedRange(progression.getFirst(), progression.getLast(), progression.getStep() > 0 ? step : -step);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, letting the checked
        // UnknownHostException escape parseIpv6Address without a throws clause.
        throw (T) throwable;
    }

}
