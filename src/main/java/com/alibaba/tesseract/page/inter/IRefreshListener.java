package com.alibaba.tesseract.page.inter;

public interface IRefreshListener {
    /** True when the listener has taken over the refresh. */
    boolean onRefresh();
}
