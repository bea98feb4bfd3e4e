/*
 * Holds one lazily created instance that implements IUserCenter. getInstance builds it on the
 * first call and returns the same object afterwards, without locking. Each getFragmentManager call
 * returns a new UserCenterFragmentManager, while the public mFragmentList stays on the shared
 * instance.
 */
package com.alibaba.gov.me.service;

import android.support.v4.app.Fragment;

import com.alibaba.gov.android.api.usercenter.IUCFragmentManager;
import com.alibaba.gov.android.api.usercenter.IUserCenter;
import com.alibaba.gov.me.UserCenterFragmentManager;

import java.util.ArrayList;
import java.util.List;

public class UserCenterManager implements IUserCenter {

    private static UserCenterManager manager;

    private UserCenterManager() {

    }

    public static UserCenterManager getInstance() {
        if (manager == null) {
            manager = new UserCenterManager();
        }
        return manager;
    }

    public List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public IUCFragmentManager getFragmentManager() {
        return new UserCenterFragmentManager();
    }
}
