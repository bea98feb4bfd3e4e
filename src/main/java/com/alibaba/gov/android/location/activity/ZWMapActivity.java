/*
 * Shows a map point's title and coordinates. The first point is read from MapParamHelper at
 * creation, and later points arrive as sticky ZWMapEvent posts on the main thread. The status
 * listener, also read from MapParamHelper, is told when the page opens and closes. The EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.alibaba.gov.android.location.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.location.MapPageStatusListener;
import com.alibaba.gov.android.api.location.MapParam;
import com.alibaba.gov.android.location.event.ZWMapEvent;
import com.alibaba.gov.android.location.helper.MapParamHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * The map page: shows the point the map service was given, and the newer one each update brings.
 */
public class ZWMapActivity extends Activity {
    private TextView mTitle;
    private TextView mPosition;
    private MapPageStatusListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw_map_activity_layout);
        ((TextView) findViewById(R.id.gov_foundation_tv_title)).setText(R.string.zw_map_title);
        findViewById(R.id.gov_foundation_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = findViewById(R.id.zw_map_tv_point_title);
        mPosition = findViewById(R.id.zw_map_tv_point_position);
        // Shown before registering, because a sticky event already posted is delivered on register
        // and then replaces this first point.
        show(MapParamHelper.getMapParam());
        // Kept in a field, so onDestroy reports to the same listener even if the helper's listener
        // is replaced meanwhile.
        mListener = MapParamHelper.getMapPageStatusListener();
        if (mListener != null) {
            mListener.onMapPageOpened();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapEvent(ZWMapEvent event) {
        show(event.mapParam);
    }

    private void show(MapParam param) {
        if (param == null) {
            return;
        }
        mTitle.setText(param.title);
        // Locale.ROOT keeps a dot as the decimal separator, with six decimals: 30.2741 and
        // 120.1551 become "30.274100, 120.155100".
        mPosition.setText(String.format(Locale.ROOT, "%.6f, %.6f", param.latitude, param.longitude));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mListener != null) {
            mListener.onMapPageClosed();
        }
        super.onDestroy();
    }
}
