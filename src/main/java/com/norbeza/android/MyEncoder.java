/*
 * Wraps an Android MediaCodec hardware encoder for "video/avc": it takes the first AVC encoder in
 * the codec list and the first of three YUV420 color formats that encoder lists, then creates,
 * configures and starts it. Raw frames enter through ProcessedYuvFrame, which rate-limits them
 * with shouldDrop. onProcessedYuvFrame converts them for semi-planar formats, and offerEncoder
 * queues each one and drains the ready output into the EncoderFrame callback, with the cached SPS
 * and PPS pushed ahead of key frames. Call initEncoder first to store size, frame rate and
 * bitrate, then createHwEncoder to build the codec from those values. Bitrate changes go through
 * resetEncoder, which adjusts the running codec on KitKat and later and otherwise stops it for
 * rebuilding.
 */
package com.norbeza.android;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Holds at most one codec at a time in vencoder, which is null before createHwEncoder, after a
 * failed start and after stophardcoder.
 */
public class MyEncoder {
	/**
	 * Wait per output poll in deliverEncodedImage, in microseconds: 100000 is 100 ms.
	 */
	private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 100000;
	private anylive mctrl = null;
	private final String TAG = "MyEncoder";
	private int bitrate, fps, _keyframes = 3;
	private EncoderFrame encoderFrameCb;
	private int tempYuvSize = 0;
	public static final String VCODEC = "video/avc";
	byte[] data_out = null;
	byte[] configbyte = null;
	private long firstFrame = 0;
	private long timeStamp = 0;
	/**
	 * currentBitrate and currentFps are what AvcEncoder writes into the MediaFormat; initEncoder
	 * sets both, and resetEncoder changes them before KitKat.
	 */
	private int outwidth = 320, outheight = 240, currentBitrate = 0x000A0000;
	private int _vbitrate = 0x000A0000;
	/**
	 * Reference bitrate that xbirate_update scales down from; initBit keeps the initEncoder value
	 * so setBitrate(0) can restore it.
	 */
	private int srcBit = 0x000A0000;
	private int currentFps = 25;
	/**
	 * Set by createHwEncoder from chooseVideoEncoder, 0 when no usable format was found;
	 * onProcessedYuvFrame picks its conversion by it.
	 */
	private int mVideoColorFormat;
	private boolean hwopen = false;
	private boolean inithw = true;
	private Context mContext;
	private boolean useThread = false;
	private static int yuvqueuesize = 10;
	/**
	 * Static, so every instance shares one queue of at most 10 frames; putYUVData evicts the
	 * oldest to make room.
	 */
	private static ArrayBlockingQueue<byte[]> YUVQueue = new ArrayBlockingQueue<byte[]>(yuvqueuesize);
	private long videoOutFrameIntervals = 0;
	private int mask = 0;
	private Thread outputThread;

	public void setMask(int mask) {
		this.mask = mask;
	}

	/**
	 * The frame callback is not set here; initEncoder assigns it.
	 */
	public MyEncoder(Context context, EncoderFrame EF, anylive ctrl) {
		this.mContext = context;
		this.mctrl = ctrl;
		findEncoder();
	}

	protected MediaCodec vencoder;
	protected MediaCodec.BufferInfo vebi = new MediaCodec.BufferInfo();
	private int initBit;
	private int track = 1;
	private boolean isRuning = false;

	public void myresetEncoder(int bitrate, int fps) {
	}

	long startTime;

	/**
	 * Only stores settings and resets the rate-limit state; no codec is made until
	 * createHwEncoder, which reads outwidth, outheight, currentBitrate and currentFps.
	 */
	public void initEncoder(int width, int height, int fps_rate, int bitrate_rate, int key_frame, EncoderFrame EF,
			boolean useThread, int mtrack) {
		this.fps = fps_rate;
		this.bitrate = bitrate_rate;
		this.currentBitrate = bitrate_rate;
		this.srcBit = bitrate_rate;
		this.initBit = srcBit;
		currentFps = fps_rate;
		_keyframes = key_frame;
		this.outheight = height;
		this.outwidth = width;
		this.encoderFrameCb = EF;
		this.useThread = useThread;
		isRuning = true;
		track = mtrack;
		frameCount = 0;
		startPts = System.currentTimeMillis();
		videoOutFrameIntervals = 0;
		// Minimum gap in ms for dropFrame, with 4 fps of slack: at 25 fps it is 1000 / 29 = 34 ms.
		// setMaxFrameRate(25) below gives shouldDrop a 40000 µs interval.
		diff = 1000 / (this.fps + 4);
		this.setMaxFrameRate(fps_rate * 1.0f);
		Mylog.sendlog(
				"init encoder " + width + " x " + height + " info:: fps::" + fps + " bitrate::" + bitrate + " keyframe::"
						+ key_frame);
	}

