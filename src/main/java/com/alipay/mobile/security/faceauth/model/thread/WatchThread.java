/*
 * Repeats task() on its own thread until kill() clears a volatile flag or the thread is
 * interrupted; both are checked only between calls, so a task already running finishes first.
 */
package com.alipay.mobile.security.faceauth.model.thread;

/**
 * 循环执行 task() 的工作线程，kill() 后退出
 */
public abstract class WatchThread extends Thread {

    private volatile boolean mAlive = true;

    public WatchThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (mAlive && !isInterrupted()) {
            task();
        }
    }

    protected abstract void task();

    public void kill() {
        mAlive = false;
    }
}
