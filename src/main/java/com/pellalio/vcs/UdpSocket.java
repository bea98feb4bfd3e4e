package com.pellalio.vcs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * udp socket,可以发送、接收
 */
public class UdpSocket {

	/**
	 * Stays null until open() and is set back to null by close(), so every use checks it first.
	 */
	private DatagramSocket socket;
	private ErrorBack errorBack;
	private ExecutorService sender;
	public void open() throws SocketException{
		socket = new DatagramSocket();
		sender = Executors.newSingleThreadExecutor();
	}

	public void open(ErrorBack back ) throws SocketException{
		open();
		errorBack = back;
	}

	/**
	 * The socket is closed on the sender thread, after the packets sent before this call (such as
	 * the exit request).
	 */
	public void close(){
		if( socket != null ){
			final DatagramSocket closing = socket;
			socket = null;
			sender.execute(new Runnable() {
				@Override
				public void run() {
					closing.close();
				}
			});
			sender.shutdown();
		}
	}

	/**
	 * Packets are sent in call order on one sender thread so callers never block on network I/O.
	 * Send failures are only reported to errorBack for heartbeat packets; all others are just
	 * printed. Packets sent after close() are dropped.
	 */
	public void send(final Packet packet, final InetAddress serverAddress, final int port){
		final byte [] data = packet.toBytesArray();
		final DatagramPacket datagramPacket = new DatagramPacket(data,data.length,serverAddress,port );
		final DatagramSocket s = socket;
		if( s != null && !s.isClosed() ){
			try {
				sender.execute( new Runnable() {
					@Override
					public void run() {
						try {
							s.send(datagramPacket);
						} catch (IOException e) {
							if(errorBack != null){
								if(packet.getCommand() == Models.Command.CMD_Room_Heartbeat){
									errorBack.sendFailed();
								}
							}
							e.printStackTrace();
						}
					}
				});
			} catch (RejectedExecutionException e) {
				// closed meanwhile
			}
		}
	}

	public interface ErrorBack{
		void sendFailed();
	}

	/**
	 * Sends synchronously on the caller's thread and requires open() to have been called first.
	 */
	public void send(DatagramPacket datagramPacket) throws IOException{
		socket.send(datagramPacket);
	}

	public DatagramPacket receive(){
		// Datagrams longer than 10240 bytes are truncated to this buffer.
		byte [] buffer = new byte[10240];
		DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length );
		final DatagramSocket s = socket;
		if( s != null && !s.isClosed() ){
			try {
				// Blocks until a datagram arrives; an I/O error is printed and swallowed.
				s.receive(datagramPacket);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return datagramPacket;
	}
}
