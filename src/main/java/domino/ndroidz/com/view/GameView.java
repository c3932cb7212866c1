/*
 * Runs a match on a Board: it deals hands, passes turns between you and the opponents, scores each
 * hand, and ends the match once any total reaches the score limit from the settings. Opponent
 * moves run as a delayed Runnable on the main Handler, and your moves come from taps in
 * onTouchEvent. Both paths meet in play, which places a tile, adds Muggins points and then hands
 * over to nextTurn or endHand. The flags paused, partOver and matchOver decide what a tap or a
 * queued opponent move may do. save and restore write and read the table, hands, turn and scores
 * as semicolon-joined text. handRect and layoutTable give one layout that drawing and touches
 * share.
 */
package domino.ndroidz.com.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import domino.ndroidz.com.Main;
import domino.ndroidz.com.R;
import domino.ndroidz.com.controllers.SettingsManager;
import domino.ndroidz.com.core.Board;
import domino.ndroidz.com.core.Constants;
import domino.ndroidz.com.core.Utils;
import domino.ndroidz.com.objects.Domino;
import domino.ndroidz.com.widget.VButton;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game screen: plays a match on core.Board, which holds every rule, draws it and takes your
 * touches. The opponents move in turn through a Handler on the UI thread.
 */
public class GameView extends View {

	/**
	 * Milliseconds between handing the turn to an opponent and its move.
	 */
	private static final int AI_DELAY = 700;
	/**
	 * Pixel spacing between hand tiles, around the table and between the two pause buttons.
	 */
	private static final int GAP = 4;
	private static final int TABLE_COLOR = Color.rgb(27, 94, 32);
	/**
	 * putDominoToBoard's end for a canMoveParts part, by part % 4: parts 1 and 5 go left (1), 3
	 * and 7 right (2), 2 and 6 up (3), 4 and 8 down (4).
	 */
	private static final int[] POSITION = {4, 1, 3, 2};
	/**
	 * Art for one tile half, indexed by pip value; drawTile uses the pip itself as the index, so
	 * pips must lie in 0 to 6.
	 */
	private static final int[] HALVES = {R.drawable.domino0, R.drawable.domino1, R.drawable.domino2,
			R.drawable.domino3, R.drawable.domino4, R.drawable.domino5, R.drawable.domino6};
	private static final int[] SMALL_HALVES = {R.drawable.domino_s0, R.drawable.domino_s1, R.drawable.domino_s2,
			R.drawable.domino_s3, R.drawable.domino_s4, R.drawable.domino_s5, R.drawable.domino_s6};

	/**
	 * Holds the tiles, open ends and scores; this view keeps the turn order and decides when a
	 * hand ends.
	 */
	final Board board = new Board();
	private final SettingsManager settings;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Bitmap[] halves = new Bitmap[7];
	private final Bitmap[] smallHalves = new Bitmap[7];
	private final Bitmap arrow;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(3).build();
	private final int soundPut, soundDraw, soundLose;
	final VButton deckButton, resumeButton, menuButton;

	/**
	 * numAi and gameType keep these defaults only until Main calls setNumAi and setGameType.
	 */
	private int screenHeight, numAi = 1, gameType = 3;
	/**
	 * Whose move it is: 0 is you, 1 to numAi the opponents.
	 */
	int turn;
	/**
	 * paused holds back opponent moves and sends touches to the pause buttons, and partOver waits
	 * for a tap to deal again. matchOver is never cleared in this class, so once it is set every
	 * tap goes back to the menu.
	 */
	boolean paused, partOver, matchOver;
	/**
	 * Read by the caller through isBackToMenu; set by the menu button or by a tap after the match
	 * ends.
	 */
	private boolean backToMenu;
	/**
	 * A tile of yours that fits more than one end, waiting for one of the arrows at choices.
	 */
	Domino pending;
	/**
	 * Ends the pending tile fits (1 left, 2 right, 3 up, 4 down), without duplicates and in
	 * ascending order, for both the arrows and their hit tests.
	 */
	final TreeSet<Integer> choices = new TreeSet<Integer>();
	/**
	 * Table geometry set by layoutTable. unit is the short side of a table tile in pixels, lineX
	 * and lineY are the top-left of the line, and spinnerX is the centre of the spinner's column.
	 */
	private int unit, lineX, lineY, spinnerX;

