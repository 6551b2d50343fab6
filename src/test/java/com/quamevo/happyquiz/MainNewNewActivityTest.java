/*
 * Exercises MainNewNewActivity with Robolectric against the backend stub. It covers the start-up
 * chain that stores the notice, push token and push flag and may auto-start a quiz, the forced and
 * optional update dialogs, every tile and drawer entry, the link popup with its don't-ask-again
 * choice, the exit dialog and logout. tap clicks a view inside a custom dialog, while press clicks
 * an AlertDialog button and then runs the main looper. started reads the next launched intent as a
 * class name or a data URI. serveWith restarts the server from a text-edited copy of data.json, so
 * a single version field can be changed.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's start-up chain, its tiles, drawer and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainNewNewActivityTest extends AppTestBase {
    /**
     * Must equal the notice served by the stub exactly, since the start-up test compares both the
     * drawer text and the stored preference with it.
     */
    private static final String NOTICE = "해피퀴즈에 오신 것을 환영합니다! 매일 새로운 퀴즈 정답을 확인하세요.";

    /**
     * Explicit intents give their target class name and implicit ones (store or web links) give
     * their data string, so one assertEquals covers both. Calling this when nothing was started
     * throws NullPointerException, because getNextStartedActivity then returns null.
     */
    private static String started(MainNewNewActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Taps an alert's button; the alert hands the tap on through the main looper. */
    private static void press(Dialog alert, int which) {
        ((AlertDialog) alert).getButton(which).performClick();
        // idle() runs everything already queued on the main looper, so checks made after press see
        // the click's effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend again, seeded from data.json with one value changed. */
    private void serveWith(String from, String to) throws Exception {
        server.stop();
        Path data = Files.createTempFile("data", ".json");
        // The edited copy is removed when the JVM exits.
        data.toFile().deleteOnExit();
        // The edit is a plain text replace, so from must match data.json's exact spacing. For
        // example "\"minVersion\": \"1\"" needs one space after the colon. Every match is
        // replaced, and if nothing matches the copy is identical to data.json.
        Files.writeString(data, Files.readString(Path.of("stubs/backend/data.json")).replace(from, to));
        server = BackendServer.start(0, data.toString());
        System.setProperty("happyquiz.api", server.getBaseUrl());
        ApiClient.clear();
    }

    @Test
    public void startUpChainSavesSettingsShowsNoticeAndAutoStartsQuiz() throws Exception {
        // Auto-play on makes the chain launch QuizActivity after its calls succeed, which
        // started(main) confirms.
        QuizPrefs.setAutoPlay(app, 1);
        MainNewNewActivity main = open(MainNewNewActivity.class);
        assertEquals(NOTICE, ((TextView) main.findViewById(R.id.drawer_notice_text)).getText().toString());
        assertEquals(NOTICE, QuizPrefs.getNotice(app));
        assertFalse(QuizPrefs.getPushToken(app).isEmpty());
        // IsPush is read raw with -1 as the default, so 1 shows the chain wrote the value.
        assertEquals(1, app.getSharedPreferences("QuizPrefs", 0).getInt("IsPush", -1));
        assertEquals(QuizActivity.class.getName(), started(main));
        // The exact-alarm question (API 34+) waits over the screen; the user may decline it.
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        press(alarm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(alarm.isShowing());
    }

    @Test
    public void failedStartUpCallShowsItsMessage() throws Exception {
        // With the server stopped, the first start-up call fails and its message, which contains
        // the loopback address, is toasted. Nothing is stored, so the notice text stays empty and
        // IsPush stays absent (-1).
        server.stop();
        MainNewNewActivity main = open(MainNewNewActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals("", ((TextView) main.findViewById(R.id.drawer_notice_text)).getText().toString());
        assertEquals(-1, app.getSharedPreferences("QuizPrefs", 0).getInt("IsPush", -1));
    }

    @Test
    public void updateDialogs() throws Exception {
        // Raising minVersion from 1 to 2 gives the forced update. Auto-play is also on, so the
        // null next intent shows the quiz is held back while that dialog is up.
        serveWith("\"minVersion\": \"1\"", "\"minVersion\": \"2\"");
        QuizPrefs.setAutoPlay(app, 1);
        MainNewNewActivity main = open(MainNewNewActivity.class);
        assertEquals(null, shadowOf(main).getNextStartedActivity()); // no quiz over the forced update
        Dialog forced = ShadowDialog.getLatestDialog();
        // Back leaves the forced dialog showing; only its positive button moves on, to the store
        // page, and it finishes the screen.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        press(forced, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.quamevo.happyquiz", started(main));
        assertTrue(main.isFinishing());

        // serveWith stops the previous server itself, so this second case runs on a fresh stub
        // where only latestVersion is raised. Closing the optional dialog dismisses it and the
        // screen stays.
        serveWith("\"latestVersion\": \"1\"", "\"latestVersion\": \"2\"");
        main = open(MainNewNewActivity.class);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) optional.findViewById(R.id.popup_text)).getText().toString().startsWith("업데이트 가능한 최신 버전"));
        tap(optional, R.id.dialog_close_button);
        assertFalse(optional.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tilesAndDrawerOpenTheirScreens() throws Exception {
        MainNewNewActivity main = open(MainNewNewActivity.class);
        // Each row pairs a clickable view id with the activity it must start. The ids sit boxed in
        // an Object array, hence the casts in the loop, and the drawer buttons are clicked while
        // the drawer is closed.
        Object[][] targets = {
                {R.id.main_new_quiz_layout, QuizActivity.class}, {R.id.main_new_event_layout, EventActivity.class},
                {R.id.main_new_discount_layout, DiscountActivity.class}, {R.id.main_new_financial_layout, FinancialActivity.class},
                {R.id.main_new_attend_layout, AttendMyActivity.class}, {R.id.main_new_link_layout, LinkClickActivity.class},
                {R.id.main_new_every_event_layout, EveryEventActivity.class}, {R.id.main_new_settings_button, SettingNewActivity.class},
                {R.id.drawer_notice_button, NoticeActivity.class}, {R.id.drawer_attend_button, AttendMyActivity.class},
                {R.id.drawer_every_event_button, EveryEventActivity.class}, {R.id.drawer_schedul_button, TodayPromiseActivity.class},
                {R.id.drawer_linkclick_button, LinkClickActivity.class}, {R.id.drawer_removelist_button, QuizRemoveListActivity.class},
                {R.id.drawer_pushlist_button, QuizPushListActivity.class}};
        for (Object[] target : targets) {
            main.findViewById((Integer) target[0]).performClick();
            assertEquals(((Class<?>) target[1]).getName(), started(main));
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // AppStart.settle and drawFrame run between the toggle click and the checks on the drawer
        // and the notice text.
        main.findViewById(R.id.drawer_toggle_image).performClick();
        AppStart.settle();
        AppStart.drawFrame(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(main.findViewById(R.id.drawer_notice_text).isShown());
        // Back on an open drawer only closes it; the screen must not finish.
        main.onBackPressed();
        AppStart.settle();
        AppStart.drawFrame(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(main.isFinishing());
    }

    @Test
    public void linkPopupHonoursDontAskAgain() throws Exception {
        MainNewNewActivity main = open(MainNewNewActivity.class);
        // The first web link shows the popup. Its extra button is the don't-ask-again choice, so
        // after confirming the web page opens and 0 is stored as the link popup check.
        main.findViewById(R.id.drawer_web_button).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        tap(popup, R.id.dialog_extra_button);
        tap(popup, R.id.dialog_confirm_button);
        assertTrue(started(main).startsWith("http://www.tips.example/"));
        assertEquals(0, QuizPrefs.getLinkPopupCheck(app));

        // The next link shows no new dialog, because the latest dialog is still the old popup, and
        // it opens the store page at once.
        main.findViewById(R.id.drawer_play_button).performClick();
        assertSame(popup, ShadowDialog.getLatestDialog());
        assertEquals("https://play.google.com/store/apps/details?id=com.quamevo.happytime", started(main));
    }

    @Test
    public void backShowsExitDialogUntilRated() throws Exception {
        MainNewNewActivity main = open(MainNewNewActivity.class);
        // Without a stored rating, back shows the exit dialog, and closing it keeps the screen.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit, R.id.dialog_close_button);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // A second back builds a new dialog instance. Tapping its title opens the store page and
        // finishes the screen.
        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(exit, again);
        tap(again, R.id.dialog_title_text);
        assertEquals("market://details?id=com.quamevo.happyquiz", started(main));
        assertTrue(main.isFinishing());

        // The title tap is remembered: a newly opened screen finishes on back without showing any
        // new dialog.
        main = open(MainNewNewActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutShowsLoginOnNextLaunch() throws Exception {
        MainNewNewActivity main = open(MainNewNewActivity.class);
        main.findViewById(R.id.drawer_reset_button).performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals("", QuizPrefs.getUserEmail(app));

        // Every permission the manifest requests is granted before SplashActivity is built. The
        // main looper then runs one second of delayed work, and with the e-mail cleared the splash
        // must route to LoginActivity.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
