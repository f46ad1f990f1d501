/*
 * Returns a uniform index in [0, size); size must be positive.
 */
package com.gardarex.employer.util;

import java.util.Random;

public class RandomUtil {
    public static int randomIndex (int size) {
        Random random = new Random();
        int i = random.nextInt(size);
        return i;
    }
}
