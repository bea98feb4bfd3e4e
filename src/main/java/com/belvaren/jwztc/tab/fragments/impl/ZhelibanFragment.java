/*
 * Tab provider that is not itself a fragment. getFragment returns FragmentHelper's banshi
 * fragment, and it does no page tracking.
 */
package com.belvaren.jwztc.tab.fragments.impl;

import android.support.v4.app.Fragment;

import com.belvaren.jwztc.tab.fragments.impl.common.FragmentHelper;
import com.belvaren.jwztc.tab.fragments.service.IZhelibanFragmentService;

public class ZhelibanFragment implements IZhelibanFragmentService {
    @Override
    public Fragment getFragment() {
        return FragmentHelper.getBanshiFragment();
    }
}
