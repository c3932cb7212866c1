/*
 * Runs a domino game as a single Activity that swaps whole content layouts for the menu, new-game
 * setup, options, help pages and the board. Whichever screen is up is recorded in currentView, so
 * onKeyDown can route the back and menu keys. onCreate makes the window fullscreen, records the
 * screen height and takes a bright-screen wake lock. onResume then plays a splash before the menu,
 * unless SettingsManager reports a restored state. Choices on the setup screen are held in numAI
 * and gameType until showGame hands them to a freshly inflated GameView, while option buttons
 * write straight to SettingsManager.
 */
package domino.ndroidz.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import domino.ndroidz.com.controllers.SettingsManager;
import domino.ndroidz.com.view.GameView;
import domino.ndroidz.com.widget.BannerSystem;
import domino.ndroidz.com.widget.SplashView;

import java.util.Random;

public class Main extends Activity {

	/**
	 * Screen tags stored in currentView and switched on in onKeyDown; MAIN_VIEW reaches that
	 * switch's default branch, so back on the menu finishes the Activity.
	 */
	private static final int MAIN_VIEW = 0;
	private static final int GAME_VIEW = 1;
	private static final int HOWTO_VIEW = 2;
	private static final int START_NEW_GAME_VIEW = 3;
	private static final int OPTION_VIEW = 4;
	/**
	 * Starts at 0, equal to MAIN_VIEW, before any show method has run.
	 */
	private int currentView;
	public GameView gameView;
	/**
	 * Full display height in pixels, read once in onCreate and given to every new GameView.
	 */
	private int screenHeight;
	private WakeLock wakeLock;
	private BannerSystem bannerSystem;
	/**
	 * Opponent count, from 1 to 3, picked on the setup screen and reset to 1 each time that screen
	 * is shown.
	 */
	private int numAI = 1;
	private int gameType = 3;// 1-Block, 2-Draw, 3-Muggins
	/**
	 * Screen that back returns to from a help page, either MAIN_VIEW or START_NEW_GAME_VIEW; its
	 * default 0 means the menu.
	 */
	private int helpBack;
	public SettingsManager settingsManager;
	/**
	 * Shared across instances and used only to pick which ad unit a banner loads.
	 */
	private static Random rand = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before any setContentView call, which is why it
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-bright lock keeps the display lit for as long as it is held; onStop lets it go
		// and onResume takes it again.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "domino");
		wakeLock.acquire();
		settingsManager = new SettingsManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the lock is released in onStop, so take it again when coming back
		if (!wakeLock.isHeld())
			wakeLock.acquire();
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PLACEHOLDER");
		// With a restored game the splash is skipped and the menu opens at once.
		if (!settingsManager.getRestoredState()) {
			setContentView(R.layout.splash);
			SplashView splash = (SplashView) findViewById(R.id.splashView);
			splash.setOnSplashFinish(new SplashView.OnSplashFinish() {
				@Override
				public void onFinish() {
					showMenu();
				}
			});
		} else {
			showMenu();
		}
	}

	@Override
	protected void onPause() {

		// Only a board that is currently showing is told to stop; on other screens gameView may
		// hold a view from an earlier layout.
		if (currentView == GAME_VIEW && gameView != null)
			gameView.onStop();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Any exception here is swallowed so that the analytics session still ends and
		// super.onStop still runs.
		try {
			if (wakeLock.isHeld())
				wakeLock.release();
			if (bannerSystem != null)
				bannerSystem.onStop();
		} catch (Exception ee) {
		}
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * Every call inflates a new game layout and a new GameView, so board state lives in that view
	 * and SettingsManager, not in this Activity.
	 */
	private void showGame() {
		currentView = GAME_VIEW;
		setContentView(R.layout.game);
		gameView = (GameView) findViewById(R.id.gameView);
		gameView.setScreenHeight(screenHeight);
		gameView.setNumAi(numAI);
		gameView.setGameType(gameType);
		gameView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean b = true;
				// Only the finger-up of a touch leaves for the menu, and only while the board
				// reports isBackToMenu. Every other event, including the down and move of that
				// same touch, is forwarded to the board.
				if (event.getAction() == MotionEvent.ACTION_UP && gameView.isBackToMenu()) {
					showMenu();
				} else {
					b = gameView.onTouchEvent(event);
				}
				return b;
			}
		});
		loadAds();
	}
	
	/**
	 * Adds a new banner to the freshly inflated ads_layout on each showGame, so it relies on that
	 * layout already being set.
	 */
	private void loadAds(){
		//// ADS IMPLEMENTATION
		AdView adView = new AdView(this);
		// nextInt(100) returns 0 to 99, and the values 0 to 39 pick the first unit. About 40 of
		// every 100 loads therefore use the first unit and 60 use the second.
		if (rand.nextInt(100)<40)
			adView.setAdUnitId("AD_UNIT_ID_PLACEHOLDER_1");
		else
			adView.setAdUnitId("AD_UNIT_ID_PLACEHOLDER_2");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ads_layout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Works as two radio groups: the chosen button is disabled and its siblings enabled, while the
	 * click writes numAI or gameType.
	 */
	private void showNewGame() {
		currentView = START_NEW_GAME_VIEW;
		setContentView(R.layout.newgame_screen);
		Button playBtn = (Button) findViewById(R.id.newgame_btn);
		playBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logs one analytics event named for the chosen type; a value outside 1 to 3 logs
				// nothing.
				switch (gameType) {
				case 1:
					FlurryAgent.onEvent("block");
					break;
				case 2:
					FlurryAgent.onEvent("draw");
					break;
				case 3:
					FlurryAgent.onEvent("muggins");
					break;
				}
				// Clears the restored flag that showMenu uses to hide Continue, before the new
				// board is built.
				settingsManager.setRestoredState(false);
				showGame();
			}
		});
		final Button ai1 = (Button) findViewById(R.id.ai_n1);
		final Button ai2 = (Button) findViewById(R.id.ai_n2);
		final Button ai3 = (Button) findViewById(R.id.ai_n3);
		final Button gt1 = (Button) findViewById(R.id.gt_block);
		final Button gt2 = (Button) findViewById(R.id.gt_draw);
		final Button gt3 = (Button) findViewById(R.id.gt_muggins);
		Button blockInfo = (Button) findViewById(R.id.block_info);
		Button drawInfo = (Button) findViewById(R.id.draw_info);
		Button mugInfo = (Button) findViewById(R.id.mug_info);
		blockInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Setting helpBack after the screen switch is harmless, since showHowTo never
				// reads it.
				showHowTo("file:///android_asset/block.html");
				helpBack = START_NEW_GAME_VIEW;
			}
		});
		drawInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHowTo("file:///android_asset/draw.html");
				helpBack = START_NEW_GAME_VIEW;
			}
		});
		mugInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHowTo("file:///android_asset/muggins.html");
				helpBack = START_NEW_GAME_VIEW;
			}
		});
		ai1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ai2.setEnabled(true);
				ai3.setEnabled(true);
				ai1.setEnabled(false);
				numAI = 1;
			}
		});
		ai2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ai1.setEnabled(true);
				ai3.setEnabled(true);
				ai2.setEnabled(false);
				numAI = 2;
			}
		});
		ai3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ai1.setEnabled(true);
				ai2.setEnabled(true);
				ai3.setEnabled(false);
				numAI = 3;
			}
		});
		gt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gt1.setEnabled(false);
				gt2.setEnabled(true);
				gt3.setEnabled(true);
				gameType = 1;
			}
		});
		gt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gt1.setEnabled(true);
				gt2.setEnabled(false);
				gt3.setEnabled(true);
				gameType = 2;
			}
		});
		gt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gt1.setEnabled(true);
				gt2.setEnabled(true);
				gt3.setEnabled(false);
				gameType = 3;
			}
		});
		// These four lines run on every visit, so the screen always opens on one opponent and
		// muggins, whatever was picked before.
		ai1.setEnabled(false);
		gt3.setEnabled(false);
		numAI = 1;
		gameType = 3;
	}

	/**
	 * Each toggle's label comes from the string resource named for the state opposite to the
	 * stored setting. The same choice is made both at setup and after each click, so the two paths
	 * must stay in step.
	 */
	private void showOptions() {
		currentView = OPTION_VIEW;
		setContentView(R.layout.options);
		final Button sound = (Button) findViewById(R.id.soundBtn);
		sound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (settingsManager.getSound()) {
					settingsManager.setSound(false);
					sound.setText(getString(R.string.sound_on));
				} else {
					settingsManager.setSound(true);
					sound.setText(getString(R.string.sound_off));
				}
			}
		});
		if (settingsManager.getSound()) {
			sound.setText(getString(R.string.sound_off));
		} else {
			sound.setText(getString(R.string.sound_on));
		}
		final Button moves = (Button) findViewById(R.id.opt_moves);
		moves.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (settingsManager.getHighMoves()) {
					settingsManager.setHighMoves(false);
					moves.setText(getString(R.string.opt_hig_moves_on));
				} else {
					settingsManager.setHighMoves(true);
					moves.setText(getString(R.string.opt_hig_moves_off));
				}
			}
		});
		if (settingsManager.getHighMoves()) {
			moves.setText(getString(R.string.opt_hig_moves_off));
		} else {
			moves.setText(getString(R.string.opt_hig_moves_on));
		}

		// Score buttons follow the same rule as the setup groups: the stored target's button is
		// disabled and the others are enabled.
		final Button b100 = (Button) findViewById(R.id.opt_score100);
		final Button b150 = (Button) findViewById(R.id.opt_score150);
		final Button b200 = (Button) findViewById(R.id.opt_score200);
		final Button b250 = (Button) findViewById(R.id.opt_score250);
		b100.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				b100.setEnabled(false);
				b150.setEnabled(true);
				b200.setEnabled(true);
				b250.setEnabled(true);
				settingsManager.setMaxScore(100);
			}
		});
		b150.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				b100.setEnabled(true);
				b150.setEnabled(false);
				b200.setEnabled(true);
				b250.setEnabled(true);
				settingsManager.setMaxScore(150);
			}
		});
		b200.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				b100.setEnabled(true);
				b150.setEnabled(true);
				b200.setEnabled(false);
				b250.setEnabled(true);
				settingsManager.setMaxScore(200);
			}
		});
		b250.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				b100.setEnabled(true);
				b150.setEnabled(true);
				b200.setEnabled(true);
				b250.setEnabled(false);
				settingsManager.setMaxScore(250);
			}
		});
		// Mirrors the click handlers, so it writes the same value back. A stored score other than
		// the four listed leaves all four buttons enabled.
		switch (settingsManager.getMaxScore()) {
		case 100:
			b100.setEnabled(false);
			b150.setEnabled(true);
			b200.setEnabled(true);
			b250.setEnabled(true);
			settingsManager.setMaxScore(100);
			break;
		case 150:
			b100.setEnabled(true);
			b150.setEnabled(false);
			b200.setEnabled(true);
			b250.setEnabled(true);
			settingsManager.setMaxScore(150);
			break;
		case 200:
			b100.setEnabled(true);
			b150.setEnabled(true);
			b200.setEnabled(false);
			b250.setEnabled(true);
			settingsManager.setMaxScore(200);
			break;
		case 250:
			b100.setEnabled(true);
			b150.setEnabled(true);
			b200.setEnabled(true);
			b250.setEnabled(false);
			settingsManager.setMaxScore(250);
			break;
		}
	}

	/**
	 * Replaces the whole content with a new WebView each time; the url points at an HTML file in
	 * the app's assets.
	 */
	private void showHowTo(String url) {
		currentView = HOWTO_VIEW;
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(url);
	}

	/**
	 * Builds a new BannerSystem on every visit to the menu, and onStop stops only the most recent
	 * one.
	 */
	private void showMenu() {
		currentView = MAIN_VIEW;
		setContentView(R.layout.main);
		bannerSystem = new BannerSystem(this);
		Button newGame = (Button) findViewById(R.id.playBtn);
		newGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showNewGame();
			}
		});
		Button howto = (Button) findViewById(R.id.howtoBtn);
		howto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHowTo("file:///android_asset/index.html");
				helpBack = MAIN_VIEW;
			}
		});
		Button continueBtn = (Button) findViewById(R.id.continueBtn);
		continueBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showGame();
			}
		});
		// Continue hands GameView the current opponent count and game type; it puts back the saved
		// match's own.
		if (!settingsManager.getRestoredState()) {
			continueBtn.setVisibility(View.GONE);
		}
		Button options = (Button) findViewById(R.id.optionsBtn);
		options.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOptions();
			}
		});
		Button adFree = (Button) findViewById(R.id.adfree_btn);
		adFree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    Intent intent = new Intent(Intent.ACTION_VIEW);
			    // Opens the store listing for the package id given in this market URI through an
			    // ACTION_VIEW intent.
			    intent.setData(Uri.parse("market://details?id=dominofull.ndroidz.com"));
			    startActivity(intent);
			}
		});
		adFree.setBackgroundDrawable(null);
	}

	/**
	 * Back and menu are always consumed, and every other key returns false so the system handles
	 * it. On the board a press pauses the game instead of leaving, and on a help page it returns
	 * to the screen recorded in helpBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			handled = true;
			switch (currentView) {
			case GAME_VIEW:
				if (gameView != null)
					gameView.setPause();
				break;
			case START_NEW_GAME_VIEW:
				showMenu();
				break;
			case OPTION_VIEW:
				showMenu();
				break;
			case HOWTO_VIEW:
				if (helpBack == START_NEW_GAME_VIEW)
					showNewGame();
				else if (helpBack == MAIN_VIEW)
					showMenu();
				break;
			default:
				finish();
			}
		}
		return handled;
	}
}
