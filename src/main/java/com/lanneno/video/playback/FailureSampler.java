/*
 * Throws RuntimeExceptions that wrap a locally thrown checked Exception, prints greetings, returns
 * the current Date, checks clock direction, and spins a short loop. Nothing is shared between
 * methods.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class FailureSampler {
    /**
     * Static; args unused; prints "Hello".
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingCopy(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The try exists only to create and catch a checked Exception, which is rethrown wrapped. The
     * wrapper's message is the cause's toString, "java.lang.Exception: Failed", and no path
     * returns normally.
     */
    void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDate() {
        return new Date();
    }

    /**
     * Identical to rethrowWrapped, as are the other failWith methods.
     */
    void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares two separate fresh reads with the baseline, one in each condition, so the outcome
     * depends on ticks between all three reads.
     */
    void checkClockDirection() {
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == mark) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * A new Date per call, holding milliseconds since the epoch at creation.
     */
    Date getTimestamp() {
        return new Date();
    }

    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty iterations; idleTicks is 11 when the loop exits.
     */
    void spinLoop() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }
}
