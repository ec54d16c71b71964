package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A key (sent back to the backend) with its display value, as in the option lists of the
 * configuration and the filters of offers and job alarms.
 */
@Keep
public class KeyValuePair {
    @SerializedName("key")
    private String key = null;

    @SerializedName("value")
    private String value = null;

    public KeyValuePair() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KeyValuePair other = (KeyValuePair) o;
        return Objects.equals(this.key, other.key) && Objects.equals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "class KeyValuePair {key: " + key + ", value: " + value + "}";
    }
}
