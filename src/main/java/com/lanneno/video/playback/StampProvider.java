/*
 * Returns many new Date objects for the current time, prints a greeting, reports clock direction,
 * and wraps a checked exception. No method shares state with another or calls one.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class StampProvider {
    /**
     * Static; ignores args and prints "Hello".
     */
    public static void printGreetingAlt(String[] args) {
        System.out.println("Hello");
    }

    Date getTimestamp() {
        return new Date();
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
     * A Date holds epoch milliseconds with no time zone, so this gives the same kind of value as
     * the other getters.
     */
    Date getUtcDate() {
        return new Date();
    }

    /**
     * The baseline is read once, and each comparison reads the clock again, so the tests may see
     * different times.
     */
    void checkClockDirection() {
        long anchor = System.currentTimeMillis();
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getSnapshotDate() {
        return new Date();
    }

    /**
     * Never returns normally; the caught Exception is the RuntimeException's cause.
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty passes; idleTicks exits at 11.
     */
    void spinLoop() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }

    void spinTicks() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }

    void spinExtra() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }
}
