/*
 * Robolectric tests that drive Main through its splash, menu, new-game choices, help pages,
 * options, lifecycle and ad banner. They check the results through shadows of the activity,
 * canvas, WebView and power manager, and through log tags. Most tests start with a saved game
 * flagged, so the menu opens directly.
 */
package domino.ndroidz.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import domino.ndroidz.com.controllers.SettingsManager;
import domino.ndroidz.com.core.Constants;
import domino.ndroidz.com.widget.SplashView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private ActivityController<Main> controller;
	private Main main;

	/** Starts the app as after a saved game, which skips the splash. */
	private void startOnMenu() {
		// The restored flag must be set before the activity is built, because Main reads it to
		// skip the splash.
		new SettingsManager(RuntimeEnvironment.getApplication()).setRestoredState(true);
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private void key(int keyCode) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * The URL loaded by the WebView that a help page puts in place of the content.
	 */
	private String webPage() {
		return shadowOf((WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	/**
	 * Messages logged under one tag, in order.
	 */
	private List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void splashShowsItsImageOnItsColourThenTheMenuOpens() throws Exception {
		main = Robolectric.buildActivity(Main.class).setup().get();
		// The screen wake lock is held from start-up, and the analytics tag logs the session
		// start.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(logs("FlurryAgent").get(0).startsWith("session start"));
		SplashView splash = main.findViewById(R.id.splashView);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		splash.draw(canvas);
		String drawn = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
		// The canvas description must record the splash's draw colour and its drawable.
		assertTrue(drawn, drawn.contains("draw color -16777216") && drawn.contains("drawable/splash"));
		assertNull(main.findViewById(R.id.playBtn));

		// Runs the main looper up to 100 times, 100 ms apart, until the menu replaces the splash.
		for (int i = 0; i < 100 && main.findViewById(R.id.playBtn) == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(main.findViewById(R.id.playBtn));
		// With no saved game, Continue is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.continueBtn).getVisibility());
	}

	@Test
	public void savedGameSkipsTheSplashAndShowsContinue() {
		startOnMenu();
		assertNull(main.findViewById(R.id.splashView));
		assertEquals(View.VISIBLE, main.findViewById(R.id.continueBtn).getVisibility());
	}

	@Test
	public void adFreeButtonOpensTheStorePage() {
		startOnMenu();
		click(R.id.adfree_btn);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=dominofull.ndroidz.com", intent.getDataString());
	}

	@Test
	public void newGameChoicesStartThatGameAndInfoPagesReturnToIt() throws Exception {
		startOnMenu();
		click(R.id.playBtn);
		int[] infos = {R.id.block_info, R.id.draw_info, R.id.mug_info};
		String[] pages = {"block.html", "draw.html", "muggins.html"};
		for (int i = 0; i < 3; i++) {
			click(infos[i]);
			assertEquals("file:///android_asset/" + pages[i], webPage());
			// Opening the asset fails if the page is missing from the app.
			main.getAssets().open(pages[i]).close();
			key(KeyEvent.KEYCODE_BACK);
			assertNotNull(main.findViewById(R.id.newgame_btn));
		}
		// The button for the current choice is disabled, so the defaults start disabled and a
		// click moves that state to the new choice.
		assertFalse(main.findViewById(R.id.ai_n1).isEnabled());
		assertFalse(main.findViewById(R.id.gt_muggins).isEnabled());
		click(R.id.ai_n3);
		click(R.id.gt_block);
		assertTrue(main.findViewById(R.id.ai_n1).isEnabled());
		assertFalse(main.findViewById(R.id.ai_n3).isEnabled());
		assertFalse(main.findViewById(R.id.gt_block).isEnabled());
		click(R.id.newgame_btn);
		// Starting the game logs an analytics event named after the rule.
		assertTrue(logs("FlurryAgent").contains("event block"));
		assertNotNull(main.findViewById(R.id.gameView));

		controller.pause();
		SettingsManager settings = main.settingsManager;
		// Pausing the activity saves the game, with the chosen 3 opponents and the rule that the
		// block button sets, 1.
		assertEquals("3", settings.getString(Constants.PREFS_BOARD_AI));
		assertEquals("1", settings.getString(Constants.PREFS_BOARD_GAME_TYPE));
	}

	@Test
	public void howToPlayOpensItsPageAndBackReturnsToTheMenu() throws Exception {
		startOnMenu();
		click(R.id.howtoBtn);
		assertEquals("file:///android_asset/index.html", webPage());
		main.getAssets().open("index.html").close();
		key(KeyEvent.KEYCODE_BACK);
		assertNotNull(main.findViewById(R.id.playBtn));
	}

	@Test
	public void optionsChangeShowTheirStateAndAreKeptAcrossRuns() {
		startOnMenu();
		click(R.id.optionsBtn);
		Button sound = main.findViewById(R.id.soundBtn);
		Button moves = main.findViewById(R.id.opt_moves);
		// Each label names the state a click switches to: sound_off shows while sound is on, and
		// the 100-point limit, the current one, is disabled.
		assertEquals(main.getString(R.string.sound_off), sound.getText());
		assertEquals(main.getString(R.string.opt_hig_moves_off), moves.getText());
		assertFalse(main.findViewById(R.id.opt_score100).isEnabled());
		sound.performClick();
		moves.performClick();
		click(R.id.opt_score200);
		assertEquals(main.getString(R.string.sound_on), sound.getText());
		assertEquals(main.getString(R.string.opt_hig_moves_on), moves.getText());
		key(KeyEvent.KEYCODE_BACK);
		assertNotNull(main.findViewById(R.id.playBtn));

		// Destroying the activity and starting again proves that the choices come back from
		// storage.
		controller.pause().stop().destroy();
		startOnMenu();
		click(R.id.optionsBtn);
		assertEquals(main.getString(R.string.sound_on), ((Button) main.findViewById(R.id.soundBtn)).getText());
		assertEquals(main.getString(R.string.opt_hig_moves_on), ((Button) main.findViewById(R.id.opt_moves)).getText());
		assertTrue(main.findViewById(R.id.opt_score100).isEnabled());
		assertFalse(main.findViewById(R.id.opt_score200).isEnabled());
		// Stored values after the clicks: 200 points, with sound and move highlighting both off.
		assertEquals(200, main.settingsManager.getMaxScore());
		assertFalse(main.settingsManager.getSound());
		assertFalse(main.settingsManager.getHighMoves());
	}

	@Test
	public void backOnTheMenuClosesTheApp() {
		startOnMenu();
		key(KeyEvent.KEYCODE_BACK);
		// Back on the menu finishes the activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void stopReleasesTheScreenAndEndsTheAnalyticsSessionAndResumeTakesItAgain() {
		startOnMenu();
		controller.pause().stop();
		// Stopping releases the wake lock and ends the analytics session; resuming takes the lock
		// again.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(logs("FlurryAgent").contains("session end"));
		controller.restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void gameHasAnAdBannerUnderTheBoard() {
		startOnMenu();
		click(R.id.playBtn);
		click(R.id.newgame_btn);
		LinearLayout ads = main.findViewById(R.id.ads_layout);
		// The game layout's ad container holds exactly one banner, which starts loading its ad
		// unit at once.
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertTrue(logs("AdView").get(0).startsWith("load AD_UNIT_ID_PLACEHOLDER_"));
	}
}
