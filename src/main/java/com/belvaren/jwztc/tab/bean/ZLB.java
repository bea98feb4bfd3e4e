/*
 * Beans for the grouped services list: ZLB holds a list of Data groups, each with a tag, an expand
 * flag and a list of ZlbPageInfoList entries that pair a title with a url. Only the setters fill
 * the fields, and the list fields stay null until set.
 */
package com.belvaren.jwztc.tab.bean;

import java.util.List;

/**
 * The services list (zlbPageList): groups by tag, each with its pages; expand is the list's own state.
 */
public class ZLB {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String tag;
        /**
         * False unless set, so a newly built group starts collapsed; the flag lives on each group
         * object.
         */
        private boolean expand;
        private List<ZlbPageInfoList> zlbPageInfoList;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public List<ZlbPageInfoList> getZlbPageInfoList() {
            return zlbPageInfoList;
        }

        public void setZlbPageInfoList(List<ZlbPageInfoList> zlbPageInfoList) {
            this.zlbPageInfoList = zlbPageInfoList;
        }
    }

    public static class ZlbPageInfoList {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
