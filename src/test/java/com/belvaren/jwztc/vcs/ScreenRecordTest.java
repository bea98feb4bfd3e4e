/*
 * Drives one screen-share cycle of a RoomClient under Robolectric and checks the recording service
 * it starts. The client asks for capture consent through an activity started for result. Only
 * after a RESULT_OK reply does it report being busy and start IKScreenRecordService with the
 * requested size and mode. Robolectric only records that start, so the test builds the service
 * from the recorded intent itself, then stops recording, destroys the service and checks that the
 * threads running the service's code have ended. A second test covers a sticky restart with a null
 * intent.
 */
package com.belvaren.jwztc.vcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvaren.jwztc.AppDriver;
import com.norbeza.android.SreenRecorder.IKScreenRecordService;
import com.norbeza.android.VcsApi;
import com.pellalio.vcs.RoomClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Screen sharing: the consent screen, then the recording service started and stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ScreenRecordTest {
    @Test
    public void screenRecordServiceStartsAndStops() throws InterruptedException {
        // An activity is needed because the consent request is started for result on it; setup()
        // takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomClient client = new RoomClient(activity, 5001);
        client.setRoom("r5", 5001, "tok");
        client.setAccount("alice", "5001", "alice", "alice", null);
        Recorder host = new Recorder();
        // The 127 given here comes back as the start intent's "Mode" extra, which is checked
        // below.
        client.initScreenRecorder(true, 127);
        // The 1280 given here comes back as the start intent's "width" extra.
        client.setRecordingSize(1280, 720, false);
        client.setScreenRecordListener(host.as(VcsApi.ScreenRecordListener.class));

        client.startScreenRecording();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Recording must not count as started until the consent result comes back.
        assertFalse(client.isBusyRecording());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, new Intent());
        AppDriver.idle(100);
        assertTrue(client.isBusyRecording());

        Intent start = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(IKScreenRecordService.class.getName(), start.getComponent().getClassName());
        assertEquals(1280, start.getIntExtra("width", 0));
        assertEquals(127, start.getIntExtra("Mode", 0));
        // Robolectric's startService only records the intent and creates nothing, so the service
        // is built from that same intent and given flags 0 and start id 1.
        ServiceController<IKScreenRecordService> service = Robolectric.buildService(IKScreenRecordService.class, start).create().startCommand(0, 1);
        host.await("SRecorderInfo", Integer.class, code -> code == 144);
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);

        client.stopScreenRecording();
        assertFalse(client.isBusyRecording());
        Intent stop = shadowOf(AppDriver.app()).getNextStoppedService();
        assertEquals(IKScreenRecordService.class.getName(), stop.getComponent().getClassName());
        // The threads are collected before destroy(). Collected afterwards, the list could already
        // be empty, and the join loop below would prove nothing.
        List<Thread> workers = serviceThreads();
        assertFalse("the frame worker runs while recording", workers.isEmpty());
        // stopScreenRecording only produced a stopService call, which Robolectric records without
        // destroying anything. The worker's end must therefore come from this onDestroy.
        service.destroy();
        host.await("SRecorderInfo", Integer.class, code -> code == 145);
        host.await("SRecorderInfo", Integer.class, code -> code == 100);
        // Once the service is gone, its frame worker ends too.
        for (Thread worker : workers) {
            // The two-second bound makes a worker that never ends fail the assertion instead of
            // hanging the test.
            worker.join(2000);
            assertFalse("the frame worker still runs after the service was destroyed", worker.isAlive());
        }
        client.close();
    }

    @Test
    public void aRestartBySystemWithoutIntentStopsTheService() {
        // The system killed the sharing service and restarts it as sticky, without the intent
        // that carried the screen capture consent: the service stops itself instead of crashing.
        IKScreenRecordService service = Robolectric.buildService(IKScreenRecordService.class).create().get();
        // A null intent is what onStartCommand receives when the system restarts a sticky service.
        // The start id 2 stands for a later start.
        service.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The live threads running the recording service's own code. */
    private static List<Thread> serviceThreads() {
        // Thread.getAllStackTraces gives a snapshot, so threads started after this call are not
        // seen.
        List<Thread> found = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                // A prefix match also catches nested and anonymous classes such as
                // IKScreenRecordService$1, which run the service's worker code.
                if (frame.getClassName().startsWith(IKScreenRecordService.class.getName())) {
                    found.add(entry.getKey());
                    // The break adds each thread once, however many of its frames match.
                    break;
                }
            }
        }
        return found;
    }
}
