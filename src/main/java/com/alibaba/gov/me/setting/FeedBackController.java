/*
 * Sends feedback as a multipart POST to the configured feedback endpoint and reports the outcome.
 * feedback shows a LoadingDialog, then sends the city, the content and the user token. Both
 * callbacks dismiss the dialog first. A response whose success flag is true goes back to
 * FeedBackActivity.addFeedback; any other response, or an error, ends in a toast.
 */
package com.alibaba.gov.me.setting;

import android.content.Context;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.LoadingDialog;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackController {


    /**
     * Must be a FeedBackActivity, because onSuccess casts it to that type to report success.
     */
    private Context mContext;

    public FeedBackController(Context context) {
        this.mContext = context;
    }



    public void feedback(String cityName, String content) {

        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // The endpoint is the base host followed by the path stored under api4feedback.
        String feedbackAPI = ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("api4feedback");//反馈提交接口;
        // Sent empty, so the request carries no extra headers.
        Map<String, String> requestHeaders = new HashMap<>();
        ZWMultipartRequestBody requestBody = new ZWMultipartRequestBody();
        requestBody.addParams("city", cityName);
        requestBody.addParams("content", content);
        requestBody.addParams("token", UserUtils.getUserToken());
        Request request = new Request();
        request.execute(new RequestBuilder(feedbackAPI)
                        .setBody(requestBody)
                        .setHeaders(requestHeaders)
                        .requestPost(),
                new IRequestCallback() {
                    @Override
                    public void onError(String message, Map<String, ?> extra) {
                        loadingDialog.dismiss();
                        // Transport errors use the ask_fail resource string, unlike the fixed text
                        // shown when the server rejects the submission.
                        ToastUtil.showToast(mContext.getResources().getString(R.string.ask_fail));
                    }

                    @Override
                    public void onSuccess(JSONObject response, Map<String, ?> extra) {
                        loadingDialog.dismiss();
                        // fastjson's getBooleanValue yields false for a missing key, so a response
                        // without a success field counts as failure.
                        if (response != null && response.getBooleanValue("success")) {
                            //反馈成功
                            ((FeedBackActivity)mContext).addFeedback();
                        } else {
                            // 提交失败
                            ToastUtil.showToast("提交失败");
                        }
                    }
                });


    }


}
