package com.alibaba.gov.android.api.usercenter;

import android.support.v4.app.Fragment;

/**
 * Builds the user centre ("me") page.
 */
public interface IUCFragmentManager {
    Fragment createFragment();
}
