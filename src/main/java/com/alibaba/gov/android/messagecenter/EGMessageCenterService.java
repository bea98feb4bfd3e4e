package com.alibaba.gov.android.messagecenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;

public class EGMessageCenterService implements IEGMessageCenterService {
    @Override
    public Fragment getMessageCenterFragment(Context context) {
        // Each call returns a new fragment, and the context argument is not used.
        return new MessageCenterFragment();
    }

    @Override
    public void showMessageCenter(Context context) {
    }
}
