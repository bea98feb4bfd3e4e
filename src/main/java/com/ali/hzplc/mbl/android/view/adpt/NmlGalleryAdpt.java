/*
 * Displays media items as gallery cells, each with a thumbnail loaded from a local file and a
 * small icon marking it as a photo or a video. Cell width comes from the item size array given to
 * the three-argument constructor. Thumbnails go through the image loader, display options and
 * first-display listener inherited from BaseAdpt.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.view.AmazPrgBr;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.List;

public class NmlGalleryAdpt extends BaseAdpt {
	
	protected static final String TAG = NmlGalleryAdpt.class.getSimpleName();
	
	private ArrayList<MediaMdl> mList;
	
	/**
	 * Only index 0 is read, and it is used as the cell width in pixels.
	 */
	private int[] mItemSize;
	
	public NmlGalleryAdpt(Context ctx, ArrayList<MediaMdl> list) {
		mContext = ctx;
		mList = list;
	}
	
	public NmlGalleryAdpt(Context ctx, ArrayList<MediaMdl> list, int[] itemSize) {
		mContext = ctx;
		mList = list;
		mItemSize = itemSize;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MediaMdl getItem(int position) {
		return mList.get(position);
	}
	
	public List<MediaMdl> getItems() {
		return mList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nml_gallery_item_layout, null);
			viewHolder = new ViewHolder();
			
			viewHolder.mImgRL = (RelativeLayout)convertView.findViewById(R.id.imgRL);
			// Widths are set only when a cell is inflated, and the type icon is half the cell
			// width, so an item size of {200, …} gives an icon 100 wide.
			viewHolder.mImgRL.getLayoutParams().width = mItemSize[0];
			viewHolder.mImgV = (ImageView)convertView.findViewById(R.id.imgV);
			viewHolder.mTypeImgV = (ImageView)convertView.findViewById(R.id.typeImgV);
			viewHolder.mTypeImgV.getLayoutParams().width =
					viewHolder.mImgRL.getLayoutParams().width/2;
			viewHolder.mPrgBr = (AmazPrgBr)convertView.findViewById(R.id.prgBr);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		MediaMdl media = mList.get(position);
		// type 0 is a photo, type 1 a video
		mImgLoader.displayImage("file://" + 
								(media.getType() == MediaMdl.MEDIA_TYPE_PHOTO ?
												media.getLocalPhotoThumbPath() :
												media.getLocalVideoThumbPath()),
								viewHolder.mImgV, mImgOpt, mAnimateFirstListener);
		
		// Types other than photo and video leave the icon as an earlier bind of this recycled view
		// set it.
		if (media.getType() == MediaMdl.MEDIA_TYPE_PHOTO) {
			viewHolder.mTypeImgV.setImageResource(R.drawable.take_photo_h);
			
		} else if (media.getType() == MediaMdl.MEDIA_TYPE_VIDEO) {
			viewHolder.mTypeImgV.setImageResource(R.drawable.video_h);
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		RelativeLayout mImgRL;
		
		ImageView mImgV;
		
		ImageView mTypeImgV;
		
		AmazPrgBr mPrgBr;
	}
}
