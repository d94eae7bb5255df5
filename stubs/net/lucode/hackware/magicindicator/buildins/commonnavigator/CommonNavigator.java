// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: only the
// members this project calls. Lays out the adapter's title views in a row (sharing the width in
// adjust mode, else scrolling), draws the indicator over them, and marks the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private int selected;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // This stub builds the views at once. CommonNavigator builds them only when it is attached
        // to a MagicIndicator, and again when the data changes.
        build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) {
            build();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public int getSelectedIndex() {
        return selected;
    }

    private void build() {
        removeAllViews();
        positions.clear();
        indicator = null;
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        // In adjust mode this stub still puts the titles inside a scroll view that fills the
        // width. CommonNavigator uses a layout with no scroll view in that mode.
        scrollView.setFillViewport(adjustMode);
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT
                : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(getContext());
            if (indicator instanceof View) {
                content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        }
        scrollView.addView(content, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT
                : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        select(selected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            int textWidth = v.getWidth();
            // This stub takes the content edges from a TextView's text width. CommonNavigator
            // takes them from IMeasurablePagerTitleView's getContentLeft and getContentRight, or
            // else from the view's own edges.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                textWidth = Math.min(v.getWidth(), (int) tv.getPaint().measureText(tv.getText().toString()));
            }
            data.mContentLeft = data.horizontalCenter() - textWidth / 2;
            data.mContentRight = data.horizontalCenter() + textWidth / 2;
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(new ArrayList<>(positions));
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        if (adjustMode || scrollView == null || selected >= positions.size()) {
            return;
        }
        PositionData data = positions.get(selected);
        // This stub jumps straight to the position. CommonNavigator scrolls there smoothly by
        // default.
        scrollView.scrollTo((int) (data.horizontalCenter() - getWidth() * scrollPivotX), 0);
    }

    private void select(int index) {
        selected = index;
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == index) {
                title.onEnter(i, count, 1f, false);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, false);
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(index);
        }
        scrollToSelected();
    }

    public void onPageSelected(int position) {
        if (adapter != null) {
            select(position);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        if (positionOffset > 0 && position + 1 < count) {
            IPagerTitleView left = (IPagerTitleView) titleContainer.getChildAt(position);
            IPagerTitleView right = (IPagerTitleView) titleContainer.getChildAt(position + 1);
            if (selected == position) {
                // Moving on to the page on the right.
                left.onLeave(position, count, positionOffset, true);
                right.onEnter(position + 1, count, positionOffset, true);
            } else {
                // Moving back to the page on the left.
                right.onLeave(position + 1, count, 1 - positionOffset, false);
                left.onEnter(position, count, 1 - positionOffset, false);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
