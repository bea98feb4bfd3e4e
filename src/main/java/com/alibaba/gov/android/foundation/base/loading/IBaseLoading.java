/*
 * A loading indicator that callers show and later dismiss.
 */
package com.alibaba.gov.android.foundation.base.loading;

public interface IBaseLoading {
    void show();

    void dismiss();
}
