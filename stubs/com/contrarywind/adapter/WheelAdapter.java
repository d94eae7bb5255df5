// Stand-in for WheelView (com.contrarywind), not served here: only the members this project calls.
package com.contrarywind.adapter;

/** The items a WheelView shows; each is drawn with toString(). */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
