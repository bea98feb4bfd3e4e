/*
 * Binds an ALiTextModel to a TextView. When the model is dirty and visible, updateUI turns font
 * padding off and applies the enabled state, an optional text appearance, the text and an optional
 * background, then clears the flag. INVISIBLE and GONE only change visibility.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ali.money.shield.uilib.components.model.ALiTextModel;

public class ElementText extends BaseElement{
    private ALiTextModel mALiTextModel;

    public ElementText(ALiTextModel textModel) {
        super(TYPE_TEXT, textModel);
        this.mALiTextModel = textModel;
    }

    @Override
    public void updateUI(View er) {
        TextView et=(TextView)er;

        if(mALiTextModel.isDirty()) {
            int visibility=mALiTextModel.getVisibility();
            if(View.VISIBLE==visibility) {
                // Font padding is turned off on every visible update, whatever the model holds.
                et.setIncludeFontPadding(false);
                et.setVisibility(TextView.VISIBLE);
                et.setEnabled(mALiTextModel.isEnabled());
                int styleID = mALiTextModel.getStyleID();
                // A negative style ID applies no appearance, so the view keeps its current text
                // style; zero and above are passed to setTextAppearance.
                if (styleID >= 0) {
                    et.setTextAppearance(et.getContext(), styleID);
                }
                et.setText(mALiTextModel.getText());
                Drawable drawable = mALiTextModel.getBg();
                // A null background leaves the previous background in place instead of clearing
                // it.
                if(drawable != null){
					et.setBackgroundDrawable(mALiTextModel.getBg());
                }
            } else if(View.INVISIBLE==visibility) {
                et.setVisibility(TextView.INVISIBLE);
            } else if(View.GONE==visibility) {
                et.setVisibility(TextView.GONE);
            }
            mALiTextModel.setDirty(false);
        }
    }

    public ALiTextModel getALiTextModel() {
        return mALiTextModel;
    }

    /**
     * The new model is not marked dirty here; call setToDirty so the next updateUI applies it.
     */
    public void setALiTextModel(ALiTextModel aLiTextModel) {
        mALiTextModel = aLiTextModel;
    }

    public void setToDirty(){
        mALiTextModel.setDirty(true);
    }
}
