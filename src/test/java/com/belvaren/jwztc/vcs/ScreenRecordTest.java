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

/** Screen sharing: the consent screen, then the recording service started and stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ScreenRecordTest {
    @Test
    public void screenRecordServiceStartsAndStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomClient client = new RoomClient(activity, 5001);
        client.setRoom("r5", 5001, "tok");
        client.setAccount("alice", "5001", "alice", "alice", null);
        Recorder host = new Recorder();
        client.initScreenRecorder(true, 127);
        client.setRecordingSize(1280, 720, false);
        client.setScreenRecordListener(host.as(VcsApi.ScreenRecordListener.class));

        client.startScreenRecording();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(client.isBusyRecording());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, new Intent());
        AppDriver.idle(100);
        assertTrue(client.isBusyRecording());

        Intent start = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(IKScreenRecordService.class.getName(), start.getComponent().getClassName());
        assertEquals(1280, start.getIntExtra("width", 0));
        assertEquals(127, start.getIntExtra("Mode", 0));
        ServiceController<IKScreenRecordService> service = Robolectric.buildService(IKScreenRecordService.class, start).create().startCommand(0, 1);
        host.await("SRecorderInfo", Integer.class, code -> code == 144);
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);

        client.stopScreenRecording();
        assertFalse(client.isBusyRecording());
        Intent stop = shadowOf(AppDriver.app()).getNextStoppedService();
        assertEquals(IKScreenRecordService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        host.await("SRecorderInfo", Integer.class, code -> code == 145);
        host.await("SRecorderInfo", Integer.class, code -> code == 100);
        client.close();
    }
}
