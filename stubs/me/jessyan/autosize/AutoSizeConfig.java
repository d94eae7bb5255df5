// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: only the members this project calls.
package me.jessyan.autosize;

import android.content.Context;

/** Keeps the screen-adaptation settings; this stand-in does not rescale layouts. */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Context application;
    private boolean customFragment;
    private boolean excludeFontScale;
    /**
     * These sizes are fixed defaults in this stub. AndroidAutoSize reads the design size from the
     * design_width_in_dp and design_height_in_dp meta-data in the manifest.
     */
    private int designWidthInDp = 360;
    private int designHeightInDp = 640;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    AutoSizeConfig init(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }
}
