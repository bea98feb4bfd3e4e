/*
 * Event recording service in which each instance builds a table from FaceDetect record-action ids
 * to MetaRecord descriptors and gets its own identifier, a SHA-1 of the clock plus a random
 * number, exposed through getUniqueID. The write overloads step down from fewer arguments to more,
 * filling gaps first with an empty string and then with a null map. specialWrite picks an overload
 * by how many varargs it got. An optional map of extra properties can be given at construction or
 * replaced later.
 */
package com.alipay.mobile.security.faceauth.biz;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.model.MetaRecord;
import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.util.SignHelper;

import java.util.Hashtable;
import java.util.Map;

public class RecordServiceImpl implements RecordService {

    /**
     * Built per instance by an anonymous Hashtable subclass whose initializer block runs each put;
     * every descriptor shares the same third argument and an empty last one. If two FaceDetect
     * constants ever shared a value, the later put would replace the earlier entry. Hashtable
     * rejects null keys and values and synchronizes each call.
     */
    Hashtable<Integer, MetaRecord> actionMaps = new Hashtable<Integer, MetaRecord>() {
        {
            put(FaceDetect.RECORD_ACTION_FACE_VOICE,   new MetaRecord("UC-RLSB-150829-03", "openPage", "20000189", "facevoicestate", ""));
            put(FaceDetect.RECORD_ACTION_ENTRY_BEH,   new MetaRecord("UC-RLSB-150829-01", "event", "20000189", "entryBeh", ""));
            put(FaceDetect.RECORD_ACTION_PASS_BEH,    new MetaRecord("UC-RLSB-150511-03", "event", "20000189", "passBeh", ""));
            put(FaceDetect.RECORD_ACTION_TIME_OUT_BEH,     new MetaRecord("UC-RLSB-150829-10", "event", "20000189", "timeOutBeh", ""));

            put(FaceDetect.RECORD_ACTION_RETURN_BEH,  new MetaRecord("UC-RLSB-150829-19", "clicked", "20000189", "returnBeh", ""));
            put(FaceDetect.RECORD_ACTION_EXIT_BEH,    new MetaRecord("UC-RLSB-150511-06", "event", "20000189", "exitBeh", ""));
            put(FaceDetect.RECORD_ACTION_PIC_UNQUALITY_BEH,       new MetaRecord("UC-RLSB-150511-07", "event", "20000189", "zpbhg", ""));
            put(FaceDetect.RECORD_ACTION_TIME_DETECT_BEH,       new MetaRecord("UC-RLSB-150511-08", "event", "20000189", "sbzhs", ""));

            put(FaceDetect.RECORD_ACTION_TIME_LEARNING_BEH,      new MetaRecord("UC-RLSB-150511-09", "event", "20000189", "yhklhs", ""));
            put(FaceDetect.RECORD_ACTION_HARDWARD_UNSTANDARD_BEH,    new MetaRecord("UC-RLSB-150829-02", "event", "20000189", "yjyjtiaj", ""));
            put(FaceDetect.RECORD_ACTION_UPLOAD_BEH,         new MetaRecord("UC-RLSB-150829-15", "event", "20000189", "css", ""));
            put(FaceDetect.RECORD_ACTION_FACE_MINE,    new MetaRecord("UC-RLSB-150829-07", "event", "20000189", "facemine", ""));

            put(FaceDetect.RECORD_ACTION_UPLOAD_LOG,  new MetaRecord("UC-RLSB-150511-13", "event", "20000189", "faceupload", ""));
            put(FaceDetect.RECORD_ACTION_DETECT_START,    new MetaRecord("UC-RLSB-150829-05", "event", "20000189", "facedzks", ""));
            put(FaceDetect.RECORD_ACTION_DETECT_END,    new MetaRecord("UC-RLSB-150829-08", "event", "20000189", "facedzcg", ""));

            put(FaceDetect.RECORD_ACTION_UPLOAD_TOKEN_MD5_BEH,    new MetaRecord("UC-RLSB-150829-17", "event", "20000189", "faceuploadtoken", ""));

            put(FaceDetect.RECORD_ACTION_FACE_PROPERTY,    new MetaRecord("UC-RLSB-150720-01", "event", "20000189", "faceproperty", ""));
            put(FaceDetect.RECORD_ACTION_NAV_EXIT,    new MetaRecord("UC-RLSB-150720-02", "event", "20000189", "facenavpageexit", ""));
            put(FaceDetect.RECORD_ACTION_NAV_ENTRY,    new MetaRecord("UC-RLSB-150720-03", "event", "20000189", "facenavpagestart", ""));
            put(FaceDetect.RECORD_ACTION_DETECT_PIC_SCORE,    new MetaRecord("UC-RLSB-150829-13", "event", "20000189", "picScore", ""));
            put(FaceDetect.RECORD_ACTION_UPLOAD_BEGIN,    new MetaRecord("UC-RLSB-150829-14", "event", "20000189", "picUpload", ""));


            put(FaceDetect.RECORD_ACTION_SYSTEM_CUT_BEH,  new MetaRecord("UC-RLSB-150829-20", "event", "20000189", "SystemCutBeh", ""));
            put(FaceDetect.RECORD_ACTION_EXIT_SDK,  new MetaRecord("UC-RLSB-150829-21", "event", "20000189", "exitSDK", ""));
            put(FaceDetect.RECORD_ACTION_ENTRY_SDK,  new MetaRecord("UC-RLSB-150829-22", "event", "20000189", "entrySDK", ""));
            put(FaceDetect.RECORD_ACTION_PROPERTY_MIRROR,  new MetaRecord("UC-RLSB-150829-04", "event", "20000189", "faceproperty-mirror", ""));
            put(FaceDetect.RECORD_ACTION_PROPERTY_ACTION,  new MetaRecord("UC-RLSB-150829-06", "event", "20000189", "faceproperty-action", ""));

        }
    };

