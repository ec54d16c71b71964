/*
 * Maps a KeyValuePair to its value, rejecting a null argument; any other type throws
 * ClassCastException. The shared INSTANCE serves wherever a Function is expected.
 */
package app.tracking;

import com.telbevex.network.backend.model.KeyValuePair;

import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

public final class PairValueExtractor implements Function<Object, String> {

    public static final PairValueExtractor INSTANCE = new PairValueExtractor();

    @Override
    public final String apply(Object o) {
        KeyValuePair keyValuePair = (KeyValuePair) o;
        Intrinsics.checkNotNullParameter(keyValuePair, "obj");
        return keyValuePair.getValue();
    }

}
