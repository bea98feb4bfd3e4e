package com.ali.money.shield.activity;

import android.app.Activity;

/**
 * Placeholder (issue 10) for the identity-verify status screen of com/ali/money/shield, which issue 12
 * brings into the build. The older police app only starts it with extras USER_ID, MOBILE and
 * GOTO_VERIFY_PAGE. Delete this file (and its source line in pom.xml) once the real one compiles.
 */
public class IdentityVerifyStatusActivity extends Activity {
}
