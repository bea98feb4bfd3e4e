/*
 * Keeps one UDP session with a registration server. start() installs a fresh UdpSocket and, once
 * the server name resolves, runs a receive thread and a heartbeat thread; each stops as soon as
 * active goes false or its worker field no longer names it. Received datagrams become Packet
 * objects and are dispatched by command to the single VcsMsgListener. The invite, call, cancel and
 * waiting-room methods build protobuf requests with the stored account id and token and send them
 * on the same socket. start() must run before any sender, since it stores the address, port and
 * credentials they use.
 */
package com.pellalio.vcs;

import android.app.Application;
import android.os.SystemClock;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

public class VcsServer {
	private static VcsServer instance;

	/**
	 * Both worker loops read this without locking; it is volatile so that a stop() on another
	 * thread ends them.
	 */
	volatile boolean active;
	UdpSocket udpSocket;
	/**
	 * Each loop keeps running only while its own Thread is stored in these fields, so when start()
	 * sets them to null, the threads of an earlier session leave their loops.
	 */
	Thread receiveWorker;
	Thread heartbeatWorker;
	private  String accountId;
	private String receiveTopic = "vcs/"+this.token;
	private String regTopic = "vcs/reg/"+this.token;
	private VcsMsgListener vcsMsgListener;
	private Application application;
	private int meetingPort;
	private  String token;
	private InetAddress inetMeetingAddress;


	public static VcsServer getInstance() {
		if (null == instance) {
			synchronized (VcsServer.class) {
				if (null == instance) {
					instance = new VcsServer();
				}
			}

		}
		return instance;

	}

	public void setVcsMsgListener(VcsMsgListener vcsMsgListener) {
		this.vcsMsgListener = vcsMsgListener;
	}

	private VcsServer() {
	}

	public void init(Application application) {
		this.application = application;

	}

