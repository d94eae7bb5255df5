// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members
// this project calls. The range, line and grid of one axis. A range not set is taken from the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * A range that is not set is taken from the data without padding, while the library's YAxis adds
 * ten percent at the top and bottom.
 */
public abstract class AxisBase extends ComponentBase {

    private float axisMinimum;
    private float axisMaximum;
    private boolean customMinimum;
    private boolean customMaximum;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private int gridColor = Color.rgb(200, 200, 200);
    private float gridLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Takes the range from the data where none was set. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        // A zero or inverted range moves one end by one unit, whereas the library widens only a
        // zero range, by one unit at each end.
        if (max <= min) {
            if (customMinimum) {
                max = min + 1;
            } else {
                min = max - 1;
            }
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }
}
