package com.telvonix.sdk.util;

/**
 * Array helpers.
 */
public class TPFArray {

    /**
     * @return whether array holds an element equal to value; false for a null array
     */
    public static <T> boolean contain(T[] array, T value) {
        if (array != null) {
            for (T item : array) {
                if (item == null ? value == null : item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
