package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.openaccount.ui.widget.NextStepButton;
import com.alibaba.sdk.android.openaccount.ui.widget.TitleBar;

/**
 * Stand-in for the OpenAccount SDK's password-free login screen: a title bar ("title_bar"), a phone
 * field and a next-step button ("nextBtn"), whose press ends the screen with RESULT_OK.
 */
public class NoPasswordLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        TitleBar title = new TitleBar(this);
        title.setId(getResources().getIdentifier("title_bar", "id", getPackageName()));
        EditText phone = new EditText(this);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        NextStepButton next = new NextStepButton(this);
        next.setId(getResources().getIdentifier("nextBtn", "id", getPackageName()));
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is never verified here: no SMS code is asked for or checked before
                // RESULT_OK, unlike the real password-free login.
                setResult(RESULT_OK);
                finish();
            }
        });
        panel.addView(title);
        panel.addView(phone);
        panel.addView(next);
        setContentView(panel);
    }
}
