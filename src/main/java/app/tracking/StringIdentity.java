/*
 * Raw Function that returns its String argument unchanged. It throws for null, and throws
 * ClassCastException for anything that is not a String.
 */
package app.tracking;

import java.util.function.Function;

public final class StringIdentity implements Function {

    public final static StringIdentity INSTANCE = new StringIdentity();

    @Override
    public final Object apply(Object o) {
        String string = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "obj");
        return string;
    }
}
