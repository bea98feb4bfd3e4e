/*
 * Turns an error code into a Chinese message for the user through one static switch, using the
 * codes in BusinessErrorCode.
 */
package com.belvaren.jwztc.tab.fragments.impl.module.common;

public class BusinessErrorParser {

    /**
     * Codes 1001 and 1013 give the same busy-service text. Each case label must be a distinct
     * constant, so giving two codes one value breaks compilation.
     */
    public static String parse(int errCode){
        String errMsg = "";
        switch (errCode){
            case BusinessErrorCode.ERROR_NET_EXCEPTION:
                errMsg = "服务器未响应,请稍后再试";
                break;
            case BusinessErrorCode.ERROR_SERVICE_ERROR:
                errMsg = "当前正值服务高峰期，请再点击一次！";
                break;
            case BusinessErrorCode.ERROR_FINSH:
                errMsg = "请求过时，请重新登录";
                break;
            case BusinessErrorCode.ERROR_FILE_NOTEXIST:
                errMsg = "读取图片失败";
                break;
            case BusinessErrorCode.ERROR_BUSSINESS_DATA_ERROR:
                errMsg = "当前正值服务高峰期，请再点击一次！";
                break;
            // Catches every code without a case, such as 1017.
            default:
                errMsg = "出错了,请再试一次！";
        }
        return errMsg;
    }
}
