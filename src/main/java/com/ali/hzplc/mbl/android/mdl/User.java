/*
 * Holds the current user's profile: phone number, login and identity-check states, tokens and
 * their times, identity number and name wrapped in AttrBean, bank card and a trust flag.
 * mUserStatus is derived from the login and identity states: getUserStatus recomputes and caches
 * it, while setUserStatus works backwards and sets both states from it. WriteUser and ReadUser
 * save and restore one User under "USER_INFO" in the "USER_SERIAL" preferences, using
 * serialization, Base64 and SecurityCipher with the key from HZPlcApp. resetUser clears the
 * in-memory profile but does not store it; WriteUser must follow for the stored copy to change.
 */
package com.ali.hzplc.mbl.android.mdl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * @description User基本信息
 */
public class User extends Mdl implements Serializable {

	/**
	 * Fixed so that a stored User stays readable after compatible class changes; changing it makes
	 * ReadUser fail on existing data and return null.
	 */
	private static final long serialVersionUID = 386366668261223885L;
	private BankCard mBankCard;//用户银行卡
	private String mTelNum;
	private int mLoginStatus = LOGIN_STATUS_NO;//是否登录
	private int mIdentityStatus = IDENTITY_STATUS_NO;//是否申请身份
	private long mLastLoginTime;// 上一次登录时间
	private String mLastLoginISVToken;// ISV Center分配并返回的登录Token
	private String mTokenTime;//上次Token的生成时间
	private String mLastLoginAliAccToken;//阿里账号直登返回的Token
	private AttrBean mID_card;//身份证号
	private AttrBean mIdentityName;//姓名
	/**
	 * Cached value; read it through getUserStatus, which recomputes it on each call instead of
	 * trusting the field.
	 */
	private int mUserStatus = STATUS_NORMAL; //由登录状态和身份状态得出，0=普通，1=已登录，2=已认证身份
	private boolean mIsTrusty; //是否人证可靠 
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_LOGON = 1;
	public static final int STATUS_IDENTITY = 2;
	public static final int IDENTITY_STATUS_NO = -1;
	public static final int IDENTITY_STATUS_ING = 0;
	public static final int IDENTITY_STATUS_YES = 1;
	public static final int IDENTITY_STATUS_STOP = 2;
	public static final int LOGIN_STATUS_NO = 0;
	public static final int LOGIN_STATUS_ING = 1;
	public static final int LOGIN_STATUS_YES = 2;
	private long mTokenExpiresIn;//token有效期
	private String mTokenB; 
	public static final String USER_ID = "USER_ID";
	public static final String MOBILE = "MOBILE";

	private AttrBean mTokenA;

	/**
	 * Only a completed login counts. For example, login YES (2) with identity ING (0) gives
	 * STATUS_LOGON (1), while login ING (1) gives STATUS_NORMAL (0) whatever the identity state.
	 */
	public int getUserStatus() {
		if (mLoginStatus == LOGIN_STATUS_YES && mIdentityStatus == IDENTITY_STATUS_YES) {
			this.mUserStatus = STATUS_IDENTITY;//身份认证用户
		} else if (mLoginStatus == LOGIN_STATUS_YES && mIdentityStatus != IDENTITY_STATUS_YES) {
			this.mUserStatus = STATUS_LOGON;//登录用户
		} else {
			this.mUserStatus = STATUS_NORMAL;//普通用户
		}
		return mUserStatus;
	}

	/**
	 * STATUS_NORMAL keeps an in-progress login but otherwise sets login to NO; both NORMAL and
	 * LOGON set identity to NO, so an ING or STOP identity state is lost. Values outside 0 to 2
	 * change only mUserStatus, which the next getUserStatus call overwrites.
	 */
	public void setUserStatus(int userStatus) {
		if(userStatus == STATUS_NORMAL){
			if(mLoginStatus != LOGIN_STATUS_ING){
				mLoginStatus = LOGIN_STATUS_NO;
			}
			mIdentityStatus = IDENTITY_STATUS_NO;
		}
		if(userStatus == STATUS_LOGON){
			mLoginStatus = LOGIN_STATUS_YES;
			mIdentityStatus = IDENTITY_STATUS_NO;
		}
		if(userStatus == STATUS_IDENTITY){
			mLoginStatus = LOGIN_STATUS_YES;
			mIdentityStatus = IDENTITY_STATUS_YES;
		}
		mUserStatus = userStatus;
	}

	public String getTelNum() {
		return mTelNum;
	}

	public void setTelNum(String telNum) {
		this.mTelNum = telNum;
	}

	/**
	 * @return 身份证号
	 */
	public AttrBean getID_card() {
		return mID_card;
	}

	/**
	 * @param identity_card 身份证号
	 */
	public void setID_card(AttrBean identity_card) {
		this.mID_card = identity_card;
	}

	/**
	 * @return 是否登录
	 */
	public int getLoginStatus() {
		return mLoginStatus;
	}

	/**
	 * @param loginStatus 是否登录
	 */
	public void setLoginStatus(int loginStatus) {
		this.mLoginStatus = loginStatus;
	}

