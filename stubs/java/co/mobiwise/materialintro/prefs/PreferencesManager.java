// Stand-in for MaterialIntroView's PreferencesManager: the shared preferences that remember shown intros.
package co.mobiwise.materialintro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static final String PREFERENCES_NAME = "material_intro_preferences";

    private final SharedPreferences sharedPreferences;

    public PreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Forgets every intro shown so far. */
    public void resetAll() {
        sharedPreferences.edit().clear().commit();
    }
}
