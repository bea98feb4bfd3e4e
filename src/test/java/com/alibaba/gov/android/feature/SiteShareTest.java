/*
 * Robolectric tests of the region picker and the navigation bar's share menu. The picker tests
 * open SiteInfoActivity either from the home page fragment or through ISiteMidService.show, then
 * answer its permission request. They check which region is picked and kept among recent ones, or
 * that an unknown code only brings a toast. The share tests register target packages with the
 * shadow package manager, press each channel in the share dialog, and check the intent or
 * clipboard content each channel produces, including the answers fed back to the callback
 * activities.
 */
package com.alibaba.gov.android.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.navigation.UniversalNavigationBar;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.service.ding.DDShareCallbackActivity;
import com.alibaba.gov.android.share.service.weibo.WeiboShareActivity;
import com.alibaba.gov.android.sitemid.SiteInfoActivity;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SiteShareTest {
    /**
     * The link shared in every share test; each channel must carry it unchanged.
     */
    private static final String LINK = "https://portal.example/guide/index.html";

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

    @Test
    public void pickASiteFromTheHomePage() {
        ITesseractFragment pages = ServiceManager.getInstance().<ITesseractPage>getService(ITesseractPage.class.getName()).getFragmentManager();
        // The home fragment is built from the configured baseHost and a scene code, so its content
        // comes from the server started in startServer.
        Fragment home = pages.createFragment("home", AppConfig.getString("baseHost") + "/portal/athena/show?sceneCode=APP_HOME");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the click looks
        // for the current-region text.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        Features.click(host, "当前地区：杭州市");

        Activity picker = AppDriver.openNextStarted();
        assertEquals(SiteInfoActivity.class, picker.getClass());
        // The picker asks for a permission when it starts; the request is answered before the
        // regions are awaited.
        AppDriver.answerPermissionRequest(picker);
        // Seeing one region proves the list has loaded. The next line clicks the parent of another
        // region's text view, not the text view itself.
        Features.waitFor(picker, "上城区");
        ((View) Features.waitFor(picker, "西湖区").getParent()).performClick();
        // Picking finishes the picker at once, and the home page then shows the chosen region.
        assertTrue(picker.isFinishing());
        Features.waitFor(host, "当前地区：西湖区");

        // The picker keeps it among the recent sites.
        ServiceManager.getInstance().<ISiteMidService>getService(ISiteMidService.class.getName()).show(host, "330100", null, 0, null, (site, code) -> { });
        // The activity started by the show call above; its empty callback ignores the pick.
        Activity again = AppDriver.openNextStarted();
        Features.waitFor(again, "最近访问");
        Features.click(again, "西湖区");
        assertTrue(again.isFinishing());
    }

    @Test
    public void pickerForASiteTheServerDoesNotKnowSaysSo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceManager.getInstance().<ISiteMidService>getService(ISiteMidService.class.getName()).show(host, "330199", null, 0, null, (site, code) -> { });
        Activity picker = AppDriver.openNextStarted();
        AppDriver.answerPermissionRequest(picker);
        // For this code the picker shows the failure toast and stays open.
        Features.until(() -> "数据加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());
    }

    /**
     * Adds a package to the shadow package manager so code that looks for the app finds it
     * installed. A null signature leaves signatures unset.
     */
    private static void install(String packageName, String signature) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        if (signature != null) {
            app.signatures = new Signature[]{new Signature(signature)};
        }
        shadowOf(AppDriver.app().getPackageManager()).installPackage(app);
    }

    /** Presses the navigation bar's share button and, in the dialog, the channel. */
    private static void share(Activity activity, View shareButton, int channel) {
        // The dialog read next is the latest one shown, which is the one this click opened. idle
        // lets the channel start its activity before the caller reads it.
        shareButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(channel).performClick();
        AppDriver.idle(100);
    }

    @Test
    public void shareThroughEachChannel() throws Exception {
        // The signature constant is read by reflection from the SDK class, so the installed
        // package carries the signature that class holds.
        Field wechat = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        wechat.setAccessible(true);
        install("com.tencent.mm", (String) wechat.get(null));
        // These two packages are installed without signatures.
        install("com.alibaba.android.rimet", null);
        install("com.sina.weibo", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalNavigationBar bar = new UniversalNavigationBar(activity);
        // The bar's view becomes the whole content. showShareBtn places the share button as the
        // first child of menu_two.
        activity.setContentView(bar.getUniversalNavigationBarView());
        bar.showShareBtn("办事指南", "警务办事一点通", LINK);
        View button = ((ViewGroup) activity.findViewById(R.id.menu_two)).getChildAt(0);

        share(activity, button, R.id.rl_share_wechat);
        // The extras of the started intent rebuild a SendMessageToWX.Req, which is checked for the
        // session scene, the title and the link.
        SendMessageToWX.Req chat = new SendMessageToWX.Req(shadowOf(activity).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("办事指南", chat.message.title);
        assertEquals(LINK, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        // The second channel differs from the first only in using the timeline scene.
        share(activity, button, R.id.rl_share_wechat_friend);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(shadowOf(activity).getNextStartedActivity().getExtras()).scene);

        share(activity, button, R.id.rl_share_dingtalk);
        // Each getNextStartedActivity call takes the next intent, so each share is checked against
        // its own.
        Intent ding = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alibaba.android.rimet", ding.getPackage());
        assertEquals(LINK, ding.getDataString());
        assertEquals("警务办事一点通", ding.getStringExtra(Intent.EXTRA_TEXT));
        // Started with errCode 0, the callback activity finishes at once.
        Activity dingAnswer = Robolectric.buildActivity(DDShareCallbackActivity.class, new Intent().putExtra("errCode", 0)).setup().get();
        assertTrue(dingAnswer.isFinishing());

        share(activity, button, R.id.rl_share_weibo);
        WeiboShareActivity weibo = (WeiboShareActivity) AppDriver.openNextStarted();
        // WeiboShareActivity forwards the post with startActivityForResult. Feeding back RESULT_OK
        // with error code 0 makes it finish.
        ShadowActivity.IntentForResult post = shadowOf(weibo).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", post.intent.getPackage());
        assertEquals(LINK, post.intent.getStringExtra("_weibo_url"));
        assertEquals("办事指南", post.intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(weibo).receiveResult(post.intent, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertTrue(weibo.isFinishing());

        share(activity, button, R.id.rl_share_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link channel puts LINK in the first clip item.
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareBesideTheSubscribeButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalNavigationBar bar = new UniversalNavigationBar(activity);
        activity.setContentView(bar.getUniversalNavigationBarView());
        bar.showSubscribeBtn(false, v -> { });
        bar.showShareBtn("办事指南", "警务办事一点通", LINK);
        // With the subscribe button shown, menu_one holds exactly one view and the share button
        // still goes into menu_two.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.menu_one)).getChildCount());
        View button = ((ViewGroup) activity.findViewById(R.id.menu_two)).getChildAt(0);

        share(activity, button, R.id.rl_share_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void weiboShareWithAGifPicture() throws Exception {
        install("com.sina.weibo", null);
        // The decoded bytes are written into the app's cache directory, and the file URI is passed
        // as the share's image.
        File gif = new File(AppDriver.app().getCacheDir(), "guide.gif");
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getInstance().<IShareFactoryService>getService(IShareFactoryService.class.getName()).getShareService("WeiboShare")
                .share(activity, new ShareBuilder().title("办事指南").setImageUrl(Uri.fromFile(gif).toString()).actionUrl(LINK));

        WeiboShareActivity weibo = (WeiboShareActivity) AppDriver.openNextStarted();
        // The post to Weibo goes out once the picture has loaded.
        Features.until(() -> shadowOf(weibo).peekNextStartedActivityForResult() != null
                && "com.sina.weibo".equals(shadowOf(weibo).peekNextStartedActivityForResult().intent.getPackage()));
        // peek left the intent in the queue, so this get can read its extras.
        assertEquals(LINK, shadowOf(weibo).getNextStartedActivityForResult().intent.getStringExtra("_weibo_url"));
    }
}