	private int myframes = 0;
	private long mystartTime = 0;
	private float mykfps = 0;

	/**
	 * Counts frames over windows of just over one second; 31 frames in 1.24 s give mykfps = 25.0,
	 * then the window restarts at the current time.
	 */
	private void getfps() {
		myframes++;
		long currT = System.currentTimeMillis();
		if (mystartTime == 0) {
			mystartTime = currT;
		}
		if ((currT - mystartTime) > 1000) {
			float temp = (currT - mystartTime) / 1000.0f;
			mykfps = (myframes / temp);
			mystartTime = currT;
			myframes = 0;
		}

	}

	private long TstartTime = 0;
	private long cutime = 0;

	/**
	 * Returns false only when there is no codec or no data; true does not mean the frame was
	 * queued, since offerEncoder may find no free input buffer, and a color format of 0 matches no
	 * branch and queues nothing.
	 */
	public boolean onProcessedYuvFrame(byte[] data, long stamp, int track) {
		if(vencoder==null){
			return false;
		}
		if (data == null) {
			return false;
		}
		// The scratch buffer is reallocated whenever the frame size changes, so it always matches
		// data.length.
		if (tempYuvSize != data.length) {
			data_out = null;
			tempYuvSize = data.length;
			data_out = new byte[data.length];
		}
		if (data_out == null) {
			return false;
		}
		if (mVideoColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
			// If the conversion reports failure with a negative value, the unconverted frame is
			// queued instead.
			if (anylive.yuvI420ToNV12(data, data_out, outwidth, outheight) < 0) {
				offerEncoder(data, stamp, track);
			} else {
				offerEncoder(data_out, stamp, track);
			}
		}

		if (mVideoColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
			if (anylive.yuvI420ToNV21(data, data_out, outwidth, outheight) < 0) {
				offerEncoder(data, stamp, track);
			} else {
				offerEncoder(data_out, stamp, track);
			}
		}

		// Planar input goes to the codec as it is, without using data_out.
		if (mVideoColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
			offerEncoder(data, stamp, track);
		}

		return true;
	}

	/**
	 * Width and height come from the arguments, but bitrate and frame rate come from
	 * currentBitrate and currentFps. vencoder and vmci must already be set by createHwEncoder; the
	 * key frame interval is fixed at 1 second.
	 */
	public void AvcEncoder(int width, int height, int bit_rate, int frame_rate) {
		firstFrame = 0;
		Mylog.sendlog(
				"AvcEncoder-----" + outwidth + " " + outheight + " " + currentBitrate + " " + currentFps);
		MediaFormat format = MediaFormat.createVideoFormat(VCODEC, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mVideoColorFormat);
		format.setInteger(MediaFormat.KEY_BIT_RATE, currentBitrate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, currentFps);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		format.setInteger(MediaFormat.KEY_QUALITY, 100);
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
		format.setInteger(MediaFormat.KEY_COMPLEXITY, 0x02);

		vmci.getCapabilitiesForType(VCODEC);
		// configure must precede start. A failure in start is logged, and the codec is released
		// and vencoder cleared.
		vencoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		try {
			vencoder.start();
		} catch (Exception e) {
			Log.e("kkp", "start encoder Error::" + e.toString());
			vencoder.release();
			vencoder = null;
		}finally{
			if(vencoder==null){
				Log.e("kkp", "start encoder Error::");
			}
		}

		mPrevFrameCount = 0L;
		mStartPreviewMsec = System.currentTimeMillis();
		mPresentTimeUs = System.nanoTime() / 1000;
	}

