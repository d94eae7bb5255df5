// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members
// this project calls. A text drawn in the chart's lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
