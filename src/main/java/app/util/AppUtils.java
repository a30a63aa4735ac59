package app.util;

/**
 * Small static helpers that the shrinker had outlined into one class.
 */
public class AppUtils {

    public static String concatParts(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
