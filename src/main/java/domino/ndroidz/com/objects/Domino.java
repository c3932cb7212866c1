package domino.ndroidz.com.objects;

/**
 * One tile: the pip values of its two halves, 0 to 6.
 */
public class Domino {

	private int n1, n2;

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

	public int getSum() {
		return n1 + n2;
	}

	/**
	 * True when either half shows the given pip value.
	 */
	public boolean canMove(int n) {
		return n1 == n || n2 == n;
	}

	@Override
	public Domino clone() {
		Domino d = new Domino();
		d.setN1(n1);
		d.setN2(n2);
		return d;
	}

	/**
	 * A copy turned end for end: [3|5] gives [5|3].
	 */
	public Domino reverseClone() {
		Domino d = new Domino();
		d.setN1(n2);
		d.setN2(n1);
		return d;
	}

	@Override
	public String toString() {
		return "[" + n1 + "|" + n2 + "]";
	}
}
