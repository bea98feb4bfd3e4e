package com.pellalio.vcs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One UDP datagram to or from the meeting gateway and the registration server: a 12-byte
 * big-endian header (command number, result number, payload length), then the protobuf payload.
 * Requests carry RESULT_OK; replies carry the server's result.
 */
public class Packet {
    private static final int HEADER_SIZE = 12;

    private final Models.Command command;
    private final Models.Result result;
    private final byte[] data;

    public Packet(Models.Command command, byte[] data) {
        this(command, Models.Result.RESULT_OK, data);
    }

    public Packet(Models.Command command, Models.Result result, byte[] data) {
        this.command = command;
        this.result = result;
        this.data = data == null ? new byte[0] : data;
    }

    public Models.Command getCommand() {
        return command;
    }

    public Models.Result getResult() {
        return result;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytesArray() {
        ByteBuffer bf = ByteBuffer.allocate(HEADER_SIZE + data.length).order(ByteOrder.BIG_ENDIAN);
        bf.putInt(command.getNumber());
        bf.putInt(result.getNumber());
        bf.putInt(data.length);
        bf.put(data);
        return bf.array();
    }

    /**
     * Reads a datagram; null when it is shorter than its header says, or names an unknown command
     * or result.
     */
    public static Packet parse(byte[] bytes, int offset, int length) {
        if (length < HEADER_SIZE) {
            return null;
        }
        ByteBuffer bf = ByteBuffer.wrap(bytes, offset, length).order(ByteOrder.BIG_ENDIAN);
        Models.Command command = Models.Command.forNumber(bf.getInt());
        Models.Result result = Models.Result.forNumber(bf.getInt());
        int size = bf.getInt();
        if (command == null || result == null || size < 0 || size > length - HEADER_SIZE) {
            return null;
        }
        byte[] data = new byte[size];
        bf.get(data);
        return new Packet(command, result, data);
    }
}
