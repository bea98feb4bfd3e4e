/*
 * Runs one client's side of a video conference: a native media SDK (VcsApi) handles audio, video,
 * camera and screen capture, a UDP socket carries protobuf requests and notifications to and from
 * a meeting gateway, and an old-protocol JSON broadcast travels through the SDK when
 * sendOldProtocol is on. Callers first set the addresses, the account and the room. open() then
 * creates the media room, opens the socket, sends an enter request and starts two threads:
 * MeetingThread polls frames and status and runs heartbeatAndInfo about once a second, and
 * ReceiveThread passes each datagram to onPacket. SDK events arrive in VCS_RoomeVent_Callback;
 * both that path and packet handling run under the object lock and forward results to the
 * RoomEvent listener on the UI thread. Member state is kept in accountList, heartBeatAccountList,
 * mediaStatusBeans, pickList and memberTrackMap, so receive choices can be replayed after
 * reconnects and joins, and close() sends an exit, ends both loops and releases the SDK.
 */
package com.pellalio.vcs;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import com.pellalio.vcs.Models.Account;
import com.pellalio.vcs.Models.ChannelType;
import com.pellalio.vcs.Models.ConferenceRole;
import com.pellalio.vcs.Models.DeviceState;
import com.pellalio.vcs.Models.MessageType;
import com.pellalio.vcs.Models.Operation;
import com.pellalio.vcs.Models.Room;
import com.pellalio.vcs.Models.SharingType;
import com.pellalio.vcs.Models.Stream;
import com.pellalio.vcs.Models.StreamType;
import com.pellalio.vcs.Models.TerminalType;
import com.pellalio.vcs.bean.AudioInfoBean;
import com.pellalio.vcs.bean.AudioSpeechStatusBean;
import com.pellalio.vcs.bean.AudioStatusBean;
import com.pellalio.vcs.bean.CastBean;
import com.pellalio.vcs.bean.CastWrapperBean;
import com.pellalio.vcs.bean.MediaStatusBean;
import com.pellalio.vcs.bean.RecvInfoBean;
import com.pellalio.vcs.bean.RoomBean;
import com.pellalio.vcs.bean.UploadInfoBean;
import com.pellalio.vcs.util.ActivityLauncher;
import com.google.protobuf.InvalidProtocolBufferException;
import com.norbeza.android.AudioStatusInfo;
import com.norbeza.android.CameraFrame;
import com.norbeza.android.IVCSCB;
import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.LocalAudioOnFrame;
import com.norbeza.android.LocalVideoOnFrame;
import com.norbeza.android.UploadUserBean;
import com.norbeza.android.VcsApi;
import com.norbeza.android.VideoOrientationInfo;
import com.norbeza.android.ikPlayer.VcsPlayerGlSurfaceView;
import com.norbeza.android.ikPlayer.VcsPlayerGlTextureView;
import com.norbeza.android.realPreviewSize;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.pellalio.vcs.Models.DeviceState.DS_Active;
import static com.pellalio.vcs.Models.DeviceState.DS_Closed;
import static com.pellalio.vcs.Models.Operation.Operation_Add;
import static com.pellalio.vcs.Models.Operation.Operation_Remove;
import static com.pellalio.vcs.Models.Operation.Operation_Update;

/**
 * 会议SDK客户端，方法 以 VCS_ 开头为SDK底层方法或回调方法，其它方法皆为自定义
 * 内部回调方法： {@link #VCS_RoomeVent_Callback}, {@link #VCS_ClientFrame_Callback}
 */
public class RoomClient implements IVCSCB, realPreviewSize, CameraFrame, UdpSocket.ErrorBack {

    private static final String TAG = "RoomClient";
    /**
     * When true, SDK callbacks, picker and track changes, and account notifications are written to
     * Logcat under TAG; this does not touch the SDK's own trace file.
     */
    private boolean log = false;

    /**
     * 流媒体服务器地址
     */
    private String streamAddress = "";

    /**
     * 流媒体服务端口
     */
    private int streamPort;

    /**
     * 会议服务器地址，域名需要在子线程中解析为IP地址
     */
    private String meetingAddress;
    /**
     * Filled by the worker thread in setMeetingAddr; every protobuf request is sent to this
     * address and meetingPort, and it stays at its previous value (null at first) if the lookup
     * fails.
     */
    private InetAddress iNetMeetingAddress;

    /**
     * 会议服务端口
     */
    private int meetingPort;

    /**
     * 资源音视频帧率 默认 25
     */
    private int resolutionFps = 25;

    /**
     * 音视频帧率 ，默认25
     */
    private int fps = 25; // 视频帧率
    /**
     * Frame rate of the small stream; setMinVideoOutput changes it, and useMultiStream writes it
     * into the sub stream it adds to the account.
     */
    private int smallFps = 15; // 小路帧率

    /**
     * 视频宽高
     */
    private int videoW = 1280;
    /**
     * Main stream size; setVideoOutput only accepts even values and passes both to
     * VCS_CreateVideoOutput, and useMultiStream copies them into the main stream description.
     */
    private int videoH = 720;

    private int smallVideoW = 320;
    /**
     * Height of the small stream, kept even by the check in setMinVideoOutput and passed to
     * VCS_setMinStreamInfo.
     */
    private int smallVideoH = 180;

    /**
     * 视频比特 ，单位Kb 默认 900
     */
    private int bitRate = 900;
    /**
     * In Kb like bitRate; multiplied by 1024 before it goes to the SDK, so the default 125 becomes
     * 128000.
     */
    private int smallBitRate = 125;

    /**
     * volatile because MeetingThread and ReceiveThread loop on it while open() and close() change
     * it from other threads; the constructors set it to false, and open() sets it to true before
     * the threads start.
     */
    private volatile boolean active = true;

    /**
     * Set by the enter reply and by heartbeat replies; heartbeatAndInfo sends a heartbeat while it
     * is true and a fresh enter request while it is false.
     */
    private boolean entered;

    /**
     * Used to post listener calls to the UI thread; close() sets it to null under the object lock,
     * and the SDK callback and packet paths check it before use.
     */
    private Activity mActivity;
    /**
     * Native SDK facade; close() sets it to null after cleanup, which is why most public methods
     * test it before calling.
     */
    private VcsApi api;

    /**
     * SDK号
     */
    private int sdkNo;

    /**
     * Created and started by StartMeetingThread; its loop ends once active turns false.
     */
    private MeetingThread mThread;

    /**
     * Created together with mThread; reads the socket for as long as active stays true.
     */
    private ReceiveThread mReceiveThread;

    /**
     * 网关服务器
     */
    private UdpSocket udpSocket;

    /**
     * 用户
     */
    private Models.Account account;

    /**
     * 房间
     */
    private Models.Room room;

    /**
     * sdk 与 第三方直播网关交互口令
     */
    private String session;

    /**
     * Receiver of all room notifications; it is set to null right after the exit reply is
     * delivered, so later posts find no listener and do nothing.
     */
    private RoomEvent roomEvent;

    /**
     * When false, castMessage, back, muteMember and kickOut return at once, and only the protobuf
     * packets go to the gateway.
     */
    boolean sendOldProtocol = false;
    // 是否使用前置摄像头
    boolean isFront = true;

    /**
     * Number given to TerminalType.forNumber whenever this client builds its account;
     * setTerminalType changes it and rewrites the current account.
     */
    private int terminalType = 2;

    /**
     * 水印 默认关闭
     */
    private boolean enableWatermark = false;

    /*===================================================  变量声明  ===================================================*/

    /*
    ====================================== 房间状态变量  ====================================
    */
    private static final String CAST_TYPE_NOTIFY = "notify"; // 消息"type"(必填):状态更新通知

    /**
     * 全局状态更新"cmd"(必填): 0update，1kick，2enable，3quit,4end
     */
    private static final String CAST_CMD_UPDATE = "update";  //  0update ： 开关、大小流、新收子流、更新状态、
    private static final String CAST_CMD_KICK = "kick"; // 1kick：移出成员，
    private static final String CAST_CMD_ENABLE = "enable"; // 2enable
    private static final String CAST_CMD_QUIT = "quit"; // 3quit 退出
    private static final String CAST_CMD_END = "end"; // 4end

    /**
     * 大小流设置track状态
     */
    private HashMap<Integer, MediaStatusBean> mediaStatusBeans = new HashMap<>();
    /**
     * Consecutive upload-status reports (event 32) with status -1 or -2 or a delay of -1; any
     * other report resets it to 0.
     */
    private int statusErrorCount = 0;

    /**
     * Counts failed heartbeat replies and failed sends together; only an OK heartbeat reply resets
     * it.
     */
    private int heartBeatErrorCount = 0;
    /**
     * At this count or more, onHeartbeat and sendFailed report onEnter(-11) on each further
     * failure.
     */
    private final int heartBeatErrorCountTime = 6;  // 心跳错误次数

    /**
     * statusErrorCount is taken modulo this value, so onEnter(-12) fires at 60, 120, 180 and so on
     * consecutive bad reports.
     */
    private final int connectErrorTime = 60;  // 发送状态错误次数
    /**
     * 1 means pick-only mode: PICKER_AUDIO requests are ignored, pickList is kept and only picked
     * members are re-enabled. 0 means every member follows mediaStatusBeans and the global isMute
     * and isCloseVideo flags.
     */
    private int noPickAudio = 1;  // 不选音频

    /*
    ====================================== 房间状态变量  ====================================
    */

    // 接收音视频的全局关闭状态

    private boolean isMute;
    /**
     * With isMute, the choice last made for all members (sdkNo 0); members who join later get
     * these receive settings in event 16 and onNotifyEnter when they have no record of their own.
     */
    private boolean isCloseVideo;
    /**
     * MeetingThread asks the SDK for receive audio status only while this is set.
     */
    AudioStatusCallback mAudioStatusCallback;
    /**
     * Called directly on the SDK callback thread for event 11, not posted to the UI thread.
     */
    BadPerformanceCallback badPerformanceCallback;

    /**
     * Kept so open() can apply it again to the new room handle, since a call before open() targets
     * handle -1.
     */
    private int xBitrate = 5;  // 平滑阀值

    /**
     * Also decides the uiTrack values castMessage advertises: sub1 128 and main1 129 with two
     * streams, sub1 0 and main1 128 with one.
     */
    private boolean multiTrack = true;  // 设置是否双流

    /**
     * Keyed by stream id (sdk number). eventOnNotifyEnter always stores the account,
     * eventOnNotifyAccount stores it only when it lists streams, and eventOnNotifyExit removes it.
     */
    private HashMap<Integer, Models.Account> accountList = new HashMap<>();  // 用户列表

    /**
     * Maps stream id to seconds since the member was last announced: reset to 0 on every account
     * or enter notification, raised by 10 every ten seconds, and the member counts as gone at 60.
     * Every access holds this map's own monitor.
     */
    private final HashMap<Integer, Integer> heartBeatAccountList = new HashMap<>(); // 心跳用户列表

    /**
     * Members picked for receiving while noPickAudio is 1; setPicker maintains it, and the
     * reconnect event 1313754947 picks each member in it again.
     */
    private final Set<Integer> pickList = new HashSet<>();  // 已选收音视频的成员

    /**
     * Preview size handed to setPreViewSize each time a camera is opened; set through
     * setResolutionSize together with resolutionSizeH.
     */
    private int resolutionSizeW = 1280;

    private int resolutionSizeH = 720;

    /**
     * Holds the caller's value; setMirror hands the SDK its opposite.
     */
    private boolean mirror = true;

    /**
     * In Kb; goes to the SDK multiplied by 1024 and is written unchanged into the recording stream
     * description.
     */
    private int recordBitrate = 2048;

    private int recordFps = 20;

    /**
     * Static, so every RoomClient shares it; MeetingThread divides elapsed milliseconds by it on
     * each pass, so it has to stay above zero.
     */
    static int audioStatusCallbackGap = 3000;// 3000毫秒 ， 3秒 ,音量回调间隔

    /**
     * Static like audioStatusCallbackGap and read the same way: the receive status query fires
     * once the elapsed time reaches it.
     */
    static int recvCallbackGap = 1000;// 接收回调间隔

    /**
     * Counts calls to heartbeatAndInfo; enableSendVideo, enableSendAudio and the recovery in event
     * 32 set it to 0, so the next periodic heartbeat waits a full ten calls.
     */
    private int sec = 0;  // 秒计数，用于心跳间隔统计

    /**
     * Screen rotation in degrees (0, 90, 180 or 270) from getDeviceRotation, refreshed on each
     * OnrealSize and applied to every local frame in onFrame.
     */
    int angle;
    /**
     * Mode given to initScreenRecorder; only the value 127 makes screen recording announce and
     * withdraw its own stream.
     */
    private int recordMode;

    /**
     * Marks members whose stored track was already sent again on event 16; event 17 clears the
     * mark, so the next event 16 sends it once more.
     */
    private SparseIntArray memberPushInitMap = new SparseIntArray();

    /**
     * Last track mask chosen per member through setStreamTrack or setStreamTrackAsync; replayed on
     * reconnect and on event 16, and dropped when the member leaves or enableRecv closes both
     * media.
     */
    private SparseIntArray memberTrackMap = new SparseIntArray();


    /**
     * Recording size from setRecordingSize; written into the stream announced by
     * getRecordingStream.
     */
    private int recordWidth;
    private int recordHeight;

    /**
     * 主房间map
     */
    private Set<Integer> mainClassRoomMap = new HashSet<>();

    /**
     * Set once the client sees its own old-protocol update broadcast; from then on
     * CMD_Room_NotifyRoom packets are ignored and room notifications come from that broadcast.
     */
    private boolean isEarlyVersion = false;
    /**
     * -1 means no media room; open() sets it from VCS_CreateRoom and close() puts it back to -1.
     */
    private int roomHandle;

    /**
     * recvStatus回调时间间隔  默认 1s
     * @param time  recvStatus回调时间间隔，毫秒
     */
    public void setRecvCallbackGap(int time){
        // Writes the static field, so the new interval applies to every RoomClient; MeetingThread
        // reads it again on each pass.
        RoomClient.recvCallbackGap = time;
    }

    /**
     * AudioStatus回调时间间隔  默认 3s
     * @param time  AudioStatus回调时间间隔，毫秒
     */
    public void setAudioStatusCallbackGap(int time){
        RoomClient.audioStatusCallbackGap = time;
    }

    /** RoomClient构造函数
     * @param activity   Activity
     * @param sdkNo      当前用户的SDk号码
     */
    public RoomClient(Activity activity, int sdkNo) {
        // The SDK is registered and initialised before any audio setting is made. Room and picture
        // callbacks are registered with handle -1 because no media room exists until open().
        // active starts false so no loop runs before open().
        this.mActivity = activity;
        api = new VcsApi(mActivity);
        this.sdkNo = sdkNo;
        roomHandle = -1;
        active = false;
        api.VCS_RegisterSDK();
        api.VCS_Init();
        api.VCS_setAudioChannels(1); // 通道为1
        api.VCS_CreateAudioOutput(22000);  // 创建 Audio Output
        api.VCS_FrequencyShifter(1);
        api.VCS_SetOutPutVad(sdkNo, 1);  // 开启近端语音检测，1打开，0关闭
        api.VCS_SteOutputDen(sdkNo, 1);  // 噪音抑制，1打开，0关闭
        api.VCS_SetRoomPlc(sdkNo, 2);   // 设置丢包补偿
        setDefaultBackCamera(false); // 默认前置摄像头
        api.VCS_SetRoomEvent(roomHandle, this, mActivity);  // 房间事件回调
        api.VCS_SetPicDataEvent(roomHandle, this, mActivity);  // 视频事件回调
    }

    /**
     * Same set-up as the two-argument constructor, except that a trace file is opened first when
     * pstrTraceFilePath is non-empty; the path must not be null, since isEmpty is called on it.
     */
    public RoomClient(Activity activity, int sdkNo, String pstrTraceFilePath) {
        this.mActivity = activity;
        api = new VcsApi(mActivity);
        if (!pstrTraceFilePath.isEmpty()) {
            api.VCS_openTrace(pstrTraceFilePath, 3); // 打开 日志
        }
        this.sdkNo = sdkNo;
        roomHandle = -1;
        active = false;
        api.VCS_RegisterSDK();
        api.VCS_Init();
        api.VCS_setAudioChannels(1);  // 通道为1
        api.VCS_CreateAudioOutput(22000); // 创建 Audio Output
        api.VCS_FrequencyShifter(1);
        api.VCS_SetOutPutVad(sdkNo, 1);  // 开启近端语音检测，1打开，0关闭
        api.VCS_SteOutputDen(sdkNo, 1);  // 噪音抑制，1打开，0关闭
        api.VCS_SetRoomPlc(sdkNo, 2);  // 设置丢包补偿
        setDefaultBackCamera(false); // 默认前置摄像头
        api.VCS_SetRoomEvent(roomHandle, this, mActivity); // 房间事件回调
        api.VCS_SetPicDataEvent(roomHandle, this, mActivity); // 视频事件回调

    }

