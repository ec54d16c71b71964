/*
 * Names the layouts a job list can be drawn with, each tied to a string value that serves as its
 * JSON form. The nested Gson adapter, attached through @JsonAdapter, writes that value and reads
 * it back via fromValue, so an unrecognised string becomes null instead of an exception.
 */
package com.telbevex.ui.job;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Keep
@JsonAdapter(JobListLayout.JobListLayoutTypeAdapter.class)
public enum JobListLayout {

    WATCHED_JOB_LAYOUT("WATCHED_JOB_LAYOUT"),
    SEARCH_RESULT_LAYOUT("SEARCH_RESULT_LAYOUT"),
    DALTETRA_SEARCH_LAYOUT("DALTETRA_SEARCH_LAYOUT");

    private final String value;

    JobListLayout(final String value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants comparing string values; for example, "SEARCH_RESULT_LAYOUT"
     * returns SEARCH_RESULT_LAYOUT, while null or an unknown string returns null.
     */
    public static JobListLayout fromValue(final String value) {
        for (final JobListLayout b: JobListLayout.values()) {
            if (String.valueOf(b.value).equals(value)) {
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

    public static class JobListLayoutTypeAdapter extends TypeAdapter<JobListLayout> {

        @Override
        public void write(final JsonWriter jsonWriter, final JobListLayout enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public JobListLayout read(final JsonReader jsonReader) throws IOException {
            final String value =  String.valueOf(jsonReader.nextString());
            return JobListLayout.fromValue(value);
        }
    }
}
