package com.news.yazhidao.common;

import android.support.v4.app.Fragment;

/**
 * Base of the news module's fragments.
 */
public class BaseFragment extends Fragment {
}
