package com.alibaba.sdk.android;

/** Stand-in for the Alibaba (Baichuan) SDK kernel's server environments. */
public enum Environment {
    ONLINE, PRE, TEST, SANDBOX
}
