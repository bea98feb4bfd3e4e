/*
 * Receives each complete packet parsed from the server connection.
 */
package com.pellalio.vcs.board.network;

public interface EwbClientEvent {
    void onPacket(Packet packet);
}
