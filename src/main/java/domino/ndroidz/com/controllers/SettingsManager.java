/*
 * Reads and writes the app's settings in one private SharedPreferences file. These are the sound
 * and move-highlight options, the score that ends a match, the flag that a saved game waits to be
 * continued, and strings under keys the caller picks. Every setter writes synchronously through
 * commit.
 */
package domino.ndroidz.com.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import domino.ndroidz.com.core.Constants;

/**
 * The options and the saved-game flag, kept in the SharedPreferences file Constants.PREFS_NAME.
 */
public class SettingsManager {

	private final SharedPreferences prefs;

	public SettingsManager(Context context) {
		prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getRestoredState() {
		return prefs.getBoolean(Constants.PREFS_RESTORED, false);
	}

	public void setRestoredState(boolean restored) {
		prefs.edit().putBoolean(Constants.PREFS_RESTORED, restored).commit();
	}

	public boolean getSound() {
		return prefs.getBoolean(Constants.PREFS_SOUND, true);
	}

	public void setSound(boolean sound) {
		prefs.edit().putBoolean(Constants.PREFS_SOUND, sound).commit();
	}

	public boolean getHighMoves() {
		return prefs.getBoolean(Constants.PREFS_HIGH_MOVES, true);
	}

	public void setHighMoves(boolean highMoves) {
		prefs.edit().putBoolean(Constants.PREFS_HIGH_MOVES, highMoves).commit();
	}

	/**
	 * The saved game's parts, stored as text under the PREFS_BOARD* keys.
	 */
	public String getString(String key) {
		// A key that was never written reads as the empty string, not null.
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public int getMaxScore() {
		// Without a stored value, a match ends at 100 points.
		return prefs.getInt(Constants.PREFS_MAX_SCORE, 100);
	}

	public void setMaxScore(int maxScore) {
		prefs.edit().putInt(Constants.PREFS_MAX_SCORE, maxScore).commit();
	}
}
