/*
 * Finds the three-level index path of a job id in job trees cached on CacheApplication. type "1"
 * or "2" picks one of two service trees, and any other value, null included, picks the extra tree.
 * The level-one array maps each job id to its children, and each child id maps to its
 * grandchildren. The search walks all three levels and returns {i, j, k} for the first grandchild
 * whose id matches.
 */
package com.gardarex.employer.content.utils;

import android.text.TextUtils;

import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Job;

import java.util.HashMap;
import java.util.Map;

public class JobPositionFinder {
    public static int[] findJobPosition(CacheApplication cacheApplication, String type, String jobId) {
        // The default {0,0,0} is returned for an empty tree, an empty id or no match, the same
        // value as a match at the very first grandchild.
        int[] result = new int[]{0, 0, 0};

        Job[] jobArray;
        // These empty maps are replaced in every branch below.
        Map<String, Job[]> mapA = new HashMap<>();
        Map<String, Job[]> mapB = new HashMap<>();

        if ("1".equals(type)) {
            jobArray = cacheApplication.serviceOneJobArray;
            mapA = cacheApplication.serviceOneChildren;
            mapB = cacheApplication.serviceOneGrandchildren;
        } else if ("2".equals(type)) {
            jobArray = cacheApplication.serviceTwoJobArray;
            mapA = cacheApplication.serviceTwoChildren;
            mapB = cacheApplication.serviceTwoGrandchildren;
        } else {
            jobArray = cacheApplication.extraJobArray;
            mapA = cacheApplication.extraJobMapA;
            mapB = cacheApplication.extraJobMapB;
        }

        if (jobArray == null || jobArray.length == 0) {
            return result;
        }
        if (TextUtils.isEmpty(jobId)) {
            return result;
        }
        for (int i = 0; i < jobArray.length; i++) {
            // Each level-one id, and likewise each child id below, needs an entry in its map; a
            // missing entry yields null, and reading its length throws.
            Job[] tempA = mapA.get(jobArray[i].id);
            for (int j = 0; j < tempA.length; j++) {
                Job[] tempB = mapB.get(tempA[j].id);
                for (int k = 0; k < tempB.length; k++) {
                    // Example: a match in the grandchildren of the second child of the first
                    // top-level job, at index 3, returns {0,1,3}.
                    if (jobId.equals(tempB[k].id)) {
                        result[2] = k;
                        result[1] = j;
                        result[0] = i;
                        return result;
                    }
                }
            }
        }
        return result;
    }
}
