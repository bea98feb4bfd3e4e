/*
 * Beans for the list of news types: ZXType holds a Data list, each entry with a name, a long id
 * and an int px. The list keeps whatever order it was set in, and nothing here sorts by px.
 */
package com.belvaren.jwztc.tab.bean;

import java.util.List;

/**
 * The news content types; px orders them.
 */
public class ZXType {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String name;
        /**
         * A long, so pass it on as a long rather than narrowing it to int.
         */
        private long id;
        private int px;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getPx() {
            return px;
        }

        public void setPx(int px) {
            this.px = px;
        }
    }
}
