/*
 * Tests for the house-ad dialog the menu shows. They run a Python HTTP server as a separate
 * process on this machine, wait for the background download to reach the UI thread, then read the
 * stored preference status and count the feed requests in the server's log. One test follows a
 * user through Later, Buy, the countdown after buying and Never; the other checks that the menu
 * still works when no server answers.
 */
package domino.ndroidz.com.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import domino.ndroidz.com.Main;
import domino.ndroidz.com.R;
import domino.ndroidz.com.controllers.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerSystemTest {

	private Process server;
	private File serverLog;
	private Main main;

	/** Serves the stand-in feed as the README says; the hosts file in pom.xml points ads.example here. */
	private void serve() throws Exception {
		serverLog = File.createTempFile("adserver", ".log");
		server = new ProcessBuilder("python3", "-m", "http.server", "80", "--bind", "127.0.0.1", "--directory", "stubs/adserver")
				.redirectErrorStream(true).redirectOutput(serverLog).start();
		// Polls up to 100 times at 100 ms, about ten seconds, until a connection to port 80
		// succeeds.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		fail("no server");
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			// Waiting for the process to exit frees port 80 before the next test starts its own
			// server.
			server.destroy();
			server.waitFor();
		}
	}

	private void openMenu() {
		if (main == null) {
			new SettingsManager(RuntimeEnvironment.getApplication()).setRestoredState(true);
			main = Robolectric.buildActivity(Main.class).setup().get();
		} else {
			// Later calls go to options and back, so the menu is shown again and runs its ad check
			// once more.
			main.findViewById(R.id.optionsBtn).performClick();
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	/** Lets the downloads finish and their results reach the UI thread; the dialog they show, if any. */
	private AlertDialog awaitDialog(int tries) throws Exception {
		for (int i = 0; i < tries; i++) {
			// The downloads run on other threads, so real time has to pass before idling the main
			// looper can deliver their results.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing())
				return dialog;
		}
		return null;
	}

	private int status() {
		SharedPreferences prefs = main.getSharedPreferences("bannersystemPREFS", 0);
		// -1 means the status has never been stored.
		return prefs.getInt("bannersystemSTATUS", -1);
	}

	private long feedRequests() throws IOException {
		return Files.readAllLines(serverLog.toPath()).stream().filter(l -> l.contains("GET /ads/index.php?id=5&screen=")).count();
	}

	@Test
	public void menuShowsTheFeedsHouseAdAndKeepsTheChoice() throws Exception {
		serve();
		openMenu();
		AlertDialog dialog = awaitDialog(200);
		assertNotNull(dialog);
		assertEquals("Play without ads: get the ad-free version.", ((TextView) dialog.findViewById(R.id.banner_tv)).getText().toString());
		assertEquals(240, ((ImageView) dialog.findViewById(R.id.banner_iv)).getDrawable().getIntrinsicWidth());
		dialog.findViewById(R.id.banner_btn_later).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, status());

		openMenu();
		dialog = awaitDialog(200);
		// Buy stores status 0 and opens the store listing as a browsable intent.
		dialog.findViewById(R.id.banner_btn_buy).performClick();
		assertEquals(0, status());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=dominofull.ndroidz.com", intent.getDataString());
		assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));

		for (int i = 0; i < 11; i++)
			openMenu();
		// Only two feed requests were made (the first two menus), so the eleven menus shown after
		// buying just counted down without fetching.
		assertEquals("bought: the menus only counted", 2, feedRequests());
		assertEquals("the count ran out", 1, status());
		openMenu();
		dialog = awaitDialog(200);
		dialog.findViewById(R.id.banner_btn_never).performClick();
		assertEquals(2, status());
		openMenu();
		// After Never, the next menu shows no dialog, and the count stays at 3 because it makes no
		// new request.
		assertNull(awaitDialog(20));
		assertEquals(3, feedRequests());
	}

	@Test
	public void withoutAServerTheMenuShowsNoHouseAd() throws Exception {
		openMenu();
		// Forty tries at 50 ms give about two seconds for a dialog to appear.
		assertNull(awaitDialog(40));
		assertNotNull(main.findViewById(R.id.playBtn));
	}
}
