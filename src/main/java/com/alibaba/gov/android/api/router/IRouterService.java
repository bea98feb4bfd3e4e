/*
 * Navigates to a page by URI, optionally passing a Bundle of arguments.
 */
package com.alibaba.gov.android.api.router;

import android.content.Context;
import android.os.Bundle;

public interface IRouterService {
    void goToUri(Context context, String uri);

    void goToUri(Context context, String uri, Bundle bundle);
}
