package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics library, which is not served here: it sends nothing and writes each
 * call to the log under the tag "FlurryAgent".
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void onEvent(String eventId) {
		Log.i(TAG, "event " + eventId);
	}
}
