/*
 * Supplies one support-library Fragment for a host to embed.
 */
package com.alibaba.gov.android.api.tab;

import android.support.v4.app.Fragment;

public interface IFragmentProviderService {
    Fragment getFragment();
}
