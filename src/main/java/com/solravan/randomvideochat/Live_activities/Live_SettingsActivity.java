/*
 * Shows SettingsFragment and, while the screen is in front, watches its shared preferences to keep
 * the start bitrate in range. onResume registers the listener and onPause unregisters it, so
 * changes are only checked between those two calls. An out-of-range bitrate is overwritten with
 * the default from string resources, and its preference display is refreshed.
 */
package com.solravan.randomvideochat.Live_activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.draritia.livevideochat.datting.R;
import com.solravan.randomvideochat.common.util.Logger;
import com.solravan.randomvideochat.fragment.SettingsFragment;
import com.solravan.randomvideochat.Live_view.SeekBarPreference;

public class Live_SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SettingsFragment settingsFragment;
    /**
     * Resource key of the bitrate preference, resolved in onCreate before onResume registers the
     * listener that compares against it.
     */
    private String bitrateKey;

    public static void launch(Context context) {
        Intent intent = new Intent(context, Live_SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.live_activity_settings);

        setupViews();

        settingsFragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(R.id.container,
                settingsFragment).commit();

        bitrateKey = getString(R.string.pref_startbitratevalue_key);

        findViewById(R.id.ivClose).setOnClickListener(new CloseClickListener());

    }



    @Override
    protected void onPause() {
        super.onPause();
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the bitrate key is checked: 0 is reset silently, and anything above 2000 is logged
        // and then reset, so 2500 becomes the default while 1500 is kept. The fallback is parsed
        // from a resource string, so that string must hold an integer.
        if (key.equals(bitrateKey)) {
            int bitrate = sharedPreferences.getInt(bitrateKey,
                    Integer.parseInt(getString(R.string.pref_startbitratevalue_default)));
            if (bitrate == 0) {
                resetBitrate(sharedPreferences);
            } else if (bitrate > 2000) {
                Logger.log("Max value is:2000");
                resetBitrate(sharedPreferences);
            }
        }
    }

    private void resetBitrate(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        // apply() writes the default, which fires onSharedPreferenceChanged again for the same
        // key; that pass changes nothing as long as the default is neither 0 nor above 2000.
        sharedPrefEditor.putInt(bitrateKey, Integer.parseInt(getString(R.string.pref_startbitratevalue_default)));
        sharedPrefEditor.apply();
        updatePreferenceSummary(sharedPreferences, bitrateKey);
    }


    private void updatePreferenceSummary(SharedPreferences sharedPreference, String key) {
        // Each preference type shows its value its own way: EditTextPreference gets the string as
        // its text, SeekBarPreference gets the stored int as its summary (a stored 800 reads
        // "800"), and any other type gets the string as its summary. The bitrate is stored as an
        // int, so the SeekBarPreference branch is the only one that reads it as a number.
        Preference preference = settingsFragment.findPreference(key);
        if (preference instanceof EditTextPreference) {
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            editTextPreference.setText(sharedPreference.getString(key, ""));
        } else if (preference instanceof SeekBarPreference) {
            int bitrateValue = sharedPreference.getInt(key, 0);
            preference.setSummary(String.valueOf(bitrateValue));
        } else {
            preference.setSummary(sharedPreference.getString(key, ""));
        }
    }

    private void setupViews() {

    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
