// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/** Shows the items of a list on a WheelView. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
