// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three wheels of options. setPicker links them (the second wheel lists the options under
 * the first wheel's pick, the third those under the second's); setNPicker shows three independent
 * wheels. A null list hides its wheel. Confirm hands the three picked indexes (0 for a hidden or
 * empty wheel) to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        String[] labels = options.optionLabels == null ? new String[3] : options.optionLabels;
        wheel1 = addWheel(labels.length > 0 ? labels[0] : null);
        wheel2 = addWheel(labels.length > 1 ? labels[1] : null);
        wheel3 = addWheel(labels.length > 2 ? labels[2] : null);
        for (WheelView wheel : new WheelView[]{wheel1, wheel2, wheel3}) {
            wheel.setCyclic(false);
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked2 = options2;
        linked3 = options3;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel1.setCurrentItem(0);
        setWheelShown(wheel2, options2 != null);
        setWheelShown(wheel3, options2 != null && options3 != null);
        // Turning the first wheel puts the second and third wheels back at their first items in
        // this stub, while the library, unless told to restore items, keeps the second wheel's
        // index, capped to the new list's end.
        wheel1.setOnItemSelectedListener(index -> fillLinked(index, 0));
        wheel2.setOnItemSelectedListener(index -> fillLinked(wheel1.getCurrentItem(), index));
        fillLinked(0, 0);
    }

    private void fillLinked(int index1, int index2) {
        if (linked2 != null) {
            List<T> second = index1 < linked2.size() ? linked2.get(index1) : null;
            wheel2.setAdapter(new ArrayWheelAdapter<>(second));
            wheel2.setCurrentItem(index2);
        }
        if (linked2 != null && linked3 != null) {
            List<List<T>> group = index1 < linked3.size() ? linked3.get(index1) : null;
            int picked2 = wheel2.getCurrentItem();
            List<T> third = group != null && picked2 < group.size() ? group.get(picked2) : null;
            wheel3.setAdapter(new ArrayWheelAdapter<>(third));
            wheel3.setCurrentItem(0);
        }
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked2 = null;
        linked3 = null;
        wheel1.setOnItemSelectedListener(null);
        wheel2.setOnItemSelectedListener(null);
        WheelView[] wheels = {wheel1, wheel2, wheel3};
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            wheels[i].setCurrentItem(0);
            setWheelShown(wheels[i], lists[i] != null);
        }
    }

    @Override
    protected void returnData() {
        int index2 = ((View) wheel2.getParent()).getVisibility() == View.VISIBLE
                ? wheel2.getCurrentItem() : 0;
        int index3 = ((View) wheel3.getParent()).getVisibility() == View.VISIBLE
                ? wheel3.getCurrentItem() : 0;
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), index2, index3, getSubmitView());
        }
    }
}
