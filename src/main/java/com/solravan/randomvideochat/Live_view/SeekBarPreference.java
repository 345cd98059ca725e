/*
 * Builds the preference row as a vertical layout holding the standard preference view and a seek
 * bar, and keeps the stored int, the bar's position and the summary in step. The value starts from
 * the stored int or the XML default, is pushed into the bar on every bind, and is written back on
 * each user drag that the change listener accepts.
 */
package com.solravan.randomvideochat.Live_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * An int preference set with a seek bar. The bar's range is android:max, and each move the user
 * makes is stored at once and shown as the summary.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final int max;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the XML attributes, falling back to 100 when android:max is absent.
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // An absent default gives 0.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // On restore the stored int is reused, or 0 if none; otherwise the default is written, so
        // later binds find it in storage.
        int value = restorePersistedValue ? getPersistedInt(0) : (Integer) defaultValue;
        persistInt(value);
        setSummary(String.valueOf(value));
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(layout));
        SeekBar seekBar = new SeekBar(getContext());
        // The id lets onBindView find this bar again inside the returned layout.
        seekBar.setId(android.R.id.progress);
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        // After the base binding, the bar is set from storage; that setProgress is not from the
        // user, so onProgressChanged ignores it and nothing is written back.
        super.onBindView(view);
        ((SeekBar) view.findViewById(android.R.id.progress)).setProgress(getPersistedInt(0));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A value the change listener rejects leaves the summary and the stored int unchanged,
        // though the bar itself already shows the new position.
        if (fromUser && callChangeListener(progress)) {
            // The summary is set first: a listener of the stored value may replace both.
            setSummary(String.valueOf(progress));
            persistInt(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
