/**
 * Stand-in for the Facebook Audience Network AdView: a solid-colour banner bar with an "Ad"
 * label; loadAd() marks it loaded on the main looper when the placement id is not empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private volatile boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        int heightDp = adSize != null ? adSize.height : 50;
        setMinimumHeight((int) (heightDp * getResources().getDisplayMetrics().density + 0.5f));
        setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
        setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }
}