	/**
	 * One shared instance, so that removeCallbacks in setPause and onStop can cancel a queued
	 * opponent move.
	 */
	private final Runnable aiTurn = new Runnable() {
		@Override
		public void run() {
			playAi();
		}
	};

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be Main, because the settings come from its settingsManager field.
		settings = ((Main) context).settingsManager;
		Resources res = getResources();
		for (int i = 0; i < 7; i++) {
			halves[i] = BitmapFactory.decodeResource(res, HALVES[i]);
			smallHalves[i] = BitmapFactory.decodeResource(res, SMALL_HALVES[i]);
		}
		// The widths of the 0 half's art give the board its tile sizes for every half.
		board.dominoW = halves[0].getWidth();
		board.dominoSmallW = smallHalves[0].getWidth();
		arrow = BitmapFactory.decodeResource(res, R.drawable.arrow);
		soundPut = soundPool.load(context, R.raw.put_domino, 1);
		soundDraw = soundPool.load(context, R.raw.draw_domino, 1);
		soundLose = soundPool.load(context, R.raw.lose, 1);

		Bitmap deck = BitmapFactory.decodeResource(res, R.drawable.deck);
		// The boneyard button shows the deck art; onDraw labels it with the number of tiles left.
		deckButton = new VButton("", res.getDimensionPixelSize(R.dimen.deck_x), res.getDimensionPixelSize(R.dimen.deck_y),
				deck.getWidth(), deck.getHeight());
		deckButton.setLayer1(deck);
		deckButton.setOnClickListener(new VButton.OnTouchListener() {
			@Override
			public void onPressed(VButton v) {
				drawTile();
			}
		});
		Bitmap menuBmp = BitmapFactory.decodeResource(res, R.drawable.menu_btn);
		Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		buttonPaint.setTextSize(res.getDimension(R.dimen.menu_pause_font_size));
		resumeButton = new VButton("Resume", 0, 0, menuBmp.getWidth(), menuBmp.getHeight());
		menuButton = new VButton("Menu", 0, 0, menuBmp.getWidth(), menuBmp.getHeight());
		for (VButton b : new VButton[] {resumeButton, menuButton}) {
			b.setLayer1(menuBmp);
			b.setPaint(buttonPaint);
		}
		resumeButton.setOnClickListener(new VButton.OnTouchListener() {
			@Override
			public void onPressed(VButton v) {
				// Resuming restarts the turn, which queues again an opponent move that setPause
				// removed. After a finished hand it waits instead for the tap that deals.
				paused = false;
				if (!partOver)
					startTurn();
			}
		});
		menuButton.setOnClickListener(new VButton.OnTouchListener() {
			@Override
			public void onPressed(VButton v) {
				// save sets the restored flag, which the menu reads to offer Continue.
				save();
				backToMenu = true;
			}
		});
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setNumAi(int numAi) {
		this.numAi = numAi;
	}

	/**
	 * Main's last setting: starts the match, or puts the saved one back when it is to be
	 * continued.
	 */
	public void setGameType(int gameType) {
		this.gameType = gameType;
		// setNumAi must come first, because a new match deals with numAi; a restored match reads
		// both values back from the save.
		if (settings.getRestoredState()) {
			restore();
		} else {
			board.initGame();
			board.setNumAi(numAi);
			newHand();
		}
	}

	public boolean isBackToMenu() {
		return backToMenu;
	}

