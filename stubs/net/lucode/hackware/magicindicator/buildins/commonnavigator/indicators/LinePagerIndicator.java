// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: only the
// members this project calls. A rounded line under the selected title that slides with the page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    /**
     * This stub takes any int as the mode, while the library's setMode throws
     * IllegalArgumentException for anything other than the three MODE constants. Here an unknown
     * mode makes left and right fall back to the title's full bounds, mLeft and mRight.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** The line's bounds as last drawn. */
    public RectF getLineRect() {
        return new RectF(lineRect);
    }

    private float left(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() - lineWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? data.mContentLeft : data.mLeft;
    }

    private float right(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() + lineWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? data.mContentRight : data.mRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        int current = Math.min(position, positions.size() - 1);
        int next = Math.min(current + 1, positions.size() - 1);
        PositionData from = positions.get(current);
        PositionData to = positions.get(next);
        float l = left(from) + (left(to) - left(from)) * startInterpolator.getInterpolation(offset);
        float r = right(from) + (right(to) - right(from)) * endInterpolator.getInterpolation(offset);
        float bottom = getHeight() - yOffset;
        lineRect.set(l, bottom - lineHeight, r, bottom);
        if (!colors.isEmpty()) {
            int c1 = colors.get(current % colors.size());
            int c2 = colors.get(next % colors.size());
            paint.setColor((Integer) argb.evaluate(offset, c1, c2));
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }
}
