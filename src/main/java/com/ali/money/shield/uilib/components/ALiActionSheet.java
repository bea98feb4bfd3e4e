/*
 * Bottom-anchored, full-width dialog that lists text rows and reports which row was tapped. The
 * constructor inflates the layout once, so setModelList can fill rows before or after the dialog
 * is shown. onCreate then sizes the window and attaches that layout. setModelList rebuilds the
 * rows from ItemModel entries, each tagged with its list index, with a thin separator between
 * neighbours and an optional cancel row tagged TAG_CANCEL. Taps go to the OnClickListener given to
 * setOnClickListener, and only the cancel row closes the dialog itself.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

import java.util.ArrayList;

public class ALiActionSheet extends ALiBaseDialog {

    /**
     * 常量：取消按钮的tag值
     */
    public static int TAG_CANCEL = -1;
    protected Context mContext;
    private LinearLayout mDialogLayout;
    private LinearLayout mListLayout;

    private OnClickListener mOnClickListener;

    public ALiActionSheet(Context context) {
        super(context);

        mContext = context;
        // Inflated with a null parent, so the root's own layout params are dropped; onCreate
        // supplies explicit params instead.
        mDialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_action_sheet, null);
        mListLayout = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_layout_list);

        setCanceledOnTouchOutside(true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 修改Window的位置及显示动画效果
        WindowManager.LayoutParams al = this.getWindow().getAttributes();
        al.height = WindowManager.LayoutParams.WRAP_CONTENT;
        al.width = WindowManager.LayoutParams.MATCH_PARENT;
        al.gravity = Gravity.BOTTOM;
        al.screenOrientation = 1; // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        al.windowAnimations = R.style.ActionSheetAnimation;
        this.getWindow().setAttributes(al);

        // 获取屏幕的宽度
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The display width in pixels becomes the content width, so the sheet spans the screen
        // whatever the inflated root requested.
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        super.setContentView(mDialogLayout, params);
    }

    public void onShow() {

    }

    /**
     * 配置模型数据
     * 
     * @param modelList 数据模型列表
     * @param cancelVisible 是否显示最后的取消按钮
     */
    public void setModelList(ArrayList<ItemModel> modelList, boolean cancelVisible) {
        // 清空缓存
        mListLayout.removeAllViews();

        // modelList must not be null. Example: three items plus cancel give seven children: item0,
        // line, item1, line, item2, line, cancel.
        int size = modelList.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                // 不是第一个才加Line.
                addLine();
            }

            // The tag i is the index the listener receives for this row.
            addItem(modelList.get(i).getText(), modelList.get(i).getTips(), false, i);
        }

        if (cancelVisible) {
            // An empty list skips the separator, so the cancel row stands alone.
            if (size != 0) {
                addLine();
            }
            addItem(mContext.getString(R.string.cancel), null, true, TAG_CANCEL);
        }
    }

    /**
     * 添加Line
     */
    private void addLine() {
        View view = new View(mContext);
        // One pixel high, indented 20dp on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int lineMargin = Tools.dip2px(mContext, 20.0f);
        layoutParams.setMargins(lineMargin, 0, lineMargin, 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(0xFFD8DDE5);
        mListLayout.addView(view);
    }

    /**
     * 添加数据项目
     * 
     * @param tittle 主标题
     * @param tips 右侧提示
     * @param bSpecial 是否为取消(取消的style特殊)
     * @param tag 点击回调时返回的tag值
     */
    private void addItem(CharSequence tittle, CharSequence tips, boolean bSpecial, final int tag) {
        View view;
        // A non-null tips selects the second layout, which has a tips text view; null gives a
        // title-only row.
        if (tips == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_item, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_item2, null);
        }

        view.setTag(tag);
        TextView textView = (TextView) view.findViewById(R.id.Item_Title_Text);
        // The cancel row gets a dark grey title, other rows blue.
        textView.setTextColor(bSpecial ? 0xFF484A4D : 0xFF0D86FF);
        textView.setText(tittle);

        if (tips != null) {
            textView = (TextView) view.findViewById(R.id.Item_Tips_Text);
            textView.setTextColor(bSpecial ? 0xFF484A4D : 0xFF909399);
            textView.setText(tips);
        }

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before dismiss, so for cancel it is called while the dialog is
                // still showing; other rows leave the dialog open.
                int tagIndex = (Integer) v.getTag();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(tagIndex);
                }
                if (tagIndex == TAG_CANCEL) {
                    dismiss();
                }
            }
        });

        mListLayout.addView(view);
    }

    /**
     * 设置OnClickListener
     * 
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // Null is allowed; taps then do nothing except that the cancel row still dismisses.
        mOnClickListener = onClickListener;
    }

    /**
     * OnClickListener
     */
    public abstract static class OnClickListener {
        /**
         * Receives the row's list index, or TAG_CANCEL for the cancel row.
         */
        public abstract void onClick(int index);
    }

    /**
     * 数据项
     */
    public static class ItemModel {
        /**
         * A null tips selects the title-only row layout.
         */
        private CharSequence text = null;
        private CharSequence tips = null;

        public ItemModel(CharSequence text) {
            setText(text);
        }

        public ItemModel(CharSequence text, CharSequence tips) {
            setText(text);
            setTips(tips);
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public CharSequence getTips() {
            return tips;
        }

        public void setTips(CharSequence tips) {
            this.tips = tips;
        }
    }
}
