package com.ralmevo.zj_b.utils.search_pinyin;

import java.io.Serializable;

/**
 * An item with the pinyin of its name. Items sort by first letter (A to Z, then '#' for names
 * that don't start with a letter or a Chinese character), then by the whole pinyin, then by the
 * name.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>>, Serializable {

    public final T data;
    /** Upper-case pinyin of the whole name, e.g. "BEIJING". */
    final String pinyin;
    /** 'A' to 'Z', or '#'. */
    final char firstChar;

    CNPinyin(T data, String pinyin, char firstChar) {
        this.data = data;
        this.pinyin = pinyin;
        this.firstChar = firstChar;
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        if (firstChar != o.firstChar) {
            if (firstChar == '#') {
                return 1;
            }
            if (o.firstChar == '#') {
                return -1;
            }
            return firstChar - o.firstChar;
        }
        int c = pinyin.compareTo(o.pinyin);
        if (c != 0) {
            return c;
        }
        String a = data == null ? "" : String.valueOf(data.chinese());
        String b = o.data == null ? "" : String.valueOf(o.data.chinese());
        return a.compareTo(b);
    }

    @Override
    public String toString() {
        return firstChar + " " + pinyin;
    }
}
