package cn.fenvilin.kx;

/**
 * SDK 流程状态回调：0 失败，1 网证已就绪，2 用户取消
 */
public interface SDCallBack {

    void openStatus(int status);
}
