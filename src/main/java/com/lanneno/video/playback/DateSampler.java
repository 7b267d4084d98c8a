/*
 * Returns the current time as Date objects, prints how the system clock compares across successive
 * reads, and runs empty ten-pass loops. Every method is independent: there are no fields and no
 * calls between methods. The five clock checks differ only in the local variable name, and the
 * four Date getters and three spin loops are likewise identical.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class DateSampler {
    /**
     * new Date() captures the clock at construction, so two calls may differ by the time elapsed
     * between them.
     */
    Date getTimestamp() {
        return new Date();
    }

    /**
     * The first test compares a second read with the baseline; the else-if makes a third read.
     * With baseline 500, reads of 500 then 501 skip both tests and print the forward message. A
     * wall clock set back between reads prints the first message.
     */
    void checkClockSkew() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same logic as checkClockSkew; only the variable name differs.
     */
    void checkClockStill() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockOrder() {
        long imprint = System.currentTimeMillis();
        if (System.currentTimeMillis() < imprint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == imprint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockRepeat() {
        long checkpoint = System.currentTimeMillis();
        if (System.currentTimeMillis() < checkpoint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == checkpoint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockTick() {
        long anchor = System.currentTimeMillis();
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as getTimestamp; a fresh instance per call.
     */
    Date getCurrentDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    Date getStampedDate() {
        return new Date();
    }

    /**
     * With post-increment, mark is compared as 0..10; ten empty passes run and mark ends at 11.
     */
    void spinLoop() {
        int mark = 0;
        while (mark++ < 10) {
        }
    }

    void spinTicks() {
        int mark = 0;
        while (mark++ < 10) {
        }
    }

    void spinRounds() {
        int mark = 0;
        while (mark++ < 10) {
        }
    }
}
