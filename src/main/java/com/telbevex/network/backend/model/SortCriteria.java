/*
 * Lists the sort orders that can be sent or received as JSON, each as a string identical to its
 * constant name. The attached adapter writes getValue() and reads a string back through fromValue,
 * so an unrecognized string deserializes to null instead of failing.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Criteria used for sorting.
 **/
@com.google.gson.annotations.JsonAdapter(SortCriteria.SortCriteriaAdapter.class)
@Keep
public enum SortCriteria {
    ACTUALITY_DESC("ACTUALITY_DESC"), RELEVANCE_DESC("RELEVANCE_DESC"), WATCHED_DATE_DESC("WATCHED_DATE_DESC"), RECENTLY_USED_ASC("RECENTLY_USED_ASC"), RECENTLY_USED_DESC("RECENTLY_USED_DESC"), ALPHABETICAL_ASC("ALPHABETICAL_ASC"), NEW_AMOUNT_DESC("NEW_AMOUNT_DESC"), NEWEST_DESC("NEWEST_DESC");

    private final String value;

    SortCriteria(String str) {
        this.value = str;
    }

    /**
     * Scans values() in declaration order and returns the first exact, case-sensitive match, so
     * "actuality_desc" returns null.
     */
    public static SortCriteria fromValue(String str) {
        for (SortCriteria criteria : values()) {
            if (String.valueOf(criteria.value).equals(str)) {
                return criteria;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public static class SortCriteriaAdapter extends TypeAdapter<SortCriteria> {
        @Override
        public void write(JsonWriter jsonWriter, SortCriteria sortCriteria) throws IOException {
            jsonWriter.value(sortCriteria.getValue());
        }

        @Override
        public SortCriteria read(JsonReader jsonReader) throws IOException {
            // Any other JSON string becomes a null SortCriteria, so callers must handle that case.
            return SortCriteria.fromValue(String.valueOf(jsonReader.nextString()));
        }
    }
}
