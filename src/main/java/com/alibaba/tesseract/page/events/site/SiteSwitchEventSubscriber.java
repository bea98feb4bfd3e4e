/*
 * Reacts to a template's "switchSite" Tesseract event by opening the site picker for the event's
 * siteId. Once the user chooses a site, it posts a RefreshPageEvent with action
 * "request_site_change" and the chosen siteId on the default EventBus. The picker is driven by
 * SiteSwitchHelper with two district-lookup URLs built from the configured base host.
 */
package com.alibaba.tesseract.page.events.site;

import android.text.TextUtils;

import com.alibaba.android.tesseract.core.event.TesseractBaseSubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.tesseract.page.events.RefreshPageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 监听模板里接收{@link TesseractEvent}
 */
public class SiteSwitchEventSubscriber extends TesseractBaseSubscriber {
    public static final String EVENT_TAG = "switchSite";

    @Override
    protected void onHandleEvent(final TesseractEvent tesseractEvent) {
        if (tesseractEvent == null || tesseractEvent.getContext() == null) {
            return;
        }
        //解析IDmEvent内容
        IDMEvent idmEvent = getIDMEvent();
        if (idmEvent == null) {
            return;
        }
        JSONObject fields = idmEvent.getFields();
        if (fields == null) {
            return;
        }
        String siteId = fields.getString("siteId");
        // Both endpoints end in a query parameter, so SiteSwitchHelper appends the district code
        // directly as its value.
        String searchFullDataApi = AppConfig.getString("baseHost") + "/app_api/refinedDistrict/queryDistrictPathById?code=";

        String searchChildDataApi = AppConfig.getString("baseHost") + "/app_api/refinedDistrict/queryChildDistrictByid?parentCode=";

        // Arguments are flag 0, start level 0 and end level 3, with the child URL before the path
        // URL. An empty siteId makes the helper fall back to the global site's adCode.
        SiteSwitchHelper siteSwitchHelper = new SiteSwitchHelper(mContext, siteId, 0, searchChildDataApi, searchFullDataApi, 0, 3);
        siteSwitchHelper.startSiteMidBySearchResult(new SiteSelectionCallback() {
            @Override
            public void result(SiteModel siteModel, String code) {
                // Prefers the picked model's code and falls back to the code the callback passes
                // in.
                String chooseId = (siteModel != null && !TextUtils.isEmpty(siteModel.code)) ? siteModel.code : code;
                JSONObject params = new JSONObject();
                params.put("siteId", chooseId);

                // The business name scopes the refresh to the page whose Tesseract core raised the
                // event.
                RefreshPageEvent refreshEvent = new RefreshPageEvent(tesseractEvent.getTesseractCore().getBizName(), "request_site_change", params);
                EventBus.getDefault().post(refreshEvent);
            }
        });
    }
}
