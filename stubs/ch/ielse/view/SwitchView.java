// Stand-in for SwitchView (ch.ielse.view.SwitchView), not served here: only the members this project calls.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a green track with the knob on the right when opened, a grey track with the
 * knob on the left when closed. A tap flips the state, then tells the OnStateChangedListener
 * (toggleToOn / toggleToOff), then runs any OnClickListener.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private static final int COLOR_ON = 0xFF4CD864;
    private static final int COLOR_OFF = 0xFFE3E3E3;

    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips at once and without animation before the listener is told, while the
        // ch.ielse library moves the knob with an animation.
        opened = !opened;
        invalidate();
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), height * 1.65f);
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        float radius = height / 2 - height * 0.08f;
        float cx = opened ? left + width - height / 2 : left + height / 2;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + height / 2, radius, paint);
    }
}
