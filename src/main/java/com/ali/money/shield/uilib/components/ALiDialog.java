/*
 * Builds a card-style dialog from one inflated layout that holds a title, a swappable content area
 * and up to two bottom buttons. The constructor inflates the layout and looks up each part.
 * onCreate attaches the layout with a width based on UILibConfig.canvasWidth. Before the dialog is
 * shown, the setters fill in the title, the message or custom content, and the button text. The
 * message setters inflate their view once and put it in through setContentView, which clears the
 * content area first, so the view put there last is the one displayed. onShow then decides which
 * buttons, the divider and the gap appear, judged only by whether each button's text is empty.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.frame.UILibConfig;
import com.ali.money.shield.uilib.util.Tools;

public class ALiDialog extends ALiBaseDialog {

    public static final byte GUIDE_TYPE_SUGGEST = 0;
    public static final byte GUIDE_TYPE_NOT_SUGGEST = 1;
    public static final byte GUIDE_TYPE_WARNNING = 3;

    protected Context mContext;
    private LinearLayout mDialogLayout;
    private LinearLayout mContentViewLayout;
    private RelativeLayout mTitleLayout;
    private TextView mTtitleText;
    private TextView mButtonOne;
    private TextView mButtonTwo;

    private TextView mMessageView;

    private LinearLayout mMessageView2;

    private LinearLayout mButtonLayout;
    private View mDivierLine;
    private View mButtonGap;

    /**
     * Set by onShow from the buttons' current text and read only within onShow to pick the
     * button-bar layout.
     */
    private boolean mIsUsedLeftOne = false;
    private boolean mIsUsedRightOne = false;

    /**
     * The layout is inflated without a parent, so its size comes from the params given in
     * onCreate. Every child view is looked up here, so the setters may be called before the dialog
     * is created or shown.
     */
    public ALiDialog(Context context) {
        super(context);
        mContext = context;
        mDialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_dialog, null);
        mTitleLayout = (RelativeLayout) mDialogLayout.findViewById(R.id.common_dialog_title_layout);
        mTtitleText = (TextView) mDialogLayout.findViewById(R.id.dialog_title_text);
        mContentViewLayout = (LinearLayout) mDialogLayout.findViewById(
                R.id.dialog_content_layout
        );
        mButtonOne = (TextView) mDialogLayout.findViewById(R.id.dialog_button_one);
        mButtonTwo = (TextView) mDialogLayout.findViewById(R.id.dialog_button_two);
        mButtonLayout = (LinearLayout) mDialogLayout.findViewById(
                R.id.dialog_button_layout
        );
        mDivierLine = (View) mDialogLayout.findViewById(R.id.dialog_divider_line);
        mButtonGap = (View) mDialogLayout.findViewById(R.id.dialog_button_gap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the canvas width reduced by Tools.dip2px(mContext, 30), and the height
        // wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UILibConfig.canvasWidth - Tools.dip2px(mContext, 30),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // super is needed here because this class's own setContentView overloads fill the inner
        // content area instead of the dialog window.
        super.setContentView(mDialogLayout, params);
    }

    /**
     * @param title
     *            the string of title. If you want to hidden this title, please
     *            call this function by setting null for title.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Null or empty text hides only the title text; the surrounding title layout stays visible
        // unless setTitleLayoutVisible hides it.
        if (title != null && !title.equals("")) {
            mTtitleText.setVisibility(View.VISIBLE);
            mTtitleText.setText(title);
        } else {
            mTtitleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleResID) {
        setTitle(mContext.getString(titleResID));
    }

    public void setMessage(int messageResID) {
        String messageStr = mContext.getString(messageResID);
        setMessage(messageStr);
    }

    public void setMessage(CharSequence message) {
        // The single-line message view is inflated and placed on the first call only; later calls
        // just change its text.
        if (mMessageView == null) {
            mMessageView = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_message_view, null);
            this.setContentView(mMessageView);
        }
        mMessageView.setText(message);
    }

    public void setMessage(CharSequence message1, CharSequence message2) {
        if (mMessageView2 == null) {
            mMessageView2 = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_message_view_two_line, null);
            this.setContentView(mMessageView2);
        }
        TextView t1 = (TextView) mMessageView2.findViewById(R.id.message1);
        // message1 must be non-null. The literal "non" marks a missing first line: the view is
        // kept INVISIBLE with 10 px top padding so it still takes space. Any other text is shown
        // with 40 px top padding.
        if (message1.equals("non")) {
            t1.setPadding(2, 10, 2, 2);
            t1.setVisibility(View.INVISIBLE);
        } else {
            t1.setPadding(2, 40, 2, 2);
            t1.setText(message1);
            t1.setVisibility(View.VISIBLE);
        }
        TextView t2 = (TextView) mMessageView2.findViewById(R.id.message2);
        t2.setText(message2);
    }

    public void setMessage(CharSequence message, MovementMethod linkMovementMethod) {
        setMessage(message);
        // A movement method such as LinkMovementMethod is what lets clickable spans in the text
        // respond; a null argument keeps the current one.
        if (mMessageView != null && linkMovementMethod != null) {
            mMessageView.setMovementMethod(linkMovementMethod);
        }
    }

    public void setMessageFormat(int gravity) {
        // This only affects the single-line message view and does nothing until
        // setMessage(CharSequence) has created it.
        if (mMessageView != null) {
            mMessageView.setGravity(gravity);
        }
    }

    public void setButtonOne(int buttonTextResID, View.OnClickListener onClickListener) {
        setButtonOne(getContext().getResources().getText(buttonTextResID),
                onClickListener);
    }

    public void setButtonOne(CharSequence buttonText, View.OnClickListener onClickListener) {
        mButtonOne.setText(buttonText);
        mButtonOne.setOnClickListener(onClickListener);
    }

    public void setButtonTwo(int buttonTextResID, View.OnClickListener onClickListener) {
        setButtonTwo(getContext().getResources().getText(buttonTextResID),
                onClickListener);
    }

    public void setButtonTwo(CharSequence buttonText, View.OnClickListener onClickListener) {
        mButtonTwo.setText(buttonText);
        mButtonTwo.setOnClickListener(onClickListener);
        // Clickability is set back to true because setmButtonTwoWithChangingStr may have switched
        // it off.
        mButtonTwo.setClickable(true);
    }

    public void setmButtonTwoWithChangingStr(String btnText, View.OnClickListener onClickListener) {
        mButtonTwo.setText(btnText);
        mButtonTwo.setOnClickListener(onClickListener);
        // The button stays clickable only while its label equals the R.string.ok text; with any
        // other label the listener is kept but clicks are disabled.
        if (btnText.equals(mContext.getString(R.string.ok))) {
            mButtonTwo.setClickable(true);
        } else {
            mButtonTwo.setClickable(false);
        }
    }

    /** Places the view in the content area with full width and wrapped height. */
    @Override
    public void setContentView(View view) {
        if (view instanceof ListView) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(view, params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(view, params);
        }
    }

    public void setContentView(View view, LinearLayout.LayoutParams params) {
        // Clearing first keeps the content area to at most one child, so each call replaces the
        // previous content.
        mContentViewLayout.removeAllViews();
        mContentViewLayout.addView(view, params);
    }

    @Override
    public void onShow() {
        // Button text must be set before this runs. A button counts as used when its text is
        // non-empty, and the divider appears as soon as either button is used.
        if (mButtonOne.getText() == null || mButtonOne.getText().equals("")) {
            mIsUsedLeftOne = false;
            mButtonOne.setVisibility(View.GONE);
        } else {
            mIsUsedLeftOne = true;
            mButtonOne.setVisibility(View.VISIBLE);
            mDivierLine.setVisibility(View.VISIBLE);
        }

        if (mButtonTwo.getText() == null || mButtonTwo.getText().equals("")) {
            mIsUsedRightOne = false;
            mButtonTwo.setVisibility(View.GONE);
        } else {
            mIsUsedRightOne = true;
            mButtonTwo.setVisibility(View.VISIBLE);
            mDivierLine.setVisibility(View.VISIBLE);
        }

        // With no button used, the divider and the whole bar are hidden. With exactly one, that
        // button gets the dialog_button_bg_selector background and the gap is hidden. With both,
        // the bar and the gap between them are shown.
        if (!mIsUsedLeftOne && !mIsUsedRightOne) {
            mDivierLine.setVisibility(View.GONE);
            mButtonLayout.setVisibility(View.GONE);
        } else if (mIsUsedLeftOne && !mIsUsedRightOne) {
            mButtonOne.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.dialog_button_bg_selector
            ));
            mButtonLayout.setVisibility(View.VISIBLE);
            mButtonGap.setVisibility(View.GONE);
        } else if (!mIsUsedLeftOne && mIsUsedRightOne) {
            mButtonTwo.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.dialog_button_bg_selector
            ));
            mButtonLayout.setVisibility(View.VISIBLE);
            mButtonGap.setVisibility(View.GONE);
        } else if (mIsUsedLeftOne && mIsUsedRightOne) {
            mButtonLayout.setVisibility(View.VISIBLE);
            mButtonGap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant and applies it to the whole title bar, independent of what
     * setTitle does to the title text.
     */
    public void setTitleLayoutVisible(int visible) {
        mTitleLayout.setVisibility(visible);
    }

}
