/*
 * Binds an ALiSwitchModel to an ALiSwitch view and requests clicks for it. A listener set in the
 * constructor toggles the switch and stores its new state through setCheck. When the model is
 * dirty, updateUI copies visibility, enabled state and checked state to the view, then clears the
 * flag. Replacing the model marks the new one dirty.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.ALiSwitch;
import com.ali.money.shield.uilib.components.model.ALiSwitchModel;
import com.ali.money.shield.uilib.components.model.BaseElementModel;

public class ElementSwitch extends BaseElement{

    private ALiSwitchModel mALiSwitchModel;

    public ElementSwitch(ALiSwitchModel switchModel) {
        super(TYPE_SWITCH, switchModel);
        this.mALiSwitchModel = switchModel;
        setNeedOnClick(true);
        // Unlike the checkbox and radio button elements, this overwrites any listener already set
        // on the model.
        mALiSwitchModel.setIItemClickListener(new BaseElementModel.IItemClickListener(){
            @Override
            public void onItemClickListener(View view) {
                ALiSwitch sw = (ALiSwitch)view;
                sw.toggle();
                // Reading isChecked after toggle stores the post-click state: an off switch tapped
                // once stores true.
                mALiSwitchModel.setCheck(sw.isChecked());
            }
        });
    }

    @Override
    public void updateUI(View er) {
        ALiSwitch switchCheckBox = (ALiSwitch)er;
        if(mALiSwitchModel.isDirty()) {
            int visibility = mALiSwitchModel.getVisibility();
            if(View.VISIBLE == visibility) {
                switchCheckBox.setVisibility(ALiSwitch.VISIBLE);
                if (mALiSwitchModel.isEnabled()) {
                    switchCheckBox.setEnabled(true);
                    switchCheckBox.setClickable(true);
                    switchCheckBox.setFocusable(true);
                } else {
                    switchCheckBox.setEnabled(false);
                    switchCheckBox.setClickable(false);
                    switchCheckBox.setFocusable(false);
                }
                // Checked state is read through the model's isCheck, the counterpart of the
                // setCheck call in the listener.
                switchCheckBox.setChecked(mALiSwitchModel.isCheck());
            } else if(View.INVISIBLE==visibility) {
                switchCheckBox.setVisibility(ALiSwitch.INVISIBLE);
            } else if(View.GONE==visibility) {
                switchCheckBox.setVisibility(ALiSwitch.GONE);
            }
            mALiSwitchModel.setDirty(false);
        }
    }

    public ALiSwitchModel getALiSwitchModel() {
        return this.mALiSwitchModel;
    }

    public void setALiSwitchModel(ALiSwitchModel aLiSwitchModel) {
        this.mALiSwitchModel = aLiSwitchModel;
        mALiSwitchModel.setDirty(true);
    }

    public void setToDirty(){
        mALiSwitchModel.setDirty(true);
    }
}
