package com.alibaba.sdk.android;

/** Stand-in for the Alibaba (Baichuan) SDK kernel's server environments (which set the kernel and its plugins use). */
public enum Environment {
    ONLINE, TEST
}
