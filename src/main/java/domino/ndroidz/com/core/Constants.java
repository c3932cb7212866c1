/*
 * Shared settings keys, each prefixed with the common preferences name so every key stays distinct
 * under it. The file also holds one duration constant.
 */
package domino.ndroidz.com.core;

public class Constants {
	public static final String PREFS_NAME = "domino";
	public static final String PREFS_HIGH_MOVES = PREFS_NAME + "PREFS_HIGH_MOVES";
	public static final String PREFS_SOUND = PREFS_NAME + "PREFS_SOUND";
	public static final String PREFS_BOARD = PREFS_NAME + "PREFS_BOARD";
	public static final String PREFS_BOARD2 = PREFS_NAME + "PREFS_BOARD2";
	public static final String PREFS_BOARD_AI = PREFS_NAME + "PREFS_BOARD_AI";
	public static final String PREFS_BOARD_GAME_TYPE = PREFS_NAME + "PREFS_BOARD_GAME_TYPE";
	public static final String PREFS_BOARD_SCORE = PREFS_NAME + "PREFS_BOARD_SCORE";
	public static final String PREFS_RESTORED = PREFS_NAME + "PREFS_RESTORED";
	/**
	 * 1000 * 60 = 60,000, one minute when counted in milliseconds.
	 */
	public static final int MINUTE = 1000 * 60;
	public static final String PREFS_MAX_SCORE = PREFS_NAME + "PREFS_MAX_SCORE";
}
