package com.sdk.core.errorinfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages about the request as a whole, under "base", for example
 * {"base":["Forbidden","Try later"]} gives ["Forbidden","Try later"].
 */
public class BaseError implements ErrorInfo {

    @SerializedName("base")
    protected List<String> base;

    @Override
    public List<String> getErrors() {
        return base == null ? new ArrayList<String>() : new ArrayList<>(base);
    }
}
