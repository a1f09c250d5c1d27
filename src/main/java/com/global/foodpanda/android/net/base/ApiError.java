package com.global.foodpanda.android.net.base;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import unnamed.ApiClient;

/**
 * An HTTP 4xx/5xx answer of the API: {"exceptionType": "...", "message": "..."}.
 */
public class ApiError extends VolleyError {
    private String exceptionType;
    private String errorMessage;

    public ApiError(NetworkResponse response) {
        super(response);
        try {
            JsonObject body = ApiClient.getGson().fromJson(new String(response.data, StandardCharsets.UTF_8), JsonObject.class);
            if (body != null && body.has("exceptionType")) {
                exceptionType = body.get("exceptionType").getAsString();
            }
            if (body != null && body.has("message")) {
                errorMessage = body.get("message").getAsString();
            }
        } catch (RuntimeException e) {
            // Not JSON: the status code alone tells the error.
        }
    }

    /**
     * The message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The id of the error (its exception type).
     */
    public String getExceptionType() {
        return exceptionType;
    }
}
