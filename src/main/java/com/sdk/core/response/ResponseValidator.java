package com.sdk.core.response;

import com.sdk.core.config.RequestConfig;
import com.sdk.core.rest.RequestParams;

import d.c.b.error.ApiException;
import d.c.b.parse.ErrorParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a response succeeded and, when it did not, reads its messages with the error
 * parser. Set the request params before calling isValid, getStatusCode or getErrors.
 */
public class ResponseValidator {

    private ErrorParser errorParser;
    private RequestConfig requestConfig;
    private RequestParams requestParams;

    public void setErrorParser(ErrorParser errorParser) {
        this.errorParser = errorParser;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Any 2xx status is valid, for example 200 and 204; 199 and 300 are not.
     */
    public boolean isValid() {
        int status = getStatusCode();
        return status >= 200 && status < 300;
    }

    public int getStatusCode() {
        return requestParams.getStatusCode();
    }

    /**
     * A valid response, or an invalid one with no body, has no messages. Otherwise the body goes
     * to the error parser, and an ApiException it throws for a body that is not JSON is passed on
     * to the caller.
     */
    public List<String> getErrors() throws ApiException {
        String body = requestParams.getBody();
        if (isValid() || body == null || body.isEmpty()) {
            return new ArrayList<>();
        }
        return errorParser.parseErrors(body);
    }
}
