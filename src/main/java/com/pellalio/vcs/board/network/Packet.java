/*
 * Frames commands for the wire as an 8-byte big-endian header, holding the command number and the
 * payload length, followed by the payload. toByteArray builds one frame for sending. parse reads
 * one frame from the start of a byte range and returns how far it got: 0 when more bytes are
 * needed, -1 when the header is invalid.
 */
package com.pellalio.vcs.board.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Packet {
    public Ewb.Command getCommand() {
        return command;
    }

    private Ewb.Command command;

    private byte[] data;

    /**
     * 包头的大小
     */
    private static final int HEADER_SIZE = 8;

    public Packet() {

    }

    public Packet(Ewb.Command command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCommand(Ewb.Command command) {
        this.command = command;
    }

    /**
     * 将packet转换为byte[]数组
     *
     * @return byte[]数组
     */
    public byte[] toByteArray() {
        int datalen = 0;
        if (data != null) {
            datalen = data.length;
        }

        // Example: a 3-byte payload gives an 11-byte array whose length field is 3; a null payload
        // is sent as length 0 with no body.
        ByteBuffer bf = ByteBuffer.allocate(HEADER_SIZE + datalen);
        bf.order(ByteOrder.BIG_ENDIAN);

        bf.putInt(command.getNumber());
        bf.putInt(datalen);
        if (data != null)
            bf.put(data);

        return bf.array();
    }

    /**
     * 从环形缓冲区的数据建立packet
     *
     * @param cmd    命令数据
     * @param offset 偏移量
     * @param len    数据长度
     * @return parse lengh
     */
    public int parse(byte[] cmd, int offset, int len) {

        // wrap starts the position at offset, so the returned position counts from the array
        // start; it equals the frame length when offset is 0, as EwbClient calls it.
        ByteBuffer bf = ByteBuffer.wrap(cmd, offset, len);
        bf.order(ByteOrder.BIG_ENDIAN);

        //如果长度小于头的长度, 则跳过
        if (len < HEADER_SIZE) {
            return 0;
        }

        // The number is used as an index into Command.values(), so it must name an existing
        // constant.
        int commandIndex = bf.getInt();
        Ewb.Command[] commands = Ewb.Command.values();
        if (commandIndex < 0 || commandIndex >= commands.length) {
            return -1;
        }

        setCommand(commands[commandIndex]);

        int datalen = bf.getInt();

        // 数据长度为负数, 则表示异常
        if (datalen < 0 || datalen >= MAX_SIZE) {
            return -1;
        }

        //如果缓冲区中剩余的字节数小于整个包的大小, 则表示包没有收全
        if ((len - HEADER_SIZE) < datalen) {
            return 0;
        }

        // 如果数据长度超过最大缓冲区, 则表示异常
        if (datalen >= MAX_SIZE) {
            return -1;
        }

        //读取包的数据部分
        if (datalen > 0) {
            byte[] datas = new byte[datalen];
            bf.get(datas);
            setData(datas);
        }

        return bf.position();
    }

    /**
     * 最大的buffer尺寸(2M)
     */
    private static final int MAX_SIZE = 2 * 1024 * 1024;
}
