package com.alibaba.gov.android.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.ui.UpdateActivity;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.belvaren.jwztc.stub.FeatureRoutes;
import com.belvaren.jwztc.stub.ShellRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    @BeforeClass
    public static void startServer() {
        Features.startServer();
    }

    @Before
    public void setUp() {
        Features.setUp();
    }

    @After
    public void tearDown() {
        Features.tearDown();
    }

    private static Activity route(String uri) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().<IRouterService>getService(IRouterService.class.getName()).goToUri(from, uri);
        Activity next = AppDriver.openNextStarted();
        AppDriver.idle(100);
        return next;
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheUpdate() throws Exception {
        ShellRoutes.publish("9.0.0", 1, new byte[1]);
        Activity about = route("epgov://aboutUs");
        assertEquals(com.alibaba.about.AboutUsActivity.class, about.getClass());
        Features.waitFor(about, "功能介绍");
        Features.click(about, "当前版本 1.0.0");
        Intent update = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("9.0.0", update.getStringExtra("version"));
    }

    @Test
    public void settingsChangePasswordAndSendFeedback() throws Exception {
        Features.login("t-settings");
        Activity settings = route("epgov://setting");
        Features.click(settings, "修改密码");
        Activity password = AppDriver.openNextStarted();
        ((EditText) password.findViewById(R.id.et_original_password)).setText("wrong1");
        ((EditText) password.findViewById(R.id.et_set_new_password)).setText("new-pass1");
        ((EditText) password.findViewById(R.id.et_confirm_new_password)).setText("new-pass1");
        Features.click(password, "完成");
        Features.until(() -> "服务器或网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.et_original_password)).setText("abc123");
        Features.click(password, "完成");
        Features.until(password::isFinishing);
        assertEquals("new-pass1", FeatureRoutes.PASSWORDS.get("t-settings"));
        assertNull("logged out", ServiceManager.getInstance().<com.alibaba.gov.android.api.account.IUserManagerService>getService(
                com.alibaba.gov.android.api.account.IUserManagerService.class.getName()).getUserInfo());

        Features.click(settings, "意见反馈");
        Activity feedback = AppDriver.openNextStarted();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加夜间办理");
        Features.click(feedback, "提交");
        Features.waitFor(feedback, "反馈提交成功，感谢您的宝贵意见");
        assertTrue(FeatureRoutes.FEEDBACK.get(FeatureRoutes.FEEDBACK.size() - 1).getString("content").equals("希望增加夜间办理"));

        Features.click(settings, "关于我们");
        assertEquals(com.alibaba.about.AboutUsActivity.class, AppDriver.openNextStarted().getClass());
    }
}
