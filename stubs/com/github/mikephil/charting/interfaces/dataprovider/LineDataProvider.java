// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members
// this project calls. What a fill formatter may ask the chart for.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();

    YAxis getAxisLeft();
}
