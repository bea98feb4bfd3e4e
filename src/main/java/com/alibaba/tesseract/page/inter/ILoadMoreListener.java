package com.alibaba.tesseract.page.inter;

public interface ILoadMoreListener {
    /** True when the listener has taken over loading the next page. */
    boolean onLoadMore();
}
