/*
 * Enum of country codes that Gson reads and writes as plain JSON strings through the nested
 * adapter, not by constant name.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(CountryFilter.CountryFilterAdapter.class)
@Keep
public enum CountryFilter {

    AT("AT"),

    DE("DE");

    private String value;

    CountryFilter(String value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants comparing the stored code; returns null for text that matches
     * none, such as "CH" or null, so callers must handle a null result.
     */
    public static CountryFilter fromValue(String text) {
        for (CountryFilter b : CountryFilter.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static class CountryFilterAdapter extends TypeAdapter<CountryFilter> {
        @Override
        public void write(JsonWriter jsonWriter, final CountryFilter enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public CountryFilter read(JsonReader jsonReader) throws IOException {
            // Reads the next token as a string and maps it with fromValue, so an unknown code
            // becomes a null field instead of a parse error.
            String value = jsonReader.nextString();
            return CountryFilter.fromValue(String.valueOf(value));
        }
    }
}
