/*
 * Holds the state of one domino round: a 28-tile set, a shuffled draw pile, up to four hands, and
 * a layout made of a main line plus, when gameType is 3, up and down arms. initLevel deals the
 * hands. putDominoToBoard places tiles and updates the open-end numbers n1, n2, nUp and nDown,
 * which canMove, canMoveParts and isBlock then test against. During play getMugginsScore sums the
 * open ends, and after a round calcAllScores turns the pips left in hands into round and running
 * scores. Placement, drawing and the list form of canMove are synchronized on the board.
 */
package domino.ndroidz.com.core;

import android.util.Log;

import domino.ndroidz.com.objects.Domino;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class Board {

	/**
	 * Pool from which three different opponent names are drawn at construction.
	 */
	private static final String[] allNames = {"Matt", "John", "Dave", "Kris", "Josh", "Adam", "Katy", "Anna", "Alex", "Paul", "Ami", "Andy", "Jeff", "Mike", "Ryan", "Dan"};

	/**
	 * Copies of the tile last placed at each open end; getMugginsScore reads them to count a
	 * double at an end by its full sum.
	 */
	private Domino dominoN1;
	private Domino dominoN2;
	private Domino dominoUp;
	private Domino dominoDown;

	/**
	 * Open numbers at the left and right of the main line; initLevel sets them to -1, which
	 * matches no tile face, until tiles are placed.
	 */
	private int n1, n2;
	/**
	 * Open numbers on the up and down arms; they stay -1 unless gameType is 3 and a double becomes
	 * the anchor.
	 */
	private int nUp, nDown;

	/**
	 * Main line in layout order, index 0 being the left end; boardUp and boardDown hold the arms
	 * in placement order.
	 */
	private CopyOnWriteArrayList<Domino> board = new CopyOnWriteArrayList<Domino>();
	private CopyOnWriteArrayList<Domino> boardDown = new CopyOnWriteArrayList<Domino>();
	private CopyOnWriteArrayList<Domino> boardUp = new CopyOnWriteArrayList<Domino>();

	/**
	 * Shuffled draw pile; getDominoFromRecycle takes from index 0.
	 */
	private CopyOnWriteArrayList<Domino> recycle = new CopyOnWriteArrayList<Domino>();
	/**
	 * Full set built once; each initLevel copies these same instances into recycle, so tile
	 * objects are reused across levels.
	 */
	private ArrayList<Domino> allDomino = new ArrayList<Domino>();

	private CopyOnWriteArrayList<Domino> my = new CopyOnWriteArrayList<Domino>();
	private ArrayList<Domino> ai = new ArrayList<Domino>();
	private ArrayList<Domino> ai2 = new ArrayList<Domino>();
	private ArrayList<Domino> ai3 = new ArrayList<Domino>();
	/**
	 * Set only through setNumAi, separately from initLevel's argument of the same name; isBlock
	 * and calcAllScores read this field.
	 */
	private int numAi;

	/**
	 * Running totals across rounds; the matchScore fields hold the last round's result from
	 * calcAllScores.
	 */
	private int scoreMy, scoreAi, scoreAi2, scoreAi3;
	private int matchScoreMy, matchScoreAi, matchScoreAi2, matchScoreAi3;
	private String aiName, ai2Name, ai3Name;
	//games
	private boolean isFirstDouble;
	/**
	 * Copy of the tile that anchors the arms; setFirst keeps isFirstDouble in step with it.
	 */
	private Domino first;
	public int dominoW, dominoSmallW;
	private int gameType;

	public Board(){
		initAllDominoes();
	}
	/**
	 * Builds each pair i<=j of 0..6 once, giving 7+6+...+1 = 28 tiles. It then picks three name
	 * indices, redrawing until each differs from those already chosen.
	 */
	private void initAllDominoes(){
		for(int i=0;i<7;i++){
			for(int j=i;j<7;j++){
				Domino d = new Domino();
				d.setN1(i);
				d.setN2(j);
				allDomino.add(d);
			}
		}

		Random rand = new Random();
		int[] all = new int[3];
		int ind = rand.nextInt(allNames.length);
		all[0] = ind;
		all[1] = ind;
		while(ind == all[0]){ind = rand.nextInt(allNames.length);}
		all[1] = ind;
		while(ind == all[0] || ind == all[1]){ind = rand.nextInt(allNames.length);}
		all[2] = ind;
		aiName = allNames[all[0]];
		ai2Name = allNames[all[1]];
		ai3Name = allNames[all[2]];

	}

	/**
	 * Resets running and round scores; initLevel leaves them alone, so totals carry across rounds
	 * until this is called.
	 */
	public void initGame(){
		scoreMy=0;scoreAi=0;scoreAi2=0;scoreAi3=0;
		matchScoreMy=0;matchScoreAi=0;matchScoreAi2=0;matchScoreAi3=0;
	}
	/**
	 * Clears every list and end, refills recycle from the full set, shuffles it and deals one tile
	 * per hand in turn. With numAi 1, two hands get 7 tiles each and 14 stay in recycle; with
	 * numAi 3, four hands get 5 each and 8 stay.
	 */
	public void initLevel(int numAi, int gameType){
		this.gameType = gameType;
		board.clear(); boardDown.clear(); boardUp.clear(); recycle.clear();
		my.clear(); ai.clear(); ai2.clear(); ai3.clear();
		n1=-1;n2=-1;nUp=-1;nDown=-1;
		dominoN1 = null;dominoN2 = null;dominoUp = null;dominoDown = null;
		isFirstDouble = false;


		recycle.addAll(allDomino);
		Collections.shuffle(recycle);

		int n = 7;
		if(numAi>=2){n=5;}
		for(int i=0;i<n;i++){
			my.add(getDominoFromRecycle());
			ai.add(getDominoFromRecycle());
			if(numAi>=2){ai2.add(getDominoFromRecycle());}
			if(numAi==3){ai3.add(getDominoFromRecycle());}
		}


	}

	public boolean isDouble(int n1, int n2){
		if(n1==n2){return true;}else{return false;}
	}
	public boolean isDouble(Domino d){
		if(d.getN1()==d.getN2()){return true;}else{return false;}
	}
	public boolean isFirstDouble(){
		return isFirstDouble;
	}


	/**
	 * Removes and returns the top tile, or null once the pile is empty, so callers drawing past
	 * the end must handle null.
	 */
	public synchronized Domino getDominoFromRecycle(){
		Domino ret = null;
		if(!recycle.isEmpty()){
			ret = recycle.get(0);
			recycle.remove(0);
		}
		return ret;
	}
	/**
	 * Returns a code for each end the tile can join: 1 to 4 when its N1 matches n1, nUp, n2 or
	 * nDown, 5 to 8 when its N2 does; null if none. For [3|5] with n1=3, n2=5 and no arms the
	 * result is {1,7}. A double yields only 1 to 4, since both faces are equal.
	 */
	public int[] canMoveParts(Domino dom){
		HashSet<Integer> result = new HashSet<Integer>();

		int dn1 = dom.getN1();
		int dn2 = dom.getN2();

		boolean isDouble = isDouble(dom);

		if(dn1 == n1){result.add(1);}
		if(dn1 == nUp){result.add(2);}
		if(dn1 == n2){result.add(3);}
		if(dn1 == nDown){result.add(4);}

		if(dn2 == n1 && !isDouble){result.add(5);}
		if(dn2 == nUp && !isDouble){result.add(6);}
		if(dn2 == n2 && !isDouble){result.add(7);}
		if(dn2 == nDown && !isDouble){result.add(8);}

		if(result.isEmpty()){return null;}

		//while the first domino is still the last one on the board and no side dominoes exist, drop the up/down parts
		int firstDomino = 0;
		// Finds the anchor's index in the main line by comparing faces; if it is not found, the
		// index stays 0.
		for(int i=0;i<board.size();i++){
			if(board.get(i).getN1()==getFirst().getN1() && board.get(i).getN2()==getFirst().getN2()){
				firstDomino = i;
				break;
			}
		}
		// E.g. anchor [4|4] alone on the board with all four ends at 4: a [4|2] matches {1,2,3,4},
		// which is cut to {1,3}.
		if(firstDomino == (board.size()-1) && result.size()>=3 && dominoDown == null &&  dominoUp == null){
			result.remove(new Integer(2));
			result.remove(new Integer(4));
			result.remove(new Integer(6));
			result.remove(new Integer(8));
		}

		// Array order follows HashSet iteration, which is not guaranteed to be sorted.
		int[] parts = new int[result.size()];
		int i=0;

		for(Integer val : result){
			parts[i++] = val;
		}

		return parts;
	}
	/**
	 * The first tile on an empty board becomes the main line, both end tiles and the anchor; in
	 * gameType 3 a double also opens both arms with its number. Otherwise position picks the end:
	 * 1 left, 2 right, 3 up, 4 down, and 0 tries those ends in that order through canMove.
	 * Positions 1 to 4 do not check the match, so callers must pass an end the tile fits, such as
	 * one from canMoveParts.
	 */
	public synchronized void putDominoToBoard(Domino domino, int position){

		if(board.isEmpty()){
			board.add(domino); n1 = domino.getN1(); n2 = domino.getN2();
			setFirst(domino.clone());
			dominoN1=domino.clone();
			dominoN2=domino.clone();
			if(gameType == 3 && isDouble(domino)){
				nUp = domino.getN1();
				nDown = domino.getN1();
			}
		}
		else{
			switch(position){
				case 0:
					if(domino.canMove(n1)){
						// At the left end the stored copy is reversed when its N1 is the matching
						// face, so the outer face becomes the new n1. E.g. n1=3 and [3|5]: n1
						// becomes 5 and the reverseClone copy is inserted at index 0.
						if(n1 == domino.getN1()){n1 = domino.getN2(); board.add(0,domino.reverseClone());}
						else{n1 = domino.getN1(); board.add(0,domino);}
						dominoN1=domino.clone();
						// In gameType 3, while the anchor is not a double, the first double placed
						// on the line becomes the anchor and opens both arms; setFirst then sets
						// isFirstDouble, so this happens once per round.
						if(gameType == 3 && !isFirstDouble && isDouble(domino)){
							Log.i("sasa","+++00");
							nUp = domino.getN1();
							nDown = domino.getN1();
							setFirst(domino.clone());
							dominoN1 = domino.clone();
						}
					}
					else if(domino.canMove(n2)){
						// The right end mirrors the rule: the tile is kept as is when its N1
						// matches n2, so its N2 becomes the new n2.
						if(n2 == domino.getN1()){n2 = domino.getN2(); board.add(board.size(),domino);}
						else{n2 = domino.getN1(); board.add(board.size(),domino.reverseClone());}
						dominoN2=domino.clone();
						if(gameType == 3 && !isFirstDouble && isDouble(domino)){
							Log.i("sasa","+++01");
							nUp = domino.getN1();
							nDown = domino.getN1();
							setFirst(domino.clone());
							dominoN2 = domino.clone();
							dominoN1 = board.get(0).clone();
						}
					}
					else if(domino.canMove(nUp)){
						// Arm tiles are appended to their list with the same flip rule as the
						// right end, keeping the outer face in nUp or nDown.
						if(nUp == domino.getN1()){nUp = domino.getN2(); boardUp.add(boardUp.size(),domino);}
						else{nUp = domino.getN1(); boardUp.add(boardUp.size(),domino.reverseClone());}
						dominoUp=domino.clone();
					}
					else if(domino.canMove(nDown)){
						if(nDown == domino.getN1()){nDown = domino.getN2(); boardDown.add(boardDown.size(),domino);}
						else{nDown = domino.getN1(); boardDown.add(boardDown.size(),domino.reverseClone());}
						dominoDown=domino.clone();
					}
					break;
				case 1:
					if(n1 == domino.getN1()){n1 = domino.getN2(); board.add(0,domino.reverseClone());}
					else{n1 = domino.getN1(); board.add(0,domino);}
					dominoN1=domino.clone();
					if(gameType == 3 && !isFirstDouble && isDouble(domino)){
						Log.i("sasa","+++10");
						nUp = domino.getN1();
						nDown = domino.getN1();
						setFirst(domino.clone());
						dominoN1 = domino.clone();
					}
					break;
				case 2:
					if(n2 == domino.getN1()){n2 = domino.getN2(); board.add(board.size(),domino);}
					else{n2 = domino.getN1(); board.add(board.size(),domino.reverseClone());}
					dominoN2=domino.clone();
					if(gameType == 3 && !isFirstDouble && isDouble(domino)){
						Log.i("sasa","+++11");
						nUp = domino.getN1();
						nDown = domino.getN1();
						setFirst(domino.clone());
						dominoN2 = domino.clone();
					}
					break;
				case 3:
					if(nUp == domino.getN1()){nUp = domino.getN2(); boardUp.add(boardUp.size(),domino);}
					else{nUp = domino.getN1(); boardUp.add(boardUp.size(),domino.reverseClone());}
					dominoUp=domino.clone();
					break;
				case 4:
					if(nDown == domino.getN1()){nDown = domino.getN2(); boardDown.add(boardDown.size(),domino);}
					else{nDown = domino.getN1(); boardDown.add(boardDown.size(),domino.reverseClone());}
					dominoDown=domino.clone();
					break;
			}
		}
	}

	/**
	 * True at the first tile in the list that fits any open end; a null or empty list gives false.
	 */
	public synchronized boolean canMove(List<Domino> dominoes){
		boolean ret = false;
		if(dominoes!=null && !dominoes.isEmpty()){
			for(Domino d: dominoes){
				if(canMove(d)){ret = true;break;}
			}
		}
		return ret;
	}
	/**
	 * Any tile fits an empty board. Otherwise a tile fits when either face equals an open end, and
	 * only gameType 3 also checks nUp and nDown; unset ends are -1 and match no face.
	 */
	public boolean canMove(Domino domino){
		boolean ret = true;
		if(!board.isEmpty()){//not first
			if(gameType == 3){
				if(domino.getN1() != n1 && domino.getN1() != n2 && domino.getN1() != nUp && domino.getN1() != nDown &&
						domino.getN2() != n1 && domino.getN2() != n2 && domino.getN2() != nUp && domino.getN2() != nDown){
					ret = false;
				}
			}
			else{
				if(domino.getN1()!=n1 && domino.getN1()!=n2 && domino.getN2()!=n1 && domino.getN2()!=n2){
					ret = false;
				}
			}
		}
		return ret;
	}

	/**
	 * Reports a stalled round and is always false on an empty board. In gameType 1 the player and
	 * first opponent must both hold tiles with no move, and any other opponent hand still holding
	 * tiles must also be stuck. In gameType 3, numAi decides which hands are checked.
	 */
	public boolean isBlock(){
		boolean isBlock = false;
		int num;
		if(!board.isEmpty()){//not first
			switch(gameType){
				case 1:
					if(my.size()>0 && !canMove(my)){
						if(ai.size()>0 && !canMove(ai)){
							if(ai2.size()>0){
								if(!canMove(ai2) && !canMove(ai3)){isBlock = true;}
							}
							else if(ai3.size()>0){
								if(!canMove(ai3)){isBlock = true;}
							}
							else{
								isBlock = true;
							}
						}
					}
					break;
				case 2:
					if(n1 == n2){//both ends show the same number
						num = 0;
						for(Domino dom : board){
							if(dom.getN1() == n1 || dom.getN2() == n1){num++;}
						}
						// Each number appears on exactly 7 of the 28 tiles, counting the double
						// once. When both ends show that number and all 7 are placed, no tile can
						// join, e.g. n1=n2=4 with every 4-tile laid.
						if(num == 7){isBlock = true;}//all dominoes with that number are on the board
					}
					break;
				case 3:
					// A block in gameType 3 also needs the draw pile to hold no playable tile.
					if(!canMove(recycle)){
						if(numAi == 1 && my.size()>0 && !canMove(my) &&  ai.size()>0 && !canMove(ai)){isBlock = true; return isBlock;}
						if(numAi >= 2 && my.size()>0 && !canMove(my) &&  ai.size()>0 && !canMove(ai) && ai2.size()>0 && !canMove(ai2)){
							if(numAi == 3){
								if(ai3.size()>0 && !canMove(ai3)){isBlock = true;}
							}
							else{
								isBlock = true;
							}
						}
					}
					break;
			}
		}
		return isBlock;
	}

	/**
	 * Sums the open ends in gameType 3 and returns 0 for other types or an empty board. A single
	 * tile counts n1+n2, e.g. 10 for [5|5]. Later an end whose last tile is a double counts that
	 * tile's getSum, and other ends count their open number. E.g. left [2|6] with n1=2 and right
	 * [3|3] give 2 plus the getSum of [3|3]. Arms count only when the anchor is a double and a
	 * tile has been placed on them.
	 */
	public int getMugginsScore(){
		int sum = 0;
		if(gameType == 3){
			if(board.isEmpty()) {}
			else if(board.size()>1){
				if(isFirstDouble()){
					//n1
					if(dominoN1 != null){
						if(isDouble(dominoN1)){sum+=dominoN1.getSum();}
						else {sum+=n1;}
					}
					//n2
					if(dominoN2 != null) {
						if (isDouble(dominoN2)) {
							sum += dominoN2.getSum();
						} else {
							sum += n2;
						}
					}
					//up
					if(dominoUp != null && !boardUp.isEmpty()){
						if(isDouble(dominoUp)){sum+=dominoUp.getSum();}
						else {sum+=nUp;}
					}
					//down
					if(dominoDown != null && !boardDown.isEmpty()){
						if(isDouble(dominoDown)){sum+=dominoDown.getSum();}
						else {sum+=nDown;}
					}
				}
				else{
					//n1
					if(dominoN1 != null && isDouble(dominoN1)){sum+=dominoN1.getSum();}
					else {sum+=n1;}
					//n2
					if(dominoN2 != null && isDouble(dominoN2)){sum+=dominoN2.getSum();}
					else {sum+=n2;}
				}
			}
			else{
				sum = n1 + n2;
			}
		}
		return sum;
	}

	/**
	 * Totals each hand's pips and picks the lowest, with ties going to the earlier of player, ai,
	 * ai2 and ai3 because the comparisons are strict. Types 1 and 2 award the winner every total
	 * including its own, other types only the opponents' totals, and the losers' round scores
	 * become 0. E.g. player 4 and ai 10 with numAi 1: type 1 gives the player 14, type 3 gives 10.
	 * The round values are then added to the running scores.
	 */
	public void calcAllScores(){
		Log.i("sasa",toString());
		matchScoreMy = getScore(my);
		matchScoreAi = getScore(ai);
		matchScoreAi2 = getScore(ai2);
		matchScoreAi3 = getScore(ai3);
		int min = matchScoreMy; final int YOU = 0; final int AI1=1; final int AI2=2; final int AI3=3;

		int whoIsMin = YOU;
		if(min>matchScoreAi){min = matchScoreAi;whoIsMin=AI1;}
		// ai2 and ai3 can win only when numAi includes them, but their totals always enter the
		// winner's sum.
		if(numAi>=2 && min>matchScoreAi2){min = matchScoreAi2;whoIsMin=AI2;}
		if(numAi==3&&min>matchScoreAi3){min = matchScoreAi3;whoIsMin=AI3;}

		switch(whoIsMin){
			case YOU:
				if(gameType==1 || gameType==2){
					matchScoreMy = matchScoreMy + matchScoreAi + matchScoreAi2 + matchScoreAi3;
				}
				else{
					matchScoreMy = matchScoreMy + matchScoreAi + matchScoreAi2 + matchScoreAi3 - matchScoreMy;
				}
				matchScoreAi = 0; matchScoreAi2 = 0; matchScoreAi3 = 0;
				break;
			case AI1:
				if(gameType==1 || gameType==2){
					matchScoreAi = matchScoreAi + matchScoreMy + matchScoreAi2 + matchScoreAi3;
				}
				else{
					matchScoreAi = matchScoreAi + matchScoreMy + matchScoreAi2 + matchScoreAi3 - matchScoreAi;
				}
				matchScoreAi2 = 0; matchScoreAi3 = 0; matchScoreMy = 0;
				break;
			case AI2:
				if(gameType==1 || gameType==2){
					matchScoreAi2 = matchScoreAi2 + matchScoreMy + matchScoreAi + matchScoreAi3;
				}
				else{
					matchScoreAi2 = matchScoreAi2 + matchScoreMy + matchScoreAi + matchScoreAi3 - matchScoreAi2;
				}
				matchScoreAi = 0; matchScoreAi3 = 0; matchScoreMy = 0;
				break;
			case AI3:
				if(gameType==1 || gameType==2){
					matchScoreAi3 = matchScoreAi3 + matchScoreMy + matchScoreAi + matchScoreAi2;
				}
				else{
					matchScoreAi3 = matchScoreAi3 + matchScoreMy + matchScoreAi + matchScoreAi2 - matchScoreAi3;
				}
				matchScoreAi = 0; matchScoreAi2 = 0; matchScoreMy = 0;
				break;
			default:
				break;
		}

		scoreMy+=matchScoreMy;
		scoreAi+=matchScoreAi;
		scoreAi2+=matchScoreAi2;
		scoreAi3+=matchScoreAi3;
	}
	/**
	 * Adds getSum over the list; null or empty gives 0.
	 */
	public int getScore(List<Domino> list){
		int result = 0;
		if(list == null || list.isEmpty()) {return result;}
		for(Domino domino:list){
			result += domino.getSum();
		}
		return result;
	}

	@Override
	public String toString(){
		StringBuilder buf = new StringBuilder();
		buf.append("----- BOARD -----\n");
		buf.append("N1-2 [").append(n1).append("|").append(n2).append("]\n");
		buf.append("nUp-nDown [").append(nUp).append("|").append(nDown).append("]\n");
		buf.append("board").append(board).append("\n");
		buf.append("boardUp").append(boardUp).append("\n");
		buf.append("boardDown").append(boardDown).append("\n");
		buf.append("recycle").append(recycle).append("\n");
		buf.append("first ").append(first).append("\n");

		buf.append("domN1 ").append(dominoN1).append("\n");
		buf.append("domN2 ").append(dominoN2).append("\n");
		buf.append("domUp ").append(dominoUp).append("\n");
		buf.append("domDown ").append(dominoDown).append("\n");

		buf.append("my ").append(my).append("\n");
		buf.append("ai ").append(ai).append("\n");
		buf.append("ai2").append(ai2).append("\n");
		buf.append("ai3").append(ai3).append("\n");
		buf.append("----- \\BOARD -----\n");
		return buf.toString();
	}

	public int getN1() {
		return n1;
	}

	public void setN1(int n1) {
		this.n1 = n1;
	}

	public int getN2() {
		return n2;
	}

	public void setN2(int n2) {
		this.n2 = n2;
	}

	/**
	 * Returns the live list, so changes made by callers alter the board state directly; the list
	 * setters likewise swap references without copying.
	 */
	public CopyOnWriteArrayList<Domino> getBoard() {
		return board;
	}

	public void setOnBoard(CopyOnWriteArrayList<Domino> onBoard) {
		this.board = onBoard;
	}

	public CopyOnWriteArrayList<Domino> getRecycle() {
		return recycle;
	}

	public void setRecycle(CopyOnWriteArrayList<Domino> recycle) {
		this.recycle = recycle;
	}

	public CopyOnWriteArrayList<Domino> getMy() {
		return my;
	}

	public ArrayList<Domino> getAi() {
		return ai;
	}

	public Domino getFirst() {
		return first;
	}

	public ArrayList<Domino> getAi2() {
		return ai2;
	}

	public ArrayList<Domino> getAi3() {
		return ai3;
	}

	public String getAiName() {
		return aiName;
	}

	public String getAi2Name() {
		return ai2Name;
	}

	public String getAi3Name() {
		return ai3Name;
	}

	public int getScoreAi() {
		return scoreAi;
	}

	public int getScoreAi2() {
		return scoreAi2;
	}

	public int getScoreAi3() {
		return scoreAi3;
	}

	public int getScoreMy() {
		return scoreMy;
	}

	public int getMatchScoreMy() {
		return matchScoreMy;
	}

	public int getMatchScoreAi() {
		return matchScoreAi;
	}

	public int getMatchScoreAi2() {
		return matchScoreAi2;
	}

	public int getMatchScoreAi3() {
		return matchScoreAi3;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public Domino getDominoN1() {
		return dominoN1;
	}

	public void setDominoN1(Domino dominoN1) {
		this.dominoN1 = dominoN1;
	}

	public Domino getDominoN2() {
		return dominoN2;
	}

	public void setDominoN2(Domino dominoN2) {
		this.dominoN2 = dominoN2;
	}

	public void setScoreMy(int scoreMy) {
		this.scoreMy = scoreMy;
	}

	public void setScoreAi(int scoreAi) {
		this.scoreAi = scoreAi;
	}

	public void setScoreAi2(int scoreAi2) {
		this.scoreAi2 = scoreAi2;
	}

	public void setScoreAi3(int scoreAi3) {
		this.scoreAi3 = scoreAi3;
	}

	/**
	 * Also recomputes isFirstDouble from the tile, so first must not be null.
	 */
	public void setFirst(Domino first) {
		this.first = first;
		isFirstDouble = isDouble(first);
	}

	public void setNumAi(int numAi) {
		this.numAi = numAi;
	}

	public int getNumAi() {
		return numAi;
	}

	/**
	 * nUp and nDown read -1 while the arms are not open.
	 */
	public int getnDown() {
		return nDown;
	}

	public void setnDown(int nDown) {
		this.nDown = nDown;
	}

	public int getnUp() {
		return nUp;
	}

	public void setnUp(int nUp) {
		this.nUp = nUp;
	}

	public CopyOnWriteArrayList<Domino> getBoardUp() {
		return boardUp;
	}

	public void setBoardUp(CopyOnWriteArrayList<Domino> boardUp) {
		this.boardUp = boardUp;
	}

	public CopyOnWriteArrayList<Domino> getBoardDown() {
		return boardDown;
	}

	public void setBoardDown(CopyOnWriteArrayList<Domino> boardDown) {
		this.boardDown = boardDown;
	}

	public Domino getDominoUp() {
		return dominoUp;
	}

	public void setDominoUp(Domino dominoUp) {
		this.dominoUp = dominoUp;
	}

	public Domino getDominoDown() {
		return dominoDown;
	}

	public void setDominoDown(Domino dominoDown) {
		this.dominoDown = dominoDown;
	}
}
