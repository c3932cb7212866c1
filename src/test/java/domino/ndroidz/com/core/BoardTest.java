/*
 * Unit tests of Board's rules: which ends a tile fits and how it is turned when placed, Muggins
 * spinner arms and end sums, when each rule counts the table blocked, and how a finished hand is
 * scored. The board helper deals a hand for a given player count and rule and then plays the
 * listed tiles onto the line.
 */
package domino.ndroidz.com.core;

import static org.junit.Assert.*;

import domino.ndroidz.com.objects.Domino;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	private static Domino d(int n1, int n2) {
		Domino d = new Domino();
		d.setN1(n1);
		d.setN2(n2);
		return d;
	}

	/** A dealt board of the rule, with the line played from these tiles at the first end that fits. */
	private static Board board(int numAi, int gameType, Domino... line) {
		Board board = new Board();
		board.setNumAi(numAi);
		board.initLevel(numAi, gameType);
		// Position 0 lets the board choose the end for each tile.
		for (Domino d : line)
			board.putDominoToBoard(d, 0);
		return board;
	}

	private static void hand(List<Domino> hand, Domino... tiles) {
		hand.clear();
		hand.addAll(Arrays.asList(tiles));
	}

	/**
	 * Sorts in place, so the test does not depend on the order of parts.
	 */
	private static int[] sorted(int[] parts) {
		Arrays.sort(parts);
		return parts;
	}

	@Test
	public void tilesFitTheEndsTheyMatch() {
		Board board = board(1, 2, d(3, 5));
		assertNull(board.canMoveParts(d(6, 6)));
		assertFalse(board.canMove(d(6, 6)));
		// A lone [3|5] is matched at both ends by parts 1 and 7, which GameView maps to left and
		// right.
		assertArrayEquals(new int[] {1, 7}, sorted(board.canMoveParts(d(3, 5))));
		assertArrayEquals("a double fits by its first half only", new int[] {3}, sorted(board.canMoveParts(d(5, 5))));

		// Placed at the right, [5|1] keeps its 5 against the 5 at that end.
		board.putDominoToBoard(d(5, 1), 2);
		assertEquals("[[3|5], [5|1]]", board.getBoard().toString());
		board.putDominoToBoard(d(4, 3), 1);
		assertEquals("touching halves match", "[[4|3], [3|5], [5|1]]", board.getBoard().toString());
		assertEquals(4, board.getN1());
		assertEquals(1, board.getN2());
	}

	@Test
	public void mugginsSpinnerOpensArmsThatCountOnceTheyHoldATile() {
		Board board = board(1, 3, d(5, 5));
		assertTrue(board.isFirstDouble());
		// The lone double counts both halves: 5 + 5 = 10.
		assertEquals(10, board.getMugginsScore());
		assertArrayEquals("no arm while the spinner is last", new int[] {1, 3}, sorted(board.canMoveParts(d(5, 0))));
		board.putDominoToBoard(d(5, 4), 1);
		board.putDominoToBoard(d(5, 2), 2);
		// Once both sides of the spinner are covered it drops out, and ends 4 and 2 give 6.
		assertEquals(6, board.getMugginsScore());
		board.putDominoToBoard(d(5, 3), 3);
		assertEquals(3, board.getnUp());
		// The up arm's open 3 joins in: 4 + 2 + 3 = 9.
		assertEquals(9, board.getMugginsScore());
		board.putDominoToBoard(d(4, 4), 1);
		// Here 4 + 4 at the left, plus 2 and 3, make 13.
		assertEquals("a double at an end counts both halves", 13, board.getMugginsScore());
		Board right = board(1, 3, d(5, 5));
		right.putDominoToBoard(d(5, 0), 2);
		assertEquals("the opening double still counts at the left end", 10, right.getMugginsScore());

		Board later = board(1, 3, d(2, 3));
		assertFalse(later.isFirstDouble());
		later.putDominoToBoard(d(3, 3), 0);
		assertTrue("the first double takes over as spinner", later.isFirstDouble());
		assertEquals(3, later.getnUp());
		assertEquals("no arms outside Muggins", -1, board(1, 1, d(3, 3)).getnUp());
		assertEquals(0, board(1, 2, d(5, 5)).getMugginsScore());
	}

	@Test
	public void blockedHandsFollowEachRule() {
		assertFalse("both ends 6, three sixes out", board(1, 2, d(6, 6), d(6, 1), d(1, 2), d(2, 6)).isBlock());
		Board draw = board(1, 2, d(6, 6), d(6, 1), d(1, 2), d(2, 6), d(6, 3), d(3, 4), d(4, 6), d(6, 0), d(0, 5));
		assertFalse(draw.isBlock());
		draw.putDominoToBoard(d(5, 6), 0);
		// The seven tiles with a 6 are 66, 61, 26, 63, 46, 60 and 56.
		assertTrue("both ends 6 and all seven sixes out", draw.isBlock());

		// Under rule 1, the table is blocked when no hand holds a 6 for the two open ends of 6.
		Board block = board(3, 1, d(6, 6));
		hand(block.getMy(), d(1, 2));
		hand(block.getAi(), d(1, 3));
		hand(block.getAi2(), d(2, 3));
		hand(block.getAi3(), d(6, 0));
		assertFalse("the third opponent can still play", block.isBlock());
		hand(block.getAi3(), d(0, 0));
		assertTrue(block.isBlock());

		Board muggins = board(1, 3, d(6, 6));
		hand(muggins.getMy(), d(1, 2));
		hand(muggins.getAi(), d(1, 3));
		hand(muggins.getRecycle(), d(0, 0), d(6, 0));
		// Under Muggins, the boneyard also counts: [6|0] there keeps play open.
		assertFalse("a boneyard tile fits", muggins.isBlock());
		hand(muggins.getRecycle(), d(0, 0));
		assertTrue(muggins.isBlock());
	}

	@Test
	public void lowestHandWinsTiesGoToTheEarlierPlayerAndEachRuleScoresItsWay() {
		for (int gameType = 1; gameType <= 3; gameType++) {
			Board board = board(2, gameType);
			hand(board.getMy(), d(1, 2));
			hand(board.getAi(), d(0, 3));
			hand(board.getAi2(), d(4, 6));
			board.calcAllScores();
			// The hands hold 3, 3 and 10 pips, and you win the tie with the first opponent. Rules
			// 1 and 2 count all hands, 3 + 3 + 10 = 16, while rule 3 counts only the others, 3 +
			// 10 = 13.
			assertEquals(gameType == 3 ? 13 : 16, board.getScoreMy());
			assertEquals(0, board.getScoreAi());
			assertEquals(0, board.getMatchScoreAi2());
		}
		Board board = board(1, 3);
		hand(board.getMy(), d(6, 6));
		hand(board.getAi(), d(1, 1));
		board.setScoreAi(20);
		board.calcAllScores();
		// Your 12 pips go to the winning opponent, whose 20 becomes 32.
		assertEquals(12, board.getMatchScoreAi());
		assertEquals(32, board.getScoreAi());
		assertEquals(0, board.getScoreMy());
	}
}
