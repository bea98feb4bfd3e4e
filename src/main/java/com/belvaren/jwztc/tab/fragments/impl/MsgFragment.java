/*
 * Serves the messages tab through the service interface by returning whatever
 * FragmentHelper.getMessageCenterFragment gives; this class keeps no fragment of its own.
 */
package com.belvaren.jwztc.tab.fragments.impl;

import android.support.v4.app.Fragment;

import com.belvaren.jwztc.tab.fragments.impl.common.FragmentHelper;
import com.belvaren.jwztc.tab.fragments.service.IMsgFragmentService;

/** The messages tab (jcss://msgPage). */
public class MsgFragment implements IMsgFragmentService {
    @Override
    public Fragment getFragment() {
        return FragmentHelper.getMessageCenterFragment();
    }
}
