package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * View组件提取属性的接口定义
 * */
public interface IComponentAttributes
{

    /**
     * 提取属性
     * 
     * @param pContext
     * @param pAttrs
     */
    public void extractAttrs(Context pContext, AttributeSet pAttrs);

}
