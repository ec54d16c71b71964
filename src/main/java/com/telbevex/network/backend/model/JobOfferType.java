/*
 * Enum of job offer source codes, which Gson reads and writes as their plain string codes through
 * the nested adapter.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(JobOfferType.JobOfferTypeAdapter.class)
@Keep
public enum JobOfferType {

    AMS("AMS"),

    BA("BA"),

    SB("SB"),

    WKO("WKO"),

    IJ("IJ");

    private String value;

    JobOfferType(String value) {
        this.value = value;
    }

    /**
     * Scans all five constants for an exact, case-sensitive match; "ams", an unknown code or null
     * yields null.
     */
    public static JobOfferType fromValue(String text) {
        for (JobOfferType b : JobOfferType.values()) {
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

    public static class JobOfferTypeAdapter extends TypeAdapter<JobOfferType> {
        @Override
        public void write(JsonWriter jsonWriter, final JobOfferType enumeration) throws IOException {
            // Writes the code string, e.g. SB becomes "SB".
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public JobOfferType read(JsonReader jsonReader) throws IOException {
            // Reads a string token and maps it through fromValue, so an unknown code becomes a
            // null field instead of failing the parse.
            String value = jsonReader.nextString();
            return JobOfferType.fromValue(String.valueOf(value));
        }
    }
}
