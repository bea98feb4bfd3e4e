/*
 * Extends ALiImageModel with settings for two kinds of image loading, held as plain fields. The
 * first group covers loading from a source: the loader type, the target ImageView, the URL, a
 * force-replace flag and the requested width and height. The second group covers a task: a
 * listener, an attached object, an image type, a task id and a task type. The constructor passes
 * the default drawable and loader to the super class and sets the task type to TYPE_IMAGE_TASK. No
 * member here starts a load or calls the listener; the model only carries these values.
 */
package com.ali.money.shield.uilib.components.model;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

public class MoneyShieldImageModel extends ALiImageModel {

    /**
     * TYPE_IMAGE_TASK and TYPE_NOT_CACHE are both 0, so a 0 alone cannot tell them apart.
     */
    public static final int TYPE_IMAGE_TASK = 0;
    public static final int TYPE_DAY_CACHE = 2;//按天缓存，按天维度会清理
    public static final int TYPE_FOREVER_CACHE = 1;//永久缓存，所有情况下都不会清理
    public static final int TYPE_NOT_CACHE = 0;//不缓存


    /**
     * Built once at class load from the external storage directory, a path separator and
     * "money_shield".
     */
    public static final String CACHE_FOREVER_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"money_shield";
    /**
     * Suffix for cached image files.
     */
    public static final String CACHE_DRAWABLE_SUFFIX = ".jpg.temp";

    /**
     * Values 0 to 3 for mImageLoaderType; the setter accepts any int and does not check the range.
     */
    public static final int IMAGE_LOADER_REMOTE = 0;
    
    public static final int IMAGE_LOADER_APK = 1;
    
	public static final int IMAGE_LOADER_SOFTWARE = 2;
	
	public static final int IMAGE_LOADER_LOCALE = 3;
    
    // remote image loader
    private int mImageLoaderType;
    // current target
    private ImageView mImageView;
    // url
    private String mUrl;
    // 强制替换标识
    private boolean mEnforce;
    /**
     * Both stay 0 until their setters are called.
     */
    private int mImgW;
    private int mImgH;

    
    
    // remote image loader end

    // accs image loader
    private TaskListener mListener;
    private Object mObject;
    private int mImageType;
    private String mTaskID;
    private int mTaskType;

    /**
     * The callback receives the whole model, so its task id, object and image type can be read
     * from there.
     */
    public interface TaskListener {
        public void onTaskFinish(MoneyShieldImageModel model);
    }

    public String getTaskID() {
		return mTaskID;
	}

	public void setTaskID(String taskID) {
		this.mTaskID = taskID;
	}
	
	public int getImageLoaderType() {
		return mImageLoaderType;
	}

	public void setImageLoaderType(int mImageLoaderType) {
		this.mImageLoaderType = mImageLoaderType;
	}
	
	public ImageView getImageView() {
		return mImageView;
	}

	public void setImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public boolean isEnforce() {
		return mEnforce;
	}

	public void setEnforce(boolean mEnforce) {
		this.mEnforce = mEnforce;
	}
	
	public int getImageType() {
        return mImageType;
    }

    public void setImageType(int mImageType) {
        this.mImageType = mImageType;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }

    public TaskListener getListener() {
        return mListener;
    }

    public void setListener(TaskListener mListener) {
        this.mListener = mListener;
    }
    
    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int mTaskType) {
        this.mTaskType = mTaskType;
    }

	public MoneyShieldImageModel(Drawable defaultDrawable,
			ILoadImage iLoadImage) {
		super(defaultDrawable, iLoadImage);
		// The task type starts as TYPE_IMAGE_TASK, which matches the int default of 0.
		setTaskType(TYPE_IMAGE_TASK);
	}

	public int getImgW() {
		return mImgW;
	}

	public void setImgW(int imgW) {
		this.mImgW = imgW;
	}
	
	public int getImgH() {
		return mImgH;
	}

	public void setImgH(int imgH) {
		this.mImgH = imgH;
	}

    
}
