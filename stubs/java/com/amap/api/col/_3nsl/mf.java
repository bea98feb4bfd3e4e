// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// mf: a failed request; a() is the message, b() the detail.
package com.amap.api.col._3nsl;

public class mf extends Exception {
    private final String detail;

    public mf(String message) {
        this(message, null);
    }

    public mf(String message, String detail) {
        super(message);
        this.detail = detail;
    }

    public String a() {
        return getMessage();
    }

    public String b() {
        return detail;
    }
}
