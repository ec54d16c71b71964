package com.telbevex.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telbevex.network.backend.model.ApiError;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads the backend's error body (ApiError) from a failed call and tells which known error it is.
 */
public class NetworkErrorUtil {

    /**
     * The errors the app handles by their ApiError code; the code is the constant's name.
     */
    public enum NetworkErrorType {
        MAINTENANCE,
        APP_VERSION_TOO_OLD,
        TOO_MANY_JOBALARMS
    }

    /**
     * The ApiError in the response body, or null when there is none or it is not one.
     */
    public static ApiError parseApiError(HttpException exception) {
        ResponseBody body = exception.response() == null ? null : exception.response().errorBody();
        if (body == null) {
            return null;
        }
        try {
            ApiError error = new Gson().fromJson(body.charStream(), ApiError.class);
            if (error == null || error.getCode() == null) {
                return null;
            }
            error.setHttpError(exception.code());
            return error;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The type of a known code, null for any other.
     */
    public static NetworkErrorType getErrorType(ApiError error) {
        for (NetworkErrorType type : NetworkErrorType.values()) {
            if (type.name().equals(error.getCode())) {
                return type;
            }
        }
        return null;
    }

    public static String getErrorMessage(ApiError error) {
        return error.getMessage();
    }
}
