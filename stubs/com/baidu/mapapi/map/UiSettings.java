// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served here: only the members this
// project calls. Which gestures the map view answers.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean rotateGestures = true;
    private boolean overlookingGestures = true;
    private boolean scrollGestures = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGestures;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }
}
