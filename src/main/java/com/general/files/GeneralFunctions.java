/*
 * Parses a string to an int and falls back to the caller's default; null also lands in the
 * fallback because Integer.parseInt throws NumberFormatException for it.
 */
package com.general.files;

/**
 * The app's shared helpers; the adapters use its number parsing.
 */
public class GeneralFunctions {

    /**
     * Returns the value as an int, or defaultValue when it is missing or not a number.
     */
    public static int parseIntegerValue(int defaultValue, String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
