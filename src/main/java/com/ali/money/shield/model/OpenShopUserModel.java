/*
 * Mutable data carrier for one user, with no logic of its own: account and contact details,
 * verification flags, GPS coordinates, sample images and captured photo paths. Address data is
 * kept as three parallel sets of five levels (ShengFen, ChengShi, Qu, JieDao, More): the GPS
 * result, a second looked-up result, and the selected address used for display. Every address
 * level object is created up front, so callers can write their fields without null checks. The
 * child lists inside those objects start empty.
 */
package com.ali.money.shield.model;

import android.graphics.drawable.Drawable;

public class OpenShopUserModel {
    public String mUuid;
    public int mUserVerifyType;
    public int mUserClassification;
    public String mName;
    // 淘宝Nick
    public String mPcNick;
    public Drawable mUserIcon;
    public long mAge;
    // 淘宝登陆账号
    public String mPCAccount = "";
    // 手机登陆账号
    public String mPhoneAccount = "";
    public String mPhoneNumber;
    /**
     * Starts with a fixed non-empty default rather than null, unlike mPhoneNumber.
     */
    public String mID = "110101190001010000";

    public boolean mIsNeedVerifyPhone = false;
    public boolean mIsNeedAddress = false;
    public boolean mIsNeedBio = false;

    public boolean isPhoneAvailable = false;

    public boolean isGpsEnable = false;
    public boolean isGpsSuc = false;

    public boolean isQrScan = false;

    /**
     * These primitive fields read 0 until something assigns them, so a zero here does not by
     * itself show that a position was obtained.
     */
    public double mLat;
    public double mLon;
    public double mAlt;
    public float mAccuracy;
    public boolean mIsA;

    // GPS获取的结果
    public AddrShengFenModel mGPSShengFenModel = new AddrShengFenModel();
    public AddrChengShiModel mGPSChengShiModel = new AddrChengShiModel();
    public AddrQuModel mGPSQuModel = new AddrQuModel();
    public AddrJieDaoModel mGPSJieDaoModel = new AddrJieDaoModel();
    public AddrBaseModel mGPSMoreModel = new AddrBaseModel();

    // 淘宝地址获取结果
    public AddrShengFenModel mTaoBaoShengFenModel = new AddrShengFenModel();
    public AddrChengShiModel mTaoBaoChengShiModel = new AddrChengShiModel();
    public AddrQuModel mTaoBaoQuModel = new AddrQuModel();
    public AddrJieDaoModel mTaoBaoJieDaoModel = new AddrJieDaoModel();
    public AddrBaseModel mTaoBaoMoreModel = new AddrBaseModel();

    // 已选地址的显示数据
    public AddrShengFenModel mSeleteShengFenModel = new AddrShengFenModel();
    public AddrChengShiModel mSeleteChengShiModel = new AddrChengShiModel();
    public AddrQuModel mSeleteQuModel = new AddrQuModel();
    public AddrJieDaoModel mSeleteJieDaoModel = new AddrJieDaoModel();
    public AddrBaseModel mSeleteMoreModel = new AddrBaseModel();

    public String mSmallDefaultSampleImgUrl;
    public String mBigDefaultSampleImgUrl;
    // 默认样例图片，用于存放缩略图
    public Drawable mSmallDefaultSampleImg;
    // 默认样例图片，用于存放大图
    public String sBigDefaultSampleImg;

    public String mSmallExternalSampleImgUrl;
    public String mBigExternalSampleImgUrl;
    public Drawable mSmallExternalSampleImg;
    public String sBigExternalSampleImg;

    /**
     * Captured photo held both as raw bytes and as a path string; nothing in this class keeps the
     * two in step.
     */
    public byte[] bTempTakePic;
    public String sTempTakePic;

    public String sTakeManPic;
    public String sTakeCardForePic;
    public String sTakeCardBackPic;

    public boolean mIsSame;
    public boolean isExtraPhoto;
}
