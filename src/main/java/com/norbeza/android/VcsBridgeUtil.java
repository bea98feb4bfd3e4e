/*
 * Connects an Android app to a native live-streaming engine held in mctrl, an anylive instance.
 * The usual call order is: construct, VcsBridgeUtilInit to create the engine, SDKInit, then room,
 * output and callback setup, and SDKJoniRoom. After joining, the app feeds camera YUV or screen
 * RGBA frames, and SDKExitRoom and SDKCleanup tear everything down. Frames are converted on one
 * background executor and passed to MyEncoder hardware encoders, or straight to mctrl.input for
 * software encoding. The encoders hand their output back through pushFrame. Native events reach
 * mHandler, are remapped in mCallback and go to roomEvent; bitrate steps also go to enHandler. The
 * push flag, the streamCtrl flags, the encoder fields and the shared scale buffers are all shared
 * across threads.
 */
package com.norbeza.android;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.audioHelper.MyAudioMangerHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Each MyEncoder built here is given this object, and pushFrame forwards whatever frames those
 * encoders deliver to mctrl.input with code 0x12.
 */
public class VcsBridgeUtil implements EncoderFrame {
    private static String VERSION = "4.00";
    /**
     * Null until VcsBridgeUtilInit and again after SDKCleanup; most public methods check it and
     * then return -1, an empty string or do nothing.
     */
    private anylive mctrl = null;
    /**
     * Parsed from the room string in SDKCreateRoom and kept unchanged when that string is not a
     * number; SDKCleanup passes it to SDKExitRoom.
     */
    private int myroom = 0;

    /**
     * Selects the full audio option set in SDKJoniRoom; SDKExitRoom sets it to false, so
     * openAudio(true) must be called again before the next join.
     */
    private boolean _open_audio = true;
    /**
     * Read only by InitOutPut, where false skips every video size, rate and bitrate option.
     */
    private boolean _open_video = true;
    /**
     * These effect flags are read only when SDKJoniRoom sends the audio options, so changing them
     * after joining takes effect at the next join.
     */
    private boolean _app_audio = false;
    private boolean _open_AEC = false;
    private boolean _open_DEN = false;
    private boolean _open_AGC = false;
    private boolean _open_VAD = true;
    private boolean _open_SFT = false;
    private boolean _open_ASY = false;
    private boolean _open_REV = false;
    private boolean _open_VOI = false;

    private boolean _open_PHO = false;

    /**
     * True routes the main stream through MainEncoder; false sends raw YUV to mctrl.input.
     * SDKExitRoom sets it to false, so hardware encoding must be re-selected with
     * SDKUserSoftEncoder(false) before the next SDKCreateVideoOutput.
     */
    private boolean _hwencoding = true;
    /**
     * Sent as the decoder option during SDKJoniRoom; SDKuseHwDecoder stores it only while no
     * engine exists.
     */
    private boolean _hwdecoding = false;
    private boolean _xdelay = false;
    /**
     * With multiple tracks the main stream is sent on track 1 and the small stream on track 0;
     * without them the main stream uses track 0 and no small stream is made.
     */
    private boolean _multitracks = true;
    private boolean encoderStatus = false;
    private int _width = 320;
    private int _height = 240;
    private int _framerate = 12;
    /**
     * testframe throttles its input to _framerate only while this is positive.
     */
    private int _framectrl = 1;
    private int _vbitrate = 198000;
    private int _keyframes = 1;
    private String _videoprof = "main";
    private boolean changeMirror = false;

    /**
     * Frame interval in 90 kHz ticks used by testframe; InitOutPut recomputes it from the frame
     * rate.
     */
    private long _frameintv = 40;

    private int maxVol;

    /**
     * testframe's throttle baseline (milliseconds times 90) and its count of accepted frames; both
     * reset every _framerate*30 frames.
     */
    private long _stampfilt = 0;
    private long _framecout = 0;

    private int _samplerate = 48000;
    private int _channels = 1;
    private int _abitrate = 32000;
    private int _astreamtype = 0;
    /**
     * AGC_ holds the level from SDKSetOutputAgc and is sent as the "AGC" option. SDKJoniRoom sets
     * AEC_ to 10 right before it sends the "AEC" option.
     */
    private int AGC_ = 14000;
    private int AEC_ = 12;
    private Context mContext = null;

    /**
     * Directory in which SDKJoniRoom looks for config.db; it must be set before joining to have
     * any effect.
     */
    public void setMydebugFile(String mydebugFile) {
        debugfile = mydebugFile;
    }

    /**
     * Written by SDKCloseHighStream and SDKtrack_upload, and reset to 0 by VcsBridgeUtilInit.
     */
    private int closeBigStream = 0;

    /**
     * Counts SDKGetUploadStatus polls. When it reads 1 the labels are sent again.
     * set_SEI_label_for_track resets it to 0: the first poll after that only raises it to 1, and
     * the second poll calls triggerSEI.
     */
    private long SEI = 0;
    private int cameraId = 0;
    /**
     * Camera label used by set_SEI_label_for_track when the angle is not 0, 90, 180 or 270;
     * setDefaultLable replaces it.
     */
    private int DefaultLable = 1129136432;
    /**
     * MainEncoder encodes full-size frames; MinEncoder encodes the scaled small stream on track 0
     * when multiple tracks are on.
     */
    private MyEncoder MainEncoder = null;
    private MyEncoder MinEncoder = null;

    /**
     * Filled from config.db in SDKJoniRoom. maddr and mDeviceId replace the address and device id
     * from SDKCreateRoom only when they are longer than 4 characters.
     */
    String maddr = "";
    String mDeviceId = "";
    String mlinkId = "";

    /**
     * Raw text from config.db. A missing or non-numeric value falls back to the defaults chosen in
     * SDKJoniRoom.
     */
    String macemode = "";
    String AEC_MOD = "";

    /**
     * Track the main stream uses: 1 with multiple tracks, 0 without. pushFrame compares against it
     * to decide which frames reach the local preview callback.
     */
    private int maintracks = 0;
    /**
     * True sends the scaled small stream to mctrl.input instead of MinEncoder.
     * SDKCreateVideoOutput forces it to false whenever hardware encoding is off.
     */
    private boolean minSoftEncoder = false;
    /**
     * Set when a new MainEncoder is made. The next pushed frame then also creates the hardware
     * encoders of the extra tracks, and the flag is cleared so that happens once.
     */
    private boolean startOtherEncoder = false;


    /**
     * Ids of users currently in the room, kept up to date from join (16) and leave (17) events in
     * mCallback.
     */
    List<Integer> person = new ArrayList<Integer>();

    /**
     * Status 1 adds uid unless it is already present, so duplicates are ignored. Any other status
     * removes the first matching entry, and an absent uid changes nothing.
     */
    private void checkUSER(int uid, int status) {

        if (status == 1) {
            Mylog.sendlog("user in::"+uid);

            if (person.contains(uid)) {
                return;
            } else {
                person.add(uid);
            }

        } else {
            Mylog.sendlog("user out::"+uid);
            // The position is searched for by hand because person.remove(int) removes by position,
            // not by value; remove(uid) would treat the id as an index.
            int index = -1;
            for (int i = 0; i < person.size(); i++) {
                if (person.get(i) == uid) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                person.remove(index);
            }

        }

    }


    /**
     * Extra encoded tracks configured by SDKsetEncoderConfig. Most code that reads or rebuilds it
     * holds the lock on this object.
     */
    private List<TrackUserBean> encoderList = new ArrayList<TrackUserBean>();

    /**
     * Only stores the context and creates the audio helper with telePhoneStatus2 as its listener;
     * the engine itself is made later by VcsBridgeUtilInit.
     */
    public VcsBridgeUtil(Context context) {

        mContext = context;

        myAudioMangerHelper=new MyAudioMangerHelper(mContext,telePhoneStatus2);
    }


    /**
     * Creates the engine and resets frame-drop state: mDesiredMinTimeUs of -1 lets shouldDrop pass
     * the next sample, and mMinIntervalUs of 0 disables dropping until setMaxFrameRate runs.
     */
    public void VcsBridgeUtilInit(Context context) {

        mctrl = new anylive();
        closeBigStream = 0;

        mDesiredMinTimeUs = -1;

        mMinIntervalUs = 0;


    }

    /**
     * Static, so it is shared by every instance. SDKJoniRoom recomputes it from the device's audio
     * effects and sends it as "AEM", replacing any value set earlier through audioEffectMask.
     */
    private static int _audioEffectMask = 0;


    public static void audioEffectMask(int mask) {
        _audioEffectMask = mask;
    }

    /*------------------------------------------中间件接口---------------------------------------------------*/

    public String getSDKVersion() {
        // Returns "NO" when no engine exists.
        if (mctrl != null) {
            return mctrl.getVersion();
        }
        return "NO";
    }

    public String getSDKDebugstr() {
        if (mctrl == null) {
            return "";
        }

        // A static engine call, made only once an instance exists; the same holds for
        // getSDKReturnstr.
        return anylive.getDebugstr();
    }

    public String getSDKReturnstr() {
        if (mctrl == null) {
            return "";
        }

        return anylive.getReturnstr();
    }


    /*-----------debug接口------------*/
    public int openSDKTrace(String logpath, int level) {
        // Returns 0 without an engine, the same value a successful trace open may return.
        Mylog.sendlogD("opentrack======" + logpath + " " + level);
        if (mctrl != null) {
            return mctrl.openTrace(logpath, level);
        }
        return 0;
    }


    public int closeSDKTrace() {
        if (mctrl != null) {
            mctrl.closeTrace();
        }
        return 0;
    }

    /**
     * Hands the token to the engine through misc; nothing happens without an engine.
     */
    public void CreateSDKToken(String strToken) {
        if (mctrl != null) {
            mctrl.misc(1, 0x7FFFFF00, 0, strToken);
        }
    }

    public void RegisterSDK() {
        if (mctrl != null) {
            mctrl.RegisterSDK();
        }
    }

    /**
     * Runs even without an engine, so the stream flags are always reset here.
     */
    public int SDKInit() {

        if (mctrl != null) {
            mctrl.initSystem();
        }

        // All three stream flags start at 1, so the small, main and screen streams all send until
        // SendVideoStream changes them.
        for (int i = 0; i < 3; i++) {
            streamCtrl[i] = 1;
        }

        return 0;
    }

