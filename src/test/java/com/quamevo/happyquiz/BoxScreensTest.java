/*
 * Runs one shared scenario on each of five link-box screens whose layouts name their views
 * differently. Each screen is described by ten view id names, and `id` resolves those names at run
 * time, so the same helpers work on every screen. `paste` opens the register dialog and types a
 * message, and `confirm` taps its confirm button and returns any alert that follows. `row` fetches
 * the single registered box, and `post` talks to the server directly to seed or remove data. Tests
 * rely on `app`, `server`, `open` and `EMAIL` from AppTestBase, and on the static AppState mark
 * lists.
 */
package com.quamevo.happyquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.UserIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five box screens. */
@RunWith(RobolectricTestRunner.class)
public class BoxScreensTest extends AppTestBase {
    /**
     * Every id string lists ten names in one fixed role order: register button, message input,
     * extracted-link field, confirm button, list, row link text, mark button, report button, open
     * button, screen close button. The helpers pick roles only by index.
     */
    static final String HAPPY = "BtnRegister edturlinput edtlink BtnSubmit rclHomeList tv_url btn_favorite btn_share btn_link ImgClose";
    static final String LINK = "add_button name_edit email_edit confirm_button ListView tv_url btn_favorite btn_share btn_link close_button";
    static final String LUCKY = "btn_create et_inputUrl et_resultUrl btn_ok rv_title tv_url btn_favorite btn_share btn_link iv_close";
    /**
     * MONEY and PAYBOOC use the same row view names and differ only in the dialog and close ids.
     * By position, moneybox_favorite_button1 is the report button and moneybox_detail_button is
     * the open button.
     */
    static final String MONEY = "btnWrite moneybox_text moneybox_url btn_confirm recyclerView url moneybox_favorite_button moneybox_favorite_button1 moneybox_detail_button btnClose";
    static final String PAYBOOC = "addButton urlInput urlOutput confirmButton recyclerView url moneybox_favorite_button moneybox_favorite_button1 moneybox_detail_button closeImage";

    @Test
    public void happyBox() throws Exception {
        // The expected link is the message's second line, so extraction must drop the text around
        // it. ic_favorite is the background the mark button must show after the screen is
        // reopened. The partner package is the app whose store page opens when it is not
        // installed.
        box(HappyBoxActivity.class, HAPPY, "happyBoxCheckList", "HappyCheckKey", "viva.republica.toss", R.drawable.ic_favorite,
                "매일 행운당첨 - 선물상자가 도착했어요\nhttps://toss.im/_m/zEjohHVm\n누구나 100% 당첨", "https://toss.im/_m/zEjohHVm");
    }

    @Test
    public void linkBox() throws Exception {
        // The link holds percent escapes such as %252B, and the expected value is this raw string,
        // so extraction must leave the escapes as they are.
        String link = "https://www.finnq.com/OWS90E0301.web?srno=QbfOo%252BaUgM1f35upn0DswA%253D%253D";
        // Text after the blank line must not end up in the extracted link.
        box(LinkBoxActivity.class, LINK, "linkBoxCheckList", "LinkCheckKey", "com.finnq.f1", R.drawable.ic_favorite,
                "▶ 100% 당첨 럭키봉투 열어보기\n" + link + "\n\n☞ 당첨금을 받았지만,아쉽다면~", link);
    }

    @Test
    public void luckyBox() throws Exception {
        box(LuckyBoxActivity.class, LUCKY, "luckyBoxCheckList", "LuckyCheckKey", "viva.republica.toss", R.drawable.ic_favorite,
                "● 지원금 받기 (100% 당첨)\nhttps://toss.im/_m/Xy12Ab34", "https://toss.im/_m/Xy12Ab34");
    }

    @Test
    public void moneyBox() throws Exception {
        box(MoneyBoxActivity.class, MONEY, "moneyBoxCheckList", "MoneyCheckKey", "viva.republica.toss", R.drawable.favorite_1,
                "토스 이벤트 공유해요\nhttps://toss.im/_m/AbCd1234\n\n랜덤 돈 상자를 열어보세요.", "https://toss.im/_m/AbCd1234");
    }

