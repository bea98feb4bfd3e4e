/*
 * Binds an ALiLoadingModel to an ALiLoadingView. When the model is dirty, updateUI applies
 * visibility and, for a visible view, its enabled state and whether the rotation animation runs,
 * then clears the flag. This element does not request clicks.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.ALiLoadingView;
import com.ali.money.shield.uilib.components.model.ALiLoadingModel;

public class ElementLoading extends BaseElement {

    private ALiLoadingModel mALiLoadingModel;

    public ElementLoading(ALiLoadingModel loadingModel) {
        super(TYPE_LOADING, loadingModel);
        this.mALiLoadingModel = loadingModel;
    }

    @Override
    public void updateUI(View er) {
        ALiLoadingView lLoadingView=(ALiLoadingView)er;
        if(mALiLoadingModel.isDirty()){
            int visibility=mALiLoadingModel.getVisibility();
            if(View.VISIBLE==visibility){
                lLoadingView.setVisibility(ALiLoadingView.VISIBLE);
                lLoadingView.setEnabled(mALiLoadingModel.isEnabled());
                // Start and stop are issued only while the view is visible; switching the model to
                // INVISIBLE or GONE hides the view without calling stopRotationAnimation.
                if (mALiLoadingModel.isStartRunning()) {
                    lLoadingView.startRotationAnimation();
                } else {
                    lLoadingView.stopRotationAnimation();
                }
            }else if(View.INVISIBLE==visibility){
                lLoadingView.setVisibility(ALiLoadingView.INVISIBLE);
            }else if(View.GONE==visibility){
                lLoadingView.setVisibility(ALiLoadingView.GONE);
            }
            mALiLoadingModel.setDirty(false);
        }
    }

    public ALiLoadingModel getALiLoadingModel() {
        return mALiLoadingModel;
    }

    /**
     * The new model's dirty flag is left as it is; call setToDirty to have the next updateUI apply
     * it.
     */
    public void setALiLoadingModel(ALiLoadingModel loadingModel) {
        mALiLoadingModel = loadingModel;
    }

    public void setToDirty(){
        mALiLoadingModel.setDirty(true);
    }
}