    /**
     * Puts the platform audio mode back to MODE_NORMAL. mContext must still be set, which is why
     * SDKCleanup calls this before clearing it.
     */
    private void resetSystemVol() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        Mylog.sendlog("asfoaosofoasof");
    }

    /**
     * Tears down in a fixed order. Queued messages are removed first, so no event runs during
     * teardown. The room is left while the engine still exists, because SDKExitRoom calls mctrl
     * without checking it. Then the engine is released, the frame executor is stopped, the audio
     * mode is reset, and last the context is dropped. Returns -1 when there is no engine, after
     * clearing the handler queues.
     */
    public int SDKCleanup() {

        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        if (enHandler != null)
            enHandler.removeCallbacksAndMessages(null);

        if (mctrl == null) {
            return -1;
        }

        Mylog.sendlog("====SDKCleanup=====");

        // Stops all encoders and closes the engine option groups.
        SDKExitRoom(myroom);

        mHandler = null;
        enHandler = null;
        mctrl.clearSystem();
        mctrl.releaseSDK();
        mctrl = null;

        // Stops the single frame executor, waiting up to 2 seconds for queued frames.
        destroy();

        resetSystemVol();

        // Stops the audio helper; a pending delayed start from SDKJoniRoom then finds it null and
        // does nothing.
        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.StopAudioManger();
            myAudioMangerHelper = null;
        }


        mContext = null;


        return 0;
    }

    /*----------------参数设置部分-------------------------*/
    private void InitOutPut(int width, int height, int framerate, int bitrate, int keyframes) {


        // Stores the output parameters and sets shouldDrop's interval. When video is on it also
        // sends size, frame rate, key-frame interval, bitrate, profile and hardware flag to the
        // engine. Callers must have checked that mctrl is non-null.
        _keyframes = keyframes;

        _width = width;
        _height = height;
        _vbitrate = bitrate;
        _framerate = framerate;
        setMaxFrameRate(_framerate);
        if (_open_video) {
            if (_framerate > 0) {
                // _frameintv stays at its initial 40 until a positive frame rate arrives here.
                // Integer division: 90000/12 = 7500 and 90000/25 = 3600.
                _frameintv = 90000 / _framerate;
            }
            mctrl.setopt(0x0020, _width, _height, "");
            mctrl.setopt(0x0021, 0x01, _framerate, "");
            mctrl.setopt(0x0021, 0x04, _keyframes, "");
            mctrl.setopt(0x0021, 0x02, _vbitrate, "");
            mctrl.setopt(0x0021, 0x03, 0, _videoprof);
            mctrl.setopt(0x0021, 0x10, _hwencoding ? 0x01 : 0x00, "");
        }
    }


    /**
     * Last size passed to SDKCreateVideoOutput. Both start at -1, so the first call always counts
     * as a size change.
     */
    private int tempSW = -1, tempSH = -1;

    /**
     * Needs the engine. Calls InitOutPut, and if the size changed it stops and drops both encoders
     * before building new ones. Calling again with the same size keeps the existing encoders. When
     * encoders were rebuilt, initEncoder_ makes the next pushed frame start them.
     */
    public int SDKCreateVideoOutput(int width, int height, int framerate, int bitrate, int keyframes) {
        if (mctrl == null) {
            return -1;
        }

        InitOutPut(width, height, framerate, bitrate, keyframes);

        boolean isstop = false;

        if (width != tempSW || height != tempSH) {
            tempSW = width;
            tempSH = height;

            isstop = true;

            if (MainEncoder != null) {

                MainEncoder.StopThread();
                MainEncoder.stophardcoder();
                MainEncoder = null;
            }

            if (MinEncoder != null) {
                MinEncoder.StopThread();
                MinEncoder.stophardcoder();
                MinEncoder = null;
            }

        }


        // Repeats the assignments InitOutPut already made, so the encoders below see the same
        // values.
        _keyframes = keyframes;

        _width = width;
        _height = height;
        _vbitrate = bitrate;
        _framerate = framerate;
        setMaxFrameRate(_framerate);


        // MainEncoder is created only for hardware encoding and only when none exists; it is
        // initialised here but not started.
        if (_hwencoding) {
            if (_multitracks) {
                maintracks = 1;
            } else {
                maintracks = 0;
            }
            if (MainEncoder == null) {
                MainEncoder = new MyEncoder(mContext, VcsBridgeUtil.this, mctrl);
                MainEncoder.initEncoder(_width, _height, _framerate, _vbitrate, _keyframes, VcsBridgeUtil.this, false, maintracks);
                startOtherEncoder = true;
            }
        }

        if (_multitracks) {
            if (!_hwencoding) {
                minSoftEncoder = false;
            }


            if (!minSoftEncoder) {
                if (MinEncoder == null) {
                    // Small-stream size. The width follows the main aspect ratio at minHeight and
                    // is rounded up to a multiple of 16, then the height is recomputed from the
                    // rounded width. Example, 1280x720 with minHeight 240: 1280*240/720 = 426,
                    // rounded to 432; 432/1.777 gives 243. minHeight is overwritten, so the next
                    // rebuild starts from 243.
                    minWidth = _width * minHeight / _height;

                    float ratio = (float) _width / _height;

                    minWidth = (minWidth + 15) / 16 * 16;

                    minHeight = (int) (minWidth / ratio);

                    // I420 buffer for the small frame, width*height*3/2 bytes; for 432x243 that is
                    // 157464 bytes.
                    scaleYUV = new byte[minWidth * minHeight * 3 / 2];
                    MinEncoder = new MyEncoder(mContext, VcsBridgeUtil.this, mctrl);
                    // The small encoder uses minfps, minbitrate, a key-frame setting of 1 and
                    // track 0.
                    MinEncoder.initEncoder(minWidth, minHeight, minfps, minbitrate, 1, VcsBridgeUtil.this, false, 0);
                }
            } else {
                // For a software small stream the same size is computed, but the size, a fixed 15
                // fps and a 128000 bitrate go to the engine options instead of creating
                // MinEncoder.
                minWidth = _width * minHeight / _height;

                float ratio = (float) _width / _height;

                minWidth = (minWidth + 15) / 16 * 16;

                minHeight = (int) (minWidth / ratio);

                mctrl.setopt(0x0020, minWidth, minHeight, "");
                mctrl.setopt(0x0021, 0x01, 15, "");
                mctrl.setopt(0x0021, 0x04, _keyframes, "");
                mctrl.setopt(0x0021, 0x02, 128000, "");
                mctrl.setopt(0x0021, 0x03, 0, _videoprof);
                mctrl.setopt(0x0021, 0x10, _hwencoding ? 0x01 : 0x00, "");

            }
        }

        if(isstop){
            initEncoder_=true;
        }


        return 0;
    }

    /**
     * Only stores the bitrate; SDKJoniRoom sends it as an audio option.
     */
    public int SDKCreateAudioOutput(int bitrate) {

        if (mctrl == null) {
            return -1;
        }

        _abitrate = bitrate;

        return 0;
    }

    /**
     * A positive level turns AGC on and anything else turns it off. The level is stored and sent
     * only at the next join.
     */
    public int SDKSetOutputAgc(int type, int level) {
        if (level > 0) {
            openAGC(true);
        } else {
            openAGC(false);
        }
        AGC_ = level;

        return 0;
    }

    /**
     * A positive level turns AEC on, but SDKJoniRoom sends 10 in place of the stored level.
     */
    public int SDKSetOutputAec(int type, int level) {
        if (level > 0) {
            openAEC(true);
        } else {
            openAEC(false);
        }

        AEC_ = level;

        return 0;
    }

    /**
     * A positive value turns noise suppression on; the option is sent at the next join.
     */
    public int SDKSteOutputDen(int type, int enable) {
        if (enable > 0) {
            openDEN(true);
        } else {
            openDEN(false);
        }
        return 0;
    }

    /**
     * Needs the engine. If room is not a number, a message is logged and myroom keeps its old
     * value, but the raw string is still passed to the engine. Room, info and name are sent as
     * room options 0x01, 0x03 and 0x04.
     */
    public int SDKCreateRoom(String info, String room, String tname) {

        if (mctrl == null) {
            return -1;
        }


        try {
            myroom = Integer.parseInt(room);
        } catch (final NumberFormatException e) {
            Mylog.sendlog("房间无效");
        }


        // Room option 0x06 is 4 when uploadType is "rtmp" and -1 otherwise.
        if (uploadType.equals("rtmp")) {
            mctrl.setopt(0x80, 0x06, 0x04, "");
        } else {
            mctrl.setopt(0x80, 0x06, -1, "");
        }


        mctrl.setopt(0x80, 0x01, 0, room);
        mctrl.setopt(0x80, 0x03, 0, info);
        mctrl.setopt(0x80, 0x04, 0, tname);

        return 0;
    }


    /**
     * Stores the callback and registers mHandler with the engine, so native events pass through
     * mCallback before reaching event.
     */
    public int SDKSetRoomEvent(int hRoom, final IVCSCB event, Context context) {

        if (mctrl == null) {
            return -1;
        }

        this.roomEvent = event;

        mctrl.setEventCb(mHandler);

        return 0;
    }

    /**
     * Cleared by SDKExitRoom, so SDKSetRoomEvent must be called again after rejoining to keep
     * receiving events.
     */
    private IVCSCB roomEvent = null;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds this object. msg.what is the bitrate step that mCallback forwards from event 6.
     * The main and small encoders get the raw step. Extra tracks with auto bitrate map 0, -1 and
     * -2 to their full, half and quarter bitrate, falling back to xbirate_update when that rate is
     * not positive. Example: step -1 with half bitrate 300000 calls mpresetEncoder(300000, fps).
     */
    Handler enHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int step = msg.what;
            if (MainEncoder != null) {

                MainEncoder.xbirate_update(step);
            }

            // The small encoder follows steps only once SDKsetMinStreamInfo has set minXbit, which
            // needs a small-stream bitrate of at least 128000.
            if (MinEncoder != null && minXbit) {

                MinEncoder.xbirate_update(step);
            }

            if (Xm != null) {
                Xm.onXbit(step);
            }

            int size = encoderList.size();
            for (int i = 0; i < size; i++) {
                TrackUserBean extraTrack = encoderList.get(i);
                if (extraTrack.isAutoxbit()) {
                    if (step == 0) {
                        if (extraTrack.getBit() > 0) {
                            extraTrack.getMyEncoder().mpresetEncoder(extraTrack.getBit(), extraTrack.getFps());
                        } else {
                            extraTrack.getMyEncoder().xbirate_update(step);
                        }
                    } else if (step == -1) {
                        if (extraTrack.getHalfBit() > 0) {
                            extraTrack.getMyEncoder().mpresetEncoder(extraTrack.getHalfBit(), extraTrack.getFps());
                        } else {
                            extraTrack.getMyEncoder().xbirate_update(step);
                        }
                    } else if (step == -2) {
                        if (extraTrack.getQuarterBit() > 0) {
                            extraTrack.getMyEncoder().mpresetEncoder(extraTrack.getQuarterBit(), extraTrack.getFps());
                        } else {
                            extraTrack.getMyEncoder().xbirate_update(step);
                        }
                    }
                }

            }

        }
    };

    //扩展消息
    public void SDKEncodeEvent(ErrListener listener) {
        // errListener is called with code 2 whenever a pushed frame's size differs from the
        // configured output size.
        this.errListener = listener;
    }

    public int SDKSetPicDataCb(int hRoom, final IVCSCB event, Context context) {

        if (mctrl == null) {
            return -1;
        }

        // The event object is passed to the engine directly, without going through a handler.
        mctrl.setdataCb(event);
        return 0;
    }

    /**
     * Any exception raised while checking the path is reported as the file not existing.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private String debugfile = "";

    /**
     * Must follow SDKCreateRoom and SDKCreateVideoOutput. Steps: apply config.db overrides, work
     * out the audio effect mask, send link id, encoder mode, audio, decoder and delay options and
     * the default track, then set push so frames flow. The audio helper starts 3.5 seconds later.
     * Returns the result of the last audio option call.
     */
    public int SDKJoniRoom(int loginfd, int nTimeout) {

        if (mctrl == null) {
            return -1;
        }

        if (fileIsExists(debugfile + "/config.db")) {
            MyIniFile config = new MyIniFile(new File(debugfile + "/config.db"));
            maddr = config.getValue("DB", "addr");
            mDeviceId = config.getValue("DB", "deviceId");
            mlinkId = config.getValue("DB", "linkId");
            macemode = config.getValue("DB", "isAEC");
            AEC_MOD = config.getValue("DB", "AEC_MOD");

            Mylog.sendlog("===:::" + debugfile + "/log.db");
        }

        // Only values longer than 4 characters replace the address and device id given to
        // SDKCreateRoom.
        if (maddr != null) {

            if (maddr.length() > 4) {
                mctrl.setopt(0x80, 0x03, 0, maddr);
            }
        }

        if (mDeviceId != null) {
            if (mDeviceId.length() > 4) {
                mctrl.setopt(0x80, 0x01, 0, mDeviceId);
            }
        }


        boolean isAEC = AcousticEchoCanceler.isAvailable();

        mctrl.printTrace("isAEC=" + isAEC);
        // Stays 0 when isAEC is missing or not a number, because parseInt throws and the exception
        // is caught.
        int mace=0;
        try{
            mace = Integer.parseInt(macemode);
        }catch (Exception ex) {
            ex.printStackTrace();
        }


        // Bit 0x01 means platform AEC is available and config mode is 0, 0x02 means noise
        // suppression is available, and 0x04 means AGC is available. Example: AEC and AGC present,
        // NS absent, mode 0 gives 0x05.
        int aemmask = (mace == 0 && isAEC) ? 0x01 | 0x00 : 0x00;

        boolean isDNS = NoiseSuppressor.isAvailable();
        mctrl.printTrace("isNS =" + isDNS);

        if (isDNS) {
            aemmask |= 0x02;
        }

        boolean isAGC = AutomaticGainControl.isAvailable();//判断是否支持自动增益
        mctrl.printTrace("isAGC=" + isAGC);

        if (isAGC) {
            aemmask |= 0x04;
        }

        audioEffectMask(aemmask);

    /*-----------软件硬件aec设置-----------*/
        try {
            // AEC_MOD 1 turns VOI off and sends 16 under "AEC_MOD"; a missing or non-numeric value
            // leaves both unchanged.
            int tempaec = Integer.parseInt(AEC_MOD);
            Mylog.sendlog("ACEMODE:: " + tempaec);
            if (tempaec == 1) {
                _open_VOI = false;
                mctrl.setopt(0x0022, 0x08, 16, "AEC_MOD");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A blank link id sends nTimeout. Otherwise the text is parsed, and a non-numeric value
        // throws NumberFormatException out of this method, since this parse is not wrapped.
        if (mlinkId == null || mlinkId.toString().trim().equals("")) {
            mctrl.setopt(0x80, 0x05, nTimeout, "");
        } else {
            mctrl.setopt(0x80, 0x05, Integer.parseInt(mlinkId), "");
        }


        // Encoder mode sent to the engine: 2 when the hardware main encoder also covers the small
        // stream or there is a single track, 1 when the small stream is software encoded, 0 for
        // software only.
        if (_hwencoding) {
            if (_multitracks) {
                int encoderMode = 2;
                if (minSoftEncoder) {
                    encoderMode = 1;
                }
                mctrl.setopt(0x0002, 0x01, encoderMode, "");
            } else {
                mctrl.setopt(0x0002, 0x01, 0x02, "");
            }
        } else {
            mctrl.setopt(0x0002, 0x01, 0x00, "");
        }


        int ret = 0;


        // With audio on, every effect option is sent; AGC, AEC, DEN and SFT are sent only when
        // their flags are set.
        if (_open_audio) {
            mctrl.setopt(0x0022, 0x01, _samplerate, "");
            mctrl.setopt(0x0022, 0x02, _channels, "");
            mctrl.setopt(0x0022, 0x03, _abitrate, "");
            mctrl.setopt(0x0022, 0x04, _astreamtype, "");
            mctrl.setopt(0x0022, 0x08, _audioEffectMask, "AEM");

            if (_open_AGC) {
                mctrl.setopt(0x0022, 0x08, AGC_, "AGC");
            }
            AEC_ = 10;
            if (_open_AEC) {
                mctrl.setopt(0x0022, 0x08, AEC_, "AEC");
            }
            if (_open_DEN) {
                mctrl.setopt(0x0022, 0x08, 1, "DEN");
            }

            if (_open_VAD) {
                mctrl.setopt(0x0022, 0x08, 0x257B, "VAD");
            }

            if (_open_SFT) {
                mctrl.setopt(0x0022, 0x08, 1, "SFT");
            }

            mctrl.setopt(0x0022, 0x08, _open_ASY ? 0x01 : 0x00, "ASY");
            mctrl.setopt(0x0022, 0x08, _open_REV ? 0x01 : 0x00, "REV");
            mctrl.setopt(0x0022, 0x08, _open_VOI ? 0x01 : 0x00, "VOI");

            mctrl.setopt(0x0001, 0x01, 0, "");
            ret = mctrl.setopt(0x0022, 0x10, _app_audio ? 0x01 : 0x00, "");

        } else {
            // With audio off, the audio bitrate is sent as 0 and only the REV and VOI flags plus
            // the app-audio flag go to the engine.
            mctrl.setopt(0x0022, 0x03, 0, "");
            mctrl.setopt(0x0022, 0x08, _open_REV ? 0x01 : 0x00, "REV");
            mctrl.setopt(0x0022, 0x08, _open_VOI ? 0x01 : 0x00, "VOI");
            ret = mctrl.setopt(0x0022, 0x10, _app_audio ? 0x01 : 0x00, "");
        }

        if (_open_PHO) {
            mctrl.setopt(0x0022, 0x08, 1, "PHO");
        }


        mctrl.setopt(0x0021, 0x10, _hwdecoding ? 0x01 : 0x00, "");


        mctrl.setopt(49, 0x06, 256, "");


        mctrl.setopt(0x0003, 0x01, 3, "");
        // Resends the stored xSecond; SDKExitRoom sets it to 0, so it must be set again before
        // rejoining to keep the earlier value.
        mctrl.setopt(0x0006, 0x01, xSecond, "xbitrate");

        mctrl.setopt(0x0006, 0x01, _xdelay ? 1 : 0, "xdelay");

        mctrl.setopt(0x0006, 0x01, 1, "thdtimer");

        // Default track 2 with multiple tracks, 1 without.
        if (_multitracks) {
            MCUDefaultTrack(2);
        } else {
            MCUDefaultTrack(1);
        }

        mctrl.setopt(0x0004, 0x01, 0, "");
        mctrl.setopt(0x0005, 0x01, 0, "");

        // Frames pushed before this point are not encoded, since SDKPushVideoStream and the screen
        // paths check push.
        push = true;

        mctrl.setopt(0x0006, 0, 1, "silence");

        // start the audio manager after a short delay
        TimerTask infoTask = new TimerTask() {
            @Override
            public void run() {
                Mylog.sendlog("===========hhhhhhh==========sdfsdfsdf");
                initAudioManger();
            }
        };
        // Each join creates a new Timer whose thread calls initAudioManger after 3500 ms; that
        // call does nothing if SDKCleanup has cleared the helper in the meantime.
        new Timer().schedule(infoTask, 3500);
        return ret;
    }

    private void initAudioManger(){
        if(myAudioMangerHelper!=null){
            myAudioMangerHelper.StartAudioManager();
        }
    }

    public void SDKreleaseOSD() {
        if (mctrl != null) {
            anylive.releaseOsd();
        }
    }


    /**
     * Clears push first so the frame paths stop feeding encoders that are about to be stopped.
     * Audio, xSecond, xdelay and hardware encoding are reset, so they must be set again before the
     * next join. Stops the main, small, screen and extra-track encoders, closes the engine option
     * groups, removes pending events, and drops the room and local video callbacks. mctrl must be
     * non-null.
     */
    public int SDKExitRoom(int hRoom) {
        push = false;

        _open_audio = false;
        xSecond = 0;
        _xdelay = false;
        _hwencoding = false;

        startOtherEncoder = false;
        initEncoder_ = false;

        if (MainEncoder != null) {
            MainEncoder.StopThread();
            MainEncoder.stophardcoder();
            MainEncoder = null;
        }

        if (MinEncoder != null) {
            MinEncoder.StopThread();
            MinEncoder.stophardcoder();
            MinEncoder = null;
        }

        if (ScreenEncoder != null) {
            ScreenEncoder.StopThread();
            ScreenEncoder.stophardcoder();
            ScreenEncoder = null;
        }
        // Stops the extra-track encoders before the list entries are dropped.
        releaseEncoderList();
        encoderList.clear();
        mctrl.setopt(0x0004, 0x00, 0, "");
        mctrl.setopt(0x0001, 0, 0, "");
        mctrl.setopt(0x0002, 0, 0, "");
        mctrl.setopt(0x0003, 0, 0, "");


        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        MainEncoder = null;

        MinEncoder = null;
        ScreenEncoder = null;
        roomEvent = null;
        localVideoOnFrame = null;

        return 0;
    }

    private void releaseEncoderList() {

        int size = encoderList.size();
        for (int i = 0; i < size; i++) {
            TrackUserBean extraTrack = encoderList.get(i);

            if (extraTrack.getMyEncoder() != null) {
                extraTrack.getMyEncoder().StopThread();
                extraTrack.getMyEncoder().stophardcoder();
            }


        }


    }

    /*------------------消息接口部分---------------------------*/

    public int SDKSendMessage(int hRoom, int track, String message) {
        // Only message goes to the engine; the room and track arguments are not passed on.
        if (mctrl == null) {
            return -1;
        }

        return mctrl.setopt(0x0008, 0x00, 0, message);
    }

    public int SDKEnableSendVideo(int hRoom, int nEnable, int Detail) {

        if (mctrl == null) {
            return -1;
        }

        // Detail is the value sent under "Send.NoVideo".
        return mctrl.setopt(0x0006, 0x01, Detail, "Send.NoVideo");
    }

    public int SDKEnableSendAudio(int type, int value, int channel) {

        if (mctrl == null) {
            return -1;
        }

        // Both overloads send channel under "Send.NoAudio"; the type and value arguments here are
        // not passed on.
        return mctrl.setopt(0x0006, 0x01, channel, "Send.NoAudio");
    }

    public int SDKEnableSendAudio(int channel) {

        if (mctrl == null) {
            return -1;
        }

        return mctrl.setopt(0x0006, 0x01, channel, "Send.NoAudio");
    }


    public int SDKEnableRecvVideo(int type, int hUserId, int enable) {
        int re = 0;

        if (mctrl == null) {
            return -1;
        }

        // enable 0 sends "filter", anything else "picker", for user hUserId; video uses 0x02 here,
        // while SDKEnableRecvAudio uses 0x01 for audio.
        if (enable == 0) {
            re = mctrl.setopt(0x0006, hUserId, 0x02, "filter");
        } else {
            re = mctrl.setopt(0x0006, hUserId, 0x02, "picker");
        }

        return re;
    }


    public int SDKEnableRecvAudio(int type, int hUserId, int enable) {
        int re = 0;

        if (enable == 0) {
            re = mctrl.setopt(0x0006, hUserId, 0x01, "filter");
        } else {
            re = mctrl.setopt(0x0006, hUserId, 0x01, "picker");
        }


        return re;
    }

    public int SDKStopSendAudioAndVideo(int enable) {

        // Uses index 0x00 for "Send.Pause", while SDKSendPause uses 0x01 with the same key.
        return mctrl.setopt(0x0006, 0x00, enable, "Send.Pause");
    }

    /*----------策略接口-------------------------*/
    public int SDKSetRoomPlc(int hRoom, int plc) {
        if (mctrl == null) {
            return -1;
        }

        // The room handle is not used; only plc picks the delay preset.
        setDelayMode(plc);
        return 0;
    }

    private void setDelayMode(int plc) {
        // Presets by plc: 0 gives 0/0/0; 1 gives 300/3/3; above 2 gives 520/7/3. Any other value
        // falls to the last branch, 260/3/3. Example: plc 2 fails every earlier test and gets
        // 260/3/3, as does a negative plc.
        mctrl.setopt(49, 0x06, 256, "");

        if (plc == 0) {//低延时
            mctrl.setopt(48, 0x01, 0, "");
            mctrl.setopt(48, 0x04, 0, "");
            mctrl.setopt(48, 0x05, 0, "");
        } else if (plc == 1) {//均衡
            mctrl.setopt(48, 0x01, 300, "");
            mctrl.setopt(48, 0x04, 3, "");
            mctrl.setopt(48, 0x05, 3, "");
        } else if (plc > 2) {//极度流畅
            mctrl.setopt(48, 0x01, 520, "");
            mctrl.setopt(48, 0x04, 7, "");
            mctrl.setopt(48, 0x05, 3, "");
        } else {//流畅
            mctrl.setopt(48, 0x01, 260, "");
            mctrl.setopt(48, 0x04, 3, "");
            mctrl.setopt(48, 0x05, 3, "");
        }
    }

    /**
     * Sent as "xbitrate" at each join. SDKExitRoom sets it to 0.
     */
    private int xSecond = 8;
    private int xDelay = 1;

    /*-------------码率控制-----------------*/
    public int SDKSetRoomXBitrate(int hRoom, int second) {
        if (mctrl == null) {
            return -1;
        }

        // Stored so the next SDKJoniRoom resends the same value, and also sent right away.
        xSecond = second;
        return mctrl.setopt(0x0006, 0x01, xSecond, "xbitrate");
    }

    public void SDKxDelay(boolean option) {
        // Stored for the next join and also sent at once when the engine exists.
        _xdelay = option;
        if (mctrl != null) {
            mctrl.setopt(0x0006, 0x01, _xdelay ? 1 : 0, "xdelay");
        }
    }

    public void SDKsetAudioSamplerate(int samplerate) {
        _samplerate = samplerate;
    }

    public void SDKsetAudioChannels(int channels) {
        _channels = channels;
    }

    private int netDelay = 0;

    public int SDKgetSupportHw() {
        if (mctrl != null) {
            return anylive.getSupportHwDecodec();
        }

        return 0;
    }

    /**
     * With an engine the choice goes straight to anylive and _hwdecoding is left unchanged.
     * Without one it is stored and sent at the next join.
     */
    public int SDKuseHwDecoder(boolean openHwdecoder) {
        if (mctrl != null) {
            return anylive.useHwDecoder(openHwdecoder);
        }

        _hwdecoding = openHwdecoder;
        return 0;
    }

    public int useextHwDecoder(boolean openExtHwDecoder) {

        if (mctrl != null) {

            mctrl.setopt(0x47, openExtHwDecoder ? 1 : 0, 0, "");
        }

        return 0;
    }

    public int SDKgetCurrentDecodec() {
        if (mctrl != null) {
            int ret = anylive.getcurrentDecoder();
            Mylog.sendlogD("code::" + ret);
            return ret;
        }
        return -1;
    }

    public int SDKSendPause(int pause) {
        if (mctrl != null) {

            return mctrl.setopt(0x0006, 0x01, pause, "Send.Pause");
        }

        return -1;
    }

    /**
     * Polls seven upload counters, sends the orientation labels again when needed, and reports a
     * JSON string as room event 32. Loss values are divided by 10000 to give ratios, and negative
     * loss reads -1. Speed is divided by 1024. Example: loss 250 gives 0.025, and speed 262144
     * gives 256.
     */
    public void SDKGetUploadStatus() {

        if (mctrl == null) {
            return;
        }

        int speed = mctrl.getopt(0x0003, 0x02, 0, "");

        int delay = mctrl.getopt(0x0003, 0x11, 0, "");

        int overrate = mctrl.getopt(0x0003, 0x01, 0, "");
        int buffer = mctrl.getopt(0x0003, 0x05, 0, "");
        int overhold = mctrl.getopt(0x0003, 0x03, 0, "");
        int looses = mctrl.getopt(0x0003, 0x12, 0, "");
        int loosectrl = mctrl.getopt(0x0003, 0x12, 0x01, "");

        // netDelay becomes -1 while delay is negative. The first non-negative delay after that
        // calls triggerSEI and sets it to 2. It starts at 0, so the first successful poll does not
        // trigger.
        if (delay < 0) {
            netDelay = -1;
        } else {

            if (netDelay == -1) {
                triggerSEI();
            }

            netDelay = 2;
        }

        /*--------------广播关键帧顺序--------------*/
        if (SEI == 1) {
            triggerSEI();
        }
        SEI++;


        // The JSON is built by string concatenation; every value is numeric, so no escaping is
        // needed.
        String result = "{\"uploadinfo\":[{\"loss_r\":" + (looses < 0 ? -1f : looses / 10000f) + ",\"loss_c\":" + (loosectrl < 0 ? -1f : loosectrl / 10000f) + ",\"speed\":" + String.valueOf(speed / 1024) + ",\"delay\":" + String.valueOf(delay) + ",\"buffer\":" + buffer + ",\"status\":" + overrate + ",\"overflow\":" + overhold + "}]}";
        if (roomEvent != null) {
            roomEvent.VCS_RoomeVent_Callback(32, 0, 0, result);
        }
    }

    public void SDKGetRecvStatus() {
        if (mctrl == null) {
            return;
        }

        mctrl.getopt(0x0004, 0x00, 0, "");
    }

    /**
     * Last labels sent for the screen track and the camera tracks; triggerSEI resends only those
     * that are non-zero.
     */
    private int EnScreenOrg = 0;
    private int VideoPushOrg = 0;

    public int SDKSetRoomOutput(int hRoom, int type) {

        if (mctrl == null) {
            return -1;
        }

        // Arguments are passed to the engine in reverse order: type first, then the room handle.
        return mctrl.setRoomOutput(type, hRoom);
    }

    public void SDKgetClientFrame() {
        if (mctrl == null) {
            return;
        }
        mctrl.getFrame();
    }

    public void SDKsetVolumePlayer(int volume) {
        if (mctrl != null) {
            mctrl.setVolumePlayer(volume);
        }
    }


    /**
     * Destination buffer shared by the four compress methods. It is reallocated only when the
     * destination size changes, so the returned array is overwritten by the next call to any of
     * them.
     */
    private int tempW = 0, tempH = 0;

    private byte[] resultYuv = null;


    public byte[] SDKacompressYUV(byte[] yuvdata, int sw, int sh, int dw, int dh, int rotate, int degree, boolean pad, boolean crop) {

        // Resizing happens before the length check, so a rejected frame still updates the buffer
        // size.
        if (tempW != dw || tempH != dh) {
            tempW = dw;
            tempH = dh;

            resultYuv = null;

            resultYuv = new byte[tempW * tempH * 3 / 2];
        }
        // Input longer than one sw x sh I420 frame is rejected; shorter input is accepted.
        // Example: 640x480 allows at most 460800 bytes.
        int s = sw * sh * 3 / 2;
        if (yuvdata.length > s) {
            return null;
        }

        if (mctrl != null) {

            // crop selects portraitcropYUV; otherwise compressYUV. Both write into resultYuv.
            if (crop) {
                mctrl.portraitcropYUV(yuvdata, resultYuv, sw, sh, dw, dh, rotate, degree, pad);

            } else {
                mctrl.compressYUV(yuvdata, resultYuv, sw, sh, dw, dh, rotate, degree, pad);
            }

            return resultYuv;
        }

        return null;
    }

    //压缩rgba为yuv图像
    private byte[] SDKscreencompressYUV(byte[] rgba, int sw, int sh, int dw, int dh, int rotate, int degree, boolean pad, boolean crop) {
        // Converts RGBA into the shared I420 buffer; unlike the YUV variants there is no input
        // length check.
        if (tempW != dw || tempH != dh) {
            tempW = dw;
            tempH = dh;

            resultYuv = null;

            resultYuv = new byte[tempW * tempH * 3 / 2];
        }

        if (mctrl != null) {

            mctrl.RGBAToYUV(rgba, resultYuv, sw, sh, dw, dh, rotate, degree, pad, crop);

            return resultYuv;
        }

        return null;
    }

    //压缩rgba为yuv图像
    private byte[] SDKscreencompressYUV2(byte[] rgba, int sw, int sh, int dw, int dh, int degree, boolean mirror) {
        // Same as SDKscreencompressYUV, but using RGBA input, a fixed rotation argument of none,
        // and a mirror flag.
        if (tempW != dw || tempH != dh) {
            tempW = dw;
            tempH = dh;

            resultYuv = null;

            resultYuv = new byte[tempW * tempH * 3 / 2];
        }

        if (mctrl != null) {

            mctrl.RGBAToYUV2(rgba, resultYuv, sw, sh, dw, dh, degree, mirror);

            return resultYuv;
        }

        return null;
    }

    public byte[] SDKacompressYUV2(byte[] yuvdata, int sw, int sh, int dw, int dh, int degree, boolean mirror) {


        // Same length rule as SDKacompressYUV, using compressYUV2 with a mirror flag.
        if (tempW != dw || tempH != dh) {
            tempW = dw;
            tempH = dh;

            resultYuv = null;

            resultYuv = new byte[tempW * tempH * 3 / 2];
        }
        int s = sw * sh * 3 / 2;
        if (yuvdata.length > s) {
            return null;
        }

        if (mctrl != null) {

            mctrl.compressYUV2(yuvdata, resultYuv, sw, sh, dw, dh, degree, mirror);

            return resultYuv;
        }

        return null;
    }


    public int pushStreamToServer2(int hRoom, int dataType, int width, int height, int outWidth, int outHeight, int nFrameTime, final long nTimeStamp, final boolean oplk, boolean _cropx, final byte[] pYuv) {

        // The oplk argument is replaced by changeMirror, which Inner_Update_SEI sets. Returns 1 as
        // soon as the work is queued, not after the frame is sent.
        pushStreamToAnyliveServer(hRoom, dataType, width, height, outWidth, outHeight, nFrameTime, nTimeStamp, changeMirror, _cropx, pYuv);

        return 1;


    }


    //传入yuv数据
    private int pushStreamToServer(final int hRoom, final int dataType, final int width, final int height, final int outWidth, final int outHeight, final int degree, final long nTimeStamp, final boolean oplk, final boolean _cropx, final byte[] pYuv) {


        // dataType 256 converts RGBA, 257 converts YUV, and any other value pushes nothing. The
        // single-thread executor keeps frames in submission order.
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] buf = null;
                byte[] tbuf = null;
                if (dataType == 256) {
                    buf = SDKscreencompressYUV(pYuv, width, height, outWidth, outHeight, 0, degree, oplk, _cropx);
                }
                // For any type other than 257, tbuf is buf, which is null unless the type was 256.
                tbuf = (dataType == 257) ? SDKacompressYUV(pYuv, width, height, outWidth, outHeight, 0, degree, oplk, _cropx) : buf;

                if (tbuf != null) {
                    SDKPushVideoStream(hRoom, tbuf, outWidth, outHeight, tbuf.length, 0xFD, nTimeStamp);
                }
            }
        });


        return 0;
    }

    private int pushStreamToAnyliveServer(final int hRoom, final int dataType, final int width, final int height, final int outWidth, final int outHeight, int nFrameTime, final long nTimeStamp, final boolean oplk, final boolean _cropx, final byte[] pYuv) {
        // Same routing as pushStreamToServer, but with the second-generation converters and a
        // degree of 0.
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] buf = null;
                byte[] tbuf = null;
                if (dataType == 256) {
                    buf = SDKscreencompressYUV2(pYuv, width, height, outWidth, outHeight, 0, oplk);
                }
                tbuf = (dataType == 257) ? SDKacompressYUV2(pYuv, width, height, outWidth, outHeight, 0, oplk) : buf;

                if (tbuf != null) {
                    SDKPushVideoStream(hRoom, tbuf, outWidth, outHeight, tbuf.length, 0xFD, nTimeStamp);
                }
            }
        });


        return 0;
    }

    /**
     * Set by SDKCreateVideoOutput when encoders were rebuilt. The next frame creates the hardware
     * encoders on the executor thread before it is encoded.
     */
    private boolean initEncoder_ = false;

    //接收yuv数据
    private long firstFrame = 0;

    /**
     * Runs on the executor thread. The frame must match the configured _width x _height exactly;
     * otherwise errListener gets code 2 and -1 is returned. Returns -2 when there is no engine.
     */
    private int SDKPushVideoStream(int iPicOffsetFlag, byte[] data, int sw, int sh, final int pYuvLen, int lienmode, final long nTimeStamp) {

        if (mctrl == null) {
            return -2;
        }

        getfps();


        if (sw != _width || _height != sh) {
            Mylog.sendlog("data size error");
            if (errListener != null) {
                errListener.OnErrCb(2, "date size error");
            }
            return -1;
        }

        if (initEncoder_) {
            initEncoder_ = false;
            // push is cleared while encoders start and set afterwards. It ends true whatever its
            // earlier value was.
            push = false;

            createHwEncoder();
            synchronized (this) {
                // Extra-track encoders are started once, only after a new MainEncoder and only
                // when SDKsetEncoderConfig has added tracks.
                if (startOtherEncoder) {
                    if (encoderList.size() > 0) {
                        startOtherEncoder = false;

                        int size = encoderList.size();
                        for (int i = 0; i < size; i++) {
                            TrackUserBean extraTrack = encoderList.get(i);
                            extraTrack.getMyEncoder().createHwEncoder();

                        }
                    }
                }
            }

            push = true;
        }

        if (push) {
            ProcessYuvFtame(data, sw, sh, nTimeStamp);

            // Counts frames handed on for encoding; SDKtrack_upload ignores requests until this
            // passes 10.
            firstFrame++;
        }

        return 0;
    }


    public void SDKuseFIH(int option) {
        // The option is stored for the next join and, with an engine, sent at once under both
        // "FSH" and "SFT".
        if (option > 0) {
            openSFT(true);
        } else {
            openSFT(false);
        }
        if (mctrl != null) {
            mctrl.setopt(0x0022, 0x08, option, "FSH");
            mctrl.setopt(0x0022, 0x08, option, "SFT");
        }
    }

