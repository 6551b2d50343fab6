/*
 * Tests MainActivity, the quiz list screen, with data from the test server. Rows are marked, their
 * answer is copied, shared and opened, and the stored email decides which admin controls appear.
 * `openAs` stores an email and sets the help flag to 1 so that opening does not start HelpActivity
 * first. `row` measures and lays out the list before asking for a holder. Rows are fetched again
 * after taps, because a tap can rebind them.
 */
package com.quamevo.happyquiz;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old admin main screen, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    private MainActivity screen;

    private MainActivity openAs(String email) throws InterruptedException {
        QuizPrefs.setUserEmail(app, email);
        QuizPrefs.setHelpCheck(app, 1);
        return screen = open(MainActivity.class);
    }

    private View row(int position) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Without an explicit measure and layout the list has no bound holders, and
        // `findViewHolderForAdapterPosition` would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        AppStart.settle();
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listRowsActionsAndButtons() throws Exception {
        QuizPrefs.setUserEmail(app, EMAIL);
        screen = open(MainActivity.class);
        // The help flag is left unset here, so opening the screen starts HelpActivity first.
        assertEquals(HelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertTrue(((TextView) screen.findViewById(R.id.timer_label)).getText().toString().matches("정답변경시간 : \\d+초"));
        // The create button is hidden for this account.
        assertEquals(View.GONE, screen.findViewById(R.id.create).getVisibility());
        View quiz = row(2);
        assertEquals("[캐시워크] 오늘의 돈버는 퀴즈", ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());

        // The mark button toggles: the first tap saves item "1" and the second removes it.
        tap(quiz.findViewById(R.id.btn_favorite));
        assertTrue(QuizPrefs.getStringList(app, "QuizCheckKey").contains("1"));
        tap(row(2).findViewById(R.id.btn_favorite));
        assertFalse(QuizPrefs.getStringList(app, "QuizCheckKey").contains("1"));
        quiz = row(2);
        tap(quiz.findViewById(R.id.btn_answer));
        assertEquals("건강걷기", clip());
        // The share text includes the answer after the label 정답 :.
        tap(quiz.findViewById(R.id.btn_edit));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("정답 : 건강걷기"));
        // Opening a quiz starts its store link and marks it again.
        tap(quiz.findViewById(R.id.tv_title));
        assertEquals("https://play.google.com/store/apps/details?id=com.cashwalk.cashwalk", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(QuizPrefs.getStringList(app, "QuizCheckKey").contains("1")); // opened: marked

        tap(screen.findViewById(R.id.setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(screen.findViewById(R.id.help));
        assertEquals(HelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminCreatesAQuiz() throws Exception {
        // This account gets the create button and the admin container.
        openAs("admin.one@mail.example");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.create).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.admin_container).getVisibility());
        tap(screen.findViewById(R.id.create));
        screen.answerInput.setText("사과");
        // With no title the quiz is refused with a toast.
        tap(screen.submitButton);
        assertEquals("제목을 입력해주세요", ShadowToast.getTextOfLatestToast());
        // refused: the dialog stays with what was typed; closed with Back, it opens again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("사과", screen.answerInput.getText().toString());
        ShadowDialog.getLatestDialog().onBackPressed();
        tap(screen.findViewById(R.id.create));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.titleInput.setText("[기타] 새 퀴즈");
        screen.linkInput.setText("허니");
        screen.answerInput.setText("사과");
        tap(screen.submitButton);
        // The new quiz takes the list from 3 to 4 rows and appears at position 0.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());

        // a [기타] quiz whose app is missing asks first
        tap(row(0).findViewById(R.id.tv_title));
        assertEquals(screen.getString(R.string.dialog_adwarning), screen.messageText.getText().toString());
        // This button copies the quiz answer and starts a tracking link.
        tap(screen.openLinkButton);
        assertEquals("사과", clip());
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://app.adjust.com/"));
    }

    @Test
    public void managerApprovesAndModifies() throws Exception {
        // This account sees the approve button on rows.
        openAs("admin@quiz.example");
        View quiz = row(1);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_approve).getVisibility());
        tap(quiz.findViewById(R.id.btn_approve)); // S -> E
        // After approval, row 1's title is disabled.
        assertFalse(row(1).findViewById(R.id.tv_title).isEnabled());

        // The reject button opens the edit dialog filled with the row's title. The changed answer
        // is saved and shown on the same row.
        tap(row(2).findViewById(R.id.btn_reject));
        assertEquals("[캐시워크] 오늘의 돈버는 퀴즈", screen.titleInput.getText().toString());
        screen.answerInput.setText("바른걷기");
        tap(screen.submitButton);
        assertEquals("바른걷기", ((TextView) row(2).findViewById(R.id.tv_answer)).getText().toString());
    }
}
