/*
 * Prints fixed greetings, classifies how the system millisecond clock moves between reads, returns
 * the current time as a Date, turns a checked exception into an unchecked one, and runs an empty
 * counted loop. The class has no fields, and none of its methods calls another, so they can be
 * called in any order with no shared state. The clock checks differ only in the name of their
 * local variable.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class ClockChecker {
    /**
     * Static and ignores args; prints "Hello" and a line separator to standard output.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same output as printGreeting; args is unused.
     */
    public static void printGreetingCopy(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingExtra(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Reads the clock once as the baseline, then each condition takes its own fresh reading, so up
     * to three reads happen. Only a reading below the baseline reaches the first branch, which can
     * happen because currentTimeMillis follows the wall clock and can be set back.
     */
    void checkClockDirection() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-read classification as checkClockDirection.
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
     * Throws a checked Exception and catches it locally, then rethrows it as the cause of a
     * RuntimeException whose message becomes "java.lang.Exception: Failed". The method never
     * returns normally, and callers need no throws clause.
     */
    void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockRepeat() {
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == mark) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockTick() {
        long seen = System.currentTimeMillis();
        if (System.currentTimeMillis() < seen) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == seen) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSpan() {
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
     * Each call makes a new Date holding the clock time at creation, to the millisecond.
     */
    Date getTimestamp() {
        return new Date();
    }

    /**
     * The post-increment compares the old value, so the test passes for 0 through 9 and the empty
     * body runs ten times. The test fails at 10, leaving place at 11, and nothing outside the
     * method changes.
     */
    void spinLoop() {
        int place = 0;
        while (place++ < 10) {
        }
    }
}
