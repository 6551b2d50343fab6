/*
 * Exercises QuizPushListActivity. There, each row's favourite mark selects a part for push
 * messages, and the night, one-time and mode buttons plus save complete the form. Helpers read
 * marks from row backgrounds and tap controls, settling afterwards. saved() sends the
 * get_push_set_new_onetime command straight through ApiClient to see what the save stored, without
 * relying on the screen. AppState.pushTitleList is cleared before each test and again before a
 * reopen, so the marks on the reopened screen must be rebuilt from the server reply.
 */
package com.quamevo.happyquiz;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Model.Request.QuizGetPushSetRequest;
import com.quamevo.happyquiz.Model.Response.QuizGetPushSetResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class QuizPushListActivityTest extends AppTestBase {

    @Before
    public void resetList() {
        AppState.pushTitleList = new ArrayList();
    }

    /** The rows whose mark is on, by title. */
    static List<String> marked(RecyclerView list) {
        // Counts only laid-out children, so it relies on the tall-screen qualifier to see all five
        // parts.
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shadowOf(row.findViewById(R.id.btn_favorite).getBackground()).getCreatedFromResId() == R.drawable.button_favorite_selected)
                marked.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return marked;
    }

    /**
     * Clicks the favourite button of every row with this title, then settles once. An unknown
     * title taps nothing, and the test fails only at a later assertion.
     */
    static void tapRow(RecyclerView list, String title) throws InterruptedException {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title))
                list.getChildAt(i).findViewById(R.id.btn_favorite).performClick();
        AppStart.settle();
    }

    /**
     * All listed buttons are clicked in order, with a single settle after the last one.
     */
    void tap(QuizPushListActivity screen, int... ids) throws InterruptedException {
        for (int id : ids) screen.findViewById(id).performClick();
        AppStart.settle();
    }

    /** What the server keeps for this user, as get_push_set_new_onetime returns it. */
    QuizGetPushSetResponse saved() throws InterruptedException {
        QuizGetPushSetRequest request = new QuizGetPushSetRequest();
        request.setCommand("get_push_set_new_onetime");
        request.setUserid(UserIdHelper.encode(EMAIL));
        // A one-slot array lets the anonymous callback hand back the reply. It stays null when the
        // call fails, because Failure does nothing.
        QuizGetPushSetResponse[] reply = new QuizGetPushSetResponse[1];
        ApiClient.instance().getPushSet(request, new ApiCallback<QuizGetPushSetResponse>() {
            @Override
            public void Success(QuizGetPushSetResponse response, Response raw) {
                reply[0] = response;
            }

            @Override
            public void Failure(ApiError error) {
            }
        });
        // The reply arrives only once pending work settles, so reply[0] is read after this point.
        AppStart.settle();
        return reply[0];
    }

    @Test
    public void togglesAndSwitchesAreSavedAndShownOnReopen() throws Exception {
        QuizPushListActivity screen = open(QuizPushListActivity.class);
        // The screen starts with five parts, none of them marked.
        assertEquals(5, screen.recyclerView.getChildCount());
        assertEquals(Arrays.asList(), marked(screen.recyclerView));

        // Toggle-all marks every part and switches its label to the clear-all text. Unmarking one
        // part then leaves four, and the server returns those four as a comma-joined push list.
        tap(screen, R.id.toggleAllButton);
        assertEquals("전체해제", screen.toggleAllText.getText().toString());
        tapRow(screen.recyclerView, "캐시닥");
        tap(screen, R.id.nightPushButton, R.id.noPushOnetimeButton, R.id.pushModeButton, R.id.saveButton);
        assertEquals("설정이 완료되었습니다.", ShadowToast.getTextOfLatestToast());

        // The stored values come from the backend, not from the screen. The night and one-time
        // flags read 1 after one press each.
        QuizGetPushSetResponse saved = saved();
        assertEquals("캐시워크,타임스프레드,허니스크린,오퀴즈", saved.getPushList());
        assertEquals(4, saved.getIsPush());
        assertEquals(1, saved.getIsPushNight());
        assertEquals(1, saved.getIsNoPushOnetimeQuiz());

        AppState.pushTitleList = new ArrayList();
        QuizPushListActivity again = open(QuizPushListActivity.class);
        assertEquals(Arrays.asList("캐시워크", "타임스프레드", "허니스크린", "오퀴즈"), marked(again.recyclerView));
        assertEquals(R.drawable.btn_main_pup_on1, shadowOf(again.nightPushButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_main_pup_on1, shadowOf(again.noPushOnetimeButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void emptiedListTurnsModeOffAndItCannotBeSwitched() throws Exception {
        QuizPushListActivity screen = open(QuizPushListActivity.class);
        // Marking and then unmarking the same part leaves the list empty. The mode switch is then
        // refused with a toast, and the save stores mode 0 with an empty push list.
        tapRow(screen.recyclerView, "오퀴즈");
        tapRow(screen.recyclerView, "오퀴즈");
        tap(screen, R.id.pushModeButton);
        assertEquals("푸시 수신 리스트가 없습니다.", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.saveButton);
        assertEquals(0, saved().getIsPush());
        assertEquals("", saved().getPushList());
    }
}