	/**
	 * Returns at once: the name lookup and socket open run on a new thread, so the workers start
	 * later and sends made before then are dropped by the null or unresolved socket.
	 */
	public void start(final  String accountId, final String token, final int meetingPort, final String meetingAddr ) {
		this.meetingPort = meetingPort;
		this.accountId = accountId;
		this.token = token;
		final UdpSocket socket = new UdpSocket();
		// Swapping sockets and clearing the worker fields under the lock retires any previous
		// session before the new socket becomes current.
		synchronized (this) {
			active = true;
			if (udpSocket != null) {
				udpSocket.close();
			}
			receiveWorker = null;
			heartbeatWorker = null;
			udpSocket = socket;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					inetMeetingAddress = InetAddress.getByName(meetingAddr);
					socket.open();
					// A stop() or a later start() may have happened during the lookup; in that
					// case this socket is no longer current and is closed instead of being given
					// workers.
					synchronized (VcsServer.this) {
						if (!active || udpSocket != socket) {
							socket.close();
							return;
						}
						receiveWorker = new Thread( receiveRunner );
						receiveWorker.start();

						heartbeatWorker = new Thread(heartbeatRunner);
						heartbeatWorker.start();
					}
				} catch (SocketException | UnknownHostException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Closing under the same lock as start() keeps a concurrent start from installing workers for
	 * a session that has just been stopped.
	 */
	public void stop() {
		synchronized (this) {
			active = false;
			if(udpSocket!=null) {
				udpSocket.close();
			}
		}
		accountId = "";
		token = "";
		meetingPort = 0;
		// Without a listener, onPacket neither parses nor delivers the packets that are still
		// arriving.
		vcsMsgListener = null;
	}

	/**
	 * 10s 发送一次
	 * @throws IOException
	 */
	private void heartbeat() throws IOException {
		// The socket is opened without an ErrorBack, and UdpSocket only reports failures of
		// CMD_Room_Heartbeat anyway, so a failed CMD_REG_HEARTBEAT is only printed.
		Register.RegHeartbeatRequest.Builder builderHB = Register.RegHeartbeatRequest.newBuilder();
		builderHB.setAccountId(accountId);
		builderHB.setToken(token);
		Packet heartBPacket = new Packet(Models.Command.CMD_REG_HEARTBEAT,  builderHB.build().toByteArray() );
		if(udpSocket!=null) {
			udpSocket.send(heartBPacket, inetMeetingAddress, meetingPort);
		}
	}

	/**
	 * Starting at 10 makes the first loop pass send a heartbeat at once; it then resets to 0 and
	 * counts one per second, so the next send comes when it reaches 10 again, about every 10 s.
	 */
	private int sec = 10;
	private Runnable heartbeatRunner = new Runnable() {
		@Override
		public void run() {
			// Send errors are caught here so that one failure does not end the heartbeat loop.
			while ( active && Thread.currentThread() == heartbeatWorker ) {
				if( sec >= 10 ) {
					try {
						heartbeat();
					} catch (Exception e) {
						e.printStackTrace();
					}
					sec = 0;
				}
				SystemClock.sleep(1000);
				sec++;
			}
		}
	};



	private Runnable receiveRunner = new Runnable() {
		@Override
		public void run() {
			// udpSocket.receive() blocks until a datagram arrives, so this loop only sees a stop
			// or restart after the next packet or after the socket is closed.
			while ( active && Thread.currentThread() == receiveWorker ) {
				if ( udpSocket == null ) {
					continue;
				}
				try  {
					if( active ){
						DatagramPacket datagramPacket = udpSocket.receive();
						// Datagrams with no payload are skipped before parsing is tried.
						if(datagramPacket.getLength() <= 0) {
							continue;
						}
						// Packet.parse signals undecodable data with null, and those datagrams are
						// dropped.
						Packet packet = Packet.parse(datagramPacket.getData(), 0, datagramPacket.getLength());
						if (packet == null) {
							continue;
						}
						VcsServer.this.onPacket( packet );
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * A malformed payload throws InvalidProtocolBufferException, which is an IOException, so
	 * receiveRunner prints it and keeps receiving.
	 */
	private void onPacket(Packet packet) throws InvalidProtocolBufferException {
		Models.Command cmd = packet.getCommand();

		if(  cmd == Models.Command.CMD_REG_INVITE ){

		}else if( cmd ==  Models.Command.CMD_REG_INVITE_NOTIFICATION ){  //邀请通知
			if(vcsMsgListener!=null) {
				Register.InviteNotification inviteNotification = Register.InviteNotification.parseFrom(packet.getData());
				vcsMsgListener.inviteNotification(inviteNotification.getAccountId(), inviteNotification.getAccountName(), inviteNotification.getTargetId(), inviteNotification.getRoomNo(), inviteNotification.getRoomName(), inviteNotification.getRoomPwd());
			}
		}else if( cmd ==   Models.Command.CMD_REG_INVITE_CONFIRM_NOTIFICATION ){ //邀请确认通知
			if(vcsMsgListener!=null) {
				Register.InviteConfirm inviteConfirmNotification = Register.InviteConfirm.parseFrom(packet.getData());
				vcsMsgListener.inviteConfirmNotification(inviteConfirmNotification.getRoomNo(), inviteConfirmNotification.getReceiverId(), inviteConfirmNotification.getResponse());
			}
		}else if( cmd == Models.Command.CMD_REG_WaitingUpdate){ //最新等待室信息
			if(vcsMsgListener!=null){
				Register.WaitingRoomUpdate update = Register.WaitingRoomUpdate.parseFrom(packet.getData());
				vcsMsgListener.waitingUpdate(update.getAccount());
			}
		}else if( cmd == Models.Command.CMD_REG_WaitingBroadcast){ //单个等待室信息
			if(vcsMsgListener!=null){
				Register.WaitingRoomBroadcast broadcast = Register.WaitingRoomBroadcast.parseFrom(packet.getData());
				vcsMsgListener.waitingBroadcast(broadcast.getAccount());
			}
		}
	}

	public void inviteAcc(String roomNo, String targetId){
		Register.InviteRequest.Builder request = Register.InviteRequest.newBuilder();
		request.setAccountId(accountId);
		request.setToken(token);
		request.setRoomNo(roomNo);
		request.setTargetId(targetId);
		Packet packet = new Packet(Models.Command.CMD_REG_INVITE,  request.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	/**
	 * The receiver is this session's account, and initiatorId names the account that sent the
	 * invite being answered.
	 */
	public void inviteConfirm(String initiatorId,String roomNo, Models.InviteResponse response){
		Register.InviteConfirm.Builder request = Register.InviteConfirm.newBuilder();
		request.setInitiatorId(initiatorId);
		request.setReceiverId(accountId);
		request.setRoomNo(roomNo);
		request.setResponse(response);
		Packet packet = new Packet(Models.Command.CMD_REG_INVITE_CONFIRM,  request.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	/**
	 * Sends a call for a single waiting account; the List overload below builds the same
	 * CMD_REG_Call request for several accounts.
	 */
	public void call(String roomNo , boolean restart , Register.WaitingAccount waitingAccount){
		Register.Call.Builder callBuilder = Register.Call.newBuilder();
		callBuilder.setAccountId(accountId);
		callBuilder.setRoomNo(roomNo);
		callBuilder.setToken(token);
		callBuilder.addAccounts(waitingAccount);
		callBuilder.setRestart(restart);
		Packet packet = new Packet(Models.Command.CMD_REG_Call,  callBuilder.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	public void call(String roomNo, boolean restart, List<Register.WaitingAccount> selectedAccount){
		Register.Call.Builder call = Register.Call.newBuilder();
		call.setAccountId(accountId);
		call.setRoomNo(roomNo);
		call.setToken(token);
		call.addAllAccounts(selectedAccount);
		call.setRestart(restart);
		Packet packet = new Packet(Models.Command.CMD_REG_Call,  call.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	/**
	 * Cancels the call for one target; the List overload sends all the given ids in one request.
	 */
	public void callCancel(String roomNo, String targetId){
		Register.CallCancel.Builder cancel = Register.CallCancel.newBuilder();
		cancel.setAccountId(accountId);
		cancel.setRoomNo(roomNo);
		cancel.setToken(token);
		cancel.addTargetId(targetId);
		Packet packet = new Packet(Models.Command.CMD_REG_CallCancel,  cancel.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	public void callCancel(String roomNo, List<String> accountIds){
		Register.CallCancel.Builder cancel = Register.CallCancel.newBuilder();
		cancel.setAccountId(accountId);
		cancel.setRoomNo(roomNo);
		cancel.setToken(token);
		cancel.addAllTargetId(accountIds);
		Packet packet = new Packet(Models.Command.CMD_REG_CallCancel,  cancel.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	/**
	 * Unlike the other requests, the account id is not set here, only the token and the given
	 * waiting account.
	 */
	public void accountStatusUpdate(Register.WaitingAccount waitingAccount){
		Register.WaitingRoom.Builder waiting = Register.WaitingRoom.newBuilder();
		waiting.setAccount(waitingAccount);
		waiting.setToken(token);
		Packet packet = new Packet(Models.Command.CMD_REG_Waiting,  waiting.build().toByteArray());
		if(udpSocket!=null) {
			udpSocket.send(packet, inetMeetingAddress, meetingPort);

		}
	}

	/**
	 * Every callback is invoked on the receive thread.
	 */
	public interface VcsMsgListener {
		void inviteNotification(String accountId, String accountName, String accountTargetId, String roomNo, String roomTopic, String roomPassword);
		void inviteConfirmNotification(String roomNo, String accountId, Models.InviteResponse response);
		void waitingUpdate(Register.WaitingAccount waitingAccount);
		void waitingBroadcast(Register.WaitingAccount waitingAccount);

	}
}
