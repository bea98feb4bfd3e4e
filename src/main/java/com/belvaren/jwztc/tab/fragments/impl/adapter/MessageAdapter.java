/*
 * Binds message items to rows: title, time and text, an icon chosen by business type, an unread
 * dot, and two click targets (delete and the row content) that pass the item to the Listener. Text
 * sizes get larger when GlobalConfig.isParent is set.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.hometab.R;
import com.belvaren.jwztc.config.GlobalConfig;
import com.belvaren.jwztc.tab.bean.Message;
import com.belvaren.jwztc.tab.fragments.impl.adapter.interf.IClickRecycleListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseCommonRecycleViewAdapter<Message.MessageItem> {

    private Context context;
    private SimpleDateFormat sdf;
    private Listener listener;
    private IClickRecycleListener recycleListener;


    public MessageAdapter(Context context, List<Message.MessageItem> dataList, Listener listener, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
        // The pattern has no year and uses the default time zone, so a timestamp is shown as
        // month/day hour:minute, for example 03/07 14:05.
        sdf = new SimpleDateFormat("MM/dd HH:mm");
        this.listener = listener;

    }

    @Override
    void bindData(CommonViewHolder holder, final Message.MessageItem data) {

        ((TextView) holder.getView(R.id.tv_title)).setTextSize(GlobalConfig.isParent ? 22 : 18);
        ((TextView) holder.getView(R.id.tv_time)).setTextSize(GlobalConfig.isParent ? 18 : 12);
        ((TextView) holder.getView(R.id.txt_content)).setTextSize(GlobalConfig.isParent ? 18 : 12);


        /**
         * 根据Type来设置信息栏目图标
         */
        holder.setImageResource(R.id.iv_icon, TextUtils.equals(data.getBizType(), "TS") ?
                R.drawable.icon_service_message : R.drawable.icon_message);
        // An isRead of 0 shows the unread dot and any other value hides it. Both branches are
        // needed because holders are recycled between read and unread rows.
        holder.setViewVisibility(R.id.item_tips, data.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_title, data.getTitle());
        // The timestamp is turned into text, parsed back as a long and read as epoch milliseconds.
        // A value that is not a whole number throws NumberFormatException.
        holder.setText(R.id.tv_time, sdf.format(new Date(Long.parseLong(String.valueOf(data.getCreateTimestamp())))));
        holder.setText(R.id.txt_content, data.getText());
        TextView tv_delete = ((TextView) holder.getView(R.id.tv_delete));
        // Listeners are set again on every bind, so a recycled holder acts on the item it now
        // shows and not on the item it was built for.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(data);
            }
        });
        holder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemOnClick(data);
            }
        });

    }

    public interface Listener {

        void delete(Message.MessageItem item);

        void itemOnClick(Message.MessageItem item);
    }
}
