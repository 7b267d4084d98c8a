/*
 * Prints greetings, classifies clock movement across successive currentTimeMillis reads, returns
 * new Date objects, and throws a wrapped exception. The class holds no state, and each method runs
 * on its own without calling another.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class ErrorRaiser {
    /**
     * Static and ignores args; writes "Hello" plus a line separator.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingCopy(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The baseline is read first, and every branch test reads the clock again. So if the clock
     * advances between the two tests, "Time stood still!" is skipped even when the first re-read
     * matched.
     */
    void checkClockDirection() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockStill() {
        long point = System.currentTimeMillis();
        if (System.currentTimeMillis() < point) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == point) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The returned Date reflects the moment of this call; getCurrentDate, getNowDate and
     * getStampedDate behave identically.
     */
    Date getDateValue() {
        return new Date();
    }

    /**
     * The caught checked exception is kept as the cause, so its "Failed" message stays reachable
     * through getCause().
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockOrder() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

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
     * Post-increment lets the loop body run ten times, for values 0 through 9; place ends at 11.
     */
    void spinLoop() {
        int place = 0;
        while (place++ < 10) {
        }
    }

    void spinTicks() {
        int place = 0;
        while (place++ < 10) {
        }
    }
}
