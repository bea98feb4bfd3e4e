/*
 * Runs a loopback TCP board service on a free port: an accept thread starts one daemon thread per
 * connection, and that thread buffers bytes, cuts them into Packets and hands each to a
 * synchronized dispatcher unless the client is silenced. A board is made on the first enter for
 * its room, taking that request's ratio, and a client leaves its board's list on exit or when its
 * connection ends. The counting methods let callers check enters per user and shapes per room.
 */
package com.belvaren.jwztc.stub.vcs;

import com.pellalio.vcs.board.network.Ewb;
import com.pellalio.vcs.board.network.Packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the whiteboard server: TCP on 127.0.0.1, frames of command, length and protobuf
 * payload (the SDK's board Packet). It keeps each board's ratio and shapes (a shape replaces the
 * one with the same user and id), answers enter and heartbeat, passes draw events of writers on
 * to the board's other clients and turns a writer's clean into a clean event for all.
 */
public final class BoardServer {
    private final class Client {
        final Socket socket;
        String roomId;
        String userId;
        boolean writer;
        volatile boolean silent;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(Ewb.Command cmd, byte[] data) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(new Packet(cmd, data).toByteArray());
                out.flush();
            } catch (IOException e) {
                // gone
            }
        }
    }

    private static final class Board {
        float whRatio;
        final Map<String, Ewb.Shape> shapes = new LinkedHashMap<>();
        final List<Client> clients = new ArrayList<>();
    }

    private final ServerSocket server;
    private final Map<String, Board> boards = new LinkedHashMap<>();
    private final Map<String, Integer> enters = new LinkedHashMap<>();

    private BoardServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client c = new Client(server.accept());
                    Thread r = new Thread(() -> serve(c), "board-client");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "board-server");
        t.setDaemon(true);
        t.start();
    }

    public static BoardServer start() throws IOException {
        return new BoardServer();
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** How many times a user entered a board (a reconnect enters again). */
    public synchronized int enters(String userId) {
        Integer n = enters.get(userId);
        return n == null ? 0 : n;
    }

    public synchronized int shapes(String roomId) {
        Board b = boards.get(roomId);
        return b == null ? 0 : b.shapes.size();
    }

    /** From now on the user's present connection gets no answer, as from a server gone quiet. */
    public synchronized void silence(String userId) {
        for (Board b : boards.values()) {
            for (Client c : b.clients) {
                if (userId.equals(c.userId)) {
                    c.silent = true;
                }
            }
        }
    }

    private void serve(Client c) {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (Socket s = c.socket) {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                pending.write(buf, 0, n);
                byte[] bytes = pending.toByteArray();
                int used = 0;
                while (true) {
                    Packet p = new Packet();
                    int len = p.parse(bytes, used, bytes.length - used);
                    if (len < 0) {
                        return;
                    }
                    if (len == 0) {
                        break;
                    }
                    used = len; // parse answers the position reached in the array
                    if (!c.silent) {
                        handle(c, p);
                    }
                }
                pending.reset();
                pending.write(bytes, used, bytes.length - used);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (this) {
                Board b = boards.get(c.roomId);
                if (b != null) {
                    b.clients.remove(c);
                }
            }
        }
    }

    private synchronized void handle(Client c, Packet p) throws IOException {
        byte[] data = p.getData() == null ? new byte[0] : p.getData();
        switch (p.getCommand()) {
            case CMD_Enter_Request: {
                Ewb.EnterRequest r = Ewb.EnterRequest.parseFrom(data);
                Board b = boards.get(r.getRoomId());
                if (b == null) {
                    b = new Board();
                    b.whRatio = r.getWhRatio();
                    boards.put(r.getRoomId(), b);
                }
                c.roomId = r.getRoomId();
                c.userId = r.getUserId();
                c.writer = r.getPrivileges() == 1;
                b.clients.add(c);
                enters.merge(c.userId, 1, Integer::sum);
                c.send(Ewb.Command.CMD_Enter_Response, Ewb.EnterResponse.newBuilder().setResult(true)
                        .setWhRatio(b.whRatio).addAllShapes(b.shapes.values()).build().toByteArray());
                break;
            }
            case CMD_Heartbeat_Request:
                c.send(Ewb.Command.CMD_Heartbeat_Response, new byte[0]);
                break;
            case CMD_Exit_Request: {
                Board b = boards.get(c.roomId);
                if (b != null) {
                    b.clients.remove(c);
                }
                break;
            }
            case CMD_DrawEvent: {
                Board b = boards.get(c.roomId);
                if (b == null || !c.writer) {
                    break;
                }
                Ewb.Shape shape = Ewb.DrawEvent.parseFrom(data).getShape();
                b.shapes.put(shape.getUserId() + "/" + shape.getId(), shape);
                for (Client other : b.clients) {
                    if (other != c && !other.silent) {
                        other.send(Ewb.Command.CMD_DrawEvent, data);
                    }
                }
                break;
            }
            case CMD_Clean: {
                Board b = boards.get(c.roomId);
                if (b == null || !c.writer) {
                    break;
                }
                b.shapes.clear();
                for (Client other : b.clients) {
                    if (!other.silent) {
                        other.send(Ewb.Command.CMD_CleanEvent, new byte[0]);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
