/*
 * A horizontal strip of equal-width tabs built in code from XML attributes. init reads the
 * attributes, inflates one tab layout per tab into a horizontal LinearLayout with 1px dividers
 * between neighbors, then lays a 1px line along the bottom. The child views of each tab are kept
 * in parallel arrays indexed by tab position. Every public method reads or changes them by that
 * index, so indexes must stay below the tab count given in XML. Titles, icons, click listeners and
 * remind badges are set after construction.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.money.shield.R;

public class AliTabsView extends RelativeLayout {
	private int mDrawablePaddingTop;
	private int mPaddingTop;
	private int mTextColor;
	private int mTextSize;
	private int mTabCount;
	private CharSequence[] mTitles;
	private ImageView[] mRiskViews;
	private ImageView[] mActivityRemindViews;
	private ImageView[] mTabIcons;
	private TextView[] mTabTextViews;
	private TextView[] mRemindTextViews;
	private RelativeLayout[] mTabs;
    private View[] mLineViews;
    private View mBottomLine;
    /**
     * Shared color for the dividers between tabs and for the bottom line.
     */
    private int mBottomLineColor = 0xffd8dde5;
    private int mRemindMarginTop;
    private int mOritation;
    private static final int ORITATION_V = 1;
    private static final int ORITATION_H = 2;

	public AliTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setBackgroundColor(0xFFFFFFFF);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(root, rootLayoutParams);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.AliTabsView);
		// Only attributes actually set in the XML are visited, so the defaults passed to the
		// getters below do not stand in for missing attributes. A field whose attribute is absent
		// keeps its Java default of zero. With no tab_counts, the arrays end up empty and no tabs
		// are built.
		int typeCount = typedArray.getIndexCount();
		for (int i = 0; i < typeCount; i++) {
            int attr = typedArray.getIndex(i);
            if (R.styleable.AliTabsView_padding_top == attr) {
    		     mPaddingTop = typedArray.getDimensionPixelSize(R.styleable.AliTabsView_padding_top, 0);
            }else if (R.styleable.AliTabsView_text_color == attr) {
		         mTextColor = typedArray.getColor(R.styleable.AliTabsView_text_color, 0xff000000);		       
		    } else if (R.styleable.AliTabsView_icon_padding_top == attr) {
		         mDrawablePaddingTop = typedArray.getDimensionPixelSize(R.styleable.AliTabsView_icon_padding_top, dip2px(getContext(), 10));		        
		    } else if (R.styleable.AliTabsView_text_szie == attr) {
		         mTextSize = typedArray.getInteger(R.styleable.AliTabsView_text_szie, 14);		        
		    } else if (R.styleable.AliTabsView_tab_counts == attr) {
		         mTabCount = typedArray.getInteger(R.styleable.AliTabsView_tab_counts, 3);		       
		    } else if (R.styleable.AliTabsView_strings == attr) {
		    } else if (R.styleable.AliTabsView_tab_remind_margin_top == attr) {
		         mRemindMarginTop = typedArray.getDimensionPixelOffset(R.styleable.AliTabsView_tab_remind_margin_top, 0);
		    } else if (R.styleable.AliTabsView_oritation_type == attr) {
                 mOritation = typedArray.getInt(R.styleable.AliTabsView_oritation_type, ORITATION_V);
            }
		}
		typedArray.recycle();
		mTabs = new RelativeLayout[mTabCount];
		mRemindTextViews = new TextView[mTabCount];
		mRiskViews = new ImageView[mTabCount];
		mActivityRemindViews = new ImageView[mTabCount];
		mTabTextViews = new TextView[mTabCount];
		mTabIcons = new ImageView[mTabCount];
		mLineViews = new View[mTabCount];
		for (int i = 0; i < mTabCount; i++) {		    
			RelativeLayout re;
	         // If oritation_type is absent, mOritation stays 0, which is not ORITATION_H, so the
	         // vertical tab_item layout is inflated.
	         if (mOritation == ORITATION_H) {
	             re = (RelativeLayout) LayoutInflater.from(getContext())
	                    .inflate(R.layout.tab_item_h, null);
	         }else {
	             re = (RelativeLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.tab_item, null);
            }
			re.setClickable(true);
			re.setBackgroundResource(R.drawable.activity_main_tab_bottom_selector);
			// Zero width with weight 1 makes the tabs share the row's width equally once the 1px
			// dividers are measured.
			LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			reLayoutParams.weight = 1;
			re.setLayoutParams(reLayoutParams);
			root.addView(re, reLayoutParams);

            TextView tvRemind = (TextView) re.findViewById(R.id.tab_remind);
			ImageView ivPointRemind = (ImageView) re.findViewById(R.id.tab_point_remind);
            ImageView ivActivityRemind = (ImageView) re.findViewById(R.id.tab_activity_remind);
			TextView tv = (TextView) re.findViewById(R.id.tab_text);
			ImageView tabIcon = (ImageView) re.findViewById(R.id.tab_icon);
            
			LinearLayout remindRoot = (LinearLayout) re.findViewById(R.id.tab_remind_root);
			RelativeLayout.LayoutParams remindParams = 
			        (RelativeLayout.LayoutParams) remindRoot.getLayoutParams();
			// The margin from the inflated layout is kept unless a nonzero tab_remind_margin_top
			// was given.
			if (mRemindMarginTop != 0) {
			    remindParams.topMargin = mRemindMarginTop;
			}
			remindRoot.setLayoutParams(remindParams);
			
			tv.setTextColor(mTextColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            // Dividers go only between tabs. With 3 tabs the row holds tab, line, tab, line, tab,
            // and the last slot of mLineViews stays null.
            if (i < (mTabCount - 1)) {
                View line = new View(getContext());
                line.setBackgroundColor(mBottomLineColor);
                LayoutParams layoutParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                line.setLayoutParams(layoutParams);
                mLineViews[i] = line;
                root.addView(line, layoutParams);
            }

            mTabs[i] = re;
            mRemindTextViews[i] = tvRemind;
            mRiskViews[i] = ivPointRemind;
            mActivityRemindViews[i] = ivActivityRemind;
            mTabTextViews[i] = tv;
            mTabIcons[i] = tabIcon;
		}
		// Added to this RelativeLayout after the row, so the 1px bottom line is drawn over the
		// bottom edge of the tabs.
		mBottomLine = new View(getContext());
        mBottomLine.setBackgroundColor(mBottomLineColor);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mBottomLine.setLayoutParams(layoutParams);
        addView(mBottomLine, layoutParams);
	}

	/**
	 * Each title is written to the text view at the same index, so the array must not be longer
	 * than the tab count. A shorter array leaves the text of the remaining tabs unchanged.
	 */
	public void setTitles(CharSequence[] stringArr) {
		this.mTitles = stringArr;
		for (int i = 0; i < mTitles.length; i++) {
			mTabTextViews[i].setText(mTitles[i]);
		}
	}

	/**
	 * The tab stops taking clicks and its title is removed from layout, while its icon and badges
	 * stay as they are.
	 */
	public void disableTab(int index) {
		if (mTabs[index] != null) {
			mTabs[index].setClickable(false);
		}
		if (mTabTextViews[index] != null) {
		    mTabTextViews[index].setVisibility(View.GONE);
		}
	}
	
	public void setTabListener(int which, View.OnClickListener ocl) {
		if (mTabs[which] != null) {
			mTabs[which].setOnClickListener(ocl);
		} 
	}

	/**
	 * As with setTitles, drawables are matched to tabs by index, and the array must not be longer
	 * than the tab count.
	 */
	public void setTabDrawable(Drawable[] drawables) {
		for(int i = 0;i < drawables.length; i++) {
			mTabIcons[i].setImageDrawable(drawables[i]);
		}
	}

	public void setBottomLineVisible(boolean visible) {
		if(mBottomLine != null) {
			mBottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * A null text hides the badge with INVISIBLE, which keeps its space. dismissRemind uses GONE
	 * instead, which frees that space.
	 */
	public void showRemind(int which, String remind) {
	    if(mRemindTextViews[which] != null) {
	        if (remind == null) {
	            mRemindTextViews[which].setVisibility(View.INVISIBLE);
            } else {
                mRemindTextViews[which].setVisibility(View.VISIBLE);
                mRemindTextViews[which].setText(remind);
            }
	    }
	}
	
	public void showPointView(int which) {
	    if(mRiskViews[which] != null) {
	        mRiskViews[which].setVisibility(View.VISIBLE);
	    }
	}
	
	public void hidePointView(int which) {
        if(mRiskViews[which] != null) {
            mRiskViews[which].setVisibility(View.GONE);
        }
    }
	public void hideActivityRemindView(int which) {
        if (mActivityRemindViews[which] != null) {
            mActivityRemindViews[which].setVisibility(View.GONE);
        }
    }

	public void dismissRemind(int which) {
        if(mRemindTextViews[which] != null) {
            mRemindTextViews[which].setVisibility(View.GONE);
        }
    }
	
	/**
	 * Null slots are skipped because the last tab has no divider after it.
	 */
	public void setLinesVisible(boolean visible) {
	    for (int i = 0; i < mLineViews.length; i++) {
	        if (mLineViews[i] != null) {
	            mLineViews[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
	}

	/**
	 * Replaces, on each tab, the selector background set in init with the given drawable resource.
	 */
	public void setTabsBackgroud(int id) {
	    for (int i = 0; i < mTabCount; i++) {
	        mTabs[i].setBackgroundResource(id);
        }
    }
    
    /**
     * Converts dp to pixels, adding 0.5 before truncation to round to nearest. At density 1.5,
     * 10dp gives 15.5, which truncates to 15, and 3dp gives 4.5 + 0.5 = 5.
     */
    private int dip2px(Context context, float dipValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dipValue * scale + 0.5f); 
    }
}
