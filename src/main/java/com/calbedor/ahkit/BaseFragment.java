package com.calbedor.ahkit;

import android.support.v4.app.Fragment;

/**
 * Fragment base of the libraries.
 */
public class BaseFragment extends Fragment {
}
