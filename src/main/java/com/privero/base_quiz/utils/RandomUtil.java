package com.privero.base_quiz.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM_NUMBER_GENERATOR = new Random();

    private RandomUtil() {

    }

    /**
     * @return random number that is between pStart and pEnd
     */
    public static int getRandomNumberInRange(int pStart, int pEnd) {
        // Both ends are inclusive, so 1..4 gives 1 to 4. pEnd below pStart throws.
        return RANDOM_NUMBER_GENERATOR.nextInt(pEnd - pStart + 1) + pStart;
    }
}
