/*
 * Base for presenters. The constructor builds an SDDataManager and an IctidAuthService for the
 * given activity, and subclasses pass each Rx subscription to addDisposed so that one
 * CompositeDisposable holds them. Each subclass supplies get, which takes an untyped request and a
 * raw IViewSD, so the payload type is not checked by the compiler.
 */
package cn.fenvilin.kx.ipresenter;

import android.app.Activity;

import cn.anicert.verification.lib_identify.identification.IctidAuthService;
import cn.fenvilin.kx.ipresenter.manager.SDDataManager;
import cn.fenvilin.kx.iview.IViewSD;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 各 presenter 的基类：接口管理、CTID 认证服务与订阅回收
 */
public abstract class SDAbsPresenterImp {
    protected Activity mActivity;
    protected SDDataManager manager;
    protected IctidAuthService mCtidAuthService;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public SDAbsPresenterImp(Activity activity) {
        mActivity = activity;
        manager = new SDDataManager(activity);
        mCtidAuthService = new IctidAuthService(activity);
    }

    protected void addDisposed(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public abstract void get(Object o, IViewSD iView);
}
