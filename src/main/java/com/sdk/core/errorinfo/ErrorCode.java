package com.sdk.core.errorinfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A code with its message, for example {"code":404,"message":"Not found"} gives ["Not found"].
 * Without a message the code itself is the message, so {"code":404} gives ["404"].
 */
public class ErrorCode implements ErrorInfo {

    // A String, so that both numeric and text codes are read.
    @SerializedName("code")
    protected String code;

    @SerializedName("message")
    protected String message;

    @Override
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>(1);
        if (message != null) {
            errors.add(message);
        } else if (code != null) {
            errors.add(code);
        }
        return errors;
    }
}
