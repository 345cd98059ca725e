/*
 * Builds a device identifier by packing hashes of the Android ID, Build.DEVICE and Build.SERIAL
 * into a UUID string; the same inputs always give the same id.
 */
package d.c.b.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String serialId = "";
        String deviceId = "";
        String androidId = "";
        try {
            deviceId = "" + Build.SERIAL;
            serialId = "" + Build.DEVICE;
            // Prefixing with "" turns a null result into the text "null", so hashCode below does
            // not fail.
            androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            String msg = e.getMessage();
            msg = !TextUtils.isEmpty(msg) ? msg : "Error generating device id";
            Logger.logDebug(msg);
        }

        // high bits: android id; low bits: device name hash in the upper half, serial hash in the lower half
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) serialId.hashCode() << 32) | (deviceId.hashCode() & 0xffffffffL));

        Logger.logDebug("DEVICE_ID = " + deviceUuid);
        return deviceUuid.toString();
    }

}
