/*
 * Stateless shared factory returning a new String array of the requested length, usable with
 * Stream.toArray.
 */
package push.notification;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction<String[]> {
    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    @Override // java.util.function.IntFunction
    public final String[] apply(int i) {
        return new String[i];
    }
}
