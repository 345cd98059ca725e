/*
 * Tests open the settings screen, find its preference fragment in R.id.container, and take from it
 * the bitrate SeekBarPreference by key along with the fragment's shared preferences. A value
 * written outside 1..2000 is expected to be back at the default 1000 by the next read, while an
 * allowed value stays as written.
 */
package com.solravan.randomvideochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.widget.SeekBar;

import com.draritia.livevideochat.datting.R;
import com.solravan.randomvideochat.Live_activities.Live_SettingsActivity;
import com.solravan.randomvideochat.Live_view.SeekBarPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 11: the settings screen shows the start-bitrate seek bar, resets a bitrate of 0 or above
 * 2000 to the default, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Live_SettingsActivity settings;
    private SeekBarPreference bitrate;
    private SharedPreferences prefs;
    private String key;

    @Before
    public void setUp() {
        settings = Robolectric.setupActivity(Live_SettingsActivity.class);
        key = settings.getString(R.string.pref_startbitratevalue_key);
        PreferenceFragment fragment =
                (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        bitrate = (SeekBarPreference) fragment.findPreference(key);
        prefs = fragment.getPreferenceScreen().getSharedPreferences();
    }

    /**
     * -1 is returned only when the key is missing, so it can never pass as a stored bitrate; the
     * summary must be the stored number as text.
     */
    private void assertShown(int value) {
        assertEquals(value, prefs.getInt(key, -1));
        assertEquals(String.valueOf(value), bitrate.getSummary());
    }

    @Test
    public void showsTheBitrateSeekBarResetsTooHighAndCloses() {
        assertShown(1000);
        // apply updates the in-memory preferences before it returns, so the reset is checked right
        // away.
        prefs.edit().putInt(key, 2500).apply();
        assertShown(1000);
        settings.findViewById(R.id.ivClose).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void zeroIsResetAndAnAllowedBitrateIsKept() {
        prefs.edit().putInt(key, 0).apply();
        assertEquals(1000, prefs.getInt(key, -1));
        prefs.edit().putInt(key, 1500).apply();
        assertEquals(1500, prefs.getInt(key, -1));
    }

    /** The seek bar moved past 2000 stores the default; the screen must show what is stored. */
    @Test
    public void seekBarMovedTooHighShowsTheStoredDefault() {
        // Calls the seek bar callback directly, as if the user had dragged it to 2500. The main
        // looper then runs so that any posted update has happened before the check.
        bitrate.onProgressChanged(new SeekBar(settings), 2500, true);
        ShadowLooper.idleMainLooper();
        assertShown(1000);
    }
}