    @Test
    public void payboocBox() throws Exception {
        String link = "https://paybooc.co.kr/app/paybooc/ExtnalContent.do?MENU_EPS_CLSS=2000000001&token=911BCD&cmpid=mnybox";
        // Here the message is nothing but the link, so a bare URL must also be accepted.
        box(PayboocBoxActivity.class, PAYBOOC, "payboocBoxCheckList", "PayboocCheckKey", "kvp.jjy.MispAndroid320", R.drawable.favorite_1, link, link);
    }

    /** A message with another site's link is refused on every screen, toss links cut short too; nothing is sent. */
    @Test
    public void emptyAndWrongLengthLinksAreRefused() throws Exception {
        // Each pair is a screen class and its id string; they are cast back at the loop's start.
        for (Object[] s : new Object[][]{{HappyBoxActivity.class, HAPPY}, {LuckyBoxActivity.class, LUCKY},
                {MoneyBoxActivity.class, MONEY}, {LinkBoxActivity.class, LINK}, {PayboocBoxActivity.class, PAYBOOC}}) {
            String[] ids = ((String) s[1]).split(" ");
            Activity screen = open(((Class<?>) s[0]).asSubclass(Activity.class));
            // A link on a host the screen does not accept leaves the link field empty, and
            // confirming then reports that no URL was generated.
            assertEquals("", text(paste(screen, ids, "선물이 왔어요 https://link.example/gift"), ids[2]));
            assertEquals("생성된 URL 이 없습니다.", confirm(screen, ids));
            // The length rule is only checked on the three screens that share the short-link host.
            if (s[0] != LinkBoxActivity.class && s[0] != PayboocBoxActivity.class) {
                // The link is cut at the trailing spaces and newline. Its code part has 4
                // characters against 8 in the accepted links, so the length check refuses it.
                assertEquals("https://toss.im/_m/zEjo", text(paste(screen, ids, "상자 https://toss.im/_m/zEjo    \n"), ids[2]));
                assertEquals("생성된 URL 길이가 맞지 않습니다.", confirm(screen, ids));
            }
            // After both refusals nothing may have been registered.
            assertEquals(0, ((RecyclerView) screen.findViewById(id(ids[4]))).getAdapter().getItemCount());
        }
    }

