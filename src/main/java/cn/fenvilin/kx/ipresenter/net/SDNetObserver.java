/*
 * Base observer that forwards each emitted value to onSuccess. Each error has its stack trace
 * printed and then goes to onFailed, which does nothing unless a subclass overrides it. The view
 * is held only through a WeakReference.
 */
package cn.fenvilin.kx.ipresenter.net;

import cn.fenvilin.kx.iview.IViewSD;

import io.reactivex.observers.ResourceObserver;

import java.lang.ref.WeakReference;

/**
 * 网络订阅,可过滤相关返回错误
 */
public abstract class SDNetObserver<T> extends ResourceObserver<T> {

    private WeakReference<IViewSD> mView;

    public SDNetObserver(IViewSD iView) {
        mView = new WeakReference<>(iView);
    }


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        mView.get();
        onFailed(e);
    }

    @Override
    public void onComplete() {

    }

    public void onFailed(Throwable e) {

    }
}
