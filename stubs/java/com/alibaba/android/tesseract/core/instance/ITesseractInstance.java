// Stand-in for the Tesseract page SDK (closed, not served): one page, which renders page data into
// native views and hands their events to the page's handlers.
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.tesseract.core.event.base.TesseractEventHandler;
import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.sdk.datamodel.IDMContext;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.IDXEventHandler;

import java.util.Map;

public interface ITesseractInstance {
    Context getContext();

    /** The page name of the instance's config. */
    String getBizName();

    View getRootView();

    RecyclerView getRecyclerView();

    void renderData(JSONObject pageData);

    void renderData(JSONObject pageData, IRequestCallback callback);

    /** GETs the page data at the URL and renders it. */
    void renderRemoteData(String url, Map<String, String> headers, IRequestCallback callback);

    /** Asks the gateway api that params' "api" names with the other params, and renders the answer. */
    void renderRemoteData(Map<String, String> params, Map<String, String> headers, IRequestCallback callback);

    /** Appends the components of the next page and takes its global. */
    void loadMore(JSONObject pageData);

    /** True while the page data's global says "hasMore". */
    boolean canLoadMore();

    /** The page data shown, appended pages included. */
    JSONObject getRenderData();

    void showLoading(String text);

    void hideLoading();

    /** Shows the components again, with the fields they hold now. */
    void refresh(int type);

    IDMContext getDataContext();

    TesseractEventHandler getEventHandler();

    void registerDXEventHandler(long eventId, IDXEventHandler handler);

    void destroy();
}