	private long mPrevFrameCount;
	private long mStartPreviewMsec;
	private long mPresentTimeUs;
	private long startPts;
	private long diff;

	/**
	 * The first call only records the time and keeps the frame. After that a frame is dropped when
	 * under diff ms have passed since the last kept one: with diff 34, frames at 0, 20 and 40 ms
	 * are kept, dropped and kept.
	 */
	private boolean dropFrame() {
		if (videoOutFrameIntervals == 0) {
			startPts = System.currentTimeMillis();
			videoOutFrameIntervals++;
			return false;
		}
		boolean ret = true;
		long t = System.currentTimeMillis();
		long temp = t - startPts;
		if (temp == 0 || temp >= diff) {
			ret = false;
		}
		if (!ret) {
			startPts = t;
			videoOutFrameIntervals++;
			// Wraps after fps * 60 kept frames, 1500 at 25 fps, so the next call takes the
			// first-call path again.
			if (videoOutFrameIntervals >= fps * 60) {
				videoOutFrameIntervals = 0;
			}
		}
		return ret;
	}

	long mDesiredMinTimeUs = -1;
	long mMinIntervalUs = 0;

	/**
	 * 1e6 / fps gives the interval in µs, 40000 at 25 fps; a non-positive rate is logged and
	 * leaves the old interval in place.
	 */
	private boolean setMaxFrameRate(float fps) {
		if (fps <= 0) {
			Mylog.sendlogD("framerate should be positive but got " + fps);
			return false;
		}
		mMinIntervalUs = (long) (1e6f / fps);
		return true;
	}

	private final int kMaxJitterUs = 2000;

	/**
	 * Keeps a deadline for the next frame and drops frames more than 2000 µs early. With a 40000
	 * interval: t=0 sets the deadline to 40000; t=30000 is below 38000 and dropped; t=39000 moves
	 * it by (39000-40000+2000)/40000+1 = 1 interval to 80000; t=125000 moves it by 47000/40000+1 =
	 * 2 intervals to 160000.
	 */
	private boolean shouldDrop(long timeUs) {

		if (mMinIntervalUs <= 0) {
			return false;
		}
		if (mDesiredMinTimeUs < 0) {
			mDesiredMinTimeUs = (timeUs + mMinIntervalUs);
			return false;
		} else if (timeUs < (mDesiredMinTimeUs - kMaxJitterUs)) {
			return true;
		} else {
			mDesiredMinTimeUs += ((((timeUs) - mDesiredMinTimeUs + kMaxJitterUs) / mMinIntervalUs) + 1) * mMinIntervalUs;
			return false;
		}
	}

	/**
	 * Two lowercase hex digits per byte, stopping after index 21, so at most 22 bytes and 44
	 * characters.
	 */
	public String byteToHex(byte[] b) {
		StringBuffer result = new StringBuffer();
		int max = b.length;
		for (int j = 0; j < max; j++) {
			String h = Integer.toHexString(b[j] & 0xFF);
			if (h.length() == 1) {
				result.append("0" + h);
			} else {
				result.append(h);
			}
			if (j > 20) {
				break;
			}
		}
		return result.toString();
	}

	long frameCount;
	private long count = 1;
	final int TIMEOUT_USEC = 10000; // 10[msec]

