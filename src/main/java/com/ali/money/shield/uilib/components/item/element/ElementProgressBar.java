/*
 * Binds an ALiProgressBarModel to an ALiProgressBar. When the model is dirty, updateUI applies
 * visibility and, for a visible bar, its enabled state and the model's percent, then clears the
 * flag. No setter replaces the model, so the one given at construction stays in use.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.ALiProgressBar;
import com.ali.money.shield.uilib.components.model.ALiProgressBarModel;

public class ElementProgressBar extends BaseElement {

    private ALiProgressBarModel mALiProgressBarModel;

    public ElementProgressBar(ALiProgressBarModel progressBarModel) {
        super(TYPE_PROGRESSBAR, progressBarModel);
        this.mALiProgressBarModel = progressBarModel;
    }

    @Override
    public void updateUI(View er) {
        ALiProgressBar progress = (ALiProgressBar) er;
        if(mALiProgressBarModel.isDirty()) {
            int visibility=mALiProgressBarModel.getVisibility();
            if(View.VISIBLE==visibility){
                progress.setVisibility(ALiProgressBar.VISIBLE);
                progress.setEnabled(mALiProgressBarModel.isEnabled());
                // No range check is made here, so the value reaches setProgress exactly as the
                // model holds it: a percent of 45 sets progress 45.
                int percent = mALiProgressBarModel.getPercent();
                progress.setProgress(percent);
            } else if(View.INVISIBLE == visibility) {
                progress.setVisibility(ALiProgressBar.INVISIBLE);
            } else if(View.GONE == visibility) {
                progress.setVisibility(ALiProgressBar.GONE);
            }
            mALiProgressBarModel.setDirty(false);
        }
    }

    public ALiProgressBarModel getALiProgressBarModel(){
        return mALiProgressBarModel;
    }

    public void setToDirty(){
        mALiProgressBarModel.setDirty(true);
    }
}
