/*
 * Lets the signed-in user view, edit and submit a bank card number and bank name held on the
 * session User. onCreate shows any locally stored card read-only, then loadBankCard fetches the
 * encrypted card from the server and redisplays it through showBankCard. switchUIState toggles
 * between read-only and editing; the header edit button opens a bottom confirm dialog whose
 * callback OnCfmClick switches to editing. The confirm button saves the card locally and posts it
 * with postBankCard, returning to read-only only on a 200 reply. Two TextWatchers group digits in
 * fours and gate the confirm button on both fields having text.
 */
package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.BankCard;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.BottomCfmDlg;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardAct extends BaseAct implements View.OnClickListener, BottomCfmDlg.OnCfmDlgListner {

    private EditText mBankCardEdt;
    private EditText mBankNameEdt;
    private Button mBank_qd_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_card_layout);
        bindView();
        mHead.setTitleContent(getString(R.string.lbl_jt_wzjb_bank_card));
        Drawable lDrawable = getResources().getDrawable(R.drawable.warning_opt_return_nor);
        lDrawable.setBounds(0, 0, lDrawable.getIntrinsicWidth(),
                lDrawable.getIntrinsicHeight());
        mHead.getLeftTxtV().setCompoundDrawables(lDrawable, null, null, null);
        mHead.getLeftTxtV().setTag("0");
        mHead.setLeftVisible(true);
        mHead.getRightTxtV().setText(R.string.lbl_jt_bank_edit);

        mHead.setBackOnClickListner(this);
        mHead.setRightOnClickListner(this);
        mBank_qd_btn.setOnClickListener(this);


        User user = SessionManager.getInstance().getUser();
        // With no stored number or bank, the edit button is hidden and the fields keep the
        // layout's editable state; otherwise the stored card is shown read-only.
        if (user.getBankCard().getCardNum().equals("")||user.getBankCard().getBank().equals("")) {
            mHead.setRightVisible(false);
        }else{
            showBankCard(user);
        }
        // The server request runs whether or not a local copy exists; its reply, whenever it
        // arrives, replaces the displayed card and switches the screen back to read-only.
        loadBankCard();
        /**
         *限定输入
         */
        mBankCardEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)
        });
        // The 23-character cap above fits 19 digits plus the four spaces this watcher inserts.
        // Because mBankCardEdt.setText inside afterTextChanged fires the watcher again, isChanged
        // marks that nested pass so it skips reformatting.
        mBankCardEdt.addTextChangedListener(new TextWatcher() {

            private char[] tempChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private StringBuffer buffer = new StringBuffer();
            // Count of spaces in the text before the edit, compared later with the spaces inserted
            // to decide how far to push the cursor.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The buffer is emptied on each edit so that onTextChanged leaves it holding only
                // the new text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // No reformatting for edits that keep the length (such as replacing one
                // character), for text of three characters or fewer, or for the nested pass caused
                // by setText; that nested pass also clears isChanged here.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;

                // The confirm button is disabled while reformatting; afterTextChanged turns it
                // back on once both fields have text.
                mBank_qd_btn.setEnabled(false);
                mBank_qd_btn.setBackgroundResource(R.drawable.btn_disable_bg);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor position is taken before the text is rebuilt so it can be
                    // restored, shifted past any new spaces.
                    location = mBankCardEdt.getSelectionEnd();
                    int index = 0;
                    // All existing spaces are stripped first, so regrouping always starts from
                    // bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions 4, 9, 14 and 19 are checked in the growing buffer, so each
                        // space lands after every four digits: "12345678" becomes "1234 5678", and
                        // 19 digits become "1234 5678 9012 3456 789".
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves only by the net number of added spaces: typing a fifth
                    // digit after "1234" leaves the cursor at 5, and one new space moves it to 6,
                    // past the space.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The position is clamped to the rebuilt text so setSelection never receives
                    // an index outside it.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // This setText starts the nested watcher pass that the isChanged flag
                    // suppresses.
                    mBankCardEdt.setText(str);
                    Editable editable = mBankCardEdt.getText();
                    Selection.setSelection(editable, location);
                    isChanged = false;
                }
                // Runs on every pass, including the nested one, so the button state follows the
                // final contents of both fields.
                if (mBankCardEdt.getText().length() == 0
                        || mBankNameEdt.getText().length() == 0) {
                    return;
                }
                mBank_qd_btn.setEnabled(true);
                mBank_qd_btn.setBackgroundResource(R.drawable.circle_cornal_bg_02_selector);
            }
        });

        mBankNameEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the bank name disables the button until afterTextChanged finds
                // both fields filled.
                mBank_qd_btn.setEnabled(false);
                mBank_qd_btn.setBackgroundResource(R.drawable.btn_disable_bg);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mBankCardEdt.getText().length() == 0
                        || mBankNameEdt.getText().length() == 0) {
                    return;
                }
                mBank_qd_btn.setEnabled(true);
                mBank_qd_btn.setBackgroundResource(R.drawable.circle_cornal_bg_02_selector);
            }
        });

    }

    /**
     * Puts the user's card into the fields and locks them; it is called for the local copy at
     * start and again for each server reply.
     */
    public void showBankCard(User u) {
        mHead.setRightVisible(true);
        mBankCardEdt.setText(u.getBankCard().getCardNum());
        mBankNameEdt.setText(u.getBankCard().getBank());
        switchUIState(false);
    }

    /**
     * true means editing: the header edit button is hidden, both fields and the confirm button are
     * enabled with black text, and the cursor goes to the end of the card number; false reverses
     * all of this with grey text and a disabled button.
     */
    public void switchUIState(boolean state) {
        if (!state) {//显示右按钮
            mHead.getRightTxtV().setVisibility(View.VISIBLE);
        } else {
            mHead.getRightTxtV().setVisibility(View.GONE);
        }
        //按钮 编辑框状态
        mBankCardEdt.setFocusable(state);
        mBankCardEdt.setEnabled(state);
        mBankCardEdt.setFocusableInTouchMode(state);
        mBankCardEdt.setTextColor(getResources().getColor(state?R.color.black:R.color.zt_huise));

        mBankNameEdt.setFocusable(state);
        mBankNameEdt.setEnabled(state);
        mBankNameEdt.setFocusableInTouchMode(state);
        mBankNameEdt.setTextColor(getResources().getColor(state?R.color.black:R.color.zt_huise));

        mBank_qd_btn.setEnabled(state);
        mBank_qd_btn.setBackgroundResource(state ? R.drawable.circle_cornal_bg_02_selector : R.drawable.btn_disable_bg);
        //光标放到编辑框后面
        if(state){
            mBankCardEdt.requestFocus();
            mBankCardEdt.setSelection(mBankCardEdt.getText().toString().length());
        }


    }

    private void bindView() {
        mHead = (HeadView) findViewById(R.id.headView);
        mBankCardEdt = (EditText) findViewById(R.id.bankCardEdt);
        mBankNameEdt = (EditText) findViewById(R.id.bankNameEdt);
        mBank_qd_btn = (Button) findViewById(R.id.bank_qd_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both fields must be non-empty. The card, still containing spaces, is set on the
            // session user and passed to User.WriteUser before the server call, so the local copy
            // changes even if the post fails; the server gets the number with spaces removed.
            case R.id.bank_qd_btn:
                if (!mBankCardEdt.getText().toString().equals("") && !mBankNameEdt.getText().toString().equals("")) {
                    //写入本地
                    User u = SessionManager.getInstance().getUser();
                    BankCard bc = new BankCard();
                    bc.setCardNum(mBankCardEdt.getText().toString());
                    bc.setBank(mBankNameEdt.getText().toString());
                    u.setBankCard(bc);
                    User.WriteUser(u, AddBankCardAct.this);
                    //提交
                    postBankCard(mBankCardEdt.getText().toString().replace(" ",""),
                            mBankNameEdt.getText().toString());
                }
                break;
            case R.id.leftTxtV://左标题按钮
                finish();
                break;
            case R.id.rightTxtV:
                // The confirm dialog is anchored at the bottom with its own animation; confirming
                // reaches OnCfmClick through setCfmDlgListner.
                BottomCfmDlg bottomCfmDlg = new BottomCfmDlg(AddBankCardAct.this, R.string.lbl_jt_bank_edit_confirm, R.string.lbl_jt_bank_edit, R.string.lbl_can);
                bottomCfmDlg.setCanceledOnTouchOutside(true);
                Window win0 = bottomCfmDlg.getWindow();
                win0.setGravity(Gravity.BOTTOM);
                win0.setWindowAnimations(R.style.bottom_dialog_anim);
                bottomCfmDlg.setCfmDlgListner(AddBankCardAct.this);
                bottomCfmDlg.show();

                // The activity window is dimmed to 0.6 while the dialog is up, and the dismiss
                // listener restores alpha and dimAmount to 1 through the same captured attributes
                // object.
                final WindowManager.LayoutParams lp = getWindow().getAttributes();

                bottomCfmDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        lp.alpha = 1f;
                        lp.dimAmount = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

                lp.alpha = 0.6f;
                lp.dimAmount = 0.6f;
                getWindow().setAttributes(lp);

                break;
            default:

                break;
        }
    }

    /**
     * The user id and card number are encrypted with the app's security key, which is also sent as
     * the key parameter, while the bank name is sent as plain text. If encryption throws, the
     * error is only printed and neither a request nor a message follows.
     */
    private void postBankCard(final String bankCardNum, final String bankName) {
        Response.Listener<String> scsLstn = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject js = new JSONObject(s);
                    // The reply's code field picks the outcome: 200 shows success, returns to
                    // read-only and shows the edit button; 407 and any other code show the failure
                    // message. Unparseable JSON is only printed.
                    switch (Integer.parseInt(js.opt("code").toString())) {
                        case 200://上报成功
                            Toast.makeText(AddBankCardAct.this, R.string.lbl_sbm_success, Toast.LENGTH_SHORT).show();
                            switchUIState(false);
                            mHead.setRightVisible(true);
                            break;
                        case 407://失败
                            Toast.makeText(AddBankCardAct.this, R.string.lbl_sbm_fail, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(AddBankCardAct.this, R.string.lbl_sbm_fail, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener flrLstn = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure shows the same failure message as a non-200 code.
                Toast.makeText(AddBankCardAct.this, R.string.lbl_sbm_fail, Toast.LENGTH_SHORT).show();
            }
        };
        //加密
        User user = SessionManager.getInstance().getUser();
        Map<String, String> params = new HashMap<String, String>();
        try {
            String actId = new SecurityCipher(this).encryptString(user.getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
            String bankCard = new SecurityCipher(this).encryptString(bankCardNum, HZPlcApp.GetInstance().getJAQSecurityKey());
            params.put("actId", actId);
            params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
            params.put("access_token", user.getLastLoginISVToken());
            params.put("bankCard", bankCard);
            params.put("bankAccount", bankName);
            SvcCallHelper.GetInstance(this).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLPostBankCard(),
                    scsLstn, flrLstn,
                    params);
        } catch (JAQException e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds a space before every fourth character after the first group, matching the watcher's
     * format: "1234567890" becomes "1234 5678 90". Null or empty input returns an empty string.
     */
    public String addSpace(String bankCard) {
        String newCard = "";
        if (bankCard != null && !bankCard.equals("")) {
            char[] c = bankCard.toCharArray();

            for (int i = 0; i < c.length; i++) {
                if (i != 0 && (i >= 4) && ((i % 4) == 0)) {
                    newCard = newCard + " " + c[i];
                } else {
                    newCard = newCard + c[i];
                }
            }

        } else {
            newCard = "";
        }
        return newCard;
    }

    /**
     * Requests the stored card with the encrypted user id, the key and the access token. A reply
     * is decrypted, stripped of spaces, regrouped by addSpace and set on the session user, then
     * shown read-only; this path does not call User.WriteUser. JSON and decryption errors are
     * printed, and request failures are ignored.
     */
    private void loadBankCard() {
        final User user = SessionManager.getInstance().getUser();
        Response.Listener<String> scsLstn = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject js = new JSONObject(s);
                    if (null != js) {
                        BankCard bankCard = new BankCard();
                        String tempCard = new SecurityCipher(AddBankCardAct.this).decryptString( (null==js.getString("bankCard")?"":js.getString("bankCard")), HZPlcApp.GetInstance().getJAQSecurityKey()).replace(" ","");
                        bankCard.setCardNum(addSpace(tempCard));
                        bankCard.setBank((null==js.getString("bankAccount")?"":js.getString("bankAccount")));
                        user.setBankCard(bankCard);
                        showBankCard(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JAQException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener flrLstn = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        Map<String, String> params = new HashMap<String, String>();
        try {
            String actId = new SecurityCipher(this).encryptString(user.getID(), HZPlcApp.GetInstance().getJAQSecurityKey());
            params.put("actId", actId);
            params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
            params.put("access_token", user.getLastLoginISVToken());
            SvcCallHelper.GetInstance(this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLLoadBankCard(),
                    scsLstn, flrLstn,
                    params);
        } catch (JAQException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming the edit dialog unlocks the fields and the confirm button for editing.
     */
    @Override
    public void OnCfmClick() {
        switchUIState(true);
    }
}
