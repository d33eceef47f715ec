/*
 * Prints the screen as an indented outline. It first prints a header with the activity's class
 * name, then walks the content view depth-first, two spaces deeper per level. Sliders print as
 * "progress of max", switches as "label: on/off", text views as their text, and other views with a
 * plain colour background as an ARGB hex colour.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the README's start command: Robolectric starts the app as Android does,
 * through Sol_Application and the manifest's launcher activity, and this prints what the screen
 * shows. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class Sol_Start_Host {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the manifest's launcher entry, so the output follows
        // whatever the manifest declares.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + activity.getLocalClassName() + " ==");
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // CompoundButton is a TextView subclass, so it must be tested before the plain TextView
        // branch or switches would lose their on/off state.
        if (view instanceof SeekBar) {
            System.out.println(indent + "slider " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
        } else if (view instanceof CompoundButton) {
            System.out.println(indent + ((TextView) view).getText() + ": " + (((CompoundButton) view).isChecked() ? "on" : "off"));
        } else if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getBackground() instanceof ColorDrawable) {
            // %08X prints all four ARGB bytes: Color.GRAY prints as "colour #FF888888".
            System.out.printf("%scolour #%08X%n", indent, ((ColorDrawable) view.getBackground()).getColor());
        }
        // A group is printed before its children, and each child is indented two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
