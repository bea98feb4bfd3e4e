/*
 * Reacts to identity and login broadcasts by updating the session user and whichever screens are
 * open. Identity info is merged into the session user and saved, and it is submitted if any field
 * is not yet uploaded; control then falls through to the status case, which redraws the home,
 * privilege and account screens for the user's identity status. Login, logout and cancel switch
 * the personal-centre avatar and login button. The home, privilege and account screens are touched
 * only when their static getInstance returns non-null.
 */
package com.ali.hzplc.mbl.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.PrivilegeAct;
import com.ali.hzplc.mbl.android.app.personal.GRZXAct;
import com.ali.hzplc.mbl.android.app.personal.WDZHAct;
import com.ali.hzplc.mbl.android.mdl.AttrBean;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.belvaren.jwztc.R;

public class AuthReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		User u =SessionManager.getInstance().getUser();
		switch (action) {
		case HomePageAct.AUTH_IDENTITY_INFO_FETCHED_ACTION:
			// A missing status extra defaults to 0.
			u.setIdentityStatus(intent.getIntExtra("status", 0));
			
			
			 // Each identity field is replaced only when the broadcast carries a non-empty value,
			 // so an absent extra keeps the user's current value; new values start marked as not
			 // uploaded.
			 if(intent.getStringExtra("IdentityTokenA")!=null&&!intent.getStringExtra("IdentityTokenA").equals(""))
			 u.setTokenA(new AttrBean(intent.getStringExtra("IdentityTokenA"), false));
	         
			 if(intent.getStringExtra("IdentityIDCode")!=null&&!intent.getStringExtra("IdentityIDCode").equals(""))
			 u.setID_card(new AttrBean(intent.getStringExtra("IdentityIDCode"), false));
	         
			 if(intent.getStringExtra("IdentityName")!=null&&!intent.getStringExtra("IdentityName").equals(""))
			 u.setIdentityName(new AttrBean(intent.getStringExtra("IdentityName"), false));
            
	         SessionManager.getInstance().setUser(User.WriteUser(u, context));

	         // 有未上传的认证信息时提交
	         if (u.getTokenA() != null && !u.getTokenA().isUpload() && u.getTokenA().getValue() != null
	        		 && !u.getTokenA().getValue().equals("") || u.getID_card() != null && !u.getID_card().isUpload()
	        		 && u.getID_card().getValue() != null && !u.getID_card().getValue().equals("")
	        		 || u.getIdentityName() != null && !u.getIdentityName().isUpload()
	        		 && u.getIdentityName().getValue() != null && !u.getIdentityName().getValue().equals("")) {
	        	 // Because && binds tighter than ||, this fires when any one of token, ID card or
	        	 // name has a non-empty value not yet uploaded; for example, a new name alone is
	        	 // enough.
	        	 AccountHelper.GetInstance(HomePageAct.getInstance()).postUserIdentityInfo2ISV();
	         }

	         // 无 break: 继续更新认证状态界面

		case HomePageAct.AUTH_IDENTITY_STATUS_FETCHED_ACTION:
			// The status read here is the one just merged when control fell through from the info
			// case, or the stored one when the status broadcast arrives alone.
			if (u.getIdentityStatus() == User.IDENTITY_STATUS_YES) {
				// 认证成功
				if (HomePageAct.getInstance() != null) {
					// A passed identity hides the prompt icon, both texts and the animated hint,
					// and shows the passed badge and the privilege entry.
					HomePageAct.getInstance().getIdentityNmlImgV().setVisibility(View.GONE);
					HomePageAct.getInstance().getIdentityInfoIITxtV().setVisibility(View.GONE);
					HomePageAct.getInstance().getIdentityPassedImgV().setVisibility(View.VISIBLE);
					HomePageAct.getInstance().getPrivilegeEntryImgV().setVisibility(View.VISIBLE);

					HomePageAct.getInstance().getIdentityInfoITxtV().setVisibility(View.GONE);
					HomePageAct.getInstance().ctrlFantomAnima(false);
					HomePageAct.getInstance().getFantomImgV().setVisibility(View.GONE);
				}

				// Hiding the privilege button and refreshing its list makes that screen match the
				// new status.
				if (PrivilegeAct.getInstance() != null) {
					PrivilegeAct.getInstance().getBtn().setVisibility(View.GONE);					
					PrivilegeAct.getInstance().getAdpt().notifyDataSetChanged();
				}
				
				if(WDZHAct.getInstance()!=null){
					WDZHAct.getInstance().setWDZHinc3();
				}
				
				

			} else if (HomePageAct.getInstance() == null) {
				// 首页未打开时不更新首页界面
			} else if (u.getIdentityStatus()== User.IDENTITY_STATUS_NO) {
				// 认证失败
				HomePageAct.getInstance().getIdentityInfoITxtV().setText(R.string.text_status_no);

			}else if (u.getIdentityStatus() == User.IDENTITY_STATUS_ING) {
				// 认证中
				HomePageAct.getInstance().getIdentityInfoITxtV().setText(R.string.text_status_ing);

			} else if (u.getIdentityStatus() == User.IDENTITY_STATUS_STOP) {
				// 认证终止

				HomePageAct.getInstance().getIdentityNmlImgV().setVisibility(View.VISIBLE);
				// A stopped identity reverses the passed layout: the prompt, texts and animated
				// hint come back, and the badge and privilege entry are hidden.
				HomePageAct.getInstance().getIdentityInfoIITxtV().setVisibility(View.VISIBLE);


				HomePageAct.getInstance().getIdentityPassedImgV().setVisibility(View.GONE);
				HomePageAct.getInstance().getPrivilegeEntryImgV().setVisibility(View.GONE);

				HomePageAct.getInstance().getIdentityInfoITxtV().setVisibility(View.VISIBLE);
				HomePageAct.getInstance().ctrlFantomAnima(true);
				HomePageAct.getInstance().getFantomImgV().setVisibility(View.VISIBLE);
				HomePageAct.getInstance().getIdentityInfoITxtV().setText(R.string.text_status_stop);
			}
			
			// Runs for every status, including when the home page is closed.
			if(WDZHAct.getInstance()!=null){
				WDZHAct.getInstance().setWDZHinc3();
			}
			
			changeGREZXui();


			break;

		case HomePageAct.AUTH_LOGIN_ACTION:

			// Login shows the avatar, hides the login button and reloads the head image, but only
			// when both views exist.
			if (GRZXAct.getInstance().getGRZXImgV() != null && GRZXAct.getInstance().getGRZXLoginBtn() != null) {

				GRZXAct.getInstance().getGRZXImgV().setVisibility(View.VISIBLE);
				GRZXAct.getInstance().getGRZXLoginBtn().setVisibility(View.GONE);
				    GRZXAct.getInstance().loadHeadImg();
			}

			if (HomePageAct.getInstance() != null) {
				Drawable left_ic = context.getResources().getDrawable(R.drawable.hp_grzx_login);
				// setCompoundDrawables draws nothing without bounds, so the logged-in icon is
				// sized to its own dimensions before it goes on the home header's left text.
				left_ic.setBounds(0, 0, left_ic.getIntrinsicWidth(), left_ic.getIntrinsicHeight());

				HomePageAct.getInstance().getHead().getLeftTxtV().setCompoundDrawables(left_ic, null, null, null);
				HomePageAct.getInstance().getHead().getLeftTxtV().setTag("0");
				HomePageAct.getInstance().getHead().setLeftVisible(true);
			}
			
			changeGREZXui();
			
			
			break;

		// Logout falls through to cancel, so both hide the avatar and show the login button again.
		case HomePageAct.AUTH_LOGOUT_ACTION:
			
		case HomePageAct.AUTH_CANCEL_ACTION:

			if (GRZXAct.getInstance().getGRZXImgV() != null && GRZXAct.getInstance().getGRZXLoginBtn() != null) {
				GRZXAct.getInstance().getGRZXImgV().setVisibility(View.GONE);
				GRZXAct.getInstance().getGRZXLoginBtn().setVisibility(View.VISIBLE);
			}
			changeGREZXui();
			break;

		default:
			break;
		}

	}

	/**
	 * Re-enables the personal-centre login button and resets its background selector; it does
	 * nothing until both views exist.
	 */
	public void changeGREZXui() {

		if (GRZXAct.getInstance().getGRZXImgV() != null && GRZXAct.getInstance().getGRZXLoginBtn() != null) {
			GRZXAct.getInstance().getGRZXLoginBtn().setEnabled(true);
			GRZXAct.getInstance().getGRZXLoginBtn().setBackgroundResource(R.drawable.grzx_djdl_btnbg_selector);

		}

	}

}
