/*
 * Checks the status screen against the server's account records: the text it shows for each
 * status, and which activity its start button or the GOTO_VERIFY_PAGE extra leads to. Each test
 * sets fields on IdentityRoutes accounts before opening the screen, because the screen reads them
 * from the server when it loads. There is no per-test setup, so every test calls waitForInit
 * itself. Started activities are checked as intents taken from the application's queue, not
 * opened.
 */
package com.belvaren.jwztc.identity;

import static com.belvaren.jwztc.identity.IdentityTesting.click;
import static com.belvaren.jwztc.identity.IdentityTesting.waitFor;
import static com.belvaren.jwztc.identity.IdentityTesting.waitForInit;
import static com.belvaren.jwztc.identity.IdentityTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ali.money.shield.activity.IdentityVerifyInputActivity;
import com.ali.money.shield.activity.IdentityVerifyStatusActivity;
import com.ali.money.shield.activity.QdLiveDetectActivity;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.IdentityRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The status screen: what it shows for each status the server holds, and where it goes next. */
@RunWith(RobolectricTestRunner.class)
public class IdentityStatusTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Builds the screen through setup() and returns at once; its contents come from server replies
     * later, so callers wait for text.
     */
    private static Activity open(String userId, boolean gotoVerifyPage) {
        Intent intent = new Intent(AppDriver.app(), IdentityVerifyStatusActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("MOBILE", "13800000000");
        intent.putExtra("GOTO_VERIFY_PAGE", gotoVerifyPage);
        return Robolectric.buildActivity(IdentityVerifyStatusActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachStatus() {
        waitForInit();
        // s-new is left unset, so it keeps the server's default of no verification yet.
        IdentityRoutes.account("s-verifying").status = 0;
        IdentityRoutes.account("s-verifying").message = "预计1个工作日内完成";
        IdentityRoutes.account("s-passed").status = 1;
        IdentityRoutes.account("s-failed").status = 2;
        // The message is a JSON array of reasons. The first has text ending in <br> and a
        // suggestion, the second has only display, and the third is empty and must add no row.
        IdentityRoutes.account("s-failed").message = "[{\"text\":\"照片模糊<br>\",\"suggestion\":\"请重新拍摄\"},{\"display\":\"身份证已过期\"},{}]";

        waitForText(open("s-new", false), "您还没有进行实名认证");
        // For status 0 the screen appends the account's message to its fixed sentence.
        waitForText(open("s-verifying", false), "资料已提交，正在审核中。预计1个工作日内完成");
        waitForText(open("s-passed", false), "您已通过实名认证");
        Activity failed = open("s-failed", false);
        waitForText(failed, "认证未通过");
        List<String> texts = AppDriver.visibleTexts(failed);
        // one row per reason with text: the trailing <br> cut, display preferred, suggestion below
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("照片模糊", "请重新拍摄", "身份证已过期")));
        // The suggestion appears on exactly one row, so it is not repeated for other reasons.
        assertEquals(1, texts.stream().filter("请重新拍摄"::equals).count());
    }

    @Test
    public void startOpensTheProcessFirstStep() {
        waitForInit();
        // Creating the record with its defaults is enough for s-face.
        IdentityRoutes.account("s-face");
        IdentityRoutes.Account input = IdentityRoutes.account("s-input");
        input.steps = Arrays.asList("ocrInfo", "biometricCheck");

        Activity face = open("s-face", false);
        waitForText(face, "开始认证");
        waitFor(() -> { click(face, "开始认证"); return face.isFinishing(); });
        // getNextStartedActivity removes the intent from the queue, so the later check sees only
        // what comes after.
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(QdLiveDetectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IdentityRoutes.account("s-face").uuid, next.getStringExtra("uuid"));
        // The default process starts with biometricCheck, so the start button leads to the
        // liveness screen and passes the steps on in the same order.
        assertEquals(Arrays.asList("biometricCheck", "ocrInfo"), next.getStringArrayListExtra("steps"));

        // GOTO_VERIFY_PAGE goes on by itself once the process is known; face check only when first
        Activity direct = open("s-input", true);
        waitFor(direct::isFinishing);
        next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(IdentityVerifyInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s-input", next.getStringExtra("USER_ID"));
    }

    @Test
    public void moreNeededGoesOnToTheNextStepOnce() {
        waitForInit();
        IdentityRoutes.Account more = IdentityRoutes.account("s-more");
        // Status 8 with ocrInfo as the only step should move on to the input screen without a
        // press.
        more.status = 8;
        more.steps = Arrays.asList("ocrInfo");

        Activity direct = open("s-more", true);
        waitFor(direct::isFinishing);
        // replies still on their way come in
        long end = System.currentTimeMillis() + 1000;
        // One second of wall clock is polled through so replies still on other threads are handled
        // before the started activities are counted.
        waitFor(() -> System.currentTimeMillis() > end);
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(IdentityVerifyInputActivity.class.getName(), next.getComponent().getClassName());
        // A second started activity would mean a late reply moved on again, so the queue must now
        // be empty.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }
}
