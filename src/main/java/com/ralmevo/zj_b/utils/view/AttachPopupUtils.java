/*
 * Builds an XPopup list of items anchored to a view and forwards the chosen index and text to a
 * callback, tagged with a caller-supplied type. The type lets one callback tell several menus
 * apart.
 */
package com.ralmevo.zj_b.utils.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachPopupUtils {
    /**
     * The popup is returned without show(), so the caller must show it; offx and offy shift it
     * from the anchor. attachCallback is only used when an item is picked, and it must be non-null
     * then.
     */
    public static AttachPopupView popAttach(View v, Context context, String[] item, int[] icons,
                                            AttachCallback attachCallback, int offx, int offy,
                                            int type) {

        return new XPopup.Builder(context)
                .hasShadowBg(false)
                .atView(v)
                .asAttachList(item, icons,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                attachCallback.onSelectListener(position, text, type);
                            }
                        }, offx, offy
                );
    }

    public interface AttachCallback {
        void onSelectListener(int position, String text, int type);
    }
}
