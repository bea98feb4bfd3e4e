/*
 * Lifecycle calls for one detection session, including starting at a given step and uploading.
 */
package com.alipay.mobile.security.faceauth.workspace.model;

/**
 * 一次检测会话的生命周期
 */
public interface Workspace {

    void init();

    void restart();

    void start(int step);

    void resume();

    void pause();

    void destroy();

    void upload();
}
