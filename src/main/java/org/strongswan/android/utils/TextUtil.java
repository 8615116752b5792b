/*
 * Static string checks; the private constructor keeps the class from being instantiated.
 */
package org.strongswan.android.utils;

public final class TextUtil {
    private TextUtil() {

    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        // Whitespace counts as text, so " " is not empty.
        return text == null || text.isEmpty();
    }
}
