/*
 * Tests six list screens against data served by the test server. Each test opens a screen, taps
 * row views, and checks the clipboard, the next started intent, and the marks saved in QuizPrefs
 * under each screen's own key. `row` finds a laid-out row by adapter position, `tap` clicks and
 * then waits with `AppStart.settle`, and `background` reads the drawable a view was built from to
 * show mark state. Tests empty the static AppState mark lists again before reopening a screen, so
 * the reopened screen shows what was saved. `day` writes the last-opened day relative to now to
 * test the daily resets.
 */
package com.quamevo.happyquiz;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link-click, event, every-day event, app-tech, discount and attendance lists. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends AppTestBase {

    @Before
    public void clearMarks() {
        // These lists are static, so they are emptied before each test to keep one test's marks
        // out of the next.
        AppState.attendCheckList = new ArrayList();
        AppState.attendMyCheckList = new ArrayList();
        AppState.linkClickCheckList = new ArrayList();
        AppState.everyEventCheckList = new ArrayList();
    }

    private static View row(Activity screen, int list, int position) {
        // `findViewByPosition` returns null for a row that is not laid out, so only rows on screen
        // can be reached.
        return ((RecyclerView) screen.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view in a row, or in the open dialog when row is null. */
    private static void tap(View row, int id) throws InterruptedException {
        (row != null ? row : ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(id).performClick();
        // Waits for any background work the click started before the caller checks the result.
        AppStart.settle();
    }

    private static int background(View view) {
        // `getCreatedFromResId` gives the drawable resource the background came from, which tests
        // compare with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String clip() {
        // Fails with a NullPointerException when nothing has been copied, because there is then no
        // primary clip.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent started(Activity screen) {
        // Each call consumes one started intent and returns null when none is left, so every check
        // sees only what the latest tap started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String day(int offset) {
        // The offset is in days, with 86,400,000 ms per day computed as a long. For example,
        // day(-1) is yesterday in the default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    private static ArrayList<String> ids(String prefix, int count) {
        ArrayList<String> list = new ArrayList<>();
        // For example, ids("x", 3) gives x0, x1, x2.
        for (int i = 0; i < count; i++) list.add(prefix + i);
        return list;
    }

    @Test
    public void linkClickAsksOpensCopiesReferralAndKeepsMarks() throws Exception {
        // 1001 marks is more than the 1000 the screen keeps.
        QuizPrefs.setStringList(app, "LinkClickCheckKey", ids("x", 1001));
        QuizPrefs.setStringList(app, "LinkCheckKey", ids("box", 3));
        LinkClickActivity screen = open(LinkClickActivity.class);
        assertEquals("오늘의 링크 클릭 적립", text(row(screen, R.id.recyclerView, 0), R.id.tv_title));
        // Past 1000 marks the 100 oldest go; the link box's marks stay as they were.
        ArrayList<String> kept = QuizPrefs.getStringList(app, "LinkClickCheckKey");
        // 1001 minus the 100 oldest (x0 to x99) leaves 901, headed by x100.
        assertEquals(901, kept.size());
        assertEquals("x100", kept.get(0));
        assertEquals(ids("box", 3), QuizPrefs.getStringList(app, "LinkCheckKey"));
        // With the in-memory list emptied, the marks saved by the taps below start from nothing,
        // which gives exactly [2, 1].
        AppState.linkClickCheckList = new ArrayList();

        // Row 1's title copies its referral code and opens a dialog; nothing starts until the
        // dialog is confirmed.
        tap(row(screen, R.id.recyclerView, 1), R.id.tv_title);
        assertEquals("CLICK55", clip());
        assertNull(started(screen));
        // After the toggle and confirm, the popup setting reads 0, so the next title tap opens its
        // link with no dialog.
        tap(null, R.id.dialogToggle);
        tap(null, R.id.dialogConfirm);
        assertEquals("https://link.example/ad", started(screen).getDataString());
        assertEquals(0, QuizPrefs.getLinkPopupCheck(app));
        tap(row(screen, R.id.recyclerView, 0), R.id.tv_title);
        assertEquals("https://link.example/daily", started(screen).getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Opened links are marked under the list's own key; the link box's marks stay.
        assertEquals(Arrays.asList("2", "1"), QuizPrefs.getStringList(app, "LinkClickCheckKey"));
        assertEquals(ids("box", 3), QuizPrefs.getStringList(app, "LinkCheckKey"));

        tap(row(screen, R.id.recyclerView, 0), R.id.btn_detail);
        // The share goes out as a chooser whose EXTRA_INTENT text begins with the row title.
        assertTrue(started(screen).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).startsWith("오늘의 링크 클릭 적립 \n내용 :링크를"));
        // Item numbers are position plus one, so unmarking row 0 removes "1" and leaves "2".
        tap(row(screen, R.id.recyclerView, 0), R.id.btn_favorite);
        assertEquals(Arrays.asList("2"), QuizPrefs.getStringList(app, "LinkClickCheckKey"));
        AppState.linkClickCheckList = new ArrayList();
        LinkClickActivity again = open(LinkClickActivity.class);
        assertEquals(R.drawable.ic_favorite, background(row(again, R.id.recyclerView, 1).findViewById(R.id.btn_favorite)));
        assertEquals(R.drawable.ic_favorite_empty, background(row(again, R.id.recyclerView, 0).findViewById(R.id.btn_favorite)));
        // `findViewById` on the button with its own id returns the button itself, so `tap` can
        // click it.
        tap(again.findViewById(R.id.close_btn), R.id.close_btn);
        assertTrue(again.isFinishing());
    }

    @Test
    public void eventCopiesAnswerMarksAndOpensEveryEvent() throws Exception {
        // The last every-event day is set to yesterday, so today's every-event screen has not been
        // opened yet.
        QuizPrefs.setMyEveryEventToday(app, day(-1));
        EventActivity screen = open(EventActivity.class);
        View first = row(screen, R.id.recyclerView, 0);
        assertEquals("2025-06-01 00:00 ~ 2025-06-30 23:59", text(first, R.id.tv_date));
        // The share button copies the answer and shows it in a toast.
        tap(first, R.id.btn_share);
        assertEquals("여름바다", clip());
        assertEquals("여름바다 가 복사되었습니다.", ShadowToast.getTextOfLatestToast());
        tap(first, R.id.btn_favorite);
        assertEquals(Arrays.asList("1"), QuizPrefs.getStringList(app, "EventCheckKey"));
        assertEquals(R.drawable.favor_on, background(row(screen, R.id.recyclerView, 0).findViewById(R.id.btn_favorite)));

        // The arrow shows while today's every-event screen is still unopened. Opening
        // EveryEventActivity records today, and the reopened screen then shows the filled check.
        Button every = screen.findViewById(R.id.event_every_command_button);
        assertEquals(R.drawable.right_arrow, background(every));
        tap(every, R.id.event_every_command_button);
        assertEquals(EveryEventActivity.class.getName(), started(screen).getComponent().getClassName());
        open(EveryEventActivity.class);
        EventActivity back = open(EventActivity.class);
        assertEquals(R.drawable.check_circle_filled, background(back.findViewById(R.id.event_every_command_button)));
    }

    @Test
    public void everyEventClearsMarksOnNewDayOnly() throws Exception {
        // A saved day of yesterday makes opening the screen a new day: the day becomes today and
        // the saved marks are cleared.
        QuizPrefs.setMyEveryEventToday(app, day(-1));
        QuizPrefs.setStringList(app, "EveryEventCheckKey", new ArrayList<>(Arrays.asList("1", "2")));
        EveryEventActivity screen = open(EveryEventActivity.class);
        assertEquals(day(0), QuizPrefs.getMyEveryEventToday(app));
        assertTrue(QuizPrefs.getStringList(app, "EveryEventCheckKey").isEmpty());
        View first = row(screen, R.id.recycler_view, 0);
        assertEquals("매일 룰렛 돌리기", text(first, R.id.tv_title));
        assertEquals(R.drawable.favor_off, background(first.findViewById(R.id.btn_favorite)));

        tap(first, R.id.btn_favorite);
        // Tapping this row's title starts nothing.
        tap(row(screen, R.id.recycler_view, 1), R.id.tv_title);
        assertNull(started(screen));
        // The reopen is on the same day, so the mark saved above must survive instead of being
        // cleared.
        AppState.everyEventCheckList = new ArrayList();
        EveryEventActivity again = open(EveryEventActivity.class);
        assertEquals(Arrays.asList("1"), QuizPrefs.getStringList(app, "EveryEventCheckKey"));
        assertEquals(R.drawable.favor_on, background(row(again, R.id.recycler_view, 0).findViewById(R.id.btn_favorite)));
    }

    @Test
    public void financialCopiesReferralOpensLinkAndAttendance() throws Exception {
        // With the popup setting at 0, the title tap below opens its link directly.
        QuizPrefs.setLinkPopupCheck(app, 0);
        FinancialActivity screen = open(FinancialActivity.class);
        View second = row(screen, R.id.recycler_view, 1);
        assertEquals("HAPPY123", text(second, R.id.tv_reco_user));
        assertEquals(View.GONE, row(screen, R.id.recycler_view, 0).findViewById(R.id.btn_review).getVisibility());
        // The review button only copies the referral code and starts nothing.
        tap(second, R.id.btn_review);
        assertEquals("HAPPY123", clip());
        assertNull(started(screen));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        tap(second, R.id.tv_title);
        assertEquals("HAPPY123", clip());
        assertEquals("https://apptech.example/join", started(screen).getDataString());
        // Opening row 1 marks item "2".
        assertEquals(Arrays.asList("2"), QuizPrefs.getStringList(app, "FinancialCheckKey"));

        tap(screen.findViewById(R.id.checkButton), R.id.checkButton);
        assertEquals(AttendMyActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void discountOpensSharesRefreshesAndShowsFailure() throws Exception {
        DiscountActivity screen = open(DiscountActivity.class);
        View first = row(screen, R.id.recyclerView, 0);
        assertEquals("2025-06-09 00:00 ~ 2025-06-15 23:59", text(first, R.id.tv_date));
        // The first title tap shows a dialog. Cancelling starts nothing and leaves the popup
        // setting at 1.
        tap(first, R.id.tv_title);
        tap(null, R.id.dialog_cancel_button);
        assertNull(started(screen));
        assertEquals(1, QuizPrefs.getLinkPopupCheck(app));
        tap(first, R.id.tv_title);
        tap(null, R.id.dialog_confirm_button);
        assertEquals("https://shop.example/icecream", started(screen).getDataString());
        assertEquals(Arrays.asList("1"), QuizPrefs.getStringList(app, "DiscountCheckKey"));
        tap(first, R.id.btn_reject);
        assertEquals("할인 정보 공유", started(screen).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_SUBJECT));

        // A refresh reloads the list from the server, which returns two items.
        tap(screen.findViewById(R.id.refreshButton), R.id.refreshButton);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // With the server stopped, a refresh shows the connection error in a toast and hides the
        // progress bar again.
        server.stop();
        tap(screen.findViewById(R.id.refreshButton), R.id.refreshButton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void attendMyShowsChosenEntriesCopiesReferralAndResetsDaily() throws Exception {
        // Yesterday's day plus a saved mark checks the daily reset. With nothing chosen under
        // AttendCheckKey, both entries are shown.
        QuizPrefs.setMyAttendToday(app, day(-1));
        QuizPrefs.setStringList(app, "AttendMyCheckKey", new ArrayList<>(Arrays.asList("1")));
        AttendMyActivity screen = open(AttendMyActivity.class);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.attendListView)).getAdapter().getItemCount());
        assertTrue(QuizPrefs.getStringList(app, "AttendMyCheckKey").isEmpty());
        tap(screen.findViewById(R.id.btn_second), R.id.btn_second);
        assertEquals(AttendMngActivity.class.getName(), started(screen).getComponent().getClassName());

        // Only item "2" is chosen, so the screen shows that one entry.
        QuizPrefs.setStringList(app, "AttendCheckKey", new ArrayList<>(Arrays.asList("2")));
        // 1001 filler marks plus "2" make 1002. Trimming the 100 oldest leaves 902, starting at
        // x100. It is the same day now, so nothing is cleared and "2" stays marked.
        ArrayList<String> marks = ids("x", 1001);
        marks.add("2");
        QuizPrefs.setStringList(app, "AttendMyCheckKey", marks);
        AttendMyActivity chosen = open(AttendMyActivity.class);
        assertEquals(1, ((RecyclerView) chosen.findViewById(R.id.attendListView)).getAdapter().getItemCount());
        View only = row(chosen, R.id.attendListView, 0);
        assertEquals("OK캐쉬백 출석", text(only, R.id.tv_title));
        assertEquals(R.drawable.favor_on, background(only.findViewById(R.id.btn_favorite)));
        ArrayList<String> kept = QuizPrefs.getStringList(app, "AttendMyCheckKey");
        assertEquals(902, kept.size());
        assertEquals("x100", kept.get(0));

        // The title tap copies the referral code and opens a dialog, whose confirm starts the
        // link.
        tap(only, R.id.tv_title);
        assertEquals("QUIZ777", clip());
        tap(null, R.id.btn_confirm);
        assertEquals("https://attend.example/okcashbag", started(chosen).getDataString());
    }

    @Test
    public void attendMngChoosesWhatAttendMyShows() throws Exception {
        AttendMngActivity screen = open(AttendMngActivity.class);
        View second = row(screen, R.id.attendListView, 1);
        assertEquals("OK캐쉬백 출석", text(second, R.id.tv_title));
        // The status button adds item "2" to the choices shown on AttendMyActivity. Chosen rows
        // show btn_correct_a and the others btn_add_a.
        tap(second, R.id.btn_status);
        assertEquals(Arrays.asList("2"), QuizPrefs.getStringList(app, "AttendCheckKey"));
        assertEquals(R.drawable.btn_correct_a, background(row(screen, R.id.attendListView, 1).findViewById(R.id.btn_status)));
        assertEquals(R.drawable.btn_add_a, background(row(screen, R.id.attendListView, 0).findViewById(R.id.btn_status)));

        AttendMyActivity my = open(AttendMyActivity.class);
        assertEquals(1, ((RecyclerView) my.findViewById(R.id.attendListView)).getAdapter().getItemCount());
        assertEquals("OK캐쉬백 출석", text(row(my, R.id.attendListView, 0), R.id.tv_title));
    }
}
