package com.alibaba.gov.android.library.yiwangban.meeting.view.meeting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The evidence room's H5 page in the meeting screen's right pane: it loads the address the screen's
 * view model holds.
 */
public class MeetingWebFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MeetingViewModel model = ((MeetingActivity) getActivity()).mViewModel;
        if (model != null && model.url != null) {
            webView.loadUrl(model.url);
        }
    }

    public WebView getWebView() {
        return webView;
    }
}
