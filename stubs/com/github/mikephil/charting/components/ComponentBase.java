// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members
// this project calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
