/*
 * Prints fixed greetings, checks whether repeated currentTimeMillis reads go back, stay equal or
 * advance, returns fresh Dates, and throws a wrapped exception. There are no fields, and none of
 * the methods calls another. The four clock checks are the same logic under different local names.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class HelloTimer {
    /**
     * Static; args is unused and "Hello" is printed.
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

    /**
     * A reading that goes back is possible because currentTimeMillis tracks the adjustable wall
     * clock. The equality test makes its own read, so a tick between the two tests sends control
     * to the last branch.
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
        long signal = System.currentTimeMillis();
        if (System.currentTimeMillis() < signal) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == signal) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call yields a distinct Date for the current moment.
     */
    Date getTimestamp() {
        return new Date();
    }

    Date getCurrentDate() {
        return new Date();
    }

    /**
     * Same as checkClockDirection with another local name.
     */
    void checkClockOrder() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseline) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockTick() {
        long imprint = System.currentTimeMillis();
        if (System.currentTimeMillis() < imprint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == imprint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Wraps the locally thrown Exception, so callers see only an unchecked RuntimeException with
     * getCause() returning it.
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loop body runs ten times for place 0 to 9; place is 11 afterwards.
     */
    void spinLoop() {
        int place = 0;
        while (place++ < 10) {
        }
    }

    void spinSteps() {
        int place = 0;
        while (place++ < 10) {
        }
    }
}
