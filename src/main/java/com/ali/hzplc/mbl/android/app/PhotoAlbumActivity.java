/*
 * Queries the media store for image file paths, newest first, keeps only those whose file exists,
 * and shows them as a plain text list. Tapping an entry copies that file to a new randomly named
 * .jpg under the app's image folder on external storage. The copy's file Uri is returned as the
 * result data.
 */
package com.ali.hzplc.mbl.android.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.jupiter.plugin.tools.FileTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 相册选图：列出相册中的图片，选中的图片复制到应用的图片目录，以副本的文件Uri（file://路径）返回；
 * 调用方会改写、删除返回的文件，用户自己的图片不动
 */
public class PhotoAlbumActivity extends Activity {
	/**
	 * Paths in list order; the adapter and the click handler both index into this list, so a list
	 * position maps straight to a path.
	 */
	private final List<String> mPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				if (new File(c.getString(0)).exists()) {
					mPaths.add(c.getString(0));
				}
			}
			c.close();
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mPaths));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File copy = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/image/",
						UUID.randomUUID().toString() + ".jpg");
				copy.getParentFile().mkdirs();
				if (FileTools.copyFile(new File(mPaths.get(position)), copy)) {
					setResult(RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
				}
				// When the copy fails no result is set, so the caller receives the default
				// canceled result.
				finish();
			}
		});
		setContentView(list);
	}
}
