// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: only the members this project calls.
package me.jessyan.autosize;

import android.content.Context;

public class AutoSize {
    /** Binds the settings to the application. */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init(context);
    }
}
