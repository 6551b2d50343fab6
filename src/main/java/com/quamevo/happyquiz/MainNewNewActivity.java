/*
 * Runs the app's home screen: a grid of tiles and a side drawer whose buttons mostly route through
 * one onClick switch, either to other activities or to small custom dialogs. A bottom banner ad is
 * shown in one of two forms chosen by API level, and the lifecycle callbacks pause, resume and
 * destroy whichever ad views exist. On launch it subscribes once to a messaging topic and starts a
 * chained series of server calls: token upload, then version check, then push settings. These
 * calls store their results in QuizPrefs and AppState, which other screens read. Each resume
 * re-applies the saved theme and re-runs the Sap launcher setup.
 */
package com.quamevo.happyquiz;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.ThemeHelper;
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Model.Request.QuizGetPushSetRequest;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;
import com.quamevo.happyquiz.Model.Request.VerCheckRequest;
import com.quamevo.happyquiz.Model.Response.QuizGetPushSetResponse;
import com.quamevo.happyquiz.Model.Response.VerCheckResponse;
import com.zenrovel.pointhome.builder.IBuilderCallback;
import com.zenrovel.pointhome.builder.PointHomeService;
import com.zenrovel.pointhome.builder.PointHomeSlider;
import com.zenrovel.pointhome.core.utils.error.PointHomeError;
import com.byappsoft.sap.launcher.Sap_act_main_launcher;
import com.byappsoft.sap.utils.Sap_Func;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.UUID;

import retrofit.client.Response;

/**
 * Acts as its own View.OnClickListener, so every tile and drawer button registered in onCreate
 * lands in the single onClick below, where the view id picks the action.
 */
public class MainNewNewActivity extends AppCompatActivity implements View.OnClickListener {

