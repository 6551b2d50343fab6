/*
 * Drives MainNewActivity under Robolectric against the backend stub from AppTestBase. It checks
 * the start-up calls, the bottom tabs, the update and exit dialogs, every router button and
 * logout. Each test opens a fresh screen with open() and reads what it launched from the shadow's
 * next-started-activity queue, which returns intents in launch order, so each check must follow
 * the click it belongs to. serveWith replaces the shared server with one seeded from a changed
 * copy of data.json, and the new server stays in the inherited server field.
 */
package com.quamevo.happyquiz;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old main screen, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest extends AppTestBase {

    /**
     * Stops the current server first so its port is released, then starts a new one on a free port
     * (port 0). It sets the happyquiz.api system property to the new base URL and only then clears
     * ApiClient, so whatever ApiClient builds next sees the new URL.
     */
    private void serveWith(String key, String value) throws Exception {
        server.stop();
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        // addProperty replaces an existing key of the same name, so serveWith("latestVersion",
        // "99") serves 99 whatever data.json held for that key.
        data.addProperty(key, value);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        server = BackendServer.start(0, file.toString());
        System.setProperty("happyquiz.api", server.getBaseUrl());
        ApiClient.clear();
    }

    /**
     * Returns the drawable resource id the view's background was created from, so a tab icon's
     * selected and normal states are told apart by resource id rather than by pixels.
     */
    private int shown(int id, MainNewActivity screen) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startupChainAndTabsInStep() throws Exception {
        // Seeds InAppPayStatus with 1 so that reading 0 afterwards shows the start-up chain
        // overwrote it.
        QuizPrefs.setInAppPayStatus(app, 1);
        MainNewActivity screen = open(MainNewActivity.class);
        // The push token starts empty in a fresh test, so a non-empty value means start-up stored
        // one.
        assertFalse(QuizPrefs.getPushToken(app).isEmpty());
        // version_check_new_inapp comes only after banner_push_set_new succeeded
        assertEquals(0, app.getSharedPreferences("QuizPrefs", 0).getInt("InAppPayStatus", -1));
        // The newest dialog must be the alert with this exact title, read through the appcompat
        // alertTitle id.
        assertEquals("다른앱위에 그리기", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText());

        // Clicking the fourth tab box must move the pager to index 3, give that tab its selected
        // icon and put tab 0 back to its normal icon.
        screen.findViewById(R.id.box_tab_layout_3).performClick();
        assertEquals(3, screen.viewPager.getCurrentItem());
        assertEquals(R.drawable.btm_fade_sel_tab, shown(R.id.box_tab_icon_3, screen));
        assertEquals(R.drawable.btm_home_nor_tabnew, shown(R.id.box_tab_icon_0, screen));
        // Paging directly instead of clicking shows that a page change alone keeps the icons and
        // the tab label colour in step with the pager.
        screen.viewPager.setCurrentItem(1);
        assertEquals(R.drawable.btm_note_sel_tab, shown(R.id.box_tab_icon_1, screen));
        assertEquals(Color.parseColor("#EC2E7D"), screen.tabLabel1.getCurrentTextColor());
        assertEquals(R.drawable.btm_fade_nor_tabnew, shown(R.id.box_tab_icon_3, screen));
    }

    @Test
    public void updateDialogs() throws Exception {
        // The stub now reports 99 as the latest version, which opens the optional update dialog
        // whose message text is checked below.
        serveWith("latestVersion", "99");
        MainNewActivity screen = open(MainNewActivity.class);
        assertTrue(screen.updateDialog.isShowing());
        assertTrue(screen.updateMessage.getText().toString().startsWith("업데이트 가능한 최신 버전이 있습니다."));
        // OK must launch the store page for this package as a market: URI and finish the screen.
        screen.updateOkButton.performClick();
        assertEquals("market://details?id=com.quamevo.happyquiz", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        // A minimum version of 99 gives a forced update instead: the alert cannot be cancelled,
        // and its positive button leads to the same store intent and finishes the screen.
        serveWith("minVersion", "99");
        screen = open(MainNewActivity.class);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals("market://details?id=com.quamevo.happyquiz", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    /** An app with this activity, answering these intents (as startActivity asks: category default), is installed. */
    private void install(String activity, IntentFilter filter) {
        // unflattenFromString accepts the "package/.Class" form, where a leading dot makes the
        // class name relative to the package.
        ComponentName name = ComponentName.unflattenFromString(activity);
        // Implicit startActivity intents only match filters that carry CATEGORY_DEFAULT, so the
        // category is added to every filter passed in.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    @Test
    public void mailFallsBackToAnyMailApp() throws Exception {
        MainNewActivity screen = open(MainNewActivity.class);
        shadowOf(app).checkActivities(true); // as on a device, an app that isn't there can't be started
        // The fake mail app accepts only ACTION_SEND with text/html, so resolving to it shows
        // which type the screen's mail intent uses.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/html");
        install("com.example.mail/.Compose", send);
        install("android/com.android.internal.app.ChooserActivity", new IntentFilter(Intent.ACTION_CHOOSER));
        screen.findViewById(R.id.router_email_button).performClick();
        // The launched intent is a chooser that wraps the mail intent under EXTRA_INTENT.
        // Resolving that inner intent must land on the installed mail app.
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", app.getPackageManager().resolveActivity(email, 0).activityInfo.packageName);
    }

    @Test
    public void backLeavesOnceRated() throws Exception {
        // With the rating popup check set to 1, back finishes at once and no exit dialog is ever
        // built, so exitDialog stays null.
        QuizPrefs.setRecoPopupCheck(app, 1);
        MainNewActivity screen = open(MainNewActivity.class);
        screen.onBackPressed();
        assertEquals(null, screen.exitDialog);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void routerButtonsExitAndLogout() throws Exception {
        MainNewActivity screen = open(MainNewActivity.class);
        // The two arrays are parallel: button i must start screens[i]. The loop compares the class
        // name from each launched intent's component.
        int[] buttons = {R.id.router_attend_button, R.id.router_event_button, R.id.router_notice_button, R.id.router_today_promise_button,
                R.id.router_link_click_button, R.id.router_quiz_remove_button, R.id.router_quiz_push_button};
        Class<?>[] screens = {AttendMyActivity.class, EveryEventActivity.class, NoticeActivity.class, TodayPromiseActivity.class,
                LinkClickActivity.class, QuizRemoveListActivity.class, QuizPushListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        screen.findViewById(R.id.router_email_button).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(screen).getNextStartedActivity().getAction());
        // This link button first shows a popup. Ticking don't-show and confirming opens the store
        // page and stores 0 as the link popup check, so the next link button opens its page with
        // no popup.
        screen.findViewById(R.id.router_happy_time_app_button).performClick();
        assertEquals("행시해피퀴즈", screen.linkMessage.getText().toString());
        screen.dontShowButton.performClick();
        screen.linkOkButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quamevo.happytime", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(0, QuizPrefs.getLinkPopupCheck(app));
        screen.findViewById(R.id.router_tipistip_button).performClick(); // no popup any more: opens at once
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("board.example"));

        // The drawer is opened and closed without animation (false), so its state changes before
        // the following back press.
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        screen.onBackPressed(); // only closes the drawer
        assertEquals(null, screen.exitDialog);
        drawer.closeDrawer(Gravity.LEFT, false);
        // With the drawer shut, back shows the exit dialog. Cancel hides it, and a second back
        // followed by quit finishes the activity.
        screen.onBackPressed();
        screen.exitCancelButton.performClick();
        assertFalse(screen.exitDialog.isShowing());
        screen.onBackPressed();
        screen.exitQuitButton.performClick();
        assertTrue(screen.isFinishing());

        // Logout runs on a fresh screen because the previous one is finishing. Confirming must
        // leave the stored e-mail empty and finish the screen.
        screen = open(MainNewActivity.class);
        screen.findViewById(R.id.router_logout_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals("", QuizPrefs.getUserEmail(app));
        assertTrue(screen.isFinishing());
    }
}