	/**
	 * Returns 0 when the frame was queued or when any Throwable was caught, and -1 for null input,
	 * no codec, or no free input buffer within 1 ms.
	 */
	private int offerEncoder(byte[] input, long stamp, int track) {
		if (input == null) {
			return -1;
		}
		MediaCodec codec = vencoder;
		if (codec == null) {
			return -1;
		}
		synchronized (codec) {
			try {
				ByteBuffer[] inputBuffers = null;
				ByteBuffer[] outputBuffers = null;
				// Set once from the first frame; later frames leave them unchanged.
				if (TstartTime == 0) {
					TstartTime = stamp;
					cutime = System.currentTimeMillis();
				}
				inputBuffers = vencoder.getInputBuffers();
				outputBuffers = vencoder.getOutputBuffers();
				// Waits at most 1 ms for an input buffer. If none is free, the frame is not
				// queued, pending output is still drained, and -1 is returned.
				int inputBufIndex = vencoder.dequeueInputBuffer(1000);
				{
					if (inputBufIndex >= 0) {
						ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
						inputBuffer.clear();
						inputBuffer.put(input);
						// stamp becomes the codec's presentation time in µs; the output loop
						// divides it by 1000 to get ms.
						vencoder.queueInputBuffer(inputBufIndex, 0, input.length, stamp, 0);
						frameCount++;
						long t = System.currentTimeMillis();
						// Requests a key frame once 2000 ms pass without one; timeStamp also
						// resets on each key frame output, so a steady key frame every second
						// means no requests.
						if (t - timeStamp >= 2000) {
							timeStamp = t;
							getIDR();
						}
					}
					MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
					int outputBufferIndex = vencoder.dequeueOutputBuffer(bufferInfo, 1000);
					// The codec reports its parameter sets once, through a format change; csd-0
					// and csd-1 are cached as sps and pps for the key frame prefix below.
					if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						ByteBuffer csd0 = vencoder.getOutputFormat().getByteBuffer("csd-0");
						sps = new byte[csd0.remaining()];
						csd0.get(sps, 0, sps.length);
						ByteBuffer csd1 = vencoder.getOutputFormat().getByteBuffer("csd-1");
						pps = new byte[csd1.remaining()];
						csd1.get(pps, 0, pps.length);
					}
					// Drains every ready buffer, polling up to 1 ms after each, so output from
					// earlier frames is sent even when this frame was not queued.
					while (outputBufferIndex >= 0) {
						ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
						byte[] data = new byte[bufferInfo.size];
						outputBuffer.get(data);
						boolean isKeyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
						long ts = bufferInfo.presentationTimeUs / 1000;
						if (isKeyFrame) {
							timeStamp = System.currentTimeMillis();
							// key frames are preceded by the SPS and PPS
							if (encoderFrameCb != null) {
								encoderFrameCb.pushFrame(ts, track, sps);
								encoderFrameCb.pushFrame(ts, track, pps);
							}
						}
						if (encoderFrameCb != null) {
							encoderFrameCb.pushFrame(ts, track, data);
						}
						vencoder.releaseOutputBuffer(outputBufferIndex, false);
						outputBufferIndex = vencoder.dequeueOutputBuffer(bufferInfo, 1000);
					}
					if (inputBufIndex >= 0) {
						return 0;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
				return 0;
			}
		}

		return -1;
	}

	private byte[] pps;
	private byte[] sps;
	private volatile boolean running = false;

	/**
	 * Locks on this, not on the codec. On KitKat and later only the bitrate is applied to the
	 * running codec and fps is just logged; earlier versions store both, stop the codec and set
	 * inithw, so a later createHwEncoder builds it with the new values.
	 */
	private void resetEncoder(int bitrate, int fps) {
		synchronized (this) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (vencoder == null) {
					return;
				}
				if (vencoder != null) {
					Bundle params = new Bundle();
					params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
					// A bitrate equal to a quarter of _vbitrate only selects the other log
					// message; the parameter sent is the same.
					if (bitrate != (_vbitrate / 4)) {
						Mylog.sendlog("[ track "+track+"  current birate======" + bitrate / 1024 + " kbs fps ===" + fps + " ]");
					} else {
						Mylog.sendlog("[ track "+track+"  current birate======" + bitrate / 1024 + " kbs fps自适应 最大保证图像质量 ]");
					}
					vencoder.setParameters(params);
				}
			} else {
				currentBitrate = bitrate;
				currentFps = fps;
				if (bitrate != (srcBit/4)) {
					Mylog.sendlog("[ track "+track+"  current birate=====" + bitrate / 1024 + " kbs fps ===" + fps + " ]");
				} else {
					Mylog.sendlog("[ track "+track+"  current birate===" + bitrate / 1024 + " kbs fps自适应 最大保证图像质量 ]");
				}
				stophardcoder();
				inithw = true;
			}
		}
	}

	/**
	 * -2 and -3 use a quarter of srcBit, -1 half, both floored at 128000; 0 restores srcBit and
	 * other values do nothing. With srcBit 2000000, -2 gives 500000; with srcBit 400000 it gives
	 * 100000, raised to 128000.
	 */
	public void xbirate_update(int arg) {
		switch (arg) {
		case -3:
		case -2:
			int mybitrate = (srcBit ) / 4;
			if (mybitrate <= (128 * 1000)) {
				mybitrate = (128 * 1000);
			}
			resetEncoder(mybitrate, fps);
			break;
		case -1:
			int mybitrate2 = (srcBit ) / 2;
			if (mybitrate2 <= (128 * 1000)) {
				mybitrate2 = (128 * 1000);
			}
			resetEncoder(mybitrate2, fps);
			break;
		case 0:
			resetEncoder(srcBit, fps);
			break;
		default:
			break;
		}
	}

	public void mpresetEncoder(int bitrate, int frameRate) {
		resetEncoder(bitrate, frameRate);
	}

	/**
	 * 0 restores srcBit to initBit without touching the codec; a new nonzero value is applied at
	 * once through xbirate_update(0), and a repeat of the current value does nothing.
	 */
	public void setBitrate(int biterate) {
		if (biterate == 0) {
			srcBit = initBit;
		} else {
			if (srcBit != biterate) {
				srcBit = biterate;
				xbirate_update(0);
			}
		}
	}

	/**
	 * Picks the encoder and color format, stops any existing codec, then creates and starts a new
	 * one. Returns false when no usable format was found, when creation throws, or when start
	 * failed and AvcEncoder cleared vencoder.
	 */
	public boolean createHwEncoder() {
		startTime = System.nanoTime();
		timeStamp = startTime / 1000;

		mVideoColorFormat = chooseVideoEncoder();
		String colorName = "error";
		if (mVideoColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
			colorName = "COLOR_FormatYUV420Planar";
		}
		if (mVideoColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
			colorName = "COLOR_FormatYUV420SemiPlanar";
		}
		if (mVideoColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
			colorName = "COLOR_FormatYUV420PackedSemiPlanar";
		}
		String outColorName = colorName;
		// A format of 0 from chooseVideoEncoder, meaning no AVC encoder or none of the three
		// formats, lands here.
		if (mVideoColorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar && mVideoColorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar && mVideoColorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
			Mylog.sendlog("无法开启硬件编码");
			// Encoders are created on frame threads, which have no Looper for a toast.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "不支持硬件编码", Toast.LENGTH_SHORT).show();
				}
			});
			return false;
		}
		stophardcoder();
		try {
			anylive.printTrace("current encoder:: [ " + vmci.getName() + " ]");
			vencoder = MediaCodec.createByCodecName(vmci.getName());
		} catch (IOException e) {
			Log.e(TAG, "create vencoder failed.");
			e.printStackTrace();
			return false;
		}
		Mylog.sendlog("Encoder info " + " size::" + outwidth + " x " + outheight + "  bitrate:: " + currentBitrate
				+ " fps:: " + currentFps + " encoder name::" + vmci.getName() + " encoder COLOR::" + outColorName);
		AvcEncoder(outwidth, outheight, currentBitrate, currentFps);
		return vencoder != null;
	}

	/**
	 * With no codec it only clears the run flags; isRuning ending also stops StartEncoderThread's
	 * loop.
	 */
	public void stophardcoder() {
		isRuning = false;
		running = false;
		if (vencoder != null) {
			vencoder.stop();
			vencoder.release();
			vencoder = null;
		}
		outputThread = null;
	}

	protected MediaCodecInfo vmci;

	/**
	 * Scans encoders in codec-list order for one whose types include "video/avc"; a null name
	 * returns the first such encoder, otherwise its name must contain "video/avc". Returns null if
	 * none matches.
	 */
	private MediaCodecInfo chooseVideoEncoder(String name) {
		int nbCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < nbCodecs; i++) {
			MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
			if (!mci.isEncoder()) {
				continue;
			}

			String[] types = mci.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				if (types[j].equalsIgnoreCase(VCODEC)) {
					if (name == null)
						return mci;
					if (mci.getName().contains(VCODEC)) {
						anylive.printTrace("current encoder ::" + mci.getName());
						return mci;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Also sets vmci, which createHwEncoder and AvcEncoder use. The first listed format among the
	 * three YUV420 kinds wins, so the encoder's own order decides; 0 means none.
	 */
	private int chooseVideoEncoder() {
		vmci = chooseVideoEncoder(null);
		if (vmci == null) {
			return 0;
		}
		MediaCodecInfo.CodecCapabilities cc = vmci.getCapabilitiesForType(VCODEC);
		int matchedColorFormat = 0;
		for (int i = 0; i < cc.colorFormats.length; i++) {
			int cf = cc.colorFormats[i];
			Log.i(TAG, String.format("vencoder %s supports color fomart 0x%x(%d)", vmci.getName(), cf, cf));

			if (cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar || cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar || cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
				matchedColorFormat = cf;
				break;
			}
		}
		for (int i = 0; i < cc.profileLevels.length; i++) {
			MediaCodecInfo.CodecProfileLevel pl = cc.profileLevels[i];
		}
		return matchedColorFormat;
	}

	public void getCodecInfo() {
		int nbCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < nbCodecs; i++) {
			MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
			if (!mci.isEncoder()) {
				continue;
			}
			String[] types = mci.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				MediaCodecInfo.CodecCapabilities codecc = mci.getCapabilitiesForType(types[j]);
				int cnt = codecc.colorFormats.length;
				for (int k = 0; k < cnt; k++) {
					int cf = codecc.colorFormats[k];
				}
			}

		}
	}

	/**
	 * Copies Y, then interleaves the two chroma planes. For 4x2, ys=8 and us=10, so dst[8..11] =
	 * src[8], src[10], src[9], src[11].
	 */
	private void yuv420pTo420sp(byte[] src, byte[] dst, int w, int h) {
		if (src == null || dst == null) {
			return;
		}
		int ys = w * h;
		int us = w * h + w * h / 4;// NV12 interleaves the two chroma planes after Y
		System.arraycopy(src, 0, dst, 0, ys);
		for (int i = 0; i < ys / 4; i++) {
			dst[ys + 2 * i] = src[ys + i];
			dst[ys + 2 * i + 1] = src[us + i];
		}
	}

	private static byte[] YV12toYUV420PackedSemiPlanar(final byte[] input, final byte[] output, final int width,
			final int height) {
		/*
		 * COLOR_TI_FormatYUV420PackedSemiPlanar is NV12 We convert by putting the
		 * corresponding U and V bytes together (interleaved).
		 */
		final int frameSize = width * height;
		final int qFrameSize = frameSize / 4;

		System.arraycopy(input, 0, output, 0, frameSize); // Y

		// For 4x4, frameSize=16 and qFrameSize=4: output[16] takes input[20], the start of the
		// second chroma plane, and output[17] takes input[16].
		for (int i = 0; i < qFrameSize; i++) {
			output[frameSize + i * 2] = input[frameSize + i + qFrameSize]; // Cb (U)
			output[frameSize + i * 2 + 1] = input[frameSize + i]; // Cr (V)
		}
		return output;
	}

	private static byte[] YV12toYUV420PackedPlanar(final byte[] input, final byte[] output, final int width,
			final int height) {
		/*
		 * COLOR_TI_FormatYUV420PackedPlanar is IYUV
		 */

		final int frameSize = width * height;
		final int qFrameSize = frameSize / 4;

		System.arraycopy(input, 0, output, 0, frameSize); // Y
		System.arraycopy(input, frameSize, output, frameSize + qFrameSize, qFrameSize); // Cr (V)
		System.arraycopy(input, frameSize + qFrameSize, output, frameSize, qFrameSize); // Cb (U)

		return output;
	}

	/**
	 * Swaps the two chroma planes; both arrays must hold at least width * height * 3 / 2 bytes.
	 */
	private void swapYV12toI420(byte[] yv12bytes, byte[] i420bytes, int width, int height) {
		System.arraycopy(yv12bytes, 0, i420bytes, 0, width * height);
		System.arraycopy(yv12bytes, width * height + width * height / 4, i420bytes, width * height, width * height / 4);
		System.arraycopy(yv12bytes, width * height, i420bytes, width * height + width * height / 4, width * height / 4);
	}

	public void StopThread() {
		isRuning = false;
	}

	/**
	 * Encodes queued frames with stamps of count * 1000000 / 25, so 40000 µs steps: count 1 gives
	 * 40000, count 2 gives 80000. Each pass sleeps 40 ms, plus 500 ms while no frame has been
	 * taken yet; it ends when isRuning is cleared.
	 */
	private void StartEncoderThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isRuning = true;
				byte[] input = null;
				while (isRuning) {
					if (YUVQueue.size() > 0) {
						input = YUVQueue.poll();
					}
					if (input != null) {
						long pts = count * 1000000 / 25;
						onProcessedYuvFrame(input, pts, track);
						count++;
					} else {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void ProcessedYuvFrame(byte[] data, long stamp, int track) {
		// useThread is cleared first, so frames never go through the queue here.
		useThread = false;
		if (useThread) {
			putYUVData(data);
		} else {
			// Frames inside the shouldDrop interval are discarded before any conversion.
			if (shouldDrop(stamp)) {
				return;
			}
			onProcessedYuvFrame(data, stamp, track);
		}
	}

	/**
	 * With mask 0 the oldest of 10 queued frames is evicted before adding; any other mask value
	 * discards the frame.
	 */
	private void putYUVData(byte[] buffer) {
		if (mask == 0) {
			if (YUVQueue.size() >= yuvqueuesize) {
				YUVQueue.poll();
			}
			YUVQueue.add(buffer);
		}
	}

	/**
	 * Applies the bitrate directly and leaves srcBit unchanged, so a later xbirate_update scales
	 * from the old reference.
	 */
	public void setXbi(int xbi) {
		resetEncoder(xbi, fps);
	}

	/**
	 * stop and release each have their own try, so release still runs if stop throws; vencoder is
	 * not cleared here.
	 */
	private void releaseCodecOnOutputThread() {

		if (vencoder != null) {
			try {
				vencoder.stop();
			} catch (Exception e) {
				Mylog.sendlog("Media encoder stop failed::" + e);
			}
			try {
				vencoder.release();
			} catch (Exception e) {
				Mylog.sendlog("Media encoder release failed::" + e);
			}
		}
	}

	/**
	 * Polls output while running stays true, then stops and releases the codec on this same
	 * thread; stophardcoder is what clears running.
	 */
	private Thread createOutputThread() {
		return new Thread() {
			@Override
			public void run() {
				while (running) {
					deliverEncodedImage();
				}
				releaseCodecOnOutputThread();
			}
		};
	}

	private void pushFrame(int presentationTimeMs, int track, byte[] array) {
		if (encoderFrameCb != null) {
			encoderFrameCb.pushFrame(presentationTimeMs, track, array);
		}
	}

	/**
	 * Waits up to 100 ms; any negative index, a timeout or an info code, returns at once. Unlike
	 * offerEncoder it sends no SPS or PPS and truncates the time to int milliseconds.
	 */
	private void deliverEncodedImage() {
		try {
			ByteBuffer[] outputBuffers = vencoder.getOutputBuffers();
			int index = vencoder.dequeueOutputBuffer(vebi, DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US);
			if (index < 0) {
				return;
			}
			ByteBuffer outputBuffer = outputBuffers[index];
			byte[] data = new byte[vebi.size];
			outputBuffer.get(data);
			long presentationTimeUs = vebi.presentationTimeUs;
			int presentationTimeMs = (int) (presentationTimeUs / 1000);
			pushFrame(presentationTimeMs, track, data);
			vencoder.releaseOutputBuffer(index, false);
		} catch (IllegalStateException e) {
			// the codec is no longer in the executing state
		}
	}

	/**
	 * Only Android M and later send the sync-frame request; earlier versions just log. Exceptions
	 * are printed, not thrown.
	 */
	public void getIDR() {
		try {
			if (vencoder != null) {
				Mylog.sendlogI("request IDR ");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Bundle params = new Bundle();
					params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
					vencoder.setParameters(params);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findEncoder() {
	}
}
