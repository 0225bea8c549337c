package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class to manage user's saved preferences and settings
 */
public final class AppSettings {

	/* Default for battery optimisations */
	private static final boolean powerSaving = true;

	/* Shared preference map */
	public SharedPreferences prefs;

	public AppSettings(Context context) {
		// Every reader and writer of these keys must use this same private file name.
		this.prefs = context.getSharedPreferences("METRO_SETTINGS", Context.MODE_PRIVATE);
	}

	public boolean isPowerSave() {
		// An unset value counts as power saving on.
		return this.prefs.getBoolean("power_save", powerSaving);
	}

	public boolean isTwitterMap() {
		// An unset value counts as the Twitter map being shown.
		return this.prefs.getBoolean("twitter_map", true);
	}
}
