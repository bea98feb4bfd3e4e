package com.alibaba.sdk.android.identityverify;

import android.app.Activity;

import java.util.Map;

/**
 * 交易身份认证服务
 */
public interface IdentityService {
    /**
     * 1-1 查询验证状态
     * */
    void getStatus(Activity activity,int what,String userId,String phoneNumber);
    /**
     * 1-2 根据uuid查询验证状态
     * */
    void getStatusByUUID(Activity activity,int what,String uuid);
    /**
     * 2-1 业务数据存储
     *
     * @param params requet参数列表
     * */
    void bizDataSave(Activity activity,int what, Map<String,Object> params);
    /**
     * 2-2 无线参数存储
     *
     * @param params requet参数列表
     * */
    void wirelessDataSave(Activity activity,int what, Map<String,Object> params);
    /**
     * 3 查询调用模块验证信息
     *
     * @param params requet参数列表
     * */
    void getProcessInfo(Activity activity,int what, Map<String,Object> params);
    /**
     * 4-1 token验证
     *
     * @param params requet参数列表
     * */
    void tokenValidate(Activity activity,int what, Map<String,Object> params);
    /**
     * 4-2 token销毁
     *
     * @param params requet参数列表
     * */
    void tokenDestory(Activity activity,int what, Map<String,Object> params);
    /**
     * 5 图片上传
     *
     * @param params requet参数列表
     * */
    void upload(Activity activity,int what, Map<String,Object> params);
    /**
     * 方法名    userTrack
     * 参数     1.身份码：activity
     *        2.功能码: what
     *        3.userTrackKey：eventId，
     *        4.userId：返回码保留参数，
     *        5.msgStr：msg参数
     * @param userTrackKey
     * 功能：ump用户点击埋点
     */
    void userTrack(Activity activity,int what,String userTrackKey,String userId,String msgStr);
    /**
     * 方法名    getTokenB
     * 参数     1.身份码：activity
     *        2.功能码：what
     *        3.功能码：tokenA，
     *        4.阿里云账号ID，
     *        5.返回码currentStatus
     * @param tokenA
     * 功能：调用API获取tokenB
     */
    void getTokenB(Activity activity,int what, String tokenA,String accountId, int currentStatus);
    /**
     * 设置回调
     * */
    void setCallBack(IdentityResultCallback callback);

    /**
     * name is the RPC target. Each call runs asynchronously and reports only through the callback
     * given to setCallBack, with what returned unchanged.
     */
    void invokApi(String name,Activity activity,int what, Map<String,Object> params);
    /**
     * 获取tokenA
     * */

    public String getTokenA(Activity activity,String userId);

    /**
     * 获取IDCode
     * */
    public String getIDCode(Activity activity,String userId);
}
