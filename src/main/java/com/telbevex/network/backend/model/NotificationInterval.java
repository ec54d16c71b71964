/*
 * Enumerates how often notifications are sent, and each constant's JSON string equals its own
 * name. The nested adapter, attached through @JsonAdapter, makes Gson write getValue() and read a
 * string back through fromValue.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@com.google.gson.annotations.JsonAdapter(NotificationInterval.NotificationIntervalAdapter.class)
@Keep
public enum NotificationInterval {
    EVERY_DAY("EVERY_DAY"), EVERY_WORKDAY("EVERY_WORKDAY"),
    EVERY_WEEK("EVERY_WEEK"), EVERY_TWO_WEEKS("EVERY_TWO_WEEKS"),
    EVERY_MONTH("EVERY_MONTH"),NEVER("NEVER");

    private String value;

    NotificationInterval(String value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value equals the input
     * exactly. An unknown or null input returns null instead of throwing; for example "DAILY"
     * yields null.
     */
    public static NotificationInterval fromValue(String value) {
        for (NotificationInterval b : NotificationInterval.values()) {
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

    public static class NotificationIntervalAdapter extends TypeAdapter<NotificationInterval> {
        @Override
        public void write(JsonWriter jsonWriter, NotificationInterval enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public NotificationInterval read(JsonReader jsonReader) throws IOException {
            // A string that matches no constant is read as null, so callers must handle a missing
            // interval.
            String value = String.valueOf(jsonReader.nextString());
            return NotificationInterval.fromValue(value);
        }
    }
}
