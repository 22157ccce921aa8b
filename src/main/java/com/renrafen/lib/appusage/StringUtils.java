/*
 * Splits a string into consecutive pieces of a fixed length, and the last piece holds whatever is
 * left over.
 */
package com.renrafen.lib.appusage;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    /**
     * The piece count is the ceiling of the string length over the piece length. Example:
     * "abcdefg" with 3 gives 7/3 = 2, plus one for the remainder, so "abc", "def" and "g". A
     * length of 0 throws ArithmeticException.
     */
    public static List<String> getStrList(String inputString, int length) {
        int i = inputString.length() / length;
        if (inputString.length() % length != 0) {
            return getStrList(inputString, length, i + 1);
        }
        return getStrList(inputString, length, i);
    }

    /**
     * End is clamped to the string length, and null is returned only when head lies past the end;
     * a head equal to the length yields "".
     */
    public static String substring(String src, int head, int end) {
        if (head > src.length()) {
            return null;
        }
        if (end > src.length()) {
            return src.substring(head);
        }
        return src.substring(head, end);
    }

    /**
     * A size beyond the needed count adds "" once head reaches the end and null after that.
     * Example: "abc", 3, size 3 gives "abc", "", null.
     */
    public static List<String> getStrList(String inputString, int length,
                                          int size) {
        List<String> list = new ArrayList<String>();
        for (int index = 0; index < size; index++) {
            String childStr = substring(inputString, index * length,
                    (index + 1) * length);
            list.add(childStr);
        }
        return list;
    }

}
