/*
 * Holds one entry of a location suggestion: a numeric id, a location-id string, a type from a
 * fixed set of four constants and a display text, all mapped by Gson through @SerializedName and
 * kept through shrinking by @Keep. The nested TypeEnum is read and written through its own
 * TypeAdapter, which Gson picks up from @JsonAdapter and which maps JSON strings to constants by
 * exact match. equals compares all four fields, while hashCode uses three of them.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * Ort-Vorschlag
 */
@Keep
public class LocationSuggestion {
    /**
     * Integer, so a suggestion without an id keeps null here rather than 0.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("location-id")
    private String locationId = null;

    /**
     * Filled through TypeEnumAdapter; a JSON string that matches no constant leaves null here.
     */
    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("text")
    private String text = null;


    /**
     * Leaves all four fields null; Gson can use this constructor before it assigns the JSON
     * values.
     */
    public LocationSuggestion() {
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // Unset fields print as the word null.
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces, e.g. "p\nq" becomes "p\n    q".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Requires the exact same class and compares id, locationId, type and text with
     * Objects.equals, so two nulls count as equal; the type comparison is by constant identity.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationSuggestion locationSuggestion = (LocationSuggestion) o;
        return Objects.equals(this.id, locationSuggestion.id) &&
                Objects.equals(this.locationId, locationSuggestion.locationId) &&
                Objects.equals(this.type, locationSuggestion.type) &&
                Objects.equals(this.text, locationSuggestion.text);
    }

    /**
     * id der Location
     *
     * @return id
     **/

    public Integer getId() {
        return id;
    }

    /**
     * Locatio-Id
     *
     * @return locationId
     **/

    public String getLocationId() {
        return locationId;
    }

    /**
     * Freitext der location-id
     *
     * @return text
     **/

    public String getText() {
        return text;
    }

    /**
     * Type der location-id (bundesland | gemeinde | ort | plz)
     *
     * @return type
     **/

    public TypeEnum getType() {
        return type;
    }

    /**
     * Leaves locationId out but hashes the other three fields that equals also compares, so equal
     * objects still hash alike; suggestions that differ only in locationId get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, type, text);
    }

    /**
     * id der Location
     **/
    public LocationSuggestion id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Locatio-Id
     **/
    public LocationSuggestion locationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    /**
     * id der Location
     **/

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Locatio-Id
     **/

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Freitext der location-id
     **/

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Type der location-id (bundesland | gemeinde | ort | plz)
     **/

    public void setType(TypeEnum type) {
        this.type = type;
    }

    /**
     * Freitext der location-id
     **/
    public LocationSuggestion text(String text) {
        this.text = text;
        return this;
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class LocationSuggestion {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    text: ").append(toIndentedString(text)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Type der location-id (bundesland | gemeinde | ort | plz)
     **/
    public LocationSuggestion type(TypeEnum type) {
        this.type = type;
        return this;
    }

    @JsonAdapter(TypeEnum.TypeEnumAdapter.class)
    public enum TypeEnum {
        FEDERAL_STATE("FEDERAL_STATE"),

        ZIP_CODE("ZIP_CODE"),

        MUNICIPALITY("MUNICIPALITY"),

        TOWN("TOWN");

        /**
         * The string written to and matched against JSON; for each of the four constants it equals
         * the constant's name.
         */
        public String value;

        TypeEnum(String value) {
            this.value = value;
        }

        /**
         * Scans the four constants in declaration order and returns the first whose value equals
         * text. The match is case-sensitive, so "TOWN" gives TOWN while "town" or a null text
         * gives null.
         */
        public static TypeEnum fromValue(String text) {
            for (TypeEnum b : TypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            // No match returns null rather than throwing, so an unknown type from the server
            // becomes a null type field.
            return null;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the value string, so toString on a LocationSuggestion shows, for example, TOWN
         * for the type.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Converts between the enum and its value string for Gson, in both directions.
         */
        public static class TypeEnumAdapter extends TypeAdapter<TypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final TypeEnum enumeration) throws IOException {
                // Writes the constant's value as a JSON string, e.g. ZIP_CODE for ZIP_CODE.
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public TypeEnum read(final JsonReader jsonReader) throws IOException {
                // nextString accepts a JSON string or number token, while a JSON null token makes
                // it throw IllegalStateException; the text it returns is then looked up through
                // fromValue, which yields null when nothing matches.
                String value = String.valueOf(jsonReader.nextString());
                return TypeEnum.fromValue(value);
            }
        }
    }

}