	public void setPause() {
		paused = true;
		// A queued opponent move is cancelled. Resume is then centred just above the middle of the
		// view and Menu just below it, 2 * GAP apart.
		handler.removeCallbacks(aiTurn);
		resumeButton.setX((viewWidth() - resumeButton.getWidth()) / 2);
		resumeButton.setY(viewHeight() / 2 - resumeButton.getHeight() - GAP);
		menuButton.setX(resumeButton.getX());
		menuButton.setY(viewHeight() / 2 + GAP);
		invalidate();
	}

	/**
	 * Called when the activity pauses: stops the opponents and saves the match.
	 */
	public void onStop() {
		handler.removeCallbacks(aiTurn);
		// save writes nothing once the match is over.
		save();
	}

	private void newHand() {
		// initLevel deals the new hand; you always lead, since turn goes back to 0.
		board.initLevel(numAi, gameType);
		partOver = false;
		pending = null;
		turn = 0;
		startTurn();
	}

	private void startTurn() {
		// An opponent's turn is queued after AI_DELAY. On your turn you pass at once only when no
		// tile fits and nothing can be drawn; otherwise the game waits for a tap.
		if (turn != 0)
			handler.postDelayed(aiTurn, AI_DELAY);
		else if (!board.canMove(board.getMy()) && !canDraw())
			pass();
		invalidate();
	}

	private void nextTurn() {
		// Turns cycle through 0 to numAi; with numAi 2 the order is 0, 1, 2, 0.
		turn = (turn + 1) % (numAi + 1);
		startTurn();
	}

	private void pass() {
		// A blocked table ends the hand, so the turn does not go round with nobody able to move.
		if (board.isBlock())
			endHand();
		else
			nextTurn();
	}

	private boolean canDraw() {
		// Game type 1 never draws; the other types draw while the boneyard has tiles.
		return gameType != 1 && !board.getRecycle().isEmpty();
	}

	private List<Domino> hand(int player) {
		// Maps a turn number to its hand; any number other than 1 to 3 gives yours.
		switch (player) {
		case 1:
			return board.getAi();
		case 2:
			return board.getAi2();
		case 3:
			return board.getAi3();
		default:
			return board.getMy();
		}
	}

	private void playAi() {
		// A move queued before a pause or before the end of the hand does nothing when it runs.
		if (paused || partOver || turn == 0)
			return;
		List<Domino> hand = hand(turn);
		Domino tile = null;
		// The opponent plays the first fitting tile in hand order.
		for (Domino d : hand) {
			if (board.canMove(d)) {
				tile = d;
				break;
			}
		}
		// With no fit it draws one tile at a time, and each drawn tile stays in the hand. Drawing
		// stops at the first tile that fits or when nothing more can be drawn.
		while (tile == null && canDraw()) {
			tile = board.getDominoFromRecycle();
			hand.add(tile);
			sound(soundDraw);
			if (!board.canMove(tile))
				tile = null;
		}
		if (tile == null) {
			pass();
		} else {
			// With parts null, position 0 lets the board pick the end. Otherwise the first listed
			// part decides: if parts were {7, 1}, 7 % 4 = 3 gives POSITION[3] = 2, the right end.
			int[] parts = board.canMoveParts(tile);
			play(hand, tile, parts == null ? 0 : POSITION[parts[0] % 4]);
		}
	}

	private void play(List<Domino> hand, Domino tile, int position) {
		pending = null;
		hand.remove(tile);
		board.putDominoToBoard(tile, position);
		sound(soundPut);
		// The mover scores Muggins points only when the result is a positive multiple of 5: 10
		// scores 10, while 13 scores nothing.
		int muggins = board.getMugginsScore();
		if (muggins > 0 && muggins % 5 == 0) {
			switch (turn) {
			case 0:
				board.setScoreMy(board.getScoreMy() + muggins);
				break;
			case 1:
				board.setScoreAi(board.getScoreAi() + muggins);
				break;
			case 2:
				board.setScoreAi2(board.getScoreAi2() + muggins);
				break;
			case 3:
				board.setScoreAi3(board.getScoreAi3() + muggins);
				break;
			}
		}
		// An emptied hand or a blocked table ends the hand; otherwise the turn passes on.
		if (hand.isEmpty() || board.isBlock())
			endHand();
		else
			nextTurn();
	}

