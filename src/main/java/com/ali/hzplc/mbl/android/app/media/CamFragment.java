/*
 * Camera page that captures photos into a shared media list, capped at PHOTO_MAX_COUNT, and hands
 * the list back when done. The arguments supply the list and the finish flag. A shutter tap
 * vibrates, plays a click, disables itself and calls CustomCameraView.takePicture. Its callback
 * copies the image into a compressed thumbnail, prepends a MediaMdl and re-enables the button.
 * Album picks arrive through onActivityResult and follow the same thumbnail-and-prepend path,
 * while viewer results remove deleted items by index. Reaching the cap or tapping confirm calls
 * returnData, which pushes the list to CrtJTWZJBAct and finishes the host activity.
 */
package com.ali.hzplc.mbl.android.app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.PhotoAlbumActivity;
import com.ali.hzplc.mbl.android.app.PhotoViewAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.CrtJTWZJBAct;
import com.ali.hzplc.mbl.android.app.jtwfjb.VideoPlayerAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.util.BitmapUtils;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.CustomCameraView;
import com.ali.hzplc.mbl.android.view.adpt.NmlGalleryAdpt;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CamFragment extends Fragment {
	
	private ViewGroup mContainer;
	private LayoutInflater mInflater;
	private View mView;
	private Gallery mGallery;
	private NmlGalleryAdpt mGalleryAdpt;
	private ImageView mDepotImgV;
	private LoadingDlg mLoadingDlg;
	protected DisplayImageOptions mImgOpt;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Cap on the list size, counting photos and videos alike. It is checked before each shot and
	 * after each addition; reaching it returns the list at once.
	 */
	public static final int PHOTO_MAX_COUNT = 4;
	/**
	 * Media shown in the gallery. New items are prepended at index 0 and deletions use the index
	 * the viewer sends back, so gallery positions and list indexes must stay aligned.
	 */
	private ArrayList<MediaMdl> mPhotos;
	private CustomCameraView mCameraView = null;
	private boolean mFinishFromVideoRecord = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mContainer = container;
		initView();
		return mView;
	}
	
	private void initView(){
		mView = mInflater.inflate(com.belvaren.jwztc.R.layout.media_cam_layout, mContainer, false);
		Bundle bundle = getArguments();
		// Arguments must be set before the view is created; both keys are the ones MediaAct puts
		// into the Bundle it gives each page.
		mFinishFromVideoRecord = bundle.getBoolean(MediaAct.FINISH_FROM_VIDEO_RECORD);
		mPhotos = (ArrayList<MediaMdl>) bundle.getSerializable(MediaAct.MEDIA_SERIAS);
		mCameraView = (CustomCameraView)mView.findViewById(R.id.cc_camera);
		mGallery = (Gallery)mView.findViewById(R.id.gallery);
		// The gallery row height and each square thumbnail are one eighth of the first value from
		// Comm.GetScreenPix, e.g. 1080 gives 135 pixels.
		int itemSize = Comm.GetScreenPix(getContext())[0] / 8;
		mGallery.getLayoutParams().height = itemSize;
		mGalleryAdpt = new NmlGalleryAdpt(getContext(), mPhotos, new int[] { itemSize, itemSize });
		mGallery.setAdapter(mGalleryAdpt);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaMdl media = mGalleryAdpt.getItem(position);
				// Photos open in the deletable photo viewer with the whole list, and anything else
				// is treated as a video. Both pass the clicked position so the result can name
				// which item to remove.
				if (media.getType() == MediaAct.MEDIA_TYPE_PHOTO) {
					Intent intent = new Intent();
					intent.setClass(getContext(), PhotoViewAct.class);
					intent.putExtra("PHOTO_SHOWN_INDEX", position);
					intent.putExtra(PhotoViewAct.PHOTO_DEL_ABLE, true);
					intent.putExtra(MediaAct.MEDIA_SERIAS, mPhotos);
					startActivityForResult(intent, PhotoViewAct.REQUEST_CODE_PHOTO_DEL);
				} else {
					Intent intent = new Intent();
					intent.putExtra("VIDEO_SHOWN_INDEX", position);
					intent.putExtra(MediaMdl.class.toString(), media);
					intent.putExtra(VideoPlayerAct.VIDEO_DEL_ABLE, true);
					intent.setClass(getContext(), VideoPlayerAct.class);
					startActivityForResult(intent, VideoPlayerAct.REQUEST_CODE_VIDEO_DEL);
				}
			}
		});
		mDepotImgV = (ImageView)mView.findViewById(R.id.depotImgV);
		mDepotImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked item comes back in onActivityResult under REQUEST_CODE_CHOOSE_PHOTO.
				Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
				startActivityForResult(intent, BaseAct.REQUEST_CODE_CHOOSE_PHOTO);
			}
		});
		final Button btn = (Button)mView.findViewById(R.id.btn_showcamera);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size counts videos too; at the cap only a toast is shown and no picture is
				// taken.
				if (mPhotos.size() < PHOTO_MAX_COUNT) {
					Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(200);
					
					// The click-sound player releases itself on completion. If any step before
					// start throws, the outer finally releases it instead, so it is freed on both
					// paths.
					MediaPlayer mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					AssetFileDescriptor file = getResources().openRawResourceFd(com.belvaren.jwztc.R.raw.camera_click);
					boolean started = false;
					try {
						// The inner finally closes the resource descriptor whether or not
						// setDataSource succeeds.
						try {
							mediaPlayer.reset();
							mediaPlayer.setDataSource(file.getFileDescriptor(),
									file.getStartOffset(), file.getLength());
						} finally {
							file.close();
						}
						mediaPlayer.start();
						started = true;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (!started) {
							mediaPlayer.release();
						}
					}
					// The button stays disabled until the capture callback runs, which blocks
					// overlapping takePicture calls; the dialog is created once and then reused.
					btn.setEnabled(false);
					if (mLoadingDlg == null) {
						mLoadingDlg = new LoadingDlg(getContext());
						mLoadingDlg.setCancelable(true);
						mLoadingDlg.setCanceledOnTouchOutside(true);
					}
					mLoadingDlg.show();
					mCameraView.takePicture();
				} else {
					Toast.makeText(getContext(), "The max size u can take photo is: " + PHOTO_MAX_COUNT, Toast.LENGTH_SHORT).show();
				}
			}
		});
		final TextView cfmTxt = (TextView)mView.findViewById(R.id.cfmTxtV);
		cfmTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cfmTxt.setTextColor(CamFragment.this.getResources().getColor(R.color.an_huise));
				returnData();
			}
		});
		// CustomCameraView calls this when a capture finishes. On failure or a null file nothing
		// is added, but the dialog is dismissed and the button re-enabled either way.
		mCameraView.setOnTakePictureInfo(new CustomCameraView.OnTakePictureInfo() {
			@Override
			public void onTakePictureInofo(boolean rslt, File photoOrigFile) {
				if (mLoadingDlg != null) {
					mLoadingDlg.dismiss();
				}
				if (rslt && null != photoOrigFile) {
					String photoOrigPath = photoOrigFile.getPath();
					MediaMdl photo = new MediaMdl();
					photo.setType(MediaAct.MEDIA_TYPE_PHOTO);
					photo.setPhotoURL4Play("file://" + photoOrigPath);
					photo.setLocalPhotoOrigPath(photoOrigPath);
					// The thumbnail path drops every ".jpg" and appends "_thumb.jpg", e.g.
					// /sd/a.jpg becomes /sd/a_thumb.jpg.
					String photoThumbPath = photoOrigPath.replace(".jpg", "") + "_thumb.jpg";
					
					// copy the original, then compress the copy into the thumbnail
					File photoThumbFile = new File(photoThumbPath);
					// A copy failure is only logged; the thumbnail path is still compressed and
					// recorded on the item.
					try {
						if (!photoThumbFile.exists())
							photoThumbFile.createNewFile();
						FileInputStream fis = new FileInputStream(photoOrigFile);
						try {
							FileOutputStream fos = new FileOutputStream(photoThumbFile);
							try {
								int length;
								byte bt[] = new byte[1024];
								while ((length = fis.read(bt)) != -1)
									fos.write(bt, 0, length);
							} finally {
								fos.close();
							}
						} finally {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					BitmapUtils.CompressBitmap(photoThumbPath, 100.0F);
					photo.setLocalPhotoThumbPath(photoThumbPath);
					// Prepending puts the newest item at gallery position 0.
					mPhotos.add(0, photo);
					mGalleryAdpt.notifyDataSetChanged();
					// Below the cap in the isZJL case, the loop stops at the first video and shows
					// the upload hint only on reaching the last index, that is, only when every
					// item is a photo. For example, [photo, video] breaks at index 1 and shows no
					// toast.
					if (mPhotos.size()  < PHOTO_MAX_COUNT) { 
						if(MediaAct.isZJL){
							for (int i = 0; i < mPhotos.size(); i++) {
								MediaMdl mdl = mPhotos.get(i);
								if(mdl.getType() == MediaAct.MEDIA_TYPE_VIDEO){
									break;
								}
								if(i == mPhotos.size() - 1){
									Toast toast = Toast.makeText(getContext(), R.string.msg_upload_media, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 10);
									toast.show();
								}
							}
						}
					} else {
						// This addition reached the cap, e.g. three items plus one makes four, so
						// the list is returned at once.
						returnData();
					}
				}
				// Runs for success and failure alike, so the shutter is usable again after every
				// callback.
				btn.setEnabled(true);
			}

		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception while handling a result, including one from missing result data, is only
		// logged.
		try {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == PhotoViewAct.REQUEST_CODE_PHOTO_DEL) {
					boolean delRslt = data.getBooleanExtra(PhotoViewAct.PHOTO_DEL_RSLT, false);
					if (delRslt) {
						// The index echoes the extra sent when the viewer was opened. A value of
						// -1 means it was absent, and nothing is removed.
						int idx = data.getIntExtra("PHOTO_SHOWN_INDEX", -1);
						if(idx != -1){
							mPhotos.remove(idx);
							mGalleryAdpt.notifyDataSetChanged();
						}
					} else {
						// A failed delete leaves the list untouched and only informs the user.
						Toast.makeText(getActivity(), getActivity().getString(R.string.msg_del_photo_flr), Toast.LENGTH_SHORT).show();
					}
				} else if (requestCode == VideoPlayerAct.REQUEST_CODE_VIDEO_DEL) {
					boolean delRslt = data.getBooleanExtra(VideoPlayerAct.VIDEO_DEL_RSLT, false);
					if (delRslt) {
						int idx = data.getIntExtra("VIDEO_SHOWN_INDEX", -1);
						if(idx != -1){
							mPhotos.remove(idx);
							mGalleryAdpt.notifyDataSetChanged();
						}
						// This passes true when a video is still in the list; it runs after the
						// deleted item is removed.
						MediaAct.LoadInstance().switchPagerScrollableByChkVideoExits(
								!noVideo());
					} else {
						Toast.makeText(getActivity(), getActivity().getString(R.string.msg_del_video_flr), Toast.LENGTH_SHORT).show();
					}
				} else if (requestCode == BaseAct.REQUEST_CODE_CHOOSE_PHOTO) {
					Uri uri = data.getData();
					// strip the "file://" prefix
					String photoOrigPath = uri.toString().substring(7, uri.toString().length());
					MediaMdl photo = new MediaMdl();
					photo.setType(MediaAct.MEDIA_TYPE_PHOTO);
					photo.setPhotoURL4Play("file://" + photoOrigPath);
					photo.setLocalPhotoOrigPath(photoOrigPath);
					// Unlike the camera path, the extension is kept, e.g. /sd/a.jpg gives
					// /sd/a.jpg_thumb.jpg, so the thumbnail sits beside the picked file.
					String photoThumbPath = photoOrigPath + "_thumb.jpg";
					
					File photoThumbFile = new File(photoThumbPath);
					try {
						if (!photoThumbFile.exists())
							photoThumbFile.createNewFile();
						FileInputStream fis = new FileInputStream(new File(photoOrigPath));
						try {
							FileOutputStream fos = new FileOutputStream(photoThumbFile);
							try {
								int length;
								byte bt[] = new byte[1024];
								while ((length = fis.read(bt)) != -1)
									fos.write(bt, 0, length);
							} finally {
								fos.close();
							}
						} finally {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					BitmapUtils.CompressBitmap(photoThumbPath, 100.0F);
					photo.setLocalPhotoThumbPath(photoThumbPath);
					// Same prepend, hint and cap handling as a fresh capture.
					mPhotos.add(0, photo);
					mGalleryAdpt.notifyDataSetChanged();
					if (mPhotos.size() < PHOTO_MAX_COUNT) {
						if(MediaAct.isZJL){
							for (int i = 0; i < mPhotos.size(); i++) {
								MediaMdl mdl = mPhotos.get(i);
								if(mdl.getType() == MediaAct.MEDIA_TYPE_VIDEO){
									break;
								}
								if(i == mPhotos.size() - 1){
									Toast toast = Toast.makeText(getContext(), R.string.msg_upload_media, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 10);
									toast.show();
								}
							}
						}
					} else {
						returnData();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from the confirm label and when the cap is reached. CrtJTWZJBAct.LoadInstance must
	 * return a live instance at that point.
	 */
	private void returnData(){
		CrtJTWZJBAct.LoadInstance().updateMediaGallery(mPhotos);
		getActivity().finish();
	}
	
	/**
	 * The static synchronized list is shared by every instance. Each URI therefore fades in over
	 * 500 ms only the first time it finishes loading in the process; later loads show it without
	 * animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * MediaAct calls this before leaving for video recording. It releases the camera view and
	 * drops the inflated view reference.
	 */
	public void destroyCam() {
		if (mCameraView != null) {
			mCameraView.destroyCam();
		}
		mView = null;
	}
	
	/**
	 * True when every item is a photo, including when the list is empty. Once a video sets the
	 * flag to false, the && keeps it false, e.g. [photo, video, photo] gives false.
	 */
	private boolean noVideo() {
		boolean flag = true;
		for (MediaMdl media : mPhotos)
			if (media.getType() == MediaAct.MEDIA_TYPE_PHOTO && flag)
				flag = true;
			else
				flag = false;
		return flag;
	}

}
