/*
 * Binds an ALiImageModel to an ImageView by setting the view's background drawable, not its image
 * content. When the model is dirty, updateUI applies visibility and enabled state, then picks one
 * icon source by priority. If the chosen source holds a recycled bitmap, the default icon is shown
 * instead. The dirty flag is cleared after every pass, whatever the visibility value.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ali.money.shield.uilib.components.model.ALiImageModel;
import com.ali.money.shield.uilib.util.Tools;

import java.lang.ref.SoftReference;

public class ElementImage extends BaseElement{

    private ALiImageModel mImageModel;

    public ElementImage(ALiImageModel imageModel) {
        super(TYPE_IMAGE, imageModel);
        this.mImageModel = imageModel;
    }

    @Override
    public void updateUI(View er) {
        if(mImageModel.isDirty()){
            int visibility=mImageModel.getVisibility();
            ImageView myImage = (ImageView)er;
            if(View.VISIBLE==visibility){
                myImage.setVisibility(ImageView.VISIBLE);
                myImage.setEnabled(mImageModel.isEnabled());
                // Sources are tried in order: a live soft-referenced icon, then the drawable icon,
                // then the bitmap icon, then the default icon. Only the first non-null source is
                // considered.
                SoftReference<Drawable> softRef = mImageModel.getSoftReferenceIcon();
                // The referent must still be live; a cleared soft reference falls through to the
                // drawable icon branch.
                if(softRef != null && softRef.get() != null) {
                    // Only a BitmapDrawable referent is shown; any other drawable type in the soft
                    // reference leaves the background as it was.
                    if(softRef.get() instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable)softRef.get();
                        if(bd != null) {
                            // A recycled bitmap cannot be drawn, so the default icon replaces it;
                            // a BitmapDrawable whose bitmap is null is not treated as recycled and
                            // is set as is.
                            if(bd.getBitmap() != null && bd.getBitmap().isRecycled()) {
                                myImage.setBackgroundDrawable(mImageModel.getDefaultIcon());
                            }
                            else {
                                myImage.setBackgroundDrawable(softRef.get());
                            }
                        }
                    }
                } else if(mImageModel.getDrawableIcon() != null) {
                    // As with the soft reference, a drawable icon that is not a BitmapDrawable is
                    // not applied, and the background keeps its previous value.
                    if(mImageModel.getDrawableIcon() instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable)mImageModel.getDrawableIcon();
                        if(bd.getBitmap() != null && bd.getBitmap().isRecycled()) {
                            myImage.setBackgroundDrawable(mImageModel.getDefaultIcon());
                        }
                        else {
                            myImage.setBackgroundDrawable(mImageModel.getDrawableIcon());
                        }
                    }
                } else if(mImageModel.getBitmapIcon() != null) {
                    if(mImageModel.getBitmapIcon().isRecycled()) {
                    	myImage.setBackgroundDrawable(mImageModel.getDefaultIcon());
                    }
                    else {
                    	// A live bitmap is wrapped in a drawable through Tools so it can serve as
                    	// a background.
                    	myImage.setBackgroundDrawable(Tools.bitmapToDrawable(mImageModel.getBitmapIcon()));
                    }
                } else if(mImageModel.getDefaultIcon() != null) {
                    // Reached only when every other source is null; if the default icon is null as
                    // well, the background is left untouched.
                    myImage.setBackgroundDrawable(mImageModel.getDefaultIcon());
                }
            } else if(View.INVISIBLE==visibility) {
                myImage.setVisibility(ImageView.INVISIBLE);
            } else if(View.GONE==visibility) {
                myImage.setVisibility(ImageView.GONE);
            }
            mImageModel.setDirty(false);
        }
    }

    public ALiImageModel getImageModel() {
        return mImageModel;
    }

    /**
     * The new model's dirty flag is left as it is; call setToDirty if the next updateUI should
     * apply it.
     */
    public void setImageModel(ALiImageModel aLiImageModel) {
        this.mImageModel = aLiImageModel;
    }

    public void setToDirty(){
        mImageModel.setDirty(true);
    }
}
