/*
 * Small helpers: a null-safe equality test, and a builder for text of the form Name{key=value,
 * ...}.
 */
package app.parcel;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object obj, Object obj2) {
        // Two nulls are equal through ==; a null first argument with a non-null second is unequal;
        // otherwise obj.equals decides.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static final class ToStringHelper {
        public final List<String> entries;
        public final Object value;

        public ToStringHelper(Object value, byte[] token) {
            Objects.requireNonNull(value, "null reference");
            this.value = value;
            entries = new ArrayList<>();
        }

        @RecentlyNonNull
        public final ToStringHelper add(@RecentlyNonNull String name, Object val) {
            List<String> list = entries;
            String valueOf = String.valueOf(val);
            int sz = name.length() + 1;
            StringBuilder sb = new StringBuilder(sz + valueOf.length());
            sb.append(name);
            sb.append("=");
            sb.append(valueOf);
            list.add(sb.toString());
            return this;
        }

        @Override
        @RecentlyNonNull
        public final String toString() {
            // Example: a KeyedText value with entries a=1 and b=x gives KeyedText{a=1, b=x}, and
            // no entries gives KeyedText{}.
            StringBuilder sb = new StringBuilder(100);
            sb.append(value.getClass().getSimpleName());
            sb.append('{');
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                sb.append(entries.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
