package com.sdk.core.rest;

/**
 * A received response: its HTTP status and its body as text. The body may be null or empty.
 */
public class RequestParams {

    private final int statusCode;
    private final String body;

    public RequestParams(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