    /**
     * Assigned once in each constructor and never changed afterwards, so getUniqueID returns the
     * same value for the life of the instance.
     */
    private String mUniqueID = "";

    /**
     * Stays null with the no-argument constructor until setExtProperty is called; the map is held
     * by reference, not copied.
     */
    private Map<String, String> mExtProperty = null;

    public RecordServiceImpl() {
        // The seed concatenates the millisecond clock and Math.round(Math.random()*10000f), a
        // value from 0 to 10000, with no separator, so clock digits 1234 and random 56 give
        // "123456" before hashing.
        mUniqueID = SignHelper.SHA1("" + System.currentTimeMillis() + Math.round(Math.random() * 10000f));
    }

    public RecordServiceImpl(Map<String, String> map) {
        mExtProperty = map;
        mUniqueID = SignHelper.SHA1("" + System.currentTimeMillis() + Math.round(Math.random() * 10000f));
    }

    @Override
    public void write(int id) {
        // Passes an empty string, not null, as the first parameter.
        write(id, "");
    }

    @Override
    public void write(int id, String para1) {

    }

    @Override
    public void write(int id, String para1, String para2) {
        // Forwards to the four-argument form with a null map.
        write(id, para1, para2, null);
    }

    @Override
    public void write(int id, String para1, String para2, Map<String, String> map) {

    }

    /**
     * A null varargs array counts as zero parameters and goes to write(id); one or two parameters
     * go to the matching overload. Three or more match no case and make no call, so those
     * parameters are dropped.
     */
    public void specialWrite(int id, String ...paras) {
        switch (paras == null ? 0 : paras.length){
            case 0:
                write(id);
                break;
            case 1:
                write(id, paras[0]);
                break;
            case 2:
                write(id, paras[0], paras[1]);
                break;
        }

    }

    @Override
    public String getUniqueID() {
        return mUniqueID;
    }

    @Override
    public void setExtProperty(Map<String, String> map) {
        // Replaces any map given to the constructor, keeping it by reference.
        mExtProperty = map;
    }


}
