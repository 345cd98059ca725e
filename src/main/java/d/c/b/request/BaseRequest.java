/*
 * Runs one request step. A ResponseValidator built with ErrorResponseParser and the config checks
 * the response, and a failure becomes an ApiException carrying the status and messages. A valid
 * body is deserialized by Gson into the set type and then unwrapped. Adapters added through
 * addTypeAdapter take priority over the deserializer field, and setType must be called before
 * execute or the result is null.
 */
package d.c.b.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.sdk.core.config.RequestConfig;
import d.c.b.error.ApiException;
import d.c.b.model.ValueHolder;
import com.sdk.core.response.ResponseValidator;
import com.sdk.core.rest.RequestParams;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest<T> implements Request<T> {

    protected JsonDeserializer deserializer;
    /**
     * Target type for Gson; while it is null, parseResponse returns null without reading the body.
     */
    protected Type type;
    protected Type genericType;
    private RequestConfig requestFactory;
    private Map<Type, Object> typeAdapters;

    public BaseRequest(RequestConfig requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public T execute(RequestParams params, Bundle args) throws ApiException {
        applyBundle(args);
        ResponseValidator validator = new ResponseValidator();
        validator.setErrorParser(new ErrorResponseParser());
        validator.setRequestConfig(requestFactory);
        validator.setRequestParams(params);

        // Validation happens before any parsing, so an invalid response never reaches Gson.
        if (!validator.isValid()) {
            throw new ApiException(validator.getStatusCode(), validator.getErrors());
        } else {

            Object twrapper = parseResponse(params, validator);
            return parseResult(twrapper);
        }
    }

    protected Object parseResponse(RequestParams params, ResponseValidator validator)
            throws ApiException {

        Object twrapper;

        String value = params.getBody();

        // A null or empty body also yields null, which parseResult passes through as a null
        // result.
        if (type != null && !TextUtils.isEmpty(value)) {
            GsonBuilder builder = new GsonBuilder();
            boolean setAdapters = registerTypeAdapters(builder);
            // The deserializer is registered only when no adapters were added through
            // addTypeAdapter. It is bound to genericType if that is set, and to type otherwise.
            if (!setAdapters && deserializer != null) {
                Type type_ = genericType == null ? type : genericType;
                builder.registerTypeAdapter(type_, deserializer);
            }

            // A fresh Gson is built on each call, so adapters added later take effect on the next
            // execute.
            Gson gson = builder.create();


            try {

                twrapper = gson.fromJson(value, type);

            } catch (JsonParseException e) {
                throw new ApiException(e.getLocalizedMessage());
            }
        } else {
            twrapper = null;
        }
        return twrapper;
    }

    private boolean registerTypeAdapters(GsonBuilder builder) {
        // Returns whether any adapters were registered, which decides whether the deserializer is
        // used.
        boolean setAdapters = typeAdapters != null && !typeAdapters.isEmpty();

        if (setAdapters) {
            for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
                builder.registerTypeAdapter(entry.getKey(), entry.getValue());
            }
        }
        return setAdapters;
    }

    /**
     * A ValueHolder is unwrapped to its value, so a wrapper around a user yields that user;
     * anything else is returned with an unchecked cast to T.
     */
    protected T parseResult(Object data) {

        if (data != null && data instanceof ValueHolder) {
            ValueHolder vh = (ValueHolder) data;
            return (T) vh.getValue();
        } else {
            return (T) data;
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Creates the map on first use; a second adapter for the same type replaces the first.
     */
    public void addTypeAdapter(Type type, Object adapter) {
        if (typeAdapters == null) {
            typeAdapters = new HashMap<>();
        }
        typeAdapters.put(type, adapter);
    }

    private void applyBundle(Bundle args) {

    }
}
