/*
 * Holds one parsed page of the user's messages: an outer Data with the hasMore flag and the list
 * of items. MessageItem is Serializable so that one can ride in an Intent as the "item" extra,
 * which MessageActivity reads back with getSerializableExtra.
 */
package com.belvaren.jwztc.tab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's messages; an item travels to MessageActivity as the "item" extra.
 */
public class Message {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private boolean hasMore;
        /**
         * This can be null when the answer has no list, so callers should check before iterating.
         */
        private List<MessageItem> data;

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<MessageItem> getData() {
            return data;
        }

        public void setData(List<MessageItem> data) {
            this.data = data;
        }
    }

    /**
     * Every field must itself be serializable for the item to go into an Intent; only strings and
     * primitives are used here.
     */
    public static class MessageItem implements Serializable {
        private String messageId;
        private String bizType;
        /**
         * A plain int flag; a missing key reads as 0.
         */
        private int isRead;
        private String title;
        private String text;
        /**
         * MessageActivity passes this to new Date(long), so it is taken as milliseconds since the
         * epoch and formatted in the device's time zone.
         */
        private long createTimestamp;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }
    }
}
