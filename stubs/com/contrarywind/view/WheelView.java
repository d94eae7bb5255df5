// Stand-in for WheelView (com.contrarywind), not served here: only the members this project calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text items with the current item in the middle between two divider lines.
 * Dragging scrolls it and it settles on the nearest item; tapping an item above or below the
 * middle moves to it. Either way the OnItemSelectedListener is told the new index;
 * setCurrentItem does not tell it.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL
    }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 2.0f;
    private float textSizePx;
    private int gravity = Gravity.CENTER;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    /** Pixels dragged from the current item; positive moves toward later items. */
    private float scrollOffset;
    private float downY;
    private float lastY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSizePx = 18 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSizePx);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = adapter == null ? Math.max(0, index) : clamp(index);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return Math.min(Math.max(currentItem, 0), count - 1);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * The type argument is ignored here, and the divider lines always span the full width; FILL,
     * the only type this stub has, does the same in the library.
     */
    public void setDividerType(DividerType type) {
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps one item in the middle.
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1.0f, multiplier);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSizePx = size * getResources().getDisplayMetrics().density;
            paint.setTextSize(textSizePx);
            requestLayout();
        }
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.min(Math.max(index, 0), count - 1);
    }

    private float itemHeight() {
        return textSizePx * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        int width = getWidth();
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemH / 2, width, centerY - itemH / 2, paint);
        canvas.drawLine(0, centerY + itemH / 2, width, centerY + itemH / 2, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = width - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = width / 2f;
        }
        float position = currentItem + scrollOffset / itemH;
        int half = visibleCount / 2 + 1;
        for (int i = (int) Math.floor(position) - half; i <= (int) Math.ceil(position) + half; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - position) * itemH;
            paint.setColor(Math.abs(i - position) < 0.5f ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, y + textSizePx * 0.35f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemH = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                scrollOffset -= dy;
                if (!cyclic) {
                    float position = currentItem + scrollOffset / itemH;
                    float limited = Math.min(Math.max(position, 0), Math.max(count() - 1, 0));
                    scrollOffset = (limited - currentItem) * itemH;
                }
                invalidate();
                return true;
            }
            // This stub has no fling: on release the wheel jumps straight to the nearest item,
            // whereas the library keeps scrolling with inertia and animates the settle.
            case MotionEvent.ACTION_UP: {
                int target;
                if (moved) {
                    target = currentItem + Math.round(scrollOffset / itemH);
                } else {
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemH);
                    performClick();
                }
                scrollOffset = 0;
                selectByUser(target);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void selectByUser(int index) {
        if (count() == 0) {
            invalidate();
            return;
        }
        currentItem = clamp(index);
        invalidate();
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }
}
