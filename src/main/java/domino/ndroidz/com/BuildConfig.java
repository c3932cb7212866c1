package domino.ndroidz.com;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
