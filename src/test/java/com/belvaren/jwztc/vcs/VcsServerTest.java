/*
 * Exercises VcsServer as alice against a MeetingServer. Bob is a bare DatagramSocket that writes
 * and reads Packet-framed protobuf messages itself. Each step waits on one of two things: a call
 * recorded on alice's listener, or the next datagram of a given command that bob reads. Steps run
 * in this order: both register; bob invites and alice accepts; alice invites and bob rejects; bob
 * enters the waiting room, and alice calls him and then cancels. The VcsServer singleton, bob's
 * socket and the server are all stopped after the test.
 */
package com.belvaren.jwztc.vcs;

import static org.junit.Assert.assertEquals;

import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.vcs.MeetingServer;
import com.google.protobuf.MessageLite;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.VcsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Registration, invitations and calls through VcsServer (alice), with bob played by a plain UDP
 * socket speaking the same packets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class VcsServerTest {
    private MeetingServer server;
    private DatagramSocket bob;

    @After
    public void stop() {
        // VcsServer comes from getInstance, so it outlives this test object and is stopped
        // explicitly here.
        VcsServer.getInstance().stop();
        bob.close();
        server.stop();
    }

    private void bobSends(Models.Command cmd, MessageLite msg) throws Exception {
        // Packet frames the command together with the protobuf bytes, and toBytesArray gives the
        // datagram payload sent to the server's host and port.
        byte[] bytes = new Packet(cmd, msg.toByteArray()).toBytesArray();
        bob.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(server.host()), server.port()));
    }

    /** The next packet bob gets with this command (others are passed over). */
    private byte[] bobReceives(Models.Command cmd) throws Exception {
        // Datagrams of other commands are read and dropped. The 10-second SO_TIMEOUT applies to
        // each receive, so a silent server ends the loop with a SocketTimeoutException.
        while (true) {
            // Datagrams longer than 4096 bytes are cut to the buffer size, and Packet.parse then
            // gets only the first 4096 bytes.
            DatagramPacket dp = new DatagramPacket(new byte[4096], 4096);
            bob.receive(dp);
            // Only dp.getLength() bytes are parsed, not the whole buffer. A null result is skipped
            // like a packet of another command.
            Packet p = Packet.parse(dp.getData(), 0, dp.getLength());
            if (p != null && p.getCommand() == cmd) {
                return p.getData();
            }
        }
    }

    @Test
    public void registerInviteCallAndCancel() throws Exception {
        server = MeetingServer.start();
        bob = new DatagramSocket();
        bob.setSoTimeout(10000);
        Recorder alice = new Recorder();
        VcsServer vcs = VcsServer.getInstance();
        vcs.init(AppDriver.app());
        vcs.setVcsMsgListener(alice.as(VcsServer.VcsMsgListener.class));
        // Alice's registration goes out with token "tok-a" to the server's port and host, in that
        // argument order.
        vcs.start("alice", "tok-a", server.port(), server.host());
        Recorder.await(() -> server.isRegistered("alice"), "alice registered");
        // A single heartbeat carrying bob's account and token is what makes the server list bob as
        // registered.
        bobSends(Models.Command.CMD_REG_HEARTBEAT, Register.RegHeartbeatRequest.newBuilder().setAccountId("bob").setToken("tok-b").build());
        Recorder.await(() -> server.isRegistered("bob"), "bob registered");

        bobSends(Models.Command.CMD_REG_INVITE, Register.InviteRequest.newBuilder().setAccountId("bob").setToken("tok-b")
                .setRoomNo("r9").setTargetId("alice").build());
        alice.await("inviteNotification", String.class, "bob"::equals);
        // The first recorded listener call is expected to be this invitation, with the room number
        // at argument index 4.
        assertEquals("r9", alice.calls.get(0)[4]);
        // Alice accepts, and the server passes her answer to bob as an invite-confirm notification
        // that names alice as the receiver.
        vcs.inviteConfirm("bob", "r9", Models.InviteResponse.IR_Accept);
        Register.InviteConfirm confirm = Register.InviteConfirm.parseFrom(bobReceives(Models.Command.CMD_REG_INVITE_CONFIRM_NOTIFICATION));
        assertEquals("alice", confirm.getReceiverId());
        assertEquals(Models.InviteResponse.IR_Accept, confirm.getResponse());

        // The roles are now reversed: alice invites bob into r9, and bob's notification names
        // alice as the inviter.
        vcs.inviteAcc("r9", "bob");
        Register.InviteNotification invite = Register.InviteNotification.parseFrom(bobReceives(Models.Command.CMD_REG_INVITE_NOTIFICATION));
        assertEquals("alice", invite.getAccountId());
        assertEquals("r9", invite.getRoomNo());
        bobSends(Models.Command.CMD_REG_INVITE_CONFIRM, Register.InviteConfirm.newBuilder().setInitiatorId("alice").setReceiverId("bob")
                .setRoomNo("r9").setResponse(Models.InviteResponse.IR_Reject).build());
        alice.await("inviteConfirmNotification", String.class, "r9"::equals);
        // The last recorded call is read because earlier ones are still in the list. Index 2 holds
        // the responder and index 3 holds the response.
        Object[] reply = alice.calls.get(alice.calls.size() - 1);
        assertEquals("bob", reply[2]);
        assertEquals(Models.InviteResponse.IR_Reject, reply[3]);

        Register.WaitingAccount waitingBob = Register.WaitingAccount.newBuilder().setAccountId("bob").setAccountName("Bob").build();
        bobSends(Models.Command.CMD_REG_Waiting, Register.WaitingRoom.newBuilder().setToken("tok-b").setAccount(waitingBob).build());
        alice.await("waitingBroadcast", Register.WaitingAccount.class, a -> a.getAccountId().equals("bob"));
        // Calling waiting bob into r9 reaches him as a WaitingRoomUpdate whose account is in
        // WS_Called with the room number set.
        vcs.call("r9", false, waitingBob);
        Register.WaitingAccount called = Register.WaitingRoomUpdate.parseFrom(bobReceives(Models.Command.CMD_REG_WaitingUpdate)).getAccount();
        assertEquals(Register.WaitingState.WS_Called, called.getState());
        assertEquals("r9", called.getRoomNo());

        // Cancelling sends bob a second WaitingRoomUpdate, now in WS_Canceled. Any other packet
        // arriving before it is skipped by bobReceives.
        vcs.callCancel("r9", "bob");
        Register.WaitingAccount canceled = Register.WaitingRoomUpdate.parseFrom(bobReceives(Models.Command.CMD_REG_WaitingUpdate)).getAccount();
        assertEquals(Register.WaitingState.WS_Canceled, canceled.getState());
    }
}
