/*
 * Bean for a response whose data object carries one boolean; getData is null until setData runs,
 * and needFace stays false until set.
 */
package com.belvaren.jwztc.tab.bean;

/**
 * Whether opening a url needs a face check first.
 */
public class NeedFace {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private boolean needFace;

        public boolean isNeedFace() {
            return needFace;
        }

        public void setNeedFace(boolean needFace) {
            this.needFace = needFace;
        }
    }
}