	public int getIdentityStatus() {
		return mIdentityStatus;
	}

	public void setIdentityStatus(int identityStatus) {
		this.mIdentityStatus = identityStatus;
	}

	/**
	 * @return 上次登录时间
	 */
	public long getLastLoginTime() {
		return mLastLoginTime;
	}

	/**
	 * @param lastLoginTime 上次登录时间
	 */
	public void setLastLoginTime(long lastLoginTime) {
		this.mLastLoginTime = lastLoginTime;
	}

	/**
	 * @return Token
	 */
	public String getLastLoginISVToken() {
		return mLastLoginISVToken;
	}

	/**
	 * @param lastLoginISVToken 
	 *            Token
	 */
	public void setLastLoginISVToken(String lastLoginISVToken) {
		this.mLastLoginISVToken = lastLoginISVToken;
	}

	public long getTokenExpiresIn() {
		return mTokenExpiresIn;
	}

	public void setTokenExpiresIn(long mTokenExpiresIn) {
		this.mTokenExpiresIn = mTokenExpiresIn;
	}

	public String getTokenTime() {
		return mTokenTime;
	}

	public void setTokenTime(String mTokenTime) {
		this.mTokenTime = mTokenTime;
	}

	public String getLastLoginAliAccToken() {
		return mLastLoginAliAccToken;
	}

	public void setLastLoginAliAccToken(String mLastLoginAliAccToken) {
		this.mLastLoginAliAccToken = mLastLoginAliAccToken;
	}

	public AttrBean getTokenA() {
		return mTokenA;
	}

	public void setTokenA(AttrBean mTokenA) {
		this.mTokenA = mTokenA;
	}

	public AttrBean getIdentityName() {
		return mIdentityName;
	}

	public void setIdentityName(AttrBean mIdentityName) {
		this.mIdentityName = mIdentityName;
	}

	public String getTokenB() {
		return mTokenB;
	}

	public void setTokenB(String mTokenB) {
		this.mTokenB = mTokenB;
	}

	public boolean isIsTrusty() {
		return mIsTrusty;
	}

	public void setIsTrusty(boolean mIsTrusty) {
		this.mIsTrusty = mIsTrusty;
	}

	public BankCard getBankCard() {
		// When no card is set, returns a new empty BankCard without storing it, so changes to that
		// card are lost unless passed to setBankCard.
		return mBankCard != null ? mBankCard : new BankCard();
	}

	public void setBankCard(BankCard mBankCard) {
		this.mBankCard = mBankCard;
	}

	/**
	 * @param currentUser 用户对象
	 * @param context    对象所要存储的上下文
	 * @description 序列化并加密存储当前User对象
	 */
	public static User WriteUser(User currentUser, Context context) {
		// One fixed file and key: each call overwrites the previously stored user.
		SharedPreferences preferences = context.getSharedPreferences(
				"USER_SERIAL", Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// An IOException while serializing skips the store, and the user is still returned.
			oos.writeObject(currentUser);
			String userBase64Str = new String(Base64.encode(
					baos.toByteArray(), Base64.DEFAULT));
			try {
				String userJAQStr = new SecurityCipher(context).encryptString(
						userBase64Str, HZPlcApp.GetInstance()
								.getJAQSecurityKey());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("USER_INFO", userJAQStr);
				editor.commit();
			} catch (JAQException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
		}
		// Returns the argument whether or not storing succeeded.
		return currentUser;
	}

	public static User ReadUser(Context context) {
		User currentUser = null;
		SharedPreferences preferences = context.getSharedPreferences(
				"USER_SERIAL", Context.MODE_PRIVATE);
		// An empty default is used when nothing is stored; it is still passed on to decryptString.
		String userInfo = preferences.getString("USER_INFO", "");
		try {
			String userJAQStr = new SecurityCipher(context).decryptString(
					userInfo, HZPlcApp.GetInstance().getJAQSecurityKey());
			byte[] userBase64Str = Base64.decode(userJAQStr.getBytes(),
					Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(userBase64Str);
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				currentUser = (User) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JAQException e) {
			e.printStackTrace();
		}
		// Null when nothing could be decrypted, decoded or deserialized; callers must check for
		// null.
		return currentUser;
	}
	
	/**
	 * 重置用户资料
	 */
	public void resetUser() {
		// Sets empty strings and new empty AttrBean objects rather than nulls. mBankCard,
		// mLastLoginTime, mTokenExpiresIn and mIsTrusty keep their values.
		this.mTelNum = "";
		this.mLoginStatus = LOGIN_STATUS_NO;
		this.mIdentityStatus = IDENTITY_STATUS_NO;
		this.mUserStatus = STATUS_NORMAL;
		this.mTokenTime = "";
		this.mLastLoginAliAccToken = "";
		this.mLastLoginISVToken = "";
		this.mID_card = new AttrBean("", false);
		this.mTokenA = new AttrBean("", false);
		this.mIdentityName = new AttrBean("", false);
		this.mTokenB = "";
	}
}
