/*
 * Keeps the built-in emoji table and turns emoji codes inside text into inline images. The static
 * block builds one Emoji per table row in table order, which is the order the panel shows.
 * handlerEmojiText scans the text for bracketed codes and looks each one up with find. It covers
 * each known code with an ImageSpan whose drawable paints the emoji character at a size based on
 * the view's text size.
 */
package com.ralmevo.zj_b.tuikit.uikit.component.face;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The built-in emoji table, and the rendering of emoji codes ("[微笑]") in text as images.
 */
public class FaceManager {

    /**
     * Each row pairs a text code with the character drawn for it; codes must be unique, since find
     * returns the first match.
     */
    private static final String[][] EMOJI = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[呲牙]", "\uD83D\uDE01"},
            {"[偷笑]", "\uD83E\uDD2D"}, {"[可爱]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"},
            {"[亲亲]", "\uD83D\uDE18"}, {"[得意]", "\uD83D\uDE0E"}, {"[害羞]", "\u263A\uFE0F"},
            {"[调皮]", "\uD83D\uDE1C"}, {"[惊讶]", "\uD83D\uDE2E"}, {"[疑问]", "\uD83E\uDD14"},
            {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE20"},
            {"[尴尬]", "\uD83D\uDE05"}, {"[睡]", "\uD83D\uDE34"}, {"[再见]", "\uD83D\uDC4B"},
            {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"},
            {"[OK]", "\uD83D\uDC4C"}, {"[抱拳]", "\uD83D\uDE4F"}, {"[鼓掌]", "\uD83D\uDC4F"},
            {"[爱心]", "\u2764\uFE0F"}, {"[玫瑰]", "\uD83C\uDF39"}, {"[礼物]", "\uD83C\uDF81"},
            {"[红包]", "\uD83E\uDDE7"},
    };

    /**
     * Matches a bracket pair around one or more non-bracket characters, so "[[微笑]]" yields only
     * the inner "[微笑]".
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static final List<Emoji> sEmojiList = new ArrayList<>();

    static {
        for (String[] e : EMOJI) {
            sEmojiList.add(new Emoji(e[0], e[1]));
        }
    }

    public static List<Emoji> getEmojiList() {
        // Read-only view of the shared list, so callers cannot change the table.
        return Collections.unmodifiableList(sEmojiList);
    }

    /**
     * Whether faceChar is exactly the code of a built-in emoji, e.g. "[微笑]".
     */
    public static boolean isFaceChar(String faceChar) {
        return find(faceChar) != null;
    }

    /**
     * Sets content into view with every emoji code drawn as its image. When typing into an
     * EditText, the cursor stays where it was.
     */
    public static void handlerEmojiText(TextView view, String content, boolean typing) {
        if (content == null) {
            content = "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        // Images are 1.2 times the text size, e.g. 48px squares for 40px text.
        int size = Math.round(view.getTextSize() * 1.2f);
        Matcher m = CODE.matcher(content);
        while (m.find()) {
            Emoji emoji = find(m.group());
            // Codes not in the table, such as "[abc]", stay as plain text.
            if (emoji != null) {
                text.setSpan(new ImageSpan(new EmojiDrawable(emoji.getUnicode(), size)),
                        m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The cursor is read before setText replaces the text and clamped to the new length
        // afterwards; -1 (no cursor, or not an EditText) puts it at the end.
        int selection = view instanceof EditText ? ((EditText) view).getSelectionStart() : -1;
        view.setText(text);
        if (typing && view instanceof EditText) {
            ((EditText) view).setSelection(selection < 0 ? text.length() : Math.min(selection, text.length()));
        }
    }

    private static Emoji find(String code) {
        for (Emoji e : sEmojiList) {
            if (e.getFilter().equals(code)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Draws an emoji character as an image of the given size.
     */
    private static class EmojiDrawable extends Drawable {
        private final String glyph;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String glyph, int size) {
            this.glyph = glyph;
            // The glyph is drawn at 85% of the box, which leaves a small margin.
            paint.setTextSize(size * 0.85f);
            paint.setTextAlign(Paint.Align.CENTER);
            // ImageSpan sizes the span from the drawable's bounds, so they are set here to a
            // square of the given size.
            setBounds(0, 0, size, size);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the glyph vertically: ascent is negative, so ascent -30, descent 8 and
            // centre 24 put the baseline at 24 + 11 = 35.
            float y = b.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(glyph, b.centerX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
