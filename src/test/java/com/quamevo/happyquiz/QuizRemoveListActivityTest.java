/*
 * Checks QuizRemoveListActivity, where marking a part hides that part's quizzes in QuizActivity
 * and the choice is kept under the QuizViewRemoveCheckKey preference. Before each test, a quiz
 * with status S is created on the backend through ApiClient so the filter has a row to act on. The
 * in-memory removed and push lists are reset, so only preferences carry state between screens.
 * Rows are found by scrolling, because this class runs without the tall-screen qualifier.
 */
package com.quamevo.happyquiz;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Model.Request.QuizCreateRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hidden quizzes. */
@RunWith(RobolectricTestRunner.class)
public class QuizRemoveListActivityTest extends AppTestBase {
    /**
     * The title contains the part name used below, so hiding that part must drop this quiz from
     * QuizActivity.
     */
    static final String OQUIZ = "[기타] 오퀴즈 오늘의 정답";

    @Before
    public void resetLists() throws Exception {
        AppState.removedQuizList = new ArrayList();
        AppState.pushTitleList = new ArrayList();
        QuizCreateRequest request = new QuizCreateRequest();
        request.setCommand("quiz_create");
        request.setTitle(OQUIZ);
        request.setLinkaddr("https://example.com/o");
        request.setAns("오");
        request.setStatus("S");
        ApiClient.instance().create(request, new ApiCallback<List<Void>>() {
            @Override
            public void Success(List<Void> response, Response raw) {
            }

            @Override
            public void Failure(ApiError error) {
            }
        });
        AppStart.settle();
    }

    /** The fixed row with this title, scrolled into view. */
    static View row(RecyclerView list, String title) {
        // Scrolls to each adapter position in turn and idles the main looper so the list lays out
        // before its children are searched. A title matched at no position ends in an
        // AssertionError that names it.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++)
                if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title))
                    return list.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    static boolean marked(View row) {
        return shadowOf(row.findViewById(R.id.btn_favorite).getBackground()).getCreatedFromResId() == R.drawable.button_favorite_selected;
    }

    @Test
    public void toggledPartsHideQuizzesAcrossRestartAndClearShowsThem() throws Exception {
        // Saved before a restart: the new process starts with an empty list in memory.
        QuizPrefs.setStringList(app, "QuizViewRemoveCheckKey", new ArrayList<>(Arrays.asList("토스 행운퀴즈")));
        QuizRemoveListActivity screen = open(QuizRemoveListActivity.class);
        assertTrue(marked(row(screen.recyclerView, "토스 행운퀴즈")));
        // Tapping the title toggles the part. The part is appended after the ones already saved,
        // so the saved order is preserved.
        row(screen.recyclerView, "오퀴즈").findViewById(R.id.tv_title).performClick();
        AppStart.settle();
        assertTrue(marked(row(screen.recyclerView, "오퀴즈")));
        assertEquals(Arrays.asList("토스 행운퀴즈", "오퀴즈"), QuizPrefs.getStringList(app, "QuizViewRemoveCheckKey"));

        // Clearing memory forces QuizActivity to read the hidden parts back from preferences.
        AppState.removedQuizList = new ArrayList();
        assertFalse(QuizActivityTest.titles(open(QuizActivity.class)).contains(OQUIZ));

        screen = open(QuizRemoveListActivity.class);
        // Clear removes every mark and empties the saved list, so the hidden quiz shows again.
        screen.findViewById(R.id.btn_quiz_view_check_clear).performClick();
        AppStart.settle();
        assertFalse(marked(row(screen.recyclerView, "오퀴즈")));
        assertEquals(Arrays.asList(), QuizPrefs.getStringList(app, "QuizViewRemoveCheckKey"));
        assertTrue(QuizActivityTest.titles(open(QuizActivity.class)).contains(OQUIZ));
    }
}
