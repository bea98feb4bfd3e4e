/*
 * Picks and applies the audio route for an Activity (wired headset, Bluetooth SCO or loudspeaker),
 * and also handles audio focus and call-time ringing. Headset-plug and Bluetooth broadcasts arrive
 * in OnMsg and call-state changes arrive in phoneStatus; both only post message codes to mHandler.
 * mCallback then runs the change2* methods or re-detects through getheadsetState and
 * CurrentDevice. The flags toSp, toMic and mHasBlueToothSco record the last route chosen and
 * suppress or allow later switches. The constructor comes first, then StartAudioManager;
 * StopAudioManger clears the context and audio manager, so nothing that uses them may be called
 * after it.
 */
package com.norbeza.android.audioHelper;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.Mylog;

import java.lang.ref.WeakReference;

public class MyAudioMangerHelper implements MyPhoneStateListener.phoneStatusCallback, AudioBroadcastReceiver.BroadCastLisnter {
    static final int FORCE_NONE = 0;
    static final int FORCE_SPEAKER = 1;
    static final int FORCE_HEADPHONES = 2;
    static final int FOR_MEDIA = 1;
    private Context mContext = null;
    private AudioManager mAudioManager = null;
    /**
     * Message codes posted to mHandler by OnMsg, phoneStatus and SwitchRouter and dispatched by
     * mCallback; only the switch in mCallback gives them meaning.
     */
    private final int HEADSET_IN = 2000;
    private final int HEADSET_OUT = 2001;
    private final int SPEAKER = 3001;

    private final int BLUTESCO_IN = 4000;
    private final int BLUTESCO_OUT = 40001;

    private final int CALL_STATE_IDLE = 5000;
    private final int CALL_STATE_OFFHOOK = 5001;
    private final int CALL_STATE_RINGING = 5002;

    private final int NORMAL_SWITCH = 6000;
    private final int CHANGE_ROUTER = 7000;

    /**
     * Last SCO audio state seen by OnMsg; -1 means none since the last call-state reset, so the
     * first SCO update after a call always counts as a change.
     */
    private int defaultsco = -1;
    /**
     * Set once change2Speaker has switched to the loudspeaker; while true, change2Speaker does
     * nothing, so any path that wants the speaker re-applied must clear it first, as the
     * call-state handlers do.
     */
    private boolean toSp = false;
    /**
     * Set by change2HeadSet and cleared by the speaker, Bluetooth and call-state paths; while
     * true, SwitchRouter drops every request.
     */
    private boolean toMic = false;
    private boolean mHasBlueToothHeadset = false;//手机外部的蓝牙
    /**
     * Set by change2Bluetooth as soon as SCO is requested, before the link reports connected;
     * cleared whenever this class stops SCO and on call-state handling.
     */
    private boolean mHasBlueToothSco = false;//当前蓝牙设备有效
    private boolean Bluesco = false;
    private boolean phoneCall = false;
    /**
     * Both are rewritten by every getheadsetState call, so they describe the most recent
     * detection, not live device state; changeMode and the listener codes read them.
     */
    private boolean hasheadset = false;
    private boolean hasbluetooth = false;
    private int[] CurrentMode = new int[]{1, 0, 0};

    private boolean cHeadSet = false;
    private boolean cSpeaker = false;
    /**
     * True from an off-hook report until the next handled idle report; together with
     * mHasBlueToothSco it makes change2Bluetooth return early.
     */
    private boolean callphone = false;
    /**
     * True until StartAudioManager runs; idle call-state reports that arrive before then are
     * ignored by phoneStatus.
     */
    private boolean firstLogin = true;

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    private AudioFocusRequest mAudioFocusRequest = null;
    private MyPhoneStateListener myPhoneStateListener = null;
    private AudioBroadcastReceiver audioBroadcastReceiver = null;
    private IntentFilter mIntentFilter = null;
    private telePhoneStatus telePhoneStatus = null;
    private Handler mHandler = null;
    /**
     * Audio mode read in StartAudioManager; it is only written to the log in StopAudioManger.
     */
    private int SystemMode = 0;
    private IAudioModeListener ImodeListener = null;

