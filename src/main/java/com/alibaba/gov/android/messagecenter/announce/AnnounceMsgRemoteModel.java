/*
 * Fetches one announcement page as a JSON object by running FetchAnnounceApi with a page size of
 * 10 through the registered IZWHttpService.
 */
package com.alibaba.gov.android.messagecenter.announce;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.messagecenter.announce.api.FetchAnnounceApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AnnounceMsgRemoteModel {
    public Observable<JSONObject> fetchAnnounceMsg(int pagePosition) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        // Without a registered http service the caller gets an error Observable, which reaches the
        // subscriber's error consumer.
        if (httpService == null) {
            return Observable.error(new RuntimeException("httpService is null"));
        }
        // The request is subscribed on the io scheduler and the raw string result is parsed with
        // fastjson; no observeOn is added here.
        return httpService.execute(new FetchAnnounceApi(pagePosition, 10)).subscribeOn(Schedulers.io()).map(new Function<ZWResponse<?>, JSONObject>() {
            @Override
            public JSONObject apply(ZWResponse<?> zwResponse) throws Exception {
                return JSON.parseObject((String) zwResponse.getResult());
            }
        });
    }
}
