/**
 * Stand-in for the AdMob AdView: a solid-colour banner bar with an "Ad" label, shown as soon as
 * it is added; the unit id and loadAd() have nothing more to do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
        setMinimumHeight(dp(50));
        setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        addView(label, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        if (adSize != null) {
            setMinimumHeight(dp(adSize.height));
        }
    }

    public void loadAd(AdRequest adRequest) {
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
