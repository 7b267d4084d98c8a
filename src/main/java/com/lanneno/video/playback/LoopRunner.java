/*
 * Prints greetings, throws a wrapped checked exception, classifies clock movement across repeated
 * reads, returns fresh Dates, and spins empty loops. Every method stands alone: there are no
 * fields or calls between methods.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class LoopRunner {
    /**
     * Static, ignores args, prints "Hello".
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingCopy(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Catches its own thrown Exception and rethrows it inside a RuntimeException. The outer
     * message becomes "java.lang.Exception: Failed", and the method never returns normally.
     */
    void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each test takes a new clock reading. For example, with signal 300, a first re-read of 300
     * and a second of 301 lead to "Ok, time still moving forward".
     */
    void checkClockDirection() {
        long signal = System.currentTimeMillis();
        if (System.currentTimeMillis() < signal) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == signal) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockStill() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * New Date objects carry the clock time of construction, so repeated calls can differ.
     */
    Date getTimestamp() {
        return new Date();
    }

    Date getCurrentDate() {
        return new Date();
    }

    void checkClockOrder() {
        long flag = System.currentTimeMillis();
        if (System.currentTimeMillis() < flag) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == flag) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getNowDate() {
        return new Date();
    }

    /**
     * Post-increment gives ten empty passes for place 0..9, leaving place at 11.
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

    void spinRounds() {
        int place = 0;
        while (place++ < 10) {
        }
    }
}