    /**
     * Gives up the focus taken by requestFocus and returns the AudioManager result, or
     * AUDIOFOCUS_NONE when there is nothing to release. Before API 26 the listener identifies the
     * request; from 26 on the stored AudioFocusRequest does, so the same object built in
     * requestFocus must be passed back.
     */
    public int releaseAudioFocus() {
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        int ret = AudioManager.AUDIOFOCUS_NONE;

        // On the first StartAudioManager call no listener exists yet, so this returns
        // AUDIOFOCUS_NONE without touching the system.
        if (null == mAudioManager || null == mAudioFocusChangeListener) {
            return ret;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            ret = mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            Mylog.sendlogI("releaseAudioFocus: SDK_INT < 26 =" + ret);
        } else {
            if (null != mAudioFocusRequest) {
                ret = mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
                Mylog.sendlogI("releaseAudioFocus: SDK_INT >= 26 =" + ret);
            }
        }

        return ret;
    }

    /**
     * Asks for permanent media focus. A new listener is created on each call, but from API 26 the
     * AudioFocusRequest is built only once and keeps the listener it was built with;
     * releaseAudioFocus relies on that stored request.
     */
    private void requestFocus() {
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
                // Only permanent loss reacts: a toast asks the user to stop the other app, and
                // focus is dropped through the pre-26 call. Transient losses and gains are
                // ignored.
                if (i == AudioManager.AUDIOFOCUS_LOSS) {
                    Toast.makeText(mContext, "有应用在占用播放设备,请停止该应用后重新启动当前APP", Toast.LENGTH_SHORT).show();
                    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                }
            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }else {
            if (mAudioFocusRequest == null) {
                // Accepting delayed focus gain lets the system answer with a delayed grant instead
                // of a failure; the request result is only logged.
                mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                        .build();
            }
            int focusRequest = mAudioManager.requestAudioFocus(mAudioFocusRequest);
            Mylog.sendlogI("requestAudioFocus: SDK_INT >= 26 =" + focusRequest);
        }
    }

    /**
     * Takes audio focus afresh, listens for headset, Bluetooth and phone broadcasts, then picks
     * the initial route. The filter is built only on the first call, but the receiver is
     * registered on every call.
     */
    public void StartAudioManager() {
        SystemMode = mAudioManager.getMode();
        // Releasing first means a repeated start does not stack focus requests on top of each
        // other.
        releaseAudioFocus();
        requestFocus();
        if (mIntentFilter == null) {
            mIntentFilter = new IntentFilter();
            if (audioBroadcastReceiver == null) {
                audioBroadcastReceiver = new AudioBroadcastReceiver();
            }
            audioBroadcastReceiver.setBroadCastLisnter(this);
            mIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            mIntentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            mIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);

            mIntentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            mIntentFilter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);

            mIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
            mIntentFilter.addAction("android.intent.action.PHONE_STATE");
            mIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        }
        mContext.registerReceiver(audioBroadcastReceiver, mIntentFilter);
        // Cleared here so that later idle reports from phoneStatus are handled instead of skipped.
        firstLogin = false;
        if (telePhoneStatus != null){
            telePhoneStatus.OnCtrlSpeaker(false);
        }
        // Every branch of CurrentDevice switches in communication mode with the voice-call stream.
        CurrentDevice();
    }
    /*---------定义 通话模式的监听器---------*/
    public interface telePhoneStatus {
        /**
         * Called with true when a call rings or goes off-hook, and with false at start and when a
         * call ends.
         */
        void OnCtrlSpeaker(boolean status);
    }

    /**
     * The context must be an Activity for the volume-stream calls; anything else throws
     * ClassCastException, which the try blocks catch and print. It must be built on a thread with
     * a Looper, because WeakRefHandler's no-argument constructor binds to the current thread's
     * Looper.
     */
    public MyAudioMangerHelper(Context context, telePhoneStatus phoneStatus) {
        super();
        mContext = context;
        telePhoneStatus = phoneStatus;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null){
            mAudioManager.setMode(AudioManager.MODE_NORMAL);//普通模式
            mAudioManager.setSpeakerphoneOn(true);
            try {
                if (mContext != null) {
                    ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                            0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHasBlueToothHeadset = false;
        mHasBlueToothSco = false;
        toMic = false;
        toSp = false;
        // mCallback is a field initializer, so it is already set when the constructor body runs;
        // the helper holds it strongly, so the handler's weak reference stays valid while the
        // helper lives.
        mHandler = new WeakRefHandler(mCallback);
        TelephonyManager tManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (myPhoneStateListener != null){
            myPhoneStateListener.setMphoneStatusCallback(null);
            if (tManager != null) {
                if (tManager != null) {
                    tManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
            myPhoneStateListener = null;
        }
        // From here on, call-state changes reach phoneStatus.
        myPhoneStateListener = new MyPhoneStateListener();
        myPhoneStateListener.setMphoneStatusCallback(this);
        tManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Routes to the loudspeaker, stopping SCO if this class started it. isPhone picks
     * communication mode and the voice-call stream, otherwise normal mode and music. Guarded by
     * toSp: after one switch, calls do nothing until toSp is cleared; toMic is cleared either way.
     */
    public void change2Speaker(boolean isPhone) {
        if (!toSp) {
            Mylog.sendlogI("change2Speaker over to Speaker");
            if (mHasBlueToothSco) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
                mHasBlueToothSco = false;
            }
            mAudioManager.setMode(isPhone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            if (!mAudioManager.isSpeakerphoneOn()) {//判断扬声器是否处于开启状态
                mAudioManager.setSpeakerphoneOn(true);
            }
            try {
                if (mContext != null) {
                    ((Activity) mContext).setVolumeControlStream(isPhone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
                    if (ImodeListener != null){
                        ImodeListener.OnAudioModeInfo(20480);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            toSp = true;
        }
        toMic = false;
    }

    /**
     * Routes to the wired headset or earpiece by turning the speakerphone off. It has no guard, so
     * it re-applies every time. Setting toMic blocks SwitchRouter afterwards. The listener gets
     * 20483 when the last detection found a wired headset and 20481 otherwise.
     */
    public void change2HeadSet(boolean phone) {
        Mylog.sendlogI("over to HeadSet");
        if (mAudioManager != null){
            toMic = true;
            toSp = false;
            if (mHasBlueToothSco) {
                if (mAudioManager.isSpeakerphoneOn()){
                    mAudioManager.setBluetoothScoOn(false);
                }
                mAudioManager.stopBluetoothSco();
                mHasBlueToothSco = false;
            }
            mAudioManager.setMode(phone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(false);
            if (mContext != null){
                try {
                    ((Activity) mContext).setVolumeControlStream(phone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
                    if (ImodeListener != null){
                        ImodeListener.OnAudioModeInfo(hasheadset ? 20483 : 20481);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts SCO and routes to it, reporting 20482. During a call, a second request while
     * mHasBlueToothSco is set returns at once, so repeated Bluetooth broadcasts do not restart SCO
     * mid-call; changeMode clears the flag first to force a switch.
     */
    public void change2Bluetooth(boolean phone) {
        Mylog.sendlogI("over to bluetooth 5 " + phone);
        if (mHasBlueToothSco && callphone) {
            return;
        }
        if (mAudioManager != null){
            // The flag is set when SCO is requested, not when it connects, so OnMsg treats
            // Bluetooth as active from this point.
            mHasBlueToothSco = true;
            toMic = false;
            toSp = false;
            mAudioManager.startBluetoothSco();
            mAudioManager.setMode(phone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            if (mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(false);
            }
            mAudioManager.setBluetoothScoOn(true);
            try {
                if (mContext != null) {
                    ((Activity) mContext).setVolumeControlStream(phone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
                    if (ImodeListener != null){
                        ImodeListener.OnAudioModeInfo(20482);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detects the output device and refreshes hasheadset and hasbluetooth as a side effect. A
     * wired headset wins. Otherwise, with an enabled adapter, a connected A2DP, headset or health
     * profile gives 2. A present but disabled adapter leaves -2.
     */
    private int getheadsetState() {
        /*1:有线耳机插入  2:有外设（蓝牙耳机或蓝牙音响）连接  -1:没有蓝牙适配器  -2:前面的都没有*/
        int res = -2;
        hasbluetooth = false;
        hasheadset = false;
        if (mAudioManager.isWiredHeadsetOn()) {
            res = 1;
            hasheadset = true;
        } else {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba == null) {
                return -1;
            } else if (ba.isEnabled()) {
                int ha2dp = ba.getProfileConnectionState(BluetoothProfile.A2DP);
                int headset = ba.getProfileConnectionState(BluetoothProfile.HEADSET);
                int health = ba.getProfileConnectionState(BluetoothProfile.HEALTH);
                Mylog.sendlog(" a2dp::" + ha2dp + " headset:: " + headset + " health::" + health);
                // Example: A2DP connected gives res = STATE_CONNECTED, which is not -1, so it
                // becomes 2 and hasbluetooth is set; if none of the three is connected, res is -1
                // and the method returns -2.
                if (ha2dp == BluetoothProfile.STATE_CONNECTED) {
                    res = ha2dp;
                } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                    res = headset;
                } else if (health == BluetoothProfile.STATE_CONNECTED) {
                    res = health;
                } else {
                    res = -1;
                }
                if (res != -1) {
                    res = 2;
                    hasbluetooth = true;
                } else {
                    return -2;
                }
            }
        }
        return res;
    }

    /**
     * Applies the detected route in communication mode: 1 goes to the headset, 2 to Bluetooth, and
     * -1 or -2 to the speaker.
     */
    private void CurrentDevice() {
        int i = getheadsetState();
        if (null != mAudioManager && mAudioManager.isWiredHeadsetOn()) {
            hasheadset = true;
            i = 1;
        }
        Mylog.sendlogI("audio info :: " + i);
        if (i == 1) {
            change2HeadSet(true);//线插是音频通信模式
        } else if (i == 2) {
            change2Bluetooth(true);
        } else {
            change2Speaker(true);
        }
    }
    /**
     * Stop-time counterpart of CurrentDevice, in normal mode with the music stream. For Bluetooth
     * it does not start SCO; instead it stops SCO, clears the SCO flag on the audio manager and
     * turns the speakerphone on.
     */
    private void CurrentDevice2(){
        int i = getheadsetState();
        Mylog.sendlogI("CurrentDevice2 audio info :: " + i);
        if (i == 1) {
            change2HeadSet(false);
        } else if (i == 2) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            // If toSp is still true this call does nothing, so the normal mode set in
            // StopAudioManger just before is what remains.
            change2Speaker(false);
        }
    }
    /**
     * Tears down in order. Pending messages and the delayed re-detection are dropped first, and
     * the listener is cleared so no route codes are reported. Then focus, the call-state listener
     * and the receiver are released. The final route is applied by CurrentDevice2 before mContext
     * and mAudioManager are cleared, because it needs both.
     */
    public void StopAudioManger() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ImodeListener = null;
        releaseAudioFocus();
        if (myPhoneStateListener != null) {
            TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            myPhoneStateListener.setMphoneStatusCallback(null);
            if (tManager != null) {
                if (tManager != null) {
                    tManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
            myPhoneStateListener = null;
        }
        // mIntentFilter is only non-null once StartAudioManager has run, so this unregisters only
        // a receiver that was registered.
        if (mIntentFilter != null) {
            audioBroadcastReceiver.setBroadCastLisnter(null);
            mContext.unregisterReceiver(audioBroadcastReceiver);
            audioBroadcastReceiver = null;
        }
        Mylog.sendlogI("system mode = " + SystemMode);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);

        try{
            if (mContext != null) {
                ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must precede the nulling below, since CurrentDevice2 uses mAudioManager.
        CurrentDevice2();
        telePhoneStatus = null;
        mContext = null;
        mAudioManager = null;
    }

    /**
     * Runs for each call-state report and only posts a message for mCallback, plus flag resets.
     * Resetting defaultsco to -1 makes OnMsg treat the next SCO update as new.
     */
    @Override
    public void phoneStatus(int status) {
        switch (status) {
            case TelephonyManager.CALL_STATE_IDLE: //挂机
                if (!firstLogin) { //启动前的挂机状态不处理
                    mHasBlueToothSco = false;
                    defaultsco = -1;
                    Message msg = new Message();//默认手机外放
                    msg.what = CALL_STATE_IDLE;
                    mHandler.sendMessage(msg);
                    Mylog.sendlogI("---挂机----");
                    callphone = false;
                }
                break;
            // Off-hook informs telePhoneStatus here and again when mCallback handles the message,
            // and marks the call as active for change2Bluetooth.
            case TelephonyManager.CALL_STATE_OFFHOOK: //通话
                mHasBlueToothSco = false;
                defaultsco = -1;
                if (telePhoneStatus != null){
                    telePhoneStatus.OnCtrlSpeaker(true);
                }
                Message msg0 = new Message();
                msg0.what = CALL_STATE_OFFHOOK;
                mHandler.sendMessage(msg0);
                callphone = true;
                Mylog.sendlogI("---通话----");
                break;
            // Ringing leaves callphone and the SCO flag alone here; mCallback clears the SCO flag
            // when it handles the message.
            case TelephonyManager.CALL_STATE_RINGING://振铃
                Message msg = new Message();
                msg.what = CALL_STATE_RINGING;
                mHandler.sendMessage(msg);
                Mylog.sendlogI("--- 响铃---");
                break;
            default:
                break;
        }
    }

    /**
     * Handler that forwards each message to a weakly held Callback; once that callback has been
     * collected, messages are silently dropped.
     */
    public class WeakRefHandler extends Handler {
        private WeakReference<Callback> mWeakReference;

        public WeakRefHandler(Callback callback) {
            super();
            mWeakReference = new WeakReference<Callback>(callback);
        }

        public WeakRefHandler(Callback callback, Looper looper) {
            super(looper);
            mWeakReference = new WeakReference<Callback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference != null) {
                if (mWeakReference.get() != null) {
                    mWeakReference.get().handleMessage(msg);
                }
            }
        }
    }

    /**
     * Runs on mHandler's thread and performs every route change posted by OnMsg, phoneStatus and
     * SwitchRouter; it returns true for every code, known or not.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HEADSET_IN:
                    change2HeadSet(true);
                    break;
                // Unplugging and Bluetooth loss re-detect rather than pick a fixed route, so the
                // next device found wins.
                case HEADSET_OUT:
                    CurrentDevice();
                    break;
                case SPEAKER:
                    change2Speaker(true);
                    break;
                case BLUTESCO_IN:
                    change2Bluetooth(true);
                    break;
                case BLUTESCO_OUT:
                    CurrentDevice();
                    break;
                // Call ended: the flags are cleared so change2Speaker's guard cannot block, normal
                // mode and speakerphone are restored, and detection reruns, which switches back to
                // communication mode on the chosen route.
                case CALL_STATE_IDLE:
                    if (telePhoneStatus != null){
                        telePhoneStatus.OnCtrlSpeaker(false);
                    }
                    toMic = false;
                    toSp = false;
                    mHasBlueToothSco = false;
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);//恢复普通模式
                    mAudioManager.setSpeakerphoneOn(true);
                    try {
                        if (mContext != null) {
                            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);//恢复多媒体通道模式
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    CurrentDevice();
                    // The reset and detection repeat 1100 ms later; the runnable goes through
                    // mHandler, so StopAudioManger's removeCallbacksAndMessages cancels it if it
                    // is still pending.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            toMic = false;
                            toSp = false;
                            mHasBlueToothSco = false;
                            CurrentDevice();
                        }
                    }, 1100);// 延时
                    break;
                case CALL_STATE_OFFHOOK:
                    if (telePhoneStatus != null){
                        telePhoneStatus.OnCtrlSpeaker(true);
                    }
                    CurrentDevice();
                    break;
                case CALL_STATE_RINGING:
                    if (telePhoneStatus != null){
                        telePhoneStatus.OnCtrlSpeaker(true);
                    }
                    // The ring setup waits 500 ms on its own thread, then sets normal mode, the
                    // normal ringer, speakerphone on and ring volume to its maximum with a sound.
                    // Being a plain thread, it is not cancelled by StopAudioManger; any exception
                    // is caught and printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            }catch (InterruptedException e){
                                e.printStackTrace();
                            }
                            Mylog.sendlog("==  CALL_STATE_RINGING ===");
                            try{
                                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                                mAudioManager.setSpeakerphoneOn(true);
                                ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_RING);//响铃模式
                                mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                                        AudioManager.FLAG_PLAY_SOUND);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // Cleared right away, before the thread runs, so the next route request after
                    // ringing is not suppressed.
                    mHasBlueToothSco = false;
                    toMic = false;
                    toSp = false;
                    break;
                // Example: SwitchRouter(20481) stores "20481", which is parsed back to 20481. A
                // missing or non-numeric value throws NumberFormatException and leaves type 0,
                // which changeMode ignores.
                case CHANGE_ROUTER:{
                    String index = msg.getData().getString("type");
                    int type = 0;
                    try {
                        type = Integer.parseInt(index);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }

                    changeMode(type);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public void OnMsg(Context context, Intent intent) {
        if (intent == null){
            return ;
        }
        String action = intent.getAction();
        if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            if (intent.hasExtra("state")) {
                // The extra defaults to 2, so any value other than 0 or 1 posts nothing.
                if (intent.getIntExtra("state", 2) == 0) {
                    Message msg = new Message();
                    msg.what = HEADSET_OUT;
                    mHandler.sendMessage(msg);
                    Mylog.sendlog("line OUT ");
                } else if (intent.getIntExtra("state", 2) == 1) {
                    Mylog.sendlog("line IN ");
                    Message msg = new Message();
                    msg.what = HEADSET_IN;
                    mHandler.sendMessage(msg);
                }
            }
        }else {
            int adapter_stateC = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            int profile_stateC = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, 0);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int headset_state = 0;
            int headset_stateC = 0;
            int scoC = 0;

            // deviceClass stays -1 unless the adapter-state extra reports STATE_CONNECTED with a
            // device attached; an exception while reading the class also leaves it -1.
            int deviceClass = -1;
            try {
                if (adapter_stateC == BluetoothAdapter.STATE_CONNECTED
                        && device != null){
                    device.getName();
                    if (device != null) {
                        deviceClass = device.getBluetoothClass().getMajorDeviceClass();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                deviceClass = -1;
            }
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {// 如果绑定状态改变
                BluetoothDevice blueDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (blueDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    Mylog.sendlogD("正在配对");
                }else if(blueDevice.getBondState() == BluetoothDevice.BOND_BONDED){
                    Mylog.sendlogD("配对");
                }else if (blueDevice.getBondState() == BluetoothDevice.BOND_NONE){
                    Mylog.sendlogD("取消");
                }
            }else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {// 有可能是播放音乐的蓝牙设备
                // Setting deviceClass makes ACL_CONNECTED take the first branch below, while
                // headset_state stays 0 for this action.
                deviceClass = 1024;
                Bluesco = true;
            }else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // Example: a headset reporting STATE_CONNECTED gives scoC 1 and headset_state 1.
                // With deviceClass -1 the else branch runs, and if Bluetooth is detected,
                // BLUTESCO_IN is posted by the first test when SCO is off or by the second when it
                // is on.
                headset_stateC = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                scoC = headset_stateC == BluetoothProfile.STATE_CONNECTED ? 1 : 0;
                Mylog.sendlogI(" CONNECTION_STATE_CHANGED:: " + headset_stateC);
                profile_stateC = headset_stateC;
                headset_state = 1;
            }else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                profile_stateC = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
                scoC = profile_stateC == AudioManager.SCO_AUDIO_STATE_CONNECTED ? 1 : 0;
                Mylog.sendlogI(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED + "::" + profile_stateC);
                // 1 and 2 are SCO_AUDIO_STATE_CONNECTED and SCO_AUDIO_STATE_CONNECTING, and both
                // mark a headset event. Example: state 2 also equals
                // BluetoothProfile.STATE_CONNECTED, so it posts BLUTESCO_IN in the first branch
                // below, while state 1 takes that branch but posts nothing.
                if (profile_stateC == 1 || profile_stateC == 2) {
                    headset_state = 1;
                    headset_stateC = 0;
                    scoC = 1;
                } else if (profile_stateC != 0) {
                    headset_state = 0;
                    headset_stateC = 0;
                } else {
                    headset_state = 0;
                    headset_stateC = 0;
                    scoC = 0;
                }
            }
            // Taken for ACL_CONNECTED, for a device class read from the intent (except on ACL
            // disconnect) and for SCO updates that set headset_state. Here Bluetooth is chosen only when a
            // connection is reported and headset_state was set. Otherwise nothing is sent.
            if ((deviceClass != -1 && !action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))
                    || (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) && headset_state != 0)) {
                if ((action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)
                        || profile_stateC == BluetoothProfile.STATE_CONNECTED) && headset_state != 0) {
                    Mylog.sendlog("to Bluetooth 3");
                    Message msg = new Message();
                    msg.what = BLUTESCO_IN;
                    mHandler.sendMessage(msg);
                }
            }
            else {
                // Re-detects from scratch: wired headset, then Bluetooth, else the speaker when
                // neither is found or there is no adapter.
                int ret = getheadsetState();
                Mylog.sendlogI(" ====BlueToothheadsetReceiver====" + ret);
                if (ret == 1) {
                    Mylog.sendlog("to HeadSet");
                    Message msg = new Message();
                    msg.what = HEADSET_IN;
                    mHandler.sendMessage(msg);
                } else if (ret == 2) {
                    BluetoothAdapter.getDefaultAdapter().isEnabled();
                    // If this class has not started SCO, any detected Bluetooth device triggers a
                    // switch.
                    if (!mHasBlueToothSco) {
                        Mylog.sendlog("to Bluetooth 1");
                        Message msg = new Message();
                        msg.what = BLUTESCO_IN;
                        mHandler.sendMessage(msg);
                    }else if(headset_state != 0
                            && (headset_stateC == BluetoothProfile.STATE_CONNECTING || headset_stateC == BluetoothProfile.STATE_CONNECTED)
                            && scoC!=0){
                        // With SCO already started, only a headset connection event repeats the
                        // switch; scoC is 1 only for STATE_CONNECTED, so STATE_CONNECTING alone
                        // never passes.
                        Mylog.sendlog("to Bluetooth 2");
                        Message msg = new Message();
                        msg.what = BLUTESCO_IN;
                        mHandler.sendMessage(msg);
                    }
                    else if(action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)){
                        // Only SCO updates with headset_state 0 reach here, that is, disconnected
                        // or error. Example: two disconnect broadcasts in a row post SPEAKER for
                        // the first and drop the second, because defaultsco already holds that
                        // state.
                        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,0);
                        if(state != defaultsco) {
                            defaultsco = state;
                            if (defaultsco == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                                Mylog.sendlog("defaultsco to SPEAKER");
                                Message msg = new Message();
                                msg.what = SPEAKER;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }

                } else {
                    // -1 (no adapter) and -2 (nothing found) both fall back to the loudspeaker.
                    Mylog.sendlogI("to SPEAKER");
                    Message msg = new Message();//默认手机外放
                    msg.what = SPEAKER;
                    mHandler.sendMessage(msg);
                }
            }
        }

    }

    public int[] getCurrentModeList(){
        return CurrentMode;
    }

    /**
     * Values from the most recent getheadsetState run.
     */
    public boolean getHasbluetooth(){
        return hasbluetooth;
    }

    public boolean getHasheadset(){
        return hasheadset;
    }

    /**
     * Stores the listener that change2Speaker, change2HeadSet, change2Bluetooth and changeMode
     * report route codes to; StopAudioManger clears it.
     */
    public void getCurrentMode(IAudioModeListener imodeListenter){
        ImodeListener = imodeListenter;
    }

    /**
     * Applies a route chosen through SwitchRouter, always in communication mode with the
     * voice-call stream: 20480 for the speaker, 20481 for speakerphone off, 20482 for Bluetooth;
     * any other value does nothing. Unlike change2Speaker, it neither checks nor sets toSp.
     */
    private void changeMode(final int type){
        Mylog.sendlog(" changeMode::: "+ type);
        switch (type){
            case 20480: {
                // SCO is stopped only if the last detection also saw a Bluetooth device.
                if (hasbluetooth && mHasBlueToothSco) {
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                    mHasBlueToothSco = false;
                }
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setSpeakerphoneOn(true);
                try {
                    if (mContext != null) {
                        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                        if (ImodeListener != null) {
                            ImodeListener.OnAudioModeInfo(20480);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            case 20481:{
                // toSp is cleared so that a later change2Speaker is not suppressed after leaving
                // the speaker here.
                toSp = false;
                if (mHasBlueToothSco) {
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                    mHasBlueToothSco = false;
                }
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setSpeakerphoneOn(false);
                try {
                    if (mContext != null) {
                        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                        if (ImodeListener != null) {
                            ImodeListener.OnAudioModeInfo(hasheadset ? 20483 : 20481);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Mylog.sendlog("HEANNNNN");
                break;
            }
            // Acts only when the last detection found Bluetooth; clearing the flag defeats
            // change2Bluetooth's in-call early return, so the switch always happens.
            case 20482: {
                if (hasbluetooth) {
                    mHasBlueToothSco = false;
                    change2Bluetooth(true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Public request to change route with a changeMode code. It is posted to mHandler rather than
     * applied directly, and is dropped while toMic is set, that is, after change2HeadSet until
     * another path clears it.
     */
    public void SwitchRouter(final int type){
        Mylog.sendlog("change tye:"+type +" "+toMic);
        if (!toMic){
            Message msg = new Message();
            msg.what = CHANGE_ROUTER;
            Bundle bundle = new Bundle();
            bundle.putString("type",""+type);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }
}
