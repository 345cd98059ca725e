package com.sdk.core.errorinfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One message under "onError", for example {"onError":"Session expired"} gives
 * ["Session expired"].
 */
public class OnError implements ErrorInfo {

    @SerializedName("onError")
    protected String onError;

    @Override
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>(1);
        if (onError != null) {
            errors.add(onError);
        }
        return errors;
    }
}
