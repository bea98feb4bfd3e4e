/*
 * Provider for the personal tab. getFragment returns FragmentHelper's user center fragment, while
 * this object's own resume and pause report appear and disappear events under
 * MeFragmentService.class.
 */
package com.belvaren.jwztc.tab.fragments.impl;

import android.support.v4.app.Fragment;

import com.aliyun.atm.analytics.ATMPageTracker;
import com.belvaren.jwztc.tab.fragments.impl.common.FragmentHelper;
import com.belvaren.jwztc.tab.fragments.impl.fragment.BaseFragment;
import com.belvaren.jwztc.tab.fragments.service.IMeFragmentService;
import com.belvaren.jwztc.utils.ATMUtil;

public class MeFragmentService extends BaseFragment implements IMeFragmentService {
    @Override
    public Fragment getFragment() {
        return FragmentHelper.getUserCenterFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        ATMPageTracker.getInstance().pageAppear(MeFragmentService.class);
        // This is the same call as the home tab makes, but with this tab's own title and code, so
        // the two pages are kept apart in the tracked data.
        ATMUtil.updatePageProperties(this,"我的","2001003004");
    }

    @Override
    public void onPause() {
        super.onPause();
        ATMPageTracker.getInstance().pageDisAppear(MeFragmentService.class);
    }
}
