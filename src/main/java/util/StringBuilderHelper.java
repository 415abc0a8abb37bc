/*
 * Starts a StringBuilder holding the given text; a null text throws.
 */
package util;

public class StringBuilderHelper {
    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
