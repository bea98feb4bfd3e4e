package com.alibaba.gov.android.jupiter.uc;

public final class R {
    private R() {
    }
}