    /** The spinner's page (kept in QuizPrefs) asks for boxes num-99..num: page 2 shows box 101 only. */
    @Test
    public void pageAsksForItsRange() throws Exception {
        // Seeds 101 boxes as another user, Box10001 through Box10101.
        for (int i = 1; i <= 101; i++) post("{\"command\":\"happybox_create\",\"url\":\"Box" + (10000 + i) + "\",\"UserId\":\"u\"}");
        // Page index 1 is saved before the screen opens, so the screen must start on that page.
        QuizPrefs.setHappyBoxTypeSelect(app, 1);
        HappyBoxActivity screen = open(HappyBoxActivity.class);
        screen.findViewById(R.id.BtnRefresh).performClick();
        AppStart.settle();
        // Index 1 is labelled 101~200. Only box 101 exists in that range, and the stored code is
        // shown with the short-link prefix added.
        assertEquals("101~200", screen.pageSpinner.getSelectedItem());
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("https://toss.im/_m/Box10101", text(screen.recyclerView.getChildAt(0), "tv_url"));
        // Choosing page 0 reloads boxes 1 to 100 and also saves index 0 back into QuizPrefs.
        screen.pageSpinner.setSelection(0);
        AppStart.settle();
        assertEquals(100, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(0, QuizPrefs.getHappyBoxTypeSelect(app));
    }

    /** Registers a pasted message's link, finds it on its page, marks, reports and opens it (store dialog without the partner). */
    private void box(Class<? extends Activity> cls, String names, String list, String key, String partner, int marked,
                     String message, String link) throws Exception {
        String[] ids = names.split(" ");
        Activity screen = open(cls);
        // The link field is read straight after `setText`, before confirming, so the screen must
        // fill it as the text changes.
        assertEquals(link, text(paste(screen, ids, message), ids[2]));
        // The returned alert text is ignored; success is checked through the toast instead.
        confirm(screen, ids);
        assertEquals("등록이 성공하였습니다.", ShadowToast.getTextOfLatestToast());
        View row = row(screen, ids);
        assertEquals(link, text(row, ids[5]));
        // Marks are saved as item-number strings. The only box in this fresh store is "1".
        row.findViewById(id(ids[6])).performClick();
        assertTrue(QuizPrefs.getStringList(app, key).contains("1"));
        // Reflection writes a new empty list into the public static AppState field named by
        // `list`, for example happyBoxCheckList. The reopened screen's mark then cannot come from
        // the in-memory list.
        AppState.class.getField(list).set(null, new ArrayList());
        screen.finish();
        screen = open(cls);
        row = row(screen, ids);
        // The background's source resource shows that the saved mark was restored.
        assertEquals(marked, shadowOf(row.findViewById(id(ids[6])).getBackground()).getCreatedFromResId());
        row.findViewById(id(ids[7])).performClick();
        assertEquals("신고기능은 준비중입니다", alert());
        // The partner app is not installed yet, so opening asks first. Accepting starts the store
        // page and finishes the screen.
        row.findViewById(id(ids[8])).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals("market://details?id=" + partner, shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        // Registers a launcher activity for the partner package in the shadow package manager, so
        // the next screen sees the partner as installed.
        ComponentName main = new ComponentName(partner, partner + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        screen = open(cls);
        row = row(screen, ids);
        // The box is still marked from before, so this tap removes the mark.
        row.findViewById(id(ids[6])).performClick();
        assertFalse(QuizPrefs.getStringList(app, key).contains("1"));
        row.findViewById(id(ids[8])).performClick();
        // With the partner installed there is no dialog, and the link itself is started.
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(QuizPrefs.getStringList(app, key).contains("1")); // an opened box is marked
        screen.findViewById(id(ids[9])).performClick();
        assertTrue(screen.isFinishing());
        // the box was made under the user's account id: withdrawing that account removes it
        assertEquals("0", post("{\"command\":\"user_withdrawal\",\"userid\":\"" + UserIdHelper.encode(EMAIL) + "\"}").get("code").getAsString());
    }

    /**
     * Opens the register dialog with the ids[0] button and types into ids[1]. It returns the
     * dialog so the caller can read ids[2] from it through `text`.
     */
    private Dialog paste(Activity screen, String[] ids, String message) {
        screen.findViewById(id(ids[0])).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id(ids[1]))).setText(message);
        return dialog;
    }

    /** Taps the register dialog's confirm; the alert's message if one opened. */
    private String confirm(Activity screen, String[] ids) throws InterruptedException {
        // The dialog is taken before the tap and compared by identity afterwards. A refused link
        // opens an alert and its message is returned; a success opens no new dialog and yields
        // null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id(ids[3])).performClick();
        AppStart.settle();
        return ShadowDialog.getLatestDialog() != dialog ? alert() : null;
    }

    private String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard AlertDialog message view, then dismisses the dialog so it does not
        // stay showing.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private View row(Activity screen, String[] ids) {
        // Asserts exactly one item, so `box` depends on the store holding only the box it just
        // made. `getChildAt(0)` needs the list to be laid out.
        RecyclerView list = screen.findViewById(id(ids[4]));
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    private int id(String name) {
        // Returns 0 for a name the package lacks. The caller's lookup then finds nothing and fails
        // when it casts or uses the view.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String text(Object parent, String name) {
        // Accepts either a dialog, as `paste` returns, or a row view.
        View view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id(name)) : ((View) parent).findViewById(id(name));
        return ((TextView) view).getText().toString();
    }

    /** A request straight to the backend stand-in, as another user's app would send it. */
    private JsonObject post(String body) throws Exception {
        // Sends the plain JSON body to /service_aes.php on the test server and parses the reply as
        // a JSON object. An HTTP error status makes `getInputStream` throw.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "/service_aes.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The stream is closed before the response is read, which completes the request body.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
