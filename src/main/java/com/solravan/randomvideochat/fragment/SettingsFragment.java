/*
 * Fills this fragment's preference screen from the R.xml.preferences resource when it is created,
 * with no handling of its own.
 */
package com.solravan.randomvideochat.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.draritia.livevideochat.datting.R;

/**
 * Shows the preferences defined in res/xml/preferences.xml.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
