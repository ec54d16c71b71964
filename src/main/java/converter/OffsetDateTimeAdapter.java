/*
 * Gson adapter that writes OffsetDateTime with toString and reads it back with
 * OffsetDateTime.parse, mapping JSON null to Java null in both directions.
 */
package converter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.OffsetDateTime;

/**
 * Gson adapter for OffsetDateTime as an ISO-8601 string with offset, e.g.
 * "2024-05-01T10:15:30+02:00".
 */
public class OffsetDateTimeAdapter extends TypeAdapter<OffsetDateTime> {

    @Override
    public void write(JsonWriter out, OffsetDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // toString leaves out zero seconds and nanoseconds, a form that parse still reads.
            out.value(value.toString());
        }
    }

    @Override
    public OffsetDateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would stay on it.
            in.nextNull();
            return null;
        }
        // A string without an offset or in another format throws DateTimeParseException, which is
        // not caught here.
        return OffsetDateTime.parse(in.nextString());
    }
}
