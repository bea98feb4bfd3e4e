/*
 * Base row for lists, built from up to six optional slot views that subclasses supply by
 * overriding the createPosition hooks. The constructors apply a default height and background,
 * then place the slots with RelativeLayout rules and add a bottom separator line. On each binding,
 * updateView applies the model's one-time height and background overrides, then calls doUpdateUI
 * for the subclass's content, and finally sets the enabled state and click handler. The hooks run
 * from this class's constructors, so subclass field initializers have not yet run when they are
 * called.
 */
package com.ali.money.shield.uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.BaseItemModel;

public abstract class ALiCommonItemView<T extends BaseItemModel> extends RelativeLayout
        implements IUpdateItem<T>, View.OnClickListener {

    /**
     * Matches the six createPositionNView hooks and the default ids 1 to 6 given to slot views.
     */
    public static final int POSITION_SIZE = 6;

    protected Context mContext;

    /**
     * Set by the model constructor before the layout is built, and replaced on every updateView.
     */
    protected T mModel;

    /**
     * A value of -1 can never equal a requested height, so the first setItemHeight call always
     * applies.
     */
    private int mItemH = -1;

    /**
     * Makes the model's height and background overrides apply once per view, from the first
     * non-null model only.
     */
    private boolean mIsInitModelDone;

    /**
     * Without a model, the separator line gets the default color and inset margins.
     */
    public ALiCommonItemView(Context context) {
        super(context);
        mContext = context;
        initItemConfig();
        initItemLayout(context);
    }

    public ALiCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initItemConfig();
        initItemLayout(context);
    }

    /**
     * mModel is assigned before initItemLayout so the separator can use the model's line drawable
     * and full-width flag.
     */
    protected ALiCommonItemView(Context context, T model) {
        super(context);
        mContext = context;
        mModel = model;
        initItemConfig();
        initItemLayout(context);
        initItemByModel(mModel);
    }

    /**
     * setItemHeight records ITEM_H_TWO as the current height and the minimum height. The params
     * set next replace the height with WRAP_CONTENT, which leaves ITEM_H_TWO acting as the
     * minimum.
     */
    private void initItemConfig() {
        setItemHeight(ItemConfig.ITEM_H_TWO);
        setBackgroundResource(R.drawable.selector_item_bg);
        setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void initItemByModel(T t) {

        // A later model with different overrides has no effect once the first one has been
        // applied.
        if (mIsInitModelDone || t == null) {
            return;
        }

        // A negative special height keeps the default. If it equals the height already recorded,
        // setItemHeight returns early and leaves the WRAP_CONTENT params in place.
        if (t.getSpecialItemHeight() >= 0) {
            setItemHeight(t.getSpecialItemHeight());
        }

        if (t.getSpecialItemBGDrawable() != null) {
            setBackgroundDrawable(t.getSpecialItemBGDrawable());
        }

        mIsInitModelDone = true;
    }

    @Override
    public void onClick(View v) {
        // Forwards with position 0. mModel is null until a model has been supplied, so this
        // handler relies on binding happening first.
        if (mModel.getIItemOnClickListener() != null) {
            mModel.getIItemOnClickListener().onClick(mModel, 0);
        }
    }

    @Override
    public void updateView(T t) {

        // The model is stored first so the one-time overrides, doUpdateUI and onClick all see the
        // same item.
        mModel = t;

        initItemByModel(t);

        doUpdateUI(t);

        if (t.isEnable()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // The handler is cleared only when the model is disabled and has no listener.
        if (t.getIItemOnClickListener() == null && !t.isEnable()) {
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
        }
    }

    /**
     * 刷新数据
     *
     * @param t
     */
    protected abstract void doUpdateUI(T t);

    /**
     * Equal heights are skipped. A new height replaces the layout params with a fresh fixed-height
     * set and also becomes the minimum height.
     */
    private void setItemHeight(int height) {
        if (height == mItemH) {
            return;
        }
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        setLayoutParams(itemLayoutParams);
        setMinimumHeight(height);
        mItemH = height;
    }

    protected void initItemLayout(Context context) {

        View position1View = createPosition1View();
        // Only views whose id is -1 get the default id 1 to 6. The RIGHT_OF, LEFT_OF and BELOW
        // rules below need these ids, so a caller-set id is kept as is.
        if (position1View != null && position1View.getId() == -1) {
            position1View.setId(1);
        }

        View position2View = createPosition2View();
        if (position2View != null && position2View.getId() == -1) {
            position2View.setId(2);
        }

        View position3View = createPosition3View();
        if (position3View != null && position3View.getId() == -1) {
            position3View.setId(3);
        }

        View position4View = createPosition4View();
        if (position4View != null && position4View.getId() == -1) {
            position4View.setId(4);
        }

        View position5View = createPosition5View();
        if (position5View != null && position5View.getId() == -1) {
            position5View.setId(5);
        }

        View position6View = createPosition6View();
        if (position6View != null && position6View.getId() == -1) {
            position6View.setId(6);
        }

        // Slot 1 sits at the left edge, inset by ITEM_LEFT_PADDING and centered vertically.
        if (position1View != null) {
            LayoutParams position1LayoutParams = createPosition1LayoutParams();
            position1LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            position1LayoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
            position1LayoutParams.rightMargin = 0;
            addView(position1View, position1LayoutParams);
        }

        // Slot 6 is pinned to the right edge with the same inset. Slots 2, 3/4 and 5 position
        // themselves against it.
        if (position6View != null) {
            LayoutParams position6LayoutParams = createPosition6LayoutParams();
            position6LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            position6LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            position6LayoutParams.rightMargin = ItemConfig.ITEM_LEFT_PADDING;
            addView(position6View, position6LayoutParams);
        }

        // Slot 2 starts right of slot 1, or at the parent's left when slot 1 is absent. It stops
        // left of slot 6 when slot 6 exists. The 3/4 wrapper below uses the same horizontal
        // anchors.
        if (position2View != null) {
            LayoutParams position2LayoutParams = createPosition2LayoutParams();
            if (position1View != null) {
                position2LayoutParams.addRule(RelativeLayout.RIGHT_OF, position1View.getId());
            } else {
                position2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            position2LayoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
            position2LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (position6View != null) {
                position2LayoutParams.rightMargin = ItemConfig.ITEM_LEFT_PADDING;
                position2LayoutParams.addRule(RelativeLayout.LEFT_OF, position6View.getId());
            }
            addView(position2View, position2LayoutParams);
        }

        if (position3View != null) {
            LayoutParams position3LayoutParams = createPosition3LayoutParams();
            RelativeLayout position3And4Layout = new RelativeLayout(context);
            // With no slot 4, slot 3 is centered alone in the wrapper. With both, the wrapper's
            // vertical gravity centers the pair, and slot 4 sits under slot 3 with
            // ITEM_TWO_TEXT_LINE_PADDINGS between them.
            if (position4View == null) {
                position3LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                position3And4Layout.addView(position3View, position3LayoutParams);
            } else {
                position3And4Layout.setGravity(Gravity.CENTER_VERTICAL);
                position3And4Layout.addView(position3View, position3LayoutParams);
                LayoutParams position4LayoutParams = createPosition4LayoutParams();
                position4LayoutParams.topMargin = ItemConfig.ITEM_TWO_TEXT_LINE_PADDINGS;
                position4LayoutParams.addRule(RelativeLayout.BELOW, position3View.getId());
                position3And4Layout.addView(position4View, position4LayoutParams);
            }
            // The wrapper matches the row height so that the vertical centering inside it follows
            // the full height of the row.
            LayoutParams position3And4LayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (position1View != null) {
                position3And4LayoutParams.addRule(RelativeLayout.RIGHT_OF, position1View.getId());
            } else {
                position3And4LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            position3And4LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            position3And4LayoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
            if (position6View != null) {
                position3And4LayoutParams
                        .addRule(RelativeLayout.LEFT_OF, position6View.getId());
            }
            position3And4LayoutParams.rightMargin = ItemConfig.ITEM_LEFT_PADDING;
            addView(position3And4Layout, position3And4LayoutParams);
        }

        // Slot 5 is laid out only relative to slot 6. Without slot 6 it is never added, even if it
        // was created.
        if (position5View != null && position6View != null) {
            LayoutParams position5LayoutParams = createPosition5LayoutParams();
            position5LayoutParams.addRule(RelativeLayout.LEFT_OF, position6View.getId());
            position5LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            position5LayoutParams.rightMargin = ItemConfig.ITEM_PADDING_BETWEEN_56;
            addView(position5View, position5LayoutParams);
        }

        // 底部添加分割线
        ImageView spLine = new ImageView(context);
        // The separator uses the model's drawable when there is one, otherwise the item_line
        // color. Only the model constructor has a model at this point.
        if (mModel != null && mModel.getSpLineDrawable() != null) {
            spLine.setBackgroundDrawable(mModel.getSpLineDrawable());
        } else {
            spLine.setBackgroundColor(context.getResources().getColor(R.color.item_line));
        }
        LayoutParams lineLayoutParams;
        // Both branches make a 1-pixel line. A full-width line has no side margins; otherwise it
        // is inset by ITEM_LEFT_PADDING on each side.
        if (mModel != null && mModel.isAllListLine()) {
            lineLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
        } else {
            lineLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
            lineLayoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
            lineLayoutParams.rightMargin = ItemConfig.ITEM_LEFT_PADDING;
        }
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(spLine, lineLayoutParams);
    }

    /**
     * 位置一元素，左起第一个位置，未设置id时使用1
     */
    protected View createPosition1View() {
        // Returning null leaves a slot empty. Every default hook here returns null, so a subclass
        // that overrides none of them gets only the separator line.
        return null;
    }

    /**
     * 位置二元素，未设置id时使用2
     */
    protected View createPosition2View() {
        return null;
    }

    /**
     * 位置三元素，未设置id时使用3
     */
    protected View createPosition3View() {
        return null;
    }

    /**
     * 位置四元素，位于位置三下方，未设置id时使用4
     */
    protected View createPosition4View() {
        // Slot 4 is placed only inside the slot 3 wrapper, so it is not shown unless slot 3 is
        // also provided.
        return null;
    }

    /**
     * 位置五元素，位于位置六左侧，未设置id时使用5
     */
    protected View createPosition5View() {
        return null;
    }

    /**
     * 位置六元素，最后一个位置，未设置id时使用6
     */
    protected View createPosition6View() {
        return null;
    }

    protected LayoutParams createPosition1LayoutParams() {
        LayoutParams position1LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return position1LayoutParams;
    }

    protected LayoutParams createPosition2LayoutParams() {
        LayoutParams position2LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return position2LayoutParams;
    }

    /**
     * Slots 3 and 4 default to the full width of their wrapper, which is itself wrap-content
     * between its anchors.
     */
    protected LayoutParams createPosition3LayoutParams() {
        LayoutParams position3LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return position3LayoutParams;
    }

    protected LayoutParams createPosition4LayoutParams() {
        LayoutParams position4LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return position4LayoutParams;
    }

    protected LayoutParams createPosition5LayoutParams() {
        LayoutParams position5LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return position5LayoutParams;
    }

    protected LayoutParams createPosition6LayoutParams() {
        LayoutParams position6LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return position6LayoutParams;
    }
}
