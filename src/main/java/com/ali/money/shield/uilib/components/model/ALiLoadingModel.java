/*
 * Holds whether a loading animation should run, and flags itself dirty when that state is set.
 */
package com.ali.money.shield.uilib.components.model;

/**
 * 加载动画的model
 */
public class ALiLoadingModel extends BaseElementModel {
	private boolean mIsStartRunning;
	
	public ALiLoadingModel(boolean aIsStarRunning){
		setStartRunning(aIsStarRunning);
	}
	
	public boolean isStartRunning(){
		return mIsStartRunning;
	}
	
	public void setStartRunning(boolean aIsStartRunning){
	    // Dirty is set unless both the old and new values are true. For example, true to true is
	    // skipped, but false to false still marks dirty, as does the constructor's first call.
	    if(!(mIsStartRunning&aIsStartRunning)){
	    	setDirty(true);
	    }
		mIsStartRunning = aIsStartRunning;
	}
}
