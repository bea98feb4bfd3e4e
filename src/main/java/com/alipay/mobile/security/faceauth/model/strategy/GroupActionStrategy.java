/*
 * Always returns exactly two actions, whatever `number` is: blink or mouth from the first group,
 * then head shake or head down from the second.
 */
package com.alipay.mobile.security.faceauth.model.strategy;

import com.alipay.mobile.security.faceauth.util.FaceLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GroupActionStrategy extends DefaultActionStrategy {

    int[] group1 = new int[]{0, 1};
    int[] group2 = new int[]{5, 7};

    @Override
    public List<Integer> getRandom(int number) {
        List<Integer> list = new ArrayList<Integer>();

        Random rand = new Random();

        int choose1 = group1[rand.nextInt(2)];
        int choose2 = group2[rand.nextInt(2)];

        list.add(choose1);
        list.add(choose2);

        // Sorting puts the first-group value first, since 0 and 1 are below 5 and 7, while
        // reversing puts the second group first, so [1, 7] or [7, 1] are both possible.
        int order = rand.nextInt(2);
        switch (order) {
            case 0:
                Collections.sort(list);
                break;
            case 1:
                Collections.reverse(list);
                break;

        }
        FaceLog.i("action list:" + list);
        return list;
    }
}
