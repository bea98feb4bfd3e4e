/*
 * Shows frame0, frame1 and frame2 JPEGs from the ALiveCamera folder under the app's files
 * directory. onCreate binds the three ImageViews and calls showImages to decode each file into its
 * view. It then attaches the OK handler that removes the files and finishes.
 */
package com.alipay.mobile.security.faceauth.ui.bank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alipay.mobile.security.faceauth.R;

import java.io.File;

/**
 * Shows three frames read from fixed app-private paths. The OK button deletes them and closes the page.
 * The paths here and in showImages must stay in step.
 */
public class FrameShowActivity extends Activity {
	Button btnOK;
	ImageView qualityImage;
	ImageView liveImage1;
	ImageView liveImage2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facedetect_test);
		btnOK = (Button) findViewById(R.id.btn_ok);
		qualityImage = (ImageView) findViewById(R.id.quality_frame);
		liveImage1 = (ImageView) findViewById(R.id.live_frame_1);
		liveImage2 = (ImageView) findViewById(R.id.live_frame_2);
		// Must run after the ImageView fields are assigned, because showImages writes into them.
		showImages();
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String qualityPath = getFilesDir() + "/ALiveCamera/frame0.jpeg";
				String liveFile1 = getFilesDir() + "/ALiveCamera/frame1.jpeg";
				String liveFile2 = getFilesDir() + "/ALiveCamera/frame2.jpeg";
				deleteFrame(qualityPath);
				deleteFrame(liveFile1);
				deleteFrame(liveFile2);
				finish();
			}
			
			// Deletes only an existing file. The result of delete is ignored, so the page finishes
			// even if a file remains.
			private void deleteFrame(String qualityPath) {
				File f = new File(qualityPath);
				if(f.exists())
					f.delete();
			}
		});
	}
	
	private void showImages() {
		String qualityPath = getFilesDir() + "/ALiveCamera/frame0.jpeg";
		// decodeFile returns null for a missing or undecodable file, and setImageBitmap(null) then
		// leaves that view empty.
		Bitmap qualityBmp = BitmapFactory.decodeFile(qualityPath);
		qualityImage.setImageBitmap(qualityBmp);

		
		String liveFile1 = getFilesDir() + "/ALiveCamera/frame1.jpeg";
		Bitmap libeBmp = BitmapFactory.decodeFile(liveFile1);
		liveImage1.setImageBitmap(libeBmp);
		
		String liveFile2 = getFilesDir() + "/ALiveCamera/frame2.jpeg";
		Bitmap live2Bmp = BitmapFactory.decodeFile(liveFile2);
		liveImage2.setImageBitmap(live2Bmp);
	}
	
	

}
