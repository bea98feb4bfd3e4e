/*
 * Result callback with two outcomes: onSuccess receives the typed result, and onError a message,
 * which SDKUtil's fail also accepts as null.
 */
package cn.fenvilin.kx.iview;

public interface IViewSD<T> {

    void onSuccess(T t);

    void onError(String message);
}
