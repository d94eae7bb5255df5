// Stand-in for CircleProgressView (com.king.view.circleprogressview), not served here: only the members this project calls.
package com.king.view.circleprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring showing progress out of 100 (as an arc, or as ticks when showTick), with a label in its
 * middle. showAnimation runs the progress from one value to another and tells the OnChangeListener
 * every value on the way, the end value last.
 */
public class CircleProgressView extends View {

    public interface OnChangeListener {
        void onProgressChanged(float progress, float max);
    }

    /**
     * The maximum is fixed at 100 in this stub, while the library's view has a settable maximum,
     * which it hands to the listener.
     */
    private static final float MAX = 100f;
    private static final int TICK_COUNT = 60;

    private float progress;
    private int[] progressColors = {0xFF4FEAAC};
    private boolean showTick = true;
    private String labelText;
    private OnChangeListener listener;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the view's custom XML attributes, while the library takes colours,
     * label and tick settings from them.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int... colors) {
        if (colors != null && colors.length > 0) {
            progressColors = colors;
            invalidate();
        }
    }

    public void setShowTick(boolean showTick) {
        this.showTick = showTick;
        invalidate();
    }

    /** Animates the progress from from to to over duration milliseconds. */
    public void showAnimation(int from, int to, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        final float end = to;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> changeProgress((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && progress != end) {
                    changeProgress(end);
                }
            }
        });
        animator.start();
    }

    private void changeProgress(float value) {
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress, MAX);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        float stroke = 6 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - stroke;
        if (radius <= 0) {
            return;
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f * Math.max(0, Math.min(progress, MAX)) / MAX;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (showTick) {
            paint.setStrokeWidth(stroke / 3);
            for (int i = 0; i < TICK_COUNT; i++) {
                double angle = Math.toRadians(i * 360.0 / TICK_COUNT - 90);
                paint.setColor(i * 360f / TICK_COUNT < sweep ? progressColors[0] : 0xFFDDDDDD);
                float inner = radius - stroke;
                canvas.drawLine(cx + (float) Math.cos(angle) * inner, cy + (float) Math.sin(angle) * inner,
                        cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, paint);
            }
        } else {
            paint.setShader(null);
            paint.setColor(0xFFDDDDDD);
            canvas.drawArc(arcRect, 0, 360, false, paint);
            if (progressColors.length > 1) {
                paint.setShader(new SweepGradient(cx, cy, progressColors, null));
            } else {
                paint.setColor(progressColors[0]);
            }
            canvas.save();
            canvas.rotate(-90, cx, cy);
            canvas.drawArc(arcRect, 0, sweep, false, paint);
            canvas.restore();
            paint.setShader(null);
        }
        if (labelText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF333333);
            paint.setTextSize(16 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labelText, cx, cy + 6 * density, paint);
        }
    }
}
