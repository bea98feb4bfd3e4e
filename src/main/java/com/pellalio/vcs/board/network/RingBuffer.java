/*
 * Stores bytes in a fixed array used circularly: wOffset is where the next write goes, and rOffset
 * is where reading starts; move wraps both. Equal offsets mean empty. Because write never fills
 * the last free slot, the buffer holds at most capacity minus one bytes, so a full buffer is never
 * mistaken for an empty one.
 */
package com.pellalio.vcs.board.network;

public class RingBuffer {
    private byte[] buffer;
    private int capacity;

    private int wOffset = 0;
    private int rOffset = 0;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        buffer = new byte[capacity];
    }

    public void clear() {
        wOffset = 0;
        rOffset = 0;
    }

    public int size() {
        if (wOffset >= rOffset) {
            return wOffset - rOffset;
        }

        // Wrapped case: with capacity 10, rOffset 7 and wOffset 3, bytes 7-9 and 0-2 are unread,
        // so size is 3 + 3 = 6.
        return wOffset + (capacity - rOffset);
    }

    public int write(byte[] src, int start, int len) {

        // A write that would leave no free slot is rejected whole; nothing is partly written.
        if (len >= (capacity - size())) {
            return -1;
        }

        if (wOffset + len <= capacity) {
            System.arraycopy(src, start, buffer, wOffset, len);
            wOffset = move(wOffset, len);

        } else {
            // Split write: with capacity 10, wOffset 8 and len 4, two bytes land at 8-9, the other
            // two at 0-1, and wOffset ends at 2.
            int size = capacity - wOffset;

            System.arraycopy(src, start, buffer, wOffset, size);
            wOffset = move(wOffset, size);

            int restSize = len - size;

            System.arraycopy(src, start + size, buffer, wOffset, restSize);
            wOffset = move(wOffset, restSize);
        }

        return len;
    }

    public int remove(int size) {
        // Only rOffset moves; the removed bytes stay in the array until later writes overwrite
        // them.
        if (size > size()) {
            return -1;
        }

        rOffset = move(rOffset, size);

        return size;
    }

    public byte[] toByteArray() {
        int size = size();
        byte[] retBuffer = new byte[size];

        if (wOffset >= rOffset) {
            size = wOffset - rOffset;
            System.arraycopy(buffer, rOffset, retBuffer, 0, size);
        } else {
            // copy rhs
            int rhsSize = capacity - rOffset;
            System.arraycopy(buffer, rOffset, retBuffer, 0, rhsSize);

            // copy lhs
            int lhsOffset = move(rOffset, rhsSize);
            System.arraycopy(buffer, lhsOffset, retBuffer, rhsSize, wOffset);
        }

        return retBuffer;
    }

    private int move(int offset, int size) {
        return (offset + size) % capacity;
    }
}
