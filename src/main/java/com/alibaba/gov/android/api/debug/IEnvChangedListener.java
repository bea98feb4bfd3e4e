package com.alibaba.gov.android.api.debug;

public interface IEnvChangedListener {
    /** The name is the environment's key (EnvUtil.KEY_*). */
    void onChanged(String targetEnvName);
}