    /**
     * Returns null after close().
     */
    public VcsApi getApi() {
        return this.api;
    }

    /**
     * Affects only the Log.i calls in this class; the SDK trace is opened separately by the
     * three-argument constructor.
     */
    public void enableLog(boolean enable){
        log = enable;
    }

    /*===================================================  基本方法  ===================================================*/

    /**
     * 基本参数设置
     *
     * @param agc AGC 设置
     * @param aec AEC 设置
     */
    public void setAgcAec(int agc, int aec) {
        // Both settings apply to this client's own sdkNo, the same id the constructor used for
        // voice detection and noise suppression.
        api.VCS_SetOutputAgc(sdkNo, agc);
        api.VCS_SetOutputAec(sdkNo, aec);
    }

    /**
     * 设置房间回调事件
     *
     * @param re 房间回调
     */
    public void setRoomEvent(RoomEvent re) {
        // Set it before open() to receive the enter result; every listener call except onFrame is
        // posted to the UI thread, and the listener is dropped after the exit reply.
        this.roomEvent = re;
    }

    /**
     * 设置前置摄像头为默认打开的摄像头
     * @param defaultBack true为后置为默认；false前置摄像头为默认
     */
    public void setDefaultBackCamera(boolean defaultBack) {
        // isFront changes only when the SDK exists, so it stays in step with the camera the SDK
        // will open.
        if (api != null) {
            api.setDefaultBackCamera(defaultBack);
            isFront = !defaultBack;
        }
    }


    /**
     * 切换前后摄像头
     * @param front 切换前后摄像头  ture 为后置 fale 为前置摄像头
     */
    public void switchCamera(boolean front) {
        // The flag is inverted: true selects the rear camera, so isFront becomes false; onFrame
        // reports isFront to the GL views as camera id 1 for front and 0 for rear.
        api.VCS_switchCamera(front);
        isFront = !front;
    }

    public void setSendOldProtocol(boolean sendOldProtocol) {
        this.sendOldProtocol = sendOldProtocol;
    }

    /**
     * 闪光灯开关
     * @param on ture 打开闪光灯，false关闭闪光灯
     */
    public void cameraLight(boolean on) {
        api.VCS_Camera_Light(on);
    }

    /**
     * 设置流媒体服务器地址
     * @param address 流媒体服务器地址
     * @param port  流媒体服务器端口
     */
    public void setStreamAddr(String address, int port) {
        // Read only by open(), so a change made after open() takes effect on the next open().
        this.streamAddress = address;
        this.streamPort = port;
    }

