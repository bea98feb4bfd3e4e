/*
 * Files traffic-violation reports through the older app's form against the stub services. The
 * helpers chain the screens: form opens the report menu from a verified home, fill picks a type, a
 * road section and a plate, cameraPhoto adds one camera photo, and submit posts and waits for the
 * dialog to close. Filed reports are read back from MenuScreens.SERVICES, keyed by "oa" plus the
 * phone, and reviewed there before the list and detail are checked. Each test uses its own phone
 * number, so its reports stay apart from the others'.
 */
package com.belvaren.jwztc.hzplc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.PhotoViewAct;
import com.ali.hzplc.mbl.android.app.SelectAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.AddBankCardAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.AddrSchAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.CrtJTWZJBAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.JTWZJBRespAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.ListJTWZJBAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.VideoPlayerAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.WDJBDetalAct;
import com.ali.hzplc.mbl.android.app.media.MediaAct;
import com.ali.hzplc.mbl.android.app.media.TmpVideoRecordAct;
import com.ali.hzplc.mbl.android.mdl.BankCard;
import com.ali.hzplc.mbl.android.view.dlg.ReportRuleDlg;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.R;
import com.duanqu.qupai.sdk.android.QupaiRecordActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Traffic-violation reports: the form with the road database and media, the list and detail, the bank card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldAppTestApp.class)
public class HzplcReportTest {
    @BeforeClass
    public static void server() {
        // Reports, reviews and bank cards are kept by this server, so it must run before any form
        // is opened.
        Old.startServer();
    }


    private static CrtJTWZJBAct form(String phone) {
        // Builds a home already verified with a fixed ID number, taps the 交通违法举报 menu, and returns
        // the form it opens.
        return MenuScreens.homeMenu(MenuScreens.verifiedHome(phone, "110105199003071239"), "交通违法举报", CrtJTWZJBAct.class);
    }

