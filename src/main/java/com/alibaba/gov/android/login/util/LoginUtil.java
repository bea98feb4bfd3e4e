package com.alibaba.gov.android.login.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.events.DXOnFinishEvent;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * Checks of what is typed on the login pages and reading the page's input events.
 */
public class LoginUtil {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** An 18-character resident ID number whose last character is its check code. */
    public static boolean isIDNumber(String text) {
        if (text == null || !text.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** The account type the user centre's headers name: "legal" for a legal person, else "person". */
    public static String getUserType() {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo userInfo = userManager == null ? null : userManager.getUserInfo();
        return userInfo != null && userInfo.getUserType() == 2 ? "legal" : "person";
    }

    /** The text of a field's input event. */
    public static String getText(DXEvent event) {
        Object value = event instanceof DXOnFinishEvent ? ((DXOnFinishEvent) event).getValue() : null;
        return value == null ? null : value.toString().trim();
    }

    /** Whether a check box's change event checks it. */
    public static boolean getChecked(DXEvent event) {
        Object value = event instanceof DXOnFinishEvent ? ((DXOnFinishEvent) event).getValue() : null;
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }

    /** Masks the password fields (those hinting at a password) under the view. */
    public static void hidePassWord(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            CharSequence hint = editText.getHint();
            if (hint != null && hint.toString().contains("密码")
                    && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hidePassWord(group.getChildAt(i));
            }
        }
    }
}
