/*
 * Shows the message-centre fragment from the service bus as the whole content of an activity
 * titled 消息中心.
 */
package com.alibaba.gov.android.messagecenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Shows the message centre on a screen of its own.
 */
public class MessageCenterActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start keeps a single copy.
        if (savedInstanceState == null) {
            IEGMessageCenterService service = ServiceManager.getInstance().getService(IEGMessageCenterService.class.getName());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, service.getMessageCenterFragment(this)).commit();
        }
    }
}
