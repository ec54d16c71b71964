/*
 * Holds an error reply from the backend: a code and message read by Gson from the JSON keys "code"
 * and "message", plus an HTTP status number that callers set separately through setHttpError.
 */
package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ApiError {

    @SerializedName("code")
    private String code = null;
    @SerializedName("message")
    private String message = null;
    private Integer httpError = null;

    public ApiError(String code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public Integer getHttpError() {
        return httpError;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHttpError(Integer httpError) {
        this.httpError = httpError;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * No-argument constructor leaves all three fields null.
     */
    public ApiError() {
    }

}
