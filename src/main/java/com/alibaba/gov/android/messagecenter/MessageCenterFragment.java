/*
 * Hosts the message center as a tab strip over a ViewPager whose two pages are the
 * personal-message and announcement lists. findViews binds the tabs and pager, then requestData
 * builds both presenters from one shared config, takes a fragment from each, starts their first
 * loads and wires the pager to the tabs. The adapter and fragments list are created once and
 * reused, so later requestData calls replace the list contents in place.
 */
package com.alibaba.gov.android.messagecenter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.foundation.base.fragment.BaseFragment;
import com.alibaba.gov.android.messagecenter.announce.AnnounceMsgPresenter;
import com.alibaba.gov.android.messagecenter.personalmsg.PersonalMsgPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心主fragment
 * <p/>
 * 内部为TabLayout 现在有两个tab
 * 1.个人消息 展示个人消息
 * 2.公告信息 展示公告
 * <p/>
 */
public class MessageCenterFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MessageCenterTabAdapter adapter;
    private List<Fragment> fragments;
    /**
     * False until the first requestData call has created the fragment list and adapter; later
     * calls take the replace path instead.
     */
    private volatile boolean isInit = false;
    private PersonalMsgPresenter personalMsgPresenter;
    private AnnounceMsgPresenter announceMsgPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void findViews(View view) {
        tabLayout = view.findViewById(R.id.message_tab);
        viewPager = view.findViewById(R.id.message_container);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

    }

    @Override
    public void requestData() {
        super.requestData();
        if (!isInit) {
            fragments = new ArrayList<>();
            adapter = new MessageCenterTabAdapter(getChildFragmentManager(), fragments);
            isInit = true;
        } else {
            if (fragments.size() > 0) {
                // drop the child fragments of the previous load before creating new ones
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    ft.remove(fragment);
                }
                ft.commitAllowingStateLoss();
            }
        }
        // A fresh config for the "EPMessageCenter" key is loaded on each call and shared by both
        // presenters, which read their page configs and empty-view template from it.
        EPPBKitConfigManager configManager = new EPPBKitConfigManager();
        configManager.initConfig("EPMessageCenter");
        personalMsgPresenter = new PersonalMsgPresenter(getContext(), configManager);
        announceMsgPresenter = new AnnounceMsgPresenter(getContext(), configManager);
        // The adapter was built around this same list, so clearing and refilling it changes what
        // the pager shows; personal messages are added first, announcements second.
        fragments.clear();
        fragments.add(personalMsgPresenter.createFragment());
        fragments.add(announceMsgPresenter.createFragment());
        personalMsgPresenter.loadData();
        announceMsgPresenter.loadData();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
        isInit = true;
    }
}
