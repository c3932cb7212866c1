/*
 * Robolectric tests that drive the real game screen the way a player would: each test opens the
 * menu, picks opponents and rule, then taps hand tiles, end arrows and on-screen buttons through
 * dispatched touch events. After a tap, the looper is idled so that the opponents' delayed moves
 * run. Asserts then read the shared Board and GameView fields, and the shadows of the canvas and
 * sound pool. Each test starts its own activity through start, which must run before any other
 * helper because they all use main, view and board.
 */
package domino.ndroidz.com.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import domino.ndroidz.com.Main;
import domino.ndroidz.com.R;
import domino.ndroidz.com.controllers.SettingsManager;
import domino.ndroidz.com.core.Board;
import domino.ndroidz.com.objects.Domino;
import domino.ndroidz.com.widget.VButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	/**
	 * Kept so a test can pause, stop and restart the same activity, which is how leaving and
	 * coming back is simulated.
	 */
	private ActivityController<Main> controller;
	private Main main;
	private GameView view;
	private Board board;

	/** Opens the app on the menu (a saved flag skips the splash), then New game, the choices and Play. */
	private void start(int opponents, int rule) {
		new SettingsManager(RuntimeEnvironment.getApplication()).setRestoredState(true);
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		click(R.id.playBtn);
		click(opponents);
		click(rule);
		click(R.id.newgame_btn);
		// Ten seconds of looper time lets the deal and any opening moves the opponents make finish
		// before the test reads the view.
		idle();
		view = main.gameView;
		board = view.board;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	private void tap(Rect r) {
		// The down and up share one timestamp and land one pixel inside the top-left corner, so
		// the touch falls within the rect even if its edges are exclusive.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.left + 1, r.top + 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.left + 1, r.top + 1, 0));
	}

	private void tapButton(VButton b) {
		tap(new Rect(b.getX(), b.getY(), b.getX() + b.getWidth(), b.getY() + b.getHeight()));
	}

	private static Domino d(int n1, int n2) {
		Domino d = new Domino();
		d.setN1(n1);
		d.setN2(n2);
		return d;
	}

	private void hand(List<Domino> hand, Domino... tiles) {
		hand.clear();
		hand.addAll(Arrays.asList(tiles));
	}

	private List<String> drawnTexts() {
		// A fresh 320 by 420 canvas each time; the legacy canvas shadow records every drawText
		// call in order, and this method returns those strings.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowLegacyCanvas shadow = Shadow.extract(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}

	/** Plays your turns by touch, the first tile that fits at the first end offered, else the boneyard. */
	private void playHand() {
		// The cap of 500 steps keeps a hand that never ends from looping forever; the caller's
		// partOver assert then fails.
		for (int step = 0; step < 500 && !view.partOver; step++) {
			// Any turn but 0 belongs to an opponent, so the looper is idled until play comes back
			// to the player.
			if (view.turn != 0) {
				idle();
				continue;
			}
			List<Domino> my = board.getMy();
			int fit = -1;
			for (int i = 0; i < my.size() && fit < 0; i++)
				if (board.canMove(my.get(i)))
					fit = i;
			// No tile fits either end, so the boneyard button is tapped; under the block rule the
			// test expects this to pass.
			if (fit < 0) {
				tapButton(view.deckButton);
			} else {
				tap(view.handRect(fit));
				// A non-null pending means the tile fits both ends and the view is waiting for an
				// end to be chosen.
				if (view.pending != null)
					tap(view.arrowRect(view.choices.first()));
			}
		}
	}

	private void assertTableShowsBoardScores() {
		List<String> texts = drawnTexts();
		assertTrue(texts.contains(main.getString(R.string.gm_part_over)));
		// Rows follow the total title as groups of three texts (name, points this hand, match
		// total), one group per player with the player first. With one opponent that is the six
		// texts after the title.
		int i = texts.indexOf(main.getString(R.string.gm_title_total));
		String[] names = {"You", board.getAiName(), board.getAi2Name(), board.getAi3Name()};
		int[] hand = {board.getMatchScoreMy(), board.getMatchScoreAi(), board.getMatchScoreAi2(), board.getMatchScoreAi3()};
		int[] total = {board.getScoreMy(), board.getScoreAi(), board.getScoreAi2(), board.getScoreAi3()};
		for (int p = 0; p <= board.getNumAi(); p++)
			assertEquals(Arrays.asList(names[p], "" + hand[p], "" + total[p]), texts.subList(i + 1 + 3 * p, i + 4 + 3 * p));
	}

	@Test
	public void handsOfEveryRuleArePlayedToTheEndWithOneAndThreeOpponents() {
		// Two opponent counts times three rules give six hands, each in a newly built activity.
		for (int opponents : new int[] {R.id.ai_n1, R.id.ai_n3}) {
			for (int rule : new int[] {R.id.gt_block, R.id.gt_draw, R.id.gt_muggins}) {
				start(opponents, rule);
				// One opponent deals 7 tiles to each hand, three opponents deal 5.
				assertEquals(opponents == R.id.ai_n1 ? 7 : 5, board.getMy().size());
				playHand();
				assertTrue(view.partOver);
				assertTrue(board.getMy().isEmpty() || board.getAi().isEmpty() || board.getAi2().isEmpty()
						|| board.getAi3().isEmpty() || board.isBlock());
				assertTableShowsBoardScores();
			}
		}
	}

	@Test
	public void tileFittingNowhereStaysAndTileFittingTwoEndsAsksWhich() {
		start(R.id.ai_n1, R.id.gt_draw);
		// The board starts as [3|5], with open ends 3 and 5.
		board.putDominoToBoard(d(3, 5), 0);
		hand(board.getMy(), d(6, 6), d(3, 5));
		// [6|6] matches neither 3 nor 5, so the tap must leave the hand, turn and pending
		// untouched.
		tap(view.handRect(0));
		assertEquals(2, board.getMy().size());
		assertEquals(0, view.turn);
		assertNull(view.pending);

		// [3|5] matches both ends, so the view offers end 1 and end 2 instead of playing at once.
		tap(view.handRect(1));
		assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(view.choices));
		assertEquals(2, board.getMy().size());
		// Choosing end 2, the one showing 5, lays the tile turned as [5|3], so that end now shows
		// 3.
		tap(view.arrowRect(2));
		assertEquals(1, board.getMy().size());
		assertEquals("[[3|5], [5|3]]", board.getBoard().toString());
		assertEquals(3, board.getN2());
		assertEquals(1, view.turn);
		assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.put_domino));
	}

	@Test
	public void drawRuleDrawsFromTheBoneyardUntilATileFits() {
		start(R.id.ai_n1, R.id.gt_draw);
		hand(board.getMy(), d(6, 6), d(1, 2));
		hand(board.getAi(), d(6, 5), d(0, 0));
		tap(view.handRect(0));
		idle();
		assertEquals(0, view.turn);
		// The boneyard is set after the opening exchange; only [3|5] can match the 5 left by the
		// opponent's [6|5].
		board.setRecycle(new java.util.concurrent.CopyOnWriteArrayList<Domino>(Arrays.asList(d(0, 1), d(3, 5), d(4, 4))));
		tapButton(view.deckButton);
		// Each deck tap draws one tile while nothing in hand fits: the hand grows from 1 to 2 to
		// 3.
		assertEquals(2, board.getMy().size());
		tapButton(view.deckButton);
		assertEquals(3, board.getMy().size());
		tapButton(view.deckButton);
		assertEquals("a fitting tile stops the drawing", 3, board.getMy().size());
		assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.draw_domino));
	}

	@Test
	public void blockRulePassesAndABlockedHandEndsThenATapDealsTheNext() {
		start(R.id.ai_n1, R.id.gt_block);
		// After [6|6] the opponent plays [6|5], then [6|4]. [2|3] never fits, so the player passes
		// twice, and [1|1] leaves the opponent stuck as well.
		hand(board.getMy(), d(6, 6), d(2, 3));
		hand(board.getAi(), d(6, 5), d(6, 4), d(1, 1));
		tap(view.handRect(0));
		idle();
		assertTrue(view.partOver);
		assertEquals("you passed twice", 1, board.getMy().size());
		assertEquals(0, board.getScoreMy());
		// 7 matches the pips left in hands: 5 on [2|3] plus 2 on [1|1].
		assertEquals(7, board.getScoreAi());
		assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.lose));

		// While the hand-over table is shown, any tap deals the next hand, and the match scores
		// are kept.
		tap(view.handRect(0));
		assertFalse(view.partOver);
		assertTrue(board.getBoard().isEmpty());
		assertEquals(7, board.getMy().size());
		assertEquals(7, board.getScoreAi());
	}

	@Test
	public void mugginsScoresOpenEndsAddingUpToAMultipleOfFive() {
		start(R.id.ai_n1, R.id.gt_muggins);
		// Playing [2|3] first leaves open ends 2 and 3, which add up to 5, so the player scores 5.
		hand(board.getMy(), d(2, 3), d(1, 1));
		hand(board.getAi(), d(3, 4), d(6, 6));
		tap(view.handRect(0));
		assertEquals(5, board.getScoreMy());
		idle();
		// The opponent can only lay [3|4] on the 3, leaving ends 2 and 4, which add up to 6.
		assertEquals("ends 2 and 4 score nothing", 0, board.getScoreAi());
	}

	@Test
	public void matchReachingTheLimitShowsTheTableSavesNothingAndATapReturnsToTheMenu() {
		start(R.id.ai_n1, R.id.gt_block);
		// With the score already at 99, winning this one-tile hand ends the match rather than just
		// the hand.
		board.setScoreMy(99);
		hand(board.getMy(), d(2, 3));
		tap(view.handRect(0));
		assertTrue(view.matchOver);
		assertTableShowsBoardScores();
		assertFalse(main.settingsManager.getRestoredState());
		// Stopping the view after the match has ended must still leave no saved state, so Continue
		// stays hidden.
		view.onStop();
		assertFalse(main.settingsManager.getRestoredState());

		tap(view.handRect(0));
		assertNotNull(main.findViewById(R.id.playBtn));
		assertEquals(View.GONE, main.findViewById(R.id.continueBtn).getVisibility());
	}

	@Test
	public void pauseStopsPlayAndItsMenuResumesOrLeaves() {
		start(R.id.ai_n1, R.id.gt_draw);
		tap(view.handRect(0));
		// Back pauses the game after the first move, while it is the opponent's turn; idling shows
		// the opponent does not move while paused.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(view.paused);
		idle();
		assertEquals("opponents wait", 1, view.turn);
		tapButton(view.resumeButton);
		assertFalse(view.paused);
		idle();
		assertEquals(0, view.turn);
		// After resuming, the opponent has either laid a tile or drawn from the boneyard.
		assertTrue(board.getBoard().size() >= 2 || board.getAi().size() > 7);

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		tapButton(view.menuButton);
		assertEquals(View.VISIBLE, main.findViewById(R.id.continueBtn).getVisibility());
	}

	@Test
	public void leavingSavesTheMatchAndContinueBringsItBack() {
		start(R.id.ai_n3, R.id.gt_draw);
		tap(view.handRect(0));
		idle();
		board.setScoreAi2(15);
		// Board text, turn and two scores form a snapshot that must come back unchanged after a
		// restart.
		String saved = board.toString() + view.turn + board.getScoreMy() + board.getScoreAi2();
		// Pausing and stopping the activity is where the match gets saved; restart and resume
		// bring the menu back with Continue.
		controller.pause().stop();
		controller.restart().resume();
		click(R.id.continueBtn);
		view = main.gameView;
		board = view.board;
		assertEquals(saved, board.toString() + view.turn + board.getScoreMy() + board.getScoreAi2());
		assertEquals(3, board.getNumAi());
		assertEquals(2, board.getGameType());
		// The restored match must stay playable to the end of the hand, not just display
		// correctly.
		playHand();
		assertTrue(view.partOver);
		int totals = board.getScoreMy() + board.getScoreAi() + board.getScoreAi2() + board.getScoreAi3();

		// Leaving from the hand-over table and continuing should start the next hand with the same
		// score totals.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tapButton(view.menuButton);
		click(R.id.continueBtn);
		view = main.gameView;
		board = view.board;
		assertFalse("left on the Part over table, it goes on with the next hand", view.partOver);
		assertTrue(board.getBoard().isEmpty());
		assertEquals(totals, board.getScoreMy() + board.getScoreAi() + board.getScoreAi2() + board.getScoreAi3());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tapButton(view.menuButton);
		// Starting a new game must discard the saved match: the flag is cleared and scores start
		// again from 0.
		click(R.id.playBtn);
		click(R.id.newgame_btn);
		assertFalse(main.settingsManager.getRestoredState());
		assertEquals(0, main.gameView.board.getScoreAi2());
	}

	@Test
	public void soundAndHighlightFollowTheOptions() {
		start(R.id.ai_n1, R.id.gt_draw);
		// With highlighting on, playable tiles are marked with drawRect calls, so the count is
		// above 0.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		assertTrue(((ShadowLegacyCanvas) Shadow.extract(canvas)).getRectPaintHistoryCount() > 0);

		// Both options are read at draw and play time, so changing them on the live view takes
		// effect without restarting.
		main.settingsManager.setSound(false);
		main.settingsManager.setHighMoves(false);
		canvas = new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		assertEquals(0, ((ShadowLegacyCanvas) Shadow.extract(canvas)).getRectPaintHistoryCount());
		tap(view.handRect(0));
		assertEquals(1, board.getBoard().size());
		assertFalse(shadowOf(view.soundPool).wasResourcePlayed(R.raw.put_domino));
	}
}
