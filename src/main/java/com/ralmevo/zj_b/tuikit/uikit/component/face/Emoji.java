package com.ralmevo.zj_b.tuikit.uikit.component.face;

/**
 * One built-in emoji: the text code typed into messages (e.g. "[微笑]") and the character drawn
 * for it.
 */
public class Emoji {

    private final String filter;
    private final String unicode;

    public Emoji(String filter, String unicode) {
        this.filter = filter;
        this.unicode = unicode;
    }

    /**
     * The text code, e.g. "[微笑]".
     */
    public String getFilter() {
        return filter;
    }

    public String getUnicode() {
        return unicode;
    }
}
