package com.alibaba.gov.android.api.upgrade.model;

import java.io.Serializable;

/**
 * The server's upgrade message. upgrade: 1 tip once per version, 2 tip every time, 3 forced.
 */
public class UpgradeMsgInfo implements Serializable {
    public Integer upgrade;
    public String downloadUrl;
    public String appVersion;
    public String title;
    public String prompt;
}
