/*
 * Holds one entry with a car number, a post time, a count and an act id, and stores whole lists of
 * entries in private SharedPreferences "BdtctxMdl_SERIAL" under key "BdtctxMdl_INFO".
 * WriteBdtctxList turns the list into bytes with Java serialization, then Base64 with flags 0,
 * then encrypts the text with SecurityCipher using HZPlcApp's JAQ key. ReadBdtctxMdl undoes these
 * steps in reverse order. Both sides must use the same key and Base64 flags, or reading yields
 * null.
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
import java.util.ArrayList;

public class BdtctxMdl implements Serializable {
	private String mCarNum = "";
	/**
	 * Zero until set through the constructor or setPostTime.
	 */
	private long mPostTime = 0;
	/**
	 * A new entry counts 1, not 0, and the two-argument constructor keeps that default.
	 */
	private int mCount = 1;
	private String mActId = "";
	
	public BdtctxMdl() {
	}
	
	public BdtctxMdl(String carNum, long postTime) {
		mCarNum = carNum;
		mPostTime = postTime;
	}
	public String getActId() {
		return mActId;
	}
	public void setActId(String mActId) {
		this.mActId = mActId;
	}
	public String getCarNum() {
		return mCarNum;
	}

	public void setCarNum(String carNum) {
		this.mCarNum = carNum;
	}

	public long getPostTime() {
		return mPostTime;
	}

	public void setPostTime(long postTime) {
		this.mPostTime = postTime;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
	
	/**
	 * 向SharedPreferences写入列表信息（序列化、Base64编码后JAQ加密）
	 * 
	 * @param bdtctxMdl
	 *               待写入的列表
	 * 
	 * @param ctx
	 *               上下文对象
	 * 
	 * @return 传入的列表
	 */
	public static ArrayList<BdtctxMdl> WriteBdtctxList(ArrayList<BdtctxMdl> bdtctxMdl,Context ctx) {
		
		// Each write replaces the single stored string, so the whole list is stored every time
		// rather than appended.
		SharedPreferences saverUserSP = ctx.getSharedPreferences("BdtctxMdl_SERIAL",Context.MODE_PRIVATE);
		
		// 字节数组输出流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] userBase64Str = null;
			ObjectOutputStream oos = null;
			
			try {	
				
				// 创建序列化输出流对象
				oos = new ObjectOutputStream(baos);
				
				// 将对象写入流中
				oos.writeObject(bdtctxMdl);
				
				// 从流中生成byte数组
				userBase64Str = baos.toByteArray();
				
				// Base64编码
				userBase64Str = Base64.encode(userBase64Str, 0);
				
				// Base64 output is ASCII, so converting it with the default charset keeps the text
				// intact for decryption.
				String mdlBase64Str = new String(userBase64Str);
				try {
					
					// JAQ加密字符串
					SecurityCipher cipher = new SecurityCipher(ctx);
					
					// The key must match the one ReadBdtctxMdl uses, or the stored text cannot be
					// decrypted later.
					String mdlJAQStr = cipher.encryptString(mdlBase64Str, HZPlcApp.GetInstance().getJAQSecurityKey());
					
					SharedPreferences.Editor editor = saverUserSP.edit();
					
					editor.putString("BdtctxMdl_INFO", mdlJAQStr);
					// commit() writes synchronously, so the value is persisted before this method
					// returns.
					editor.commit();
				} catch (JAQException e) {
					e.printStackTrace();
				}
			} catch (IOException e){}
			
			// Returns the argument itself, whether or not it was stored.
			return bdtctxMdl;
	}
	
	/**
	 * 从SharedPreferences读取列表信息
	 * 
	 * @param ctx
	 *            上下文对象
	 * 
	 * @return ArrayList<BdtctxMdl>，读取失败时为null
	 */
	public static ArrayList<BdtctxMdl> ReadBdtctxMdl(Context ctx) {
		
		// 返回SharedPreferences对象
		SharedPreferences saverSMSSP = ctx.getSharedPreferences("BdtctxMdl_SERIAL",
				Context.MODE_PRIVATE);
		
		// 加密的列表信息，初始值为空
		String mdlInfo = "";
		
		// Stays null on any caught JAQ, I/O or ClassNotFoundException, so callers must check for
		// null.
		ArrayList<BdtctxMdl> bdtctxList = null;
		
		mdlInfo = saverSMSSP.getString("BdtctxMdl_INFO", "");
		
		try {
			// 获得JAQ加密字符串对象
			SecurityCipher cipher = new SecurityCipher(ctx);
			
			// JAQ解密方法，对应加密字符串   
			String mdlJAQStr = cipher.decryptString(mdlInfo, HZPlcApp.GetInstance().getJAQSecurityKey());
			
			// Base64解码，获得序列化的字节数组
			byte[] userBase64Str = Base64.decode(mdlJAQStr.getBytes(), 0);
			// 字节数组输入流
			ByteArrayInputStream bais = new ByteArrayInputStream(userBase64Str);
			
			// 创建反序列化输入流
			ObjectInputStream bis = new ObjectInputStream(bais);
			
			// 从流中读取
			try {
				// Unchecked cast: the object is assumed to be the ArrayList<BdtctxMdl> written by
				// WriteBdtctxList, and a wrong element type would only surface when elements are
				// used.
				bdtctxList = (ArrayList<BdtctxMdl>)bis.readObject();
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
		
		return bdtctxList; 
	}
}
