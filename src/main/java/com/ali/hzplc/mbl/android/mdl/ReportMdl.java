/*
 * Holds the text fields of one report (contact phone, plate number, type and colour, road section,
 * direction, remark, reward, image and video paths, region code, review result), and saves or
 * restores a single report in private SharedPreferences. WriteReportList turns the object into
 * bytes with Java serialization, Base64-encodes them, passes the text through
 * SecurityCipher.encryptString with the key from HZPlcApp, and stores the result under
 * "REPORT_INFO" in the "REPORT_LIST" file. ReadReportList undoes these steps in reverse order.
 * Both methods share that one preferences entry, so only the last report written can be read back.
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
 * Stored by Java object serialization, so any field added here must be serializable or writeObject
 * throws and nothing is saved.
 */
public class ReportMdl extends Mdl implements Serializable {

	private String mLxdh;// 联系电话
	private String mReportId;//上报成功后的Id
	private String mResultType;// 审核结果类型
	private String mResultFailCause;// 失败原因
	private String mReportTime;// 上报时间
	private String mClueType;// 线索类型
	private String mIllegalType;// 违法类型
	private String mRoadSection;// 路段
	private String mCarType;// 车牌类型
	private String mCarColor;// 车牌颜色
	private String mCarNumber;// 车牌号码
	private String mDirection;// 行车方向
	private String mRemark;// 描述信息
	private String mReward;// 是否有奖励
	private String mRewardPirce;// 奖励的价格
	private String mVedioPath;//视频文件
	private String mImagePath;//图片文件
	private String mXzqh; //行政区划代码

	public String getXzqh() {
		return mXzqh;
	}


	public void setmXzqh(String mXzqh) {
		this.mXzqh = mXzqh;
	}

	public String getReward() {
		return mReward;
	}

	public void setReward(String mReward) {
		this.mReward = mReward;
	}

	public String getRewardPirce() {
		return mRewardPirce;
	}

	public void setRewardPirce(String mRewardPirce) {
		this.mRewardPirce = mRewardPirce;
	}

	public String getLxdh() {
		return mLxdh;
	}

	public void setLxdh(String mLxdh) {
		this.mLxdh = mLxdh;
	}
	
	public String getReportId() {
		return mReportId;
	}

	public void setReportId(String mReportId) {
		this.mReportId = mReportId;
	}

	public String getResultFailCause() {
		return mResultFailCause;
	}

	public void setResultFailCause(String mResultFailCause) {
		this.mResultFailCause = mResultFailCause;
	}

	public String getReportTime() {
		return mReportTime;
	}

	public void setReportTime(String mReportTime) {
		this.mReportTime = mReportTime;
	}

	public String getResultType() {
		return mResultType;
	}

	public void setResultType(String mResultType) {
		this.mResultType = mResultType;
	}

	public String getClueType() {
		return mClueType;
	}

	public void setClueType(String mClueType) {
		this.mClueType = mClueType;
	}

	public String getIllegalType() {
		return mIllegalType;
	}

	public void setIllegalType(String mIllegal) {
		this.mIllegalType = mIllegal;
	}

	public String getRoadSection() {
		return mRoadSection;
	}

	public void setRoadSection(String mSection) {
		this.mRoadSection = mSection;
	}

	public String getmCarType() {
		return mCarType;
	}

	public void setCarType(String mCarType) {
		this.mCarType = mCarType;
	}

	public String getCarColor() {
		return mCarColor;
	}

	public void setCarColor(String mCarColor) {
		this.mCarColor = mCarColor;
	}

	public String getCarNumber() {
		return mCarNumber;
	}

	public void setCarNumber(String mCarNumber) {
		this.mCarNumber = mCarNumber;
	}

	public String getDirection() {
		return mDirection;
	}

	public void setDirection(String mDirection) {
		this.mDirection = mDirection;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String mRemark) {
		this.mRemark = mRemark;
	}

	public String getVedioPath() {
		return mVedioPath;
	}

	public void setVedioPath(String mVedioPath) {
		this.mVedioPath = mVedioPath;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}


	/**
	 * 
	 * @param report
	 *            要存储的上报对象
	 * @param context
	 *            对象所要存储的上下文
	 * @description 序列化并加密存储单个ReportMdl对象
	 */
	public static ReportMdl WriteReportList(ReportMdl report, Context context) {
		// There is one slot only: each call overwrites REPORT_INFO, so an earlier stored report is
		// replaced.
		SharedPreferences preferences = context.getSharedPreferences(
				"REPORT_LIST", Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Serializes the whole object into memory; if this throws an IOException, nothing is
			// written and the report is still returned.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(report);
			// Preferences hold strings only, so the serialized bytes are Base64-encoded before
			// encryption.
			String reportBase64Str = new String(Base64.encode(
					baos.toByteArray(), Base64.DEFAULT));
			try {
				// ReadReportList must use the same key from HZPlcApp, or decryption of the stored
				// value fails and it returns null.
				String userJAQStr = new SecurityCipher(context).encryptString(
						reportBase64Str, HZPlcApp.GetInstance()
								.getJAQSecurityKey());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("REPORT_INFO", userJAQStr);
				// commit writes synchronously, so the value is on disk before this method returns.
				editor.commit();
			} catch (JAQException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
		}
		// Returns the argument unchanged whether or not storing succeeded, so the return value
		// does not show failure.
		return report;
	}

	public static ReportMdl ReadReportList(Context context) {
		ReportMdl report = null;
		SharedPreferences preferences = context.getSharedPreferences(
				"REPORT_LIST", Context.MODE_PRIVATE);
		// When nothing has been written yet, the empty default is still passed on to
		// decryptString.
		String userInfo = preferences.getString("REPORT_INFO", "");
		try {
			String reportJAQStr = new SecurityCipher(context).decryptString(
					userInfo, HZPlcApp.GetInstance().getJAQSecurityKey());
			// Reverses WriteReportList: decrypt, then Base64-decode, then deserialize.
			byte[] reportBase64Str = Base64.decode(reportJAQStr.getBytes(),
					Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(
					reportBase64Str);
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				report = (ReportMdl) bis.readObject();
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

		// Stays null if any step throws, including ClassNotFoundException, so callers must check
		// for null.
		return report;
	}
}
