package com.sdk.core;

/**
 * How much the SDK writes to the log. Logger writes only at DEBUG.
 */
public enum LogLevel {

    NOTHING,
    DEBUG

}
