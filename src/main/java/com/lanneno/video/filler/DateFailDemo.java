/*
 * Mixes date and clock helpers with static greeting methods; with no fields, every method stands
 * alone. The date methods return new Date objects, the clock methods print one of three lines, and
 * the greeting methods print "Hello" and ignore their argument.
 */
package com.lanneno.video.filler;

import java.util.Date;

public class DateFailDemo {
    Date currentDateA() {
        // The Date is created at call time, so its value is the moment of the call.
        return new Date();
    }

    Date currentDateB() {
        return new Date();
    }

    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void spinLoopA() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    void compareClockA() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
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

    void spinLoopB() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    /**
     * Takes the same String[] parameter as a main method but, under another name, is not a launch
     * entry point; args is never read, so null is accepted.
     */
    public static void sayHelloA(String[] args) {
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

    public static void sayHelloE(String[] args) {
        System.out.println("Hello");
    }
}
