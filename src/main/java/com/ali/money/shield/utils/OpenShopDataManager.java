/*
 * Keeps shared state for a shop-opening flow in one lazily created instance. The state is a user
 * model, a province list loaded from a bundled asset, a street list, picture URL strings, three
 * float triples and an activity list, all public fields that other code reads and writes directly.
 * The constructor fills the province list at once, so the list is ready when getInstance first
 * returns. Two static helpers read a file's bytes and decode them into an RGB_565 bitmap, retrying
 * once at a doubled sample size after an OutOfMemoryError.
 */
package com.ali.money.shield.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ali.money.shield.model.AddrJieDaoModel;
import com.ali.money.shield.model.AddrShengFenModel;
import com.ali.money.shield.model.OpenShopUserModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OpenShopDataManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OpenShopDataManager mInstance;
    /**
     * Asset name that readShengFenFromFile opens through the application's AssetManager.
     */
    private final String ADDR_LIST_FILE_NAME = "addrlist";


    public OpenShopUserModel mOpenShopUserModel;

    public ArrayList<AddrShengFenModel> mShengFenList;
    public ArrayList<AddrJieDaoModel> mJieDaoList;
    public String mAPicCardFrontUrl;
    public String mAPicBodyUrl;
    public String mPicExtraUrl;

    public String mNOAPicCardFrontUrl;
    public String mNOAPicCardBackUrl;
    public String mNOAPicBodyUrl;
    
    public float mCardForeSenX;
    public float mCardForeSenY;
    public float mCardForeSenZ;
    
    public float mCardBackSenX;
    public float mCardBackSenY;
    public float mCardBackSenZ;
    
    public float mManSenX;
    public float mManSenY;
    public float mManSenZ;

    
    public int mNowGetPicType;
    public boolean mIsUplaodPicDone;

    public ArrayList<Activity> mOpenShopAddrActivityList;
    
    /**
     * Starts at 0, so the first template is selected until other code changes it.
     */
    public int mSeleteTemplatePicIndex = 0;

    /**
     * Reads the asset during construction, so the first getInstance call does asset I/O on the
     * calling thread and needs ApplicationInitialization's context to be ready.
     */
    private OpenShopDataManager() {
        mOpenShopUserModel = new OpenShopUserModel();
        mShengFenList = new ArrayList<AddrShengFenModel>();
        mJieDaoList = new ArrayList<AddrJieDaoModel>();
        mOpenShopAddrActivityList = new ArrayList<Activity>();
        readShengFenFromFile();
    }

    public static OpenShopDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new OpenShopDataManager();
        }
        return mInstance;
    }

    /**
     * Clears the list first, so calling this again replaces the entries instead of appending. Each
     * line is split on '&' and kept only if it gives exactly two parts, e.g. "A1&Name" gives code
     * "A1" and name "Name". Lines like "a&b&c" (three parts) or an empty line (one part) are
     * skipped. An IOException is swallowed and leaves whatever was parsed before it.
     */
    public void readShengFenFromFile() {
        mShengFenList.clear();
        InputStream inputStream = null;
        BufferedReader in = null;

        try {
            inputStream = ApplicationInitialization.getContext().getResources().getAssets()
                    .open(ADDR_LIST_FILE_NAME);
            in = new BufferedReader(new InputStreamReader(inputStream));
            String temp = null;
            // each line: code&name
            while ((temp = in.readLine()) != null) {
                String[] arr = temp.split("&");
                if (arr.length == 2) {
                    AddrShengFenModel model = new AddrShengFenModel();
                    model.mCode = arr[0];
                    model.mName = arr[1];
                    mShengFenList.add(model);
                }
            }

            in.close();
            inputStream.close();
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }

        }
    }
    
    /**
     * Sizes the buffer from available() and decodes the bytes at sample size 1. Returns null for a
     * null path, a missing file, a directory, an empty file or an IOException.
     */
    public static Bitmap decryptBitmapFromFile(String path) {
        Bitmap result = null;
        try {
            if (null != path) {
                File f = new File(path);
                if (f != null && f.exists() && f.isFile()) {
                    FileInputStream is = new FileInputStream(f);
                    int lenght = is.available();
                    byte[] buff = new byte[lenght];
                    is.read(buff);
                    is.close();
                    if (buff != null && buff.length > 0) {
                        result = getBitmapFromByte(buff, 1);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }
    

    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which lowers decode memory.
     * inTargetDensity is set to the screen's dpi. After an OutOfMemoryError it retries once with
     * double the sample size, e.g. 1 becomes 2, which decodes half the width and half the height
     * (a quarter of the pixels). A second OutOfMemoryError propagates to the caller. Null input
     * returns null.
     */
    public static Bitmap getBitmapFromByte(byte[] temp, int iniSampleSize) {
        if (null != temp) {
            Bitmap bitMap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inTargetDensity = ApplicationInitialization.getContext().getResources().getDisplayMetrics().densityDpi;
            opts.inSampleSize = iniSampleSize;
            try {
                bitMap = BitmapFactory.decodeByteArray(temp, 0,
                        temp.length, opts);
            } catch (OutOfMemoryError e) {
                System.gc();
                // try again
                opts.inSampleSize = 2 * iniSampleSize;
                bitMap = BitmapFactory.decodeByteArray(temp, 0,
                        temp.length, opts);
            }
            return bitMap;
        } else {
            return null;
        }
    }
}
