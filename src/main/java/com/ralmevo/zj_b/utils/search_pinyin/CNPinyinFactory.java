package com.ralmevo.zj_b.utils.search_pinyin;

import android.icu.text.Transliterator;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns names into pinyin. The Han-Latin transliterator of the platform does the work; where it
 * can't be had, the first letter comes from the Chinese collation order. Characters that read
 * differently at the start of common place names and surnames (长沙, 厦门, 重庆 ...) are fixed by
 * a small table.
 */
public class CNPinyinFactory {

    private static final Map<Character, String> START_READINGS = new HashMap<>();

    static {
        START_READINGS.put('长', "CHANG");
        START_READINGS.put('厦', "XIA");
        START_READINGS.put('重', "CHONG");
        START_READINGS.put('曾', "ZENG");
        START_READINGS.put('单', "SHAN");
        START_READINGS.put('解', "XIE");
        START_READINGS.put('查', "ZHA");
        START_READINGS.put('区', "OU");
        START_READINGS.put('仇', "QIU");
        START_READINGS.put('朴', "PIAO");
        START_READINGS.put('覃', "QIN");
        START_READINGS.put('沈', "SHEN");
        START_READINGS.put('蚌', "BENG");
        START_READINGS.put('亳', "BO");
        START_READINGS.put('六', "LU");
        START_READINGS.put('乐', "LE");
    }

    /** The first character of each letter's block in Chinese collation order, A to Z. */
    private static final String LETTER_STARTS = "阿八嚓哒妸发旮哈讥讥咔垃痳拏噢妑七呥扨它穵穵穵夕丫帀";

    private static Transliterator transliterator;
    private static boolean transliteratorTried;

    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            result.add(createCNPinyin(item));
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T item) {
        String name = item == null ? null : item.chinese();
        String pinyin = toPinyin(name);
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        if (first < 'A' || first > 'Z') {
            first = '#';
        }
        return new CNPinyin<>(item, pinyin, first);
    }

    /**
     * Upper-case pinyin of the text without spaces; letters and digits are kept as they are.
     */
    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        text = text.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i == 0 && START_READINGS.containsKey(c)) {
                sb.append(START_READINGS.get(c));
            } else if (isHan(c)) {
                sb.append(hanToPinyin(c));
            } else if (Character.isLetterOrDigit(c)) {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    private static boolean isHan(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    private static synchronized String hanToPinyin(char c) {
        if (!transliteratorTried) {
            transliteratorTried = true;
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
            } catch (Throwable e) {
                transliterator = null;
            }
        }
        if (transliterator != null) {
            String s = transliterator.transliterate(String.valueOf(c)).replace(" ", "");
            if (!s.isEmpty() && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z') {
                return s;
            }
        }
        return String.valueOf(letterByCollation(c));
    }

    /**
     * The letter whose block the character falls in, by Chinese collation; '#' if none.
     */
    private static char letterByCollation(char c) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        char letter = '#';
        for (int i = 0; i < LETTER_STARTS.length(); i++) {
            if (collator.compare(s, String.valueOf(LETTER_STARTS.charAt(i))) >= 0) {
                letter = (char) ('A' + i);
            } else {
                break;
            }
        }
        return letter;
    }
}
