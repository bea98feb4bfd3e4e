/*
 * Keeps a socket session to a whiteboard room server alive from a background runner thread. open
 * stores the parameters, creates a single-thread writer and starts the runner, which wakes once a
 * second. When not connected, the runner reports DISCONNECT, reconnects, queues an enter request
 * and starts a receiver thread; when connected, it queues a heartbeat every fifth pass. The
 * receiver cuts complete packets out of a ring buffer and hands them to the listener, and each
 * delivered packet refreshes updateTime, so six silent seconds make the runner rebuild the
 * connection. The flags, streams, buffer and timestamp are shared across these threads.
 */
package com.pellalio.vcs.board.network;

import android.os.SystemClock;

import com.pellalio.vcs.board.DrawConnectCallback;
import com.pellalio.vcs.board.DrawConnectEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EwbClient {
    /**
     * 最大的buffer尺寸(2M)
     */
    private static final int MAX_SIZE = 2 * 1024 * 1024;

    public OpenModel openModel;

    //当前状态
    private boolean active = false;
    /**
     * Set by connect and cleared by close, by the timeout check or by an ending receiver; whenever
     * it is false, the runner reconnects on its next pass.
     */
    private boolean connected = false;

    //环形内存缓冲区
    private RingBuffer buffer = new RingBuffer(MAX_SIZE);

    private EwbClientEvent event;

    private Thread threadRunner;
    private Thread threadReceiver;
    private Socket socket;
    private InputStream inStream;
    private OutputStream outStream;

    private ExecutorService singleThreadExecutor;
    /**
     * Time of the last sign of life, moved forward by update; isTimeout compares it with the 6000
     * ms limit.
     */
    long updateTime = System.currentTimeMillis();

    public void setEvent(EwbClientEvent event) {
        this.event = event;
    }

    /**
     * 打开连接
     */
    public void open(OpenModel openModel) {
        this.openModel = openModel;
        active = true;
        // The runner's enter request is handed to this writer, so it exists first.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        threadRunner = new Thread(runner);
        threadRunner.start();

    }

    /**
     * 关闭连接
     */
    public void close() {
        active = false;
        connected = false;

        try {
            if (inStream != null) {
                inStream.close();
                inStream = null;
            }

            if (outStream != null) {
                outStream.close();
                outStream = null;
            }

            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (singleThreadExecutor != null) {
            // Drops any writes still queued. Closing the socket above also unblocks the receiver's
            // read so it can exit, and the runner leaves its loop after its current sleep.
            singleThreadExecutor.shutdownNow();
        }
    }

    public void send(Ewb.Command command, byte[] data) throws IOException {
        send(new Packet(command, data));
    }

    public void send(final Packet packet) {
        // Nothing is queued before the first connect has opened the stream, or after close has
        // cleared it.
        if (outStream == null) return;

        if (!singleThreadExecutor.isShutdown()) {
            // Every write runs on the one executor thread, so packets reach the socket whole and
            // in the order they were sent. The task reads outStream only when it runs, so it
            // writes to whichever stream is current at that time.
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        outStream.write(packet.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private int count = 0;

    private Runnable runner = new Runnable() {
        public void run() {
            int loopCount = 0;
            while (active) {

                // Six seconds without update mark the link lost. update then restarts the timer,
                // so a reconnected socket gets a full six seconds before it can time out again.
                if (isTimeout()) {
                    connected = false;
                    update();
                }

                // While disconnected, the DISCONNECT report repeats on each one-second pass until
                // a connect succeeds; a failed connect is simply retried on the next pass.
                if (connected == false) {
                    if (drawConnectCallback != null) {
                        drawConnectCallback.drawConnectEvent(DrawConnectEvent.DISCONNECT);
                        connectStatus = DrawConnectEvent.DISCONNECT;
                    }
                    if (connect()) {
                        // enter returns true as soon as its request is queued on the writer, so
                        // the receiver starts without waiting for any reply.
                        if (enter()) {
                            //开始侦听socket接收数据
                            threadReceiver = new Thread(receiver);
                            threadReceiver.start();
                        }
                    }
                } else {
                    // loopCount reaches 5 on every fifth pass, so with the one-second sleep a
                    // heartbeat is queued about every 5 s, inside the 6 s timeout; only a packet
                    // coming back moves the timer.
                    if (loopCount >= 5) {
                        heartbeat();
                        loopCount = 0;
                    }
                }
                loopCount++;

                SystemClock.sleep(1000);
            }
        }
    };

    /**
     * 连接到target的服务器
     *
     * @return 是否连接成功
     */
    private boolean connect() {

        // Closing the old streams and socket first also ends the previous receiver's blocking
        // read.
        connected = false;

        try {

            if (inStream != null)
                inStream.close();
            if (outStream != null)
                outStream.close();
            if (socket != null)
                socket.close();

            buffer.clear();

            // The constructor blocks until the socket is connected or has failed; any exception
            // leaves connected false, and the runner retries a second later.
            socket = new Socket(openModel.address, openModel.port);
            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();

        } catch (Exception e) {
            return false;
        }

        connected = true;
        return true;
    }

    /**
     * 进入房间
     *
     * @return 是否成功
     */
    private boolean enter() {

        // Builds the enter request from openModel and queues it; true means only that it was
        // queued, since write errors are printed inside the writer task.
        Ewb.EnterRequest.Builder builder = Ewb.EnterRequest.newBuilder();
        builder.setRoomId(openModel.roomId);
        builder.setUserId(openModel.userId);
        // 设置权限
        builder.setPrivileges(this.openModel.privileges);
        builder.setWhRatio(this.openModel.wh_ratio);

        byte[] data = builder.build().toByteArray();

        try {
            send(Ewb.Command.CMD_Enter_Request, data);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 发送心跳
     *
     * @return 是否成功
     */
    private boolean heartbeat() {

        // Carries only the room and user ids; its reply, like any received packet, is what
        // refreshes updateTime.
        Ewb.HeartbeatRequest.Builder builder = Ewb.HeartbeatRequest.newBuilder();
        builder.setRoomId(openModel.roomId);
        builder.setUserId(openModel.userId);

        byte[] data = builder.build().toByteArray();

        try {
            send(Ewb.Command.CMD_Heartbeat_Request, data);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 退出房间
     *
     * @return 是否成功
     */
    private boolean exit() {

        Ewb.ExitRequest.Builder builder = Ewb.ExitRequest.newBuilder();
        builder.setRoomId(openModel.roomId);
        builder.setUserId(openModel.userId);

        byte[] data = builder.build().toByteArray();

        try {
            send(Ewb.Command.CMD_Exit_Request, data);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private void update() {
        updateTime = System.currentTimeMillis();
    }

    private boolean isTimeout() {
        return (System.currentTimeMillis() - updateTime) >= 6000;
    }

    //打开连接的参数信息
    public static class OpenModel {
        public String roomId = "";

        public String userId;

        public int privileges;

        // 宽高比
        public float wh_ratio;

        public String address;

        public int port;
    }


    /**
     * 消息接收器
     */
    private Runnable receiver = new Runnable() {
        public void run() {
            // The stream of the connection this receiver was started for; a reconnect replaces
            // inStream, and this receiver then must neither read the new stream nor mark it lost.
            final InputStream in = inStream;
            try {
                // Each read takes at most 10 KiB; a partial packet stays in the ring buffer until
                // later reads complete it.
                final byte[] data = new byte[1024 * 10];

                while (active && connected && inStream != null) {
                    final int len = in.read(data);
                    //读取失败则结束接收, 由runner断开重连
                    if (len <= 0) {
                        update();
                        break;
                    }

                    if (buffer == null)
                        break;

                    // write refuses the chunk when the 2 MiB buffer lacks room; the receiver then
                    // ends, and the runner reconnects starting from a cleared buffer.
                    if (buffer.write(data, 0, len) < 0) {
                        update();
                        break;
                    }

                    boolean corrupt = false;
                    // Each parse works on a fresh copy of all unread bytes, and only the bytes of
                    // each delivered packet are removed. Example: 30 unread bytes hold an 18-byte
                    // packet and 12 bytes of the next. The first parse returns 18 and those bytes
                    // are removed; the second sees 12 bytes whose header promises 10 more, returns
                    // 0 and waits for the next read.
                    while (active && buffer.size() > 0) {
                        byte[] unread = buffer.toByteArray();

                        final Packet packet = new Packet();
                        int parseLen = packet.parse(unread, 0, unread.length);

                        if (parseLen == 0)
                            break;

                        // A negative result means the header cannot be valid, so the stream is out
                        // of step; ending the receiver leads to a reconnect with a cleared buffer.
                        if (parseLen < 0) {
                            corrupt = true;
                            break;
                        }

                        invokeEvent(packet);

                        buffer.remove(parseLen);
                    }

                    if (corrupt)
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Resets the count so the CONNECT report again needs two packets on the next
                // connection.
                count = 0;
                if (in == inStream) {
                    connected = false;
                }
            }
        }
    };

    DrawConnectCallback drawConnectCallback;

    public void setDrawConnectCallback(DrawConnectCallback drawConnectCallback) {
        this.drawConnectCallback = drawConnectCallback;
    }

    public DrawConnectCallback getDrawConnectCallback() {
        return drawConnectCallback;
    }

    /**
     * Runs on the receiver thread for each packet, and every delivered packet refreshes
     * updateTime. Until CONNECT has been reported, packets are counted and the second one reports
     * it; after that the count stays at 0. With no listener set, packets are dropped without
     * refreshing the timer.
     */
    private void invokeEvent(Packet packet) {
        if (event != null) {
            event.onPacket(packet);

            update();

            if (connectStatus != DrawConnectEvent.CONNECT) {
                count++;
                if (count >= 2) {
                    if (drawConnectCallback != null) {
                        drawConnectCallback.drawConnectEvent(DrawConnectEvent.CONNECT);
                        connectStatus = DrawConnectEvent.CONNECT;
                    }

                }
            } else {
                count = 0;
            }
        }
    }

    /**
     * Last status passed to drawConnectCallback; it changes only when that callback is set.
     */
    private int connectStatus = DrawConnectEvent.DISCONNECT;
}
