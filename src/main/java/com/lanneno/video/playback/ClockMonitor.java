/*
 * Prints a greeting, runs clock-direction checks on repeated currentTimeMillis reads, returns
 * fresh Date objects, wraps a checked exception, and spins short empty loops. There are no fields,
 * and no method calls another, so each call stands alone.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class ClockMonitor {
    /**
     * Static; args is ignored and "Hello" goes to standard output.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The baseline is read once, but each comparison reads the clock again. The equality test
     * therefore sees a later value than the less-than test, and the last branch prints whenever
     * the clock ticks between reads.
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
     * Returns a new Date for the current time; getDateAlt does the same.
     */
    Date getDateValue() {
        return new Date();
    }

    Date getDateAlt() {
        return new Date();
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

    /**
     * Always throws: the local checked Exception becomes the cause of the RuntimeException that
     * leaves the method.
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Condition checks idleTicks values 0 to 10 before incrementing; the body runs ten times, then
     * the loop ends with idleTicks at 11. The other spin methods repeat this exactly.
     */
    void spinCounter() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }

    void spinTicks() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }

    void spinRounds() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }

    void spinExtra() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }

    void spinCycles() {
        int idleTicks = 0;
        while (idleTicks++ < 10) {
        }
    }
}
