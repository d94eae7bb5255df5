/*
 * A TabLayout subclass that can only be created from code.
 */
package com.ralmevo.zj_b.utils.view;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

public class MyTab extends TabLayout {
    public MyTab(Context context) {
        super(context);
    }

}
