/*
 * Shows the images of one folder as a thumbnail grid and hands a copy of the tapped image back to
 * the caller. onCreate lists the folder named by the folderPath extra and feeds the paths to
 * PhotoWallAdapter, whose click handler copies the chosen file into the app's image directory on
 * external storage. Without the CHOOSE_PHOTO_REQUIRE_CUT extra, the copy's Uri is returned at once
 * under "uri". With it, the copy goes to clipPhoto, and onActivityResult returns it after the
 * crop. The click handler and onActivityResult share mPhoto and mDlg.
 */
package com.ali.hzplc.mbl.android.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ali.hzplc.mbl.android.mdl.SDCardImageLoader;
import com.ali.hzplc.mbl.android.mdl.ScreenMdl;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.Utility;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.belvaren.jwztc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功 能：选择相册照片
 */

public class SelectPhotoActivity extends BaseAct implements View.OnClickListener {
    private HeadView mHead;
    private GridView mPhotoWall;
    private LoadingDlg mDlg;

    /**
     * Null when no folder path was given or the folder yields no names; the adapter treats null as
     * empty.
     */
    private ArrayList<String> list = null;
    private PhotoWallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo_layout);
        ScreenMdl.initScreen(this);

        mHead = (HeadView) findViewById(R.id.headView);
        mHead.setBackOnClickListner(this);

        mPhotoWall = (GridView) findViewById(R.id.photo_wall_grid);

        Intent intent = getIntent();
        String folderPath = intent.getStringExtra("folderPath");
        if (null != folderPath && !folderPath.equals("")) {
            int point = folderPath.lastIndexOf(File.separator);
            // The title is the last path segment, so "/sdcard/DCIM/Camera" gives "Camera"; a path
            // without a separator gives lastIndexOf -1 and shows whole.
            String folderName = folderPath.substring(point + 1);//"相机胶卷"等;
            mHead.setTitleContent(folderName);

            list = getAllImagePathsByFolder(folderPath);
        }

        adapter = new PhotoWallAdapter(this, list);

        mPhotoWall.setAdapter(adapter);

        // Only scrolls when there is at least one image.
        if (list != null && list.size() > 0)
            mPhotoWall.smoothScrollToPosition(0);

        resizeView();
    }

    private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
        File folder = new File(folderPath);

        // File.list returns null when the path is not a readable directory; that case, like an
        // empty folder, yields null rather than an empty list.
        String[] allFileNames = folder.list();
        if (allFileNames == null || allFileNames.length == 0) {
            return null;
        }

        ArrayList<String> imageFilePaths = new ArrayList<String>();
        // Walks the names backwards, so paths come out in reverse of File.list order, keeping only
        // names that Utility.isImage accepts; the result may still be empty.
        for (int i = allFileNames.length - 1; i >= 0; i--) {
            if (Utility.isImage(allFileNames[i])) {
                imageFilePaths.add(folderPath + File.separator + allFileNames[i]);
            }
        }

        return imageFilePaths;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftTxtV:
                this.finish();
                break;
        }
    }

    private void resizeView() {
        // Header height is one twelfth of the second value from Comm.GetScreenPix, for example
        // 1920 / 12 = 160.
        mHead.getLayoutParams().height = Comm.GetScreenPix(this)[1] / 12;
    }

    public class PhotoWallAdapter extends BaseAdapter {
        private ArrayList<String> imagePathList = null;
        private Context mContext;
        private SDCardImageLoader loader;

        public PhotoWallAdapter(Context context, ArrayList<String> imagePathList) {
            mContext = context;
            this.imagePathList = imagePathList;
            // The loader is sized from ScreenMdl, which ScreenMdl.initScreen fills in onCreate
            // before this adapter is built.
            loader = new SDCardImageLoader(ScreenMdl.getScreenW(), ScreenMdl.getScreenH());
        }

        @Override
        public int getCount() {
            return imagePathList == null ? 0 : imagePathList.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; nothing here relies on item ids.
            return 0;
        }


        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String filePath = (String) getItem(position);
            // A new holder is built on each call but is replaced by the stored one when a recycled
            // view comes back.
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_wall_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is set on every bind so a recycled cell copies the path it now shows,
            // not the one it was first built for.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is created and shown only while mDlg is null; it is dismissed on
                    // success, on copy errors, or when the crop result arrives.
                    if (mDlg == null) {
                        mDlg = new LoadingDlg(SelectPhotoActivity.this);
                        mDlg.show();
                    }

                    // Cut mode always writes the same myHeadImg.png, replacing any earlier pick;
                    // otherwise each pick gets a new .jpg named by the current time down to
                    // milliseconds.
                    if (getIntent().getBooleanExtra(CHOOSE_PHOTO_REQUIRE_CUT, false)) {
                        mPhoto = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/"
                                + getPackageName()
                                + "/image", "/myHeadImg.png");
                    } else {
                        String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
                        mPhoto = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/"
                                + getPackageName()
                                + "/image/", date + ".jpg");
                    }

                    // createNewFile errors are only printed; a resulting failure then shows up
                    // when the output stream opens, in the catch below.
                    if (!mPhoto.exists()) {
                        try {
                            mPhoto.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] bt = new byte[1024];
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        // 将所选图片复制到目标文件
                        fis = new FileInputStream(filePath);
                        fos = new FileOutputStream(mPhoto);
                        int len;
                        while ((len = fis.read(bt)) != -1) {
                            fos.write(bt, 0, len);
                        }
                        fis.close();
                        fos.close();

                        if (getIntent().getBooleanExtra(CHOOSE_PHOTO_REQUIRE_CUT, false)) {
                            // In cut mode the dialog stays up until the crop returns, and this screen stays open.
                            // onActivityResult returns mPhoto once request 103 succeeds.
                            clipPhoto(Uri.fromFile(mPhoto));
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("uri", Uri.fromFile(mPhoto));
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);

                            // The result is set before finish so the caller receives the Uri.
                            SelectPhotoActivity.this.finish();
                            if (mDlg != null)
                                mDlg.dismiss();
                        }


                    } catch (FileNotFoundException e) {
                        // On a failed copy the dialog closes and the screen stays open with no
                        // result set, so another image can be tapped.
                        if (mDlg != null)
                            mDlg.dismiss();
                        e.printStackTrace();
                    } catch (IOException e) {
                        if (mDlg != null)
                            mDlg.dismiss();
                        e.printStackTrace();
                    } finally {
                        // The finally block closes both streams again, covering exceptions thrown
                        // before the in-try closes ran.
                        try {
                            if (fis != null)
                                fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The tag records which path this ImageView now shows.
            holder.imageView.setTag(filePath);
            loader.loadImage(4, filePath, holder.imageView);

            return convertView;
        }

        /**
         * ViewHolder
         */
        private class ViewHolder {
            ImageView imageView;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the screen without setting a result, so the caller sees RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SelectPhotoActivity.this.finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        // Any result for the crop request closes the loading dialog; only RESULT_OK returns
        // mPhoto's Uri and finishes, so a cancelled crop leaves the grid open.
        if (requestCode == REQUEST_CODE_SAVE_PHOTO && mDlg != null)
            mDlg.dismiss();
        if (requestCode == REQUEST_CODE_SAVE_PHOTO && resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("uri", Uri.fromFile(mPhoto));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            SelectPhotoActivity.this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
