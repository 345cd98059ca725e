package com.sdk.core.errorinfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One message under "error", for example {"error":"Not found"} gives ["Not found"].
 */
public class SingleError implements ErrorInfo {

    @SerializedName("error")
    protected String error;

    @Override
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>(1);
        if (error != null) {
            errors.add(error);
        }
        return errors;
    }
}