    Button settingsButton;
    LinearLayout promoLayout, quizLayout, eventLayout, discountLayout, financialLayout, attendLayout, linkLayout, everyEventLayout;
    ImageView drawerToggleImage;
    Button moneyMenuButton, happyBoxMenuButton, luckyMenuButton, linkMenuButton, payboocMenuButton, attendMenuButton;
    Button everyEventMenuButton, noticeMenuButton, emailMenuButton, todayPromiseMenuButton, playMenuButton;
    Button webMenuButton, linkClickMenuButton, removeListMenuButton, pushListMenuButton, logoutMenuButton, exitMenuButton;
    /**
     * Public handles into whichever dialog was built last; each show method overwrites them, so
     * after a second showing they no longer point at the first dialog's views.
     */
    public Button moneyBoxButton, moneyBoxClose, happyBoxButton, happyBoxClose, luckyBoxButton, luckyBoxClose, linkBoxButton, linkBoxClose, payboocBoxButton, payboocBoxClose;
    public Button confirmButton, closeButton, extraButton, exitGoButton, exitCloseButton, popupConfirmButton, popupCloseButton, popupToggleButton, exitQuitButton;
    TextView noticeText;
    /**
     * popupText belongs to the link popup; messageText and hiddenText belong to the update dialog,
     * which reuses the same layout.
     */
    public TextView moneyBoxTitle, happyBoxTitle, luckyBoxTitle, linkBoxTitle, payboocBoxTitle, popupText, messageText, hiddenText;
    private DrawerLayout drawerLayout;
    private FrameLayout adContainer;
    private AdView bannerAdView, adaptiveAdView;
    /**
     * Guards the global layout listener, which fires on every layout pass, so the adaptive banner
     * is requested only once per activity instance.
     */
    private boolean bannerLoaded = false;
    /**
     * All start null and are replaced by a fresh Dialog on each call to the matching show method;
     * nothing here dismisses an earlier instance first.
     */
    public Dialog moneyBoxDialog = null, happyBoxDialog = null, luckyBoxDialog = null, linkBoxDialog = null, payboocBoxDialog = null, popupDialog = null;
    public Dialog updateDialog = null, exitDialog = null;
    /**
     * Filled by checkVersion with the version code as a decimal string, for example 125 becomes
     * "125".
     */
    private String currentVersion = "";
    /**
     * Tick state of the popup's checkbox: 0 or 1. Reset to 0 each time the popup is built, and
     * read only when its confirm button is pressed.
     */
    int dontAskChecked = 0;
    private FirebaseAnalytics analytics;
    /**
     * Stays null unless the PointHome pref is 1 and the builder reports success.
     */
    private PointHomeSlider pointHomeSlider = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_home);

        // Logs one screen_view event per onCreate; the screen class is a fixed string, so renaming
        // this activity does not change what analytics records.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "메인화면");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainNewActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        bannerAdView = findViewById(R.id.banner_main_1);
        adContainer = findViewById(R.id.ad_view_container);

        // API 30 and later get an adaptive collapsible banner in adContainer, because getAdSize
        // reads window bounds through WindowMetrics, which exists only there; older devices fall
        // back to the fixed banner declared in the layout.
        if (Build.VERSION.SDK_INT >= 30) {
            adaptiveAdView = new AdView(this);
            adContainer.addView(adaptiveAdView);
            // The container's width is only known after layout, so loading waits for the first
            // layout pass; the listener is never removed, and bannerLoaded stops later passes from
            // loading again.
            ViewTreeObserver vto = adContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!bannerLoaded) {
                        bannerLoaded = true;
                        loadCollapsibleBanner();
                    }
                }
            });
            // Only one of the two ad views is ever visible: the layout banner here, or the
            // container on the else branch.
            bannerAdView.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.GONE);
            bannerAdView.setVisibility(View.VISIBLE);
            // The fixed banner starts visible, and its listener hides it again if the load fails.
            loadBannerAd();
        }

        settingsButton = findViewById(R.id.main_new_settings_button);
        promoLayout = findViewById(R.id.main_new_promo_layout);
        quizLayout = findViewById(R.id.main_new_quiz_layout);
        eventLayout = findViewById(R.id.main_new_event_layout);
        discountLayout = findViewById(R.id.main_new_discount_layout);
        financialLayout = findViewById(R.id.main_new_financial_layout);
        attendLayout = findViewById(R.id.main_new_attend_layout);
        linkLayout = findViewById(R.id.main_new_link_layout);
        everyEventLayout = findViewById(R.id.main_new_every_event_layout);
        drawerToggleImage = findViewById(R.id.drawer_toggle_image);

        // Drawer buttons; the Korean ids and names are mapped to their target screens in onClick.
        moneyMenuButton = findViewById(R.id.drawer_money_button);
        happyBoxMenuButton = findViewById(R.id.drawer_happy_button);
        luckyMenuButton = findViewById(R.id.drawer_lucky_button);
        linkMenuButton = findViewById(R.id.drawer_link_button);
        payboocMenuButton = findViewById(R.id.drawer_paybooc_button);
        attendMenuButton = findViewById(R.id.drawer_attend_button);
        everyEventMenuButton = findViewById(R.id.drawer_every_event_button);
        noticeMenuButton = findViewById(R.id.drawer_notice_button);
        emailMenuButton = findViewById(R.id.drawer_email_button);
        todayPromiseMenuButton = findViewById(R.id.drawer_schedul_button);
        playMenuButton = findViewById(R.id.drawer_play_button);
        webMenuButton = findViewById(R.id.drawer_web_button);
        linkClickMenuButton = findViewById(R.id.drawer_linkclick_button);
        removeListMenuButton = findViewById(R.id.drawer_removelist_button);
        pushListMenuButton = findViewById(R.id.drawer_pushlist_button);
        logoutMenuButton = findViewById(R.id.drawer_reset_button);
        exitMenuButton = findViewById(R.id.drawer_exit_button);

        noticeText = findViewById(R.id.drawer_notice_text);
        // Shows the notice cached from the last successful version check until checkVersion
        // refreshes it.
        noticeText.setText(QuizPrefs.getNotice(this));

        moneyMenuButton.setOnClickListener(this);
        happyBoxMenuButton.setOnClickListener(this);
        luckyMenuButton.setOnClickListener(this);
        linkMenuButton.setOnClickListener(this);
        payboocMenuButton.setOnClickListener(this);
        attendMenuButton.setOnClickListener(this);
        everyEventMenuButton.setOnClickListener(this);
        noticeMenuButton.setOnClickListener(this);
        emailMenuButton.setOnClickListener(this);
        todayPromiseMenuButton.setOnClickListener(this);
        playMenuButton.setOnClickListener(this);
        webMenuButton.setOnClickListener(this);
        linkClickMenuButton.setOnClickListener(this);
        removeListMenuButton.setOnClickListener(this);
        pushListMenuButton.setOnClickListener(this);
        logoutMenuButton.setOnClickListener(this);
        exitMenuButton.setOnClickListener(this);

        settingsButton.setOnClickListener(this);
        drawerToggleImage.setOnClickListener(this);
        quizLayout.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        financialLayout.setOnClickListener(this);
        attendLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        everyEventLayout.setOnClickListener(this);

        // Hides these five drawer entries at startup; their click listeners stay attached and
        // their dialog cases remain in onClick.
        happyBoxMenuButton.setVisibility(View.GONE);
        moneyMenuButton.setVisibility(View.GONE);
        luckyMenuButton.setVisibility(View.GONE);
        linkMenuButton.setVisibility(View.GONE);
        payboocMenuButton.setVisibility(View.GONE);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Copies the saved font size into shared app state at startup, so other screens can
        // read it.
        AppState.fontSize = QuizPrefs.getFontSize(this);

        // Android 14 정확한 알람 권한 체크
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The outer check admits API 33 and the inner one narrows it to 34 and above, so the
            // exact-alarm prompt only appears there; the boolean it returns is not used.
            if (Build.VERSION.SDK_INT >= 34) {
                checkExactAlarmPermission();
            }
        }

        // Builds the floating widget only when the stored flag is exactly 1; any other value,
        // including 0, skips it.
        if (QuizPrefs.getPointHomeEnabled(this) == 1) {
            initPointHomeFloat();
        }

        // Subscription is tried on every launch until one attempt succeeds, because only a
        // successful task sets the flag to 1 in onTopicSubscribed.
        if (QuizPrefs.getIsTopic(this) == 0) {
            FirebaseMessaging.getInstance().subscribeToTopic("quiz")
                    .addOnCompleteListener(task -> {
                        onTopicSubscribed(task);
                    });
        }

        // Starts the launch chain: token fetch, then sendPushToken, then checkVersion on success,
        // then loadPushSettings unless the update is forced. Each step runs only if the one before
        // succeeded, so a failed token fetch skips the version check, the notice refresh and the
        // push settings for this launch.
        registerFcmToken();
    }

    /**
     * Converts the container width from pixels to dp for an anchored adaptive banner; for example
     * 1080 px at density 2.625 gives 411.43, truncated to 411 dp. Called only from
     * loadCollapsibleBanner, which runs only on API 30 and above, so bounds is set whenever it is
     * read.
     */
    private AdSize getAdSize() {
        WindowMetrics windowMetrics = null;
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= 30) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        }
        if (Build.VERSION.SDK_INT >= 30) {
            bounds = windowMetrics.getBounds();
        }
        float widthPixels = adContainer.getWidth();
        // A container that has not been measured yet reports 0, so the full window width is used
        // instead.
        if (widthPixels == 0) {
            widthPixels = bounds.width();
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The build runs asynchronously; success stores the slider, and failure is ignored, leaving
     * pointHomeSlider null.
     */
    private void initPointHomeFloat() {
        PointHomeService.pointHomeFloatBuilder(this, null, null, new IBuilderCallback() {
            @Override
            public void onBuildCompleted(PointHomeSlider slider) {
                pointHomeSlider = slider;
            }

            @Override
            public void onBuildFailed(PointHomeError errorInfo) {
            }
        });
    }

    /**
     * Only a successful task writes the flag, so a failed subscription is retried on the next
     * onCreate.
     */
    private void onTopicSubscribed(Task<Void> task) {
        if (task.isSuccessful()) {
            QuizPrefs.setIsTopic(MainNewNewActivity.this, 1);
            String msg = "Successfully subscribed to topic";
            Log.d("Subscribe", msg);
        }
    }

    /**
     * The size must be set before loadAd, and getAdSize needs the container already laid out,
     * which the global layout listener in onCreate ensures.
     */
    private void loadCollapsibleBanner() {
        adaptiveAdView.setAdUnitId(getString(R.string.admob_banner_id_main));
        AdSize adSize = getAdSize();
        adaptiveAdView.setAdSize(adSize);

        Bundle extras = new Bundle();
        // These network extras ask AdMob for a collapsible banner anchored at the bottom; a new
        // random request id is generated for every call.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        adaptiveAdView.loadAd(adRequest);

        // The listener is attached after loadAd is called, and every callback is empty, so load
        // results do not change this view's visibility.
        adaptiveAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Plain request with no extras; the view's visibility then follows the outcome: hidden on
     * failure, shown on load.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Reached only after sendPushToken succeeds. It sends the current version code and the encoded
     * user email, then stores the notice and the in-app pay fields from the reply.
     */
    private void checkVersion() {
        currentVersion = AppUtils.getVersionCode(this) + "";

        VerCheckRequest request = new VerCheckRequest();
        request.setCommand("version_check_new_notice");
        request.setType("U");
        request.setAuthKey("");
        request.setDevice("A");
        request.setVersion(currentVersion);
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));

        ApiClient.instance().verCheck(request, new ApiCallback() {
            @Override
            public void Failure(ApiError apiError) {
                // Any exception thrown while showing the toast is swallowed.
                try {
                    Toast.makeText(MainNewNewActivity.this, apiError.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void Success(Object result, Response response) {
                onVerCheckSuccess((VerCheckResponse) result, response);
            }

            public void onVerCheckSuccess(VerCheckResponse result, Response response) {
                // The notice is both cached, for the next onCreate, and shown in the drawer at
                // once.
                QuizPrefs.setNotice(MainNewNewActivity.this, result.getNotice());
                noticeText.setText(result.getNotice());
                String upType = result.getUpType();

                QuizPrefs.setInAppPayStatus(MainNewNewActivity.this, result.getPayStatus());
                QuizPrefs.setInAppPayPayTime(MainNewNewActivity.this, result.getPayTime());
                QuizPrefs.setInAppPayEndTime(MainNewNewActivity.this, result.getEndTime());
                QuizPrefs.setInAppPayProductId(MainNewNewActivity.this, result.getProductId());

                // "F" shows an alert that cannot be cancelled, whose only button opens the store
                // page and finishes this activity. "S" shows the dismissible update dialog. Any
                // other value shows nothing.
                if (upType.equals("F")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainNewNewActivity.this);
                    String upgradeMessage = "어플리케이션의 버전이 낮아 업데이트해야 합니다. \nPlay스토어로 이동합니다.";
                    builder.setMessage(upgradeMessage);
                    builder.setPositiveButton("확인", (dialog, which) -> {
                        Intent goto_update = new Intent(Intent.ACTION_VIEW);
                        goto_update.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                        startActivity(goto_update);
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else if (upType.equals("S")) {
                    String updateMessage = "업데이트 가능한 최신 버전이 있습니다. \nPlay스토어로 이동하시겠습니까?";
                    showUpdateDialog(updateMessage);
                }
                // Runs for every upgrade type but "F", so no quiz auto-starts over the
                // forced-update dialog.
                if (!upType.equals("F")) loadPushSettings();
            }
        });
    }

    /**
     * Sets the overlay-check flag to 1 before testing, so it is recorded whatever the outcome.
     * Returns true if the permission is already granted; otherwise it shows the prompt and returns
     * false, and the user's choice only arrives later in onActivityResult.
     */
    public boolean checkOverlayPermission() {
        QuizPrefs.setOverlayPermissionCheck(this, 1);
        boolean permissionGranted = true;
        if (!Settings.canDrawOverlays(this)) {
            String title = "다른앱위에 그리기";
            String message = "퀴즈정답알리미의 원활한 사용을 위해서 다른 앱 위에 그리기 권한이 필요합니다. 권한을 허용하시겠습니까?";
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("확인", (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // The result comes back to onActivityResult with request code 10000.
                        startActivityForResult(intent, 10000);
                    })
                    .setNegativeButton("취소", (dialog, which) -> dialog.cancel())
                    .create()
                    .show();
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * Returns true without checking on API 31 and below. On newer versions it returns false when
     * it shows the prompt; the settings screen is started with startActivity, so nothing here
     * learns whether the user granted it.
     */
    public boolean checkExactAlarmPermission() {
        if (Build.VERSION.SDK_INT <= 31) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (!alarmManager.canScheduleExactAlarms()) {
            String title = "알림 및 리마인더 허용";
            String message = "알림 및 리마인더 권한을 허용해주세요.";
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("확인", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    })
                    .setNegativeButton("취소", (dialog, which) -> {
                        dialog.cancel();
                    })
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    /**
     * A failed fetch returns silently, which ends the launch chain for this run. On success the
     * token goes into AppState and prefs, and sendPushToken stores it again.
     */
    public void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    AppState.currentToken = task.getResult();
                    QuizPrefs.setPushToken(this, AppState.currentToken);
                    sendPushToken(AppState.currentToken);
                });
    }

    /**
     * Opens or closes the left drawer depending on its current state; onBackPressed uses the same
     * check to close it.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Last step of the launch chain. It stores the four push fields from the reply, then opens the
     * quiz screen when the auto-play pref is 1.
     */
    void loadPushSettings() {
        QuizGetPushSetRequest request = new QuizGetPushSetRequest();
        request.setCommand("get_push_set_new_onetime");
        request.setAuthKey("");
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));
        request.setOS("android");
        request.setPackage("happyquiz");

        ApiClient.instance().getPushSet(request, new ApiCallback() {
            @Override
            public void Failure(ApiError apiError) {
                try {
                    Toast.makeText(MainNewNewActivity.this, apiError.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void Success(Object result, Response response) {
                onPushSetSuccess((QuizGetPushSetResponse) result, response);
            }

            public void onPushSetSuccess(QuizGetPushSetResponse result, Response response) {
                // Any exception inside this block is dropped. An error after some prefs are
                // written leaves the rest unchanged and also skips auto-play.
                try {
                    int isPush = result.getIsPush();
                    int isNight = result.getIsPushNight();
                    int isNoPush = result.getIsNoPushOnetimeQuiz();
                    String pushList = result.getPushList();

                    QuizPrefs.setIsPush(MainNewNewActivity.this, isPush);
                    QuizPrefs.setIsPushNight(MainNewNewActivity.this, isNight);
                    QuizPrefs.setIsNoPushOnetimeQuiz(MainNewNewActivity.this, isNoPush);
                    QuizPrefs.setPushList(MainNewNewActivity.this, pushList);

                    int autoPlay = QuizPrefs.getAutoPlay(MainNewNewActivity.this);

                    if (autoPlay == 1) {
                        Intent intent = new Intent(MainNewNewActivity.this, QuizActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void openUrl(String url) {
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        try {
            if (url.length() > 5) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    urlIntent.setData(Uri.parse(url));
                } else {
                    urlIntent.setData(Uri.parse("https://" + url));
                }
                startActivity(urlIntent);
            } else {
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every onResume, so the launcher setup and its callback run again each time the
     * screen returns. A confirm click in the launcher's dialog leads to the overlay permission
     * prompt.
     */
    public void initSapLauncher() {
        Sap_Func.setNotiBarLockScreen(MainNewNewActivity.this, false);

        Sap_act_main_launcher.initsapStart(this, "SAP_PARTNER_ID", true,
                true, new Sap_act_main_launcher.OnLauncher() {

                    @Override
                    public void onUnknown() {
                    }

                    @Override
                    public void onInitSapStartapp() {
                    }

                    @Override
                    public void onDialogCancelClicked() {
                    }

                    @Override
                    public void onDialogOkClicked() {
                        checkOverlayPermission();
                    }
                });
    }

    /**
     * Clears the email and its check, then finishes every activity in the task, not only this one.
     */
    public void showLogoutDialog() {
        // The email is cleared and its check flag reset before finishAffinity, so the next start
        // sees no stored user.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainNewNewActivity.this);
        builder.setMessage("로그아웃하고 종료하시겠습니까?");
        builder.setPositiveButton("확인", (dialog, which) -> {
            QuizPrefs.setUserEmail(MainNewNewActivity.this, "");
            QuizPrefs.setUserEmailCheck(MainNewNewActivity.this, 0);
            finishAffinity();
        });
        builder.setNegativeButton("취소", (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * Every box dialog follows the same pattern: a fresh untitled Dialog with a transparent window
     * background so only the layout's own shape shows, views bound into the public fields, a
     * primary button that opens the matching activity and then dismisses, and a close button that
     * only dismisses.
     */
    void showHappyBoxDialog() {
        happyBoxDialog = new Dialog(this);
        happyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        happyBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        happyBoxDialog.setContentView(R.layout.dialog_happybox);
        happyBoxTitle = happyBoxDialog.findViewById(R.id.dialog_title_text);
        happyBoxButton = happyBoxDialog.findViewById(R.id.dialog_happybox_button);
        happyBoxClose = happyBoxDialog.findViewById(R.id.dialog_close_button);

        happyBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainNewNewActivity.this, HappyBoxActivity.class);
                startActivity(intent);
                // Dismissed after startActivity, so the dialog stays up until the new screen has
                // been requested.
                happyBoxDialog.dismiss();
            }
        });

        happyBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                happyBoxDialog.dismiss();
            }
        });

        happyBoxDialog.show();
    }

    void showLinkBoxDialog() {
        // Same pattern as showHappyBoxDialog, opening LinkBoxActivity.
        linkBoxDialog = new Dialog(this);
        linkBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        linkBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        linkBoxDialog.setContentView(R.layout.dialog_linkbox);
        linkBoxTitle = linkBoxDialog.findViewById(R.id.dialog_title_text);
        linkBoxButton = linkBoxDialog.findViewById(R.id.dialog_linkbox_button);
        linkBoxClose = linkBoxDialog.findViewById(R.id.dialog_close_button);

        linkBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainNewNewActivity.this, LinkBoxActivity.class);
                startActivity(intent);
                linkBoxDialog.dismiss();
            }
        });

        linkBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkBoxDialog.dismiss();
            }
        });

        linkBoxDialog.show();
    }

    void showLuckyBoxDialog() {
        // Same pattern as showHappyBoxDialog, opening LuckyBoxActivity.
        luckyBoxDialog = new Dialog(this);
        luckyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        luckyBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        luckyBoxDialog.setContentView(R.layout.dialog_luckybox);
        luckyBoxTitle = luckyBoxDialog.findViewById(R.id.dialog_title_text);
        luckyBoxButton = luckyBoxDialog.findViewById(R.id.dialog_luckybox_button);
        luckyBoxClose = luckyBoxDialog.findViewById(R.id.dialog_close_button);

        luckyBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainNewNewActivity.this, LuckyBoxActivity.class);
                startActivity(intent);
                luckyBoxDialog.dismiss();
            }
        });

        luckyBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                luckyBoxDialog.dismiss();
            }
        });

        luckyBoxDialog.show();
    }

    void showMoneyBoxDialog() {
        // Same pattern as showHappyBoxDialog, opening MoneyBoxActivity.
        moneyBoxDialog = new Dialog(this);
        moneyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moneyBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moneyBoxDialog.setContentView(R.layout.dialog_moneybox);
        moneyBoxTitle = moneyBoxDialog.findViewById(R.id.dialog_title_text);
        moneyBoxButton = moneyBoxDialog.findViewById(R.id.dialog_moneybox_button);
        moneyBoxClose = moneyBoxDialog.findViewById(R.id.dialog_close_button);

        moneyBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainNewNewActivity.this, MoneyBoxActivity.class);
                startActivity(intent);
                moneyBoxDialog.dismiss();
            }
        });

        moneyBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moneyBoxDialog.dismiss();
            }
        });

        moneyBoxDialog.show();
    }

    void showPayboocBoxDialog() {
        // Same pattern as showHappyBoxDialog, opening PayboocBoxActivity.
        payboocBoxDialog = new Dialog(this);
        payboocBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payboocBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payboocBoxDialog.setContentView(R.layout.dialog_payboocbox);
        payboocBoxTitle = payboocBoxDialog.findViewById(R.id.dialog_title_text);
        payboocBoxButton = payboocBoxDialog.findViewById(R.id.dialog_payboocbox_button);
        payboocBoxClose = payboocBoxDialog.findViewById(R.id.dialog_close_button);

        payboocBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainNewNewActivity.this, PayboocBoxActivity.class);
                startActivity(intent);
                payboocBoxDialog.dismiss();
            }
        });

        payboocBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payboocBoxDialog.dismiss();
            }
        });

        payboocBoxDialog.show();
    }

    /**
     * Registers the token with the server and, only on success, moves the launch chain on to
     * checkVersion. The isPush field is always sent as the fixed value 3, whatever the stored push
     * settings are.
     */
    void sendPushToken(String token) {
        QuizPushSetRequest request = new QuizPushSetRequest();
        request.setCommand("banner_push_set_new");
        request.setAuthKey("");
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));
        request.setToken(token);
        request.setIsPush(3);
        request.setOS("android");
        request.setPackage("happyquiz");

        // The token is stored locally before the request, so it persists even if the call fails.
        QuizPrefs.setPushToken(this, token);

        ApiClient.instance().pushSetBanner(request, new ApiCallback() {
            @Override
            public void Failure(ApiError apiError) {
                try {
                    // Uses the application context for the toast, unlike the other failure
                    // handlers, which use the activity.
                    Toast.makeText(MainNewNewActivity.this.getApplicationContext(), apiError.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void Success(Object result, Response response) {
                onPushSetBannerSuccess((List) result, response);
            }

            // The returned list is ignored; only the fact of success matters here.
            public void onPushSetBannerSuccess(List result, Response response) {
                checkVersion();
            }
        });
    }

    /**
     * Opens a compose screen addressed to the feedback address.
     */
    public void sendFeedbackEmail() {
        Intent goto_email = new Intent(Intent.ACTION_SEND);
        try {
            goto_email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            goto_email.setType("text/html");
            // Targets the Gmail app first; if it is missing, startActivity throws and the catch
            // below retries without a package.
            goto_email.setPackage("com.google.android.gm");
            startActivity(goto_email);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to any mail app through the chooser
            goto_email.setPackage(null);
            goto_email.setType("text/html");
            goto_email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            startActivity(Intent.createChooser(goto_email, "Send Email"));
        }
    }

    /**
     * Shows the confirmation popup only while the link-popup pref is 1. Otherwise the url opens
     * directly. An empty url opens nothing on either path.
     */
    public void showPopupDialog(final String url, String message) {

        // The pref is 1 until the user ticks "don't ask" and confirms, after which every later
        // call takes the else branch and opens the url with no popup.
        if (QuizPrefs.getLinkPopupCheck(this) == 1) {

            popupDialog = new Dialog(this);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupDialog.setContentView(R.layout.dialog_popup);
            popupText = popupDialog.findViewById(R.id.popup_text);
            popupConfirmButton = popupDialog.findViewById(R.id.dialog_confirm_button);
            popupCloseButton = popupDialog.findViewById(R.id.dialog_close_button);
            popupToggleButton = popupDialog.findViewById(R.id.dialog_extra_button);

            popupText.setText(message);
            // Each popup starts unticked, whatever was chosen in an earlier one.
            dontAskChecked = 0;

            popupConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pref changes only on confirm; closing the popup leaves it as it was even
                    // if the box was ticked.
                    if (dontAskChecked == 1) {
                        QuizPrefs.setLinkPopupCheck(MainNewNewActivity.this, 0);
                    } else {
                        QuizPrefs.setLinkPopupCheck(MainNewNewActivity.this, 1);
                    }
                    if (!url.equals("")) {
                        openUrl(url);
                    }
                    popupDialog.dismiss();
                }
            });

            popupCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDialog.dismiss();
                }
            });

            popupToggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the checkbox state and its drawable. Each popup starts unticked.
                    if (dontAskChecked == 1) {
                        dontAskChecked = 0;
                        popupToggleButton.setBackgroundResource(R.drawable.check_no);
                    } else {
                        dontAskChecked = 1;
                        popupToggleButton.setBackgroundResource(R.drawable.check_yes);
                    }
                }
            });

            popupDialog.show();
        } else {
            if (!url.equals("")) {
                openUrl(url);
            }
        }
    }

    /**
     * Offers three exits. The first button records the reco flag, opens the store page and
     * finishes every activity in the task. Close only dismisses. Quit finishes the task without
     * setting the flag.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.dialog_exit);
        exitGoButton = exitDialog.findViewById(R.id.dialog_title_text);
        exitCloseButton = exitDialog.findViewById(R.id.dialog_close_button);
        exitQuitButton = exitDialog.findViewById(R.id.drawer_exit_button);

        exitGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Once this flag is 1, onBackPressed finishes directly and this dialog is not
                // shown again.
                QuizPrefs.setRecoPopupCheck(MainNewNewActivity.this, 1);
                Intent goto_update = new Intent(Intent.ACTION_VIEW);
                goto_update.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                startActivity(goto_update);
                finishAffinity();
            }
        });

        exitCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        exitQuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finishAffinity();
            }
        });

        exitDialog.show();
    }

    /**
     * Reuses the link popup's layout but hides its checkbox and label with INVISIBLE, which keeps
     * their space in the layout, unlike GONE.
     */
    public void showUpdateDialog(String message) {
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setContentView(R.layout.dialog_popup);
        messageText = updateDialog.findViewById(R.id.popup_text);
        confirmButton = updateDialog.findViewById(R.id.dialog_confirm_button);
        closeButton = updateDialog.findViewById(R.id.dialog_close_button);
        extraButton = updateDialog.findViewById(R.id.dialog_extra_button);
        hiddenText = updateDialog.findViewById(R.id.hidden_text);

        extraButton.setVisibility(View.INVISIBLE);
        hiddenText.setVisibility(View.INVISIBLE);

        messageText.setText(message);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goto_update = new Intent(Intent.ACTION_VIEW);
                goto_update.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                startActivity(goto_update);
                // The activity is finished before the dialog is dismissed, and the store page has
                // already been started.
                finish();
                updateDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });

        updateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only 10000, the code used by checkOverlayPermission, is handled. The permission is
        // re-read from Settings instead of trusting resultCode, and a toast appears only when it
        // is still not granted.
        if (requestCode == 10000) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    Toast.makeText(this, "다른앱위에 그리기 권한이 거절되었습니다.", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it finishes at once if the reco flag is 1, or
     * shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            int recoPopupCheck = QuizPrefs.getRecoPopupCheck(this);
            if (recoPopupCheck == 1) {
                finish();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Some targets are reachable two ways: the attend tile and the drawer attend button both
        // open AttendMyActivity, and the link tile and the link-click drawer button both open
        // LinkClickActivity.
        switch (view.getId()) {
            case R.id.main_new_quiz_layout:
                Intent quizIntent = new Intent(this, QuizActivity.class);
                startActivity(quizIntent);
                break;
            case R.id.main_new_event_layout:
                Intent eventIntent = new Intent(this, EventActivity.class);
                startActivity(eventIntent);
                break;
            case R.id.main_new_discount_layout:
                Intent discountIntent = new Intent(this, DiscountActivity.class);
                startActivity(discountIntent);
                break;
            case R.id.main_new_financial_layout:
                Intent financialIntent = new Intent(this, FinancialActivity.class);
                startActivity(financialIntent);
                break;
            case R.id.main_new_attend_layout:
                Intent attendIntent = new Intent(this, AttendMyActivity.class);
                startActivity(attendIntent);
                break;
            case R.id.main_new_link_layout:
                Intent linkIntent = new Intent(this, LinkClickActivity.class);
                startActivity(linkIntent);
                break;
            case R.id.main_new_every_event_layout:
                Intent everyEventIntent = new Intent(this, EveryEventActivity.class);
                startActivity(everyEventIntent);
                break;
            case R.id.main_new_settings_button:
                Intent settingsIntent = new Intent(this, SettingNewActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.drawer_toggle_image:
                toggleDrawer();
                break;
            case R.id.drawer_exit_button:
                // Finishes only this activity, unlike the exit dialog and logout, which call
                // finishAffinity.
                finish();
                break;
            case R.id.drawer_email_button:
                sendFeedbackEmail();
                break;
            case R.id.drawer_notice_button:
                Intent noticeIntent = new Intent(this, NoticeActivity.class);
                startActivity(noticeIntent);
                break;
            case R.id.drawer_attend_button:
                Intent attendMyIntent = new Intent(this, AttendMyActivity.class);
                startActivity(attendMyIntent);
                break;
            case R.id.drawer_every_event_button:
                Intent eventAllIntent = new Intent(this, EveryEventActivity.class);
                startActivity(eventAllIntent);
                break;
            case R.id.drawer_web_button:
                // Goes through showPopupDialog, so depending on the link-popup pref the user
                // either confirms first or the url opens directly.
                showPopupDialog("http://www.tips.example/bbs/board.php?bo_table=happyquiz", "퀴즈정답알리미의 팁" + this.getString(R.string.link_popup_message));
                break;
            case R.id.drawer_play_button:
                String applicationPackage = "com.quamevo.happytime";

                // Launches the other app when it is installed; otherwise it offers its store page
                // through the same link popup.
                if (AppUtils.isPackageInstalled(this, applicationPackage) == true) {
                    AppUtils.launchApp(this, applicationPackage);
                } else {
                    showPopupDialog("https://play.google.com/store/apps/details?id=com.quamevo.happytime", "행시" + this.getString(R.string.link_popup_message));
                }
                break;
            case R.id.drawer_money_button:
                showMoneyBoxDialog();
                break;
            case R.id.drawer_happy_button:
                showHappyBoxDialog();
                break;
            case R.id.drawer_lucky_button:
                showLuckyBoxDialog();
                break;
            case R.id.drawer_paybooc_button:
                showPayboocBoxDialog();
                break;
            case R.id.drawer_link_button:
                showLinkBoxDialog();
                break;
            case R.id.drawer_linkclick_button:
                Intent linkClickIntent = new Intent(this, LinkClickActivity.class);
                startActivity(linkClickIntent);
                break;
            case R.id.drawer_schedul_button:
                Intent todayPromiseIntent = new Intent(this, TodayPromiseActivity.class);
                startActivity(todayPromiseIntent);
                break;
            case R.id.drawer_removelist_button:
                Intent removeListIntent = new Intent(this, QuizRemoveListActivity.class);
                startActivity(removeListIntent);
                break;
            case R.id.drawer_pushlist_button:
                Intent pushListIntent = new Intent(this, QuizPushListActivity.class);
                startActivity(pushListIntent);
                break;
            case R.id.drawer_reset_button:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both views are null-checked because adaptiveAdView is only created on API 30 and above.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (adaptiveAdView != null) {
            adaptiveAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        // The ads are paused before super.onPause, mirroring onResume, which resumes them before
        // calling super.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        if (adaptiveAdView != null) {
            adaptiveAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-reads the stored theme on every resume, so a change made in settings applies when the
        // user returns. Any value other than "dark" falls back to light.
        String theme = ThemeHelper.getTheme(this);
        if (theme.equals("dark")) {
            ThemeHelper.setTheme("dark");
        } else {
            ThemeHelper.setTheme("light");
        }
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
        if (adaptiveAdView != null) {
            adaptiveAdView.resume();
        }
        // Both branches call initSapLauncher; the only difference is that API 34 and above first
        // enable the service state.
        if (Build.VERSION.SDK_INT >= 33) {
            if (Build.VERSION.SDK_INT >= 34) {
                Sap_Func.setServiceState(this, true);
            }
            initSapLauncher();
        } else {
            initSapLauncher();
        }
        super.onResume();
    }
}
