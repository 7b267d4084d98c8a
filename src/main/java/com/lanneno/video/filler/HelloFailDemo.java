/*
 * Holds greeting, date, clock, loop and exception methods with no fields, so each can be called
 * alone. The clock methods print which relation held between a start reading and later readings,
 * the exception methods always throw, and the greeting methods print a fixed word.
 */
package com.lanneno.video.filler;

import java.util.Date;

public class HelloFailDemo {
    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Any caller must expect this RuntimeException; catching it and calling getCause()
            // yields the original Exception.
            throw new RuntimeException(e);
        }

    }

    Date currentDateA() {
        return new Date();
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

    void spinLoopA() {
        // Exits after the tenth pass, when i reaches 10; nothing is computed.
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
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

    Date currentDateB() {
        return new Date();
    }

    void throwWrappedB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void spinLoopB() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    public static void sayHelloA(String[] args) {
        // Output goes to System.out and is not returned; args is unused.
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
