/*
 * One daemon thread receives datagrams on a free loopback port, parses each as a Packet and
 * handles it under this server's lock, so room and registration handlers run one at a time, while
 * the concurrent registration maps can be read by isRegistered without that lock. Replies go to
 * the sending address; notifications go to the addresses stored at enter, heartbeat or
 * registration heartbeat. A room is made by its first enter and removed when an exit empties it.
 * At each enter the member whose id is first in the insertion-ordered map is made host and the
 * others members. Waiting-room entries change on waiting, call and cancel requests, and each
 * change is broadcast to every other registered account.
 */
package com.belvaren.jwztc.stub.vcs;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Packet;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.RoomServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the conference's meeting gateway and registration server: one UDP server on
 * 127.0.0.1 speaking the SDK's Packet framing. It keeps the rooms (members with their accounts and
 * addresses, the first member is host, the room's share and watermark state) and the registered
 * accounts (address, waiting-room entry), and answers and notifies as the SDK expects.
 */
public final class MeetingServer {
    private static final class Member {
        Models.Account account;
        SocketAddress address;
    }

    private static final class Room {
        Models.Room state;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    private final DatagramSocket socket;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, SocketAddress> registered = new ConcurrentHashMap<>();
    private final Map<String, Register.WaitingAccount> waiting = new ConcurrentHashMap<>();

    private MeetingServer() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(this::serve, "meeting-server");
        t.setDaemon(true);
        t.start();
    }

    public static MeetingServer start() throws IOException {
        return new MeetingServer();
    }