    /**
     * 设置会议网关服务器地址
     * @param address 会议网关服务器地址
     * @param port  会议网关服务器端口
     */
    public void setMeetingAddr(final String address, int port) {
        // The lookup runs on its own thread since Android rejects network calls on the main
        // thread; join() makes this method block until the lookup ends, so iNetMeetingAddress is
        // ready on return. On failure the stack trace is printed and the old address is kept.
        this.meetingAddress = address;
        this.meetingPort = port;
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    iNetMeetingAddress = InetAddress.getByName(address);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private String getSession() {
        return session;
    }

    /**
     * 获取房间信息
     * @return 房间信息
     */
    public Models.Room getRoom() {
        // Reads under the object lock, the same lock VCS_RoomeVent_Callback and packet handling
        // hold.
        synchronized (this){
            return room;
        }
    }

    /**
     * 设置房间信息
     * @param r Room
     */
    private void setRoom(Models.Room r) {
        synchronized (this) {
            this.room = r;
        }
    }

    /** 会议初始化
     * 供第三方自行登录接口时使用，初始化房间信息
     * @param roomId     房间ID
     * @param sdkNo      SDK号
     * @param token      口令
     */
    public void setRoom(String roomId, int sdkNo, String token) {
        // Builds a bare Room holding only the id and sdk number as text; the state, type and
        // whiteboard flag come later from server notifications. Call this before open(), which
        // reads room and session.
        Models.Room.Builder roomBuilder = Models.Room.newBuilder();
        roomBuilder.setId(roomId);
        roomBuilder.setSdkNo("" + sdkNo);
        room = roomBuilder.build();

        // The token becomes the session sent as token in enter, exit, heartbeat and most host
        // requests.
        this.session = token;
    }

    /**
     * @return 返回当前的Account
     */
    public Models.Account getAccount() {
        synchronized (this) {
            return account;
        }
    }

    /** 会议初始化
     * 供第三方自行登录接口时使用，初始化用户信息
     *
     * @param id       客户ID
     * @param sdkNo    SDK号
     * @param userName 用户名
     * @param nickname 昵称
     * @param portrait 头像
     */
    public void setAccount(String id, String sdkNo, String userName, String nickname, String portrait) {
        // sdkNo must be a decimal integer string, since parseInt throws NumberFormatException
        // otherwise. The account starts at net level 4 with video and audio active, and takes the
        // terminalType value current at this call.
        synchronized (this) {
            Models.Account.Builder accountBuilder = Models.Account.newBuilder();
            accountBuilder.setId(id);
            accountBuilder.setStreamId(Integer.parseInt(sdkNo));
            accountBuilder.setName(userName);
            accountBuilder.setNickname(nickname);
            accountBuilder.setNetLevel(4);
            // A null portrait becomes an empty string because protobuf setters reject null.
            accountBuilder.setPortrait(portrait == null ? "" : portrait);
            accountBuilder.setTerminalType(TerminalType.forNumber(terminalType));
            accountBuilder.setVideoState(DeviceState.DS_Active);
            accountBuilder.setAudioState(DeviceState.DS_Active);

            account = accountBuilder.build();// 将创建的account赋值给成员变量
        }
    }

    /**
     * 设置user
     * @param account 用户
     */
    private void setAccount(Models.Account account) {
        synchronized (this) {
            this.account = account;
        }
    }

    /*===================================================  房间相关  ===================================================*/

    private void StartMeetingThread() {
        // 启动消息处理线程
        mThread = new MeetingThread(this);
        // Both threads loop only while active is true, so they must start after open() has set it.
        mThread.start();

        mReceiveThread = new ReceiveThread(this);
        mReceiveThread.start();
    }

    /**
     * 定时任务，每秒调用一次
     *
     * 每秒获取上传状态
     * 每10秒发心跳（未进入房间时重新发送进入请求）
     * 60秒未收到成员信息的，视为成员退出
     */
    private void heartbeatAndInfo() {
        // Called about once per second by MeetingThread. Example: after ten calls sec reaches 10,
        // so a heartbeat (or an enter request when not entered) goes out and every tracked
        // member's idle time grows by 10; a member not announced for six such rounds reaches 60
        // and is removed.
        sec++;

        VcsApi vcsApi = api;
        if (vcsApi != null){
            // The SDK reference is copied to a local first because close() may set api to null on
            // another thread between the check and the call.
            vcsApi.VCS_GetUploadStatus();
        }

        if (sec >= 10) {
            if (entered){
                heartbeatMsg(); // 发送心跳
            }else {
                enterRoomMsg();
            }

            sec = 0;

            // Expired ids are collected first and removed in a second pass, because removing from
            // a HashMap while iterating its entry set would throw ConcurrentModificationException.
            List<Integer> removeList = new ArrayList<>();
            synchronized (heartBeatAccountList) {
            for (Map.Entry<Integer, Integer> accountEntry : heartBeatAccountList.entrySet()) {
                accountEntry.setValue(accountEntry.getValue() + 10);
                if (accountEntry.getValue() >= 60) {
                    removeList.add(accountEntry.getKey());
                }
                if (log){
                    Log.i(TAG, "localHeartBeat:::sdk_no:" + accountEntry.getKey() + "   time:" + accountEntry.getValue());
                }
            }
            }
            // Local copy of the activity for the same reason as vcsApi above.
            final Activity activity = mActivity;
            if (removeList.size() > 0 && activity != null) {
                for (final Integer key : removeList) {
                    synchronized (heartBeatAccountList) {
                        heartBeatAccountList.remove(key);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // accountList.get returns null for members never stored there, such as
                            // one announced only by an account notification without streams;
                            // eventOnNotifyExit then returns without telling the listener.
                            eventOnNotifyExit(accountList.get(key));
                        }
                    });
                }
            }
        }
    }

    /**
     * 音频状态回调接口：说话状态与音量信息
     * @param audioStatusCallback  音频状态回调接口
     */
    public void setAudioStatusCallback(AudioStatusCallback audioStatusCallback) {
        // The SDK listener is registered, and the callback stored, only while api exists. Opt 10
        // carries speech-status JSON and opt 34 volume JSON; other opts and empty payloads are
        // dropped.
        if (api != null) {
            this.mAudioStatusCallback = audioStatusCallback;
            api.VCS_SetAudioEventCallback(new AudioStatusInfo() {
                @Override
                public void OnAudioStatusInfo(int opt, int type, int value, String ptr) {
                    if (mAudioStatusCallback == null) {
                        return;
                    }
                    if (log){
                        Log.i(TAG, "AudioStatusCallback:::opt:" + opt + "   ptr:" + ptr);
                    }
                    switch (opt) {
                        case 10: // 说话状态
                            if (ptr.isEmpty()) {
                                return;
                            }
                            // jsonToSpeechStatus gives true only for status 1, so a missing or
                            // unparsable status reports not speaking.
                            mAudioStatusCallback.onSpeechStatus(jsonToSpeechStatus(ptr));
                            break;
                        case 34: // 音量信息
                            if (ptr.isEmpty()) {
                                return;
                            }
                            // getAudioInfo returns null when the JSON had no audioInfo array or an
                            // element could not be read.
                            mAudioStatusCallback.onAudioStatus(jsonToCastAudioInfo(ptr).getAudioInfo());
                            break;
                    }
                }
            });
        }
    }

    /**
     * 不流畅回调
     * @param badPerformanceCallback 不流畅回调接口
     */
    public void setBadPerformanceCallback(BadPerformanceCallback badPerformanceCallback) {
        this.badPerformanceCallback = badPerformanceCallback;
    }

    /**
     * 接收 会议网关服务器 UDP 协议消息并处理
     */
    private void receiveUdp() {
        // Local copy guards against close() setting udpSocket to null during the call.
        UdpSocket socket = udpSocket;
        if (socket != null) {
            DatagramPacket dp = socket.receive();
            // Zero-length datagrams are skipped, and only the first getLength() bytes are parsed
            // because the buffer may be longer than the datagram.
            if (dp.getLength() > 0) {
                byte[] data = dp.getData();
                if (data != null) {
                    Packet pkt = Packet.parse(data, 0, dp.getLength());
                    // A reply that arrives while close() runs is dropped: the activity is let go.
                    if (pkt != null && active) {
                        // The object lock serialises packet handling with VCS_RoomeVent_Callback
                        // and with close(), so the mActivity check and the handlers see one
                        // consistent state.
                        synchronized (this) {
                            if (mActivity != null) {
                                try {
                                    onPacket(pkt);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }




    /**
     * 会议开启
     *
     * 连接流媒体并进入会议房间
     */
    public void open() {
        // Needs setStreamAddr, setMeetingAddr and the room and account set first, since room,
        // account, session and the resolved gateway address are all read here.
        if (api == null) {
            return;
        }
        // Set before the threads start because both loop only while it is true.
        active = true;

        api.VCS_openVoiceExci(true);

        // When the SDK reports a new angle for uiTrack, the stream whose id equals 2^uiTrack
        // (track 1 maps to id 2) gets that angle, and a heartbeat sends the changed account at
        // once if the socket is open.
        api.setVideoOrientationInfo(new VideoOrientationInfo() {
            @Override
            public void OnVideoOrientationInfo(int uiTrack, int angle) {
                Models.Account.Builder builder = getAccount().toBuilder();
                for (Models.Stream.Builder stream : builder.getStreamsBuilderList()) {
                    if (stream.getId() == trackToMask(uiTrack)) {
                        // The result of build() is not kept; setAngle has already changed the
                        // nested builder, and builder.build() below picks that up.
                        stream.setAngle(angle).build();
                        break;
                    }
                }
                setAccount(builder.build());
                if (udpSocket != null){
                    heartbeatMsg();
                }
            }
        });

        // Creates the media room from the stream server address, the room's sdk number and the
        // session token; a negative handle means failure.
        roomHandle = api.VCS_CreateRoom(streamAddress, streamPort, room.getSdkNo(), session);
        try {
            if (roomHandle < 0) {
                throw new VcsException("\u521b\u5efa\u6d41\u5a92\u4f53\u53e5\u67c4\u5931\u8d25");
            }
            if (api.VCS_JoniRoom(roomHandle, account.getStreamId()) < 0) {
                throw new VcsException("\u8fde\u63a5\u6d41\u5a92\u4f53\u5931\u8d25");
            }
            // Applies the stored smoothing threshold now that a real room handle exists.
            setXBitrate(xBitrate);

            // The socket reports send failures back through sendFailed, since this class is its
            // ErrorBack.
            udpSocket = new UdpSocket(); // 新建一个 套接字
            udpSocket.open(this);

            // The enter request goes out before the threads start; ReceiveThread reads its reply.
            enterRoomMsg();  // 进入房间
            StartMeetingThread();  // 启动消息处理与接收线程
        }catch (Exception e){
            // Any failure inside the block, including the two SDK errors thrown above, tears
            // everything down through close(), which also sends an exit request.
            close();
        }
    }


    private void castMessage() {
        // Old-protocol status broadcast, sent through the SDK after every heartbeat when
        // sendOldProtocol is on. Device states map to numbers as active 0, closed 1, anything else
        // 2.
        if (!sendOldProtocol) return;

        Models.Account account = getAccount();

        CastBean castBean = new CastBean();
        castBean.setClient_id(account.getStreamId() + "");//sdkNo
        castBean.setAccount_id(account.getId());//imID
        castBean.setMic_id(account.getStreamId() + "");//sdkNo
        castBean.setUsername(account.getName());//姓名
        castBean.setNickname(account.getNickname());//昵称

        // Only roles other than CR_Member add the room node, with the whiteboard flag sent as
        // shared 1 or 0.
        if (account.getRole() != ConferenceRole.CR_Member) {
            RoomBean roomBean = new RoomBean();
            roomBean.setShared(getRoom().getWhiteBoard() ? 1 : 0);
            castBean.setRoom(roomBean);
        }

        if (account.getAudioState() == DS_Active) {
            castBean.setAudio(0);
        } else if (account.getAudioState() == DS_Closed) {
            castBean.setAudio(1);
        } else {
            castBean.setAudio(2);
        }

        if (account.getVideoState() == DS_Active) {
            castBean.setVideo(0);
        } else if (account.getVideoState() == DS_Closed) {
            castBean.setVideo(1);
        } else {
            castBean.setVideo(2);
        }

        castBean.setbMaster(0);

        castBean.setUiTrackValSub2(0);
        castBean.setUiTrackValMain2(0);
        // The second channel's values are always 0; the first channel's values follow multiTrack
        // as described at the field.
        if (multiTrack) {
            castBean.setUiTrackValSub1(128);
            castBean.setUiTrackValMain1(129);
        } else {
            castBean.setUiTrackValSub1(0);
            castBean.setUiTrackValMain1(128);
        }

        CastWrapperBean castWrapperBean = new CastWrapperBean();
        castWrapperBean.setData(castBean);
        castWrapperBean.setId(account.getStreamId() + "");//sdkNo
        castWrapperBean.setType(CAST_TYPE_NOTIFY);
        castWrapperBean.setCmd(CAST_CMD_UPDATE);

        String msg = castWrapperToJson(castWrapperBean);

        sendMessage(msg);
    }

    /**
     *登陆时单独设置自己的终端类型
     * @param type {@link Models.TerminalType} 终端类型
     */
    public void setTerminalType(int type) {
        // Needs an account to exist, since it rebuilds the current one; the new number is also
        // used by any account built later by setAccount.
        terminalType = type;
        Models.Account account = getAccount();
        account = account.toBuilder()
                .setTerminalType(TerminalType.forNumber(terminalType))
                .build();
        setAccount(account);
    }

    /**
     * mic_id is written from client_id, so both keys carry the same value. video and audio are
     * left out when null, so a cast carries only the devices it sets. Returns an empty string if
     * JSONObject rejects a value.
     */
    private String castWrapperToJson(CastWrapperBean castWrapper) {
        CastBean cast = castWrapper.getData();
        JSONObject castWrapperJson = new JSONObject();
        try {
            castWrapperJson.put("id", castWrapper.getId());
            castWrapperJson.put("type", castWrapper.getType());
            castWrapperJson.put("cmd", castWrapper.getCmd());

            JSONObject castJson = new JSONObject();
            castJson.put("room_id", cast.getRoom_id());
            castJson.put("client_id", cast.getClient_id());
            castJson.put("mic_id", cast.getClient_id());
            castJson.put("account_id", cast.getAccount_id());
            castJson.put("username", cast.getUsername());
            castJson.put("nickname", cast.getNickname());
            castJson.put("room_name", cast.getRoom_name());
            castJson.put("avatar", cast.getAvatar());
            castJson.put("shared", cast.getShared());
            castJson.put("isNew", cast.isNew());

            if (cast.getVideo() != null) {
                castJson.put("video", cast.getVideo());
            }
            if (cast.getAudio() != null) {
                castJson.put("audio", cast.getAudio());
            }
            castJson.put("bMaster", cast.getbMaster());

            castJson.put("uiTrackValMain1", cast.getUiTrackValMain1());
            castJson.put("uiTrackValMain2", cast.getUiTrackValMain2());
            castJson.put("uiTrackValSub1", cast.getUiTrackValSub1());
            castJson.put("uiTrackValSub2", cast.getUiTrackValSub2());
            // Decided by this client's own account role, not by anything in the cast.
            if (account.getRole() != Models.ConferenceRole.CR_Member) {
                JSONObject room = new JSONObject();
                room.put("shared", cast.getRoom().getShared());
                castJson.put("room", room);
            }
            castWrapperJson.put("data", castJson);

            return castWrapperJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * json转CastWrapper
     * @param json json字符串
     * @return CastWrapper，cmd为空时返回null
     */
     private CastWrapperBean jsonToCastWrapper(String json) {

        // The wrapper is pre-filled with an empty CastBean and RoomBean, so callers can read
        // getData().getRoom() without null checks even when the JSON has no data or room node.
        CastWrapperBean castWrapper = new CastWrapperBean();
        CastBean cast = new CastBean();
        RoomBean roomBean = new RoomBean();
        cast.setRoom(roomBean);
        castWrapper.setData(cast);

        try {
            JSONObject castWrapperJson = new JSONObject(json);
            castWrapper.setId(castWrapperJson.optString("id"));
            castWrapper.setType(castWrapperJson.optString("type"));
            castWrapper.setCmd(castWrapperJson.optString("cmd"));

            JSONObject castJson = castWrapperJson.optJSONObject("data");
            if (castJson != null) {
                cast.setRoom_id(castJson.optString("room_id"));
                cast.setClient_id(castJson.optString("client_id"));
                cast.setMic_id(castJson.optString("mic_id"));
                cast.setAccount_id(castJson.optString("account_id"));
                cast.setUsername(castJson.optString("username"));
                cast.setNickname(castJson.optString("nickname"));
                cast.setRoom_name(castJson.optString("room_name"));
                cast.setAvatar(castJson.optString("avatar"));
                cast.setShared(castJson.optInt("shared"));
                cast.setNew(castJson.optBoolean("isNew",false));
                JSONObject room = castJson.optJSONObject("room");
                if (room != null) {
                    roomBean.setShared(room.optInt("shared"));
                }
                // optString returns an empty string for a missing key, so an absent video or audio
                // stays null while a present value, even 0, becomes an Integer; "video":1 gives 1,
                // no video key gives null.
                cast.setVideo(castJson.optString("video").isEmpty() ? null : Integer.valueOf(castJson.optInt("video")));
                cast.setAudio(castJson.optString("audio").isEmpty() ? null : Integer.valueOf(castJson.optInt("audio")));
                cast.setbMaster(castJson.optInt("bMaster"));

                cast.setUiTrackValMain1(castJson.optInt("uiTrackValMain1"));
                cast.setUiTrackValSub1(castJson.optInt("uiTrackValSub1"));
                cast.setUiTrackValMain2(castJson.optInt("uiTrackValMain2"));
                cast.setUiTrackValSub2(castJson.optInt("uiTrackValSub2"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //null检测
        if (castWrapper.getCmd().isEmpty()) {
            // An empty cmd means the text is not a cast this code handles, and the event
            // 1397966157 branch returns on null.
            return null;
        } else {
            return castWrapper;
        }
    }

    /**
     * JSON 解析成 AudioInfo
     * @param json 待解析JSON字符串
     * @return AudioInfo，其中的列表可能为 null
     */
    private AudioInfoBean jsonToCastAudioInfo(String json) {
        // An element that is not an object throws JSONException before setAudioInfo runs, so the
        // whole list is then left unset, as it is when the array is missing.
        AudioInfoBean audioInfo = new AudioInfoBean();
        CopyOnWriteArrayList<AudioStatusBean> audioStatusList = new CopyOnWriteArrayList<>();
        try {
            JSONObject audioInfoJSON = new JSONObject(json);
            JSONArray audioJSON = audioInfoJSON.optJSONArray("audioInfo");
            if (audioJSON != null) {
                int length = audioJSON.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj = audioJSON.getJSONObject(i);
                    AudioStatusBean audioStatus = new AudioStatusBean();
                    audioStatus.setStreamId(jsonObj.optInt("streamId"));
                    audioStatus.setPower(jsonObj.optInt("power"));
                    audioStatus.setDb(jsonObj.optInt("db"));
                    audioStatusList.add(audioStatus);
                }
                audioInfo.setAudioInfo(audioStatusList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioInfo;
    }

    /**
     * JSON 解析成 SpeechStatus 值
     * @param json 待解析JSON字符串
     * @return status 为 1 时返回 true
     */
    private boolean jsonToSpeechStatus(String json) {
        // A missing status or unparsable JSON leaves status 0, which gives false.
        AudioSpeechStatusBean audioSpeechStatus = new AudioSpeechStatusBean();
        try {
            JSONObject audioSpeechStatusJSON = new JSONObject(json);
            audioSpeechStatus.setStatus(audioSpeechStatusJSON.optInt("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioSpeechStatus.getStatus() == 1;
    }

    /**
     * JSON 解析成 CastRecvInfo，非null
     * @param json 待解析JSON字符串
     * @return RecvInfo 非null
     */
    private RecvInfoBean jsonToCastRecvInfo(String json) {
        // Never returns null; recvinfo stays unset when the array is missing, and only linkid is
        // read from each entry.
        RecvInfoBean recvInfo = new RecvInfoBean();
        List<RecvInfoBean.RecvBean> recvBeans = new ArrayList<>();
        try {
            JSONObject recvInfoJSON = new JSONObject(json);
            JSONArray recvJSON = recvInfoJSON.optJSONArray("recvinfo");
            if (recvJSON != null) {
                int length = recvJSON.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj = recvJSON.getJSONObject(i);
                    RecvInfoBean.RecvBean recvBean = new RecvInfoBean.RecvBean();
                    recvBean.setLinkid(jsonObj.optInt("linkid"));
                    recvBeans.add(recvBean);
                }
                recvInfo.setRecvinfo(recvBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recvInfo;
    }

    /**
     * JSON 解析成 UploadInfo，不一定返回 非null，需要在使用前判断
     * @param json 待解析JSON字符串
     * @return UploadInfo 不一定返回 非null
     */
    private UploadInfoBean.UploadBean jsonToCastUploadInfo(String json) {
        // Only the first entry of uploadinfo is read. An empty array makes getJSONObject(0) throw,
        // which is caught, so null is returned, as it is when the key is missing.
        UploadInfoBean.UploadBean upload = null;
        try {
            JSONObject uploadInfoJSON = new JSONObject(json);
            JSONArray uploadJSON = uploadInfoJSON.optJSONArray("uploadinfo");
            if (uploadJSON != null && uploadJSON.getJSONObject(0) != null) {
                JSONObject jsonObj = uploadJSON.getJSONObject(0);
                upload = new UploadInfoBean.UploadBean();
                upload.setBuffer(jsonObj.optString("buffer"));
                upload.setDelay(jsonObj.optInt("delay"));
                upload.setOverflow(jsonObj.optInt("overflow"));
                upload.setSpeed(jsonObj.optString("speed"));
                upload.setStatus(jsonObj.optInt("status"));
                upload.setLoss_c(jsonObj.optString("loss_c"));
                upload.setLoss_r(jsonObj.optString("loss_r"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return upload;
    }

    /*===================================================  退出模块  ===================================================*/

    /**
     * 退出清理资源：关闭线程、套接字，关闭sdk底层，把成员变量的引用置空，防止内存泄露
     */
    public void close() {
        // exitRoomMsg runs first, while api and udpSocket still exist, so both the old-protocol
        // quit and the exit request can go out.
        exitRoomMsg(); // 退出房间
        // Clearing active ends both thread loops after their current pass.
        active = false;
        // Recording is stopped before the SDK is released, because stopScreenRecording needs api
        // and sends the stream removal and stop-sharing requests.
        if (isBusyRecording()) { // 录屏 清理
            stopScreenRecording();
        }
        if (api != null) {
            // Teardown order: screen recorder, camera, trace, room, then the SDK itself; after api
            // is null, later public calls that check it do nothing.
            api.releaseScreenRecord();
            api.VCS_CloseCamera(); // 关闭摄像头
            api.VCS_closeTrace();  // 关闭日志
            api.VCS_ExitRoom(roomHandle); // 退出房间
            api.VCS_Cleanup();  // 关闭  清理资源
            api = null;
        }
        roomHandle = -1;

        // 关闭 套接字
        if (udpSocket != null) {
            udpSocket.close();  // 关闭udp通信端口
            udpSocket = null;
        }
        // Taken under the same lock as VCS_RoomeVent_Callback, which returns at once while
        // mActivity is null.
        synchronized (this) {
            mActivity = null;  // activity置空
        }

        // Drops the preview views and the frame listener so they are no longer referenced by this
        // client.
        cameraPreview = null;
        cameraSurfaceView = null;
        cameraTextureView = null;
    }

    /*===================================================  消息模块  ===================================================*/

    private void enterRoomMsg() {
        // Sends the whole account (streams, states, role) and room with the session token. Used by
        // open(), by heartbeatAndInfo while not entered, and by the recovery in event 32; skipped
        // when no socket exists.
        RoomServer.EnterRoomRequest.Builder req = RoomServer.EnterRoomRequest.newBuilder();
        req.setAccount(getAccount());
        req.setRoom(getRoom());
        req.setToken(getSession());

        Packet pkt = new Packet(Models.Command.CMD_Room_Enter, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * The old-protocol quit goes out first, then the exit request; its reply is handled in
     * onPacket as CMD_Room_Exit.
     */
    private void exitRoomMsg() {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.ExitRoomRequest.Builder req = RoomServer.ExitRoomRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setRoomId(room.getId());
        req.setToken(getSession());
        Packet pkt = new Packet(Models.Command.CMD_Room_Exit, req.build().toByteArray());
        back(false);  // 旧协议通知退出
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /** 旧协议通知退出或结束
     * @param end true 发送结束(end)，false 发送退出(quit)
     */
    private void back(boolean end) {
        // Carries only identity fields; video and audio stay null, so castWrapperToJson leaves
        // them out.
        if (!sendOldProtocol) return;

        Models.Account account = getAccount();

        CastBean castBean = new CastBean();
        castBean.setAccount_id(account.getId());
        castBean.setClient_id(account.getStreamId() + "");//sdkNo
        castBean.setMic_id(account.getStreamId() + "");//sdkNo

        CastWrapperBean castWrapperBean = new CastWrapperBean();
        castWrapperBean.setData(castBean);
        castWrapperBean.setId(account.getStreamId() + "");//sdkNo
        castWrapperBean.setType(CAST_TYPE_NOTIFY);
        if (end) {
            castWrapperBean.setCmd(CAST_CMD_END);
        } else {
            castWrapperBean.setCmd(CAST_CMD_QUIT);
        }

        String msg = castWrapperToJson(castWrapperBean);

        sendMessage(msg);
    }

    /**
     * The heartbeat carries the whole current account, so state changes such as video, audio or
     * stream angle reach the server through it; the old-protocol broadcast follows when
     * sendOldProtocol is on.
     */
    private void heartbeatMsg() {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.HeartbeatRequest.Builder req = RoomServer.HeartbeatRequest.newBuilder();
        req.setAccount(account);
        req.setRoomId(room.getId());
        req.setToken(getSession());

        Packet pkt = new Packet(Models.Command.CMD_Room_Heartbeat, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
        castMessage();
    }

    /** 主持人控制成员音视频状态
     * @param accountId   用户ID
     * @param videoStatue 设置当前视频状态
     * @param audioStatue 设置当前音频状态
     */
    public void hostCtrl(String accountId, DeviceState videoStatue, DeviceState audioStatue) {
        // Null arguments leave the matching request fields unset. The target's stream id is looked
        // up in accountList by account id and stays 0 when not found; only the old-protocol enable
        // broadcast uses it.
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.HostCtrlRequest.Builder req = RoomServer.HostCtrlRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setToken(getSession());
        req.setRoomId(room.getId());
        if (accountId != null) {
            req.setTargetId(accountId);
        }
        if (videoStatue != null) {
            req.setVideoState(videoStatue);
        }
        if (audioStatue != null) {
            req.setAudioState(audioStatue);
        }

        int sdkNo = 0;
        for (Map.Entry<Integer, Models.Account> accountEntry : accountList.entrySet()) {
            if (accountEntry.getValue().getId().equals(accountId)) {
                sdkNo = accountEntry.getKey();
                break;
            }

        }

        if (audioStatue != null || videoStatue != null) {
            muteMember(accountId, sdkNo, audioStatue, videoStatue, false);
        }

        req.setToken(getSession());

        Packet pkt = new Packet(Models.Command.CMD_Room_HostCtrl, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * Old-protocol enable command: only the non-null device states are written, as their enum
     * numbers, and the sender's own stream id goes in the wrapper id.
     */
    private void muteMember(String accountId, int streamId, DeviceState audioStatue, DeviceState videoStatue, boolean closeAudio) {
        if (!sendOldProtocol) return;

        CastBean castBean = new CastBean();
        castBean.setClient_id(streamId + "");
        castBean.setMic_id(streamId + "");
        castBean.setAccount_id(accountId);
        if (audioStatue != null) {
            castBean.setAudio(audioStatue.getNumber());
        }
        if (videoStatue != null) {
            castBean.setVideo(videoStatue.getNumber());
        }

        CastWrapperBean castWrapperBean = new CastWrapperBean();
        castWrapperBean.setData(castBean);
        castWrapperBean.setId(getAccount().getStreamId() + "");
        castWrapperBean.setType(CAST_TYPE_NOTIFY);
        castWrapperBean.setCmd(CAST_CMD_ENABLE);

        String msg = castWrapperToJson(castWrapperBean);

        sendMessage(msg);
    }

    /**
     * The old-protocol kick broadcast goes out before the protobuf request.
     */
    public void hostKickOut(String accountId) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.HostKickoutRequest.Builder req = RoomServer.HostKickoutRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setToken(getSession());
        req.setRoomId(room.getId());
        req.setTargetId(accountId);

        kickOut(accountId);

        Packet pkt = new Packet(Models.Command.CMD_Room_HostKickout, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * Client and mic ids stay unset when the target is not in accountList. The wrapper id here is
     * the sender's account id, whereas the other casts use its stream id.
     */
    private void kickOut(String accountId) {
        if (!sendOldProtocol) return;

        CastBean castBean = new CastBean();
        castBean.setAccount_id(accountId);

        for (Map.Entry<Integer, Models.Account> accountEntry : accountList.entrySet()) {

            if (accountEntry.getValue().getId().equals(accountId)) {
                castBean.setClient_id(accountEntry.getKey() + "");
                castBean.setMic_id(accountEntry.getKey() + "");
                break;
            }
        }

        CastWrapperBean castWrapperBean = new CastWrapperBean();
        castWrapperBean.setData(castBean);
        castWrapperBean.setId(getAccount().getId());
        castWrapperBean.setType(CAST_TYPE_NOTIFY);
        castWrapperBean.setCmd(CAST_CMD_KICK);

        String msg = castWrapperToJson(castWrapperBean);

        sendMessage(msg);
    }

    /**
     * Applies the change to the local account before telling the server, so later heartbeats carry
     * it too. Streams are matched by id: Add replaces a stream with that id or appends it, Update
     * replaces only when found, and Remove deletes the first match. Returns true whether or not a
     * socket exists.
     */
    public boolean sendStreamChangedNotify(Operation operation, Stream stream) {
        Account.Builder accountBuilder = getAccount().toBuilder();
        Models.Room room = getRoom();

        if (operation == Operation_Add) {

            boolean replaced = false;
            for (int i = 0; i < accountBuilder.getStreamsList().size(); i++) {
                Models.Stream existing = accountBuilder.getStreamsList().get(i);

                if (existing.getId() == stream.getId()) {
                    accountBuilder.setStreams(i, stream);

                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                accountBuilder.addStreams(stream);
            }
        } else if (operation == Operation_Update) {

            for (int i = 0; i < accountBuilder.getStreamsList().size(); i++) {

                Models.Stream existing = accountBuilder.getStreamsList().get(i);

                if (existing.getId() == stream.getId()) {
                    accountBuilder.setStreams(i, stream);
                    break;
                }
            }

        } else if (operation == Operation_Remove) {

            for (int i = 0; i < accountBuilder.getStreamsList().size(); i++) {

                Models.Stream existing = accountBuilder.getStreamsList().get(i);

                if (existing.getId() == stream.getId()) {
                    accountBuilder.removeStreams(i);
                    break;
                }
            }
        }
        setAccount(accountBuilder.build());

        RoomServer.StreamChangedRequest.Builder req = RoomServer.StreamChangedRequest.newBuilder();
        req.setAccountId(accountBuilder.getId());
        req.setToken(getSession());
        req.setRoomId(room.getId());
        req.setOperation(operation);
        req.setStream(stream);

        Packet pkt = new Packet(Models.Command.CMD_Room_StreamChanged, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
        return true;
    }

    /**
     * A null accountId leaves the target field unset; the message text is passed through as given.
     */
    public void sendCustomMsg(String accountId, String data) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.PassthroughRequest.Builder req = RoomServer.PassthroughRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setRoomId(room.getId());
        req.setMessage(data);
        if (accountId != null) {
            req.setTargetId(accountId);
        }

        Packet pkt = new Packet(Models.Command.CMD_Room_Passthrough, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * Sender name and portrait come from the local account; a null targetId leaves the target
     * unset.
     */
    public void sendChatMsg(String targetId, String msg) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.ChatRequest.Builder req = RoomServer.ChatRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setAccountName(account.getNickname());
        req.setAccountPortrait(account.getPortrait());
        req.setToken(session);
        req.setType(MessageType.MT_Text);
        req.setRoomId(room.getId());
        req.setMessage(msg);

        if (targetId != null) {
            req.setTargetId(targetId);
        }

        Packet pkt = new Packet(Models.Command.CMD_Room_Chat, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * Same request as sendChatMsg, but typed as a picture with the url as the message body.
     */
    public void sendChatImg(String targetId, String url) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.ChatRequest.Builder req = RoomServer.ChatRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setAccountName(account.getNickname());
        req.setAccountPortrait(account.getPortrait());
        req.setToken(session);
        req.setType(MessageType.MT_Picture);
        req.setRoomId(room.getId());
        req.setMessage(url);
        if (targetId != null) {
            req.setTargetId(targetId);
        }

        Packet pkt = new Packet(Models.Command.CMD_Room_Chat, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * A null pictureUrl leaves the picture field unset.
     */
    public void startToShare(SharingType type, String pictureUrl) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.StartToShareRequest.Builder req = RoomServer.StartToShareRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setRoomId(room.getId());
        req.setToken(session);
        req.setSharingType(type);
        if (pictureUrl != null) {
            req.setSharingPicUrl(pictureUrl);
        }

        Packet pkt = new Packet(Models.Command.CMD_Room_StartToShare, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * 设置水印显示
     *
     * @param enable ture  显示水印，false 不显示水印
     */
    public void enableWatermark(boolean enable) {
        // The flag is stored even when no socket exists, and onPacket sends it again after every
        // successful enter.
        this.enableWatermark = enable;

        RoomServer.SetWaterMark.Builder req = RoomServer.SetWaterMark.newBuilder();
        req.setAccountId(getAccount().getId());
        req.setRoomId(getRoom().getId());
        req.setToken(session);
        req.setWatermark(enable);

        Packet pkt = new Packet(Models.Command.CMD_Room_SetWaterMark, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * Desktop sharing with sharing stream id "4", the same id getRecordingStream uses; called once
     * screen capture has started.
     */
    private void startToShare() {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.StartToShareRequest.Builder req = RoomServer.StartToShareRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setRoomId(room.getId());
        req.setToken(session);
        req.setSharingType(SharingType.ST_Desktop);
        req.setSharingStreamId("4");

        Packet pkt = new Packet(Models.Command.CMD_Room_StartToShare, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    public void stopToShare() {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.StopSharingRequest.Builder req = RoomServer.StopSharingRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setRoomId(room.getId());
        req.setToken(session);

        Packet pkt = new Packet(Models.Command.CMD_Room_StopSharing, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * 设置是否打开/关闭 白板
     *
     * @param isOpen true打开，false关闭
     */
    @Deprecated
    public void hostSetWhiteboard(boolean isOpen) {
        // The local room is updated first, so castMessage below reports the new whiteboard state
        // as shared.
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        room = room.toBuilder().setWhiteBoard(isOpen).build();
        setRoom(room);

        castMessage();

        RoomServer.HostWhiteBoardRequest.Builder req = RoomServer.HostWhiteBoardRequest.newBuilder();
        req.setAccountId(account.getId());
        req.setToken(getSession());
        req.setRoomId(room.getId());
        req.setIsOpen(isOpen);

        Packet pkt = new Packet(Models.Command.CMD_Room_HostWhiteBoard, req.build().toByteArray());
        if (udpSocket != null) {
            udpSocket.send(pkt, iNetMeetingAddress, meetingPort);
        }
    }

    /**
     * 根据 延迟、丢包率 计算 网络等级
     *
     * @param uploadinfoBean UploadBean
     * @return 网络等级，0 断开，2 差，3 中，4 好
     */
    public int calcNetLevel(UploadInfoBean.UploadBean uploadinfoBean) {
        // Delay and loss each give a level and the lower one wins. Example: delay 100 ms with
        // loss_r "0.05" gives 3 and 3, so 3; delay 50 ms with loss 0.1 gives 4 and 2, so 2; any
        // negative delay gives 0. loss_r must parse as a float.
        int delay = uploadinfoBean.getDelay();
        float loss_r = Float.parseFloat(uploadinfoBean.getLoss_r());
        int dLevel, lLevel;

        // Delays from 0 to 60 match none of the middle tests and end in the last branch with level
        // 4.
        if (delay < 0) {
            dLevel = 0;
        } else if (delay > 300) {
            dLevel = 2;
        } else if (60 < delay && delay <= 120) {
            dLevel = 3;
        } else if (120 < delay && delay <= 300) {
            dLevel = 2;
        } else {
            dLevel = 4;
        }

        // A negative loss rate also reaches the last branch and scores 4.
        if (0.0f <= loss_r && loss_r <= 0.03) {
            lLevel = 4;
        } else if (0.03 < loss_r && loss_r <= 0.08) {
            lLevel = 3;
        } else if (0.08 < loss_r) {
            lLevel = 2;
        } else {
            lLevel = 4;
        }

        return Math.min(dLevel, lLevel);
    }

    /*===================================================  事件回调  ===================================================*/

    /**
     * SDK 内部回调事件
     * 处理多种事件控制
     * 1. 发包收包延时、丢包率
     * 2. 流量控制
     * 3. 旧协议广播的成员进入、成员更新、踢出、会议结束
     *
     * @param event  事件消息
     * @param subevt 子事件消息
     * @param wparam 事件附加参数
     * @param lpChar 事件附加字符串
     */
    @Override
    public synchronized void VCS_RoomeVent_Callback(int event, final int subevt, final int wparam, final String lpChar) {
        // Synchronized on this, so it never runs alongside packet handling in receiveUdp or the
        // account and room getters. After close() mActivity is null and every event is ignored.
        // Listener calls are posted to the UI thread, except event 11.
        if (mActivity == null) {
            return;
        }
        if (log){
            Log.i(TAG, "RoomeVent:::event:" + event + "   lParam:" + subevt + "   wParam:" + wparam + "   ptr:" + lpChar);
        }
        switch (event) {
            case 6: // 平滑码率
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (roomEvent != null) {
                            roomEvent.onXBitrate(subevt, wparam);
                        }
                    }
                });
                break;
            case 8:  // 测速
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (roomEvent != null) {
                            roomEvent.onTestSpeed(lpChar);
                        }
                    }
                });
                break;
            case 7:
                // 获取服务端状态
                final String[] result = lpChar.split("\\|");
                // lpChar is split on '|' and only the first field is parsed as the status; a
                // non-numeric field is logged and the event dropped.
                try {
                    final int stat = Integer.parseInt(result[0]);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (roomEvent != null) {
                                roomEvent.onRecvStatus(stat, wparam);
                            }
                        }
                    });
                } catch (NumberFormatException err) {
                    err.printStackTrace();
                }

                break;

            case 33: // 接收信息
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (roomEvent != null) {
                            roomEvent.onRecvInfo(lpChar);
                        }
                    }
                });
                break;

            case 32: // 发送状态，反馈基本的延时跟丢包等数据
            {
                // A null result means the JSON had no usable uploadinfo entry, and the event is
                // dropped without touching the counters.
                UploadInfoBean.UploadBean upinfoBean = jsonToCastUploadInfo(lpChar);
                if (upinfoBean == null) {
                    break;
                }
                // This check runs before the account is overwritten, so getDelay() still holds the
                // previous report: after exactly 10 failed reports, a first healthy delay triggers
                // an immediate enter request and restarts the ten-call count.
                if (statusErrorCount == 10 && getAccount().getDelay() < 0 && upinfoBean.getDelay() >= 0) {
                    sec = 0;
                    enterRoomMsg();
                }
                // upLost is loss_r as a truncated percentage, so "0.075" becomes 7; the net level
                // comes from calcNetLevel.
                setAccount(getAccount().toBuilder().setNetLevel(calcNetLevel(upinfoBean))
                        .setUpLost((int)(Float.parseFloat(upinfoBean.getLoss_r()) * 100))
                        .setUpRate(upinfoBean.getSubSpeed())
                        .setDelay(upinfoBean.getDelay())
                        .build());
                // Example: 60 failures in a row fire onEnter(-12) once, a 120th fires it again,
                // and one healthy report in between starts the count over.
                if (upinfoBean.getStatus() == -2 || upinfoBean.getStatus() == -1 || upinfoBean.getDelay() == -1) {
                    statusErrorCount++;
                    if (statusErrorCount % connectErrorTime == 0) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (roomEvent != null) {
                                    roomEvent.onEnter(-12);
                                }
                            }
                        });
                    }
                } else {
                    statusErrorCount = 0;
                }
                // 转发发送状态
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (roomEvent != null) {
                            roomEvent.onSendInfo(lpChar);
                        }
                    }
                });
            }
                break;
            // Old-protocol broadcast in JSON; ignored when it does not parse to a cast with a cmd.
            case 1397966157: // 旧协议广播消息
                CastWrapperBean castWrapperBean = jsonToCastWrapper(lpChar);
                if (castWrapperBean == null) {
                    return;
                }

                // Messages flagged isNew are ignored by this old-protocol path.
                if (castWrapperBean.getData().isNew()){ // 新协议消息，忽略
                    return;
                }

                int sdk_no = 0;

                // Without a client id the sender is looked up in accountList by account id.
                if (castWrapperBean.getData().getClient_id().isEmpty()) {
                    for (Map.Entry<Integer, Models.Account> accountEntry : accountList.entrySet()) {
                        if (accountEntry.getValue().getId().equals(castWrapperBean.getData().getAccount_id())) {
                            sdk_no = accountEntry.getKey();
                            break;
                        }
                    }
                }
                // Otherwise the ids are parsed as numbers, mic_id winning when both are present:
                // client_id "12" with mic_id "15" gives 15. An unparsable id leaves the value
                // unchanged.
                if (sdk_no == 0) {
                    if (!castWrapperBean.getData().getClient_id().isEmpty()) {
                        try {
                            sdk_no = Integer.parseInt(castWrapperBean.getData().getClient_id());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!castWrapperBean.getData().getMic_id().isEmpty()) {
                        try {
                            sdk_no = Integer.parseInt(castWrapperBean.getData().getMic_id());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                final String account_id = castWrapperBean.getData().getAccount_id();
                final String nickname = castWrapperBean.getData().getNickname();

                // Unknown cmd strings keep -1 and match no case below.
                int  castCmd = -1;
                switch (castWrapperBean.getCmd()){
                   case CAST_CMD_UPDATE:
                       castCmd = 0;
                       break;
                   case CAST_CMD_KICK:
                       castCmd = 1;
                       break;
                   case CAST_CMD_ENABLE:
                       castCmd = 2;
                       break;
                   case CAST_CMD_QUIT:
                       castCmd = 3;
                       break;
                   case CAST_CMD_END:
                       castCmd = 4;
                       break;
                }

                switch (castCmd) {
                    case 0:// update 更新 和 新加入都是他  开关、大小流、新收子流、更新状态、
                    {
                        // An update builds a fresh account from the message; it is used both for
                        // members seen for the first time and for known ones.
                        final Account.Builder accountBuilder = Account.newBuilder();
                        accountBuilder.setId(account_id);
                        accountBuilder.setStreamId(sdk_no);
                        accountBuilder.setNickname(nickname);

                        // Message numbers map back to states as 0 active, 1 closed, anything else
                        // disabled, the reverse of castMessage's mapping.
                        if (castWrapperBean.getData().getVideo().intValue() == 0) {
                            accountBuilder.setVideoState(DeviceState.DS_Active);
                        } else if (castWrapperBean.getData().getVideo().intValue() == 1) {
                            accountBuilder.setVideoState(DeviceState.DS_Closed);
                        } else {
                            accountBuilder.setVideoState(DeviceState.DS_Disabled);
                        }

                        if (castWrapperBean.getData().getAudio().intValue() == 0) {
                            accountBuilder.setAudioState(DeviceState.DS_Active);
                        } else if (castWrapperBean.getData().getAudio().intValue() == 1) {
                            accountBuilder.setAudioState(DeviceState.DS_Closed);
                        } else {
                            accountBuilder.setAudioState(DeviceState.DS_Disabled);
                        }
                        // Stream descriptions are built only when bMaster is present. Each
                        // matching track value adds one stream: 0x80 main (id 1), 0x82 sub (id 4),
                        // 0x81 courseware main (id 2), 0x83 courseware sub (id 8).
                        if (castWrapperBean.getData().getbMaster() != null) {

                            // add returns true only the first time this sdk number is seen, so the
                            // courseware stream is announced through onNotifyStreamChanged once
                            // per member.
                            boolean newInMainClassRoom = mainClassRoomMap.add(sdk_no);

                            if (castWrapperBean.getData().getUiTrackValMain1().intValue() == 0x80) {

                                Stream.Builder stream = Stream.newBuilder();
                                stream.setId(1);
                                stream.setName("\u901a\u9053\u4e00\u4e3b\u6d41");

                                stream.setType(StreamType.Stream_Main);
                                accountBuilder.addStreams(stream);
                            }

                            if (castWrapperBean.getData().getUiTrackValSub1().intValue() == 0x82) { // 通道一辅流
                                Stream.Builder stream = Stream.newBuilder();
                                stream.setId(4);
                                stream.setName("\u901a\u9053\u4e00\u8f85\u6d41");
                                stream.setType(StreamType.Stream_Sub);
                                accountBuilder.addStreams(stream);

                            }

                            if (castWrapperBean.getData().getUiTrackValMain2().intValue() == 0x81) {//通道二主流
                                Stream.Builder stream = Stream.newBuilder();
                                stream.setId(2);
                                stream.setName("\u901a\u9053\u4e8c\u4e3b\u6d41");
                                stream.setChannelType(ChannelType.CT_Courseware);
                                stream.setType(StreamType.Stream_Main);
                                accountBuilder.addStreams(stream);
                                if (newInMainClassRoom) {
                                    final RoomServer.StreamNotify.Builder streamNotifyBuilder = RoomServer.StreamNotify.newBuilder();
                                    streamNotifyBuilder.setAccountId(account_id);
                                    streamNotifyBuilder.setSdkNo(""+sdk_no);

                                    streamNotifyBuilder.setOperation(Operation.Operation_Add);
                                    streamNotifyBuilder.setStream(stream.build());

                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (roomEvent != null) {
                                                roomEvent.onNotifyStreamChanged(streamNotifyBuilder.build());
                                            }
                                        }
                                    });
                                }
                            }

                            if (castWrapperBean.getData().getUiTrackValSub2().intValue() == 0x83) {//通道二辅流
                                Stream.Builder stream = Stream.newBuilder();
                                stream.setId(8);
                                stream.setName("\u901a\u9053\u4e8c\u8f85\u6d41");
                                stream.setChannelType(ChannelType.CT_Courseware);

                                stream.setType(StreamType.Stream_Sub);
                                accountBuilder.addStreams(stream);
                            }
                        }

                        // A member seen for the first time is stored and any stored audio choice
                        // is applied before enter is posted; a known member gets an account update
                        // instead. sdk_no 0 is never stored.
                        if (!accountList.containsKey(sdk_no)) {
                            if (sdk_no != 0) {
                                accountList.put(sdk_no, accountBuilder.build());

                                MediaStatusBean bean = mediaStatusBeans.get(accountBuilder.getStreamId());

                                if (bean != null) {
                                    if (!bean.isAudio()) {
                                        enableRecvAudio(accountBuilder.getStreamId(), false);
                                    } else {
                                        enableRecvAudio(accountBuilder.getStreamId(), !isMute);
                                    }
                                }


                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        eventOnNotifyEnter(accountBuilder.build());
                                    }
                                });
                            }
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    eventOnNotifyAccount(accountBuilder.build());
                                }
                            });


                        }
                        // This client's own broadcast rebuilds the room from the stored room, with
                        // whiteboard true only when the room node's shared is 1, and sets
                        // isEarlyVersion.
                        if (sdkNo == sdk_no) {  // 旧版本：根据自己的广播更新房间信息
                            isEarlyVersion = true;
                            final Room.Builder roomBuilder = Room.newBuilder();
                            roomBuilder.setId(getRoom().getId());

                            roomBuilder.setSdkNo(getRoom().getSdkNo());
                            roomBuilder.setState(getRoom().getState());
                            roomBuilder.setType(getRoom().getType());

                            if (castWrapperBean.getData().getRoom() != null && castWrapperBean.getData().getRoom().getShared() == 1) {
                                roomBuilder.setWhiteBoard(true);
                            } else {
                                roomBuilder.setWhiteBoard(false);
                            }

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (roomEvent != null) {
                                        roomEvent.onNotifyRoom(roomBuilder.build());
                                    }
                                }
                            });
                        }
                    }
                    break;

                    // Nothing happens without a listener. The kick counts as this client's when
                    // either the account id or the stream id matches its own; kicks aimed at
                    // others are not reported.
                    case 1: // kick
                        if (roomEvent == null) {
                            return;
                        }

                        if (account_id.equals(getAccount().getId())) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    roomEvent.onNotifyKickOut(account_id);
                                }
                            });

                        } else if (sdk_no == getAccount().getStreamId()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    roomEvent.onNotifyKickOut(account_id);
                                }
                            });
                        }

                        break;

                    // With an account id the target is matched by id; without one, by a non-zero
                    // stream id. For this client the stored account is updated and reported
                    // through onNotifyMyAccount; for others a partial account (id, stream id,
                    // nickname, states) goes to eventOnNotifyAccount. Only the devices present in
                    // the message change.
                    case 2: // enable
                        if (!account_id.isEmpty()) {

                            if (account_id.equals(getAccount().getId())) {

                                Models.Account.Builder accountBuilder = getAccount().toBuilder();
                                if (castWrapperBean.getData().getAudio() != null) {
                                    if (castWrapperBean.getData().getAudio().intValue() == 0) {
                                        accountBuilder.setAudioState(DeviceState.DS_Active);
                                    } else if (castWrapperBean.getData().getAudio().intValue() == 1) {
                                        accountBuilder.setAudioState(DeviceState.DS_Closed);
                                    } else {
                                        accountBuilder.setAudioState(DeviceState.DS_Disabled);
                                    }
                                }
                                if (castWrapperBean.getData().getVideo() != null) {
                                    if (castWrapperBean.getData().getVideo().intValue() == 0) {
                                        accountBuilder.setVideoState(DeviceState.DS_Active);
                                    } else if (castWrapperBean.getData().getVideo().intValue() == 1) {
                                        accountBuilder.setVideoState(DeviceState.DS_Closed);
                                    } else {
                                        accountBuilder.setVideoState(DeviceState.DS_Disabled);
                                    }
                                }
                                setAccount(accountBuilder.build());
                                final RoomServer.MyAccountNotify.Builder pkg = RoomServer.MyAccountNotify.newBuilder();
                                pkg.setAccount(getAccount());
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (roomEvent != null) {
                                            roomEvent.onNotifyMyAccount(pkg.build());
                                        }
                                    }
                                });

                            } else {
                                final Models.Account.Builder accountBuilder = Models.Account.newBuilder();
                                accountBuilder.setId(account_id);
                                accountBuilder.setStreamId(sdk_no);
                                accountBuilder.setNickname(nickname);
                                if (castWrapperBean.getData().getAudio() != null) {
                                    if (castWrapperBean.getData().getAudio().intValue() == 0) {
                                        accountBuilder.setAudioState(DeviceState.DS_Active);
                                    } else if (castWrapperBean.getData().getAudio().intValue() == 1) {
                                        accountBuilder.setAudioState(DeviceState.DS_Closed);
                                    } else {
                                        accountBuilder.setAudioState(DeviceState.DS_Disabled);
                                    }
                                }
                                if (castWrapperBean.getData().getVideo() != null) {
                                    if (castWrapperBean.getData().getVideo().intValue() == 0) {
                                        accountBuilder.setVideoState(DeviceState.DS_Active);
                                    } else if (castWrapperBean.getData().getVideo().intValue() == 1) {
                                        accountBuilder.setVideoState(DeviceState.DS_Closed);
                                    } else {
                                        accountBuilder.setVideoState(DeviceState.DS_Disabled);
                                    }
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                   eventOnNotifyAccount(accountBuilder.build());
                                    }
                                });
                            }

                        } else {

                            if (sdk_no != 0) {
                                if (sdk_no == getAccount().getStreamId()) {
                                    Models.Account.Builder accountBuilder = getAccount().toBuilder();
                                    if (castWrapperBean.getData().getAudio() != null) {
                                        if (castWrapperBean.getData().getAudio().intValue() == 0) {
                                            accountBuilder.setAudioState(DeviceState.DS_Active);
                                        } else if (castWrapperBean.getData().getAudio().intValue() == 1) {
                                            accountBuilder.setAudioState(DeviceState.DS_Closed);
                                        } else {
                                            accountBuilder.setAudioState(DeviceState.DS_Disabled);
                                        }
                                    }
                                    if (castWrapperBean.getData().getVideo() != null) {
                                        if (castWrapperBean.getData().getVideo().intValue() == 0) {
                                            accountBuilder.setVideoState(DeviceState.DS_Active);
                                        } else if (castWrapperBean.getData().getVideo().intValue() == 1) {
                                            accountBuilder.setVideoState(DeviceState.DS_Closed);
                                        } else {
                                            accountBuilder.setVideoState(DeviceState.DS_Disabled);
                                        }
                                    }

                                    setAccount(accountBuilder.build());

                                    final RoomServer.MyAccountNotify.Builder pkg = RoomServer.MyAccountNotify.newBuilder();
                                    pkg.setAccount(getAccount());

                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (roomEvent != null) {
                                                roomEvent.onNotifyMyAccount(pkg.build());
                                            }
                                        }
                                    });

                                } else {
                                    final Models.Account.Builder accountBuilder = Models.Account.newBuilder();
                                    accountBuilder.setId(account_id);
                                    accountBuilder.setStreamId(sdk_no);
                                    accountBuilder.setNickname(nickname);
                                    if (castWrapperBean.getData().getAudio() != null) {
                                        if (castWrapperBean.getData().getAudio().intValue() == 0) {
                                            accountBuilder.setAudioState(DeviceState.DS_Active);
                                        } else if (castWrapperBean.getData().getAudio().intValue() == 1) {
                                            accountBuilder.setAudioState(DeviceState.DS_Closed);
                                        } else {
                                            accountBuilder.setAudioState(DeviceState.DS_Disabled);
                                        }
                                    }
                                    if (castWrapperBean.getData().getVideo() != null) {
                                        if (castWrapperBean.getData().getVideo().intValue() == 0) {
                                            accountBuilder.setVideoState(DeviceState.DS_Active);
                                        } else if (castWrapperBean.getData().getVideo().intValue() == 1) {
                                            accountBuilder.setVideoState(DeviceState.DS_Closed);
                                        } else {
                                            accountBuilder.setVideoState(DeviceState.DS_Disabled);
                                        }
                                    }
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        eventOnNotifyAccount(accountBuilder.build());
                                        }
                                    });
                                }
                            }
                        }
                        break;
                    // quit broadcasts are ignored; a departed member is removed by exit
                    // notifications or by the idle timeout in heartbeatAndInfo.
                    case 3: // quit
                        break;
                    case 4: // end
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (roomEvent != null) {
                                    roomEvent.onNotifyEnd(getRoom().getId());
                                }
                            }
                        });
                        break;
                }
                break;

            // On subevt 2309 the picker and picks are applied first; then, for both 2309 and 2307,
            // the send-audio state is restored from the account, the camera stops if video is not
            // active, and the picker, picks and stored tracks are applied. Other subevt values are
            // ignored.
            case 1313754947: // 房间连接状态，2309/2307 时恢复收发设置
            {
                if (subevt == 2309) {
                    // Resets receiving to audio and video for sdk 0, then picks each member in
                    // pickList again and replays its stored track.
                    api.VCS_No_Pick_Audio(noPickAudio);
                    api.VCS_set_picker(StreamPicker.PICKER_AUDIO_VIDEO.ordinal(), 0);

                    if (log) {
                        Log.i(TAG, "setPicker:::sdkNo:" + 0 + "   streamPicker:" + StreamPicker.PICKER_AUDIO_VIDEO);
                    }

                    for (Integer sdkNo : pickList) {
                        pickMember(sdkNo, true);

                        if (memberTrackMap.get(sdkNo,-1) != -1){
                            setStreamTrackAsync(sdkNo, memberTrackMap.get(sdkNo));
                        }
                    }
                } else if (subevt != 2307) {
                    break;
                }

                Models.Account account = getAccount();
                if (account.getAudioState() == DS_Active) {
                    // 0 sends audio and 1 stops it, the same encoding enableSendAudio uses.
                    api.VCS_EnableSendAudio(roomHandle, account.getStreamId(), 0); // 设置发送音频
                } else {
                    api.VCS_EnableSendAudio(roomHandle, account.getStreamId(), 1); // 设置不发音频
                }

                if (account.getVideoState() != DS_Active) {
                    stopCameraPreview();
                    stopCapture();
                }

                api.VCS_No_Pick_Audio(noPickAudio);
                api.VCS_set_picker(StreamPicker.PICKER_AUDIO_VIDEO.ordinal(), 0);

                if (log) {
                    Log.i(TAG, "setPicker:::sdkNo:" + 0 + "   streamPicker:" + StreamPicker.PICKER_AUDIO_VIDEO);
                }

                for (Integer sdkNo : pickList) {
                    pickMember(sdkNo, true);

                    if (memberTrackMap.get(sdkNo,-1) != -1){
                        setStreamTrackAsync(sdkNo, memberTrackMap.get(sdkNo));
                    }
                }
            }
                break;
            // wparam is the member's sdk number; a record is created for it if none exists, so the
            // checks below always find one.
            case 16: // 初始化成员收流状态
            {
                if (!mediaStatusBeans.containsKey(wparam)) {
                    mediaStatusBeans.put(wparam, new MediaStatusBean());
                }
                // -1 is the default returned for absent keys: the track is sent again only when
                // one is stored and it has not been sent since the last event 17.
                if (memberTrackMap.get(wparam, -1) != -1 && memberPushInitMap.get(wparam, -1) == -1) {
                    memberPushInitMap.put(wparam, 1);
                    setStreamTrackAsync(wparam, memberTrackMap.get(wparam));
                }
                // In pick-only mode only members already in pickList get both media. Otherwise a
                // known member's stored choices win, and members without a record follow the
                // global isMute and isCloseVideo.
                if (noPickAudio == 1) {
                    if (pickList.contains(wparam)) {
                        enableRecv(wparam, true, true);
                    }
                } else if (accountList.containsKey(wparam)) {
                    MediaStatusBean bean = mediaStatusBeans.get(wparam);
                    if (bean != null) {
                        if (!bean.isAudio()) {
                            enableRecvAudio(wparam, false);
                        } else {
                            enableRecvAudio(wparam, !isMute);
                        }
                        if (!bean.isVideo()) {
                            enableRecvVideo(wparam, false);
                        } else {
                            enableRecvVideo(wparam, !isCloseVideo);
                        }
                    } else {
                        enableRecvAudio(wparam, !isMute);
                        enableRecvVideo(wparam, !isCloseVideo);
                    }
                } else {
                    enableRecvAudio(wparam, !isMute);
                    enableRecvVideo(wparam, !isCloseVideo);
                }
            }
                break;
            case 17: // 清除成员收流状态
                mediaStatusBeans.remove(wparam);
                memberPushInitMap.delete(wparam);
                break;
            case 11: // 性能不足
                if (badPerformanceCallback != null){
                    badPerformanceCallback.onBadPerformance();
                }
                break;
        }
    }

    /**
     * Read at each call by setPicker, cleanPicker, event 16 and onNotifyAccount, so a change
     * applies from the next call on.
     */
    public void setNoPickAudio(boolean noPickAudio) {
        this.noPickAudio = noPickAudio ? 1 : 0;
    }

    /**
     * Stream的Id 转 TrackMask 轨道数（即设定轨道返回通道的控制）
     *
     * @param trackId 转换前的Stream的Id,此Id是统一网络通信协议的常量
     * @return 轨道数 位运算后
     */
    private int trackToMask(int trackId) {
        // Example: track 0 gives 1, track 1 gives 2, track 3 gives 8; Math.pow returns a double
        // that is cast back to int.
        return (int) Math.pow(2, trackId);
    }

    /**
     * SDK内部回调事件，远端视频帧
     *
     * @param track 轨道号，回调前转换为轨道掩码
     */
    @Override
    public void VCS_ClientFrame_Callback(byte[] y, byte[] u, byte[] v, int width, int height, int stride, final int rotate, int track, int index) {

        // Frames are dropped without a listener; the track is converted to a mask so it compares
        // with stream ids, as in the orientation listener in open().
        if (roomEvent == null) {
            return;
        }
        final int localTrack = trackToMask(track);

        roomEvent.onFrame(y, u, v, width, height, stride, rotate, localTrack, index);
    }

    /*===================================================  协议事件  ===================================================*/

    public int setProbe(int CalibrateBandwidth, int CalibrateGap, int CalibBitrate){
        return api.VCS_Probe(CalibrateBandwidth, CalibrateGap, CalibBitrate);
    }  //  设置探测速度

    /**
     * 设置推流音频编码格式
     * @param type 音频编码类型
     */
    public void setAudioEncodeType(int type) {
        if (api != null) {
            api.VCS_setAudioEncodeType(type);
        }
    }

    /**
     * @param dir 调试日志目录
     */
    public void setDebugLog(String dir) {
        if (api != null) {
            api.VCS_setDebugLog(dir);
        }
    }

    /**
     * 保存SDK中的音视频数据流到应用外部文件目录
     */
    public void saveDebugStream() {
        // Writes to the app's external files directory; nothing is saved when that directory is
        // unavailable or the SDK is released.
        File pcmFile = mActivity.getExternalFilesDir(null);
        if (pcmFile != null) {
            if (api != null) {
                api.VCS_setSaveFrameForTest(1, pcmFile.getAbsolutePath());
            }
        }
    }

    public void setSpeakerOn(boolean isOpen) {
        if (api != null) {
            api.VCS_setSpeakerOn(isOpen);
        }
    }

    /**
     * 是否发视频
     *
     * @param isOpen DS_Active 发视频，其它 不发视频
     * @return ture 成功，false 失败
     */
    public boolean enableSendVideo(DeviceState isOpen) {
        // Opening reuses whichever views and frame listener the last openCamera stored; closing
        // stops preview and capture before closing the camera. The new state is stored and a
        // heartbeat sent at once, restarting the periodic count. Returns true whenever api exists.
        if (api == null) {
            return false;
        }
        final Models.Account account = getAccount();
        if (isOpen == DS_Active) {
            if (cameraPreview != null) {
                if (cameraTextureView!=null){
                    openCamera(cameraTextureView, cameraPreview);
                }else if (cameraSurfaceView!=null){
                    openCamera(cameraSurfaceView, cameraPreview);
                }else {
                    openCamera(null, cameraPreview);
                }
            } else {
                if (cameraTextureView!=null){
                    openCamera(cameraTextureView);
                }else if (cameraSurfaceView!=null){
                    openCamera(cameraSurfaceView);
                }else {
                    openCamera(null);
                }
            }
        } else {
            stopCameraPreview();
            stopCapture();
            closeCamera();
        }
        setAccount(account.toBuilder().setVideoState(isOpen).build());
        sec = 0;
        heartbeatMsg();

        return true;
    }

    /**
     * 是否发音频
     *
     * @param isSend DS_Active 发音频，其它 不发声音
     * @return 是否成功
     */
    public boolean enableSendAudio(DeviceState isSend) {
        // The account state is stored even when the SDK call fails; only a non-negative result
        // sends the immediate heartbeat and returns true.
        if (api == null) return false;

        Models.Account account = getAccount();
        int err = api.VCS_EnableSendAudio(roomHandle, account.getStreamId(), isSend == DS_Active ? 0 : 1); // 设置自己发不发音频
        setAccount(account.toBuilder().setAudioState(isSend).build());
        if (err >= 0) {
            sec = 0;
            heartbeatMsg();
            return true;
        }
        return false;
    }

    /**
     * 是否接收视频
     * @param sdkNo sdk号，0 表示所有成员
     * @param enable true开打，false 关闭
     */
    public void enableRecvVideo(int sdkNo, boolean enable) {

        // The own stream id is ignored. sdkNo 0 applies to every member in accountList and records
        // the global choice; for one member the current audio choice is kept. Example: member 7
        // with audio on and enable false gets PICKER_AUDIO; a member without a record gets audio
        // on plus the requested video.
        if (api == null) {
            return;
        }
        if (sdkNo == getAccount().getStreamId()) {

            return;
        }
        if (sdkNo == 0) {
            for (Map.Entry<Integer, Account> accountEntry : accountList.entrySet()) {
                MediaStatusBean bean = mediaStatusBeans.get(accountEntry.getKey());
                if (bean != null) {
                    if (enable) {
                        if (bean.isAudio()) {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_VIDEO);
                        }
                    } else {
                        if (bean.isAudio()) {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO);
                        } else {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_CLOSE);
                        }
                    }
                    bean.setVideo(enable);
                } else {
                    mediaStatusBeans.put(accountEntry.getKey(), new MediaStatusBean(true, enable));
                    if (enable) {
                        setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                    } else {
                        setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO);
                    }
                }
            }
            isCloseVideo = !enable;
        } else {
            if (mediaStatusBeans.containsKey(sdkNo)) {
                MediaStatusBean bean = mediaStatusBeans.get(sdkNo);
                if (bean != null) {
                    if (enable) {
                        if (bean.isAudio()) {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
                        }
                    } else {
                        if (bean.isAudio()) {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
                        }
                    }
                    bean.setVideo(enable);
                }
            } else {
                mediaStatusBeans.put(sdkNo, new MediaStatusBean(true, enable));
                if (enable) {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                } else {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                }
            }
        }
    }

    /**
     * 是否接收音频
     * @param sdkNo sdk号，0 表示所有成员
     * @param enable true开打，false 关闭
     */
    public void enableRecvAudio(int sdkNo, boolean enable) {

        // Mirror of enableRecvVideo for audio, keeping each member's video choice. Example: enable
        // false with video on gives PICKER_VIDEO, with video off PICKER_CLOSE. isMute is recorded
        // before the loop.
        if (api == null) {
            return;
        }
        if (sdkNo == getAccount().getStreamId()) {

            return;
        }
        if (sdkNo == 0) {
            isMute = !enable;

            for (Map.Entry<Integer, Account> accountEntry : accountList.entrySet()) {
                MediaStatusBean bean = mediaStatusBeans.get(accountEntry.getKey());
                if (bean != null) {
                    if (enable) {
                        if (bean.isVideo()) {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);

                        } else {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO);
                        }
                    } else {
                        if (bean.isVideo()) {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_VIDEO);
                        } else {
                            setPicker(accountEntry.getKey(), StreamPicker.PICKER_CLOSE);
                        }
                    }
                    bean.setAudio(enable);
                } else {
                    mediaStatusBeans.put(accountEntry.getKey(), new MediaStatusBean(enable, true));
                    if (enable) {
                        setPicker(accountEntry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                    } else {
                        setPicker(accountEntry.getKey(), StreamPicker.PICKER_VIDEO);
                    }
                }
            }
        } else {
            if (mediaStatusBeans.containsKey(sdkNo)) {
                MediaStatusBean bean = mediaStatusBeans.get(sdkNo);
                if (bean != null) {
                    if (enable) {
                        if (bean.isVideo()) {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                        }
                    } else {
                        if (bean.isVideo()) {
                            setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
                        }
                    }
                    bean.setAudio(enable);
                }
            } else {
                mediaStatusBeans.put(sdkNo, new MediaStatusBean(enable, true));
                if (enable) {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                } else {
                    setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
                }
            }
        }
    }

    /**
     * 不选音频的情况，清除接收指定流的音视频
     * @param sdkNo  sdk号
     */
    public void cleanPicker(int sdkNo) {

        // Works only in pick-only mode. The own stream id resets receiving to everyone (sdk 0,
        // audio and video), which empties pickList; any other id switches to that member alone and
        // leaves it as the only entry in pickList. Every other member's record is then marked
        // audio on, video off.
        if (noPickAudio == 1) {

            if (sdkNo == getAccount().getStreamId()) {

                setPicker(0, StreamPicker.PICKER_AUDIO_VIDEO);
            } else {
                setPicker(sdkNo, StreamPicker.PICKER_WITHOUT_ACC);
            }

            for (Map.Entry<Integer, Account> accountEntry : accountList.entrySet()) {
                MediaStatusBean bean = mediaStatusBeans.get(accountEntry.getKey());
                if (sdkNo == accountEntry.getKey()) {
                    continue;
                }
                if (bean != null) {
                    bean.setVideo(false);
                    bean.setAudio(true);
                }
            }
        }
    }

    /**
     * @param sdkNo SDK号（会议成员的唯一标识）
     * @param aud   是否接收音频
     * @param vid   是否接收视频
     */
    public void enableRecv(int sdkNo, boolean aud, boolean vid) {

        // Exactly one of the four branches runs. Closing both media also forgets the stored track,
        // so reconnects do not replay it. The record is replaced, not merged; in pick-only mode
        // the audio-only picker is ignored by setPicker but still recorded.
        if (!aud && !vid) {
            setPicker(sdkNo,StreamPicker.PICKER_CLOSE);
            memberTrackMap.delete(sdkNo);
        } // 关闭所有流

        if (aud && vid) {
            setPicker(sdkNo,StreamPicker.PICKER_AUDIO_VIDEO);
        }// 打开所有流

        if (!aud && vid) {
            setPicker(sdkNo,StreamPicker.PICKER_VIDEO);
        }// 关闭音频流，即静音

        if (aud && !vid) {
            setPicker(sdkNo,StreamPicker.PICKER_AUDIO);
        }// 关闭视频流

        mediaStatusBeans.put(sdkNo, new MediaStatusBean(aud, vid));
    }

    /**
     * Both media follow enable and the record is replaced; in pick-only mode setPicker also adds
     * or removes the member in pickList.
     */
    public void pickMember(int sdkNo, boolean enable) {

        if (enable) {
            setPicker(sdkNo,StreamPicker.PICKER_AUDIO_VIDEO);
        } else {
            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
        }
        mediaStatusBeans.put(sdkNo, new MediaStatusBean(enable, enable));
    }

    /**
     * 丢包补偿
     * @param direct 丢包补偿方式
     */
    public void setPlc(int direct) {
        // Applies to the current room handle, which is -1 before open().
        api.VCS_SetRoomPlc(roomHandle, direct);
    }

    /**
     * 平滑阀值
     * @param peak 平滑阀值
     */
    public void setXBitrate(int peak){
        // Stored so open() can apply it again to a new room handle.
        xBitrate =peak;
        api.VCS_SetRoomXBitrate(roomHandle, peak);
    }

    public void setVolumePlayer(int iVolume) {
        // The 0 to 100 volume is mapped through getVolue before it reaches the SDK.
        api.VCS_setVolumePlayer(getVolue(iVolume));
    }

    /**
     * 小流是否使用软编码
     * @param isMinEncoderSoft
     */
    public void setMinEncoderSoft(boolean isMinEncoderSoft){
        api.VCS_MinEncoderSoft(isMinEncoderSoft);
    }

    public void setFPSPrintDebug(boolean isPrint){
        api.VCS_FPSPrintDebug(isPrint);
    }

    /**
     * 设置摄像头帧率
     * @param fps 提供帧率
     */
    public void setFps(int fps) {
        // Changes only the camera rate; the encoder rate stays in fps, set through setVideoOutput.
        this.resolutionFps = fps;
        api.setCameraFPS(fps);
    }

    public void enableXDelay(boolean enable) {
        api.VCS_SetRoomXdelay(enable);
    }

    public void setAudioSampleRate(int sample) {
        api.VCS_setAudioSamplerate(sample);
    }

    public void setAudioChannels(int channels) {
        api.VCS_setAudioChannels(channels);
    }

    public void setVideoOutput(int width, int height, int fps, int bitRate) {
        // Odd sizes throw ArithmeticException before any state changes. Bit rate is in Kb, so 900
        // becomes 921600. An fps from 21 to 29 also sets MeetingThread's tick when that thread
        // starts.
        if (width % 2 != 0 || height % 2 != 0) {
            throw new ArithmeticException("width\u548cheight\u5fc5\u987b\u662f\u5076\u6570");
        }
        this.videoW = width;
        this.videoH = height;
        this.bitRate = bitRate;
        this.fps = fps;
        api.VCS_CreateVideoOutput(videoW, videoH, fps, this.bitRate * 1024, 1); // 创建 Video Output
    }

    /**
     * @param height  分辨率
     * @param bitRate 比特率
     * @param fps     帧率
     */
    public void setMinVideoOutput(int height, int bitRate, int fps) {

        // Only the height can be odd-checked and changed; bit rate is in Kb, so 125 becomes 128000
        // for the SDK.
        if (height % 2 != 0) {
            throw new ArithmeticException("height\u5fc5\u987b\u662f\u5076\u6570");
        }
        this.smallVideoH = height;
        this.smallBitRate = bitRate;
        smallFps = fps;
        api.VCS_setMinStreamInfo(smallVideoH, smallBitRate * 1024, fps); // 设置小流
    }

    public void useHwDecoder(boolean useHwDecode) {
        // Hardware decoding is switched only when the SDK reports support (1); otherwise the call
        // does nothing.
        if (api.VCS_getHWSupport() == 1) {
            api.VCS_setUseHwDecoder(useHwDecode); // 硬件解码
        }
    }

    /** 设置软编码等级
     * @param pictureMode 编码等级
     */
    public void setSoftEncoderLevel(int pictureMode) {
        if (api != null) {
            api.VCS_setSoftEncoderLevel(pictureMode);
        }
    }

    public void useSoftEncoder(boolean userSoft) {
        if (api != null) {
            api.VCS_UserSoftEncoder(userSoft);
        }
    }
    public int getCurrentDecoder(){
        return api.VCS_getCurrentDecoder();
    }
    /**
     * Old-protocol broadcasts go through the SDK rather than the UDP socket, addressed with the
     * constructor's sdkNo and the account's stream id.
     */
    private void sendMessage(String msg) {
        if (api != null) {
            api.VCS_SendMessage(sdkNo, getAccount().getStreamId(), msg);
        }
    }
    public void setAudioOutput(int samplerate) {
        api.VCS_CreateAudioOutput(samplerate);
    } // 设置 音频输出采样率

    /**
     * 设置默认标签
     * @param lable SDK默认标签
     */
    public void setDefaultLabel(int lable) {
        if (api != null) {
            api.VCS_setDefaultLable(lable); // 设置本地标签
        }
    }

    // 保存主动发视频状态量
    public void setDefaultSendSelfVideo(boolean isSuccess) {
        // Does nothing until an account exists; no heartbeat is sent, so the server learns the
        // state with the next one.
        Models.Account account = getAccount();
        if (account != null) {
            setAccount(account.toBuilder().setVideoState(isSuccess ? DS_Active : DS_Closed).build());
        }
    }

    // 保存主动发音频状态量
    public void setDefaultSendSelfAudio(boolean isSuccess) {
        Models.Account account = getAccount();
        if (account != null) {
            setAccount(account.toBuilder().setAudioState(isSuccess ? DS_Active : DS_Closed).build());
        }
    }
    public void setCenterInside(boolean use) {
        api.VCS_Use_Center_Inside(use);
    }

    /**
     * 设置当前音频模式回调
     */
    public void setAudioCurrentModeCallback(IAudioModeListener iaudiomode) {
        if (api != null) {
            api.setAudioCurrentModeCallback(iaudiomode);
        }
    }

    /**
     * 切换音频路由
     * @param checkedId 音频设备控制命令
     */
    public void switchRouter(int checkedId) {
        if (api != null) {
            api.SwitchRouter(checkedId);
        }
    }

    /**
     * Counts AVC encoders through MediaCodecList and returns true only for two fixed device
     * encoder sets: two specific encoders together, or one specific encoder alone. The TV or
     * device prefix in msg does not change the result.
     */
    private boolean isLowEncoder() {
        if (mActivity == null) return false;
        UiModeManager uiModeManager = (UiModeManager)mActivity.getSystemService(Context.UI_MODE_SERVICE);
        StringBuilder msg = new StringBuilder();
        int numCodecs = MediaCodecList.getCodecCount();
        if (uiModeManager!= null){
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                msg.append("TV Device support encoder::[ ");
            } else {
                msg.append("Device support ").append("video/avc").append(" encoder:");
            }
        }
        // 统计设备上支持 avc 的编码器
        int count = 0;

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase("video/avc")) {
                    count++;
                    msg.append("\n").append(count).append(". ").append(codecInfo.getName());
                }
            }
        }
        if (count == 2 && msg.toString().contains("OMX.IMG.TOPAZ.VIDEO.Encoder")
                && msg.toString().contains("OMX.google.h264.encoder")) {
            return true;
        }
        else{
            if (count==1 && msg.toString().contains("OMX.MTK.VIDEO.ENCODER.AVC")){
                return true;
            }
        }
        return false;
    }

    /**
     * 设置双流模式
     * @param set ture 打开双流，false 关闭双流
     */
    public boolean useMultiStream(boolean set) {
        // Low-end encoders force a single stream whatever set is. Streams are appended to the
        // account's current list: with two streams the small one gets id 1 and the main one id 2,
        // with one stream the main gets id 1. Returns the mode actually used.
        if (isLowEncoder()) {
            multiTrack = false; // 低端编码器关闭双流
        } else {
            multiTrack = set;
        }
        api.VCS_Use_MultiStream(multiTrack); // 是否打开双流

        Account.Builder builder = getAccount().toBuilder();

        if (multiTrack) {
            Stream.Builder subStream = Stream.newBuilder();
            subStream.setId(1);
            subStream.setChannel(1);
            subStream.setFps(smallFps);
            subStream.setBitrate(smallBitRate);
            subStream.setName("\u5c0f\u7801\u6d41");
            subStream.setType(StreamType.Stream_Sub);

            Stream.Builder mainStream = Stream.newBuilder();
            mainStream.setId(2);
            mainStream.setChannel(1);
            mainStream.setBitrate(bitRate);
            mainStream.setFps(fps);
            mainStream.setWidth(videoW);
            mainStream.setHeight(videoH);
            mainStream.setName("\u5927\u7801\u6d41");
            mainStream.setType(StreamType.Stream_Main);

            builder.addStreams(subStream);
            builder.addStreams(mainStream);

        } else {
            Stream.Builder mainStream = Stream.newBuilder();
            mainStream.setId(1);
            mainStream.setChannel(1);
            mainStream.setBitrate(bitRate);
            mainStream.setFps(fps);
            mainStream.setWidth(videoW);
            mainStream.setHeight(videoH);
            mainStream.setName("\u5927\u7801\u6d41");
            mainStream.setType(StreamType.Stream_Main);

            builder.addStreams(mainStream);
        }
        setAccount(builder.build());
        return multiTrack;
    }

    /**
     * 设置关闭大流
     * @param isClose true关闭大流，false打开大流
     */
    public void closeHighStream(boolean isClose) {
        api.VCS_Close_High_Stream(isClose);
    }

    /**
     * 设置接收指定成员的音视频
     * @param sdkNo SDK号（会议成员的唯一标识）
     * @param streamPicker 码流类型 {@link StreamPicker }
     */
    private void setPicker(int sdkNo, StreamPicker streamPicker) {
        // In pick-only mode audio-only picks are ignored, and the own stream id is always ignored.
        // PICKER_WITHOUT_ACC is sent as code 8192 and makes this member the only entry in
        // pickList; other pickers send their ordinal, and in pick-only mode audio and video on sdk
        // 0 clears pickList, on a member adds it, and close removes it.
        if (api == null) {
            return;
        }
        if (noPickAudio == 1 && streamPicker == StreamPicker.PICKER_AUDIO) {
            return;
        }

        if (sdkNo == getAccount().getStreamId()) {
            return;
        }
        if (log) {
            Log.i(TAG, "setPicker:::sdkNo:" + sdkNo + "   streamPicker:" + streamPicker);
        }
        if (streamPicker == StreamPicker.PICKER_WITHOUT_ACC) {
            api.VCS_set_picker(8192, sdkNo);
            pickList.clear();
            pickList.add(sdkNo);
        } else {
            api.VCS_set_picker(streamPicker.ordinal(), sdkNo);
            if (noPickAudio == 1) {
                if (sdkNo == 0) {
                    if (streamPicker == StreamPicker.PICKER_AUDIO_VIDEO) {
                        pickList.clear();
                    }
                } else {
                    if (streamPicker == StreamPicker.PICKER_AUDIO_VIDEO) {
                        pickList.add(sdkNo);
                    } else if (streamPicker == StreamPicker.PICKER_CLOSE) {
                        pickList.remove(sdkNo);
                    }
                }
            }
        }

    }

    /**
     * 设置流过滤
     */
    private void setFilter(int sdkNo, StreamFilter streamFilter) {
        // Sends the filter's ordinal as its code.
        api.VCS_set_filter(streamFilter.ordinal(), sdkNo);
    }

    /**
     * 设置重复上传配置
     * @param infos 上传用户配置
     */
    public void setDuplicateUploadConfig(List<UploadUserBean> infos) {
        api.VCS_setDuplteUploadConfif(infos);
    }

    /**
     * 设置是否启动解码线程
     * @param isUse ture 起用，false 不启动
     */
    public void setUseThread(boolean isUse) {
        api.VCS_setUseThread(isUse);
    }

    /**
     * 设置track升降级
     * @param track track
     * @param value 升降级值
     */
    public void setTrackUpload(int track, int value) {
        api.VCS_set_track_upload(track, value);
    }

    //设置通道码率
    public void setXBitrate(int iChannel, int iBitrate){
        api.VCS_setXbitate(iChannel, iBitrate);
    }

    public void setCameraFocus(Point aim) {
        api.VCS_setCameraFocus(aim);
    }
    /*====================================== 直播视频 ====================================*/

    public void setResolutionSize(int aspectX, int aspectY) {
        resolutionSizeW = aspectX;
        resolutionSizeH = aspectY;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        api.setMirror(!mirror);
    }

    /**
     * Set by openCamera when a GL view is given and kept until close(); onFrame draws into
     * whichever is set.
     */
    private VcsPlayerGlTextureView cameraTextureView;
    private VcsPlayerGlSurfaceView cameraSurfaceView;
    /**
     * Receives every raw frame, with the current angle, in onFrame.
     */
    private CameraPreview cameraPreview;

    /**
     *
     * @param cameraView 预览显示的 View
     * @param preView  此为摄像头返回数据
     */
    public void openCamera(Object cameraView, CameraPreview preView) {
        // A GL view is remembered for onFrame; any other non-null view goes to the SDK directly.
        // With a CameraPreview the frame callback is always registered so it receives raw frames.
        if (cameraView != null) {
            if (cameraView instanceof VcsPlayerGlTextureView) {
                cameraTextureView = (VcsPlayerGlTextureView) cameraView;
            }
            if (cameraView instanceof VcsPlayerGlSurfaceView) {
                cameraSurfaceView = (VcsPlayerGlSurfaceView) cameraView;
            }
        }
        api.setPreViewSize(resolutionSizeW, resolutionSizeH);
        if (preView != null) {
            cameraPreview = preView;
            if (cameraSurfaceView!=null || cameraTextureView!=null){
                // With a GL view the SDK gets no view, and frames return through onFrame to be
                // drawn there.
                api.VCS_InitCamera(null, true);
            }else {
                api.VCS_InitCamera(cameraView, true);
            }
            // 初始化完成后，设置摄像头数据回调。
            api.VCS_SetCameraCallbak(this);
        } else {
            if (cameraSurfaceView!=null || cameraTextureView!=null){
                api.VCS_InitCamera(null, true);
            }else {
                api.VCS_InitCamera(cameraView, false);
            }
        }
        // The size listener is set before the camera opens; each OnrealSize then refreshes angle.
        api.VCS_SetRealSizeListen(this);
        // Opens the camera, starts preview and capture in one go; stopCameraPreview and
        // stopCapture undo the last two.
        api.OpenCamera();
        api.startCameraPreview();
        api.startCapture();
    }

    /**
     * @param cameraView 预览显示的 View，为 VcsPlayerGlTextureView 或 VcsPlayerGlSurfaceView 时由 onFrame 绘制画面
     * @see CameraPreview
     */
    public void openCamera(Object cameraView) {
        // Without a GL view the view goes to the SDK and this call registers no frame callback, so
        // onFrame gets camera data only if one was set earlier.
        if (cameraView instanceof VcsPlayerGlTextureView) {
            cameraTextureView = (VcsPlayerGlTextureView) cameraView;
        }
        if (cameraView instanceof VcsPlayerGlSurfaceView) {
            cameraSurfaceView = (VcsPlayerGlSurfaceView) cameraView;
        }
        api.setPreViewSize(resolutionSizeW, resolutionSizeH);
        if (cameraSurfaceView!=null || cameraTextureView!=null){
            api.VCS_InitCamera(null, true);
            api.VCS_SetCameraCallbak(this);
        }else {
            api.VCS_InitCamera(cameraView, false);
        }
        api.VCS_SetRealSizeListen(this);
        api.OpenCamera();
        api.startCameraPreview();
        api.startCapture();
    }

    public void startCapture() {
        if (api != null) {
            api.startCapture();
        }
    }

    public void stopCapture() {
        if (api != null) {
            api.stopCapture();
        }
    }

    public void startCameraPreview() {
        if (api != null) {
            api.startCameraPreview();
        }
    }

    public void stopCameraPreview() {
        if (api != null) {
            api.stopCameraPreview();
        }
    }

    public void sendVideoStream(int stream) {
        if (api != null) {
            api.VCS_SendVideoStream(stream);
        }
    }
    public void enableSendVideoStream(boolean isOpen) {
        if (isOpen) {
            sendVideoStream(7);
        } else {
            sendVideoStream(4);
        }
    }

    /**
     * 改变横竖屏幕时的响应切换
     */
    public void onResumeCamera() {
        if (api != null) {
            api.onResumeCamera();
        }
    }
    /*====================================== 屏幕录制 ====================================*/

    public void initScreenRecorder(boolean showNotification,int mode) {
        // Screen capture needs Android 5.0 (LOLLIPOP); older systems only get a toast. mode is
        // stored for the 127 check in startScreenRecording and stopScreenRecording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (api != null) {
                api.VCS_InitScreenRecorder(mActivity);
                api.shouldShowNotification(showNotification);
                api.setScreenRecoderMode(mode);
                recordMode = mode;
            }
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.low_system_level), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置录屏码率 (kb)
     *
     * @param bitrate 录屏码率
     * @param fps      录屏fps
     */
    public void setRecordingParam(int bitrate, int fps) {
        // Bit rate in Kb, so 2048 becomes 2097152 for the SDK; the stored values also describe the
        // announced recording stream.
        if (api != null) {
            recordBitrate = bitrate ;
            recordFps = fps;
            api.setVideoBitrate(bitrate*1024);
            api.setVideoFrameRate(fps);
        }
    }

    public void setRecordNotification(int smallIcon, String title, String desc, String btn) {
        if (api != null) {
            api.setNotificationSmallIcon(smallIcon);
            api.setNotificationTitle(title);
            api.setNotificationDescription(desc);
            api.setNotificationButtonText(btn);
        }
    }

    /**
     * The stored size is written into the recording stream description.
     */
    public void setRecordingSize(int width, int height, boolean sizeAlterable) {
        if (api != null) {
            this.recordWidth = width;
            this.recordHeight = height;
            api.setScreenDimensions(width, height);
            api.setSizealterable(sizeAlterable);
        }
    }

    /**
     * 设置录屏监听
     * @param listener
     */
    public void setScreenRecordListener(VcsApi.ScreenRecordListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            api.setScreenRecordListener(listener);
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.low_system_level), Toast.LENGTH_LONG).show();
        }
    }

    public void closeCamera() {
        if (api != null) {
            api.VCS_CloseCamera();
        }
    }

    @Override
    public void OnrealSize(int width, int height, int cameraId) {
        // Size and camera id are not used; only the rotation is refreshed.
        if (api != null) {
            angle = getDeviceRotation();
        }
    }

    public boolean isBusyRecording() {
        if (api != null) {
            return api.isBusyRecording();
        }
        return false;
    }

    /**
     * Screen stream description: id 4 on channel 2, typed as main with CT_Screen and the recording
     * parameters. Add and Remove in sendStreamChangedNotify match it by id 4.
     */
    private Stream getRecordingStream() {
        Stream.Builder stream = Stream.newBuilder();
        stream.setId(4);
        stream.setChannel(2);
        stream.setChannelType(ChannelType.CT_Screen);
        stream.setBitrate(recordBitrate);
        stream.setFps(recordFps);
        stream.setWidth(recordWidth);
        stream.setHeight(recordHeight);
        stream.setName("\u5f55\u5c4f");
        stream.setType(StreamType.Stream_Main);
        return stream.build();
    }

    /**
     * Asks the user for capture permission through ActivityLauncher; on RESULT_OK recording
     * starts, the stream is announced when recordMode is 127, and desktop sharing starts. Nothing
     * happens while already recording or when permission is refused.
     */
    public void startScreenRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ((api != null) && (!api.isBusyRecording())) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                if (mediaProjectionManager != null) {
                    Intent screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
                    ActivityLauncher.init(mActivity).startActivityForResult(screenCaptureIntent, new ActivityLauncher.Callback() {

                        @Override
                        public void onActivityResult(int resultCode, Intent intent) {
                            if (resultCode == Activity.RESULT_OK) {
                                api.startScreenRecording(intent, resultCode, mActivity);

                                if (recordMode == 127) {
                                    sendStreamChangedNotify(Operation.Operation_Add, getRecordingStream());
                                }
                                startToShare();
                            }
                        }
                    });
                }
            }
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.low_system_level), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reverse of startScreenRecording: recording stops, the stream is withdrawn when recordMode is
     * 127, then sharing stops.
     */
    public void stopScreenRecording() {
        if ((api != null) && (isBusyRecording())) {
            api.stopScreenRecording();
            if (recordMode == 127) {
                sendStreamChangedNotify(Operation.Operation_Remove, getRecordingStream());
            }

            stopToShare();
        }
    }

    // 获取设备旋转角度
    private int getDeviceRotation() {
        // Stays 0 without an activity; otherwise the display's rotation constant becomes degrees.
        int screenRotation = 0;
        if (mActivity != null) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();

            switch (rotation) {
                case Surface.ROTATION_90:
                    screenRotation = 90;
                    break;
                case Surface.ROTATION_180:
                    screenRotation = 180;
                    break;
                case Surface.ROTATION_270:
                    screenRotation = 270;
                    break;
            }
        }

        //兼容PAD，默认旋转角度为竖屏：screenRotation = 0。
        if (mActivity != null && screenRotation == 0) {
            // A device whose natural orientation is landscape reports ROTATION_0 while landscape;
            // the configuration check turns that into 90, so a tablet matches a phone held
            // sideways.
            if (mActivity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                screenRotation = 90;
            }
        }
        return screenRotation;
    }

    public void setLocalVideo(LocalVideoOnFrame localVideoOnFrame) {
        if (api != null) {
            api.setLocalVideoOnFrame(localVideoOnFrame);
        }
    }

    /**
     * Local audio frames are switched on in the SDK before the listener is set.
     */
    public void setLocalAudio(LocalAudioOnFrame localAudioOnFrame) {
        if (api != null) {
            api.openLocalAudioFrame(true);
            api.setLocalAudioOnFrame(localAudioOnFrame);
        }
    }

    // server kickout
    public void streamKickOut(String accountId) {
        // The stream id is looked up by account id; unknown accounts are skipped, so 0 is never
        // sent.
        if (api != null) {
            int sdkNo = 0;
            for (Map.Entry<Integer, Account> accountEntry : accountList.entrySet()) {
                if (accountEntry.getValue().getId().equals(accountId)) {
                    sdkNo = accountEntry.getKey();
                    break;
                }
            }
            if (sdkNo != 0) {
                api.VCS_kickout(sdkNo);
            }
        }
    }

    /**
     * 获取流id
     * @param account 用户对象
     * @param channelNum 频道号
     * @param channelType 频道类型
     * @param streamType 流类型
     * @return 流id，未找到返回0
     */
    public int getStreamMask(Models.Account account, int channelNum, ChannelType channelType, Models.StreamType streamType) {
        // Returns the first stream that matches. Example: a stream with channel 1, CT_Default,
        // main matches a request for channel 1, CT_Default, main; a stream without a channel
        // matches any channel number with the same types. No match gives 0.
        for (Models.Stream stream : account.getStreamsList()) {
            // 无频道号的流只比较频道类型和流类型
            if (stream.hasChannel()) {
                if (stream.getChannel() == channelNum && stream.getChannelType() == channelType
                        && stream.getType() == streamType) {
                    return stream.getId();
                }
            } else {
                if (stream.getChannelType() == channelType && stream.getType() == streamType) {
                    return stream.getId();
                }
            }
        }
        return 0;
    }

    /**
     * 设置流轨道
     * @param sdkNo sdk号（会议成员的唯一标识）
     * @param streamMask set {@link #getStreamMask} get
     * @return 是否设置成功
     */
    public boolean setStreamTrackAsync(int sdkNo, int streamMask) {
        // Records the mask before sending, so reconnects and event 16 can replay it; refuses the
        // own stream id and returns false after close().
        if (sdkNo == getAccount().getStreamId()) {
            return false;
        }
        if (api != null) {
            if (log){
                Log.i(TAG,"setStreamTrack:::streamId:"+sdkNo+"   mask:"+streamMask);
            }

            memberTrackMap.put(sdkNo,streamMask);
            api.VCS_set_track(streamMask, sdkNo); // 指定轨道

            return true;
        }
        return false;
    }

    /**
     * Same bookkeeping as setStreamTrackAsync, but uses the SDK's synchronous track call.
     */
    public boolean setStreamTrack(int sdkNo, int streamMask) {
        if (sdkNo == getAccount().getStreamId()) {
            return false;
        }
        if (api != null) {
            if (log){
                Log.i(TAG,"setStreamTrack:::streamId:"+sdkNo+"   mask:"+streamMask);
            }
            memberTrackMap.put(sdkNo,streamMask);
            api.VCS_set_track_sync(streamMask, sdkNo); // 指定轨道

            return true;
        }
        return false;
    }

    /**
     * 指定接收某成员的流
     * @param streamAccountId 用户的ImId
     * @param channelNum 频道号
     * @param channelType 频道类型
     * @param streamType 流类型
     * @return 找到对应流并设置时返回 true
     */
    public boolean pickStream(String streamAccountId, int channelNum, Models.ChannelType channelType, Models.StreamType streamType) {
        // Returns false when the account is unknown or lists no matching stream; the loop stops at
        // the first account with the id.
        for (Map.Entry<Integer, Models.Account> accountEntry : accountList.entrySet()) {
            Models.Account account = accountEntry.getValue();

            if (account.getId().equals(streamAccountId)) {

                int streamMask = getStreamMask(account, channelNum, channelType, streamType);
                if (streamMask > 0) {
                    setStreamTrack(account.getStreamId(), streamMask);
                    return true;
                }

                break;//找到对应account但没有对应流
            }
        }
        return false;
    }

    public boolean pickStreamAsync(String streamAccountId, int channelNum, Models.ChannelType channelType, Models.StreamType streamType) {
        for (Map.Entry<Integer, Models.Account> accountEntry : accountList.entrySet()) {
            Models.Account account = accountEntry.getValue();

            if (account.getId().equals(streamAccountId)) {

                int streamMask = getStreamMask(account, channelNum, channelType, streamType);
                if (streamMask > 0) {
                    setStreamTrackAsync(account.getStreamId(), streamMask);
                    return true;
                }
                break;  //找到对应account但没有对应流
            }
        }
        return false;
    }

    /**
     * 指定接收主流
     * @param streamAccountId 用户的ImId
     * @return 找到对应流并设置时返回 true
     */
    public boolean pickStreamMain(String streamAccountId) {
        // Main stream on channel 1 of the default channel type, found through getStreamMask.
        return pickStream(streamAccountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Main);
    }

    public boolean pickStreamMainAsync(String streamAccountId) {
        return pickStreamAsync(streamAccountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Main);
    }

    public boolean pickStreamSub(String streamAccountId) {
        return pickStream(streamAccountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Sub);
    }

    public boolean pickStreamSubAsync(String streamAccountId) {
        return pickStreamAsync(streamAccountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Sub);
    }

    //编码器数量
    public int getEncoderCounts(){
        // -1 after close().
        if (api != null) {
            return api.VCS_getEncoderCounts();
        }
        return -1;
    }


    /* ===================================== 内部事件代理 =====================================  */

    private void onPacket(final Packet pkt) throws InvalidProtocolBufferException {
        // Runs on ReceiveThread under the object lock; each handler posts its listener call to the
        // UI thread.
        Models.Command cmd = pkt.getCommand();

        if (cmd == Models.Command.CMD_Room_Enter) {
            // 进入房间结果
            entered = pkt.getResult() == Models.Result.RESULT_OK;// 进入成功
            // Sends the stored watermark setting again after every successful enter, including
            // re-enters from heartbeatAndInfo.
            if (entered){
                enableWatermark(enableWatermark);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (roomEvent != null) {
                        roomEvent.onEnter(pkt.getResult().getNumber());
                    }
                }
            });

        } else if (cmd == Models.Command.CMD_Room_Exit) {
            // 用户自己退出
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (roomEvent != null) {
                        roomEvent.onExit(pkt.getResult().getNumber());
                    }
                    // Cleared after the exit callback, so no later notification reaches the
                    // listener.
                    roomEvent = null;
                }
            });
        } else if (cmd == Models.Command.CMD_Room_Heartbeat) {
            // 心跳
            onHeartbeat(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyAccount) {
            // 自己和其他人的信息变化
            onNotifyAccount(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyRoom) {
            // 房间信息变化通知
            if (isEarlyVersion){
                return;
            }
            onNotifyRoom(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyBegin) {
            // 房间开始会议
            onNotifyBegin(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyEnded) {
            // 房间结束通知
            onNotifyEnd(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyEnter) {
            // 通知用户 加入房间
            onNotifyEnter(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyExit) {
            // 用户通知退出
            onNotifyExit(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyKickout) {
            // 被踢消息
            onNotifyKickOut(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyMyAccount) {
            // 自己信息通知更新
            onNotifyMyAccount(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyStreamChanged) {
            // 流消息变化
            onNotifyStreamChanged(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyPassthrough) {
            // 透传消息
            onNotifyPassThrough(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyHostCtrlStream) {
            // 主持人控制流
            onNotifyHostCtrlStream(pkt);
        } else if (cmd == Models.Command.CMD_Room_NotifyChat) {
            // 聊天消息
            onNotifyChat(pkt);
        }
    }

    /**
     * An OK reply restores entered and clears the error count; from the sixth failure in a row on,
     * each failure clears entered and reports onEnter(-11).
     */
    private void onHeartbeat(Packet pkt) {

        if (pkt.getResult() == Models.Result.RESULT_OK) {
            entered = true;
            heartBeatErrorCount = 0;
        } else {
            heartBeatErrorCount++;
            if (heartBeatErrorCount >= heartBeatErrorCountTime) {
                entered = false;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (roomEvent != null) {
                            roomEvent.onEnter(-11);
                        }
                    }
                });
            }
        }
    }

    private void onNotifyAccount(Packet pkt) throws InvalidProtocolBufferException {
        // Stream id 0 is ignored. A member not yet in accountList is first reported as entering,
        // with any stored audio choice applied when noPickAudio is 0; the account update is posted
        // after it, so the UI thread sees enter then update.
        final Models.Account account = RoomServer.AccountNotify.parseFrom(pkt.getData()).getAccount();
        int sdkNo = account.getStreamId();
        if (sdkNo == 0){
            return;
        }
        if (!accountList.containsKey(sdkNo)) {

            // 远端发送状态
            MediaStatusBean bean = mediaStatusBeans.get(sdkNo);

            if (noPickAudio == 0 && bean != null) {
                if (!bean.isAudio()) {
                    enableRecvAudio(sdkNo, false);
                } else {
                    enableRecvAudio(sdkNo, !isMute);
                }
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    eventOnNotifyEnter(account);
                }
            });

        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               eventOnNotifyAccount(account);
            }
        });
    }

    /**
     * Fields missing from the server message are filled from the local account before the listener
     * sees it. A role from the server is also stored locally, but video and audio states from the
     * server are passed on without changing the local account.
     */
    private void onNotifyMyAccount(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.MyAccountNotify.Builder pbBuild = RoomServer.MyAccountNotify.parseFrom(pkt.getData()).toBuilder();

        Models.Account.Builder myAccount = pbBuild.getAccountBuilder();
        Models.Account account = getAccount();
        if (!myAccount.hasRole()){
            myAccount.setRole(account.getRole());
        }else {
            setAccount(account.toBuilder().setRole(myAccount.getRole()).build());
        }
        if (!myAccount.hasVideoState()){
            myAccount.setVideoState(account.getVideoState());
        }
        if (!myAccount.hasAudioState()){
            myAccount.setAudioState(account.getAudioState());
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyMyAccount(pbBuild.build());
                }
            }
        });
    }

    private void onNotifyRoom(Packet pkt) throws InvalidProtocolBufferException {
        // Replaces the whole local room with the server's copy before the listener is told.
        final RoomServer.RoomNotify pbBuild = RoomServer.RoomNotify.parseFrom(pkt.getData());
        setRoom(pbBuild.getRoom());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyRoom(pbBuild.getRoom());
                }
            }
        });
    }

    private void onNotifyStreamChanged(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.StreamNotify pbBuild = RoomServer.StreamNotify.parseFrom(pkt.getData());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyStreamChanged(pbBuild);
                }
            }
        });
    }

    private void onNotifyPassThrough(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.PassthroughNotify pbBuild = RoomServer.PassthroughNotify.parseFrom(pkt.getData());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyPassThough(pbBuild);
                }
            }
        });
    }

    private void onNotifyHostCtrlStream(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.HostCtrlStreamNotify pbBuild = RoomServer.HostCtrlStreamNotify.parseFrom(pkt.getData());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyHostCtrlStream(pbBuild);
                }
            }
        });
    }

    private void onNotifyBegin(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.RoomBeginNotify pbBuild = RoomServer.RoomBeginNotify.parseFrom(pkt.getData());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyBegin(pbBuild.getRoomId());
                }
            }
        });
    }

    private void onNotifyEnd(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.RoomEndedNotify pbBuild = RoomServer.RoomEndedNotify.parseFrom(pkt.getData());

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyEnd(pbBuild.getRoomId());
                }
            }
        });
    }

    private void onNotifyChat(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.ChatNotify pbBuild = RoomServer.ChatNotify.parseFrom(pkt.getData());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent!= null){
                    roomEvent.onNotifyChat(pbBuild);
                }
            }
        });
    }

    public HashMap<Integer, Models.Account> getAccountList(){
        return accountList;
    }

    /**
     * Stream id 0 is ignored. A stored audio choice for the member is applied before the enter is
     * reported.
     */
    private void onNotifyEnter(Packet pkt) throws InvalidProtocolBufferException {
        final Models.Account account = RoomServer.EnterNotify.parseFrom(pkt.getData()).getAccount();

        int sdkNo = account.getStreamId();
        if (sdkNo == 0){
            return;
        }

        MediaStatusBean bean = mediaStatusBeans.get(sdkNo);
        if (bean != null) {
            if (!bean.isAudio()) {
                enableRecvAudio(sdkNo, false);
            } else {
                enableRecvAudio(sdkNo, !isMute);
            }
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               eventOnNotifyEnter(account);
            }
        });
    }

    /**
     * Runs on the UI thread. Member state is cleared only while a listener is set, and only after
     * the listener has been told.
     */
    private void eventOnNotifyExit(Models.Account account){
        if (account == null) {
            return;
        }

        if (roomEvent != null) {
            roomEvent.onNotifyExit(account);
            accountList.remove(account.getStreamId());
            synchronized (heartBeatAccountList) {
                heartBeatAccountList.remove(account.getStreamId());
            }
            memberTrackMap.delete(account.getStreamId());

        }
    }
    /**
     * An account that lists streams replaces its entry in accountList; every account, with or
     * without streams, has its idle counter reset to 0.
     */
    private void eventOnNotifyAccount(Models.Account account){

        if (account == null) {
            return;
        }

        if (log){
            Log.i(TAG, "onNotifyAccount========" +
                    "   delay:" + account.getDelay() +
                    "  id:" + account.getId() +
                    "  streamId:" + account.getStreamId() +
                    "  name:" + account.getName() +
                    "  nickname:" + account.getNickname() +
                    "  terminal:" + account.getTerminalType() +
                            "  videoState:" + account.getVideoState() +
                            "  audioState:" + account.getAudioState() +
                                    "  role:" + account.getRole());
            StringBuilder msg = new StringBuilder("StreamList:   streamId:" + account.getStreamId());
            for (Stream stream: account.getStreamsList()){
                msg.append("\n").append("  id\uff1a").append(stream.getId()).append("    channel:").append(stream.getChannel())
                        .append("    name:").append(stream.getName()).append("   type:").append(stream.getType())
                        .append("   channelType:").append(stream.getChannelType());
            }

            Log.i(TAG, "onNotifyAccountStreams:" + msg.toString());
        }
        if (roomEvent != null) {
            if (account.getStreamsList().size() > 0) {
                accountList.put(account.getStreamId(), account);  // 有流信息的用户才放入用户列表
            }
            synchronized (heartBeatAccountList) {
                heartBeatAccountList.put(account.getStreamId(), 0);
            }
            roomEvent.onNotifyAccount(account);
        }

    }

    /**
     * Unlike eventOnNotifyAccount, stores the account even when it lists no streams.
     */
    private void eventOnNotifyEnter(Models.Account account) {
        if (account == null) {
            return;
        }
        if (log) {
            Log.i(TAG, "onNotifyEnter========" +
                    "   delay:" + account.getDelay() +
                    "  id:" + account.getId() +
                    "  streamId:" + account.getStreamId() +
                    "  name:" + account.getName() +
                    "  nickname:" + account.getNickname() +
                    "  terminal:" + account.getTerminalType() +
                    "  videoState:" + account.getVideoState() +
                    "  audioState:" + account.getAudioState() +
                    "  role:" + account.getRole());
            StringBuilder msg = new StringBuilder("StreamList:   streamId:" + account.getStreamId());
            for (Stream stream : account.getStreamsList()) {
                msg.append("\n").append("  id\uff1a").append(stream.getId()).append("    channel:").append(stream.getChannel()).append("    name:")
                        .append(stream.getName()).append("   type:").append(stream.getType()).append("   channelType:").append(stream.getChannelType());
            }

            Log.i(TAG, "onNotifyAccountStreams:" + msg.toString());
        }

        if (roomEvent != null) {
            accountList.put(account.getStreamId(), account);
            synchronized (heartBeatAccountList) {
                heartBeatAccountList.put(account.getStreamId(), 0);
            }
            roomEvent.onNotifyEnter(account);
        }
    }

    private void onNotifyExit(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.ExitNotify pbBuild = RoomServer.ExitNotify.parseFrom(pkt.getData());

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               eventOnNotifyExit(pbBuild.getAccount());
            }
        });
    }

    private void onNotifyKickOut(Packet pkt) throws InvalidProtocolBufferException {
        final RoomServer.KickoutNotify pbBuild = RoomServer.KickoutNotify.parseFrom(pkt.getData());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomEvent != null) {
                    roomEvent.onNotifyKickOut(pbBuild.getAccountId());
                }
            }
        });
    }

    // 摄像头、屏幕捕获数据回调
    @Override
    public void onFrame(byte[] data, int width, int height, long timestamp, int type) {
        // Each GL view gets the size, data, current angle and camera id (1 front, 0 rear) for
        // every frame; the CameraPreview gets the raw frame with the same angle.
        if (cameraTextureView!=null){
            cameraTextureView.update(width, height, type);
            cameraTextureView.update(data, type);
            cameraTextureView.setLANDSCAPE(angle);
            cameraTextureView.setCameraId(isFront?1:0);
        }
        if (cameraSurfaceView!=null){
            cameraSurfaceView.update(width, height, type);
            cameraSurfaceView.update(data, type);
            cameraSurfaceView.setLANDSCAPE(angle);
            cameraSurfaceView.setCameraId(isFront?1:0);
        }
        if (cameraPreview!=null){
            cameraPreview.onPreviewFrame(data, width, height, timestamp, type, angle);
        }
    }

    /**
     * Overrides an interface method; captured image paths are ignored.
     */
    @Override
    public void capPicture(String imgPath){
    }

    // 发送失败回调
    @Override
    public void sendFailed() {
        // Shares heartBeatErrorCount with onHeartbeat, so send failures and failed replies add up;
        // unlike onHeartbeat it leaves entered unchanged.
        heartBeatErrorCount++;
        if (heartBeatErrorCount >= heartBeatErrorCountTime) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (roomEvent != null) {
                        roomEvent.onEnter(-11);
                    }
                }
            });
        }
    }

    /**
     * Polling loop: fetches remote frames on each tick and schedules the audio and receive status
     * queries and the once-a-second heartbeatAndInfo.
     */
    private class MeetingThread extends Thread {

        private RoomClient roomClient;

        MeetingThread(RoomClient roomClient) {
            WeakReference<RoomClient> wrClient = new WeakReference<>(roomClient);
            this.roomClient = wrClient.get();
        }

        @Override
        public void run() {
            super.run();
            // 帧间隔（毫秒）
            int frameInterval = 40;
            // The tick is 40 ms unless fps is from 21 to 29, then 1000/fps; fps 22 gives 45 ms, so
            // heartbeatAndInfo runs after 23 ticks (1035 ms).
            if (roomClient.fps < 30 && roomClient.fps > 20) {
                frameInterval = 1000 / roomClient.fps;
            }
            long timeThread = 0;
            int audioGap = 0;
            int recvGap = 0;
            // active belongs to the enclosing client, so close() ends this loop.
            while (active) {
                // Sleeps before the check: close() may drop the api meanwhile.
                SystemClock.sleep(frameInterval);
                VcsApi vcsApi = (roomClient != null) ? roomClient.api : null;
                if (vcsApi != null) {
                    vcsApi.VCS_getClientFrame();

                    timeThread += frameInterval;
                    audioGap += frameInterval;
                    recvGap += frameInterval;

                    // With the default 3000 ms gap and 40 ms ticks this fires every 75 ticks; the
                    // query is skipped while no audio callback is set.
                    if (audioGap / RoomClient.audioStatusCallbackGap >= 1) { // 音量回调
                        if (roomClient.mAudioStatusCallback != null){
                            vcsApi.VCS_GetAudioRecvStatus();
                        }
                        audioGap = 0;
                    }
                    if (recvGap / RoomClient.recvCallbackGap >= 1) { // 接收状态回调
                        if (vcsApi != null) {
                            vcsApi.VCS_GetRecvStatus();
                        }
                        recvGap = 0;
                    }

                    // Elapsed time goes back to 0 instead of subtracting 1000, so any excess is
                    // dropped and each period is at least one second.
                    if (timeThread / 1000 >= 1) {
                        roomClient.heartbeatAndInfo();
                        timeThread = 0;

                    }
                }
            }
        }
    }

    /**
     * Reads and handles one datagram per pass while active and the SDK exists.
     */
    private class ReceiveThread extends Thread {
        private RoomClient roomClient;

        ReceiveThread(RoomClient roomClient) {
            WeakReference<RoomClient> wrClient = new WeakReference<>(roomClient);
            this.roomClient = wrClient.get();
        }

        @Override
        public void run() {
            super.run();
            while (active) {
                if ((roomClient != null) && (roomClient.api != null)) {
                    roomClient.receiveUdp();
                }
            }
        }
    }

    /**
     * Maps a 0 to 100 volume to a value of 0 or below, with steeper factors at lower volumes.
     * Examples: 100 gives 0, 50 gives -1000, 28 gives -1584, 12 gives -2640, 0 gives -10000.
     */
    private int getVolue(int iVolume) {
        if (iVolume > 30) {
            return (100 - iVolume) * -20;
        } else if (iVolume > 25) {
            return (100 - iVolume) * -22;
        } else if (iVolume > 20) {
            return (100 - iVolume) * -25;
        } else if (iVolume > 15) {
            return (100 - iVolume) * -28;
        } else if (iVolume > 10) {
            return (100 - iVolume) * -30;
        } else if (iVolume > 5) {
            return (100 - iVolume) * -34;
        } else if (iVolume > 3) {
            return (100 - iVolume) * -37;
        } else if (iVolume > 0) {
            return (100 - iVolume) * -40;
        } else {
            return (100 - iVolume) * -100;
        }
    }
}
