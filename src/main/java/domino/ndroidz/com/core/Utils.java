/*
 * Parses a decimal integer string and returns the default when parsing fails, null included.
 */
package domino.ndroidz.com.core;

public class Utils {

    public static final int stringToInt(String data, int defaultValue) {
        try {
            return Integer.parseInt(data);
        } catch (NumberFormatException e){
        }
        return defaultValue;
    }

}
