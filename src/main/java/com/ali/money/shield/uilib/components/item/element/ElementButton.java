/*
 * Binds an ALiButtonModel to an ALiButton view and requests clicks for it. When the model is
 * dirty, updateUI applies visibility and, for a visible button, the model itself and its enabled
 * state, then clears the flag. Replacing the model through the setter marks the new one dirty, so
 * the next updateUI applies it.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.model.ALiButtonModel;

public class ElementButton extends BaseElement{

    private ALiButtonModel mALiButtonModel;

    public ElementButton(ALiButtonModel buttonModel) {
        super(TYPE_BUTTON, buttonModel);
        this.mALiButtonModel = buttonModel;
        setNeedOnClick(true);
    }

    @Override
    public void updateUI(View er) {
        ALiButton button = (ALiButton) er;
        if(mALiButtonModel.isDirty()){
            // A visibility value other than VISIBLE, INVISIBLE or GONE changes nothing on the
            // view, yet the dirty flag is still cleared below.
            int visibility=mALiButtonModel.getVisibility();
            if(View.VISIBLE==visibility){
                button.setVisibility(ALiButton.VISIBLE);
                button.setButtonModel(mALiButtonModel);

                // Enabled, clickable and focusable change together, so a disabled button neither
                // reacts to touch nor takes focus.
                if (mALiButtonModel.isEnabled()) {
                    button.setEnabled(true);
                    button.setClickable(true);
                    button.setFocusable(true);
                } else {
                    button.setEnabled(false);
                    button.setClickable(false);
                    button.setFocusable(false);
                }
            }else if(View.INVISIBLE==visibility){
                button.setVisibility(ALiButton.INVISIBLE);
            }else if(View.GONE==visibility){
                button.setVisibility(ALiButton.GONE);
            }
            mALiButtonModel.setDirty(false);
        }
    }

    public ALiButtonModel getALiButtonModel() {
        return mALiButtonModel;
    }

    public void setALiButtonModel(ALiButtonModel buttonModel) {
        this.mALiButtonModel = buttonModel;
        mALiButtonModel.setDirty(true);
    }

    public void setToDirty(){
        mALiButtonModel.setDirty(true);
    }
}
