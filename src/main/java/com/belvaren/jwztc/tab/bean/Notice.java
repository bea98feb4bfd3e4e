/*
 * Bean pair for a notice list response: Notice holds the list under data, and each NoticeItem
 * holds the id, texts, read flag and publish time of one notice. The classes only store what the
 * setters put in and do not check or convert any value.
 */
package com.belvaren.jwztc.tab.bean;

import java.util.List;

/**
 * A page of notices (公告); readed 0 is unread.
 */
public class Notice {
    /**
     * Null until setData runs, so callers that iterate getData must handle that case.
     */
    private List<NoticeItem> data;

    public List<NoticeItem> getData() {
        return data;
    }

    public void setData(List<NoticeItem> data) {
        this.data = data;
    }

    public static class NoticeItem {
        private String noticeId;
        private String title;
        private String subTitle;
        private String content;
        /**
         * An int defaults to 0, so an item whose read flag was never set counts as unread.
         */
        private int readed;
        /**
         * Held as a long and never converted here; it is 0 when unset.
         */
        private long publishTimesTamp;

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReaded() {
            return readed;
        }

        public void setReaded(int readed) {
            this.readed = readed;
        }

        public long getPublishTimesTamp() {
            return publishTimesTamp;
        }

        public void setPublishTimesTamp(long publishTimesTamp) {
            this.publishTimesTamp = publishTimesTamp;
        }
    }
}
