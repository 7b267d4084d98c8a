/*
 * Defines an Android Activity whose only lifecycle work is to show a layout from an imported R
 * class when created. The remaining members are clock checks, date builders, a loop and greeting
 * printers; they share no fields and are not called from onCreate.
 */
package com.lanneno.video.filler;

import android.app.Activity;
import android.os.Bundle;

import com.brivalio.show.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {
    void compareClockA() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Each of the six date methods returns a new Date for the moment of the call.
     */
    Date currentDateA() {
        return new Date();
    }

    Date currentDateB() {
        return new Date();
    }

    Date currentDateC() {
        return new Date();
    }

    Date currentDateD() {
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

    Date currentDateE() {
        return new Date();
    }

    Date currentDateF() {
        return new Date();
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must happen, or Android throws when onCreate returns;
        // savedInstanceState is null on a first launch.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource and makes it the window content.
        setContentView(R.layout.ddxs_com_lanneno_video_rclugod92_activity_eddtuf5);
    }
}
