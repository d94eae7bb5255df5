package com.ralmevo.zj_b.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Empty checks used all over the app.
 */
public class CheckUtil {

    /**
     * True for null, for a string that is blank or reads "null" (what `x + ""` gives for a null
     * x), for an empty collection, map or array. Any other object counts as present.
     */
    public static boolean IsEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            String s = o.toString().trim();
            return s.length() == 0 || "null".equalsIgnoreCase(s);
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }
}
