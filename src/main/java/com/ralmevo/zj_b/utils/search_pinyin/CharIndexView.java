/*
 * Draws a column of 27 letters, A to Z and '#', and maps touches to them. onMeasure asks for a
 * width of 24dp and 16dp per row. onDraw and onTouchEvent both split the real content height
 * evenly through itemHeight, so each drawn row and its touch area line up. current holds the
 * touched row, drawn in fake bold, and is -1 while no finger is down. The listener is called only
 * when the row changes, and gets a null selection once the finger is lifted or the touch is
 * cancelled.
 */
package com.ralmevo.zj_b.utils.search_pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralmevo.zj_b.R;

/**
 * The A to Z (and '#') side index of a sorted list. Touching or sliding over a letter reports it;
 * lifting the finger reports null to onCharIndexSelected.
 */
public class CharIndexView extends View {

    public interface OnCharIndexChangedListener {
        /** The letter under the finger changed. */
        void onCharIndexChanged(char currentIndex);

        /** The letter to show large while touching, or null once the finger is lifted. */
        void onCharIndexSelected(String currentIndex);
    }

    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    /**
     * -1 means no row is highlighted.
     */
    private int current = -1;
    private OnCharIndexChangedListener listener;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Preferred row height, used by onMeasure and as a fallback before the view has been laid
        // out.
        rowHeight = 16 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ContextCompat.getColor(context, R.color.utils_char_index_text));
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (24 * getResources().getDisplayMetrics().density)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (rowHeight * CHARS.length) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * For example, a height of 540 px with no padding gives 540 / 27 = 20 px per row. A height of
     * zero falls back to rowHeight.
     */
    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? (float) h / CHARS.length : rowHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The ascent is negative, so this offset puts the middle of the glyphs at the middle of
        // each row.
        float baseline = (item - fm.ascent - fm.descent) / 2f;
        for (int i = 0; i < CHARS.length; i++) {
            paint.setFakeBoldText(i == current);
            canvas.drawText(String.valueOf(CHARS[i]), x, getPaddingTop() + item * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.utils_char_index_pressed));
                // For example, with 20 px rows, y = 105 gives 5, which is 'F'. y = -30 gives -1
                // and y = 600 gives 30; the clamp turns these into 0 ('A') and 26 ('#'), so
                // dragging past either end keeps the end letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(CHARS.length - 1, index));
                // Sliding within the same row makes no repeated calls.
                if (index != current) {
                    current = index;
                    if (listener != null) {
                        listener.onCharIndexChanged(CHARS[index]);
                        listener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the pressed colour and the highlight, then reports null so the large
                // letter can be hidden.
                setBackgroundColor(0);
                current = -1;
                if (listener != null) {
                    listener.onCharIndexSelected(null);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
