/*
 * Picks a random sequence of distinct liveness actions and turns it into detector types. getRandom
 * draws a random order of the indices 0 to 4 without repeats and keeps the first `number` of them.
 * getDetectionTypes maps each index through getDetectionType, which also covers indices 5 to 7
 * used by subclasses.
 */
package com.alipay.mobile.security.faceauth.model.strategy;

import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultActionStrategy implements ActionStrategy {

    @Override
    public List<Integer> getRandom(int number) {
        List<Integer> list = new ArrayList<Integer>();
        // Only 0 to 4 are drawn here, so cases 5 to 7 in getDetectionType are reached only through
        // an overriding getRandom.
        int n = 5;
        Random rand = new Random();
        boolean[] drawn = new boolean[n];
        int randNum = 0;
        for (int i = 0; i < n; i++) {
            // Redraws until an unused value comes up, so no index repeats.
            do {
                // 如果产生的数相同继续循环
                randNum = rand.nextInt(n);
            } while (drawn[randNum]);
            drawn[randNum] = true;
            // The size check runs after marking: number 2 gives something like [3, 0], number 0
            // gives an empty list, and 5 or more, or a negative number, gives all five.
            if (list.size() == number)
                break;
            list.add(randNum);
        }

        FaceLog.i("action list:" + list);
        return list;
    }

    @Override
    public List<DetectionType> getDetectionTypes(int num) {
        List<Integer> list = getRandom(num);
        // A copy-on-write list, so callers can change it while iterating without a
        // ConcurrentModificationException.
        List<DetectionType> typelist = new CopyOnWriteArrayList<DetectionType>();

        for (Integer item : list) {

            typelist.add(getDetectionType(item));
        }
        return typelist;
    }

    protected DetectionType getDetectionType(int index) {
        // Any index outside 0 to 7 maps to DONE.
        DetectionType type = DetectionType.DONE;
        switch (index) {
            //眨眼
            case 0:
                type = DetectionType.BLINK;
                break;
            case 1://张嘴
                type = DetectionType.MOUTH;
                break;
            case 2: //点头
                type = DetectionType.POS_PITCH;
                break;
            case 3: //左摇头
                type = DetectionType.POS_YAW_LEFT;
                break;
            case 4: //右摇头
                type = DetectionType.POS_YAW_RIGHT;
                break;
            // 摇头
            case 5:
                type = DetectionType.POS_YAW;
                break;
            case 6: //抬头
                type = DetectionType.POS_PITCH_UP;
                break;
            // 低头
            case 7:
                type = DetectionType.POS_PITCH_DOWN;
                break;

        }
        return type;

    }

}
