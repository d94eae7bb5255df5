package com.ralmevo.zj_b.tuikit.uikit.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat kit's fragments.
 */
public class BaseFragment extends Fragment {
}
