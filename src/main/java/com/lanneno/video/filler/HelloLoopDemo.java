/*
 * Contains independent helpers sharing no fields: three date methods that timestamp each call,
 * clock checks that print a message, empty ten-pass loops, exception wrappers that always throw,
 * and one static greeting. No method calls another, so order of use does not matter.
 */
package com.lanneno.video.filler;

import java.util.Date;

public class HelloLoopDemo {
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    Date currentDateA() {
        // Returns a new Date on every call, so a caller may change it without affecting later
        // calls.
        return new Date();
    }

    void compareClockA() {
        long start = System.currentTimeMillis();
        // Each comparison takes its own reading; start 2000 followed by a reading of 1999 would
        // print the time-travelling line, as after a clock adjustment.
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    Date currentDateB() {
        return new Date();
    }

    void compareClockB() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void spinLoopA() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    void spinLoopB() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    void compareClockC() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    Date currentDateC() {
        return new Date();
    }

    void throwWrappedB() {
        // The try block can only end by throwing, so the catch always runs.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void spinLoopC() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }
}
