/*
 * Preference screen whose onCreate reads the FIRSTRUN flag from the default shared preferences,
 * taking true when the key has never been written.
 */
package studio.talrolor.farda.shahidtorajizade.helpers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Prefs extends PreferenceActivity {
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean isFirstRun = prefs.getBoolean("FIRSTRUN", true);
    }
}
