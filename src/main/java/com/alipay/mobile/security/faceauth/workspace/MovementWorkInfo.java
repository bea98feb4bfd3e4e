/*
 * Holds the state of one action step and forwards audio calls to its MovementController. The state
 * is the detection type stored in the inherited mDetectionType, plus the finished, face-frame,
 * move, sound and shake flags. MovementTask polls isFinished on every frame and reads isShack to
 * choose the shaking prompt.
 */
package com.alipay.mobile.security.faceauth.workspace;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.workspace.model.WorkStatus;
import com.megvii.livenessdetection.Detector;

/**
 * 表情数据的具体信息
 */
public class MovementWorkInfo extends WorkStatus{
	private boolean isFinished = false;
	private boolean hasFaceFrame = true;
	private boolean enableMove = true;
	/**
	 * These two flags are public, so they can be changed directly as well as through their
	 * setters.
	 */
	public boolean soundUsable = true;
	public boolean shackStatus = false;

	private MovementController mMovementController;

	/**
	 * Leaves the controller and type unset; every audio method needs the controller, which only
	 * the two-argument constructor assigns.
	 */
	public MovementWorkInfo() {
	}

	/**
	 * Rejects a null controller or type, so instances built here always have both.
	 */
	public MovementWorkInfo(MovementController controller, Detector.DetectionType detectionType) {
		if (controller == null || detectionType == null) {
			throw new IllegalArgumentException(
					"can't create DefaultWorkStatus");
		}
		mMovementController = controller;
		mDetectionType = detectionType;
	}

    public MovementController getMovementController() {
        return mMovementController;
    }

	@Override
	public void detect() {
	    
	}

	/**
	 * Plays the clip chosen from this step's detection type and returns the controller's result.
	 */
	@Override
	public int playAudio() {
	    return mMovementController.playAudio(this);
	}

	@Override
	public int playAudio(int rawID) {
	    return mMovementController.playAudio(rawID);
	}

	public void stopPlayAudio() {
		mMovementController.stopPlayAudio();
	}

	/**
	 * Plays the same ding resource as playDing.
	 */
	public void playSuccessAudio() {
		mMovementController.playAudio(R.raw.ding);
	}

	public void playDing() {
		mMovementController.playAudio(R.raw.ding);
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public boolean hasFaceFrame() {
		return hasFaceFrame;
	}

	public boolean isEnableMove() {
		return enableMove;
	}

	public void setEnableMove(boolean enableMove) {
		this.enableMove = enableMove;
	}

	public void setHasFaceFrame(boolean hasFaceFrame) {
		this.hasFaceFrame = hasFaceFrame;
	}

	public boolean isSoundUsable() {
		return soundUsable;
	}

	public void setSoundUsable(boolean soundUsable) {
		this.soundUsable = soundUsable;
	}
	
	public boolean isShack() {
		return shackStatus;
	}
	
	public void setShack(boolean shack) {
		shackStatus = shack;
	}
}
