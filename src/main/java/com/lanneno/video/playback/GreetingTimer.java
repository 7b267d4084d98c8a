/*
 * Prints greetings, classifies movement of the system clock between reads, returns new Date
 * values, and throws wrapped exceptions. The class is stateless, and its methods neither call one
 * another nor need a call order.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class GreetingTimer {
    /**
     * Static and ignores args; prints "Hello".
     */
    public static void printGreetingOther(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingCopy(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Three clock reads may occur: the baseline, one for the less-than test and one for the
     * equality test. The final message therefore prints if the clock moves before either re-read.
     */
    void checkClockDirection() {
        long seen = System.currentTimeMillis();
        if (System.currentTimeMillis() < seen) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == seen) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The getters here each return a separate new Date for the current instant.
     */
    Date getTimestamp() {
        return new Date();
    }

    Date getCurrentDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    Date getDateValue() {
        return new Date();
    }

    /**
     * Never completes normally; the local checked Exception becomes the cause of the thrown
     * RuntimeException.
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockStill() {
        long checkpoint = System.currentTimeMillis();
        if (System.currentTimeMillis() < checkpoint) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == checkpoint) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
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
     * Ten empty passes for tick values 0 to 9; tick ends at 11.
     */
    void spinLoop() {
        int tick = 0;
        while (tick++ < 10) {
        }
    }

    void spinTicks() {
        int tick = 0;
        while (tick++ < 10) {
        }
    }
}
