/*
 * Home tab provider. It hands out the home page fragment from FragmentHelper and, while this
 * object is itself resumed, reports page appear and disappear events to ATMPageTracker.
 */
package com.belvaren.jwztc.tab.fragments.impl;

import android.support.v4.app.Fragment;

import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.tab.fragments.impl.common.FragmentHelper;
import com.belvaren.jwztc.tab.fragments.impl.fragment.BaseFragment;
import com.belvaren.jwztc.tab.fragments.service.IHomeFragmentService;
import com.belvaren.jwztc.utils.ATMUtil;

public class HomeFragment extends BaseFragment implements IHomeFragmentService {
    @Override
    public Fragment getFragment() {
        // Returns FragmentHelper's fragment, not this instance, so the tracking below runs only
        // when this object is itself shown.
        return FragmentHelper.getHomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        ATMPageTracker.getInstance().pageAppear(HomeFragment.class);
        // Properties are set after pageAppear has marked the page as visible.
        ATMUtil.updatePageProperties(this,"首页","2001");
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(HomeFragment.class);
    }
}
