/*
 * Binds notice items to rows that use the same view ids as MessageAdapter. Notices differ in
 * having one icon for all items, the subtitle as body text and the publish time as timestamp, and
 * their delete and row clicks go to this class's own Listener.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.hometab.R;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.Notice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseCommonRecycleViewAdapter<Notice.NoticeItem>  {

    private Context context;
    private SimpleDateFormat sdf;
    private Listener listener;

    public NoticeAdapter(Context context, List<Notice.NoticeItem> dataList,  final Listener listener,int layoutId) {
        super(context, dataList,layoutId);
        this.context = context;
        sdf = new SimpleDateFormat("MM/dd HH:mm");
        this.listener = listener;

    }

    @Override
    void bindData(CommonViewHolder holder, final Notice.NoticeItem data) {
        ((TextView) holder.getView(R.id.tv_title)).setTextSize(GlobalConfig.isParent ? 22 : 18);
        ((TextView) holder.getView(R.id.tv_time)).setTextSize(GlobalConfig.isParent ? 18 : 12);
        ((TextView) holder.getView(R.id.txt_content)).setTextSize(GlobalConfig.isParent ? 18 : 12);
        holder.setImageResource(R.id.iv_icon, R.drawable.icon_notice);//通知Icon 全部一致
        holder.setViewVisibility(R.id.item_tips,data.getReaded()==0? View.VISIBLE:View.GONE);//未读显示 已读隐藏
        holder.setText(R.id.tv_title,data.getTitle());
        holder.setText(R.id.tv_time,sdf.format(new Date(Long.parseLong(String.valueOf(data.getPublishTimesTamp())))));//通知发布时间
        holder.setText(R.id.txt_content,data.getSubTitle());
        (( TextView)holder.getView(R.id.tv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(data);
            }
        });
        // The content area opens the item, while the delete text has its own handler. Both capture
        // the item the row is showing now.
        holder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemOnClick(data);
            }
        });

    }



    /**
     * Callbacks only report the click. The adapter does not change its list, so a delete handler
     * has to call remove for the row to go away.
     */
    public interface Listener {

        void delete(Notice.NoticeItem item);

        void itemOnClick(Notice.NoticeItem item);
    }
}
