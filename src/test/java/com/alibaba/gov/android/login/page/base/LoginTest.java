/*
 * Robolectric tests of login, verification and logout, driven through ILoginService,
 * IThirdPartVerifyService and IRouterService and the pages they open. Each test keeps two records.
 * mAnswers collects what the login or verify callbacks pass back, in order. mBroadcasts collects
 * the actions seen by the login receiver registered in setUp. page, waitUntil and waitForToast
 * wait by polling, and enterAccount fills in the account, ticks the privacy box after the first
 * refusal and submits. tearDown clears the static callbacks in GlobalHolder so a callback from one
 * test cannot answer in the next.
 */
package com.alibaba.gov.android.login.page.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.login.page.bindid.BindIdActivity;
import com.alibaba.gov.android.login.page.bindphone.BindPhoneActivity;
import com.alibaba.gov.android.login.page.idlogin.IdLoginActivity;
import com.alibaba.gov.android.login.page.main.LoginActivity;
import com.alibaba.gov.android.login.page.pw.PWActivity;
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity;
import com.alibaba.gov.android.login.page.smslogin.SMSLoginActivity;
import com.alibaba.gov.android.login.page.smslogin.SMSLoginState;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.welcome.activity.SplashActivity;
import com.alibaba.tesseract.page.PageCache;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.LoginRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Login, verification and the session, driven through the login service and the pages it opens,
 * against the user centre of the server stand-in: text is typed into the pages' fields (found by
 * their hints), the privacy box is ticked and buttons are clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * An ID number the server knows. It is used to log in by face, to be refused as already bound
     * to another account, and for third-party verification.
     */
    private static final String ZHANG_ID = "33010619900101123X";

    /**
     * Actions of the broadcasts received, in order of arrival.
     */
    private final List<String> mBroadcasts = new ArrayList<>();
    /**
     * Callback results in order: a UserInfo or JSONObject on success, or the message string on
     * error.
     */
    private final List<Object> mAnswers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Unlike the feature tests, no services are replaced here; the app's own login service and
        // pages are used.
        StubServer.start();
    }

    /** The face step is the app's own (ZIM verify against the server stand-in). */
    @Before
    public void setUp() {
        // The receiver is registered per test instance and writes into that instance's list.
        login().registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent.getAction());
            }
        });
    }

    @After
    public void tearDown() {
        // GlobalHolder holds the callbacks in static fields, which outlive the test instance.
        GlobalHolder.sLoginCallback = null;
        GlobalHolder.sThirdPartVerifyCallback = null;
    }

    private static ILoginService login() {
        // Looked up from ServiceManager on each call.
        return ServiceManager.getInstance().getService(ILoginService.class.getName());
    }

    private static UserInfo user() {
        // The user currently stored by the user manager; tests read its token, auth level and
        // extInfo.
        return ServiceManager.getInstance().<IUserManagerService>getService(IUserManagerService.class.getName()).getUserInfo();
    }

    private final ILoginCallback mLoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            mAnswers.add(userInfo);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            mAnswers.add(errorMsg);
        }
    };

    private final IThirdPartVerifyCallback mVerifyCallback = new IThirdPartVerifyCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            mAnswers.add(result);
        }

        @Override
        public void onError(String code, String msg) {
            mAnswers.add(msg);
        }
    };

    /**
     * Polls like Features.until, with 300 rounds of a 10 ms sleep and idle(50), but fails with an
     * assertion message naming what was awaited.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            AppDriver.idle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The next screen the app opened, once it is a login page of the class and shows its text. */
    @SuppressWarnings("unchecked")
    private static <A extends BaseLoginActivity> A page(Class<A> type, String text) throws InterruptedException {
        Activity[] next = {null};
        // The lambda keeps the first activity openNextStarted returns and stops calling it once
        // one is held.
        waitUntil("opens " + type.getSimpleName(), () -> next[0] != null || (next[0] = AppDriver.openNextStarted()) != null);
        // The opened activity must be of the expected class. A null text skips the wait for
        // content, so only the class is checked.
        assertEquals(type, next[0].getClass());
        if (text != null) {
            waitUntil("shows " + text + " in " + AppDriver.visibleTexts(next[0]), () -> find(next[0], text) != null);
        }
        return (A) next[0];
    }

    private static View find(Activity activity, String text) {
        // Returns the view that shows the text, or null.
        return AppDriver.findText(activity.getWindow().getDecorView(), text);
    }

    private static void click(Activity activity, String text) {
        // Clicks without waiting, so the text must already be shown; afterwards the app runs
        // briefly.
        find(activity, text).performClick();
        AppDriver.idle(50);
    }

    /** Types the text into the page's field that shows the hint. */
    private static void type(Activity activity, String hint, String text) {
        // The field is found by its hint, not by an id.
        EditText field = AppDriver.field(activity.getWindow().getDecorView(), hint);
        assertNotNull("field " + hint, field);
        field.setText(text);
        AppDriver.idle(50);
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls the latest toast text, then asserts equality so that a failure reports the last
        // toast seen.
        for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            AppDriver.idle(50);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The login page with the account entered and the privacy policy accepted, then "登录". */
    private LoginActivity enterAccount(String account) throws InterruptedException {
        // Login is started through the service with mLoginCallback, so its outcome lands in
        // mAnswers.
        login().login(AppDriver.app(), mLoginCallback);
        return enterAccountOnPage(account);
    }

    private LoginActivity enterAccountOnPage(String account) throws InterruptedException {
        LoginActivity main = page(LoginActivity.class, "登录");
        type(main, "请输入手机号或身份证号", account);
        click(main, "登录");
        // The first submit is refused with this toast because the privacy box is unticked. The
        // box, found by its text, is then clicked and the form submitted again.
        waitForToast("请接受隐私协议政策");
        CheckBox privacy = (CheckBox) find(main, "登录即表明同意");
        privacy.performClick();
        // Waits for the checked state before the second click.
        waitUntil("privacy ticked", () -> ((CheckBox) find(main, "登录即表明同意")).isChecked());
        click(main, "登录");
        return main;
    }

    @Test
    public void smsLoginSendsACodeOnceACountdownAndStoresTheUserOnlyForTheRightCode() throws Exception {
        String phone = "13800000001";
        enterAccount(phone);
        SMSLoginActivity sms = page(SMSLoginActivity.class, "获取验证码");
        // Opening the page sends the code by itself: exactly one SMS reaches the server and the
        // countdown is shown.
        waitUntil("code sent", () -> LoginRoutes.smsSent(phone) == 1 && ((SMSLoginState) sms.presenter.state).isCountDownVisible);
        SMSLoginState state = (SMSLoginState) sms.presenter.state;
        // The countdown spans 60,000 ms, measured as future time minus current time.
        assertEquals(60_000, state.countDownFutureTime - state.countDownCurrentTime);
        click(sms, "获取验证码");
        AppDriver.idle(500);
        // A click during the countdown must not send a second SMS.
        assertEquals("no resend while counting down", 1, LoginRoutes.smsSent(phone));
        // Some shown text must be a number of seconds followed by the resend suffix.
        waitUntil("seconds left shown", () -> AppDriver.visibleTexts(sms).stream().anyMatch(t -> t.matches("\\d+S后重发")));
        // Running the app for 60,000 lets the countdown run out.
        AppDriver.idle(60_000);
        waitUntil("countdown ended and hidden", () -> !state.isCountDownVisible
                && AppDriver.visibleTexts(sms).stream().noneMatch(t -> t.endsWith("S后重发")));

        String code = LoginRoutes.smsCode("smsLogin", phone);
        // The wrong code is chosen to differ from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(sms, "请输入验证码", code.equals("000000") ? "111111" : "000000");
        click(sms, "下一步");
        waitForToast("验证码错误");
        // A wrong code stores no token and brings no callback answer.
        assertNull(user().getToken());
        assertTrue(mAnswers.isEmpty());

        type(sms, "请输入验证码", code);
        click(sms, "下一步");
        waitUntil("logged in", () -> !mAnswers.isEmpty());
        // The first answer is the UserInfo passed to onSuccess. It must carry the stored token and
        // auth level "3".
        UserInfo user = (UserInfo) mAnswers.get(0);
        assertEquals(user.getToken(), user().getToken());
        assertEquals("3", user.getAuthLevel());
        assertTrue(login().isLogin());
        assertTrue(sms.isFinishing());
        // Exactly one login broadcast arrives.
        assertEquals(List.of("com.alibaba.gov.sdk.login.broadcast"), mBroadcasts);
        // The fan-out also fetches the session's PSID and the user's details into the stored user.
        waitUntil("details", () -> user().getExtInfo() != null && user().getExtInfo().size() == 4);
        // Once extInfo holds four entries, it includes the phone, the name and a psid that starts
        // with "ps-".
        assertEquals(phone, user().getExtInfo().getString("phone"));
        assertEquals("张三", user().getExtInfo().getString("userName"));
        assertTrue(user().getExtInfo().getString("psid").startsWith("ps-"));
    }

    /** From the home page's footer: once logged in, the user is back on the main screen. */
    @Test
    public void loginFromTheHomeFooterEndsOnTheMainScreen() throws Exception {
        String phone = "13800000001";
        // The activity AppDriver.follow returns from SplashActivity is where the footer's login
        // text is clicked.
        Activity home = AppDriver.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), "立即开启", 10);
        click(home, "登录");
        // The login page here is opened by the home page, not through login() with mLoginCallback,
        // so success is checked with isLogin.
        LoginActivity main = enterAccountOnPage(phone);
        SMSLoginActivity sms = page(SMSLoginActivity.class, "获取验证码");
        // smsCode stays null until a code has been sent for that purpose and phone.
        waitUntil("code sent", () -> LoginRoutes.smsCode("smsLogin", phone) != null);
        type(sms, "请输入验证码", LoginRoutes.smsCode("smsLogin", phone));
        click(sms, "下一步");
        waitUntil("logged in", () -> login().isLogin());
        // Both login pages close after success.
        assertTrue(main.isFinishing());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void idNumberLogsInByFaceAndANewAccountIsAskedToBindAPhone() throws Exception {
        // An account the server knows by its ID number logs in by face with the server's bizKey.
        LoginActivity main = enterAccount(ZHANG_ID);
        // A known ID number logs in by face with no further page and reaches auth level "3".
        waitUntil("logged in", () -> !mAnswers.isEmpty());
        assertTrue(main.isFinishing());
        assertEquals("3", user().getAuthLevel());
        // Logging out and clearing the answers lets the second half start from no user.
        login().logout();
        mAnswers.clear();

        // An unknown ID number: the holder's name, then the face step.
        String id = "330102198506124563";
        LoginActivity idMain = enterAccount(id);
        // An unknown ID opens IdLoginActivity, which shows that ID.
        IdLoginActivity idPage = page(IdLoginActivity.class, id);
        type(idPage, "请输入您的姓名", "李");
        click(idPage, "下一步");
        waitForToast("请输入正确的名字");
        type(idPage, "请输入您的姓名", "王五");
        click(idPage, "下一步");
        waitForToast("认证失败");
        // Two names are refused, each with its own toast, and neither stores a user; only the
        // third name leads on.
        assertNull(user().getToken());

        type(idPage, "请输入您的姓名", "李四");
        click(idPage, "下一步");
        // The accepted name logs in and opens the phone binding. Both earlier pages finish, and
        // the callback's user has the stored token.
        BindPhoneActivity bind = page(BindPhoneActivity.class, "请绑定您的手机号");
        assertTrue(idPage.isFinishing());
        assertTrue(idMain.isFinishing());
        assertEquals(user().getToken(), ((UserInfo) mAnswers.get(0)).getToken());

        // The new account binds a phone with an SMS code; a wrong code is refused.
        String phone = "13600000004";
        type(bind, "请输入手机号", phone);
        click(bind, "获取验证码");
        waitUntil("code sent", () -> LoginRoutes.smsCode("bindPhone", phone) != null);
        // A five-digit code is refused.
        type(bind, "请输入验证码", "00000");
        click(bind, "绑定");
        waitForToast("验证码错误");
        type(bind, "请输入验证码", LoginRoutes.smsCode("bindPhone", phone));
        click(bind, "绑定");
        waitForToast("手机号绑定成功");
        assertTrue(bind.isFinishing());
        // The bound phone is expected in the user's extInfo.
        waitUntil("phone in details", () -> user().getExtInfo() != null && phone.equals(user().getExtInfo().getString("phone")));
    }

    @Test
    public void phoneWithoutIdIsAskedToBindOneByFaceWhichRaisesItsAuthLevel() throws Exception {
        // The route to a higher auth level (AuthorityAlterDialog) asks a logged-out user to log in.
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        // The route is taken from the app context while logged out, so the login page opens first.
        router.goToUri(AppDriver.app(), "epgov://authForLevel");
        String phone = "13700000003";
        enterAccountOnPage(phone);
        SMSLoginActivity sms = page(SMSLoginActivity.class, "获取验证码");
        waitUntil("code sent", () -> LoginRoutes.smsCode("smsLogin", phone) != null);
        type(sms, "请输入验证码", LoginRoutes.smsCode("smsLogin", phone));
        click(sms, "下一步");
        BindIdActivity bind = page(BindIdActivity.class, "为了您的账号安全，请完成实名认证");
        // After SMS login, this phone's account has auth level "1" and is sent on to bind an ID.
        assertEquals("1", user().getAuthLevel());

        type(bind, "请输入您的姓名", "王五");
        type(bind, "请输入您的身份证号", "330105199203037890");
        click(bind, "刷脸认证");
        // This ID differs from the accepted one only in its last character and is refused as
        // invalid.
        waitForToast("请输入正确的身份证号");
        // An ID already bound to another account is refused.
        type(bind, "请输入您的姓名", "张三");
        type(bind, "请输入您的身份证号", ZHANG_ID);
        click(bind, "刷脸认证");
        waitForToast("该证件已绑定其他账号");
        type(bind, "请输入您的姓名", "王五");
        type(bind, "请输入您的身份证号", "330105199203037896");
        click(bind, "刷脸认证");
        waitForToast("实名认证成功");
        // Binding by face closes the page and raises the level to "3".
        assertTrue(bind.isFinishing());
        assertEquals("3", user().getAuthLevel());
        // Logged in, the same route opens the binding directly.
        router.goToUri(AppDriver.app(), "epgov://authForLevel");
        // Now logged in, the same route opens BindIdActivity showing a different prompt.
        page(BindIdActivity.class, "请完成实名认证以提升认证等级");
    }

    /** A route that needs a level asks a logged-out user to log in first, and opens after. */
    @Test
    public void levelRouteAsksToLogInFirst() throws Exception {
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        // The URI carries _level_=3 and is opened while logged out.
        router.goToUri(AppDriver.app(), "epgov://about/my?_level_=3");
        enterAccountOnPage(ZHANG_ID);
        waitUntil("logged in", () -> login().isLogin());
        // After login, the app starts an activity whose data is the original URI.
        assertEquals("epgov://about/my?_level_=3", shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void thirdPartyVerifyAnswersItsCallerByFaceOrByPassword() throws Exception {
        IThirdPartVerifyService verify = ServiceManager.getInstance().getService(IThirdPartVerifyService.class.getName());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Verifying with an ID number and a name opens SelectTypeActivity. Choosing face answers
        // with a JSONObject whose gsid starts with "gsid-".
        verify.verify(caller, ZHANG_ID, "张三", null, mVerifyCallback);
        SelectTypeActivity select = page(SelectTypeActivity.class, "刷脸认证");
        click(select, "刷脸认证");
        waitUntil("answered", () -> !mAnswers.isEmpty());
        assertTrue(((JSONObject) mAnswers.get(0)).getString("gsid").startsWith("gsid-"));
        assertTrue(select.isFinishing());
        mAnswers.clear();

        // Only the account is offered: the page goes straight on to the password.
        JSONObject authParam = new JSONObject();
        // authParam offers only accountLogin in supportTypes, so the chooser finishes at once and
        // the password page opens.
        authParam.put("identityId", ZHANG_ID);
        JSONArray types = new JSONArray();
        types.add(JSONObject.parseObject("{\"verifyType\":\"accountLogin\"}"));
        authParam.put("supportTypes", types);
        verify.verify(caller, authParam, mVerifyCallback);
        assertTrue(page(SelectTypeActivity.class, null).isFinishing());
        PWActivity pw = page(PWActivity.class, "账号密码认证");
        type(pw, "请输入手机号或身份证号", "13800000001");
        type(pw, "请输入密码", "wrong");
        // The password field must mask its text.
        assertTrue("password masked", AppDriver.field(pw.getWindow().getDecorView(), "请输入密码").getTransformationMethod() instanceof PasswordTransformationMethod);
        click(pw, "验证");
        waitUntil("refused", () -> !mAnswers.isEmpty());
        // A wrong password answers onError, and its message lands in mAnswers.
        assertEquals("账号或密码错误", mAnswers.get(0));
        type(pw, "请输入密码", "zs123456");
        click(pw, "验证");
        waitUntil("answered", () -> mAnswers.size() == 2);
        assertTrue(((JSONObject) mAnswers.get(1)).getString("gsid").startsWith("gsid-"));
        assertTrue(pw.isFinishing());
        // Verification answers its caller but stores no user.
        assertNull("verifying logs nobody in", user().getToken());
    }

    @Test
    public void thirdPartyVerifyWithoutParametersOffersTheChoice() throws Exception {
        IThirdPartVerifyService verify = ServiceManager.getInstance().getService(IThirdPartVerifyService.class.getName());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null parameter object opens the chooser, which stays open.
        verify.verify(caller, (JSONObject) null, mVerifyCallback);
        SelectTypeActivity select = page(SelectTypeActivity.class, "刷脸认证");
        assertFalse(select.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndTheListenersReact() throws Exception {
        enterAccount(ZHANG_ID);
        waitUntil("logged in", () -> login().isLogin());
        // A template page of the user, kept in its cache.
        ITesseractPage pages = ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        ITesseractFragment builder = pages.getFragmentManager();
        Fragment fragment = builder.createFragment("PERSON_HOME", AppConfig.getString("baseHost") + "/portal/athena/show?sceneCode=PERSON_HOME");
        // Caching is enabled on the builder before the PERSON_HOME page is attached.
        builder.enableCache();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PageCache cache = new PageCache();
        // A separate PageCache reads the entry under "Page_Tesseract_PERSON_HOME" once the page
        // has stored it.
        waitUntil("page cached", () -> cache.getCacheData(host, "Page_Tesseract_PERSON_HOME") != null);
        // The login broadcast is cleared so only the logout broadcast is left to check.
        mBroadcasts.clear();

        login().logout();
        assertFalse(login().isLogin());
        assertNull(user().getToken());
        AppDriver.idle(100);
        // Logout sends exactly one logout broadcast and removes the cached user page.
        assertEquals(List.of("com.alibaba.gov.sdk.logout.broadcast"), mBroadcasts);
        assertNull(cache.getCacheData(host, "Page_Tesseract_PERSON_HOME"));
    }
}
