/*
 * Clips an ImageView's drawing to the largest circle centred in the view.
 */
package com.ralmevo.zj_b.tuikit.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (avatars). Crops to the centre unless the layout sets a
 * scaleType.
 */
public class CircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an explicit android:scaleType in the layout overrides the centre crop; code can
        // still call setScaleType later.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mClip.reset();
        // The radius comes from the shorter side: a 100×60 view gets a circle of radius 30 centred
        // at (50, 30).
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip from affecting whatever draws after this
        // view.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