	private void endHand() {
		// calcAllScores adds this hand's points to the totals and sets the per-hand scores used
		// below and in drawPartOver.
		board.calcAllScores();
		partOver = true;
		// The losing sound plays when you scored nothing this hand while some opponent scored.
		if (board.getMatchScoreMy() == 0 && board.getMatchScoreAi() + board.getMatchScoreAi2() + board.getMatchScoreAi3() > 0)
			sound(soundLose);
		// Any player whose total reaches the limit ends the match. With the default 100, a total
		// of 95 plus a 10-point hand gives 105, which ends it.
		for (int player = 0; player <= numAi; player++)
			matchOver |= total(player) >= settings.getMaxScore();
		// Clearing the flag keeps a finished match from being offered for continuing.
		if (matchOver)
			settings.setRestoredState(false);
		invalidate();
	}

	/**
	 * Your tap on the boneyard: draws one tile while none in your hand fits.
	 */
	private void drawTile() {
		if (board.canMove(board.getMy()) || !canDraw())
			return;
		board.getMy().add(board.getDominoFromRecycle());
		sound(soundDraw);
		// If the drawn tile does not fit and nothing is left to draw, the turn passes by itself;
		// otherwise you tap again or play.
		if (!board.canMove(board.getMy()) && !canDraw())
			pass();
	}

