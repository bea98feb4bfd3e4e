package com.alipay.mobile.security.faceauth;

/**
 * 
 * 错误码
 */
public class FaceDetect {

	// detect error
	/** 检测过程中，光线亮度不足错误码 */
	public static final int ERROR_DETECT_NOT_ENOUGH_BRIGHTNESS = 1001;

	/** 检测过程中，未检测到人脸错误码 */
	public static final int ERROR_DETECT_NOT_IN_SCREEN = 1002;

	/** 检测过程中，超时错误码 */
	public static final int ERROR_DETECT_TIME_OUT = 1003;

	/** 检测过程中，抖动错误码 */
	public static final int ERROR_DETECT_SHACKING = 1004;

	/** 检测过程中，活体检测不足错误码 */
	public static final int ERROR_DETECT_NOT_ENOUNGH_IMAGE = 1005;

	/** 检测过程中，未检测到人脸动作错误码 */
	public static final int ERROR_DETECT_NOT_ACTION = 1006;

    /** 检测过程中，人脸距离太近错误码 */
    public static final int ERROR_DETECT_TOO_CLOSE = 1007;

    /** 检测过程中，人脸距离太远错误码 */
    public static final int ERROR_DETECT_TOO_FAR = 1008;

	/** 检测过程中，检测器初始化失败错误码 */
	public static final int ERROR_DETECT_INIT_FAIL = 1009;

	/** 检测过程中，网络错误错误码 */
	public static final int ERROR_NETWORK_EXCEPTION = 1010;

	/** 检测过程中，网络未连接错误码 */
	public static final int ERROR_NETWORK_EXCEPTION_UNCONNECT = 1011;

	/** 检测过程中，活体检测太多次失败错误码 */
	public static final int ERROR_TOUCH_TOO_MUCH_MINE = 1012;

	/** 检测过程中，头部角度不合适错误码 */
	public static final int ERROR_PITCH_ANGLE_NOT_SUITABLE = 1013;

	/** 检测过程中，相机连接失败错误码 */
	public static final int ERROR_CAMERA_UNCONNECT = 1014;

	/** 检测过程中，没有相机权限错误码 */
	public static final int ERROR_CAMERA_NO_PERMISSION = 1015;

	/** 检测过程中，相机不支持错误码 */
	public static final int ERROR_CAMERA_CONFIGURATION_LOW_NO_FRONT = 1016;

	/** 检测过程中，CPU评分太低错误码 */
	public static final int ERROR_CAMERA_CONFIGURATION_CPU_LOW = 1017;

	/** 检测过程中，窗口被打断错误码 */
	public static final int ERROR_INTERRUPT = 1018;

	/** 检测过程中，用户取消错误码 */
	public static final int ERROR_WINDOW_CLOSE = 1019;

	/** 检测过程中，网络超时错误码 */
	public static final int ERROR_NETWORK_TIMEOUT = 1020;

    /** 检测过程中，被触摸打断错误码 */
    public static final int ERROR_INTERRUPT_BY_TOUCH = 1021;

    /** 检测过程中，校验失败错误码 */
    public static final int ERROR_VALIDATE_FAIL = 1022;

    /** 检测过程中，系统版本不支持错误码 */
    public static final int ERROR_UNSURPPORT_OS = 1023;


	// record
	/** 检测过程中，光线亮度不足记录 */
	public static final int RECORD_BRIGHTNESS_NOT_ENOUGH = 2001;

	/** 检测过程中，没做眨眼动作记录 */
	public static final int RECORD_BLINK_NOT_ENOUGH = 2002;

	/** 检测过程中，没做张嘴动作记录 */
	public static final int RECORD_OPEN_MOUTH_NOT_ENOUGH = 2003;

	/** 检测过程中，没做抬头动作记录 */
	public static final int RECORD_RAISE_HEAD_NOT_ENOUGH = 2004;

	/** 检测过程中，没做左转头动作记录 */
	public static final int RECORD_TURN_LEFT_NOT_ENOUGH = 2005;

	/** 检测过程中，没做右转头动作记录 */
	public static final int RECORD_TURN_RIGHT_NOT_ENOUGH = 2006;


	/** 语音播放耗时时间*/
	public static final int RECORD_ACTION_FACE_VOICE = 3000;

	/** 行为日志进入*/
	public static final int RECORD_ACTION_ENTRY_BEH = 3001;

	/** 行为日志通过 */
	public static final int RECORD_ACTION_PASS_BEH = 3002;

	/** 行为日志超时 */
	public static final int RECORD_ACTION_TIME_OUT_BEH = 3003;

	/** 行为日志返回 */
	public static final int RECORD_ACTION_RETURN_BEH = 3004;

	/** 行为日志出口 */
	public static final int RECORD_ACTION_EXIT_BEH = 3005;

	/** 行为日志图片模糊 */
	public static final int RECORD_ACTION_PIC_UNQUALITY_BEH = 3006;

	/** 行为日志检测时间 */
	public static final int RECORD_ACTION_TIME_DETECT_BEH = 3007;

	/** 行为日志学习能力*/
	public static final int RECORD_ACTION_TIME_LEARNING_BEH = 3008;

	/** 行为日志硬件要求 */
	public static final int RECORD_ACTION_HARDWARD_UNSTANDARD_BEH = 3009;

	/** 行为日志上传 */
	public static final int RECORD_ACTION_UPLOAD_BEH = 3010;

	/** 行为日志面部状态 */
	public static final int RECORD_ACTION_FACE_MINE = 3011;

	/** 行为日志上传日志 */
	public static final int RECORD_ACTION_UPLOAD_LOG = 3012;

	/** 行为日志检测开始 */
	public static final int RECORD_ACTION_DETECT_START = 3013;

	/** 行为日志检测结束 */
	public static final int RECORD_ACTION_DETECT_END = 3014;

	/** 行为日志图片得分*/
	public static final int RECORD_ACTION_DETECT_PIC_SCORE = 3015;

	/** 行为日志上传开始*/
	public static final int RECORD_ACTION_UPLOAD_BEGIN = 3016;

	/** 行为日志系统中断*/
	public static final int RECORD_ACTION_SYSTEM_CUT_BEH = 3017;

	/** 行为日志出口 */
	public static final int RECORD_ACTION_EXIT_SDK = 3018;

	/** 行为日志入口 */
	public static final int RECORD_ACTION_ENTRY_SDK = 3019;

	/** 行为日志镜像属性 */
	public static final int RECORD_ACTION_PROPERTY_MIRROR = 3020;

	/** 行为日志动作属性 */
	public static final int RECORD_ACTION_PROPERTY_ACTION = 3021;

	/** 行为日志token */
	public static final int RECORD_ACTION_UPLOAD_TOKEN_MD5_BEH = 3022;

	/** 行为日志导航页出口 */
	public static final int RECORD_ACTION_NAV_EXIT = 3023;

	/** 行为日志导航页入口 */
	public static final int RECORD_ACTION_NAV_ENTRY = 3024;

	/** 行为日志手机属性 */
	public static final int RECORD_ACTION_FACE_PROPERTY = 3025;

}
