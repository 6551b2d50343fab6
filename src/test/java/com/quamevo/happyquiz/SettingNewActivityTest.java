/*
 * Tests SettingNewActivity by clicking its rows and toggles, then checking what QuizPrefs stored,
 * which drawable paints each toggle, and which activity or intent was started. on() compares a
 * background's resource id with toggle_on. confirm() presses the positive button of the newest
 * AlertDialog. Push levels are stored as a single integer that each level button changes. The
 * logout and withdrawal tests check that the stored account is cleared, and the screen finishes,
 * only when the step succeeds.
 */
package com.quamevo.happyquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.byappsoft.sap.utils.Sap_Func;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.ThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.ToIntFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingNewActivityTest extends AppTestBase {
    private SettingNewActivity screen;

    @Before
    public void openSettings() throws Exception {
        screen = open(SettingNewActivity.class);
    }

    private void tap(int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppStart.settle();
    }

    /**
     * A toggle counts as on only when its background was created from toggle_on.
     */
    private boolean on(int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.toggle_on;
    }

    private void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
    }

    @Test
    public void togglesAreSavedAndRepainted() throws Exception {
        // ids and saved are parallel arrays: each toggle's preference getter sits at the same
        // index. So showTimer is checked through getQuizCheckSelect and hint through
        // getSoundCheck.
        int[] ids = {R.id.soundToggleButton, R.id.lockToggleButton, R.id.pushToggleButton, R.id.autoPlayToggleButton,
                R.id.showTimerToggleButton, R.id.rankToggleButton, R.id.vibrationToggleButton, R.id.hintToggleButton};
        List<ToIntFunction<Context>> saved = Arrays.asList(QuizPrefs::getSoundOption, QuizPrefs::getLockScreen, QuizPrefs::getNotiEnable,
                QuizPrefs::getAutoPlay, QuizPrefs::getQuizCheckSelect, QuizPrefs::getRankOption, QuizPrefs::getVibration, QuizPrefs::getSoundCheck);
        for (int i = 0; i < ids.length; i++) {
            int before = saved.get(i).applyAsInt(app);
            tap(ids[i]);
            // Each toggle flips a 0/1 value, so the new value is 1 - before. The toggle is painted
            // on exactly when the old value was 0.
            assertEquals(1 - before, saved.get(i).applyAsInt(app));
            assertEquals(before == 0, on(ids[i]));
            // The push toggle also switches the notification bar state kept by Sap_Func.
            if (ids[i] == R.id.pushToggleButton) assertEquals(before == 0, Sap_Func.isNotiBarState(app));
        }

        // Night mode recreates the open screens; that is left queued, as the screens of earlier tests can't be recreated here.
        screen.findViewById(R.id.darkModeLayout).performClick();
        assertEquals("dark", ThemeHelper.getTheme(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(on(R.id.darkModeButton));
        // Clicking the button itself, rather than its row, switches the theme back to light.
        screen.findViewById(R.id.darkModeButton).performClick();
        assertEquals("light", ThemeHelper.getTheme(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(on(R.id.darkModeButton));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // rows and screens are parallel arrays. Each row must start exactly the activity at the
        // same index.
        int[] rows = {R.id.attendanceLayout, R.id.eventLayout, R.id.pushListLayout, R.id.noticeLayout, R.id.helpLayout,
                R.id.todayPromiseLayout, R.id.privacyLayout, R.id.linkClickLayout};
        Class<?>[] screens = {AttendMyActivity.class, EveryEventActivity.class, QuizPushListActivity.class, NoticeActivity.class,
                HelpActivity.class, TodayPromiseActivity.class, PrivacyActivity.class, LinkClickActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        tap(R.id.emailLayout);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(R.id.qaLayout);
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("happyquiz_qa"));

        // This row shows an in-app message dialog. Its confirm button opens the store link and
        // closes the dialog.
        tap(R.id.happyTimeLayout);
        assertEquals("행시해피퀴즈", screen.messageText.getText().toString());
        screen.messageConfirmButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quamevo.happytime",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.messageDialog.isShowing());

        tap(R.id.exitLayout);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushLevelValues() throws Exception {
        // Starting from 0, level 1 alone gives 140000. Adding levels 5, 10 and 13 gives 142071,
        // and level 0 shows as on with them. Tapping level 1 again takes away 40000, leaving
        // 102071.
        tap(R.id.level1Button);
        assertEquals(140000, QuizPrefs.getPushEnable(app));
        tap(R.id.level5Button);
        tap(R.id.level10Button);
        tap(R.id.level13Button);
        assertEquals(142071, QuizPrefs.getPushEnable(app));
        assertTrue(on(R.id.level0Button) && on(R.id.level1Button) && on(R.id.level5Button) && on(R.id.level10Button) && on(R.id.level13Button));
        assertFalse(on(R.id.level2Button) || on(R.id.level4Button) || on(R.id.level12Button));
        tap(R.id.level1Button);
        assertEquals(102071, QuizPrefs.getPushEnable(app));
        assertFalse(on(R.id.level1Button));

        // The level 0 row clears everything to 0. The level 0 button then turns every level on,
        // giving 177777.
        tap(R.id.level0Layout);
        assertEquals(0, QuizPrefs.getPushEnable(app));
        assertFalse(on(R.id.level0Button) || on(R.id.level5Button));
        tap(R.id.level0Button);
        assertEquals(177777, QuizPrefs.getPushEnable(app));
        assertTrue(on(R.id.level9Button) && on(R.id.level12Button));

        // the five-digit form is widened first: 14003 -> 140037, then level 4 flips the second group
        QuizPrefs.setPushEnable(app, 14003);
        tap(R.id.level4Button);
        assertEquals(144037, QuizPrefs.getPushEnable(app));

        // SettingActivity's codes: 1 all, 2 toss only, 3 etc only
        for (int code = 1; code <= 3; code++) {
            // Each of the three older codes, when followed by a tap on level 2, ends at 177777.
            QuizPrefs.setPushEnable(app, code);
            tap(R.id.level2Button);
            assertEquals(177777, QuizPrefs.getPushEnable(app));
        }

        // a stored level is painted when the screen opens
        QuizPrefs.setPushEnable(app, 140000);
        // Reopening the screen paints toggles from the stored level alone.
        screen = open(SettingNewActivity.class);
        assertTrue(on(R.id.level0Button) && on(R.id.level1Button));
    }

    @Test
    public void logoutClearsTheAccount() throws Exception {
        // Confirming logout blanks the email, resets the check flag and finishes the screen.
        tap(R.id.logoutLayout);
        confirm();
        assertEquals("", QuizPrefs.getUserEmail(app));
        assertEquals(0, QuizPrefs.getUserEmailCheck(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withdrawalClearsTheAccountThenChecksTheVersion() throws Exception {
        tap(R.id.level3Button); // banner_push_set_new registers this user with the server
        // The status must be 0 afterwards. It is read straight from the QuizPrefs file with a
        // default of -1, so a missing key would fail the test rather than pass.
        QuizPrefs.setInAppPayStatus(app, 1);
        tap(R.id.withdrawalButton);
        confirm();
        assertEquals("회원 탈퇴가 성공했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", QuizPrefs.getUserEmail(app));
        assertTrue(screen.isFinishing());
        assertEquals(0, app.getSharedPreferences("QuizPrefs", 0).getInt("InAppPayStatus", -1));
    }

    @Test
    public void failedWithdrawalKeepsTheAccount() throws Exception {
        // Without the level tap no registration exists, so the server refuses the withdrawal and
        // the account and screen stay.
        tap(R.id.withdrawalLayout);
        confirm();
        assertEquals("가입된 회원 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(EMAIL, QuizPrefs.getUserEmail(app));
        assertFalse(screen.isFinishing());
    }
}
