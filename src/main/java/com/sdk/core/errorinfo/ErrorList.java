package com.sdk.core.errorinfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages under "errors" as an array, for example {"errors":["a","b"]} gives ["a","b"]. The
 * object form, {"errors":{"name":["is blank"]}}, is read by ErrorResponseParser itself; an
 * "errors" object or null that reaches this class gives no messages instead of failing, and a
 * lone string, {"errors":"a"}, gives ["a"].
 */
public class ErrorList implements ErrorInfo {

    // Kept as a tree, so that Gson reads any form of "errors" without throwing.
    @SerializedName("errors")
    protected JsonElement errors;

    @Override
    public List<String> getErrors() {
        List<String> result = new ArrayList<>();
        if (errors == null) {
            return result;
        }
        if (errors.isJsonArray()) {
            JsonArray array = errors.getAsJsonArray();
            for (JsonElement element : array) {
                // Nested values are kept as their JSON text, for example {"x":1}.
                if (element.isJsonPrimitive()) {
                    result.add(element.getAsString());
                } else if (!element.isJsonNull()) {
                    result.add(element.toString());
                }
            }
        } else if (errors.isJsonPrimitive()) {
            result.add(errors.getAsString());
        }
        return result;
    }
}
