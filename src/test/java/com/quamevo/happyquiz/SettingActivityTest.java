/*
 * Tests the older preference-based settings screen. It clicks preference rows by key, then checks
 * both the stored push level and the server's record. tap walks the ListView adapter for the
 * Preference whose key matches, and throws an AssertionError when none does. serverHasPushFor
 * posts JSON straight to the test server, bypassing ApiClient, to learn whether a push
 * registration exists.
 */
package com.quamevo.happyquiz;

import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.UserIdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old preference settings, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {
    private SettingActivity screen;

    @Before
    public void openSettings() throws Exception {
        screen = open(SettingActivity.class);
    }

    /**
     * Passes the position as both index and id, because performItemClick only needs the position
     * to reach the preference.
     */
    private void tap(String key) throws InterruptedException {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                AppStart.settle();
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Whether the server holds this user's push registration (user_withdrawal answers code 0 only then). */
    private boolean serverHasPushFor(String email) throws Exception {
        // Builds the request by hand and checks only whether the reply text contains code 0.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "/service_aes.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"command\":\"user_withdrawal\",\"userid\":\"" + UserIdHelper.encode(email) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"0\"");
    }

    @Test
    public void pushSwitchesSendTheLevel() throws Exception {
        // Starting unregistered: turning toss off leaves etc only (3) and registers the user.
        // Turning etc off gives 0 and also sends isPush 0. Toss on gives toss only (2). The master
        // switch off gives 0, and on again restores 2. Etc on then gives all (1).
        assertFalse(serverHasPushFor(EMAIL));
        tap("usePushToss");
        assertEquals(3, QuizPrefs.getPushEnable(app)); // etc only
        assertTrue(serverHasPushFor(EMAIL));
        tap("usePushEtc");
        assertEquals(0, QuizPrefs.getPushEnable(app));
        assertEquals(0, server.pushRegistration(UserIdHelper.encode(EMAIL)).get("isPush").getAsInt()); // sent too
        tap("usePushToss");
        assertEquals(2, QuizPrefs.getPushEnable(app)); // toss only
        tap("usePush");
        assertEquals(0, QuizPrefs.getPushEnable(app));
        tap("usePush");
        assertEquals(2, QuizPrefs.getPushEnable(app));
        tap("usePushEtc");
        assertEquals(1, QuizPrefs.getPushEnable(app)); // all
        assertTrue(serverHasPushFor(EMAIL));
    }

    @Test
    public void infoRowsOpenHelpNoticeAndMail() throws Exception {
        tap("useHelp");
        assertEquals(HelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap("useNotice");
        assertEquals(NoticeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap("useDeveloper");
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