    /** Report type (group, child), place from the road database (road typed, then its n-th section), plate. */
    private static void fill(CrtJTWZJBAct form, int group, int child, String road, int section) {
        ExpandableListView types = form.findViewById(R.id.jblxExpdLV);
        // The group must be expanded for its children to have flat positions.
        types.expandGroup(group);
        // performItemClick takes a flat position, so the packed (group, child) pair is converted:
        // with group 0 expanded, its header is at 0 and child 2 at 3.
        types.performItemClick(null, types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        form.findViewById(R.id.addrTxtV).performClick();
        AddrSchAct sch = Old.open(AddrSchAct.class);
        ((EditText) sch.findViewById(R.id.schEdt)).setText(road);
        ListView list = sch.findViewById(R.id.listView);
        // Position 1 picks the road; if the search screen is still open, a section list follows
        // and section+1 picks from it, so 文三 with section 1 taps position 2 and gives
        // 文三路（学院路-古翠路）.
        list.performItemClick(null, 1, 0);
        if (!sch.isFinishing()) {
            list.performItemClick(null, section + 1, 0);
        }
        // Hands the finished search screen's result back to the form.
        MenuScreens.back(form, sch);
        ((EditText) form.findViewById(R.id.carNumEdt)).setText("浙A12345");
    }

    /** The media screen from the form: a photo from the camera, returned with the confirm button. */
    private static MediaAct cameraPhoto(CrtJTWZJBAct form) {
        form.findViewById(R.id.addMdaImgV).performClick();
        MediaAct media = Old.open(MediaAct.class);
        media.findViewById(R.id.btn_showcamera).performClick();
        // Gives the camera step 100 ms of idle time before the caller confirms on the media
        // screen.
        AppDriver.idle(100);
        return media;
    }

    private static void submit(CrtJTWZJBAct form) {
        form.findViewById(R.id.sbmBtn).performClick();
        // Waits until no dialog is showing; success is not checked here, and each caller checks
        // the JTWZJBRespAct page that follows.
        Old.waitFor("report posted", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fileReportWithPhotosVideoAndRoadThenListAndDetail() throws Exception {
        CrtJTWZJBAct form = form("13800001201");
        // The report types: the rules of a type are one tap away.
        ExpandableListView types = form.findViewById(R.id.jblxExpdLV);
        // Group 1's header view is built straight from the adapter to reach its rule icon without
        // scrolling the list.
        types.getExpandableListAdapter().getGroupView(1, false, null, types).findViewById(R.id.takeRuleImg).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportRuleDlg);
        // The rule dialog is closed so that submit's wait on the latest dialog does not block on
        // it later.
        ShadowDialog.getLatestDialog().dismiss();
        fill(form, 0, 2, "文三", 1);
        assertEquals("文三路（学院路-古翠路）", MenuScreens.text(form, R.id.addrTxtV));
        form.findViewById(R.id.carTypeTxtV).performClick();
        SelectAct select = Old.open(SelectAct.class);
        ((ListView) select.findViewById(R.id.listView)).performItemClick(null, 2, 0);
        MenuScreens.back(form, select);
        assertEquals("小型汽车", MenuScreens.text(form, R.id.carTypeTxtV));

        // Media: a camera photo, a photo from the album, then a video from the recorder.
        MediaAct media = cameraPhoto(form);
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_0001.jpg");
        album.getParentFile().mkdirs();
        // Writes a 64 by 48 JPEG into DCIM so the album pick below has a real file to return.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", album);
        media.findViewById(R.id.depotImgV).performClick();
        Intent pick = shadowOf(media).getNextStartedActivityForResult().intent;
        // Answers the album pick with that file's URI as if the gallery had returned it.
        shadowOf(media).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        media.findViewById(R.id.vdoRdo).performClick();
        // Choosing video closes the media screen and goes through the temporary record screen to
        // the Qupai recorder.
        assertTrue(media.isFinishing());
        TmpVideoRecordAct tmp = Old.open(TmpVideoRecordAct.class);
        QupaiRecordActivity recorder = Old.open(QupaiRecordActivity.class);
        recordButton(recorder).performClick();
        AppDriver.idle(1000);
        recordButton(recorder).performClick();
        // Stopping after 1 s is refused with the under-2-seconds toast.
        assertEquals("录制时间不能少于2秒", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(2000);
        // After 2 more seconds, 3 s in all, the same button stops the recording and it is
        // accepted.
        recordButton(recorder).performClick();
        MenuScreens.back(tmp, recorder);
        MediaAct again = Old.open(MediaAct.class);
        again.findViewById(R.id.cfmTxtV).performClick();
        // The gallery holds three items: the camera photo, the album photo and the video.
        assertEquals(3, ((LinearLayout) form.findViewById(R.id.mdaGallery)).getChildCount());

        submit(form);
        com.alibaba.fastjson.JSONObject filed = MenuScreens.SERVICES.reports.get("oa13800001201").get(0);
        assertEquals("浙A12345", filed.getString("car_number"));
        assertEquals("行驶类违法 闯红灯", filed.getString("clue_type"));
        assertEquals("330106", filed.getString("xzqh"));
        assertEquals("13800001201", filed.getString("lxdh"));
        // The comma-separated image_path carries four entries for these three media items.
        assertEquals(4, filed.getString("image_path").split(",").length);
        JTWZJBRespAct resp = Old.open(JTWZJBRespAct.class);
        assertTrue(form.isFinishing());

        // My reports: the new one once reviewed, and its detail with the reward, the photos and the video.
        MenuScreens.SERVICES.review(filed.getString("id"), true, "50元");
        resp.findViewById(R.id.sbmTxtV).performClick();
        ListJTWZJBAct list = Old.open(ListJTWZJBAct.class);
        ListView lv = list.findViewById(R.id.listView);
        // The list is loaded later, so it is polled until three rows exist; the row checked is the
        // one at index 1.
        Old.waitFor("report list", () -> lv.getAdapter().getCount() == 3);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("审核通过", ((TextView) row.findViewById(R.id.statusTxtV)).getText().toString());
        row.findViewById(R.id.jtwzjbLL).performClick();
        WDJBDetalAct detail = Old.open(WDJBDetalAct.class);
        LinearLayout gallery = detail.findViewById(R.id.mdaGallery);
        // The detail's media load later too, so the test waits for all three gallery items.
        Old.waitFor("report detail", () -> gallery.getChildCount() == 3);
        assertEquals("文三路（学院路-古翠路）", MenuScreens.text(detail, R.id.wfddTxt));
        assertEquals("小型汽车", MenuScreens.text(detail, R.id.wfcllxTxt));
        assertEquals("审核通过，奖励金额", MenuScreens.text(detail, R.id.shjgTxt));
        assertEquals("50元", MenuScreens.text(detail, R.id.success_or_failTxt));
        gallery.getChildAt(1).performClick();
        PhotoViewAct photos = Old.open(PhotoViewAct.class);
        // Tapping the second gallery item opens the photo viewer on page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) photos.findViewById(R.id.photoViewPager)).getCurrentItem());
        gallery.getChildAt(2).performClick();
        VideoPlayerAct player = Old.open(VideoPlayerAct.class);
        // Gallery item 2 is the video, so the player opens with the media model extra, keyed by
        // the class's toString.
        assertTrue(player.getIntent().getSerializableExtra(com.ali.hzplc.mbl.android.mdl.MediaMdl.class.toString()) != null);
    }

    /** The recorder's one button (start, then stop). */
    private static View recordButton(QupaiRecordActivity recorder) {
        // The button reads 录制 before recording and 完成 once started; if neither text is found, null
        // is returned.
        return AppDriver.findText(recorder.getWindow().getDecorView(), "录制") != null
                ? AppDriver.findText(recorder.getWindow().getDecorView(), "录制") : AppDriver.findText(recorder.getWindow().getDecorView(), "完成");
    }

    @Test
    public void bankCardForTheReward() throws Exception {
        CrtJTWZJBAct form = form("13800001202");
        fill(form, 1, 0, "文二", 0);
        assertEquals("文二路", MenuScreens.text(form, R.id.addrTxtV));
        cameraPhoto(form).findViewById(R.id.cfmTxtV).performClick();
        submit(form);
        JTWZJBRespAct resp = Old.open(JTWZJBRespAct.class);
        resp.findViewById(R.id.bankCardTxtV).performClick();
        AddBankCardAct bank = Old.open(AddBankCardAct.class);
        EditText card = bank.findViewById(R.id.bankCardEdt);
        card.setText("6222021234567890");
        ((EditText) bank.findViewById(R.id.bankNameEdt)).setText("中国工商银行");
        // The field groups the digits in fours as they are typed: 6222021234567890 shows as 6222
        // 0212 3456 7890.
        assertEquals("6222 0212 3456 7890", card.getText().toString());
        assertTrue(bank.findViewById(R.id.bank_qd_btn).isEnabled());
        bank.findViewById(R.id.bank_qd_btn).performClick();
        Old.waitFor("card posted", () -> MenuScreens.SERVICES.bankCards.containsKey("oa13800001202"));
        // The stub stores the number without spaces as the first element of the user's card entry.
        assertEquals("6222021234567890", MenuScreens.SERVICES.bankCards.get("oa13800001202")[0]);
        // Another device (no card kept locally) loads it from the ISV.
        Old.user().setBankCard(new BankCard());
        AddBankCardAct again = org.robolectric.Robolectric.buildActivity(AddBankCardAct.class).setup().get();
        Old.waitFor("card loaded", () -> "6222 0212 3456 7890".contentEquals(((EditText) again.findViewById(R.id.bankCardEdt)).getText()));
        assertEquals("中国工商银行", ((EditText) again.findViewById(R.id.bankNameEdt)).getText().toString());
        // The right header text shows once a card has been loaded.
        assertTrue(again.getHead().getRightTxtV().getVisibility() == View.VISIBLE);
    }

    @Test
    public void reportWhosePhotoHasNoThumbnailShowsItsDetail() {
        CrtJTWZJBAct form = form("13800001204");
        fill(form, 1, 0, "文二", 0);
        cameraPhoto(form).findViewById(R.id.cfmTxtV).performClick();
        submit(form);
        JTWZJBRespAct resp = Old.open(JTWZJBRespAct.class);
        // The ISV lists the photo alone, without its thumbnail.
        com.alibaba.fastjson.JSONObject filed = MenuScreens.SERVICES.reports.get("oa13800001204").get(0);
        // Keeps only the first entry of image_path, so the detail has one media item to show.
        filed.put("image_path", filed.getString("image_path").split(",")[0]);
        resp.findViewById(R.id.sbmTxtV).performClick();
        ListJTWZJBAct list = Old.open(ListJTWZJBAct.class);
        ListView lv = list.findViewById(R.id.listView);
        Old.waitFor("report list", () -> lv.getAdapter().getCount() == 3);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.jtwzjbLL).performClick();
        WDJBDetalAct detail = Old.open(WDJBDetalAct.class);
        LinearLayout gallery = detail.findViewById(R.id.mdaGallery);
        // With that one entry, the detail's gallery settles at a single item.
        Old.waitFor("report detail", () -> gallery.getChildCount() == 1);
        assertEquals("文二路", MenuScreens.text(detail, R.id.wfddTxt));
    }

    @Test
    public void incompleteOrRefusedReportIsNotFiled() {
        CrtJTWZJBAct form = form("13800001203");
        form.findViewById(R.id.sbmBtn).performClick();
        // Posting with no type chosen is stopped with a toast before any request.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        fill(form, 0, 0, "延安", 0);
        form.findViewById(R.id.sbmBtn).performClick();
        // With a type and a road but no image, the form asks for an image instead.
        assertEquals("请上传违法图像", ShadowToast.getTextOfLatestToast());
        cameraPhoto(form).findViewById(R.id.cfmTxtV).performClick();
        // The ISV refuses an expired token: the failure page offers to submit again, which posts again.
        Old.ISV.expireTokens("oa13800001203");
        submit(form);
        JTWZJBRespAct fail = Old.open(JTWZJBRespAct.class);
        assertEquals("提交失败", MenuScreens.text(fail, R.id.respTxtV));
        // Submitting again from the failure page sends the form's post a second time.
        fail.findViewById(R.id.sbmTxtV).performClick();
        MenuScreens.back(form, fail);
        Old.waitFor("posted again", () -> Old.started(JTWZJBRespAct.class) != null);
        // Neither post reached the report store, so the user has no entry in it.
        assertTrue(MenuScreens.SERVICES.reports.get("oa13800001203") == null);
    }
}
