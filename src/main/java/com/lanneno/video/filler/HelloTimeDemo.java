/*
 * Bundles clock, date, exception, loop and greeting methods; no fields tie them together, so any
 * may be called alone. Three date methods return fresh Date objects, two clock checks print a line
 * chosen from successive readings, and four static methods print "Hello".
 */
package com.lanneno.video.filler;

import java.util.Date;

public class HelloTimeDemo {
    void compareClockA() {
        long start = System.currentTimeMillis();
        // With start 7000 and later readings of 7002, neither of the first two tests holds and the
        // forward-moving line prints.
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    Date currentDateA() {
        return new Date();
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

    Date currentDateC() {
        return new Date();
    }

    void throwWrappedB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void spinLoop() {
        // Ten passes with an empty body; i stays local.
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    public static void sayHelloA(String[] args) {
        // The args array is never read, so any array or null works.
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloD(String[] args) {
        System.out.println("Hello");
    }
}
