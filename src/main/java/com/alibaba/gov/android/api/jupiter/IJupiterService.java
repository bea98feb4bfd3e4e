package com.alibaba.gov.android.api.jupiter;

import android.content.Context;
import android.os.Bundle;

public interface IJupiterService {
    void startUrl(Context context, String url, Bundle bundle);
}
