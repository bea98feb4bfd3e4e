/*
 * Orders module names so that modules that others depend on come first. It reads a JSON asset that
 * maps each module to an array of dependency names and gives every module it meets a base weight
 * of 1. Each dependency's weight then grows by the weight of the module that needs it, recursively
 * down the chain. The weights live in a static map that is cleared on each call, and the caller's
 * set is refilled in descending weight order, which survives only if the set keeps insertion
 * order.
 */
package com.alibaba.gov.android.launch.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.utils.File2JsonUtil;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModulePriorityManager {
    private static final String PRIORITY_FILE_NAME = "alibaba_gov_launch_module_priority.json";

    private static final Map<String, Integer> sModulePriorityMap = new HashMap<>();

    private static final int DEFAULT_MODULE_PRIORITY = 1;

    private static final String TAG = "ModulePriorityManager";

    public static void parseModuleWithPriority(Set<String> taskSet) {
        sModulePriorityMap.clear();
        parseModulePriorityInternal(taskSet);
        sortModuleByPriority(taskSet);
    }

    private static void parseModulePriorityInternal(Set<String> taskSet) {
        String jsonStr = File2JsonUtil.convertAssetJsonFile2Json(PRIORITY_FILE_NAME);

        // An empty asset or an empty set leaves the map empty, and sortModuleByPriority then
        // returns without changing the set.
        if (!TextUtils.isEmpty(jsonStr) && !taskSet.isEmpty()) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);

            for (String module : taskSet) {
                if (TextUtils.isEmpty(module)) {
                    continue;
                }
                if (!sModulePriorityMap.containsKey(module)) {
                    sModulePriorityMap.put(module, DEFAULT_MODULE_PRIORITY);
                }
                // Failures are caught per module, so one bad entry is logged and the remaining
                // modules are still weighed.
                try {
                    computeModuleDependenciesPriority(jsonObject, module);
                } catch (Exception e) {
                    GLog.e(TAG, e.getLocalizedMessage(), e);
                }
            }

        }
    }

    private static void computeModuleDependenciesPriority(JSONObject jsonObject, String moduleName) {
        JSONArray dependencies = jsonObject.getJSONArray(moduleName);
        // fastjson returns null for a key that is absent, so a module with no entry adds no weight
        // to anything.
        if (dependencies == null || dependencies.isEmpty()) {
            return;
        }

        for (String dependency : (Iterable<String>) (Iterable) dependencies) {
            if (!sModulePriorityMap.containsKey(dependency)) {
                sModulePriorityMap.put(dependency, DEFAULT_MODULE_PRIORITY);
            }

            // Example: A needs B and B needs C. A=1, then B=1+1=2, then C=1+2=3, giving the order
            // C, B, A. A dependency that is shared by several modules collects weight from each of
            // them.
            sModulePriorityMap.put(dependency, getModulePriority(dependency) + getModulePriority(moduleName));

            computeModuleDependenciesPriority(jsonObject, dependency);
        }
    }

    private static int getModulePriority(String module) {
        Integer priority = sModulePriorityMap.get(module);
        return priority == null ? DEFAULT_MODULE_PRIORITY : priority;
    }

    private static void sortModuleByPriority(Set<String> taskSet) {
        if (sModulePriorityMap.isEmpty()) {
            return;
        }

        List<Map.Entry<String, Integer>> sortedList = new ArrayList<>(sModulePriorityMap.entrySet());

        Collections.sort(sortedList, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                // Descending by weight. Equal weights keep the HashMap iteration order, because
                // Collections.sort is stable.
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        // The set is rebuilt from the map, so dependencies that were only named in the JSON are
        // added to it as well.
        taskSet.clear();
        for (Map.Entry<String, Integer> entry : sortedList) {
            taskSet.add(entry.getKey());
        }

    }
}
