/*
 * Drives two DrawFrameLayout boards, each in its own Robolectric activity, against one BoardServer
 * board and checks what crosses between them. Strokes are fed to each board's drawing surface as
 * synthetic touch events, and what a board shows is judged by rendering that surface into a bitmap
 * and sampling pixels. Each test starts the server before the boards and must set all three
 * fields, since stop closes both boards and then the server.
 */
package com.belvaren.jwztc.vcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvaren.jwztc.stub.StubServer;
import com.belvaren.jwztc.stub.vcs.BoardServer;
import com.pellalio.vcs.board.DrawConnectCallback;
import com.pellalio.vcs.board.DrawFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Two whiteboards on one board of the whiteboard server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest {
    private BoardServer server;
    private DrawFrameLayout alice;
    private DrawFrameLayout bob;

    @After
    public void stop() throws Exception {
        alice.close();
        bob.close();
        server.stop();
    }

    /**
     * Each board gets a fresh activity of its own and joins board b1 with the ratio 1.7777;
     * canWrite false gives the read-only board whose strokes the first test expects the server not
     * to keep.
     */
    private DrawFrameLayout board(String user, boolean canWrite) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawFrameLayout board = new DrawFrameLayout(activity);
        activity.setContentView(board);
        board.start(server.host(), server.port(), "b1", user, 1.7777f, canWrite);
        return board;
    }

    /** The drawing surface of a board (its second layer). */
    private static View surface(DrawFrameLayout board) {
        return board.getChildAt(1);
    }

    /**
     * Draws a horizontal line at height y: DOWN at x=40, eight MOVEs at x=60 through 200 in steps
     * of 20, then UP at x=200, all with one timestamp, so the line crosses x=120, the column that
     * showsBlue samples.
     */
    private static void stroke(View surface, float y) {
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
        for (int x = 60; x <= 200; x += 20) {
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /** Whether the board shows the default blue pen near (120, y). */
    private static boolean showsBlue(View surface, int y) {
        // Needs a laid-out surface, because createBitmap throws IllegalArgumentException on a zero
        // width or height; that is why each test first awaits a positive surface height.
        Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        // Scans five rows, y-2 to y+2, to allow for stroke width; a pixel counts when alpha > 100,
        // blue > 200 and red < 100, so opaque 0xFF0000FF passes while white (red 255) and
        // transparent pixels fail.
        for (int dy = -2; dy <= 2; dy++) {
            int p = bitmap.getPixel(120, y + dy);
            if (Color.alpha(p) > 100 && Color.blue(p) > 200 && Color.red(p) < 100) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawingReachesTheOtherBoardAndAReconnectReplaysTheBoard() throws Exception {
        server = BoardServer.start();
        alice = board("alice", true);
        Recorder bobState = new Recorder();
        bob = board("bob", false);
        bob.setDrawConnectCallback(bobState.as(DrawConnectCallback.class));
        View a = surface(alice);
        View b = surface(bob);
        // Each surface must be shorter than its frame, fitted to the board's ratio rather than
        // filling it, before any stroke is drawn or sampled.
        Recorder.await(() -> a.getHeight() > 0 && a.getHeight() < alice.getHeight() && b.getHeight() > 0 && b.getHeight() < bob.getHeight(), "boards laid out to the server ratio");

        stroke(a, 40);
        Recorder.await(() -> showsBlue(b, 40), "alice's stroke on bob's board");
        assertTrue(showsBlue(a, 40));

        // Read-only bob draws at y=80 first, so the server must end up holding only alice's two
        // strokes.
        stroke(b, 80);
        stroke(a, 80);
        Recorder.await(() -> server.shapes("b1") == 2, "alice's second stroke kept, none from read-only bob");

        bobState.calls.clear();
        server.silence("bob");
        // Drawn while bob gets no traffic, so it can reach bob only through the board replayed
        // after bob enters a second time.
        stroke(a, 120);
        Recorder.await(() -> server.enters("bob") == 2, "bob back after the server fell silent");
        Recorder.await(() -> showsBlue(b, 120) && showsBlue(b, 80) && showsBlue(b, 40), "the board replayed to bob");
        assertTrue(bobState.args("drawConnectEvent").contains(-1));
        // Gives any further reconnect 1.5 seconds to happen; the enter count must still be 2.
        Thread.sleep(1500);
        assertEquals("one reconnect", 2, server.enters("bob"));
    }

    @Test
    public void aStrokeRubbedOutStaysOffTheReplayedBoard() throws Exception {
        server = BoardServer.start();
        alice = board("alice", true);
        bob = board("bob", false);
        View a = surface(alice);
        View b = surface(bob);
        Recorder.await(() -> a.getHeight() > 0 && a.getHeight() < alice.getHeight() && b.getHeight() > 0 && b.getHeight() < bob.getHeight(), "boards laid out to the server ratio");

        stroke(a, 40);
        alice.useEraser();
        // The rubber goes over the first stroke at the same y, so the replay must apply it: y=40
        // must not show blue on bob while y=120 does.
        stroke(a, 40);
        Recorder.await(() -> server.shapes("b1") == 2, "the stroke and the rubber kept");
        server.silence("bob");
        alice.usePen();
        stroke(a, 120);
        Recorder.await(() -> server.enters("bob") == 2 && showsBlue(b, 120), "the board replayed to bob");
        assertFalse(showsBlue(b, 40));
    }

    @Test
    public void boardsStartedWithAPictureJoinWhetherOrNotItLoads() throws Exception {
        server = BoardServer.start();
        Activity aliceScreen = Robolectric.buildActivity(Activity.class).setup().get();
        alice = new DrawFrameLayout(aliceScreen);
        aliceScreen.setContentView(alice);
        // Alice's picture URL has nothing serving it, while bob's comes from a StubServer; both
        // boards must still enter board b2 exactly once.
        alice.startWithImg(server.host(), server.port(), "b2", "alice", "http://127.0.0.1:1/none.png", true);
        Activity bobScreen = Robolectric.buildActivity(Activity.class).setup().get();
        bob = new DrawFrameLayout(bobScreen);
        bobScreen.setContentView(bob);
        bob.startWithImg(server.host(), server.port(), "b2", "bob", StubServer.start().url() + "/isv/img/tip.png", false);
        Recorder.await(() -> server.enters("alice") == 1 && server.enters("bob") == 1, "both boards joined");
    }
}
