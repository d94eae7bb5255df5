package com.ralmevo.zj_b.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the home-area tests: finding lists, rows, popup entries, a post's detail, and pulling a list. */
public abstract class HomeTests extends AppTestBase {

    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> cls) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** A row of a list, bound as the list binds it (the shown holder when the row is on screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView rv, int i) {
        RecyclerView.ViewHolder shown = rv.findViewHolderForAdapterPosition(i);
        if (shown != null) return shown.itemView;
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The feed texts (desc) of all rows of a feed list. */
    static List<String> feedTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(text(row(rv, i), R.id.desc));
        return out;
    }

    /** The row of a feed list whose text is the given one. */
    static View feedRow(RecyclerView rv, String desc) {
        int i = feedTexts(rv).indexOf(desc);
        if (i < 0) throw new AssertionError("no row " + desc + " in " + feedTexts(rv));
        return row(rv, i);
    }

    /** Taps the home feed's row with that text (once the feed's 10 rows have come) and builds the detail screen it starts. */
    protected Activity openDetail(String feedText) {
        MainActivity main = openMain();
        RecyclerView rv = list(fragment(main, HomeFragment.class));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        waitPastClickGuard();
        feedRow(rv, feedText).performClick();
        return next();
    }

    /** The shown view (in the activity's window, popups included) whose text is the given one. */
    static TextView findText(Activity a, String text) {
        TextView t = findText(a.getWindow().getDecorView(), text);
        if (t == null) throw new AssertionError("no view shows " + text);
        return t;
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Drags a refresh layout: up (load more) or down (refresh), as a finger would. */
    static void drag(View refreshLay, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLay.getWidth() / 2f;
        float from = refreshLay.getHeight() / 2f;
        float step = (up ? -1 : 1) * 40 * refreshLay.getResources().getDisplayMetrics().density;
        refreshLay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++) {
            refreshLay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        refreshLay.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, from + 6 * step, 0));
    }
}
