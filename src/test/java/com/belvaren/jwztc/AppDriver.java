package com.belvaren.jwztc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.stub.LoginRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a person would: opens an entry, lets time pass, follows each screen that the
 * app starts, and reads what a screen shows.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run the given time of delayed work. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits up to 15 s of real time for work on other threads (servers, loaders), running the main
     * looper's due work meanwhile.
     */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens the screen that the app started last; null when it started none. */
    public static Activity openNextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The platform's permission dialog (an intent without a component) is answered by answerPermissionRequest.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Follows the screens the app opens, after the given one, until one stays (opens nothing more
     * after the time given); clicks the first visible view with the text "clickText" on the way.
     * A last screen that closes itself (a permission request answered) gives the one beneath it.
     */
    public static Activity follow(Activity current, String clickText, int maxSteps) {
        Activity beneath = current;
        for (int i = 0; i < maxSteps; i++) {
            idle(3000);
            answerPermissionRequest(current);
            Activity next = openNextStarted();
            if (next == null && clickText != null) {
                View button = findText(current.getWindow().getDecorView(), clickText);
                if (button != null) {
                    button.performClick();
                    idle(500);
                    next = openNextStarted();
                }
            }
            if (next == null) {
                return current.isFinishing() ? beneath : current;
            }
            if (!current.isFinishing()) {
                beneath = current;
            }
            current = next;
        }
        return current;
    }

    /** Grants what the screen asked for, as a person pressing "allow" would. */
    public static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.isFinishing()) {
            return;
        }
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(500);
    }

    /**
     * Logs in on the login page that the app opened, by SMS code: the phone number, the privacy
     * box, "登录", then the code the phone received and "下一步"; returns once the user is stored.
     */
    public static void logInBySms(String phone) {
        Activity login = waitForPage("请输入手机号或身份证号");
        View root = login.getWindow().getDecorView();
        field(root, "请输入手机号或身份证号").setText(phone);
        idle(50);
        findText(root, "登录即表明同意").performClick();
        waitFor("the privacy box ticked", () -> ((CheckBox) findText(root, "登录即表明同意")).isChecked());
        findText(root, "登录").performClick();
        int sent = LoginRoutes.smsSent(phone);
        Activity sms = waitForPage("请输入验证码");
        waitFor("the SMS code", () -> LoginRoutes.smsSent(phone) > sent);
        field(sms.getWindow().getDecorView(), "请输入验证码").setText(LoginRoutes.smsCode("smsLogin", phone));
        idle(50);
        findText(sms.getWindow().getDecorView(), "下一步").performClick();
        waitFor("the logged-in user", () -> {
            UserInfo user = ServiceManager.getInstance().<IUserManagerService>getService(IUserManagerService.class.getName()).getUserInfo();
            return user != null && user.getToken() != null;
        });
    }

    /** The next screen that the app opens, once it shows a field with the hint. */
    private static Activity waitForPage(String hint) {
        Activity[] page = {null};
        waitFor("a page", () -> page[0] != null || (page[0] = openNextStarted()) != null);
        waitFor(hint + " in " + page[0], () -> field(page[0].getWindow().getDecorView(), hint) != null);
        return page[0];
    }

    /** The field that shows the hint; null when none does. */
    public static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
