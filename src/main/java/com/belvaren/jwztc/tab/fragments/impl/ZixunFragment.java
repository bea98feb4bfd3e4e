/*
 * Serves the news tab through the service interface by returning whatever
 * FragmentHelper.getZixunFragment gives; this class keeps no fragment of its own.
 */
package com.belvaren.jwztc.tab.fragments.impl;

import android.support.v4.app.Fragment;

import com.belvaren.jwztc.tab.fragments.impl.common.FragmentHelper;
import com.belvaren.jwztc.tab.fragments.service.IZixunFragmentService;

/** The news tab (jcss://zixun). */
public class ZixunFragment implements IZixunFragmentService {
    @Override
    public Fragment getFragment() {
        return FragmentHelper.getZixunFragment();
    }
}
