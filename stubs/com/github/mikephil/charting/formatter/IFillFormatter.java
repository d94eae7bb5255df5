// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members
// this project calls. Says down to which y value the area under a line is filled.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
