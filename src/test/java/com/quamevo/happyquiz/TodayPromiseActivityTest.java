/*
 * Robolectric tests of TodayPromiseActivity: each opens the screen through open from AppTestBase,
 * taps its letter boxes with typeText, and checks the question highlight, the result, share and
 * refresh layouts, the round timer and the offline toast.
 */
package com.quamevo.happyquiz;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's promise. */
@RunWith(RobolectricTestRunner.class)
public class TodayPromiseActivityTest extends AppTestBase {
    /**
     * The first test asserts that the opening sentence is one of these, so they must match what
     * the activity starts with.
     */
    static final String[] TEXTS = {"오늘 하루도 웃으면서 시작하기", "하루에 물 여덟 잔 마시기", "가족에게 고맙다고 말하기"};

    /** Taps, for each letter of the text, an unused box showing it. */
    static void typeText(TodayPromiseActivity game, String text) {
        // Ids of boxes already tapped, so a repeated letter goes to a later box: in the first
        // sentence 하 occurs twice, and its second tap takes the next untapped box showing it.
        Set<Integer> used = new HashSet<>();
        for (char c : text.toCharArray()) {
            // Spaces get no tap; every other character is looked up among the boxes.
            if (c == ' ') continue;
            for (int id = 0; id < game.boxCount; id++) {
                Button box = game.boxButtons[id];
                // A letter with no untapped box showing it gets no tap, and the caller's later
                // visibility check then fails.
                if (!used.contains(id) && box.getText().toString().equals("" + c)) {
                    used.add(id);
                    box.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void lettersInOrderFinishTheTextAndTimerEndsARound() throws Exception {
        TodayPromiseActivity game = open(TodayPromiseActivity.class);
        String text = game.questionView.getText().toString();
        assertTrue(text, Arrays.asList(TEXTS).contains(text));

        typeText(game, text.substring(0, 1));
        // After one letter, the first red span must end at offset 1, the number of letters tapped
        // so far.
        ForegroundColorSpan[] red = ((Spanned) game.questionView.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());
        assertEquals(1, ((Spanned) game.questionView.getText()).getSpanEnd(red[0]));
        typeText(game, text.substring(1));
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());

        game.shareLayout.performClick();
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does; the
        // inner one must carry the sentence.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        game.refreshLayout.performClick();
        assertEquals(View.INVISIBLE, game.resultLayout.getVisibility());
        // Idling the main looper one second past totalSeconds lets the round's timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(game.totalSeconds + 1));
        assertEquals("꽝", game.timerView.getText().toString());
        assertEquals(View.VISIBLE, game.nextButton.getVisibility());
        game.nextButton.performClick();
        assertEquals(View.GONE, game.nextButton.getVisibility());
    }

    /** A fetched text longer than an 8x8 board gets a board that holds every letter. */
    @Test
    public void longTextGetsABoardThatHoldsIt() throws Exception {
        TodayPromiseActivity game = open(TodayPromiseActivity.class);
        String text = "오늘은 아침 일찍 일어나 물 한 잔을 마시고 가볍게 스트레칭을 한 다음 하루 계획을 세우고 감사한 일 세 가지를 적어 보기";
        // With the sentence list holding only this text, refresh must show it, so the board has to
        // be sized for its letter count.
        game.texts.clear();
        game.texts.add(text);
        game.refreshLayout.performClick();
        assertEquals(text, game.questionView.getText().toString());
        typeText(game, text);
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());
    }

    /** Offline there is no text: refresh and share do nothing. */
    @Test
    public void noNetworkShowsToast() throws Exception {
        // The active network is cleared before open, so the activity starts offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TodayPromiseActivity game = open(TodayPromiseActivity.class);
        assertEquals("네트워크를 연결해주세요!", ShadowToast.getTextOfLatestToast());
        game.refreshLayout.performClick();
        game.shareLayout.performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        // No sentence ever reaches the question view.
        assertEquals("", game.questionView.getText().toString());
    }
}
