/*
 * Beans for one page of news: ZX wraps Data, which holds the page's ZXItem list and the total page
 * count. Each ZXItem wraps a DataJson with the url, title, source, publish time and cover pictures
 * of one article. Reaching an article's title takes getData, getList, an item, getDataJson and
 * getTitle, and every link is null until its setter runs. Nothing here parses or checks the
 * values.
 */
package com.belvaren.jwztc.tab.bean;

import java.util.List;

/**
 * A page of news content of one type.
 */
public class ZX {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<ZXItem> list;
        /**
         * 0 until set, so an absent count reads as no pages.
         */
        private int totalPages;

        public List<ZXItem> getList() {
            return list;
        }

        public void setList(List<ZXItem> list) {
            this.list = list;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

    public static class ZXItem {
        /**
         * The article fields sit under dataJson, one level below the item, not on the item itself.
         */
        private DataJson dataJson;

        public DataJson getDataJson() {
            return dataJson;
        }

        public void setDataJson(DataJson dataJson) {
            this.dataJson = dataJson;
        }
    }

    public static class DataJson {
        private String url;
        private String title;
        private String source;
        /**
         * Kept as the raw string and not parsed here, unlike the long publish time of a notice.
         */
        private String publishTime;
        /**
         * Stored as text; nothing here checks it against which of the cover picture fields below
         * are filled.
         */
        private String coverPictureType;
        private String coverPictureBig;
        private String coverPictureSmall;
        /**
         * The three group pictures are separate fields rather than a list, so a caller reads each
         * one through its own getter, and any of them may be null.
         */
        private String coverPictureGroup1;
        private String coverPictureGroup2;
        private String coverPictureGroup3;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getCoverPictureType() {
            return coverPictureType;
        }

        public void setCoverPictureType(String coverPictureType) {
            this.coverPictureType = coverPictureType;
        }

        public String getCoverPictureBig() {
            return coverPictureBig;
        }

        public void setCoverPictureBig(String coverPictureBig) {
            this.coverPictureBig = coverPictureBig;
        }

        public String getCoverPictureSmall() {
            return coverPictureSmall;
        }

        public void setCoverPictureSmall(String coverPictureSmall) {
            this.coverPictureSmall = coverPictureSmall;
        }

        public String getCoverPictureGroup1() {
            return coverPictureGroup1;
        }

        public void setCoverPictureGroup1(String coverPictureGroup1) {
            this.coverPictureGroup1 = coverPictureGroup1;
        }

        public String getCoverPictureGroup2() {
            return coverPictureGroup2;
        }

        public void setCoverPictureGroup2(String coverPictureGroup2) {
            this.coverPictureGroup2 = coverPictureGroup2;
        }

        public String getCoverPictureGroup3() {
            return coverPictureGroup3;
        }

        public void setCoverPictureGroup3(String coverPictureGroup3) {
            this.coverPictureGroup3 = coverPictureGroup3;
        }
    }
}
