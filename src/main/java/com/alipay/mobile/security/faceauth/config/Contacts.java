/*
 * Compile-time constants shared across the face detection flow: intent extra keys, the broadcast
 * action and its flags, detection limits and defaults, and the seeds Config uses to encrypt cached
 * values. Changing the DES seed means values cached under the old seed no longer decrypt to their
 * original text through Config.decrypt.
 */
package com.alipay.mobile.security.faceauth.config;

/**
 * 常量配置
 *
 */
public class Contacts {
    public static final String TAG = "FaceDetect";

    public static final boolean DEBUG = false;
    public static final String VERSION = "3.0";
    /**
     * Keys for intent extras. Sender and receiver must use these same strings, so renaming one
     * breaks readers of the old key.
     */
    public static final String DETECT_INTENT_REQ = "face_req";
    public static final String DETECT_INTENT_RES = "face_res";
    public static final String DETECT_INTENT_INSPECT = "face_inspect";
    public static final String DETECT_INTENT_INSPECT_CPU = "face_inspect_cpu";
    public static final String DETECT_INTENT_INSPECT_CAMERA = "face_inspect_camera";
    public static final String DETECT_INTENT_INSPECT_PERMISSION = "face_inspect_permission";
    //通信地址 - 人脸
    public static final String DETECT_FACE_RPC_URL = "http://gateway.example/mgw.htm";
    //加密种子
    public static final String DETECT_FACE_DES_SEED = "DES_SEED_PLACEHOLDER";
    //摄像头方向前置
    public static final boolean CAMERA_FRONT = true;

    public static final boolean FACE_CAPTURE_REGION = false;

    //脸区域
    public static final boolean FACE_REGION = false;


    //动作次数
    public static final int DETECT_ACTION_COUNT = 2;
    //候选脸最小分数
    public static final int DETECT_FACE_QUALITY_MIN = 25;
    //检测脸最大数量
    public static final int DETECT_FACE_MINE_MAX = 2;
    //检测超时时间
    public static final int DETECT_TIMEOUT = 30;
    //动作内容配置
    public static final int DETECT_STRATEGY_COUNT = 5;

    //用于MD5加密的盐
    public static final String DETECT_FACE_MD5_SALT = "MD5_SALT_PLACEHOLDER";
    //广播地点
    public static final String DETECT_RECEIVE_ACTION = "android.alipay.mobile.security.faceauth";
    /**
     * Flag values that tell broadcasts apart. Receivers compare against these exact strings.
     */
    public static final String BROADCAST_FLAG_AUTOCLOSE = "android.broad.autoclose";
    public static final String BROADCAST_FLAG_VALIDATE_FAIL = "android.broad.validate_fail";

    //默认启动Activity
    public static final String DETECT_MAIN_ACTIVITY = "face.main.activity";
    //帧处理速度毫秒
    public static final int DETECT_FACE_SPEED_SHRESHOLD = 1000;

    //图片最小分数
    public static final int DETECT_FACE_CACHE_QUALITY_MIN = 0;

    //设备旋转角度
    public static final int DEVICE_ANGLE = 45;

    //是否开启提示
    public static final boolean DETECT_TOAST_ENABLE = true;
    //默认服务端配置及版本
    public static final String DETECT_FACE_SERVERCONFIG = "{\"brightness\":50,\"faceQuality\":90}";
    /**
     * Built-in server configuration JSON (brightness 50, faceQuality 90) and its version 1.0.
     */
    public static final String DETECT_FACE_SERVERVERSION = "1.0";
}
