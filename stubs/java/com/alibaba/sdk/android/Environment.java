// Stand-in for the account SDK kernel's Environment: which server set the kernel and its plugins use.
package com.alibaba.sdk.android;

public enum Environment {
    ONLINE, TEST
}
