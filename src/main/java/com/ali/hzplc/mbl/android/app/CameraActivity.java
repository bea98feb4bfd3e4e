/*
 * Runs a full-screen camera screen that fills one entry of a MediaMdl list given in the
 * MEDIA_SERIAS extra, at the index from PHOTO_SHOWN_INDEX. The shutter button vibrates, plays a
 * click, disables itself, shows a loading dialog and calls takePicture. The picture callback, like
 * an album pick in onActivityResult, stores the file paths in the entry, copies the original to a
 * _thumb.jpg file, compresses that copy and shows it as a preview. The preview opens PhotoViewAct
 * for deletion, and confirm or back hands the edited list to the caller with RESULT_OK.
 */
package com.ali.hzplc.mbl.android.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.util.BitmapUtils;
import com.ali.hzplc.mbl.android.view.CustomCameraView;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.belvaren.jwztc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CameraActivity extends BaseAct
{
	public static final String MEDIA_SERIAS = "MEDIA_SERIAS";
	
	private CustomCameraView mCameraView = null;
	private ImageView mAlbumImgV;

	private LoadingDlg mLoadingDlg;
	private int mIndex;
	private ArrayList<MediaMdl> mdlList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        // mTintManager is created by BaseAct.onCreate, so this call must follow super.onCreate.
        mTintManager.setStatusBarTintEnabled(false); // 相机界面不使用状态栏样式
        
		this.setContentView(R.layout.camera_act_layout);

		Intent it = getIntent();
		mdlList = (ArrayList<MediaMdl>) it.getSerializableExtra(MEDIA_SERIAS);
		// mIndex selects which list entry a taken or picked photo fills; it defaults to 0.
		mIndex = it.getIntExtra("PHOTO_SHOWN_INDEX", 0);

		mCameraView = (CustomCameraView) findViewById(R.id.cc_camera);
		
		mAlbumImgV = (ImageView) findViewById(R.id.albumImgV);
		mAlbumImgV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// 跳转到图片查看界面
				Intent intent = new Intent();
				intent.setClass(CameraActivity.this, PhotoViewAct.class);
				intent.putExtra("PHOTO_SHOWN_INDEX", 0);
				intent.putExtra(PhotoViewAct.PHOTO_DEL_ABLE, true);
				intent.putExtra(CameraActivity.MEDIA_SERIAS, mdlList);
				CameraActivity.this.startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
			}
		});
		// The preview is shown only when the first entry already has a play URL, and the image
		// shown is the one at mIndex.
		if (mdlList.get(0).getPhotoURL4Play() != null
				&& !mdlList.get(0).getPhotoURL4Play().equals(""))
		{
			mAlbumImgV.setVisibility(View.VISIBLE);			
			mImgLoader.displayImage(mdlList.get(mIndex).getPhotoURL4Play() , mAlbumImgV, mImgOpt, mAnimateFirstListener);
		}

		final Button btn = (Button) findViewById(R.id.btn_showcamera);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// The vibration lasts 200 ms.
				vibrator.vibrate(200); // 单位是ms,即震动持续0.2s
				// 播放点击声音
				MediaPlayer mp = new MediaPlayer();
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				AssetFileDescriptor afd = getResources().openRawResourceFd(
						R.raw.camera_click);
				try
				{
					mp.reset();
					mp.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
					// The player releases itself when the click sound finishes, so no reference is
					// kept.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer player)
						{
							player.release();
						}
					});
					mp.start();
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				} catch (SecurityException e)
				{
					e.printStackTrace();
				} catch (IllegalStateException e)
				{
					e.printStackTrace();
				} catch (IOException e)
				{
					e.printStackTrace();
				}

				// 拍摄
				btn.setEnabled(false);

				// 拍摄等待
				if (mLoadingDlg == null)
				{
					mLoadingDlg = new LoadingDlg(CameraActivity.this);
					mLoadingDlg.setCancelable(true);
					mLoadingDlg.setCanceledOnTouchOutside(true);
				}
				mLoadingDlg.show();

				mCameraView.takePicture();
			}
		});

		final TextView cfmTxt = (TextView) findViewById(R.id.cfmTxtV);
		cfmTxt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				cfmTxt.setTextColor(getResources().getColor(R.color.an_huise));
				returnData();
			}});
		ImageView depotImgV = (ImageView) findViewById(R.id.depotImgV);
		depotImgV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CameraActivity.this,
						PhotoAlbumActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
			}
		});

		mCameraView
				.setOnTakePictureInfo(new CustomCameraView.OnTakePictureInfo()
				{
					@Override
					public void onTakePictureInofo(boolean rslt, File file)
					{
						// 拍摄等待
						if (mLoadingDlg != null)
							mLoadingDlg.dismiss();

						// On failure only the dialog is dismissed and the button re-enabled; the
						// entry keeps its previous paths.
						if (rslt && file != null)
						{
							// 保存照片文件
							String photoOrigPath = file.getPath();
							MediaMdl photo = mdlList.get(mIndex);
							photo.setPhotoURL4Play("file://" + photoOrigPath);
							photo.setLocalPhotoOrigPath(photoOrigPath);

							// 获取缩略图
							String photoThumbPath = photoOrigPath.replace(
									".jpg", "");
							photoThumbPath = photoThumbPath + "_thumb.jpg";
							File photoThumbFile = new File(photoThumbPath);
							try
							{
								FileInputStream fis;
								FileOutputStream fos;

								// Copies the original byte for byte in 1 KB chunks; the
								// compression below then rewrites only this copy, leaving the
								// original intact.
								if (!photoThumbFile.exists())
									photoThumbFile.createNewFile();
								fis = new FileInputStream(new File(photoOrigPath));
								fos = new FileOutputStream(photoThumbFile);
								int length = 0;
								byte[] bt = new byte[1024];
								while ((length = fis.read(bt)) != -1)
									fos.write(bt, 0, length);
								fis.close();
								fos.close();
							} catch (IOException e)
							{
								e.printStackTrace();
							}

							// 对缩略图进行压缩
							BitmapUtils.CompressBitmap(photoThumbPath,
									100.0F);
							photo.setLocalPhotoThumbPath(photoThumbPath);

							// 设置图片预览
							mAlbumImgV.setVisibility(View.VISIBLE);							
							// The preview shows the thumbnail of the photo just taken.
							mImgLoader.displayImage("file://" + photo.getLocalPhotoThumbPath() , mAlbumImgV, mImgOpt, mAnimateFirstListener);
						}

						// 开启界面控制
						btn.setEnabled(true);
					}
				});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			returnData();
		// Returning false leaves the back key to the platform after returnData has already set the
		// result and finished.
		return false;
	}
	/**
	 * Sends the whole list back with RESULT_OK, so the caller receives every entry, including ones
	 * not touched here.
	 */
	private void returnData()
	{
		Intent intent = new Intent();
		intent.putExtra(CameraActivity.MEDIA_SERIAS, mdlList);
		this.setResult(RESULT_OK, intent);
		this.finish();		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Any exception here, such as a missing result intent, is printed and otherwise ignored.
		try
		{
			if (resultCode == RESULT_OK)
			{
				if (requestCode == REQUEST_CODE_CLIP_PHOTO)
				{
					boolean delRslt = intent.getBooleanExtra(PhotoViewAct.PHOTO_DEL_RSLT, false);
					if (delRslt)
					{
						// The viewer returns -1 when no index came back; only then is the entry's
						// play URL left unchanged and the preview kept.
						int idx = intent.getIntExtra("PHOTO_SHOWN_INDEX", -1);
						if (idx != -1)
						{
							mdlList.get(mIndex).setPhotoURL4Play("");
							mAlbumImgV.setVisibility(View.GONE);
						}
					} else
					{						
						Toast.makeText(this, getString(R.string.msg_del_photo_flr),
								Toast.LENGTH_SHORT).show();
					}	
				} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO)
				{
					// 获取图片
					Uri uri = intent.getData();
					String photoOrigPath = uri.toString().substring(7,
							uri.toString().length());
					MediaMdl photo = mdlList.get(mIndex); 
					photo.setType(MediaMdl.MEDIA_TYPE_PHOTO);
					photo.setPhotoURL4Play("file://" + photoOrigPath);
					photo.setLocalPhotoOrigPath(photoOrigPath);

					// 获取缩略图
					String photoThumbPath = photoOrigPath.replace(".jpg", "");
					photoThumbPath = photoThumbPath + "_thumb.jpg";
					File photoThumbFile = new File(photoThumbPath);
					try
					{
						FileInputStream fis;
						FileOutputStream fos;

						if (!photoThumbFile.exists())
							photoThumbFile.createNewFile();
						fis = new FileInputStream(new File(photoOrigPath));
						fos = new FileOutputStream(photoThumbFile);
						int length = 0;
						byte[] bt = new byte[1024];
						while ((length = fis.read(bt)) != -1)
							fos.write(bt, 0, length);
						fis.close();
						fos.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}

					// 对缩略图进行压缩
					BitmapUtils.CompressBitmap(photoThumbPath,
							100.0F);
					photo.setLocalPhotoThumbPath(photoThumbPath);

					// 设置图片预览
					mAlbumImgV.setVisibility(View.VISIBLE);
					// The preview loads the thumbnail path from entry 0, while the new paths were
					// stored in the entry at mIndex.
					mImgLoader.displayImage("file://" + mdlList.get(0).getLocalPhotoThumbPath() , mAlbumImgV, mImgOpt, mAnimateFirstListener);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
