/*
 * Runs the settings screen: onCreate binds the views, makes this activity the single click
 * listener for every button and for most rows, and paints each toggle from its stored QuizPrefs
 * value. onClick dispatches on the tapped view id. Toggles flip a stored 0 or 1 and repaint, while
 * the other entries start activities, open small confirm dialogs, open a link or send an email.
 * The notification levels share one packed integer in QuizPrefs: applyLevel works out the new
 * value, stores it, reads it back for updateLevelButtons and then sends the push token through
 * setBannerPush. Logout clears the stored email and closes the app at once, while withdrawal does
 * so only after the server reports success.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.ThemeHelper;
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;
import com.quamevo.happyquiz.Model.Request.UserWithdrawalRequest;
import com.quamevo.happyquiz.Model.Request.VerCheckRequest;
import com.quamevo.happyquiz.Model.Response.VerCheckResponse;
import com.byappsoft.sap.utils.Sap_Func;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit.client.Response;

/**
 * Because the activity is its own View.OnClickListener, one onClick switch serves every control. A
 * new control needs both a setOnClickListener(this) call in onCreate and a case in onClick, or its
 * taps do nothing.
 */
public class SettingNewActivity extends AppCompatActivity implements View.OnClickListener{

    Boolean flagOne,flagTwo,flagThree,flagFour,flagFive,flagSix,flagSeven,flagEight,flagNine,flagTen;

    Button level0Button;
    Button level1Button;
    Button level2Button;
    Button level3Button;
    Button level10Button;
    Button level11Button;
    Button level12Button;
    Button level13Button;

    Button pushListButton;
    Button level4Button;
    Button level5Button;
    Button level6Button;
    Button level7Button;
    Button level8Button;
    Button level9Button;

    Button hintToggleButton;
    Button moneyBoxButton;
    Button happyBoxButton;
    Button luckyBoxButton;
    Button linkBoxButton;
    Button payBoxButton;
    Button todayPromiseButton;
    Button privacyButton;
    Button happyTimeButton;
    Button linkClickButton;
    Button exitButton;
    Button logoutButton;
    Button withdrawalButton;
    Button darkModeButton;


    RelativeLayout level0Layout;
    RelativeLayout pushListLayout;
    RelativeLayout noticeLayout;
    RelativeLayout helpLayout;
    RelativeLayout emailLayout;
    RelativeLayout hintLayout;
    RelativeLayout moneyBoxLayout;
    RelativeLayout happyBoxLayout;
    RelativeLayout luckyBoxLayout;
    RelativeLayout linkBoxLayout;
    RelativeLayout payBoxLayout;
    RelativeLayout attendanceLayout;
    RelativeLayout eventLayout;
    RelativeLayout todayPromiseLayout;
    RelativeLayout privacyLayout;
    RelativeLayout happyTimeLayout;
    RelativeLayout linkClickLayout;
    RelativeLayout exitLayout;
    RelativeLayout logoutLayout;
    RelativeLayout withdrawalLayout;
    RelativeLayout darkModeLayout;
    RelativeLayout qaLayout;
    RelativeLayout vibrationLayout;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Each dialog field holds the dialog most recently built by its show method. Every tap builds
     * a new Dialog and replaces the reference.
     */
    public Dialog moneyDialog = null;
    public Dialog happyBoxDialog = null;
    public Dialog luckyBoxDialog = null;
    public Dialog linkBoxDialog = null;
    public Dialog messageDialog = null;
    public Dialog payBoxDialog = null;

    ImageView backImage;

    private ProgressBar progressBar;

    LinearLayout hiddenPanel;
    LinearLayout gonePanel;

    int currentIndex =1;

    TextView versionText;

    Button soundToggleButton;
    Button vibrationToggleButton;
    Button lockToggleButton;
    Button emailButton;
    Button noticeButton;
    Button helpButton;

    Button pushToggleButton;
    Button autoPlayToggleButton;
    Button hideCheckedToggleButton;
    Button rankToggleButton;
    Button attendanceButton;
    Button eventButton;
    Button qaButton;

    /**
     * Written only in the dark-mode case of onClick, right before the name is applied and saved.
     */
    String themeName;

    public Dialog pendingDialog = null;


