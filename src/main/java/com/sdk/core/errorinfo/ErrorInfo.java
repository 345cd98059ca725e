package com.sdk.core.errorinfo;

import java.util.List;

/**
 * An error body read by Gson into one of its shapes. ErrorResponseParser picks the shape by the
 * body's top-level key.
 */
public interface ErrorInfo {

    /**
     * The readable messages of the body, in body order; never null, empty when there are none.
     */
    public List<String> getErrors();

}
