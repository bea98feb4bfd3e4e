package com.alibaba.gov.android.library.yiwangban.meeting.view.meeting;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The evidence room's H5 page in the meeting screen's right pane: it loads the address the screen's
 * view model holds, sets the pane to the small size (the token's smallSize) and hands the page's
 * file chooser to the screen, whose result (request 4) answers it.
 */
public class MeetingWebFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                MeetingActivity activity = (MeetingActivity) getActivity();
                activity.mFilePathCallback = filePathCallback;
                activity.startActivityForResult(params.createIntent(), 4);
                return true;
            }
        });
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MeetingViewModel model = ((MeetingActivity) getActivity()).mViewModel;
        if (model != null && model.url != null) {
            webView.loadUrl(model.url);
            model.changeSize.setValue(false);
        }
    }

    public WebView getWebView() {
        return webView;
    }
}
