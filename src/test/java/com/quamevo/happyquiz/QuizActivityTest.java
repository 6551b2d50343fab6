/*
 * Drives QuizActivity under Robolectric on a tall screen, so every fixture row is laid out at
 * once, and reads rows straight from the RecyclerView's children. The static helpers find a row by
 * its title text, tap a control inside it, and settle pending work after each tap;
 * QuizRemoveListActivityTest reuses titles. AppState keeps the check list, copy list and font size
 * in static fields that outlive an activity, so each test resets them first. Tests that imitate a
 * restart clear those lists by hand before opening a new screen, which forces the state to come
 * back from preferences.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quiz list and the quiz admin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class QuizActivityTest extends AppTestBase {
    /**
     * Title of the fixture row that most tests act on. It must equal the tv_title text exactly,
     * because row() looks rows up by equality through indexOf.
     */
    static final String CASHWALK = "[캐시워크] 오늘의 돈버는 퀴즈";

    /**
     * The static AppState lists live for the whole JVM, so without this reset the marks made in
     * one test would show in the next. Font size 13 is the baseline the other tests start from.
     */
    @Before
    public void resetLists() {
        AppState.quizCheckList = new ArrayList();
        AppState.quizCopyList = new ArrayList();
        AppState.fontSize = 13;
    }

    /**
     * Collects titles in child order, which matches display order only while every row is laid
     * out. The h1200dp qualifier keeps the short fixture list fully on screen; a row scrolled off
     * would simply be missing from the result.
     */
    static List<String> titles(QuizActivity quiz) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = quiz.quizRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    /**
     * Returns the child at the title's index. If the title is absent, indexOf gives -1 and
     * getChildAt returns null, so the caller's findViewById fails with NullPointerException rather
     * than a clear assertion.
     */
    static View row(QuizActivity quiz, String title) {
        return quiz.quizRecyclerView.getChildAt(titles(quiz).indexOf(title));
    }

    /**
     * Settling after the click lets posted UI work and backend callbacks finish before the caller
     * reads any views.
     */
    static void tap(View row, int id) throws InterruptedException {
        row.findViewById(id).performClick();
        AppStart.settle();
    }

    /**
     * Names the drawable resource a background was created from, so marks are compared by resource
     * id rather than by pixels.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Tapping the title copies the row's answer to the clipboard and shows a warning dialog. Only
     * the dialog's confirm button starts the ACTION_VIEW intent to the store link.
     */
    @Test
    public void listShowsQuizzesAndRowOpensLinkAfterAsking() throws Exception {
        QuizActivity quiz = open(QuizActivity.class);
        assertEquals(Arrays.asList("[안내] 퀴즈 정답은 매일 아침 업데이트됩니다", "[캐시닥] 용돈퀴즈", CASHWALK), titles(quiz));
        assertEquals("09:00", ((TextView) row(quiz, CASHWALK).findViewById(R.id.tv_date)).getText().toString());

        tap(row(quiz, CASHWALK), R.id.tv_title);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("건강걷기", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_adwarning), ((TextView) ask.findViewById(R.id.dlg_link_label)).getText().toString());
        ask.findViewById(R.id.dlg_quiz_edit_btnadd).performClick();
        Intent opened = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cashwalk.cashwalk", opened.getDataString());

        // The row tap set the favourite mark; with the answer mark both come back after a restart.
        tap(row(quiz, CASHWALK), R.id.btn_answer);
        // Emptying the in-memory lists imitates a fresh process, so any marks on the new screen
        // must have been read back from storage.
        AppState.quizCheckList = new ArrayList();
        AppState.quizCopyList = new ArrayList();
        QuizActivity again = open(QuizActivity.class);
        assertEquals(R.drawable.button_check_selected, background(row(again, CASHWALK).findViewById(R.id.btn_answer)));
        assertEquals(R.drawable.button_favorite_selected, background(row(again, CASHWALK).findViewById(R.id.btn_favorite)));
    }

    @Test
    public void textSizeCyclesAndShareSendsQuiz() throws Exception {
        // Starting from 17, the first press gives 13, so the size wraps from the top of its range
        // back to 13. The second press then steps it up to 14.
        AppState.fontSize = 17;
        QuizActivity quiz = open(QuizActivity.class);
        quiz.findViewById(R.id.quiz_btn_nextround).performClick();
        AppStart.settle();
        assertEquals(13, QuizPrefs.getFontSize(app));
        quiz.findViewById(R.id.quiz_btn_nextround).performClick();
        AppStart.settle();
        assertEquals(14, QuizPrefs.getFontSize(app));
        TextView title = row(quiz, CASHWALK).findViewById(R.id.tv_title);
        // getTextSize reports pixels, so the expected value is the stored size times the display
        // density. For example, 14 at density 2.0 is 28 px.
        assertEquals(14f * app.getResources().getDisplayMetrics().density, title.getTextSize(), 0.01);

        // The share button starts a chooser. The real send intent is nested in the chooser as
        // EXTRA_INTENT, and its text holds the title, the link and the answer line.
        tap(row(quiz, CASHWALK), R.id.btn_edit);
        Intent share = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(CASHWALK + " \nhttps://play.google.com/store/apps/details?id=com.cashwalk.cashwalk\n정답 : 건강걷기"));
    }

    @Test
    public void categoryPushAndHiddenListsFilterRows() throws Exception {
        // Category 2 leaves only the CASHWALK row and category 3 only the other quiz. The spinner
        // also writes its new choice back to preferences.
        QuizPrefs.setQuizTypeSelect(app, 2);
        QuizActivity quiz = open(QuizActivity.class);
        assertEquals(Arrays.asList(CASHWALK), titles(quiz));

        ((Spinner) quiz.findViewById(R.id.quiz_cat_spinner)).setSelection(3);
        AppStart.settle();
        assertEquals(Arrays.asList("[캐시닥] 용돈퀴즈"), titles(quiz));
        assertEquals(3, QuizPrefs.getQuizTypeSelect(app));

        // "전체 보기(my)": notices always, then the push list if any, else all but the hidden parts.
        QuizPrefs.setQuizTypeSelect(app, 0);
        // The keys are written straight into preferences. A part in the hidden list drops its
        // rows. A non-empty push list takes precedence and shows only its own parts. The notice
        // row stays in both cases.
        QuizPrefs.setStringList(app, "QuizViewRemoveCheckKey", new ArrayList<>(Arrays.asList("캐시닥")));
        assertEquals(Arrays.asList("[안내] 퀴즈 정답은 매일 아침 업데이트됩니다", CASHWALK), titles(open(QuizActivity.class)));
        QuizPrefs.setStringList(app, "strPushListCheckKey", new ArrayList<>(Arrays.asList("캐시닥")));
        assertEquals(Arrays.asList("[안내] 퀴즈 정답은 매일 아침 업데이트됩니다", "[캐시닥] 용돈퀴즈"), titles(open(QuizActivity.class)));
    }

    @Test
    public void settingsToggleLeavesCheckedQuizzesOut() throws Exception {
        tap(row(open(QuizActivity.class), CASHWALK), R.id.btn_answer);
        SettingNewActivity settings = open(SettingNewActivity.class);
        settings.findViewById(R.id.showTimerToggleButton).performClick();
        assertFalse(titles(open(QuizActivity.class)).contains(CASHWALK));
        settings.findViewById(R.id.showTimerToggleButton).performClick();
        assertTrue(titles(open(QuizActivity.class)).contains(CASHWALK));
    }

    /**
     * Opens the create dialog, fills its three fields and presses add. It returns the dialog even
     * when validation refuses the input, so callers check the toast instead.
     */
    static Dialog createDialog(QuizActivity quiz, String title, String link, String ans) throws InterruptedException {
        quiz.findViewById(R.id.quiz_list_btncreate).performClick();
        AppStart.settle();
        Dialog dialog = quiz.quizEditDialog;
        ((TextView) dialog.findViewById(R.id.dlg_quiz_edit_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dlg_quiz_edit_linkaddr)).setText(link);
        ((TextView) dialog.findViewById(R.id.dlg_quiz_edit_ans)).setText(ans);
        dialog.findViewById(R.id.dlg_quiz_edit_btnadd).performClick();
        AppStart.settle();
        return dialog;
    }

    @Test
    public void createRefusesEmptyFieldsAndSendsNothing() throws Exception {
        QuizPrefs.setUserEmail(app, "admin1@mail.example");
        QuizActivity quiz = open(QuizActivity.class);
        createDialog(quiz, "", "https://example.com", "답");
        assertEquals("제목을 입력해주세요", ShadowToast.getTextOfLatestToast());
        createDialog(quiz, "새 퀴즈", "", "답");
        assertEquals("링크 주소를 입력해주세요", ShadowToast.getTextOfLatestToast());
        createDialog(quiz, "새 퀴즈", "https://example.com", "");
        assertEquals("정답을 입력해주세요", ShadowToast.getTextOfLatestToast());
        quiz.findViewById(R.id.quiz_list_btnrefresh).performClick();
        AppStart.settle();
        assertEquals(3, quiz.quizRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void editDialogOpensAgainAfterBack() throws Exception {
        QuizPrefs.setUserEmail(app, "admin1@mail.example");
        QuizActivity quiz = open(QuizActivity.class);
        quiz.findViewById(R.id.quiz_list_btncreate).performClick();
        quiz.quizEditDialog.onBackPressed();
        quiz.findViewById(R.id.quiz_list_btncreate).performClick();
        assertTrue(quiz.quizEditDialog.isShowing());
    }

    @Test
    public void copyTakesTheRowsOwnAnswer() throws Exception {
        QuizPrefs.setUserEmail(app, "admin1@mail.example");
        QuizActivity quiz = open(QuizActivity.class);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        createDialog(quiz, "[토스] 토스 행운퀴즈 1회", "https://example.com/1", "사과 배");
        // The answer has two words, but the copy button puts only its first word on the clipboard.
        tap(row(quiz, "[토스] 토스 행운퀴즈 1회"), R.id.btn_copy);
        assertEquals("사과", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A quiz whose answer is not out yet (" ") copies that, not the word another row showed.
        createDialog(quiz, "[토스] 토스 행운퀴즈 2회", "https://example.com/2", " ");
        // The copy must come from this row's own answer, even though the previous tap left another
        // word on the clipboard.
        tap(row(quiz, "[토스] 토스 행운퀴즈 2회"), R.id.btn_copy);
        assertEquals(" ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void adminCreatesApprovesAndModifies() throws Exception {
        // This account sees the create button and can add quizzes. The approve and edit controls
        // on each row, however, depend on the account as well.
        QuizPrefs.setUserEmail(app, "admin1@mail.example");
        QuizActivity quiz = open(QuizActivity.class);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_list_btncreate).getVisibility());
        createDialog(quiz, "[기타] 새 퀴즈", "https://example.com/q", "사과");
        // A new quiz appears first in the list, ahead of the fixture rows.
        assertEquals("[기타] 새 퀴즈", titles(quiz).get(0));
        assertTrue(row(quiz, "[기타] 새 퀴즈").findViewById(R.id.btn_answer).isEnabled());
        // Its row took the notice row's place: the share button shows again.
        assertEquals(View.VISIBLE, row(quiz, "[기타] 새 퀴즈").findViewById(R.id.btn_edit).getVisibility());

        // The row controls (approve/hold, edit) belong to the adapter's accounts.
        QuizPrefs.setUserEmail(app, "admin@quiz.example");
        // After switching account the screen is opened again, so the create button's visibility is
        // worked out for the new user.
        quiz = open(QuizActivity.class);
        assertEquals(View.GONE, quiz.findViewById(R.id.quiz_list_btncreate).getVisibility());
        // Approve acts as a toggle. The first tap disables the answer button, and the second tap
        // enables it again.
        tap(row(quiz, "[기타] 새 퀴즈"), R.id.btn_approve);
        assertFalse(row(quiz, "[기타] 새 퀴즈").findViewById(R.id.btn_answer).isEnabled());
        tap(row(quiz, "[기타] 새 퀴즈"), R.id.btn_approve);
        assertTrue(row(quiz, "[기타] 새 퀴즈").findViewById(R.id.btn_answer).isEnabled());

        // btn_reject opens the edit dialog filled with the stored answer. Modify saves the changed
        // title in place rather than adding a row, so the count is 4: the three fixtures plus the
        // one created quiz.
        tap(row(quiz, "[기타] 새 퀴즈"), R.id.btn_reject);
        Dialog edit = quiz.quizEditDialog;
        assertEquals("사과", ((TextView) edit.findViewById(R.id.dlg_quiz_edit_ans)).getText().toString());
        ((TextView) edit.findViewById(R.id.dlg_quiz_edit_title)).setText("[기타] 고친 퀴즈");
        edit.findViewById(R.id.dlg_quiz_edit_btnmodify).performClick();
        AppStart.settle();
        assertEquals("[기타] 고친 퀴즈", titles(quiz).get(0));
        assertEquals(4, quiz.quizRecyclerView.getAdapter().getItemCount());
    }
}
