/*
 * Alternative home tab provider that returns FragmentHelper's home parent fragment. Unlike
 * HomeFragment, it records no page tracking events.
 */
package com.belvaren.jwztc.tab.fragments.impl;

import android.support.v4.app.Fragment;

import com.belvaren.jwztc.tab.fragments.impl.common.FragmentHelper;
import com.belvaren.jwztc.tab.fragments.impl.fragment.BaseFragment;
import com.belvaren.jwztc.tab.fragments.service.IHomeFragmentService;

public class HomeParentFragment extends BaseFragment implements IHomeFragmentService {
    @Override
    public Fragment getFragment() {
        return FragmentHelper.getHomeParentFragment();
    }
}