	/**
	 * Plays your tile where it fits one end; where it fits several, shows an arrow at each.
	 */
	private void choose(Domino tile) {
		// A tile that fits no end is ignored.
		if (!board.canMove(tile))
			return;
		int[] parts = board.canMoveParts(tile);
		if (parts == null) {
			play(board.getMy(), tile, 0);
			return;
		}
		choices.clear();
		// Parts that map to the same end collapse into one choice; for example, parts 1 and 5 both
		// map to the left end.
		for (int part : parts)
			choices.add(POSITION[part % 4]);
		// A single distinct end plays at once, with no arrow.
		if (choices.size() == 1) {
			play(board.getMy(), tile, choices.first());
		} else {
			// The tile waits: onDraw shows an arrow for each choice, and the next tap settles it.
			pending = tile;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (paused) {
			// While paused, every event goes to both buttons, not only presses.
			resumeButton.onTouch(event);
			menuButton.onTouch(event);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (matchOver) {
				backToMenu = true;
			} else if (partOver) {
				newHand();
			} else if (turn == 0 && !deckButton.onTouch(event)) {
				Domino tile = pending;
				// pending is cleared first, so a tap that hits no arrow cancels the choice and may
				// pick another tile.
				pending = null;
				if (tile != null) {
					for (int position : choices) {
						if (arrowRect(position).contains(x, y)) {
							play(board.getMy(), tile, position);
							return true;
						}
					}
				}
				for (int i = 0; i < board.getMy().size(); i++) {
					// The hit test uses the same rectangles that onDraw draws the hand in.
					if (handRect(i).contains(x, y)) {
						choose(board.getMy().get(i));
						break;
					}
				}
			}
		}
		invalidate();
		return true;
	}

	private void sound(int id) {
		if (settings.getSound())
			soundPool.play(id, 1f, 1f, 1, 0, 1f);
	}

	/*
	 * SAVED GAME: tiles are written as their two pip digits, lists and values joined with ';'.
	 */

	private void save() {
		// A finished match is not saved. A finished hand is replaced first by a fresh deal, so
		// what gets written is a hand in play.
		if (matchOver)
			return;
		if (partOver)
			newHand();
		// Thirteen fields, read back by index in restore: line, up arm, down arm, boneyard, first
		// tile, four end tiles and four end values. A line [3|5][5|1] becomes 3551, and an absent
		// tile leaves its field empty.
		settings.putString(Constants.PREFS_BOARD, TextUtils.join(";", new Object[] {tiles(board.getBoard()),
				tiles(board.getBoardUp()), tiles(board.getBoardDown()), tiles(board.getRecycle()), tile(board.getFirst()),
				tile(board.getDominoN1()), tile(board.getDominoN2()), tile(board.getDominoUp()), tile(board.getDominoDown()),
				board.getN1(), board.getN2(), board.getnUp(), board.getnDown()}));
		// The four hands in player order, then whose turn it is.
		settings.putString(Constants.PREFS_BOARD2, TextUtils.join(";", new Object[] {tiles(board.getMy()),
				tiles(board.getAi()), tiles(board.getAi2()), tiles(board.getAi3()), turn}));
		settings.putString(Constants.PREFS_BOARD_AI, String.valueOf(numAi));
		settings.putString(Constants.PREFS_BOARD_GAME_TYPE, String.valueOf(gameType));
		settings.putString(Constants.PREFS_BOARD_SCORE, TextUtils.join(";", new Object[] {board.getScoreMy(),
				board.getScoreAi(), board.getScoreAi2(), board.getScoreAi3()}));
		// The flag tells setGameType to restore instead of dealing the next time.
		settings.setRestoredState(true);
	}

	private void restore() {
		// The saved player count and rule replace the values Main set.
		numAi = Utils.stringToInt(settings.getString(Constants.PREFS_BOARD_AI), numAi);
		gameType = Utils.stringToInt(settings.getString(Constants.PREFS_BOARD_GAME_TYPE), gameType);
		// Splitting with limit -1 keeps trailing empty fields, so the indexes stay fixed when the
		// last lists or values are empty.
		String[] table = settings.getString(Constants.PREFS_BOARD).split(";", -1);
		String[] hands = settings.getString(Constants.PREFS_BOARD2).split(";", -1);
		String[] scores = settings.getString(Constants.PREFS_BOARD_SCORE).split(";", -1);
		board.setNumAi(numAi);
		// initLevel prepares the board for the rule and player count; the saved lists and values
		// then replace what it dealt.
		board.initLevel(numAi, gameType);
		board.setOnBoard(tiles(table[0]));
		board.setBoardUp(tiles(table[1]));
		board.setBoardDown(tiles(table[2]));
		board.setRecycle(tiles(table[3]));
		// An empty first-tile field leaves the board's own value, while the other tile fields
		// become null when empty.
		if (!table[4].isEmpty())
			board.setFirst(tile(table[4]));
		board.setDominoN1(tile(table[5]));
		board.setDominoN2(tile(table[6]));
		board.setDominoUp(tile(table[7]));
		board.setDominoDown(tile(table[8]));
		// End values that are missing or unreadable become -1, the value BoardTest shows for an
		// arm outside Muggins.
		board.setN1(Utils.stringToInt(table[9], -1));
		board.setN2(Utils.stringToInt(table[10], -1));
		board.setnUp(Utils.stringToInt(table[11], -1));
		board.setnDown(Utils.stringToInt(table[12], -1));
		// All four hands are refilled whatever numAi is.
		for (int player = 0; player < 4; player++) {
			hand(player).clear();
			hand(player).addAll(tiles(hands[player]));
		}
		turn = Utils.stringToInt(hands[4], 0);
		board.setScoreMy(Utils.stringToInt(scores[0], 0));
		board.setScoreAi(Utils.stringToInt(scores[1], 0));
		board.setScoreAi2(Utils.stringToInt(scores[2], 0));
		board.setScoreAi3(Utils.stringToInt(scores[3], 0));
		// Picks the saved turn back up; if an opponent was due, its move is queued.
		startTurn();
	}

	private static String tiles(List<Domino> list) {
		StringBuilder buf = new StringBuilder();
		for (Domino d : list)
			buf.append(tile(d));
		return buf.toString();
	}

	private static String tile(Domino d) {
		// The leading "" makes + join the two digits as text, so [3|5] gives "35" and not the sum
		// 8.
		return d == null ? "" : "" + d.getN1() + d.getN2();
	}

	private static CopyOnWriteArrayList<Domino> tiles(String text) {
		CopyOnWriteArrayList<Domino> list = new CopyOnWriteArrayList<Domino>();
		// Two characters make one tile; an odd last character is skipped.
		for (int i = 0; i + 1 < text.length(); i += 2)
			list.add(tile(text.substring(i, i + 2)));
		return list;
	}

	private static Domino tile(String text) {
		// An empty field means no tile.
		if (text.isEmpty())
			return null;
		Domino d = new Domino();
		// One digit per half.
		d.setN1(Utils.stringToInt(text.substring(0, 1), 0));
		d.setN2(Utils.stringToInt(text.substring(1, 2), 0));
		return d;
	}

	/*
	 * LAYOUT, shared by drawing and touches
	 */

	private int viewWidth() {
		// Before the view is laid out, the width falls back to the display width and the height to
		// the value from setScreenHeight.
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private int viewHeight() {
		return getHeight() > 0 ? getHeight() : screenHeight;
	}

	/**
	 * Your i-th tile, upright, in the row along the bottom; tiles shrink to keep the row on
	 * screen.
	 */
	Rect handRect(int i) {
		// Math.max avoids dividing by zero when the hand is empty. With a 480 px view and 7 tiles,
		// (480 - 4) / 7 - 4 = 64, unless the art is narrower; tile i then starts at 4 + 68 * i and
		// is 128 px tall.
		int w = Math.min(board.dominoW, (viewWidth() - GAP) / Math.max(board.getMy().size(), 1) - GAP);
		int x = GAP + i * (w + GAP);
		int y = viewHeight() - 2 * w - 2 * GAP;
		return new Rect(x, y, x + w, y + 2 * w);
	}

	/**
	 * Sizes the table between the boneyard and your hand: the line, centred, with the up and down
	 * arms above and below the first tile, and room for the arrows.
	 */
	private void layoutTable() {
		List<Domino> line = board.getBoard();
		int a = arrow.getWidth();
		// The table fills the band between the bottom of the boneyard button and the top of the
		// hand row.
		int top = deckButton.getY() + deckButton.getHeight() + GAP;
		int bottom = handRect(0).top - GAP;
		int arm = Math.max(board.getBoardUp().size(), board.getBoardDown().size());
		// A line tile is 2 * unit wide, with room for an arrow at each end. Six tiles on 480 px
		// with 32 px arrows give (480 - 64) / 12 = 34, capped by the small art's width.
		unit = Math.min(board.dominoSmallW, (viewWidth() - 2 * a) / (2 * Math.max(line.size(), 1)));
		// Vertically, each arm tile takes 2 * unit on its side of the line's own unit, so 4 * arm
		// + 1 units in all, plus arrow room; the result is at least 1.
		unit = Math.max(1, Math.min(unit, (bottom - top - 2 * a) / (4 * arm + 1)));
		lineX = (viewWidth() - line.size() * 2 * unit) / 2;
		lineY = (top + bottom - unit) / 2;
		int spinner = 0;
		Domino first = board.getFirst();
		// The spinner column is the line tile equal to the first tile; if none matches, column 0
		// is used.
		for (int i = 0; first != null && i < line.size(); i++) {
			if (line.get(i).getN1() == first.getN1() && line.get(i).getN2() == first.getN2()) {
				spinner = i;
				break;
			}
		}
		// The centre of that tile; the arms are drawn around it.
		spinnerX = lineX + spinner * 2 * unit + unit;
	}

	/**
	 * Where the arrow for an end stands: 1 left, 2 right, 3 up, 4 down.
	 */
	Rect arrowRect(int position) {
		// The layout is recomputed, so touch hit tests use the geometry onDraw uses for the
		// current board.
		layoutTable();
		int a = arrow.getWidth();
		// Up and down arrows stay on the spinner's column, while left and right ones stay level
		// with the line.
		int x = spinnerX - a / 2;
		int y = lineY + (unit - a) / 2;
		switch (position) {
		case 1:
			x = lineX - a;
			break;
		case 2:
			x = lineX + board.getBoard().size() * 2 * unit;
			break;
		case 3:
			y = lineY - board.getBoardUp().size() * 2 * unit - a;
			break;
		default:
			y = lineY + unit + board.getBoardDown().size() * 2 * unit;
		}
		return new Rect(x, y, x + a, y + a);
	}

	/*
	 * DRAWING
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		Resources res = getResources();
		canvas.drawColor(TABLE_COLOR);
		layoutTable();
		List<Domino> line = board.getBoard();
		for (int i = 0; i < line.size(); i++) {
			int x = lineX + i * 2 * unit;
			drawTile(canvas, line.get(i).getN1(), line.get(i).getN2(), new Rect(x, lineY, x + 2 * unit, lineY + unit), smallHalves);
		}
		List<Domino> up = board.getBoardUp();
		for (int i = 0; i < up.size(); i++) {
			int y = lineY - (i + 1) * 2 * unit;
			// The up arm draws N2 on top, so each arm tile has N1 on the side facing the line, as
			// in the down arm below.
			drawTile(canvas, up.get(i).getN2(), up.get(i).getN1(), new Rect(spinnerX - unit / 2, y, spinnerX + unit / 2, y + 2 * unit), smallHalves);
		}
		List<Domino> down = board.getBoardDown();
		for (int i = 0; i < down.size(); i++) {
			int y = lineY + unit + i * 2 * unit;
			drawTile(canvas, down.get(i).getN1(), down.get(i).getN2(), new Rect(spinnerX - unit / 2, y, spinnerX + unit / 2, y + 2 * unit), smallHalves);
		}
		if (pending != null) {
			for (int position : choices)
				canvas.drawBitmap(arrow, null, arrowRect(position), null);
		}

		// Fitting tiles are outlined only when the option is on, it is your turn and the hand is
		// still in play.
		boolean highlight = settings.getHighMoves() && turn == 0 && !partOver;
		List<Domino> my = board.getMy();
		for (int i = 0; i < my.size(); i++) {
			Rect r = handRect(i);
			if (highlight && board.canMove(my.get(i))) {
				paint.setColor(Color.YELLOW);
				canvas.drawRect(r.left - GAP / 2, r.top - GAP / 2, r.right + GAP / 2, r.bottom + GAP / 2, paint);
			}
			drawTile(canvas, my.get(i).getN1(), my.get(i).getN2(), r, halves);
		}

		deckButton.setButtonName(String.valueOf(board.getRecycle().size()));
		deckButton.onDraw(canvas);
		paint.setColor(Color.WHITE);
		paint.setTextSize(res.getDimension(R.dimen.score_font_size));
		int lineOffset = res.getDimensionPixelSize(R.dimen.gm_line_offset);
		// One row per player: a > marks whose turn it is, then the name, tiles in hand and total.
		for (int player = 0; player <= numAi; player++) {
			int y = res.getDimensionPixelSize(R.dimen.score_y) + player * lineOffset;
			canvas.drawText((player == turn ? "> " : "") + name(player), res.getDimension(R.dimen.score_pl_x), y, paint);
			canvas.drawText(String.valueOf(hand(player).size()), res.getDimension(R.dimen.score_dom_x), y, paint);
			canvas.drawText(String.valueOf(total(player)), res.getDimension(R.dimen.score_x), y, paint);
		}

		if (partOver)
			drawPartOver(canvas, res, lineOffset);
		if (paused) {
			// Dims the table under the pause buttons.
			canvas.drawColor(Color.argb(160, 0, 0, 0));
			resumeButton.onDraw(canvas);
			menuButton.onDraw(canvas);
		}
	}

	/**
	 * The Part over table: each player's score for the hand and total, then the tap prompt.
	 */
	private void drawPartOver(Canvas canvas, Resources res, int lineOffset) {
		canvas.drawColor(Color.argb(200, 0, 0, 0));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(res.getColor(R.color.gm_partover_color));
		paint.setTextSize(res.getDimension(R.dimen.gm_partover_size));
		canvas.drawText(res.getString(R.string.gm_part_over), viewWidth() / 2, res.getDimension(R.dimen.gm_partover_y), paint);
		paint.setColor(res.getColor(R.color.gm_tap_color));
		paint.setTextSize(res.getDimension(R.dimen.gm_tap_size));
		canvas.drawText(res.getString(R.string.gm_tap), viewWidth() / 2, res.getDimension(R.dimen.gm_tap_y), paint);
		// The paint is shared, so its alignment goes back to left after the centred text.
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(res.getColor(R.color.gm_title_color));
		paint.setTextSize(res.getDimension(R.dimen.gm_title_size));
		int x = res.getDimensionPixelSize(R.dimen.gm_title_x);
		int scoreX = res.getDimensionPixelSize(R.dimen.gm_title_score_x);
		int totalX = res.getDimensionPixelSize(R.dimen.gm_title_total_x);
		int y = res.getDimensionPixelSize(R.dimen.gm_title_y);
		canvas.drawText(res.getString(R.string.gm_title_player), x, y, paint);
		canvas.drawText(res.getString(R.string.gm_title_score), scoreX, y, paint);
		canvas.drawText(res.getString(R.string.gm_title_total), totalX, y, paint);
		paint.setColor(Color.WHITE);
		// Per-hand scores indexed by player number, matching name and total.
		int[] hand = {board.getMatchScoreMy(), board.getMatchScoreAi(), board.getMatchScoreAi2(), board.getMatchScoreAi3()};
		for (int player = 0; player <= numAi; player++) {
			y += lineOffset;
			canvas.drawText(name(player), x, y, paint);
			canvas.drawText(String.valueOf(hand[player]), scoreX, y, paint);
			canvas.drawText(String.valueOf(total(player)), totalX, y, paint);
		}
	}

	/**
	 * A tile in its rectangle: side by side when it is wider than tall, else first above second.
	 */
	private void drawTile(Canvas canvas, int first, int second, Rect r, Bitmap[] art) {
		boolean wide = r.width() > r.height();
		// The longer side is split in two: a 40 by 20 rectangle gives two 20 by 20 halves side by
		// side.
		int half = wide ? r.width() / 2 : r.height() / 2;
		Rect one = wide ? new Rect(r.left, r.top, r.left + half, r.bottom) : new Rect(r.left, r.top, r.right, r.top + half);
		Rect two = wide ? new Rect(r.left + half, r.top, r.right, r.bottom) : new Rect(r.left, r.top + half, r.right, r.bottom);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		// The digit never grows taller than half a tile.
		paint.setTextSize(Math.min(half, getResources().getDimension(R.dimen.game_font)));
		int[] pips = {first, second};
		Rect[] rects = {one, two};
		for (int i = 0; i < 2; i++) {
			canvas.drawBitmap(art[pips[i]], null, rects[i], null);
			// The baseline sits a third of the text size below the centre, which roughly centres
			// the digit vertically.
			canvas.drawText(String.valueOf(pips[i]), rects[i].exactCenterX(), rects[i].exactCenterY() + paint.getTextSize() / 3, paint);
		}
		// Resets the shared paint's alignment.
		paint.setTextAlign(Paint.Align.LEFT);
	}

	private String name(int player) {
		switch (player) {
		case 1:
			return board.getAiName();
		case 2:
			return board.getAi2Name();
		case 3:
			return board.getAi3Name();
		default:
			return "You";
		}
	}

	/**
	 * Running totals for the match, indexed like name.
	 */
	private int total(int player) {
		switch (player) {
		case 1:
			return board.getScoreAi();
		case 2:
			return board.getScoreAi2();
		case 3:
			return board.getScoreAi3();
		default:
			return board.getScoreMy();
		}
	}
}
