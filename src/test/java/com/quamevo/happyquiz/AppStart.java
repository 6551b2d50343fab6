/*
 * Drives the app in one loop of at most 40 moves. Each move either acts on the intent the top
 * screen last started or, when none is pending, runs the next user step; it then lets time pass,
 * draws a frame, takes the top screen's next started intent and prints the screen. Two stacks move
 * together, screens holding the activities and controllers their Robolectric controllers, so the
 * top of each always belongs to the same screen, and finished screens are popped from both. The
 * backend address goes into the happyquiz.api property before the launcher screen is built.
 */
package com.quamevo.happyquiz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs the app the way Android starts it, inside Robolectric, against the
 * backend stand-in started on this machine. AppApplication first, then the launcher activity that
 * the manifest names, with the manifest's permissions granted as a user would; it follows the
 * activities each screen starts and prints each screen's class and its visible texts.
 * A user's input: -Dstart.email=ADDRESS picks the Google account at sign-in (none: cancelled), and
 * -Dstart.steps=a,b=text,... taps the views with those ids or types text into them, in order
 * ("back": the Back key, to the open dialog first; "open:Screen" starts a registered screen by intent,
 * as `am start` does). Only views that are shown take a tap, and only the open dialog's while one is open.
 * Not a test: surefire leaves it out unless it is named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, so the address is taken from the running
        // server.
        BackendServer server = BackendServer.start(0);
        System.setProperty("happyquiz.api", server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is the manifest's full list, so every permission the app asks
            // for reads as granted before any screen starts.
            shadowOf(app).grantPermissions(info.requestedPermissions);

            Deque<Activity> screens = new ArrayDeque<>();
            Deque<ActivityController<? extends Activity>> controllers = new ArrayDeque<>();
            // With start.steps unset, "".split(",") gives one empty string, which the next line
            // drops so that no step runs.
            Deque<String> steps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.steps", "").split(",")));
            steps.remove("");
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int moves = 0; moves < 40; moves++) {
                if (next != null && GoogleSignInClient.ACTION_SIGN_IN.equals(next.getAction())) {
                    // The Google account screen: answered with the account the user picks, if any.
                    String email = System.getProperty("start.email", "");
                    System.out.println("-> Google sign-in: " + (email.isEmpty() ? "cancelled" : email));
                    // The result goes to the top screen, the one that started the sign-in, and no
                    // sign-in activity is ever built.
                    shadowOf(screens.peek()).receiveResult(next, email.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                            new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL, email));
                } else if (next != null && next.getComponent() != null) {
                    Class<?> cls = Class.forName(next.getComponent().getClassName());
                    // As on a device, the screen below is paused and stopped while the new one covers it.
                    if (!screens.isEmpty() && screens.peek().isResumed()) controllers.peek().pause().stop();
                    // setup() takes the new screen through create, start and resume and makes it
                    // visible before it is pushed.
                    controllers.push(Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup());
                    screens.push(controllers.peek().get());
                } else if (next != null) {
                    System.out.println("-> opens " + next);
                } else if (!steps.isEmpty()) {
                    // Steps run only while no intent is waiting, so a step acts on the screen an
                    // earlier step opened, not on the one below it.
                    step(screens.peek(), steps.pop());
                } else {
                    break;
                }
                settle();
                drawFrame(screens.peek());
                // Each call takes one intent from the top screen's queue; null means the next move
                // runs a step or ends the loop.
                next = shadowOf(screens.peek()).getNextStartedActivity();
                print(screens.peek());
                // The bottom screen is never popped, so there is always a screen to read intents
                // from. Example: A starts B, then B finishes with nothing pending; B leaves both
                // stacks, and A is restarted and resumed.
                while (screens.size() > 1 && screens.peek().isFinishing()) {
                    screens.pop();
                    controllers.pop();
                    // A screen now on top that is also finishing is popped as well. When an intent
                    // is pending, the screen stays stopped, because the next move covers it.
                    if (screens.peek().isFinishing() || next != null) continue;
                    // Back on top (no new screen covers it): restarted (onRestart, onStart) and resumed, as on a device.
                    controllers.peek().restart().resume();
                    settle();
                    print(screens.peek());
                }
            }
        } finally {
            // Runs even when a step throws, so the port is always released.
            server.stop();
        }
    }

    /** A user's step: "name" taps the view with that id, "name=text" types into it; the open dialog first. */
    static void step(Activity activity, String step) {
        if (step.equals("back")) {
            Dialog open = ShadowDialog.getLatestDialog();
            System.out.println("-> back");
            if (open != null && open.isShowing()) open.onBackPressed();
            else activity.onBackPressed();
            return;
        }
        if (step.startsWith("open:")) {
            // Android starts any registered screen by intent, as `am start` does.
            System.out.println("-> " + step);
            // The name after open: is taken relative to the app package, so open:Foo starts the
            // class Foo in that package.
            activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + "." + step.substring(5)));
            return;
        }
        String[] parts = step.split("=", 2);
        String name = parts[0].startsWith("android:") ? parts[0].substring(8) : parts[0];
        // An android: prefix looks the id up among the platform's ids, so android:button1 finds
        // button1 there. getIdentifier gives 0 for an unknown name.
        int id = activity.getResources().getIdentifier(name, "id", parts[0].startsWith("android:") ? "android" : activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An open dialog takes the user's touches; the screen behind it gets none.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : activity.findViewById(id);
        System.out.println("-> " + (parts.length > 1 ? "type " + step : "tap " + step) + (view != null ? (view.isShown() ? "" : " (not shown)") : dialog != null && dialog.isShowing() ? " (not on the open dialog)" : " (no such view)"));
        if (view == null || !view.isShown()) return;
        // Typing needs the id to name a TextView such as an EditText; any other view type throws
        // ClassCastException here.
        if (parts.length > 1) ((TextView) view).setText(parts[1]);
        else view.performClick();
    }

    /** Lets the screen's timers and the backend's replies run, as time passes on a device. */
    static void settle() throws InterruptedException {
        // Each round moves the main looper on by 100 ms of virtual time and sleeps 20 ms of real
        // time. Thirty rounds give the screen 3 s and give the server's replies, which come on
        // other threads, about 0.6 s to arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Draws the screen as a device does on each frame: a drawer's slide moves on as frames are drawn. */
    static void drawFrame(Activity activity) {
        // A 1x1 bitmap is enough for the draw pass to run; idle() then runs what drawing posted to
        // the main looper.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "     ");
        }
    }

    static void printTexts(View view, String indent) {
        // isShown() is false when this view or any of its parents is not visible, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }
}
