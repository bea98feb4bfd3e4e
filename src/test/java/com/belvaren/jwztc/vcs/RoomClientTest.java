package com.belvaren.jwztc.vcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.belvaren.jwztc.stub.vcs.MeetingServer;
import com.norbeza.android.InterfaceHelper;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.RoomClient;
import com.pellalio.vcs.RoomEvent;
import com.pellalio.vcs.RoomServer;
import com.pellalio.vcs.bean.UploadInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room jobs of the conference SDK against the meeting gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class RoomClientTest {
    private MeetingServer server;
    private final List<RoomClient> clients = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = MeetingServer.start();
    }

    @After
    public void stop() {
        for (RoomClient c : clients) {
            c.close();
        }
        server.stop();
    }

    /** A host's way in: the addresses, room, account and events, then open(); waits for onEnter(0). */
    private RoomClient join(String room, String id, int sdkNo, Recorder events) {
        return join(Robolectric.buildActivity(Activity.class).setup().get(), room, id, sdkNo, events, null);
    }

    /** As above on the given activity; with modes, the SDK's audio mode changes are recorded there. */
    private RoomClient join(Activity activity, String room, String id, int sdkNo, Recorder events, Recorder modes) {
        RoomClient client = new RoomClient(activity, sdkNo);
        client.setStreamAddr(server.host(), server.port());
        client.setMeetingAddr(server.host(), server.port());
        client.setRoom(room, sdkNo, "token-" + id);
        client.setAccount(id, String.valueOf(sdkNo), id, id + "-nick", null);
        client.setRoomEvent(events.as(RoomEvent.class));
        if (modes != null) {
            client.setAudioCurrentModeCallback(modes.as(InterfaceHelper.IAudioModeListener.class));
        }
        client.open();
        events.await("onEnter", Integer.class, r -> r == 0);
        clients.add(client);
        return client;
    }

    @Test
    public void joinAndLeaveARoom() {
        Recorder alice = new Recorder();
        Recorder bob = new Recorder();
        join("r1", "alice", 1001, alice);
        RoomClient bobClient = join("r1", "bob", 1002, bob);
        alice.await("onNotifyEnter", Models.Account.class, a -> a.getId().equals("bob") && a.getStreamId() == 1002);
        bob.await("onNotifyEnter", Models.Account.class, a -> a.getId().equals("alice"));
        assertEquals(Arrays.asList("alice", "bob"), server.members("r1"));

        clients.remove(bobClient);
        bobClient.close();
        alice.await("onNotifyExit", Models.Account.class, a -> a.getId().equals("bob"));
        assertEquals(Arrays.asList("alice"), server.members("r1"));
    }

    @Test
    public void chatGoesToTheRoomOrToOneMember() {
        Recorder alice = new Recorder();
        Recorder bob = new Recorder();
        Recorder carol = new Recorder();
        RoomClient a = join("r2", "alice", 2001, alice);
        join("r2", "bob", 2002, bob);
        RoomClient c = join("r2", "carol", 2003, carol);

        a.sendChatMsg(null, "大家好");
        bob.await("onNotifyChat", RoomServer.ChatNotify.class, n -> n.getMessage().equals("大家好")
                && n.getAccountId().equals("alice") && n.getAccountName().equals("alice-nick") && n.getType() == Models.MessageType.MT_Text);
        carol.await("onNotifyChat", RoomServer.ChatNotify.class, n -> n.getMessage().equals("大家好"));

        c.sendChatMsg("alice", "只给你");
        alice.await("onNotifyChat", RoomServer.ChatNotify.class, n -> n.getMessage().equals("只给你") && n.getAccountId().equals("carol"));
        c.sendChatMsg(null, "完毕");
        bob.await("onNotifyChat", RoomServer.ChatNotify.class, n -> n.getMessage().equals("完毕"));
        for (Object n : bob.args("onNotifyChat")) {
            assertEquals(false, ((RoomServer.ChatNotify) n).getMessage().equals("只给你"));
        }
    }

    @Test
    public void hostMutesAMember() {
        Recorder alice = new Recorder();
        Recorder bob = new Recorder();
        RoomClient host = join("r3", "alice", 3001, alice);
        join("r3", "bob", 3002, bob);
        alice.await("onNotifyMyAccount", RoomServer.MyAccountNotify.class, n -> n.getAccount().getRole() == Models.ConferenceRole.CR_Host);
        alice.await("onNotifyEnter", Models.Account.class, acc -> acc.getId().equals("bob"));

        host.hostCtrl("bob", null, Models.DeviceState.DS_Closed);
        RoomServer.MyAccountNotify muted = bob.await("onNotifyMyAccount", RoomServer.MyAccountNotify.class,
                n -> n.getAccount().getAudioState() == Models.DeviceState.DS_Closed);
        assertEquals(Models.DeviceState.DS_Active, muted.getAccount().getVideoState());
        assertEquals(Models.ConferenceRole.CR_Member, muted.getAccount().getRole());
        alice.await("onNotifyAccount", Models.Account.class, acc -> acc.getId().equals("bob") && acc.getAudioState() == Models.DeviceState.DS_Closed);
    }

    /** Video pushed on a device without an H.264 encoder: the SDK shows its message instead of crashing. */
    @Test
    public void videoWithoutAHardwareEncoderIsReported() {
        RoomClient client = join("r6", "alice", 6001, new Recorder());
        client.setVideoOutput(320, 240, 15, 256);
        client.getApi().VCS_PushVideoStream(0, new byte[320 * 240 * 3 / 2], 320, 240, 320, 240, 0);
        Recorder.await(() -> "不支持硬件编码".equals(ShadowToast.getTextOfLatestToast()), "the unsupported-encoder message");
    }

    /** Enters on the given activity and waits until the SDK's audio routing has started (3.5 s after entering). */
    private RoomClient joinWithAudio(Activity activity, Recorder modes) {
        RoomClient client = join(activity, "r7", "alice", 7001, new Recorder(), modes);
        modes.await("OnAudioModeInfo", Integer.class, m -> true);
        return client;
    }

    /** A phone call ends and the member leaves at once: the route reset due 1.1 s after the call must not run on the closed SDK. */
    @Test
    public void leavingRightAfterAPhoneCallEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomClient client = joinWithAudio(activity, new Recorder());
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        clients.remove(client);
        client.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** After a switch to the earpiece, a device change that asks for the speaker gets it. */
    @Test
    public void theSpeakerComesBackAfterTheEarpiece() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder modes = new Recorder();
        RoomClient client = joinWithAudio(activity, modes);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        client.switchRouter(20481);
        modes.await("OnAudioModeInfo", Integer.class, m -> m == 20481);
        assertFalse(audio.isSpeakerphoneOn());
        modes.calls.clear();
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        modes.await("OnAudioModeInfo", Integer.class, m -> m == 20480);
        assertTrue(audio.isSpeakerphoneOn());
    }

    /** The Bluetooth headset's audio link drops while the headset stays connected: the speaker takes over. */
    @Test
    public void theSpeakerTakesOverWhenTheBluetoothAudioLinkDrops() {
        ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bluetooth.setEnabled(true);
        bluetooth.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder modes = new Recorder();
        joinWithAudio(activity, modes);
        assertEquals(Arrays.asList(20482), modes.args("OnAudioModeInfo"));
        activity.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        modes.await("OnAudioModeInfo", Integer.class, m -> m == 20480);
        assertTrue(((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
    }

    @Test
    public void aSlowOrLossyUplinkIsRatedPoor() {
        RoomClient client = join("r5", "alice", 5001, new Recorder());
        UploadInfoBean.UploadBean slow = new UploadInfoBean.UploadBean();
        slow.setDelay(400);
        slow.setLoss_r("0.01");
        assertEquals(2, client.calcNetLevel(slow));
        UploadInfoBean.UploadBean lossy = new UploadInfoBean.UploadBean();
        lossy.setDelay(30);
        lossy.setLoss_r("0.3");
        assertEquals(2, client.calcNetLevel(lossy));
    }

    @Test
    public void sdkEventsWithoutUploadInfoOrAfterCloseAreDropped() {
        RoomClient client = join("r6", "alice", 6001, new Recorder());
        client.VCS_RoomeVent_Callback(32, 0, 0, "{}");
        clients.remove(client);
        client.close();
        client.VCS_RoomeVent_Callback(33, 0, 0, "info");
    }
}
