/** Stand-in for the AdMob MobileAds: initialization is a no-op. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // No-op.
    }
}
