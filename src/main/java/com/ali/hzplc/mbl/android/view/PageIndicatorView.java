/*
 * Draws a centered row of dots for paged content, one dot per group of mvStep pages, with the dot
 * for the current group in the selected color and size. setPageSize and setPageIndex derive the
 * dot count and the selected dot from the step and then redraw. The size, color, span and step
 * setters only store values, which take effect at the next draw or at the next size or index call.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View
{

	private Paint	mvPaint;
	/**
	 * 总页数
	 */
	private int		mvPageSize;
	/**
	 * 总显示数
	 */
	private int		mvDisplaySize;
	/**
	 * 选中页索引
	 */
	private int		mvPageIndex;
	/**
	 * 选中显示索引
	 */
	private int		mvDisplayIndex;

	/**
	 * 点没有选中的大小
	 */
	private int		mvPointSize;
	/**
	 * 点选中的大小
	 */
	private int		mvSelectPointSize;
	/**
	 * 两点间的横向距离
	 */
	private int		mvPointSpan;
	/**
	 * 显示步长
	 */
	private int		mvStep;

	// 点没有选中的颜色
	private int		mPointNmlColor;
	// 点选中的颜色
	private int		mPointSltColor;

	/**
	 * 初始化参数
	 */
	private void init()
	{
		// Defaults: radius 3 for both dot states, span 6 and one dot per page; the paint starts
		// white.
		mvPointSize = 3;
		mvSelectPointSize = mvPointSize;
		mvPointSpan = mvPointSize * 2;
		mvStep = 1;
		mvPaint = new Paint();
		mvPaint.setAntiAlias(true);
		mvPaint.setColor(Color.WHITE);
	}

	public PageIndicatorView(Context pContext)
	{
		super(pContext, null);
		init();
	}

	public PageIndicatorView(Context pContext, AttributeSet pAttr)
	{
		super(pContext, pAttr);
		init();
	}

	/**
	 * 设置页面数，当页面数等于0的时候不绘画
	 * 
	 * @param pPageIndex
	 */
	public void setPageSize(int pPageIndex)
	{
		mvPageSize = Math.max(pPageIndex, 0);
		// One dot per step pages, rounded up: 10 pages with step 3 give 4 dots; zero pages give no
		// dots.
		mvDisplaySize = (int) Math.ceil(mvPageSize / (double) mvStep);
		invalidate();
	}

	/**
	 * 取页面数
	 * 
	 * @return
	 */
	public int getPageSize()
	{
		return mvPageSize;
	}

	/**
	 * 设置页索引
	 * 
	 * @param pPageIndex
	 */
	public void setPageIndex(int pPageIndex)
	{
		// Clamped to 0 through size minus 1; with no pages the result is -1, which matches no dot.
		mvPageIndex = Math.min(Math.max(pPageIndex, 0), mvPageSize - 1);
		// Maps a page to its dot: index 7 with step 3 selects dot 2.
		mvDisplayIndex = (int) Math.floor(mvPageIndex / (double) mvStep);
		invalidate();
	}

	/**
	 * 取页索引
	 * 
	 * @return
	 */
	public int getPageIndex()
	{
		return mvPageIndex;
	}

	/**
	 * 正常点颜色
	 * 
	 * @param c
	 */
	public void setPointNmlColor(int c)
	{
		mPointNmlColor = c;
	}

	/**
	 * 选中点颜色
	 * 
	 * @param c
	 */
	public void setPointSltColor(int c)
	{
		mPointSltColor = c;
	}

	/**
	 * 正常点大小
	 * 
	 * @param pSize
	 */
	public void setPointNmlSize(int pSize)
	{
		mvPointSize = pSize;
	}

	/**
	 * 设置选中点大小
	 * 
	 * @param pSize
	 */
	public void setPointSltSize(int pSize)
	{
		mvSelectPointSize = pSize;
	}

	public void setPointSpan(int pSpan)
	{
		mvPointSpan = pSpan;
	}

	/**
	 * 设置显示步长
	 * 
	 * @param pStep
	 */
	public void setStep(int pStep)
	{
		// The stored counts are not recomputed, so call this before setPageSize and setPageIndex.
		mvStep = pStep;
	}

	/**
	 * 取显示步长
	 * 
	 * @return
	 */
	public int getStep()
	{
		return mvStep;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Overriding draw instead of onDraw paints the dots over everything super.draw renders,
		// background included.
		super.draw(canvas);
		drawAllPoint(canvas);
	}

	/**
	 * 绘画点集
	 */
	private void drawAllPoint(Canvas pCanvas)
	{
		pCanvas.save();
		int lvPaddingLeft = mvPointSpan;
		int lvWidth = getMeasuredWidth();
		int lvHeight = getMeasuredHeight();
		int lvNum = mvDisplaySize;
		int lvRadius = mvPointSize;
		// Spacing between dot centers uses the unselected radius for every dot: with defaults 3 *
		// 3 + 6 = 15 pixels.
		int lvContentWidth = lvRadius * 3 + lvPaddingLeft;
		// 以横中为绘画点集的起点
		int lvBeginX = lvWidth / 2 - ((lvNum - 1) * lvContentWidth / 2);
		int lvBeginY = lvHeight / 2;
		// With width 200 and 4 dots the first center is 200 / 2 - 45 / 2 = 78 in integer math,
		// then 93, 108 and 123.
		for (int i = 0; i < mvDisplaySize; i++)
		{
			if (i == mvDisplayIndex)
			{
				// A color of 0 means unset: the paint then keeps whatever color it last had and
				// only its alpha changes, full for the selected dot and 128 for the others.
				if (mPointSltColor != 0)
					mvPaint.setColor(mPointSltColor);
				else
					mvPaint.setAlpha(255);
				lvRadius = mvSelectPointSize;
			}
			else
			{
				if (mPointNmlColor != 0)
					mvPaint.setColor(mPointNmlColor);
				else
					mvPaint.setAlpha(128);
				lvRadius = mvPointSize;
			}
			pCanvas.drawCircle(lvBeginX, lvBeginY, lvRadius, mvPaint);
			lvBeginX = lvBeginX + lvContentWidth;
		}
		pCanvas.restore();
	}
}
