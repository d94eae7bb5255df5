package com.ralmevo.zj_b.utils.view;

import androidx.fragment.app.Fragment;

/**
 * A fragment inside a ViewPager that loads its data when its page becomes visible. Subclasses check
 * the isVisible field in lazyLoad().
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
