// Stand-in for the Android support library (com.android.support:recyclerview-v7), not served here:
// only the members that the served slidinguppanel 3.4.0 names. The app's lists are androidx
// RecyclerViews, so slidinguppanel's `instanceof` test against this class is never true and this
// class is never created.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        public abstract int getDecoratedTop(View child);

        public abstract int getDecoratedBottom(View child);

        public abstract int getDecoratedMeasuredHeight(View child);
    }
}
