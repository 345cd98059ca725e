package com.sdk.core.config;

/**
 * The settings a request is made with. BaseRequest hands it on to the ResponseValidator; nothing
 * is read from it yet.
 */
public class RequestConfig {

}