/*---------------处理逻辑接口---------------*/

    public int SDKopenVad(int options, int vadspeech) {
        // A positive vadspeech turns VAD on for the next join and is also sent now; the return
        // value comes from the engine, or is 0 without one.
        if (vadspeech > 0) {
            openVAD(true);
        } else {
            openVAD(false);
        }
        if (mctrl != null) {
            return mctrl.setopt(0x0022, 0x08, vadspeech, "VAD");
        }
        return 0;
    }

    public void SDKpicker(int pick, int track) {
        mctrl.setopt(0x0006, track, pick, "picker");
    }

    public void SDKfilter(int filter, int track) {
        mctrl.setopt(0x0006, track, filter, "filter");
    }

    public void SDKtrack(int track, int uid) {

        // Sends the track assignment for uid and also records it through setmyTrack.
        mctrl.setopt(0x0006, uid, track, "track");
        mctrl.setmyTrack(uid, track);
    }

    /**
     * ORed into the track number for "track2". Example: track 3 is sent as 0x1003.
     */
    private static int PICKER_TRACKMASK_SYNC = 0x1000;

    public void SDKSynctrack(int track, int uid) {
        mctrl.setopt(0x0006, uid, PICKER_TRACKMASK_SYNC | track, "track2");
        mctrl.setmyTrack(uid, track);

    }


    /*-------------扩展功能-------------*/
    public void SDKmultitracks(boolean enable) {
        _multitracks = enable;
    }

    public void SDKCloseHighStream(boolean close) {
        closeBigStream = close ? 1 : 0;
    }


    /**
     * Does nothing without multiple tracks. Otherwise it stops and replaces all extra tracks. Only
     * the first config is used, and an empty list leaves no extra tracks. The new encoder is only
     * initialised here; it starts on the first frame after SDKCreateVideoOutput makes a new
     * MainEncoder.
     */
    public void SDKsetEncoderConfig(List<UploadUserBean> configs) {
        synchronized (this) {
            if (_multitracks) {
                int l = configs.size();

                releaseEncoderList();

                encoderList.clear();

                if (l > 0) {
                    UploadUserBean config = configs.get(0);
                    TrackUserBean extraTrack = new TrackUserBean();
                    extraTrack.setTrack(config.getTrack());
                    int h = config.getHeight();
                    extraTrack.setFps(config.getFps());

                    extraTrack.setHeight(h);

                    // width keeps the main stream aspect ratio, both sides aligned to 16
                    int w = h * _width / _height;
                    // Height is rounded up to 16, and width is taken from the unrounded height at
                    // the main aspect ratio, then rounded. Example: main 1280x720, config height
                    // 360 gives width 640, height 368 and a 353280-byte buffer.
                    int h2 = (h + 15) / 16 * 16;
                    w = (w + 15) / 16 * 16;


                    extraTrack.setWidth(w);
                    extraTrack.setHeight(h2);

                    extraTrack.setAutoxbit(config.isAutoxbit());
                    extraTrack.setBit(config.getBit());
                    extraTrack.setHalfBit(config.getHalfBit());
                    extraTrack.setQuarterBit(config.getQuarterBit());

                    extraTrack.setKeyframe(config.getKeyframe());

                    extraTrack.setYuv(new byte[w * h2 * 3 / 2]);

                    MyEncoder myEncoder = new MyEncoder(mContext, VcsBridgeUtil.this, mctrl);
                    myEncoder.initEncoder(w, h2, config.getFps(), config.getBit(), config.getKeyframe(), VcsBridgeUtil.this, false, config.getTrack());

                    extraTrack.setMyEncoder(myEncoder);

                    encoderList.add(extraTrack);
                }
            }
        }
    }

    //远程关闭大流
    private void SDKtrack_upload_other(int enable, int track) {

        // Only the first extra track whose number matches gets the mask; no match changes nothing.
        synchronized (this) {

            int size = encoderList.size();
            for (int i = 0; i < size; i++) {
                TrackUserBean extraTrack = encoderList.get(i);

                if (extraTrack.getTrack() == track) {
                    extraTrack.getMyEncoder().setMask(enable);
                    break;
                }
            }

        }

    }

    public void SDKtrack_upload(int enable, int track) {
        // Requests are ignored until more than 10 frames have been processed. With multiple
        // tracks, track 0 masks the small encoder, track 1 sets closeBigStream and other tracks go
        // to the extra encoders. Without them, every track sets closeBigStream.
        if (firstFrame > 10) {
            if (_multitracks) {
                if (track == 0) {
                    if (MinEncoder != null) {
                        MinEncoder.setMask(enable);
                    }
                } else if (track == 1) {
                    closeBigStream = enable;
                } else {
                    SDKtrack_upload_other(enable, track);
                }
            } else {
                closeBigStream = enable;
            }
        }
    }

    public void SDKsetXbitate(int track, int xbit) {
        // Only the first extra track with a matching number gets the new value.
        int l = encoderList.size();

        for (int i = 0; i < l; i++) {
            TrackUserBean extraTrack = encoderList.get(i);

            if (extraTrack.getTrack() == track) {

                if (extraTrack.getMyEncoder() != null) {
                    extraTrack.getMyEncoder().setXbi(xbit);
                }

                break;
            }
        }
    }

    public void SDKMinEncoderSoft(boolean soft) {
        // Takes effect at the next SDKCreateVideoOutput and SDKJoniRoom. selectCodec only logs the
        // encoder list and needs both mContext and the engine.
        minSoftEncoder = soft;
        selectCodec();
    }

    public void SDKsetDefaultTrack(int track) {
        if (mctrl != null) {
            mctrl.setopt(0x0006, 0x01, track, "deftrack.init");
        }
    }

    public int SDKprobe(int devtype, int devid, int devhandle) {
        if (mctrl != null) {
            // Example: devtype 1, devid 2, devhandle 3 produces "probe=1:2:3".
            String probe = "probe" + "=" + devtype + ":" + devid + ":" + devhandle;
            Mylog.sendlog("probe:: " + probe);
            mctrl.setopt(0x0003, 0x01, 0, "");
            mctrl.setopt(0x0006, 0, 0, probe);
            return 1;
        }

        return -1;
    }



    /*-------------------------调试接口----------------------------*/


    public int SDKsetAudioEncodeType(int atype) {
        _astreamtype = atype;

        return atype;
    }

    public void SDKsetDebugLog(String path) {
        mctrl.misc(0x02, 0, 0, path);
        mctrl.misc(0x03, 0, 1, "");
        mctrl.misc(0x02, 0, 0, path);
    }

    public void SDKsetsavePath(String path) {
        mctrl.misc(0x02, 0, 0, path);
    }

    public void SDKsaveStreamForTest(int save, int port, int track) {

        mctrl.misc(0x14, 0, save, "");
        mctrl.misc(0x15, 0, port, "");
        mctrl.misc(0x16, 0, track, "");


        mctrl.setopt(128, 0x10, save, "");

    }

    public void SDKsetMinStreamInfo(int h, int bit, int fps) {
        // Used when MinEncoder is next created. minXbit is set only here and nothing sets it back
        // to false, so once a bitrate of 128000 or more is given the small encoder follows bitrate
        // steps for the rest of this object's life.
        minHeight = h;
        minbitrate = bit;
        minfps = fps;
        if (minbitrate >= 128000) {
            minXbit = true;
        }
    }

    public void SDKkickout(int uid) {
        mctrl.setopt(0x06, uid, 0, "kickout");
    }

    private byte[] scaleYUV = null;
    /**
     * Held while the one scaleYUV buffer is written and handed on, so two small-frame threads
     * never scale into it at the same time.
     */
    private final Object scaleLock = new Object();

    private boolean minXbit = false;

    public void xbirate_test(int rate) {
        if (MainEncoder != null) {
            MainEncoder.xbirate_update(rate);
        }
    }

    public void trackPrintf(String str) {
        mctrl.printTrace(str);
    }



    public void SDKopenLocalAudioFrame(boolean open) {
        if (mctrl != null) {
            mctrl.setopt(128, 0x1000, open ? 1 : 0, "");
        }
    }

    public int SDKsetLocalAudioOnFrame(LocalAudioOnFrame event) {
        Mylog.sendlogD("SDKsetLocalAudioOnFrame ");
        if (mctrl == null) {
            return -1;
        }
        Mylog.sendlogD("SDKsetLocalAudioOnFrame ");
        mctrl.setLocalAudioOnFrame(event);


        return 0;
    }

    /**
     * Receives main-track frames from pushFrame; SDKExitRoom clears it.
     */
    private LocalVideoOnFrame localVideoOnFrame = null;

    public int SDKsetLocalVideoOnFrame(LocalVideoOnFrame event) {

        localVideoOnFrame = event;

        return 0;
    }


    /**
     * Counts one match per "video/avc" entry of each encoder. In television mode, encoders whose
     * names contain a particular software codec string are not counted. Needs mContext.
     */
    public int SDKselectEnCodec() {

        int count = 0;
        UiModeManager uiModeManager = (UiModeManager) mContext
                .getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            int numCodecs = MediaCodecList.getCodecCount();

            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (codecInfo.isEncoder()) {

                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase("video/avc")) {
                            if (codecInfo.getName().contains("OMX.google.h264")) {

                            } else {
                                count++;
                            }

                        }
                    }
                }
            }

        } else {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (codecInfo.isEncoder()) {

                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase("video/avc")) {

                            count++;

                        }
                    }
                }
            }
        }


        return count;
    }


    public void SDKopenVoiceExci(boolean b) {
        if (mctrl != null) {
            mctrl.setopt(128, 0x0007, b ? 1 : 0, "");
        }
    }

    public void no_pick_audio(int option) {
        if (mctrl != null) {
            mctrl.setopt(6, 0x00, option, "nopickaudio");
        }
    }

    public void SDKsetSoftEncoderLevel(int level) {
        if (mctrl != null) {
            mctrl.setopt(33, 0x05, level, "");
        }
    }

    public void SDKUserSoftEncoder(boolean useSoft) {
        _hwencoding = !useSoft;
    }

    public void setMainBitrate(int bitrate) {
        if (MainEncoder != null) {
            MainEncoder.setBitrate(bitrate);
        }
    }

    public void SDKpushScreenFrame(long nTimeStamp, int track, byte[] pYuv) {

        // Forwards ready data only while pushing and while the screen flag streamCtrl[2] is 1;
        // null or empty data is dropped.
        if (pYuv == null || pYuv.length == 0) {
            return;
        }

        if (!push || streamCtrl[2] != 1) {
            return;
        }

        mctrl.input(0x12, nTimeStamp, track, pYuv.length, pYuv);
    }


    @Override
    public void pushFrame(long nTimeStamp, int track, byte[] pYuv) {
        if (pYuv == null || pYuv.length == 0) {
            return;
        }

        // Every non-empty frame goes to the engine. Only frames on maintracks reach the local
        // callback, which is track 1 with multiple tracks and 0 without.
        mctrl.input(0x12, nTimeStamp, track, pYuv.length, pYuv);
        if (localVideoOnFrame != null && track == maintracks) {
            localVideoOnFrame.videoOnFrame(pYuv, pYuv.length, nTimeStamp);
        }
    }

    FileOutputStream fileOuputStream = null;

    private void writeBytesToFileClassic(byte[] content, String file) {

        try {
            if (fileOuputStream == null) {
                fileOuputStream = new FileOutputStream(file);
            }
            fileOuputStream.write(content);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void SDKsetUploadType(String type) {

        uploadType = "";

    }


    public void setAudioStreamType(int sttype) {
        _astreamtype = sttype;
    }

    /**
     * These setters only store flags. SDKJoniRoom reads the audio ones and InitOutPut reads
     * _open_video, so they must be called before those run.
     */
    public void openAudio(boolean enable) {
        _open_audio = enable;
    }

    public void openVideo(boolean enable) {
        _open_video = enable;
    }

    public void openAEC(boolean enable) {
        _open_AEC = enable;
    }

    public void openDEN(boolean enable) {
        _open_DEN = enable;
    }

    public void openVAD(boolean enable) {
        _open_VAD = enable;
    }

    public void appAudio(boolean enable) {
        _app_audio = enable;
    }

    public void openSFT(boolean enable) {
        _open_SFT = enable;
    }

    public void openASY(boolean enable) {
        _open_ASY = enable;
    }

    public void openREV(boolean enable) {
        _open_REV = enable;
    }

    public void openVOI(boolean enable) {
        _open_VOI = enable;
    }

    public void openPHO(boolean enable) {
        _open_PHO = enable;
    }

    public void openAGC(boolean enable) {
        _open_AGC = enable;
    }


    public void set_SEI_label(int sid, int lable) {
        if (mctrl != null) {
            // The orientation listener is told before the label is sent; nothing happens without
            // an engine. sid is the track index: 0 small, 1 main, 2 screen.
            callbackSEI(sid, lable);
            mctrl.setopt(6, sid, lable, "SEI");
        }
    }

    public void printfFPS(boolean en) {

    }

    /**
     * Starts the main encoder, then sleeps 100 ms on the calling thread before starting the small
     * one. Encoders that are null are skipped.
     */
    private void createHwEncoder() {
        if (_hwencoding) {
            if (MainEncoder != null) {
                MainEncoder.createHwEncoder();

            }
        }

        if (_multitracks) {
            SystemClock.sleep(100);

            if (MinEncoder != null) {
                MinEncoder.createHwEncoder();

            }
        }

        encoderStatus = true;
    }

    /*基本数据-压缩编码数据*/
    private void ProcessYuvFtame(byte[] data, int sw, int sh, final long nTimeStamp) {

        // The main stream goes to MainEncoder for hardware encoding or to mctrl.input for
        // software, gated by streamCtrl[maintracks]. The small stream goes through
        // HandlerMinFrame, gated by streamCtrl[0]. Then every extra track is scaled and encoded.
        // Without multiple tracks maintracks is 0, so streamCtrl[0] gates the main stream.
        if (mctrl == null) {
            return;
        }

        if (data == null) return;


        if (_hwencoding) {

            if (MainEncoder != null) {

                maintracks = 0;

                if (_multitracks) {
                    maintracks = 1;
                }
                if (streamCtrl[maintracks] == 1) {
                    MainEncoder.ProcessedYuvFrame(data, nTimeStamp, maintracks);
                }

            }

        } else {
            Mylog.sendlog("ppppppppppppppppppp");

            maintracks = 0;

            if (_multitracks) {
                maintracks = 1;
            }

            // Software encoding skips the first five frames: framecount 0 to 4 fails the test.
            if (framecount > 4 && streamCtrl[maintracks] == 1) {
                mctrl.input(0x02, nTimeStamp, maintracks, data.length, data);
            }

        }

        if (_hwencoding) {
            // Type 1 sends the scaled small frame to mctrl.input, and type 0 sends it to
            // MinEncoder.
            if (minSoftEncoder) {
                //这里用软编码需要单独进行处理
                Mylog.sendlog("GGGGGGGGGGGGGGGGGGGGG");
                if (streamCtrl[0] == 1) {
                    HandlerMinFrame(data, sw, sh, nTimeStamp, 1);
                }

            } else {
                if (MinEncoder != null) {
                    if (streamCtrl[0] == 1) {
                        HandlerMinFrame(data, sw, sh, nTimeStamp, 0);
                    }
                }
            }
        } else {
            if (_multitracks) {
                if (streamCtrl[0] == 1) {
                    HandlerMinFrame(data, sw, sh, nTimeStamp, 1);
                }
            }
        }


        //other tracks
        otherFrame(data, sw, sh, nTimeStamp);


        framecount++;

    }

    private long framecount = 0;

    private void otherFrame(final byte[] data, final int sw, final int sh, final long nTimeStamp) {
        synchronized (this) {
            // Runs on the caller's thread while holding this object's lock. Each track's buffer is
            // refilled by yuvscale, and a negative result skips that track.
            int l = encoderList.size();
            for (int i = 0; i < l; i++) {
                TrackUserBean extraTrack = encoderList.get(i);

                byte[] lumi = extraTrack.getYuv();
                int dw = extraTrack.getWidth();
                int dh = extraTrack.getHeight();

                int _result = mctrl.yuvscale(data, lumi, sw, sh, dw, dh);
                MyEncoder _encoder = extraTrack.getMyEncoder();
                if (lumi != null && _encoder != null && _result >= 0) {
                    _encoder.onProcessedYuvFrame(lumi, nTimeStamp, extraTrack.getTrack());
                }
            }
        }

    }

    private void HandlerMinFrame(final byte[] data, final int sw, final int sh, final long nTimeStamp, final int type) {
        // Starts one new thread per frame, which reads data after this method returns. The
        // caller's array must therefore stay unchanged until scaling ends.
        Thread scaleThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Every frame's thread scales into the one shared buffer, so one frame at a
                    // time is scaled and handed on.
                    synchronized (scaleLock) {
                        // When scaleYUV is null, for example before any MinEncoder was built, the
                        // frame is dropped.
                        if (scaleYUV != null) {
                            int _result = mctrl.yuvscale(data, scaleYUV, sw, sh, minWidth, minHeight);

                            // A yuvscale result of -1 drops the frame; other results are treated
                            // as success.
                            if (_result != -1) {
                                if (type == 0) {
                                    MinEncoder.onProcessedYuvFrame(scaleYUV, nTimeStamp, 0);
                                } else {
                                    Mylog.sendlog("KKKKKKKKKKKKKKKKKKKKKKKK");
                                    mctrl.input(0x02, nTimeStamp, 0, scaleYUV.length, scaleYUV);
                                }
                            }
                        }
                    }

                } catch (Exception e) {

                    Log.i("HandlerMinFrame", e.getMessage());


                }
            }
        });
        scaleThread.start();

    }

    /**
     * Defaults for the small stream: 320 wide, 180 tall, 15 fps, 128000 bps. Width and height are
     * recomputed whenever MinEncoder or the soft small stream is set up.
     */
    private int minWidth = 320, minHeight = 180, minfps = 15, minbitrate = 128000;


    /**
     * Counts encoders the same way SDKselectEnCodec does and logs their names through trackPrintf,
     * so the engine must exist. In television mode " ]" is logged after every type entry.
     */
    private int selectCodec() {
        int count = 0;

        UiModeManager uiModeManager = (UiModeManager) mContext
                .getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (codecInfo.isEncoder()) {

                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase("video/avc")) {

                            trackPrintf("TV support encoder::" + codecInfo.getName());

                            if (codecInfo.getName().contains("OMX.google.h264")) {

                            } else {
                                count++;
                            }

                        }
                        trackPrintf(" ]");
                    }
                }
            }

        } else {
            int numCodecs = MediaCodecList.getCodecCount();
            trackPrintf("phone support encoder::[ ");
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (codecInfo.isEncoder()) {

                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase("video/avc")) {

                            trackPrintf("    " + codecInfo.getName());


                            count++;

                        }

                    }
                }
            }
            trackPrintf(" ]");
        }


        return count;
    }


    /**
     * Returns true for two device setups: exactly two AVC encoder entries that match two specific
     * names, or exactly one that matches a third name. Matching is done on the built text list.
     * The UI mode only changes the header text. Returns false without a context.
     */
    public boolean isLowEncoder() {
        if (mContext == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) mContext
                .getSystemService(Context.UI_MODE_SERVICE);
        StringBuilder temp = new StringBuilder();
        int numCodecs = MediaCodecList.getCodecCount();

        int count = 0;

        if (uiModeManager != null) {
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                temp.append("TV Device support encoder::[ ");
            } else {
                temp.append("Device support " + "video/avc" + " encoder:");
            }
        }


        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (codecInfo.isEncoder()) {

                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase("video/avc")) {

                        count++;
                        temp.append("\n").append(count).append(". ").append(codecInfo.getName());


                    }

                }
            }
        }


        if (count == 2) {
            if (temp.toString().contains("OMX.IMG.TOPAZ.VIDEO.Encoder") && temp.toString().contains("OMX.google.h264.encoder")) {
                return true;
            }
        } else if (count == 1) {
            if (temp.toString().contains("OMX.MTK.VIDEO.ENCODER.AVC")) {
                return true;
            }
        }


        return false;
    }


    public boolean setMaxFrameRate(float fps) {
        if (fps <= 0.0f) {
            Mylog.sendlogD("framerate should be positive but got " + fps);
            return false;
        }

        // Interval in microseconds between frames. Example: 12 fps gives 83333 and 25 fps gives
        // 40000; a non-positive rate leaves the old interval.
        long avgDuration = (long) (1000000.0f / fps);
        mMinIntervalUs = avgDuration;
        return true;

    }

    /**
     * State for shouldDrop. mDesiredMinTimeUs of -1 means no sample has been seen yet.
     */
    long mMinIntervalUs;
    long mDesiredMinTimeUs;
    private int kMaxJitterUs = 2000;

    /**
     * Example with a 40000 us interval and 2000 us jitter. pts 0 is kept and the target becomes
     * 40000. pts 20000 is below 38000 and dropped. pts 39000 is kept: (39000-40000+2000)/40000 =
     * 0, +1, so the target becomes 80000. pts 125000: 47000/40000 = 1, +1 = 2, so the target
     * becomes 160000.
     */
    public boolean shouldDrop(long ptsUs) {

        if (mMinIntervalUs <= 0) {
            return false;
        }

        if (mDesiredMinTimeUs < 0) {
            // First sample always gets rendered.

            mDesiredMinTimeUs = ptsUs + mMinIntervalUs;
            return false;
        }
        if (ptsUs < (mDesiredMinTimeUs - kMaxJitterUs)) {
            return true;
        }


        // Moves the target past ptsUs by whole intervals, so a late sample does not let several
        // following samples through at once.
        mDesiredMinTimeUs += ((ptsUs - mDesiredMinTimeUs + kMaxJitterUs) / mMinIntervalUs + 1) * mMinIntervalUs;

        return false;
    }

    private int myframes = 0;

    private long mystartTime = 0;

    private float mykfps = 0f;


    /**
     * Recomputes the frame rate after each window longer than one second. Example: 30 frames in
     * 1200 ms gives 25.0; the count then restarts.
     */
    private void getfps() {
        myframes++;
        long now = System.currentTimeMillis();
        if (mystartTime == 0) {
            mystartTime = now;
        }
        long interval = now - mystartTime;
        if (interval > 1000) {
            mykfps = myframes / (interval / 1000.0f);

            mystartTime = now;
            myframes = 0;
        }
    }


    /**
     * Sends raw frames to track 0 with the wall-clock milliseconds as timestamp, and returns -1
     * when a frame is dropped by the throttle.
     */
    public int testframe(final byte[] data) {
        long now = System.currentTimeMillis();
        if (_framerate > 0 && _framectrl > 0) {
            long nowtime90 = now * 90;
            if (_stampfilt == 0) {
                _stampfilt = nowtime90;
            }
            // nowtime90 is wall-clock milliseconds times 90. Frame n is accepted only once
            // nowtime90 has moved _frameintv * n past the first frame. With _framerate 12,
            // _frameintv is 90000/12 = 7500, so frame n needs n*7500 ticks.
            if ((nowtime90 - _stampfilt) < (_frameintv * _framecout)) {
                return -1;
            }
            _framecout++;
            // After _framerate*30 accepted frames the count and baseline reset, so the next frame
            // starts a new baseline. At 12 fps that is every 360 frames.
            if (_framecout == (_framerate * 30)) {
                _framecout = 0;
                _stampfilt = 0;
            }
        }
        mctrl.input(0x02, now, 0, data.length, data);
        return 0;
    }


    private long ttick = 0;


    /**
     * A single thread, so queued frame conversions run one at a time in submission order. After
     * destroy, execute throws RejectedExecutionException; ProcessScreenFrame catches that, but the
     * other submit paths do not.
     */
    private ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();

    /**
     * Waits up to 2000 ms for queued frames, then calls shutdownNow to interrupt what is left.
     */
    private void destroy() {

        destroyed = true;

        try {

            fixedThreadPool.shutdown();
            final long awaitTime = 2000L;
            if (!fixedThreadPool.awaitTermination(awaitTime, TimeUnit.MILLISECONDS)) {
                fixedThreadPool.shutdownNow();
            }
        } catch (InterruptedException e) {
            System.out.println(
                    "awaitTermination interrupted: " + e);

        }
    }

    private ErrListener errListener = null;

    // maps native room events to the codes passed on to the room callback
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Each message carries lparam, wparam and str in its Bundle. what 1 is remapped by
            // lparam, what 8 becomes a separate code, and any other value passes through
            // unchanged. The result then goes to roomEvent if one is set.
            int type = msg.what;
            Bundle b = msg.getData();

            int _lparam = b.getInt("lparam");
            int _wparam = b.getInt("wparam");

            String pszLiveData = b.getString("str");

            if (type == 1 && _lparam == 10) {

                if (aevent != null && pszLiveData.contains("speech")) {
                    // Takes the text after the first colon. Example: "speech:1" becomes
                    // {"speech":{"status":1}}. A string with "speech" but no colon would throw
                    // ArrayIndexOutOfBoundsException.
                    String status = pszLiveData.split("\\:")[1];
                    status = "{\"speech\":{\"status\":" + status + "}}";
                    aevent.OnAudioStatusInfo(10, type, _wparam, status);
                }

            }


            type = type == 1 ? 0x4e4e4f43 : msg.what;
            if (type == 8) {
                type = 0x5353454d;
            } else if (type == 0x4e4e4f43) {
                switch (_lparam) {
                    case 2:
                        // lparam 2 maps wparam -1 through 3 to sub-codes 0x0901 through 0x0905;
                        // other wparam values keep lparam at 2.
                        switch (_wparam) {
                            case -1:
                                type = 0x4e4e4f43;
                                _lparam = 0x0901;
                                break;
                            case 0:
                                type = 0x4e4e4f43;
                                _lparam = 0x0902;
                                break;
                            case 1:
                                _lparam = 0x0903;
                                type = 0x4e4e4f43;
                                break;
                            case 2:
                                _lparam = 0x0904;
                                type = 0x4e4e4f43;
                                break;
                            case 3:
                                type = 0x4e4e4f43;
                                _lparam = 0x0905;
                                break;
                            default:
                                break;

                        }
                        break;
                    case 32:
                        type = 0x00000020;
                        break;
                    case 33:
                        type = 0x00000021;
                        break;


                    case 17:
                        // A user leaving (17) is removed from person. A user joining (16) is
                        // added, and the current orientation labels are sent again with new IDR
                        // frames.
                        checkUSER(_wparam, 0);
                        type = 0X00000011;

                        break;
                    case 16:
                        checkUSER(_wparam, 1);
                        triggerSEI();
                        type = 0X00000010;
                        break;
                    case 6:
                        // Bitrate step events go to enHandler unless wparam is -100, and are
                        // reported with lparam set to the step.
                        if (_wparam != -100) {
                            enHandler.sendEmptyMessage(_wparam);
                        }

                        _lparam = _wparam;
                        type = 0X00000006;

                        break;
                    case 11:
                        type = 0X0000000b;
                        _lparam = 11;
                        break;
                    default:
                        break;

                }


            }


            if (roomEvent != null) {

                roomEvent.VCS_RoomeVent_Callback(type, _lparam, _wparam, pszLiveData);

            }

            return true;
        }
    };


    /**
     * The handler holds mCallback only weakly. This field keeps the strong reference, so events
     * keep flowing while this object is alive. It is created on the constructing thread's looper.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Set the first time the audio helper reports through telePhoneStatus2; before that,
     * setSpeakerOn stores its choice without touching the engine.
     */
    private boolean audioOK = false;

    private boolean destroyed = false;

    private boolean speakerOn=true;

    /**
     * Same behaviour as telePhoneStatus2, except that it does not set audioOK.
     */
    public MyAudioMangerHelper.telePhoneStatus telePhoneStatus = new MyAudioMangerHelper.telePhoneStatus() {
        @Override
        public void OnCtrlSpeaker(boolean silence) {
            if (!silence) {
                setSpeakerOn(speakerOn);
            } else {
                if (mctrl != null) {
                    mctrl.setopt(6, 0, 1, "silence");
                }
            }

        }


    };

    /**
     * This is the listener given to the audio helper. silence true sends "silence" 1. Otherwise
     * the stored speakerOn choice is applied again.
     */
    public MyAudioMangerHelper.telePhoneStatus telePhoneStatus2 = new MyAudioMangerHelper.telePhoneStatus() {

        @Override
        public void OnCtrlSpeaker(boolean silence) {

            audioOK = true;

            if (!silence) {
                setSpeakerOn(speakerOn);
            } else {
                if (mctrl != null) {
                    mctrl.setopt(6, 0, 1, "silence");
                }
            }
        }

    };

    private MyAudioMangerHelper myAudioMangerHelper=null;


    public void setSpeakerOn(boolean enable) {
        // The "silence" value is the inverse of enable: on sends 0 and off sends 1. The choice is
        // always stored, so a later helper report can apply it.
        speakerOn = enable;

        if (audioOK && mctrl != null) {
            mctrl.setopt(6, 0, enable ? 0 : 1, "silence");
        }

    }

    public boolean getHasbluetooth2() {
        if (myAudioMangerHelper != null) {
            return myAudioMangerHelper.getHasbluetooth();
        }
        return false;
    }

    public boolean getHasheadset2() {
        if (myAudioMangerHelper != null) {
            return myAudioMangerHelper.getHasheadset();
        }
        return false;
    }


    private IAudioModeListener kmodeListener = null;

    public void getCurrentMode2(IAudioModeListener modelistener) {
        kmodeListener = modelistener;
        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.getCurrentMode(kmodeListener);
        }
    }

    public void SwitchRouter2(int routeKey) {
        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.SwitchRouter(routeKey);
        }

    }


    public void setMYMaxBitrate(int bitrate) {
        mctrl.setopt(128, 0x000b, bitrate, "");
    }

    private String uploadType = "";


    /*----------------------------录屏编码----------------------------*/

    private boolean push = false;


    private MyEncoder ScreenEncoder = null;
    /**
     * Used only when the screen encoder is next created; changing them does not affect a running
     * encoder.
     */
    private int sbitrate = 1200000, sfps = 15;
    private int sw = 0, sh = 0;

    /**
     * Unlike the camera encoders, the screen encoder is started at once, on track 2, at sfps and
     * sbitrate.
     */
    private void initScreenEncoder(int w, int h) {

        if (ScreenEncoder != null) {
            destroyScreenEncoder();
        }

        if (ScreenEncoder == null) {
            ScreenEncoder = new MyEncoder(mContext, VcsBridgeUtil.this, mctrl);
            ScreenEncoder.initEncoder(w, h, sfps, sbitrate, 1, VcsBridgeUtil.this, false, 2);
            ScreenEncoder.createHwEncoder();

        }

    }

    private void destroyScreenEncoder() {
        if (ScreenEncoder != null) {
            ScreenEncoder.StopThread();
            ScreenEncoder.stophardcoder();
            ScreenEncoder = null;
        }
        ScreenEncoder = null;
    }

    public void myInterrupt() {
        // Resetting the stored size to 0 makes the next screen frame build a new buffer and
        // encoder.
        destroyScreenEncoder();
        sw = 0;
        sh = 0;
    }

    public void set_ScreenBitrate(int bitrate) {
        sbitrate = bitrate;
    }

    public void set_screenfps(int fps) {
        sfps = fps;
    }

    private byte[] syuv = null;


    private byte[] procSDATA(final byte[] data, final int width, final int height, final int dstWidth, final int dstHeight, final int mdegree, final boolean mirror, final int align) {
        // Converts into the shared syuv buffer and returns that same array on every call.
        if (mctrl != null) {

            mctrl.RGBAToYUV2Crop(data, syuv, width, height, dstWidth, dstHeight, mdegree, mirror, align, 0);

            return syuv;

        }
        return null;
    }

    public void ProcessScreenFrame(final byte[] data, final int width, final int height, final long nTimestamp, int mode, int degree, final int align) {

        if (data == null) {
            return;
        }


        int stridew = width;
        // Removes the alignment padding and rounds up to an even width. Example: width 1088 with
        // align 8 gives (1080+1)/2*2 = 1080; width 721 with align 0 gives 722.
        stridew = (stridew - align + 1) / 2 * 2;

        // A new size reallocates syuv and rebuilds the screen encoder before any conversion is
        // queued.
        if (stridew != sw || height != sh) {
            sw = stridew;
            sh = height;

            syuv = null;
            syuv = new byte[sw * sh * 3 / 2];
            Mylog.sendlog("init decoder ");
            destroyScreenEncoder();

            initScreenEncoder(sw, sh);
        }
        boolean mirror = false;
        try {
            // push and streamCtrl[2] are checked when the task runs, so a frame queued before
            // SDKExitRoom is not encoded afterwards.
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    byte[] fdata = procSDATA(data, width, height, sw, sh, 0, mirror, align);
                    if (fdata != null && push && streamCtrl[2] == 1) {

                        if (ScreenEncoder != null) {
                            ScreenEncoder.ProcessedYuvFrame(fdata, nTimestamp, 2);

                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Converts I420 to ARGB and saves it as JPEG on a new thread; failures are only logged.
     */
    public void mgenerateWarnPic(final byte[] data, final int ww, final int hh) {

        Thread pictureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap b = Bitmap.createBitmap(YUVToRGB.I420toARGB(data, ww, hh), ww, hh, Bitmap.Config.ARGB_8888);

                    saveBitmap(b);
                } catch (Exception ex) {
                    Mylog.sendlog("gg " + ex.getMessage());
                }

            }

        });
        pictureThread.start();


    }

    public void generateWarnPic(final byte[] data, final int ww, final int hh) {
        Thread pictureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // data must hold at least ww*hh*4 bytes; copyPixelsFromBuffer throws
                    // otherwise, and the exception is caught and logged.
                    Bitmap b = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);

                    b.copyPixelsFromBuffer(ByteBuffer.wrap(data));

                    saveBitmap(b);
                } catch (Exception ex) {
                    Mylog.sendlog("gg " + ex.getMessage());
                }

            }

        });
        pictureThread.start();
    }

    protected String getSD() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    public void saveBitmap(Bitmap b) {
        // Saves into a folder under external storage, creating it if needed. The file is named by
        // the current milliseconds and written as JPEG at quality 100.
        String tmpPath = getSD() + "/OpenGLDemo/photo/";
        File folderFile = new File(tmpPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        tmpPath += System.currentTimeMillis() + ".jpg";
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(tmpPath);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private VideoOrientationInfo videoOrientationInfo = null;

    private AudioStatusInfo aevent = null;

    public void setAudioStatuinfo(AudioStatusInfo aevent) {
        this.aevent = aevent;
    }

    public void getAudioStatuinfo() {

        if (mctrl != null) {
            // The engine call fills the engine's return string, which is read right after and
            // passed to aevent.
            mctrl.getopt(0x0005, 0x00, 0, "");
            String audioInfo = anylive.getReturnstr();

            if (aevent != null) {
                aevent.OnAudioStatusInfo(0x0022, 0x0005, 5, audioInfo);
            }
        }
    }

    public void setVideoOrientationInfo(VideoOrientationInfo listener) {

        videoOrientationInfo = listener;
    }


    public void setCameraId(int id) {
        cameraId = id;
    }

    public String AndroidID() {
        // Returns the device model string from Build.MODEL.
        return android.os.Build.MODEL;
    }

    private void callbackSEI(int trackId, int dwBusiness) {
        if (videoOrientationInfo != null) {
            videoOrientationInfo.OnVideoOrientationInfo(trackId, dwBusiness);
        }
    }

    public void set_SEI_label_for_track(int angle, int cid, boolean screen) {


        // Resetting the counter makes the second upload-status poll from now send the labels
        // again.
        SEI = 0;
        if (screen) {

            set_SEI_label(2, angle);

            EnScreenOrg = angle;

        } else {


            // The camera label is picked from one family for cid 0 and another for any other cid,
            // keyed by angle 0, 90, 180 or 270. Any other angle keeps DefaultLable.
            int cameraLabel = DefaultLable;
            if (cid == 0) {
                switch (angle) {
                    case 0:
                        cameraLabel = 0x434D4130;
                        break;
                    case 90:
                        cameraLabel = 0x434D4139;
                        break;
                    case 180:
                        cameraLabel = 0x434D4131;
                        break;
                    case 270:
                        cameraLabel = 0x434D4132;
                        break;
                }

            } else {
                switch (angle) {
                    case 0:
                        cameraLabel = 0x53454E30;
                        break;
                    case 90:
                        cameraLabel = 0x53454E39;
                        break;
                    case 180:
                        cameraLabel = 0x53454E31;
                        break;
                    case 270:
                        cameraLabel = 0x53454E32;
                        break;
                }
            }


            VideoPushOrg = cameraLabel;

            // With multiple tracks both the small (0) and main (1) tracks get the label, and then
            // both camera encoders are asked for an IDR frame.
            if (_multitracks) {

                set_SEI_label(0, cameraLabel);
                set_SEI_label(1, cameraLabel);

            } else {
                set_SEI_label(0, cameraLabel);
            }

            if (MainEncoder != null) {
                MainEncoder.getIDR();
            }
            if (MinEncoder != null) {
                MinEncoder.getIDR();
            }

        }

    }


    private void triggerSEI() {

        // A stored value of 0 means that label was never set, so it is skipped. IDR frames are
        // requested only when a camera label exists.
        if (EnScreenOrg != 0) {
            set_SEI_label(2, EnScreenOrg);
        }

        if (VideoPushOrg != 0) {
            if (_multitracks) {

                set_SEI_label(0, VideoPushOrg);
                set_SEI_label(1, VideoPushOrg);

            } else {
                set_SEI_label(0, VideoPushOrg);
            }

            if (MainEncoder != null) {
                MainEncoder.getIDR();
            }
            if (MinEncoder != null) {
                MinEncoder.getIDR();
            }
        }


    }


    private XbitrateListen Xm = null;

    public interface XbitrateListen {
        public void onXbit(int bit);
    }

    public void setXbitrateListen(XbitrateListen xm) {
        Xm = xm;
    }

    public void setDefaultLable(int lable) {
        DefaultLable = lable;
    }


    public void Inner_Update_SEI(int i) {
        changeMirror = false;
        // Maps display rotation and camera i to an angle and mirror flag. Rotation 0 gives 270 for
        // i 1, or 90 mirrored otherwise. Rotation 90 gives 0. Rotation 180 gives 90 mirrored for i
        // 1, or 270 otherwise. Rotation 270 gives 180. The result is sent as a cid 0 camera label.
        int angle = 270;
        int screen = getDeviceRotation();
        boolean x = i == 1;


        switch (screen) {
            case 0:
                if (!x) {

                    changeMirror = true;

                    angle = 90;
                }

                break;
            case 90:
                angle = 0;
                break;

            case 180:
                if (x) {

                    changeMirror = true;

                    angle = 90;
                }
                break;

            case 270:
                angle = 180;
                break;

            default:
                angle = 0;
                break;
        }
        set_SEI_label_for_track(angle, 0, false);
        Mylog.sendlog("SEI nagle==" + angle + " screen " + screen);
    }


    private int getDeviceRotation() {

        // mContext must be an Activity; the cast throws ClassCastException otherwise.
        Activity act = (Activity) mContext;

        int screen = act.getWindowManager().getDefaultDisplay().getRotation();
        int deviceRotation = 0;


        switch (screen) {
            case Surface.ROTATION_0://screen vertical
                deviceRotation = 0;
                break;
            case Surface.ROTATION_90://screen horizontal
                deviceRotation = 90;
                break;
            case Surface.ROTATION_180://screen reverse vertical
                deviceRotation = 180;
                break;
            case Surface.ROTATION_270://screen reverse horizontal
                deviceRotation = 270;
                break;
        }


        if (mContext != null && deviceRotation == 0) {
            // rotation 0 with a landscape configuration is treated as 90
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                deviceRotation = 90;
            }
        }

        return deviceRotation;

    }

    final long waitTime = 8000;
    final long awaitTime = waitTime / 4;

    /**
     * Send flags: index 0 is the small stream on track 0, 1 the main stream with multiple tracks,
     * 2 the screen stream; 1 means send.
     */
    private int[] streamCtrl = new int[]{1, 1, 1};

    public void  SendVideoStream(int stream){
        // Only 0 to 7 is applied; other values leave the flags but are still logged. Example: 5
        // (binary 101) gives {1,0,1}, so the small and screen streams send and the track 1 main
        // stream stops.
        if(stream>=0&&stream<=7){
            setStreamFlags(stream);
        }
        for(int i=0;i<3;i++){
            Mylog.sendlog("send stream status::"+streamCtrl[i]);
        }
    }


    // writes the low three bits of the value into streamCtrl
    private void setStreamFlags(int streams) {

        for(int i=0;i<3;i++){
            // Bit i of streams becomes flag i; higher bits are ignored.
            streamCtrl[i]=(streams>>i)&1;
        }

    }


    public void MCUDefaultTrack(int pid){
        if(mctrl!=null){
            mctrl.setopt(0x0006,0x00,pid,"deftrack");
        }
    }

    /**
     * Holds its callback weakly, so messages are silently dropped once the callback has been
     * garbage collected.
     */
    public static class WeakRefHandler extends Handler {
        private WeakReference<Handler.Callback> mWeakReference;

        public WeakRefHandler(Handler.Callback callback) {
            mWeakReference = new WeakReference<Handler.Callback>(callback);
        }

        public WeakRefHandler(Handler.Callback callback, Looper looper) {
            super(looper);
            mWeakReference = new WeakReference<Handler.Callback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                mWeakReference.get().handleMessage(msg);
            }
        }
    }
}