    public String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    /** The ids of a room's members, in order of entry. */
    public synchronized List<String> members(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.members.keySet());
    }

    public boolean isRegistered(String accountId) {
        return registered.containsKey(accountId);
    }

    private void serve() {
        byte[] buf = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(dp);
                Packet p = Packet.parse(dp.getData(), 0, dp.getLength());
                if (p != null) {
                    synchronized (this) {
                        handle(p, dp.getSocketAddress());
                    }
                }
            } catch (IOException e) {
                // closed, or a payload that does not parse: skip it
            }
        }
    }

    private void send(SocketAddress to, Models.Command cmd, Models.Result result, MessageLite msg) {
        byte[] data = (msg == null ? ByteString.EMPTY : msg.toByteString()).toByteArray();
        byte[] bytes = new Packet(cmd, result, data).toBytesArray();
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            // the client is gone
        }
    }

    private void send(SocketAddress to, Models.Command cmd, MessageLite msg) {
        send(to, cmd, Models.Result.RESULT_OK, msg);
    }

    /** To every member of the room but one (none for null), or only to the target when it is set. */
    private void notify(Room room, String except, String target, Models.Command cmd, MessageLite msg) {
        for (Member m : room.members.values()) {
            boolean to = target == null || target.isEmpty() ? !m.account.getId().equals(except) : m.account.getId().equals(target);
            if (to) {
                send(m.address, cmd, msg);
            }
        }
    }

    private void handle(Packet p, SocketAddress from) throws InvalidProtocolBufferException {
        switch (p.getCommand()) {
            case CMD_Room_Enter: enter(RoomServer.EnterRoomRequest.parseFrom(p.getData()), from); break;
            case CMD_Room_Heartbeat: heartbeat(RoomServer.HeartbeatRequest.parseFrom(p.getData()), from); break;
            case CMD_Room_Exit: exit(RoomServer.ExitRoomRequest.parseFrom(p.getData()), from); break;
            case CMD_Room_HostCtrl: hostCtrl(RoomServer.HostCtrlRequest.parseFrom(p.getData()), from); break;
            case CMD_Room_HostKickout: kickout(RoomServer.HostKickoutRequest.parseFrom(p.getData()), from); break;
            case CMD_Room_StreamChanged: streamChanged(RoomServer.StreamChangedRequest.parseFrom(p.getData())); break;
            case CMD_Room_Passthrough: passthrough(RoomServer.PassthroughRequest.parseFrom(p.getData())); break;
            case CMD_Room_Chat: chat(RoomServer.ChatRequest.parseFrom(p.getData())); break;
            case CMD_Room_StartToShare: {
                RoomServer.StartToShareRequest r = RoomServer.StartToShareRequest.parseFrom(p.getData());
                updateRoom(r.getRoomId(), r.getAccountId(), false, room -> room.setSharingAccountId(r.getAccountId())
                        .setSharingType(r.getSharingType()).setSharingPicUrl(r.getSharingPicUrl()));
                break;
            }
            case CMD_Room_StopSharing: {
                RoomServer.StopSharingRequest r = RoomServer.StopSharingRequest.parseFrom(p.getData());
                updateRoom(r.getRoomId(), r.getAccountId(), false, room -> room.clearSharingAccountId().clearSharingType().clearSharingPicUrl());
                break;
            }
            case CMD_Room_SetWaterMark: {
                RoomServer.SetWaterMark r = RoomServer.SetWaterMark.parseFrom(p.getData());
                updateRoom(r.getRoomId(), r.getAccountId(), false, room -> room.setWatermark(r.getWatermark()));
                break;
            }
            case CMD_Room_HostWhiteBoard: {
                RoomServer.HostWhiteBoardRequest r = RoomServer.HostWhiteBoardRequest.parseFrom(p.getData());
                updateRoom(r.getRoomId(), r.getAccountId(), true, room -> room.setWhiteBoard(r.getIsOpen()));
                break;
            }
            case CMD_REG_HEARTBEAT: registered.put(Register.RegHeartbeatRequest.parseFrom(p.getData()).getAccountId(), from); break;
            case CMD_REG_INVITE: invite(Register.InviteRequest.parseFrom(p.getData())); break;
            case CMD_REG_INVITE_CONFIRM: {
                Register.InviteConfirm r = Register.InviteConfirm.parseFrom(p.getData());
                SocketAddress to = registered.get(r.getInitiatorId());
                if (to != null) {
                    send(to, Models.Command.CMD_REG_INVITE_CONFIRM_NOTIFICATION, r);
                }
                break;
            }
            case CMD_REG_Waiting: {
                Register.WaitingAccount account = Register.WaitingRoom.parseFrom(p.getData()).getAccount();
                waiting.put(account.getAccountId(), account);
                broadcastWaiting(account);
                break;
            }
            case CMD_REG_Call: {
                Register.Call r = Register.Call.parseFrom(p.getData());
                for (Register.WaitingAccount a : r.getAccountsList()) {
                    setWaiting(a.getAccountId(), a.getAccountName(), r.getRoomNo(), Register.WaitingState.WS_Called);
                }
                break;
            }
            case CMD_REG_CallCancel: {
                Register.CallCancel r = Register.CallCancel.parseFrom(p.getData());
                for (String id : r.getTargetIdList()) {
                    Register.WaitingAccount a = waiting.get(id);
                    if (a != null && a.getState() == Register.WaitingState.WS_Called && a.getRoomNo().equals(r.getRoomNo())) {
                        setWaiting(id, a.getAccountName(), "", Register.WaitingState.WS_Canceled);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void enter(RoomServer.EnterRoomRequest r, SocketAddress from) {
        if (r.getToken().isEmpty() || r.getRoom().getId().isEmpty()) {
            send(from, Models.Command.CMD_Room_Enter, Models.Result.RESULT_ERROR, null);
            return;
        }
        Room room = rooms.get(r.getRoom().getId());
        boolean created = room == null;
        if (created) {
            room = new Room();
            room.state = r.getRoom();
            rooms.put(room.state.getId(), room);
        }
        String id = r.getAccount().getId();
        Member member = room.members.get(id);
        boolean isNew = member == null;
        if (isNew) {
            member = new Member();
            room.members.put(id, member);
        }
        Models.ConferenceRole role = room.members.keySet().iterator().next().equals(id) ? Models.ConferenceRole.CR_Host : Models.ConferenceRole.CR_Member;
        member.account = r.getAccount().toBuilder().setRole(role).build();
        member.address = from;
        send(from, Models.Command.CMD_Room_Enter, null);
        if (created) {
            send(from, Models.Command.CMD_Room_NotifyBegin, RoomServer.RoomBeginNotify.newBuilder().setRoomId(room.state.getId()).build());
        }
        send(from, Models.Command.CMD_Room_NotifyMyAccount, RoomServer.MyAccountNotify.newBuilder().setAccount(member.account).build());
        for (Member m : room.members.values()) {
            if (m != member) {
                send(from, Models.Command.CMD_Room_NotifyAccount, RoomServer.AccountNotify.newBuilder().setAccount(m.account).build());
            }
        }
        if (isNew) {
            notify(room, id, null, Models.Command.CMD_Room_NotifyEnter, RoomServer.EnterNotify.newBuilder().setAccount(member.account).build());
        }
    }

    private void heartbeat(RoomServer.HeartbeatRequest r, SocketAddress from) {
        Room room = rooms.get(r.getRoomId());
        Member m = room == null ? null : room.members.get(r.getAccount().getId());
        if (m == null) {
            send(from, Models.Command.CMD_Room_Heartbeat, Models.Result.RESULT_ERROR, null);
            return;
        }
        m.account = r.getAccount().toBuilder().setRole(m.account.getRole()).build();
        m.address = from;
        send(from, Models.Command.CMD_Room_Heartbeat, null);
        notify(room, m.account.getId(), null, Models.Command.CMD_Room_NotifyAccount, RoomServer.AccountNotify.newBuilder().setAccount(m.account).build());
    }

    private void exit(RoomServer.ExitRoomRequest r, SocketAddress from) {
        Room room = rooms.get(r.getRoomId());
        Member m = room == null ? null : room.members.remove(r.getAccountId());
        send(from, Models.Command.CMD_Room_Exit, m == null ? Models.Result.RESULT_ERROR : Models.Result.RESULT_OK, null);
        if (m != null) {
            notify(room, null, null, Models.Command.CMD_Room_NotifyExit, RoomServer.ExitNotify.newBuilder().setAccount(m.account).build());
            if (room.members.isEmpty()) {
                rooms.remove(r.getRoomId());
            }
        }
    }

    private boolean isHost(Room room, String accountId) {
        Member m = room == null ? null : room.members.get(accountId);
        return m != null && m.account.getRole() == Models.ConferenceRole.CR_Host;
    }

    private void hostCtrl(RoomServer.HostCtrlRequest r, SocketAddress from) {
        Room room = rooms.get(r.getRoomId());
        Member target = room == null ? null : room.members.get(r.getTargetId());
        if (!isHost(room, r.getAccountId()) || target == null) {
            send(from, Models.Command.CMD_Room_HostCtrl, Models.Result.RESULT_ERROR, null);
            return;
        }
        Models.Account.Builder b = target.account.toBuilder();
        if (r.hasAudioState()) {
            b.setAudioState(r.getAudioState());
        }
        if (r.hasVideoState()) {
            b.setVideoState(r.getVideoState());
        }
        target.account = b.build();
        send(from, Models.Command.CMD_Room_HostCtrl, null);
        send(target.address, Models.Command.CMD_Room_NotifyMyAccount, RoomServer.MyAccountNotify.newBuilder().setAccount(target.account).build());
        notify(room, target.account.getId(), null, Models.Command.CMD_Room_NotifyAccount, RoomServer.AccountNotify.newBuilder().setAccount(target.account).build());
    }

    private void kickout(RoomServer.HostKickoutRequest r, SocketAddress from) {
        Room room = rooms.get(r.getRoomId());
        if (!isHost(room, r.getAccountId()) || !room.members.containsKey(r.getTargetId())) {
            send(from, Models.Command.CMD_Room_HostKickout, Models.Result.RESULT_ERROR, null);
            return;
        }
        Member target = room.members.remove(r.getTargetId());
        send(target.address, Models.Command.CMD_Room_NotifyKickout, RoomServer.KickoutNotify.newBuilder().setAccountId(r.getTargetId()).build());
        notify(room, null, null, Models.Command.CMD_Room_NotifyExit, RoomServer.ExitNotify.newBuilder().setAccount(target.account).build());
    }

    private void streamChanged(RoomServer.StreamChangedRequest r) {
        Room room = rooms.get(r.getRoomId());
        Member m = room == null ? null : room.members.get(r.getAccountId());
        if (m == null) {
            return;
        }
        Models.Account.Builder b = m.account.toBuilder();
        for (int i = b.getStreamsCount() - 1; i >= 0; i--) {
            if (b.getStreams(i).getId() == r.getStream().getId()) {
                b.removeStreams(i);
            }
        }
        if (r.getOperation() != Models.Operation.Operation_Remove) {
            b.addStreams(r.getStream());
        }
        m.account = b.build();
        notify(room, r.getAccountId(), null, Models.Command.CMD_Room_NotifyStreamChanged, RoomServer.StreamNotify.newBuilder()
                .setAccountId(r.getAccountId()).setSdkNo(String.valueOf(m.account.getStreamId()))
                .setOperation(r.getOperation()).setStream(r.getStream()).build());
    }

    private void passthrough(RoomServer.PassthroughRequest r) {
        Room room = rooms.get(r.getRoomId());
        if (room != null && room.members.containsKey(r.getAccountId())) {
            notify(room, r.getAccountId(), r.getTargetId(), Models.Command.CMD_Room_NotifyPassthrough, RoomServer.PassthroughNotify.newBuilder()
                    .setAccountId(r.getAccountId()).setTargetId(r.getTargetId()).setMessage(r.getMessage()).build());
        }
    }

    private void chat(RoomServer.ChatRequest r) {
        Room room = rooms.get(r.getRoomId());
        if (room != null && room.members.containsKey(r.getAccountId())) {
            notify(room, r.getAccountId(), r.getTargetId(), Models.Command.CMD_Room_NotifyChat, RoomServer.ChatNotify.newBuilder()
                    .setAccountId(r.getAccountId()).setAccountName(r.getAccountName()).setAccountPortrait(r.getAccountPortrait())
                    .setTargetId(r.getTargetId()).setType(r.getType()).setMessage(r.getMessage()).build());
        }
    }

    private interface RoomChange {
        Models.Room.Builder apply(Models.Room.Builder room);
    }

    /** Changes a room for one of its members (only its host when hostOnly) and tells every member. */
    private void updateRoom(String roomId, String accountId, boolean hostOnly, RoomChange change) {
        Room room = rooms.get(roomId);
        if (room == null || !room.members.containsKey(accountId) || (hostOnly && !isHost(room, accountId))) {
            return;
        }
        room.state = change.apply(room.state.toBuilder()).build();
        notify(room, null, null, Models.Command.CMD_Room_NotifyRoom, RoomServer.RoomNotify.newBuilder().setRoom(room.state).build());
    }

    private void invite(Register.InviteRequest r) {
        SocketAddress to = registered.get(r.getTargetId());
        if (to == null) {
            return;
        }
        Register.WaitingAccount inviter = waiting.get(r.getAccountId());
        send(to, Models.Command.CMD_REG_INVITE_NOTIFICATION, Register.InviteNotification.newBuilder()
                .setAccountId(r.getAccountId()).setAccountName(inviter == null ? "" : inviter.getAccountName())
                .setTargetId(r.getTargetId()).setRoomNo(r.getRoomNo()).build());
    }

    /** Sets an account's waiting-room entry, tells the account (update) and the others (broadcast). */
    private void setWaiting(String id, String name, String roomNo, Register.WaitingState state) {
        Register.WaitingAccount account = Register.WaitingAccount.newBuilder().setAccountId(id).setAccountName(name)
                .setRoomNo(roomNo).setState(state).build();
        waiting.put(id, account);
        SocketAddress to = registered.get(id);
        if (to != null) {
            send(to, Models.Command.CMD_REG_WaitingUpdate, Register.WaitingRoomUpdate.newBuilder().setAccount(account).build());
        }
        broadcastWaiting(account);
    }

    private void broadcastWaiting(Register.WaitingAccount account) {
        Register.WaitingRoomBroadcast msg = Register.WaitingRoomBroadcast.newBuilder().setAccount(account).build();
        for (Map.Entry<String, SocketAddress> e : registered.entrySet()) {
            if (!e.getKey().equals(account.getAccountId())) {
                send(e.getValue(), Models.Command.CMD_REG_WaitingBroadcast, msg);
            }
        }
    }
}
