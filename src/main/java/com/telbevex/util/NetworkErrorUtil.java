package com.telbevex.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telbevex.network.backend.model.ApiError;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads the backend's error answers: the body is an ApiError ({"code", "message"}) whose code
 * names the kind of error.
 */
public final class NetworkErrorUtil {

    public enum NetworkErrorType {
        MAINTENANCE,
        APP_VERSION_TOO_OLD,
        TOO_MANY_JOBALARMS
    }

    private NetworkErrorUtil() {
    }

    /**
     * The error body as ApiError with the HTTP status, or null when there is none or it does not
     * parse.
     */
    public static ApiError parseApiError(HttpException exception) {
        if (exception.response() == null) {
            return null;
        }
        ResponseBody body = exception.response().errorBody();
        if (body == null) {
            return null;
        }
        try {
            ApiError apiError = new Gson().fromJson(body.string(), ApiError.class);
            if (apiError != null) {
                apiError.setHttpError(exception.code());
            }
            return apiError;
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * The kind that the error's code names, or null for any other code.
     */
    public static NetworkErrorType getErrorType(ApiError apiError) {
        for (NetworkErrorType type : NetworkErrorType.values()) {
            if (type.name().equals(apiError.getCode())) {
                return type;
            }
        }
        return null;
    }
}
