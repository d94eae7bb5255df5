// Stand-in for WheelView (com.contrarywind), not served here: only the members this project calls.
package com.contrarywind.listener;

/** Told the index a WheelView settles on after the user scrolls or taps it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
