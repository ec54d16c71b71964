package app.util;

import com.telbevex.network.backend.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between option lists (key with display value) and the plain key lists that requests
 * carry.
 */
public class CollectionMapper {

    /**
     * The keys of the pairs, in order; null gives an empty list.
     */
    public static List<String> toStringList(List<KeyValuePair> pairs) {
        List<String> keys = new ArrayList<>();
        if (pairs != null) {
            for (KeyValuePair pair : pairs) {
                keys.add(pair.getKey());
            }
        }
        return keys;
    }

    /**
     * The options whose key is among the given keys, in the order of the options.
     */
    public static List<KeyValuePair> toKeyValuePairs(List<String> keys, List<KeyValuePair> options) {
        List<KeyValuePair> pairs = new ArrayList<>();
        if (keys != null && options != null) {
            for (KeyValuePair option : options) {
                if (keys.contains(option.getKey())) {
                    pairs.add(option);
                }
            }
        }
        return pairs;
    }
}
