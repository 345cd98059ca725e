/**
 * Stand-in for the Facebook Audience Network AdView: a solid-colour banner bar with an "Ad"
 * label, shown as soon as it is added; loadAd() has nothing more to do.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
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
    }
}
