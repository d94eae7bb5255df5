package com.ralmevo.zj_b.utils.search_pinyin;

/**
 * An item that can be sorted and indexed by the pinyin of its Chinese name.
 */
public interface CN {

    String chinese();
}
