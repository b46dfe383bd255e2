/*
 * Produces pseudo-random integers and avatar values from Math.random and java.util.Random.
 */
package com.telvenor.ylyh.base.util;

import java.util.Random;

public class RandomUtil {

    public static int getRandomBelow(int seed) {
        int base;
        if (seed > 0 && seed < 10) {
            base = 10;
            // The fraction is scaled to [0, base) and taken modulo seed: seed 7, draw 0.85 gives
            // 8.5 % 7 = 1.5, cast to 1.
            return (int) (Math.random() * base % seed);

        } else if (10 < seed && seed < 100) {
            base = 100;
            return (int) (Math.random() * base % seed);
        } else {
            base = 1000;
            return (int) (Math.random() * base % seed);
        }


    }

    public static int getRandomInRange(int max, int min) {
        if (min == 0) {
            max++;
        }
        // For max 80 and min 20, nextInt gives 0..79, modulo 61 gives 0..60, plus 20 gives 20..80.
        int value = new Random().nextInt(max) % (max - min + 1) + min;
        return value;
    }

    /**
     * 返回20到80之间的随机值，position不参与计算。
     *
     * @param position 头像部位
     * @return float 随机值
     */
    public static float getRandomAvatarValue(AvaterPicUtil.AVATERPOSITION position) {
        int max = 80;
        int min = 20;
        int value = getRandomInRange(max, min);

        return value;
    }


}
