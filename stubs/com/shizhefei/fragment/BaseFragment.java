// Stand-in for shizhefei's BaseFragment (an AndroidX Fragment).
package com.shizhefei.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
