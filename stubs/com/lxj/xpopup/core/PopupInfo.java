// Stand-in for XPopup (com.lxj.xpopup), not served here: only the members this project calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

/** The settings XPopup.Builder hands to a popup. */
public class PopupInfo {
    public Context context;
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public PopupAnimation popupAnimation;
    public View atView;
    public SimpleCallback callback;
}
