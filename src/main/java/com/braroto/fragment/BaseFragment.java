/*
 * Fragment subclass that adds nothing to the platform Fragment.
 */
package com.braroto.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
