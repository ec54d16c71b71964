/*
 * Describes a status message with a title, a text and a type, read from JSON by Gson. The nested
 * TypeEnum maps the lower-case JSON strings "info", "maintenance" and "error" to its constants
 * through its own adapter. equals, hashCode and toString all use the same three fields.
 */
package com.telbevex.network.backend.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Statusinfo {
    @SerializedName("title")
    private String title = null;
    @SerializedName("text")
    private String text = null;

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    @SerializedName("type")
    private TypeEnum type = null;

    /**
     * Indents every line after the first by four spaces so nested multi-line values align in
     * toString; null prints as "null".
     */
    public final String toIndentedString(Object Object) {
        if (Object == null) {
            return "null";
        } else {
            return Object.toString().replace("\n", "\n    ");
        }
    }

    public TypeEnum getType() {
        return this.type;
    }

    /**
     * Compares against Statusinfo.class directly, so only exact Statusinfo instances can be equal.
     * title and text compare as strings, and type compares as an enum constant.
     */
    @Override
    public boolean equals(Object Object) {
        if (this == Object) {
            return true;
        } else if (Object == null || Statusinfo.class != Object.getClass()) {
            return false;
        } else {
            Statusinfo statusinfo = (Statusinfo) Object;
            return Objects.equals(this.title, statusinfo.title) && Objects.equals(this.text, statusinfo.text) && Objects.equals(this.type, statusinfo.type);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, text, type);
    }

    @Override
    public String toString() {
        return "class Statusinfo {\n" +
                "    title: " +
                toIndentedString(title) +
                "\n" +
                "    text: " +
                toIndentedString(text) +
                "\n" +
                "    type: " +
                toIndentedString(type) +
                "\n" +
                "}";
    }

    /**
     * The wire strings are lower case while the constant names are upper case, so reading goes
     * through fromValue and the strings, not through the constant names.
     */
    @com.google.gson.annotations.JsonAdapter(TypeEnum.TypeEnumAdapter.class)
    public enum TypeEnum {
        INFO("info"), MAINTENANCE("maintenance"), ERROR("error");

        public String value;

        TypeEnum(String str) {
            this.value = str;
        }

        /**
         * The scan is case-sensitive: "maintenance" returns MAINTENANCE after INFO fails to match,
         * while "Info" or an unknown type returns null and leaves the type field null.
         */
        public static TypeEnum fromValue(String str) {
            for (TypeEnum typeEnum : values()) {
                if (typeEnum.value.equals(str)) {
                    return typeEnum;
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

        public static class TypeEnumAdapter extends TypeAdapter<TypeEnum> {
            @Override
            public void write(JsonWriter jsonWriter, TypeEnum typeEnum) throws IOException {
                jsonWriter.value(String.valueOf(typeEnum.getValue()));
            }

            @Override
            public TypeEnum read(JsonReader jsonReader) throws IOException {
                return TypeEnum.fromValue(jsonReader.nextString());
            }
        }
    }
}
