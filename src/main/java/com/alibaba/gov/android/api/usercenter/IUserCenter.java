/*
 * User centre entry: hands out the manager that builds its page fragment.
 */
package com.alibaba.gov.android.api.usercenter;

public interface IUserCenter {
    IUCFragmentManager getFragmentManager();
}
