/*
 * Binds an ALiCheckBoxModel to an ALiCheckBox view and keeps the two in step both ways. A click
 * listener set on the model toggles the view and writes the new checked state back into the model.
 * When the model is dirty, updateUI pushes visibility, enabled state and checked state from the
 * model to the view, then clears the flag.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.ALiCheckBox;
import com.ali.money.shield.uilib.components.model.ALiCheckBoxModel;
import com.ali.money.shield.uilib.components.model.BaseElementModel;

public class ElementCheckBox extends BaseElement{

    private ALiCheckBoxModel mALiCheckBoxModel;

    public ElementCheckBox(final ALiCheckBoxModel checkBoxModel) {
        super(TYPE_CHECKBOX, checkBoxModel);
        this.mALiCheckBoxModel = checkBoxModel;
        setNeedOnClick(true);
        // A listener already set on the model is kept; the default toggle-and-store listener is
        // installed only when none exists.
        if(mALiCheckBoxModel.getIItemClickListener() == null) {
            mALiCheckBoxModel.setIItemClickListener(new BaseElementModel.IItemClickListener() {
                @Override
                public void onItemClickListener(View view) {
                    ALiCheckBox cb = (ALiCheckBox) view;
                    // The view is toggled first and isChecked read afterwards, so the model
                    // receives the state the view has after the click: an unchecked box becomes
                    // checked and the model stores true.
                    cb.toggle();
                    mALiCheckBoxModel.setChecked(cb.isChecked());
                }
            });
        }
    }

    @Override
    public void updateUI(View er) {
        ALiCheckBox et=(ALiCheckBox)er;
        if(mALiCheckBoxModel.isDirty()){
            int visibility=mALiCheckBoxModel.getVisibility();
            if(View.VISIBLE==visibility){
                et.setVisibility(ALiCheckBox.VISIBLE);
                if (mALiCheckBoxModel.isEnabled()) {
                    et.setEnabled(true);
                    et.setClickable(true);
                    et.setFocusable(true);
                } else {
                    et.setEnabled(false);
                    et.setClickable(false);
                    et.setFocusable(false);
                }
                // Checked state is applied only while visible, so a hidden checkbox keeps whatever
                // checked state it last showed.
                et.setChecked(this.mALiCheckBoxModel.isChecked());
            }else if(View.INVISIBLE==visibility){
                et.setVisibility(ALiCheckBox.INVISIBLE);
            }else if(View.GONE==visibility){
                et.setVisibility(ALiCheckBox.GONE);
            }
            mALiCheckBoxModel.setDirty(false);
        }
    }

    /**
     * Marking the new model dirty makes the next updateUI apply it in full.
     */
    public void setALiCheckBoxModel(ALiCheckBoxModel aLiCheckBoxModel) {
        mALiCheckBoxModel = aLiCheckBoxModel;
        mALiCheckBoxModel.setDirty(true);
    }

    public ALiCheckBoxModel getALiCheckBoxModel() {
        return mALiCheckBoxModel;
    }

    public void setToDirty(){
        mALiCheckBoxModel.setDirty(true);
    }
}
