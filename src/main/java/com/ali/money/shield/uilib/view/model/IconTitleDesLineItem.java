/*
 * Wraps an already-inflated row layout: the constructor looks up the icon, title, description and
 * right-side container once, and the setters then update those views directly. Each setter does
 * nothing when the layout has no view with the matching id, and getRightRoot gives callers the
 * right-side container to fill.
 */
package com.ali.money.shield.uilib.view.model;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.money.shield.R;

/**
 * 设置每一行各个元素的显示属性
 */
public class IconTitleDesLineItem {
    private ViewGroup root;
    private ImageView icon;
    private TextView title;
    private TextView des;
    private LinearLayout rightRoot;//右侧区域的父控件

    public IconTitleDesLineItem(ViewGroup root) {
        this.root = root;
        // The cast throws ClassCastException here at construction if the view with this id is not
        // a LinearLayout; a missing id only leaves the field null.
        rightRoot = (LinearLayout) root.findViewById(R.id.item_right_root);
        icon = (ImageView) root.findViewById(R.id.item_icon);
        title = (TextView) root.findViewById(R.id.item_title);
        des = (TextView) root.findViewById(R.id.item_des);
    }

    public void setIconRes(int resId) {
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    public void setTitle(String t) {
        if (title != null) {
            title.setText(t);
        }
    }

    public void setDes(String d) {
        if (des != null) {
            des.setText(d);
        }
    }

    public LinearLayout getRightRoot() {
        return rightRoot;
    }
}
