// Stand-in for XPopup (com.lxj.xpopup), not served here: only the members this project calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * A popup whose content sits just below the view given to XPopup.Builder.atView (above it when
 * there is no room below).
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    private boolean fullWidth() {
        return this instanceof PartShadowPopupView;
    }

    @Override
    LayoutParams contentParams() {
        int width = fullWidth() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        FrameLayout content = getPopupContentView();
        if (anchor == null || content.getParent() != this) {
            return;
        }
        int[] mine = new int[2];
        int[] there = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(there);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = fullWidth() ? 0 : there[0] - mine[0];
        int anchorTop = there[1] - mine[1];
        int y = anchorTop + anchor.getHeight();
        if (y + h > getHeight() && anchorTop - h >= 0) {
            y = anchorTop - h;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        content.layout(x, y, x + w, y + h);
    }
}
