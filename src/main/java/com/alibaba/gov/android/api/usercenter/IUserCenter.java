package com.alibaba.gov.android.api.usercenter;

/** The user centre: builds its page. */
public interface IUserCenter {
    IUCFragmentManager getFragmentManager();
}
