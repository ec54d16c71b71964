/*
 * Gson model of a map point whose latitude and longitude are nullable Doubles that stay null when
 * the JSON omits them. equals and hashCode compare both fields by value, nulls included, and
 * require exactly the same class.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A point given by latitude and longitude.
 */
@Keep
public class GpsCoordinates {
    /**
     * Boxed, so a missing value stays null rather than 0.0; unboxing a null into a double throws
     * NullPointerException.
     */
    @SerializedName("latitude")
    private Double latitude = null;

    @SerializedName("longitude")
    private Double longitude = null;

    public GpsCoordinates() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // GpsCoordinates.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GpsCoordinates other = (GpsCoordinates) o;
        return Objects.equals(this.latitude, other.latitude) && Objects.equals(this.longitude, other.longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "class GpsCoordinates {latitude: " + latitude + ", longitude: " + longitude + "}";
    }
}
