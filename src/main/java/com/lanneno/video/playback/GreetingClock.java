/*
 * Prints greetings, returns current Dates, reports clock direction from repeated reads, wraps a
 * checked exception, and runs empty loops. No fields exist and no method depends on another being
 * called first.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class GreetingClock {
    /**
     * Static; prints "Hello" regardless of args.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingCopy(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingExtra(String[] args) {
        System.out.println("Hello");
    }

    Date getTimestamp() {
        return new Date();
    }

    /**
     * The baseline is read once, and each test re-reads the clock. With marker 2000, reads of 1999
     * print time travel, reads of 2000 then 2000 print stood still, and reads of 2000 then 2001
     * print moving forward.
     */
    void checkClockDirection() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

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
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Like getTimestamp, getCurrentDate and getNowDate build a new Date per call.
     */
    Date getCurrentDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    /**
     * Always ends by throwing a RuntimeException carrying the caught Exception as its cause.
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The test uses the value before increment, so the body runs for 0..9 and iter exits at 11.
     */
    void spinLoop() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }

    void spinTicks() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }
}
