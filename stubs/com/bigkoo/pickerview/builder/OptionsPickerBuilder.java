// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: only the members this project calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        options.optionLabels = new String[]{label1, label2, label3};
        return this;
    }

    /**
     * centerLabel is stored but nothing in this stub reads it, so each label always sits beside
     * its wheel, whereas the library draws the label on the middle item only when this is true.
     */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
