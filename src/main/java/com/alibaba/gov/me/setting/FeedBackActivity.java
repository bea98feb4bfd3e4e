/*
 * Feedback form: the user types up to maxNum characters, a counter shows the current length, and
 * the right-hand menu text submits the text. Submission passes the stored city and the text to
 * FeedBackController. On a successful response the controller calls addFeedback, which shows the
 * success panel, and that panel's OK button closes the screen.
 */
package com.alibaba.gov.me.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.SharedPreferenesUtil;

public class FeedBackActivity extends BaseActivity {

    RelativeLayout backLayout;
    TextView titleTextView;
    TextView rightMenuTextView;
    EditText feedbackContentEditText;
    RelativeLayout showSuccessLayout;
    TextView inputWordNumIndicateTextView;
    TextView tvDialogOk;


    /**
     * Built in initViews with this activity as its context; the controller casts that context back
     * to FeedBackActivity to report success.
     */
    private FeedBackController mFeedBackController;

    /**
     * Character limit enforced by the TextWatcher in setListeners.
     */
    private int maxNum = 200;


    @Override
    public int getLayoutResId() {
        return R.layout.uc_activity_feedback;
    }


    @Override
    public void findViews() {
        backLayout = findViewById(R.id.uc_rl_back);
        titleTextView = findViewById(R.id.uc_tv_title);
        rightMenuTextView = findViewById(R.id.uc_tv_right);
        feedbackContentEditText = findViewById(R.id.et_feedback_content);
        tvDialogOk = findViewById(R.id.tv_dialog_ok);
        showSuccessLayout = findViewById(R.id.rl_show_success);
        inputWordNumIndicateTextView = findViewById(R.id.tv_personal_num);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        titleTextView.setText("反馈");
        rightMenuTextView.setVisibility(View.VISIBLE);
        rightMenuTextView.setText("提交");
        mFeedBackController = new FeedBackController(this);
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void setListeners() {
        // Same view as rightMenuTextView, looked up again by the uc_tv_right id.
        findViewById(R.id.uc_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is skipped, so text made only of spaces is still sent.
                if (!TextUtils.isEmpty(feedbackContentEditText.getText().toString())) {
                    // The city comes from the city_location preference and falls back to an empty
                    // string when it was never stored.
                    mFeedBackController.feedback(SharedPreferenesUtil.getSharedPreferences(FeedBackActivity.this).getString("city_location", ""), FeedBackActivity.this.feedbackContentEditText.getText().toString());
                }
            }
        });

        findViewById(R.id.uc_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.this.finish();
            }
        });
        feedbackContentEditText.addTextChangedListener(new TextWatcher() {
            // Keeps the text from the latest onTextChanged so that afterTextChanged can check its
            // length.
            private CharSequence changedText;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changedText = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                int num = editable.length();
                inputWordNumIndicateTextView.setText(num+"" );

                 selectionStart = feedbackContentEditText.getSelectionStart();
                 selectionEnd = feedbackContentEditText.getSelectionEnd();
                // Over the limit, the text from one character before the cursor to the selection
                // end is removed. For example, typing at length 200 gives 201, and the character
                // just typed at selectionStart-1 is deleted, bringing it back to 200. That edit
                // and setText run this watcher again with the shorter text, which also updates the
                // counter.
                if (changedText.length() > maxNum) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    feedbackContentEditText.setText(editable);
                }
            }
        });
        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });
    }

    /**
     * Called by FeedBackController after the server reports success; the overlay it reveals has an
     * OK button that finishes the activity.
     */
    public void addFeedback(){
        showSuccessLayout.setVisibility(View.VISIBLE);
    }

}
