package com.sdk.app.settings;

import com.sdk.core.LogLevel;

/**
 * The SDK's process-wide settings. The log level starts at NOTHING, so the SDK is silent until
 * it is set to DEBUG.
 */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    private volatile LogLevel logLevel = LogLevel.NOTHING;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * A null level is taken as NOTHING.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel == null ? LogLevel.NOTHING : logLevel;
    }
}
