/*
 * Holds image bytes, a store flag and a file path as public fields.
 */
package com.ali.money.shield.utils;

public class ImageMetaData {
    public byte[] data;
    public boolean isNeedStore;
    public String filePath;
}
