/*
 * Given a count, returns a list of integers or of DetectionType values from the liveness detection
 * library.
 */
package com.alipay.mobile.security.faceauth.model.strategy;

import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.List;

/**
 * 动作选择策略
 */
public interface ActionStrategy {

    List<Integer> getRandom(int number);

    List<DetectionType> getDetectionTypes(int num);
}
