/*
 * Debug-only logging to the Android log under one tag. Both methods drop null values and write
 * only when the SDK log level is DEBUG, errors included.
 */
package d.c.b.util;

import android.util.Log;

import com.sdk.app.settings.SdkConfig;
import com.sdk.core.LogLevel;

public class Logger {

    private static String TAG = "ExampleSDK";

    public static void logError(Object value){
        if(value == null) {
            return;
        }

        if (SdkConfig.getInstance().getLogLevel() == LogLevel.DEBUG) {
            Log.e(TAG, value.toString());
        }
    }

    public static void logDebug(Object value){
        if(value == null) {
            return;
        }

        if (SdkConfig.getInstance().getLogLevel() == LogLevel.DEBUG) {
            Log.d(TAG, value.toString());
        }
    }

}