    /**
     * Asks the server for version and in-app purchase data for the stored user, then copies the
     * pay status, pay time, end time and product id from the reply into QuizPrefs. The version
     * sent is the numeric version code turned into text, so code 57 is sent as "57". In this file
     * it is called from the withdrawal success handler.
     */
    private void checkAppVersion() {
        //업데이트 버전 정보 가져오기
        String appVersion = ""+ AppUtils.getVersionCode(this);
        VerCheckRequest request = new VerCheckRequest();

        request.setCommand("version_check_new_inapp");
        request.setType("U");
        request.setAuthKey("");
        request.setDevice("A");
        request.setVersion(appVersion);
        // The user id is the stored email passed through UserIdHelper.encode, the same encoding
        // that setBannerPush and withdraw use.
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));

        ApiClient.instance().verCheck(request, new ApiCallback() {
            @Override
            public void Success(Object data, retrofit.client.Response response) {
                handleVerCheck((VerCheckResponse)data, response);
            }

            @Override
            public void Failure(ApiCallback.ApiError error) {
                // An exception from the toast is swallowed so it cannot escape the callback. A
                // failed check changes nothing else, and the stored pay values stay as they were.
                try {
                    Toast.makeText(SettingNewActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            // All four pay values are written from the reply on every success. Nothing here
            // compares them with the values already stored.
            public void handleVerCheck(VerCheckResponse resp, retrofit.client.Response response) {
                QuizPrefs.setInAppPayStatus(SettingNewActivity.this,resp.getPayStatus());
                QuizPrefs.setInAppPayPayTime(SettingNewActivity.this,resp.getPayTime());
                QuizPrefs.setInAppPayEndTime(SettingNewActivity.this,resp.getEndTime());
                QuizPrefs.setInAppPayProductId(SettingNewActivity.this,resp.getProductId());

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거

        // Every findViewById call that follows depends on this layout being set first. An id
        // missing from the layout would yield null, and the setOnClickListener calls would then
        // throw.
        setContentView(R.layout.activity_setting_new);

        progressBar =         findViewById(R.id.progress);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        flagOne = false;
        flagTwo = false;
        flagThree = false;
        flagFour = false;
        flagFive = false;
        flagSix = false;
        flagSeven = false;
        flagEight = false;
        flagNine = false;
        flagTen = false;

        level0Layout = findViewById(R.id.level0Layout);
        pushListLayout = findViewById(R.id.pushListLayout);
        noticeLayout = findViewById(R.id.noticeLayout);
        helpLayout = findViewById(R.id.helpLayout);
        emailLayout = findViewById(R.id.emailLayout);
        hintLayout = findViewById(R.id.hintLayout);
        moneyBoxLayout = findViewById(R.id.moneyBoxLayout);
        happyBoxLayout = findViewById(R.id.happyBoxLayout);
        luckyBoxLayout = findViewById(R.id.luckyBoxLayout);
        linkBoxLayout = findViewById(R.id.linkBoxLayout);
        payBoxLayout = findViewById(R.id.payBoxLayout);
        attendanceLayout = findViewById(R.id.attendanceLayout);
        eventLayout = findViewById(R.id.eventLayout);
        todayPromiseLayout = findViewById(R.id.todayPromiseLayout);
        privacyLayout = findViewById(R.id.privacyLayout);
        happyTimeLayout = findViewById(R.id.happyTimeLayout);
        linkClickLayout = findViewById(R.id.linkClickLayout);
        exitLayout = findViewById(R.id.exitLayout);
        logoutLayout = findViewById(R.id.logoutLayout);
        withdrawalLayout = findViewById(R.id.withdrawalLayout);
        darkModeLayout = findViewById(R.id.darkModeLayout);
        qaLayout = findViewById(R.id.qaLayout);
        vibrationLayout = findViewById(R.id.vibrationLayout);

        // moneyLayout is made INVISIBLE, which keeps its space in the layout, while happyLayout is
        // made GONE and takes no space at all.
        hiddenPanel = findViewById(R.id.moneyLayout);
        hiddenPanel.setVisibility(View.INVISIBLE);

        gonePanel = findViewById(R.id.happyLayout);
        gonePanel.setVisibility(View.GONE);

        level0Button = findViewById(R.id.level0Button);
        level1Button = findViewById(R.id.level1Button);
        level2Button = findViewById(R.id.level2Button);
        level3Button = findViewById(R.id.level3Button);
        level10Button = findViewById(R.id.level10Button);

        level11Button = findViewById(R.id.level11Button);
        level12Button = findViewById(R.id.level12Button);
        level13Button = findViewById(R.id.level13Button);

        pushListButton = findViewById(R.id.pushListButton);
        level4Button = findViewById(R.id.level4Button);
        level5Button = findViewById(R.id.level5Button);
        level6Button = findViewById(R.id.level6Button);
        level7Button = findViewById(R.id.level7Button);
        level8Button = findViewById(R.id.level8Button);
        level9Button = findViewById(R.id.level9Button);
        hintToggleButton = findViewById(R.id.hintToggleButton);
        moneyBoxButton = findViewById(R.id.moneyBoxButton);
        happyBoxButton = findViewById(R.id.happyBoxButton);
        luckyBoxButton = findViewById(R.id.luckyBoxButton);
        linkBoxButton = findViewById(R.id.linkBoxButton);
        payBoxButton = findViewById(R.id.payBoxButton);
        todayPromiseButton = findViewById(R.id.todayPromiseButton);
        privacyButton = findViewById(R.id.privacyButton);
        happyTimeButton = findViewById(R.id.happyTimeButton);
        linkClickButton = findViewById(R.id.linkClickButton);
        exitButton = findViewById(R.id.exitButton);
        logoutButton = findViewById(R.id.logoutButton);
        withdrawalButton = findViewById(R.id.withdrawalButton);
        darkModeButton = findViewById(R.id.darkModeButton);
        qaButton = findViewById(R.id.qaButton);
        vibrationToggleButton = findViewById(R.id.vibrationToggleButton);
        emailButton = findViewById(R.id.emailButton);
        noticeButton = findViewById(R.id.noticeButton);
        helpButton = findViewById(R.id.helpButton);

        attendanceButton = findViewById(R.id.attendanceButton);
        eventButton = findViewById(R.id.eventButton);

        soundToggleButton = findViewById(R.id.soundToggleButton);
        lockToggleButton = findViewById(R.id.lockToggleButton);
        pushToggleButton  = findViewById(R.id.pushToggleButton);
        autoPlayToggleButton  = findViewById(R.id.autoPlayToggleButton);
        // The hide-checked field is bound to the showTimerToggleButton id, so onClick handles it
        // under that id.
        hideCheckedToggleButton  = findViewById(R.id.showTimerToggleButton);
        rankToggleButton   = findViewById(R.id.rankToggleButton);
        backImage                   =findViewById(R.id.backImage);

        versionText = findViewById(R.id.versionText);

        // Shows the numeric version code with a V prefix, so code 57 shows as "V57".
        versionText.setText("V" + AppUtils.getVersionCode(this));

        // Buttons and rows both send their taps to this activity, so onClick must list each id as
        // a case. A row and its button share one case, so either one triggers the same action.
        pushListButton.setOnClickListener(this);
        level0Button.setOnClickListener(this);
        level1Button.setOnClickListener(this);
        level2Button.setOnClickListener(this);
        level3Button.setOnClickListener(this);
        level10Button.setOnClickListener(this);
        level11Button.setOnClickListener(this);
        level12Button.setOnClickListener(this);
        level13Button.setOnClickListener(this);
        level4Button.setOnClickListener(this);
        level5Button.setOnClickListener(this);
        level6Button.setOnClickListener(this);
        level7Button.setOnClickListener(this);
        level8Button.setOnClickListener(this);
        level9Button.setOnClickListener(this);
        hintToggleButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        noticeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        moneyBoxButton.setOnClickListener(this);
        happyBoxButton.setOnClickListener(this);
        luckyBoxButton.setOnClickListener(this);
        linkBoxButton.setOnClickListener(this);
        payBoxButton.setOnClickListener(this);
        todayPromiseButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        happyTimeButton.setOnClickListener(this);
        linkClickButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        withdrawalButton.setOnClickListener(this);
        darkModeButton.setOnClickListener(this);
        qaButton.setOnClickListener(this);
        vibrationToggleButton.setOnClickListener(this);

        attendanceButton.setOnClickListener(this);
        eventButton.setOnClickListener(this);

        soundToggleButton.setOnClickListener(this);
        lockToggleButton.setOnClickListener(this);
        pushToggleButton.setOnClickListener(this);
        autoPlayToggleButton.setOnClickListener(this);
        hideCheckedToggleButton.setOnClickListener(this);
        rankToggleButton.setOnClickListener(this);

        // Only some rows are clickable. The sound, lock, push, auto-play, hide-checked and rank toggles
        // and level buttons 1 to 13 react only to the button itself.
        level0Layout.setOnClickListener(this);
        pushListLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        moneyBoxLayout.setOnClickListener(this);
        happyBoxLayout.setOnClickListener(this);
        luckyBoxLayout.setOnClickListener(this);
        linkBoxLayout.setOnClickListener(this);
        payBoxLayout.setOnClickListener(this);
        attendanceLayout.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        todayPromiseLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        happyTimeLayout.setOnClickListener(this);
        linkClickLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        withdrawalLayout.setOnClickListener(this);
        darkModeLayout.setOnClickListener(this);
        qaLayout.setOnClickListener(this);
        vibrationLayout.setOnClickListener(this);

        // The five box rows are hidden after their listeners are attached. A GONE row takes no
        // space and receives no taps.
        happyBoxLayout.setVisibility(View.GONE);
        moneyBoxLayout.setVisibility(View.GONE);
        luckyBoxLayout.setVisibility(View.GONE);
        linkBoxLayout.setVisibility(View.GONE);
        payBoxLayout.setVisibility(View.GONE);

        backImage.setOnClickListener(this);

        // Each toggle's drawable comes from its stored value: 1 shows on, and any other value
        // shows off. The hint toggle reads the sound-check value, which toggleHint also writes.
        if(QuizPrefs.getSoundCheck(this) == 1) {
            hintToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            hintToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }
        // The hint row and button are enabled explicitly, so they accept taps whatever enabled
        // state the layout gives them.
        hintToggleButton.setEnabled(true);
        hintLayout.setEnabled(true);

        if (QuizPrefs.getSoundOption(this) == 1) {
            soundToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            soundToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (QuizPrefs.getVibration(this) == 1) {
            vibrationToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            vibrationToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (QuizPrefs.getLockScreen(this) == 1) {
            lockToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            lockToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (QuizPrefs.getNotiEnable(this) == 1) {
            pushToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            pushToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (QuizPrefs.getAutoPlay(this) == 1) {
            autoPlayToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            autoPlayToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (QuizPrefs.getQuizCheckSelect(this) == 1) {
            hideCheckedToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            hideCheckedToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        if (QuizPrefs.getRankOption(this) == 1) {
            rankToggleButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            rankToggleButton.setBackgroundResource(R.drawable.toggle_off);
        }

        // The dark-mode toggle follows the saved theme name: exactly "dark" shows on, and any
        // other name shows off.
        if (ThemeHelper.getTheme(SettingNewActivity.this).equals("dark")) {
            darkModeButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            darkModeButton.setBackgroundResource(R.drawable.toggle_off);
        }
        // The level buttons are painted from the packed notification-level value.
        // updateLevelButtons explains how its digits map to buttons.
        updateLevelButtons(QuizPrefs.getPushEnable(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.autoPlayToggleButton:
                if (QuizPrefs.getAutoPlay(this) == 1) {
                    QuizPrefs.setAutoPlay(this,0);
                    autoPlayToggleButton.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    QuizPrefs.setAutoPlay(this,1);
                    autoPlayToggleButton.setBackgroundResource(R.drawable.toggle_on);
                }
                break;
            // This case id is the one bound to hideCheckedToggleButton in onCreate, even though
            // the field name differs.
            case R.id.showTimerToggleButton:
                if (QuizPrefs.getQuizCheckSelect(this) == 1) {
                    QuizPrefs.setQuizCheckSelect(this,0);
                    hideCheckedToggleButton.setBackgroundResource(R.drawable.toggle_off);
                } else {

                    // The notice appears only when switching the hide-checked-quizzes option on.
                    try {
                        Toast.makeText(this,"체크된 퀴즈를 표시하지 않습니다.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {}
                    QuizPrefs.setQuizCheckSelect(this,1);
                    hideCheckedToggleButton.setBackgroundResource(R.drawable.toggle_on);
                }
                break;
            case R.id.rankToggleButton:
                if (QuizPrefs.getRankOption(this) == 1) {
                    QuizPrefs.setRankOption(this,0);
                    rankToggleButton.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    QuizPrefs.setRankOption(this,1);
                    rankToggleButton.setBackgroundResource(R.drawable.toggle_on);
                }
                break;
                // The new theme is decided from the saved name, not from the drawable. The chosen
                // name goes to both ThemeHelper.setTheme and ThemeHelper.saveThemeMode.
                case R.id.darkModeLayout:
            case R.id.darkModeButton:
                if (ThemeHelper.getTheme(SettingNewActivity.this).equals("dark")) {
                    themeName = "light";
                    darkModeButton.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    themeName = "dark";
                    darkModeButton.setBackgroundResource(R.drawable.toggle_on);
                }

                ThemeHelper.setTheme(themeName);
                ThemeHelper.saveThemeMode(SettingNewActivity.this, themeName);
                break;
                case R.id.vibrationLayout:
                case R.id.vibrationToggleButton:
                if (QuizPrefs.getVibration(this) == 1) {
                    QuizPrefs.setVibration(this,0);
                    vibrationToggleButton.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    QuizPrefs.setVibration(this,1);
                    vibrationToggleButton.setBackgroundResource(R.drawable.toggle_on);
                }
                break;
                case R.id.soundToggleButton:
                if (QuizPrefs.getSoundOption(this) == 1) {
                    QuizPrefs.setSoundOption(this,0);
                    soundToggleButton.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    QuizPrefs.setSoundOption(this,1);
                    soundToggleButton.setBackgroundResource(R.drawable.toggle_on);
                }
                break;
                // Besides storing the flag, switching push off calls Sap_Func.notiCancel and
                // switching it on calls Sap_Func.notiUpdate, so a library call follows every
                // change of the stored value.
                case R.id.pushToggleButton:
                if (QuizPrefs.getNotiEnable(this) == 1) {
                    QuizPrefs.setNotiEnable(this,0);
                    pushToggleButton.setBackgroundResource(R.drawable.toggle_off);
                    Sap_Func.notiCancel(this);
                } else {
                    QuizPrefs.setNotiEnable(this,1);
                    pushToggleButton.setBackgroundResource(R.drawable.toggle_on);
                    Sap_Func.notiUpdate(this);
                }
                break;
                // The navigation cases only start the target activity. This screen stays
                // underneath in the back stack, so pressing back returns here.
                case R.id.attendanceLayout:
                case R.id.attendanceButton:
                startActivity(new Intent(this, AttendMyActivity.class));
                break;
                case R.id.eventLayout:
                case R.id.eventButton:
                startActivity(new Intent(this, EveryEventActivity.class));
                break;
                case R.id.lockToggleButton:
                if (QuizPrefs.getLockScreen(this) == 1) {
                    QuizPrefs.setLockScreen(this,0);
                    lockToggleButton.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    QuizPrefs.setLockScreen(this,1);
                    lockToggleButton.setBackgroundResource(R.drawable.toggle_on);
                }
                break;
                case R.id.pushListLayout:
                case R.id.pushListButton:
                startActivity(new Intent(this, QuizPushListActivity.class));
                break;
                case R.id.noticeLayout:
                case R.id.noticeButton:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
                case R.id.helpLayout:
                case R.id.helpButton:
                startActivity(new Intent(this, HelpActivity.class));
                break;
                case R.id.emailLayout:
                case R.id.emailButton:
                sendEmail();
                break;
                case R.id.hintLayout:
                case R.id.hintToggleButton:
                toggleHint();
                break;


                // Each level id passes its number to applyLevel, which uses it to pick the digit
                // and bit that change.
                case R.id.level0Layout:
                case R.id.level0Button:
                applyLevel(0);
                break;
                case R.id.level1Button:
                applyLevel(1);
                break;
                case R.id.level2Button:
                applyLevel(2);
                break;
                case R.id.level3Button:
                applyLevel(3);
                break;
                case R.id.level4Button:
                applyLevel(4);
                break;
                case R.id.level5Button:
                applyLevel(5);
                break;
                case R.id.level6Button:
                applyLevel(6);
                break;
                case R.id.level7Button:
                applyLevel(7);
                break;
                case R.id.level8Button:
                applyLevel(8);
                break;
                case R.id.level9Button:
                applyLevel(9);
                break;
                case R.id.level10Button:
                applyLevel(10);
                break;
                case R.id.level11Button:
                applyLevel(11);
                break;
                case R.id.level12Button:
                applyLevel(12);
                break;
                case R.id.level13Button:
                applyLevel(13);
                break;


                // Each box case opens a small confirm dialog, and only that dialog's confirm
                // button starts the matching activity.
                case R.id.moneyBoxLayout:
                case R.id.moneyBoxButton:
                showMoneyBox();
                break;
                case R.id.happyBoxLayout:
                case R.id.happyBoxButton:
                showHappyBox();
                break;
                case R.id.luckyBoxLayout:
                case R.id.luckyBoxButton:
                showLuckyBox();
                break;
                case R.id.linkBoxLayout:
                case R.id.linkBoxButton:
                showLinkBox();
                break;
                case R.id.payBoxLayout:
                case R.id.payBoxButton:
                showPayBox();
                break;
                case R.id.todayPromiseLayout:
                case R.id.todayPromiseButton:
                startActivity(new Intent(this, TodayPromiseActivity.class));
                break;
                case R.id.privacyLayout:
                case R.id.privacyButton:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
                // If the companion app is installed it is launched directly. Otherwise a dialog
                // offers its store page through openUrl.
                case R.id.happyTimeLayout:
                case R.id.happyTimeButton:
                if(AppUtils.isPackageInstalled(SettingNewActivity.this, "com.quamevo.happytime")) {
                    AppUtils.launchApp(SettingNewActivity.this, "com.quamevo.happytime");
                } else {
                    String url = "https://play.google.com/store/apps/details?id=com.quamevo.happytime";
                    // The dialog text is a fixed prefix joined to this app's name string.
                    String appName = "행시" + getString(R.string.app_name);
                    showOpenUrlDialog(url, appName);
                }
                break;
                case R.id.linkClickLayout:
                case R.id.linkClickButton:
                startActivity(new Intent(this, LinkClickActivity.class));
                break;
                case R.id.exitLayout:
                case R.id.exitButton:
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity. This leaves the app instead of returning to the previous screen,
                // which is what the back image does.
                finishAffinity();
                break;
                case R.id.logoutLayout:
                case R.id.logoutButton:
                // Logout and withdrawal both go through a confirmation dialog first, and nothing
                // is cleared until its positive button is pressed.
                confirmLogout();
                break;
                case R.id.withdrawalLayout:
                case R.id.withdrawalButton:
                confirmWithdrawal();
                break;
                case R.id.qaLayout:
                case R.id.qaButton:
                    // The board address already starts with http, and openUrl keeps an existing
                    // http or https scheme as given.
                    String qaUrl = "http://www.qaboard.example/bbs/board.php?bo_table=happyquiz_qa";
                    openUrl(qaUrl);
                    break;

                // Finishes only this activity, unlike the exit case.
                case R.id.backImage:
                    finish();
                    break;
        }
    }

    /**
     * Uses the same flip pattern as the toggles in onClick, applied to the sound-check value. The
     * two branches call the setter and the drawable change in different orders, but the stored
     * value and the drawable agree in both.
     */
    void toggleHint() {
        if (QuizPrefs.getSoundCheck(this) == 1) {
            QuizPrefs.setSoundCheck(this, 0);
            hintToggleButton.setBackgroundResource(R.drawable.toggle_off);
        } else {
            hintToggleButton.setBackgroundResource(R.drawable.toggle_on);
            QuizPrefs.setSoundCheck(this, 1);
        }
    }

    /**
     * Works out the new packed notification-level value for a tap on level mIndex (0 to 13),
     * stores it, reads it back, repaints through updateLevelButtons and then reports the token to
     * the server. The path taken depends on whether the stored value is 0, 1 to 3, or above 3.
     */
    void applyLevel(int mIndex) {
        // This default is kept in two cases: level 0 tapped while the stored value is 0, and any
        // other level tapped while the stored value is 1, 2 or 3 (SettingActivity's codes). Its
        // five 7s turn every level button on.
        int resultIndex=177777;
        int valueCheck=0;

        int pushLevel =  QuizPrefs.getPushEnable(SettingNewActivity.this);

        // Level 0 acts as a master switch: any non-zero stored value becomes 0, and a stored 0
        // keeps the all-on default.
        if (mIndex==0) {
            if(pushLevel!=0) {
                resultIndex=0;
            }
        } else {
            // From all off, levels 1 to 10 store a six-digit value with one bit set in that
            // level's group. For example, level 5 gives 102000: a 2 at position 2, counted from 0,
            // which lights level 5. Levels 11 to 13 reach the last branch and store 0.
            if(pushLevel==0) {
                if(mIndex==1) {
                    resultIndex=140000;
                } else if(mIndex==2) {
                    resultIndex=120000;
                } else if(mIndex==3) {
                    resultIndex=110000;
                } else if(mIndex==4) {
                    resultIndex=104000;
                } else if(mIndex==5) {
                    resultIndex=102000;
                } else if(mIndex==6) {
                    resultIndex=101000;
                } else if(mIndex==7) {
                    resultIndex=100400;
                } else if(mIndex==8) {
                    resultIndex=100200;
                } else if(mIndex==9) {
                    resultIndex=100100;
                } else if(mIndex==10) {
                    resultIndex=100070;
                } else {
                    resultIndex=0;
                }
            } else if(pushLevel>3) {
                // 5자리 값은 6자리로 늘린 뒤 계산함
                if(pushLevel >= 10000 && pushLevel < 100000) {
                    // The last digit of a five-digit value carries bit 1 for levels 10 to 13
                    // together. Digits 1, 3, 5 and 7 are the ones updateLevelButtons treats as
                    // having that bit, so a 7 is appended to keep levels 10 to 13 on in six-digit
                    // form; any other digit gets a 0. Example: 14001 becomes 140017, and 14002
                    // becomes 140020.
                    valueCheck = pushLevel%10;
                    if(valueCheck==1) {
                        pushLevel=pushLevel*10+7;
                    } else if(valueCheck==3) {
                        pushLevel=pushLevel*10+7;
                    } else if(valueCheck==5) {
                        pushLevel=pushLevel*10+7;
                    } else if(valueCheck==7) {
                        pushLevel=pushLevel*10+7;
                    } else {
                        pushLevel=pushLevel*10;
                    }
                }

                // remapDigits receives the value as decimal text together with the tapped level
                // number. Its result is parsed with Integer.parseInt, so it must be plain decimal
                // digits that fit in an int.
                String pushLevelStringT = ""+pushLevel;

                String resultStringT = AppUtils.remapDigits(pushLevelStringT,mIndex);
                resultIndex = Integer.parseInt(resultStringT);

                // 100000 has every group digit at 0, which means no level is on. It is stored as 0
                // instead, because updateLevelButtons shows level 0 on for any non-zero value, and
                // 100000 would leave only level 0 lit.
                if(resultIndex==100000) {
                    resultIndex=0;
                }
            }
        }

        // The value is read back after storing so the buttons show exactly what QuizPrefs holds.
        // After that, every level tap sends the stored push token through setBannerPush.
        QuizPrefs.setPushEnable(SettingNewActivity.this, resultIndex);
        pushLevel =  QuizPrefs.getPushEnable(SettingNewActivity.this);
        updateLevelButtons(pushLevel);
        setBannerPush(QuizPrefs.getPushToken(SettingNewActivity.this));
    }

    /**
     * Repaints all fourteen level buttons from a packed value. Every button is first set off, then
     * the ones the value encodes are turned on. Values 11 to 24 are a two-digit code for levels 1,
     * 2, 3 and 10, and values above 10000 are read digit by digit, skipping the leading digit.
     */
    void updateLevelButtons(int iLevel) {
        level0Button.setBackgroundResource(R.drawable.toggle_off);
        level1Button.setBackgroundResource(R.drawable.toggle_off);
        level2Button.setBackgroundResource(R.drawable.toggle_off);
        level3Button.setBackgroundResource(R.drawable.toggle_off);
        level10Button.setBackgroundResource(R.drawable.toggle_off);
        level4Button.setBackgroundResource(R.drawable.toggle_off);
        level5Button.setBackgroundResource(R.drawable.toggle_off);
        level6Button.setBackgroundResource(R.drawable.toggle_off);
        level7Button.setBackgroundResource(R.drawable.toggle_off);
        level8Button.setBackgroundResource(R.drawable.toggle_off);
        level9Button.setBackgroundResource(R.drawable.toggle_off);
        level11Button.setBackgroundResource(R.drawable.toggle_off);
        level12Button.setBackgroundResource(R.drawable.toggle_off);
        level13Button.setBackgroundResource(R.drawable.toggle_off);

        // Level 0 shows on for any non-zero value, including a value such as 10000 that lights no
        // other button.
        if(iLevel==0) {
            level0Button.setBackgroundResource(R.drawable.toggle_off);
        } else {
            level0Button.setBackgroundResource(R.drawable.toggle_on);

        }

        // Two-digit codes: 11 to 14 light one of levels 1, 2, 3 and 10, codes 15 to 20 light
        // pairs, and 21 to 24 light triples. For example, 15 lights levels 1 and 2, and 22 lights
        // levels 1, 2 and 10.
        if(iLevel==11 || iLevel==15 || iLevel==16 || iLevel==17 || iLevel==21 || iLevel==22 || iLevel==23 ) {
            level1Button.setBackgroundResource(R.drawable.toggle_on);
        }
        if(iLevel==12 || iLevel==15 || iLevel==18 || iLevel==19 || iLevel==21 || iLevel==22 || iLevel==24 ) {
            level2Button.setBackgroundResource(R.drawable.toggle_on);
        }
        if(iLevel==13 || iLevel==16 || iLevel==18 || iLevel==20 || iLevel==21 || iLevel==23 || iLevel==24 ) {
            level3Button.setBackgroundResource(R.drawable.toggle_on);
        }
        if(iLevel==14 || iLevel==17 || iLevel==19 || iLevel==20 || iLevel==22 || iLevel==23 || iLevel==24 ) {
            level10Button.setBackgroundResource(R.drawable.toggle_on);
        }


        ///////////////////////////// 6자리수계산//////////////////////////////////
        // each digit is a bit mask (4, 2, 1) over a group of level buttons

        char zero='0';
        char one='0';
        char two='0';
        char three='0';
        char four='0';

        // Six-digit form, by position counted from 0: position 1 is the group for levels 1 to 3,
        // position 2 for levels 4 to 6, position 3 for levels 7 to 9, position 4 for level 10 (bit
        // 1 only) and position 5 for levels 11 to 13. Within a group, 4, 2 and 1 stand for its
        // first, second and third level, and a digit of 8 or 9 lights nothing. Example: 152017
        // lights levels 1 and 3 (5 = 4+1), level 5 (2), level 10 (1) and levels 11, 12 and 13 (7).
        if(iLevel>100000) {
            try {
                zero  =(""+iLevel).charAt(1);  //string안에서 몇번째 글자를 추출
                one  =(""+iLevel).charAt(2);
                two  =(""+iLevel).charAt(3);
                three  =(""+iLevel).charAt(4);
                four  =(""+iLevel).charAt(5);
            } catch (Exception e1) {
            }

            if (zero == '4' || zero == '5' || zero == '6' || zero == '7') {
                level1Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (zero == '2' || zero == '3' || zero == '6' || zero == '7') {
                level2Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (zero == '1' || zero == '3' || zero == '5' || zero == '7') {
                level3Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (one == '4' || one == '5' || one == '6' || one == '7') {
                level4Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (one == '2' || one == '3' || one == '6' || one == '7') {
                level5Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (one == '1' || one == '3' || one == '5' || one == '7') {
                level6Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (two == '4' || two == '5' || two == '6' || two == '7') {
                level7Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (two == '2' || two == '3' || two == '6' || two == '7') {
                level8Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (two == '1' || two == '3' || two == '5' || two == '7') {
                level9Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (three == '1' || three == '3' || three == '5' || three == '7') {
                level10Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (four == '4' || four == '5' || four == '6' || four == '7') {
                level11Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (four == '2' || four == '3' || four == '6' || four == '7') {
                level12Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (four == '1' || four == '3' || four == '5' || four == '7') {
                level13Button.setBackgroundResource(R.drawable.toggle_on);
            }

            ///////////////////////////// 5자리수계산//////////////////////////////////
        } else if(iLevel>10000) {
            try {
                zero   =(""+iLevel).charAt(1);
                one    =(""+iLevel).charAt(2);
                two    =(""+iLevel).charAt(3);
                three  =(""+iLevel).charAt(4);
            } catch (Exception e1) {
            }

            if (zero == '4' || zero == '5' || zero == '6' || zero == '7') {
                level1Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (zero == '2' || zero == '3' || zero == '6' || zero == '7') {
                level2Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (zero == '1' || zero == '3' || zero == '5' || zero == '7') {
                level3Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (one == '4' || one == '5' || one == '6' || one == '7') {
                level4Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (one == '2' || one == '3' || one == '6' || one == '7') {
                level5Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (one == '1' || one == '3' || one == '5' || one == '7') {
                level6Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (two == '4' || two == '5' || two == '6' || two == '7') {
                level7Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (two == '2' || two == '3' || two == '6' || two == '7') {
                level8Button.setBackgroundResource(R.drawable.toggle_on);
            }
            if (two == '1' || two == '3' || two == '5' || two == '7') {
                level9Button.setBackgroundResource(R.drawable.toggle_on);
            }

            if (three == '1' || three == '3' || three == '5' || three == '7') {
                level10Button.setBackgroundResource(R.drawable.toggle_on);
                level11Button.setBackgroundResource(R.drawable.toggle_on);
                level12Button.setBackgroundResource(R.drawable.toggle_on);
                level13Button.setBackgroundResource(R.drawable.toggle_on);
            }
        }
    }

    public void openUrl(final String aUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (aUrl.length() > 5) {
                String url = aUrl;
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Toast.makeText(SettingNewActivity.this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a send intent with the support address as its single recipient and type text/html,
     * first aimed at the Gmail package. resolveActivity checks whether that package can take the
     * intent before it is started.
     */
    public void sendEmail() {
        String emailString = "support@mail.example";

        Intent i = new Intent(Intent.ACTION_SEND);
        try {
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailString});

            i.setType("text/html");
            i.setPackage("com.google.android.gm");
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
                return; //if success return
            }
            startActivity(i); // throws when Gmail is missing, falling back to the chooser
        } catch (Exception ex) {
            ex.printStackTrace();
            i.setType("text/html");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailString});
            startActivity(Intent.createChooser(i, "Send Email"));
        }
    }


    /**
     * Builds a fresh dialog without a title and with a transparent window background, so the
     * layout's own background shows through. appName goes into its text. Confirm calls
     * openUrl(url) and then dismisses, and close only dismisses. The dialog and its views are kept
     * in fields that are replaced on each call.
     */
    public void showOpenUrlDialog(final String url, final String appName) {
        messageDialog = new Dialog(SettingNewActivity.this);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거
        messageDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        // The content is set after the feature request and before the view lookups, for the same
        // reasons as in onCreate.
        messageDialog.setContentView(R.layout.activity_dialog_message);

        messageText = messageDialog.findViewById(R.id.messageText);
        messageConfirmButton = messageDialog.findViewById(R.id.messageConfirmButton);
        messageCloseButton = messageDialog.findViewById(R.id.closeButton);

        messageText.setText(appName);
        messageConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openUrl runs before dismiss, so the link is started while the dialog is still
                // showing.
                openUrl(url);
                messageDialog.dismiss();
            }
        });


        messageCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
            }
        });

        messageDialog.show();
    }

    /**
     * View references for the dialogs, set by the show methods each time a dialog is built. They
     * are null until the matching show method first runs.
     */
    public TextView moneyBoxTitle;
    public Button moneyConfirmButton;
    public Button moneyCloseButton;

    public TextView happyBoxTitle;
    public Button happyBoxConfirmButton;
    public Button happyBoxCloseButton;

    public TextView luckyBoxTitle;
    public Button luckyBoxConfirmButton;
    public Button luckyBoxCloseButton;

    public TextView linkBoxTitle;
    public Button linkBoxConfirmButton;
    public Button linkBoxCloseButton;

    public TextView messageText;
    public Button messageConfirmButton;
    public Button messageCloseButton;

    public TextView payBoxTitle;
    public Button payBoxConfirmButton;
    public Button payBoxCloseButton;

    /**
     * Builds the money box dialog the same way as showOpenUrlDialog: confirm starts
     * MoneyBoxActivity and then dismisses, and close only dismisses. moneyBoxTitle is looked up
     * but given no text here.
     */
    void showMoneyBox() {
        moneyDialog = new Dialog(SettingNewActivity.this);
        moneyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거
        moneyDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        moneyDialog.setContentView(R.layout.activity_money_box);

        moneyBoxTitle = moneyDialog.findViewById(R.id.boxTitle);
        moneyConfirmButton = moneyDialog.findViewById(R.id.moneyConfirmButton);
        moneyCloseButton = moneyDialog.findViewById(R.id.closeButton);


        moneyConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNewActivity.this, MoneyBoxActivity.class);
                startActivity(intent);
                moneyDialog.dismiss();
            }
        });

        moneyCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moneyDialog.dismiss();
            }
        });

        moneyDialog.show();
    }

    /**
     * Repeats the showMoneyBox pattern with the happy box layout and HappyBoxActivity. The confirm
     * id differs for each layout, while boxTitle and closeButton are shared ids across the box
     * layouts.
     */
    void showHappyBox() {
        happyBoxDialog = new Dialog(SettingNewActivity.this);
        happyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거
        happyBoxDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        happyBoxDialog.setContentView(R.layout.activity_happy_box);

        happyBoxTitle = happyBoxDialog.findViewById(R.id.boxTitle);
        happyBoxConfirmButton = happyBoxDialog.findViewById(R.id.happyBoxConfirmButton);
        happyBoxCloseButton = happyBoxDialog.findViewById(R.id.closeButton);


        happyBoxConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNewActivity.this, HappyBoxActivity.class);
                startActivity(intent);
                happyBoxDialog.dismiss();
            }
        });

        happyBoxCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                happyBoxDialog.dismiss();
            }
        });

        happyBoxDialog.show();
    }

    /**
     * Same pattern again, for the lucky box layout and LuckyBoxActivity.
     */
    void showLuckyBox() {
        luckyBoxDialog = new Dialog(SettingNewActivity.this);
        luckyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거
        luckyBoxDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        luckyBoxDialog.setContentView(R.layout.activity_lucky_box);

        luckyBoxTitle = luckyBoxDialog.findViewById(R.id.boxTitle);
        luckyBoxConfirmButton = luckyBoxDialog.findViewById(R.id.luckyBoxConfirmButton);
        luckyBoxCloseButton = luckyBoxDialog.findViewById(R.id.closeButton);

        luckyBoxConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNewActivity.this, LuckyBoxActivity.class);
                startActivity(intent);
                luckyBoxDialog.dismiss();
            }
        });

        luckyBoxCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                luckyBoxDialog.dismiss();
            }
        });

        luckyBoxDialog.show();
    }

    /**
     * Same pattern again, for the link box layout and LinkBoxActivity.
     */
    void showLinkBox() {
        linkBoxDialog = new Dialog(SettingNewActivity.this);
        linkBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거
        linkBoxDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        linkBoxDialog.setContentView(R.layout.activity_link_box);

        linkBoxTitle = linkBoxDialog.findViewById(R.id.boxTitle);
        linkBoxConfirmButton = linkBoxDialog.findViewById(R.id.linkBoxConfirmButton);
        linkBoxCloseButton = linkBoxDialog.findViewById(R.id.closeButton);

        linkBoxConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNewActivity.this, LinkBoxActivity.class);
                startActivity(intent);
                linkBoxDialog.dismiss();
            }
        });

        linkBoxCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkBoxDialog.dismiss();
            }
        });

        linkBoxDialog.show();
    }

    /**
     * Same pattern again, for the pay box layout, whose confirm opens the activity named in the
     * intent.
     */
    void showPayBox() {
        payBoxDialog = new Dialog(SettingNewActivity.this);
        payBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title 제거
        payBoxDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        payBoxDialog.setContentView(R.layout.activity_pay_box);

        payBoxTitle = payBoxDialog.findViewById(R.id.boxTitle);
        payBoxConfirmButton = payBoxDialog.findViewById(R.id.payBoxConfirmButton);
        payBoxCloseButton = payBoxDialog.findViewById(R.id.closeButton);

        payBoxConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNewActivity.this, PayboocBoxActivity.class);
                startActivity(intent);
                payBoxDialog.dismiss();
            }
        });

        payBoxCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payBoxDialog.dismiss();
            }
        });

        payBoxDialog.show();
    }


    /**
     * Sends the push token to the server with the encoded user id, isPush fixed at 3, the OS name
     * and a package label. applyLevel calls it after every level change, passing the token stored
     * in QuizPrefs. A failure shows the server's message in a toast and changes nothing else.
     */
    void setBannerPush(String token) {
        QuizPushSetRequest request = new QuizPushSetRequest();

        request.setCommand("banner_push_set_new");
        request.setAuthKey("");
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(SettingNewActivity.this)));
        request.setToken(token);
        request.setIsPush(3);
        request.setOS("android");
        request.setPackage("happyquiz");

        ApiClient.instance().pushSetBanner(request, new ApiCallback() {
            @Override
            public void Success(Object data, Response response) {
                handlePushSet((List)data, response);
            }

            @Override
            public void Failure(ApiCallback.ApiError error) {
                try {
                    Toast.makeText(SettingNewActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }


            public void handlePushSet(List result, Response response) {
            }
        });
    }


    /**
     * Asks for confirmation first. On the positive button the stored email is cleared and the
     * email check flag set to 0, and then finishAffinity closes the app's stacked activities; no
     * server call is made. AlertDialog dismisses itself on either button, so the negative handler
     * needs no body.
     */
    public void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingNewActivity.this);
        builder.setMessage("로그아웃하고 종료하시겠습니까?");
        builder.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        QuizPrefs.setUserEmail(SettingNewActivity.this, "");
                        QuizPrefs.setUserEmailCheck(SettingNewActivity.this, 0);

                        finishAffinity();
                    }
                });
        builder.setNegativeButton("취소",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });
        builder.show();
    }


    /**
     * Sends a withdrawal request for the encoded stored email. The stored email and check flag are
     * cleared and the activities finished only on success. On failure the server message is shown
     * in a toast and the stored values are left as they were.
     */
    public void withdraw() {
        UserWithdrawalRequest request = new UserWithdrawalRequest();

        request.setCommand("user_withdrawal");

        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(SettingNewActivity.this)));

        ApiClient.instance().userWithdrawal(request, new ApiCallback() {
            @Override
            public void Success(Object data, Response response) {
                handleWithdrawal((List) data, response);
            }

            @Override
            public void Failure(ApiCallback.ApiError error) {
                try {
                    Toast.makeText(SettingNewActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }


            public void handleWithdrawal(List result, Response response) {
                // The toast, the clearing and finishAffinity share one try, so an exception from
                // the toast would skip the clearing as well.
                try {
                    Toast.makeText(SettingNewActivity.this,"회원 탈퇴가 성공했습니다.", Toast.LENGTH_SHORT).show();
                    QuizPrefs.setUserEmail(SettingNewActivity.this, "");
                    QuizPrefs.setUserEmailCheck(SettingNewActivity.this, 0);
                    finishAffinity();

                } catch (Exception ex) {}

                // finishAffinity returns at once, so checkAppVersion still runs and sends its
                // request, now built from the cleared email. Its reply writes the pay values using
                // this activity as context.
                checkAppVersion();

            }
        });
    }

    /**
     * Confirmation step before withdraw: withdraw runs only from the positive button, and the
     * negative button just closes the dialog.
     */
    public void confirmWithdrawal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingNewActivity.this);
        builder.setMessage("회원 탈퇴 하시겠습니까?");
        builder.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        withdraw();
                    }
                });
        builder.setNegativeButton("취소",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });
        builder.show();
    }

    /**
     * These three lifecycle overrides only forward to the superclass and add no behaviour of their
     * own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
