// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members
// this project calls. Keeps the data it is given and draws each data set as a line scaled to the
// view, with the axes, grid, fill and value labels that the settings ask for. A tap reports the
// nearest entry to the OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

/**
 * Draws every data set against the left axis range and keeps the drag, scale and pinch-zoom flags
 * without acting on them, so this chart never pans or zooms as the library's chart does. A tap
 * only notifies the listener: no highlight lines are drawn, while the library marks the selected
 * value.
 */
public class LineChart extends View implements LineDataProvider {

    private static final float CUBIC_INTENSITY = 0.2f;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private OnChartValueSelectedListener selectedListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float phaseX = 1f;
    private String noDataText = "No chart data available.";

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float downX;
    private float downY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Takes up changed entries: recomputes the ranges and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        calcAxes();
        invalidate();
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private void calcAxes() {
        if (hasEntries()) {
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        } else {
            xAxis.calculate(0, 1);
            axisLeft.calculate(0, 1);
            axisRight.calculate(0, 1);
        }
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /**
     * Whole numbers are shown without decimals and other values with one decimal, whereas the
     * library's default formatter picks its number of digits from the data range.
     */
    private static String format(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private float px(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    private float py(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private boolean showLegend() {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE || data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        if (data == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        calcAxes();
        float textHeight = textPaint.getTextSize();
        float leftLabels = axisLeft.isEnabled() ? labelWidth(axisLeft) + 6 * dp : 0;
        float rightLabels = axisRight.isEnabled() ? labelWidth(axisRight) + 6 * dp : 0;
        // BOTH_SIDED and the INSIDE positions are handled as plain bottom or top here, so labels
        // sit outside a single edge. The library draws BOTH_SIDED labels on both edges and INSIDE
        // labels within the content area.
        boolean xBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP
                && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float xLabels = xAxis.isEnabled() ? textHeight + 6 * dp : 0;
        float legendHeight = showLegend() ? textHeight + 8 * dp : 0;
        content.set(getPaddingLeft() + 8 * dp + leftLabels,
                getPaddingTop() + 8 * dp + (xBottom ? 0 : xLabels),
                getWidth() - getPaddingRight() - 8 * dp - rightLabels,
                getHeight() - getPaddingBottom() - 8 * dp - (xBottom ? xLabels : 0) - legendHeight);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            fillPaint.setAlpha(255);
            canvas.drawRect(content, fillPaint);
        }
        drawGrid(canvas);
        canvas.save();
        canvas.clipRect(content.left - 2 * dp, content.top - 2 * dp, content.right + 2 * dp, content.bottom);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), dp);
        }
        canvas.restore();
        drawAxes(canvas, dp, xBottom);
        drawLegendAndDescription(canvas, dp);
    }

    private float labelWidth(YAxis axis) {
        return Math.max(textPaint.measureText(format(axis.getAxisMaximum())),
                textPaint.measureText(format(axis.getAxisMinimum())));
    }

    private void drawGrid(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        // Only the left axis draws horizontal grid lines here, always six of them at even fifths
        // of the range. The library also draws right axis grid lines and places grid lines at its
        // computed label values.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            linePaint.setColor(axisLeft.getGridColor());
            // The grid width is used as raw pixels, while axis and line widths are scaled by
            // density. The library converts the grid width from dp in its setter.
            linePaint.setStrokeWidth(axisLeft.getGridLineWidth());
            linePaint.setPathEffect(axisLeft.getGridDashPathEffect());
            for (int i = 0; i <= 5; i++) {
                float y = content.bottom - content.height() * i / 5f;
                Path line = new Path();
                line.moveTo(content.left, y);
                line.lineTo(content.right, y);
                canvas.drawPath(line, linePaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            linePaint.setStrokeWidth(xAxis.getGridLineWidth());
            linePaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float x : xLabelValues()) {
                Path line = new Path();
                line.moveTo(px(x), content.top);
                line.lineTo(px(x), content.bottom);
                canvas.drawPath(line, linePaint);
            }
        }
        linePaint.setPathEffect(null);
    }

    /**
     * X labels fall on whole numbers, starting at the ceiling of the minimum, with a step of
     * ceil(range / 6) and at least 1. For 0 to 20 the step is 4, which gives 0, 4, 8, 12, 16 and
     * 20. The library derives its interval from the label count and rounds it to a round value.
     */
    private float[] xLabelValues() {
        float min = xAxis.getAxisMinimum();
        float max = xAxis.getAxisMaximum();
        float step = Math.max(1, (float) Math.ceil((max - min) / 6));
        int n = (int) Math.floor((max - (float) Math.ceil(min)) / step) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) Math.ceil(min) + i * step;
        }
        return values;
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float dp) {
        int count = set.getEntryCount();
        int shown = Math.min(count, (int) Math.ceil(count * phaseX));
        if (shown <= 0) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY(), axisLeft);
            if (i == 0) {
                path.moveTo(x, y);
                continue;
            }
            Entry prev = set.getEntryForIndex(i - 1);
            float prevX = px(prev.getX());
            float prevY = py(prev.getY(), axisLeft);
            if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, prevY);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (x - prevX) / 2;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry before = set.getEntryForIndex(Math.max(0, i - 2));
                Entry next = set.getEntryForIndex(Math.min(count - 1, i + 1));
                float c1x = prevX + (x - px(before.getX())) * CUBIC_INTENSITY;
                float c1y = prevY + (y - py(before.getY(), axisLeft)) * CUBIC_INTENSITY;
                float c2x = x - (px(next.getX()) - prevX) * CUBIC_INTENSITY;
                float c2y = y - (py(next.getY(), axisLeft) - prevY) * CUBIC_INTENSITY;
                path.cubicTo(c1x, c1y, c2x, c2y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            // With no fill formatter the area closes at the left axis minimum, whereas the
            // library's default formatter chooses the fill line from the sign of the data.
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : axisLeft.getAxisMinimum();
            float fillY = py(fillValue, axisLeft);
            Path fill = new Path(path);
            fill.lineTo(px(set.getEntryForIndex(shown - 1).getX()), fillY);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY(), axisLeft);
            // Circles are drawn solid in the line's color, while the library by default also draws
            // a white hole in each circle.
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(255);
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, fillPaint);
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(e.getY()), x, y - 6 * dp, textPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas, float dp, boolean xBottom) {
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        if (axisLeft.isEnabled()) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            linePaint.setStrokeWidth(axisLeft.getAxisLineWidth() * dp);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            drawYLabels(canvas, axisLeft, content.left - 4 * dp);
        }
        if (axisRight.isEnabled()) {
            linePaint.setColor(axisRight.getAxisLineColor());
            linePaint.setStrokeWidth(axisRight.getAxisLineWidth() * dp);
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            drawYLabels(canvas, axisRight, content.right + 4 * dp);
        }
        if (xAxis.isEnabled()) {
            float y = xBottom ? content.bottom : content.top;
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(xAxis.getAxisLineWidth() * dp);
            canvas.drawLine(content.left, y, content.right, y, linePaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float textY = xBottom ? y + 4 * dp + textPaint.getTextSize() : y - 4 * dp;
            for (float x : xLabelValues()) {
                canvas.drawText(format(x), px(x), textY, textPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x) {
        for (int i = 0; i <= 5; i++) {
            float value = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / 5f;
            canvas.drawText(format(value), x, py(value, axis) + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private void drawLegendAndDescription(Canvas canvas, float dp) {
        if (showLegend()) {
            float x = content.left;
            float y = getHeight() - getPaddingBottom() - 6 * dp;
            float size = textPaint.getTextSize();
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(255);
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + size / 2, y - size / 2, size / 2, fillPaint);
                } else if (legend.getForm() != Legend.LegendForm.EMPTY) {
                    canvas.drawRect(x, y - size, x + size, y, fillPaint);
                }
                x += size + 4 * dp;
                canvas.drawText(set.getLabel(), x, y, textPaint);
                x += textPaint.measureText(set.getLabel()) + 12 * dp;
            }
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 8 * dp,
                    getHeight() - getPaddingBottom() - 6 * dp, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Reports the entry nearest to the touched point, or that nothing was hit. */
    private void tap(float x, float y) {
        if (selectedListener == null) {
            return;
        }
        // A tap picks the entry nearest on screen within 48 dp and otherwise reports that nothing
        // is selected. No selection is kept or drawn.
        float best = 48 * getResources().getDisplayMetrics().density;
        Entry hit = null;
        int hitSet = -1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float d = (float) Math.hypot(px(e.getX()) - x, py(e.getY(), axisLeft) - y);
                if (d < best) {
                    best = d;
                    hit = e;
                    hitSet = i;
                }
            }
        }
        if (hit != null) {
            selectedListener.onValueSelected(hit, new Highlight(hit.getX(), hit.getY(), hitSet));
        } else {
            selectedListener.onNothingSelected();
        }
    }
}
