/*
 * Binds an ALiRadioButtonModel to an ALiRadioButton view with the same two-way scheme as the
 * checkbox element. A default click listener, installed only when the model has none, toggles the
 * view and stores the result in the model. When the model is dirty, updateUI copies visibility,
 * enabled state and checked state from the model to the view, then clears the flag.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.ALiRadioButton;
import com.ali.money.shield.uilib.components.model.ALiRadioButtonModel;
import com.ali.money.shield.uilib.components.model.BaseElementModel;

public class ElementRadioButton extends BaseElement {

    private ALiRadioButtonModel mALiRadioButtonModel;

    public ElementRadioButton(final ALiRadioButtonModel radioButtonModel) {
        super(TYPE_RADIOBUTTON, radioButtonModel);
        this.mALiRadioButtonModel = radioButtonModel;
        setNeedOnClick(true);
        if(mALiRadioButtonModel.getIItemClickListener() == null) {
            mALiRadioButtonModel.setIItemClickListener(new BaseElementModel.IItemClickListener() {
                @Override
                public void onItemClickListener(View view) {
                    ALiRadioButton rb = (ALiRadioButton)view;
                    // The view is toggled first and its resulting state read back, so the model
                    // matches what the radio button shows after the click.
                    rb.toggle();
                    mALiRadioButtonModel.setChecked(rb.isChecked());
                }
            });
        }
    }

    @Override
    public void updateUI(View er) {
        ALiRadioButton et=(ALiRadioButton)er;
        if(mALiRadioButtonModel.isDirty()){
            int visibility=mALiRadioButtonModel.getVisibility();
            if(View.VISIBLE==visibility){
                et.setVisibility(ALiRadioButton.VISIBLE);
                // Enabled, clickable and focusable change together, so a disabled radio button
                // ignores taps and cannot take focus.
                if (mALiRadioButtonModel.isEnabled()) {
                    et.setEnabled(true);
                    et.setClickable(true);
                    et.setFocusable(true);
                } else {
                    et.setEnabled(false);
                    et.setClickable(false);
                    et.setFocusable(false);
                }
                et.setChecked(mALiRadioButtonModel.isChecked());
            }else if(View.INVISIBLE==visibility){
                et.setVisibility(ALiRadioButton.INVISIBLE);
            }else if(View.GONE==visibility){
                et.setVisibility(ALiRadioButton.GONE);
            }
            mALiRadioButtonModel.setDirty(false);
        }
    }

    public ALiRadioButtonModel getALiRadioButtonModel() {
        return mALiRadioButtonModel;
    }

    /**
     * Unlike the checkbox setter, this one does not mark the new model dirty, so call setToDirty
     * to have it applied. The new model also gets no default click listener, since only the
     * constructor installs one.
     */
    public void setALiRadioButtonModel(ALiRadioButtonModel radioButtonModel) {
        mALiRadioButtonModel = radioButtonModel;
    }

    public void setToDirty(){
        mALiRadioButtonModel.setDirty(true);
    }
}
