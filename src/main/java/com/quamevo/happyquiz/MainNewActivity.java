/*
 * Runs the app's main screen: a five-page ViewPager whose bottom tab bar stays in step with swipes
 * and taps, a drawer of router buttons that open other activities, dialogs or outside links, and
 * the Back and exit flows. onCreate wires the views and listeners, logs a screen view, then starts
 * a chained startup. registerPushToken fetches the messaging token, sendPushToken posts it to the
 * server, and only a successful reply triggers checkVersion, which stores in-app pay values and
 * may force or offer an update. Flags that must survive between launches, such as the link-popup,
 * overlay-check and exit-popup choices, live in QuizPrefs, while AppState holds the current token
 * and font size.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.ThemeHelper;
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;
import com.quamevo.happyquiz.Model.Request.VerCheckRequest;
import com.quamevo.happyquiz.Model.Response.VerCheckResponse;
import com.byappsoft.sap.launcher.Sap_act_main_launcher;
import com.byappsoft.sap.utils.Sap_Func;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import retrofit.client.Response;

/**
 * Acts as the single click listener for every drawer router button; onClick tells them apart by
 * view id.
 */
public class MainNewActivity extends AppCompatActivity  implements View.OnClickListener{

    private FirebaseAnalytics analytics;

    /**
     * Each dialog field is null until its show method first runs, and is replaced by a new Dialog
     * on every later call to that method.
     */
    public Dialog exitDialog = null;
    public Dialog updateDialog = null;
    public Dialog moneyBoxDialog = null;
    public Dialog happyBoxDialog = null;
    public Dialog luckyBoxDialog = null;
    public Dialog linkBoxDialog = null;
    public Dialog payboocBoxDialog = null;
    public Dialog linkDialog = null;

    public Button exitRateButton;
    public Button exitCancelButton;
    public Button exitQuitButton;

    private DrawerLayout drawerLayout;

    /**
     * Holds the version code as a decimal string; checkVersion sets it just before putting it into
     * the version request.
     */
    private String appVersion = "";

    /**
     * Drawer router buttons. Each one is registered in onCreate with this activity as its listener
     * and handled by id in onClick.
     */
    Button todayPromiseButton;
    Button happyTimeAppButton;
    Button tipistipButton;
    Button linkClickButton;
    Button quizRemoveButton;
    Button quizPushButton;
    Button logoutButton;
    Button exitButton;

    ViewPager viewPager;

    /**
     * Bottom tab views indexed 0 to 4. Each index must match the tag set on its layout in onCreate
     * and the matching case in selectTab.
     */
    LinearLayout tabLayout0;
    LinearLayout tabLayout1;
    LinearLayout tabLayout2;
    LinearLayout tabLayout3;
    LinearLayout tabLayout4;

    ImageView tabIcon0;
    ImageView tabIcon1;
    ImageView tabIcon2;
    ImageView tabIcon3;
    ImageView tabIcon4;

    TextView tabLabel0;
    TextView tabLabel1;
    TextView tabLabel2;
    TextView tabLabel3;
    TextView tabLabel4;

    Button moneyBoxButton;
    Button happyTimeButton;
    Button luckyBoxButton;
    Button linkBoxButton;
    Button payboocButton;
    Button attendButton;
    Button everyEventButton;
    Button noticeButton;
    Button emailButton;

    /**
     * Views of the update dialog, bound again from a freshly inflated layout on each
     * showUpdateDialog call.
     */
    public TextView updateMessage;
    public Button updateOkButton;
    public Button updateCancelButton;
    public Button updateLaterButton;
    public TextView updateNotice;

    /**
     * Holds 1 while the link popup's don't-show button is ticked and 0 otherwise; only the popup's
     * OK handler reads it.
     */
    int dontShowChecked = 0;

    /**
     * Views of the link popup. It inflates the same layout as the update dialog, so the view with
     * id no_button serves as the don't-show toggle here, while the update dialog hides it.
     */
    public TextView linkMessage;
    public Button linkOkButton;
    public Button linkCloseButton;
    public Button dontShowButton;

    public TextView moneyBoxTitle;
    public Button moneyBoxCloseButton;
    public Button moneyBoxOkButton;

    public TextView happyBoxTitle;
    public Button happyBoxCloseButton;
    public Button happyBoxOkButton;

    public TextView luckyBoxTitle;
    public Button luckyBoxCloseButton;
    public Button luckyBoxOkButton;

    public TextView linkBoxTitle;
    public Button linkBoxCloseButton;
    public Button linkBoxOkButton;

    public TextView payboocBoxTitle;
    public Button payboocBoxCloseButton;
    public Button payboocBoxOkButton;


    /**
     * Supplies five pages, one for each bottom tab, and each page is a new empty Fragment. Keep
     * getCount in line with the tags 0 to 4 that selectTab handles, because a page index outside
     * them would leave every tab unhighlighted.
     */
    private class BoxPagerAdapter extends FragmentPagerAdapter {
        public BoxPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public int getCount() {
            return 5;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // Logs one screen_view event each time this activity is created, naming the screen and the
        // class in the event bundle.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "메인화면");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainNewActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        viewPager = findViewById(R.id.box_pager);

        // Tab views are looked up by their index suffix. The order of the lookups does not matter;
        // what matters is that each index matches the tag set on its layout further down.
        tabLayout0 = findViewById(R.id.box_tab_layout_0);
        tabLayout3 = findViewById(R.id.box_tab_layout_3);
        tabLayout2 = findViewById(R.id.box_tab_layout_2);
        tabLayout1 = findViewById(R.id.box_tab_layout_1);
        tabLayout4 = findViewById(R.id.box_tab_layout_4);

        tabIcon0 = findViewById(R.id.box_tab_icon_0);
        tabIcon3 = findViewById(R.id.box_tab_icon_3);
        tabIcon2 = findViewById(R.id.box_tab_icon_2);
        tabIcon1 = findViewById(R.id.box_tab_icon_1);
        tabIcon4 = findViewById(R.id.box_tab_icon_4);

        tabLabel0 = findViewById(R.id.box_tab_label_0);
        tabLabel3 = findViewById(R.id.box_tab_label_3);
        tabLabel2 = findViewById(R.id.box_tab_label_2);
        tabLabel1 = findViewById(R.id.box_tab_label_1);
        tabLabel4 = findViewById(R.id.box_tab_label_4);

        moneyBoxButton = findViewById(R.id.router_money_button);
        happyTimeButton = findViewById(R.id.router_happy_time_button);
        luckyBoxButton = findViewById(R.id.router_luck_box_button);
        linkBoxButton = findViewById(R.id.router_link_box_button);
        payboocButton = findViewById(R.id.router_payboocbox_button);
        attendButton = findViewById(R.id.router_attend_button);
        everyEventButton = findViewById(R.id.router_event_button);
        noticeButton = findViewById(R.id.router_notice_button);

        emailButton = findViewById(R.id.router_email_button);
        todayPromiseButton = findViewById(R.id.router_today_promise_button);

        happyTimeAppButton = findViewById(R.id.router_happy_time_app_button);
        tipistipButton = findViewById(R.id.router_tipistip_button);
        linkClickButton = findViewById(R.id.router_link_click_button);

        quizRemoveButton = findViewById(R.id.router_quiz_remove_button);
        quizPushButton = findViewById(R.id.router_quiz_push_button);

        logoutButton = findViewById(R.id.router_logout_button);
        exitButton = findViewById(R.id.router_quit_button);


        // Every router button shares this activity as its listener, so a new button needs both a
        // setOnClickListener call here and a case in onClick.
        moneyBoxButton.setOnClickListener(this);
        happyTimeButton.setOnClickListener(this);
        luckyBoxButton.setOnClickListener(this);
        linkBoxButton.setOnClickListener(this);
        payboocButton.setOnClickListener(this);
        attendButton.setOnClickListener(this);
        everyEventButton.setOnClickListener(this);
        noticeButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        todayPromiseButton.setOnClickListener(this);
        happyTimeAppButton.setOnClickListener(this);
        tipistipButton.setOnClickListener(this);
        linkClickButton.setOnClickListener(this);
        quizRemoveButton.setOnClickListener(this);
        quizPushButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);


        // The page-change listener is added only further down, so tab 0 is highlighted here by
        // hand rather than through selectTab.
        viewPager.setAdapter(new BoxPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);

        tabIcon0.setBackgroundResource(R.drawable.btm_home_sel_tabnew);
        tabLabel0.setTextColor(Color.parseColor("#EC2E7D"));

        // The five box-router buttons start hidden. Their listeners stay registered, so onClick
        // would still route them if they were made visible.
        happyTimeButton.setVisibility(View.GONE);
        moneyBoxButton.setVisibility(View.GONE);
        luckyBoxButton.setVisibility(View.GONE);
        linkBoxButton.setVisibility(View.GONE);
        payboocButton.setVisibility(View.GONE);

        drawerLayout = findViewById(R.id.drawer_layout);

        // Loads the stored font size into the shared AppState field each time this activity is
        // created.
        AppState.fontSize = QuizPrefs.getFontSize(this);

        // Shared by all five tab layouts. It unboxes the Integer tag that is set on each layout
        // below, so a layout with no tag would throw here. For example, tapping tabLayout3 yields
        // tag 3, which highlights tab 3 and moves the pager to page 3.
        OnClickListener tabClick = new OnClickListener() {

            public void onClick(View v) {
                int tabTag = (Integer) v.getTag();
                // The tab is highlighted first and then the pager is moved. If the page actually
                // changes, onPageSelected calls selectTab again with the same index, which only
                // repeats the same highlighting.
                selectTab(tabTag);
                viewPager.setCurrentItem(tabTag);
            }
        };

        // Keeps the tab bar in step with swipes; only onPageSelected does any work.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int pIndex) {
                selectTab(pIndex);
            }
        });

        // The tags set here are the indexes that tabClick passes to both selectTab and the pager.
        tabLayout0.setOnClickListener(tabClick);
        tabLayout0.setTag(0);
        tabLayout3.setOnClickListener(tabClick);
        tabLayout3.setTag(3);
        tabLayout2.setOnClickListener(tabClick);
        tabLayout2.setTag(2);
        tabLayout1.setOnClickListener(tabClick);
        tabLayout1.setTag(1);
        tabLayout4.setOnClickListener(tabClick);
        tabLayout4.setTag(4);

        // This call returns at once. The token registration, the version check and any update
        // prompt all happen later on callbacks, not during onCreate.
        registerPushToken();

        // Any exception thrown in this block is swallowed, which also skips the rest of the block,
        // including the overlay-permission check, while onCreate carries on.
        try {
            Sap_Func.setNotiBarLockScreen(this, true);
            Sap_act_main_launcher.initsapStart(this, "YOUR_SAP_APP_ID", true, true);
            // Records the notification-bar state as 1 or 0 on every launch.
            if(Sap_Func.isNotiBarState(this)) {
                QuizPrefs.setHvNotiBarCheck(this, 1);
            } else
            {
                QuizPrefs.setHvNotiBarCheck(this, 0);
            }

            int overlayCheck = QuizPrefs.getOverlayPermissionCheck(this);

            // The stored flag is 0 only until checkOverlayPermission first runs, because that
            // method sets the flag to 1 before doing anything else. As a result, this launch-time
            // prompt is offered at most once.
            if(overlayCheck == 0) checkOverlayPermission();


        } catch (Exception e) { }

        int cashButtonCheck = QuizPrefs.getCashButtonCheck(this);

        // showStartupNotice runs only when the stored cash-button flag is exactly 1.
        if(cashButtonCheck == 1) showStartupNotice();
    }

    private void showStartupNotice()
    {
    }

    /**
     * Builds a version-check request from the app's version code and the encoded stored email,
     * then posts it. The reply is handled on the callback, so this method returns before any
     * answer arrives.
     */
    private void checkVersion()
    {
        appVersion = AppUtils.getVersionCode(this) + "";

        VerCheckRequest request = new VerCheckRequest();
        request.setCommand("version_check_new_inapp");
        request.setType("U");
        request.setAuthKey("");
        request.setDevice("A");
        request.setVersion(appVersion);
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));

        ApiClient.instance().verCheck(request, new ApiCallback() {
                    @Override
                    public void Success(Object model, Response response) {
                        handleVersionCheck((VerCheckResponse) model, response);
                    }

                    @Override
                    public void Failure(ApiError error) {
                        // Shows the server error as a short toast; any exception raised while
                        // building or showing the toast is ignored.
                        try {
                            Toast.makeText(MainNewActivity.this, error.message, Toast.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                        }
                    }

                    // The four pay values are stored before uptype is examined, so they are saved
                    // whatever the update type is. An uptype of F forces an update, S offers one,
                    // and any other value leaves the screen as it is.
                    public void handleVersionCheck(VerCheckResponse data, Response response) {
                        String uptype;

                        uptype = data.getUpType();
                        QuizPrefs.setInAppPayStatus(MainNewActivity.this, data.getPayStatus());
                        QuizPrefs.setInAppPayPayTime(MainNewActivity.this, data.getPayTime());
                        QuizPrefs.setInAppPayEndTime(MainNewActivity.this, data.getEndTime());
                        QuizPrefs.setInAppPayProductId(MainNewActivity.this, data.getProductId());

                        // Forced path: the dialog cannot be cancelled, and its one button opens
                        // the app's store page and finishes this activity. The user therefore
                        // cannot stay on this screen by dismissing the prompt.
                        if (uptype.equals("F")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainNewActivity.this);
                            builder.setMessage("어플리케이션의 버전이 낮아 업데이트해야 합니다. \nPlay스토어로 이동합니다.");
                            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                                    startActivity(intent);
                                    finish();

                                }
                            });

                            builder.setCancelable(false);
                            builder.show();
                        } else if (uptype.equals("S")) {
                            String upMessage = "업데이트 가능한 최신 버전이 있습니다. \nPlay스토어로 이동하시겠습니까?";
                            showUpdateDialog(upMessage);
                        }
                    }
                }
        );
        return;
    }

    /**
     * Returns true when overlay drawing is already allowed. Otherwise it shows an explanation
     * dialog and returns false at once, before the user answers. The stored check flag is set to 1
     * first, whatever the outcome, so onCreate does not call this method again on later launches.
     */
    public boolean checkOverlayPermission()
    {
        boolean permissionGranted = true;
        QuizPrefs.setOverlayPermissionCheck(this, 1);

        if(!Settings.canDrawOverlays(this))
        {
            DialogInterface.OnClickListener setClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The package: URI points the settings screen at this app's own entry.
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    i.setData(Uri.parse("package:"+getPackageName()));
                    // Opens the system overlay settings screen for this package; its result comes
                    // back to onActivityResult with request code 10000.
                    startActivityForResult(i, 10000);


                }
            };
            DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only closes the dialog. The stored flag is already 1, so the
                    // launch-time prompt is not offered again.
                    dialog.cancel();
                }
            };
            AlertDialog alert = new AlertDialog.Builder(MainNewActivity.this)
                    .setTitle("다른앱위에 그리기")
                    .setMessage("퀴즈정답알리미의 원활한 사용을 위해서 다른 앱 위에 그리기 권한이 필요합니다. 권한을 허용하시겠습니까?")
                    .setPositiveButton("확인",setClick)
                    .setNegativeButton("취소",cancelClick)
                    .create();
            alert.show();
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * Fetches the messaging token asynchronously. On failure it returns silently, so neither
     * registration nor the version check happens on that launch.
     */
    public void registerPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // The token is kept in AppState for the running process and in QuizPrefs
                        // across launches, and sendPushToken writes it to prefs once more before
                        // posting.
                        AppState.currentToken = task.getResult();

                        QuizPrefs.setPushToken(MainNewActivity.this, AppState.currentToken);
                        sendPushToken(AppState.currentToken);
                    }
                });
    }

    public void openUrl(String pUrl) {


        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (pUrl.length() > 5) {
                if (!pUrl.startsWith("http://") && !pUrl.startsWith("https://"))
                    pUrl = "https://" + pUrl;

                intent.setData(Uri.parse(pUrl));
                startActivity(intent);
            } else {
                String msg = "주소가 너무 짧습니다.";
                Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks for confirmation. On confirm, the stored email is cleared to an empty string, its check
     * flag is set to 0, and finishAffinity closes every activity in this task.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder alb = new AlertDialog.Builder(this);
        alb.setMessage("로그아웃하고 종료하시겠습니까?");
        alb.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                QuizPrefs.setUserEmail(MainNewActivity.this, "");
                QuizPrefs.setUserEmailCheck(MainNewActivity.this, 0);

                finishAffinity();


            }
        });
        // The negative button does nothing of its own, because the AlertDialog dismisses itself
        // when the button is pressed.
        alb.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alb.show();
    }

    /**
     * Builds a fresh title-less dialog with a transparent window, so only the layout's own
     * background shows. OK starts HappyBoxActivity and then dismisses the dialog; Close only
     * dismisses it. The listeners read the happyBoxDialog field at click time, and that field is
     * reassigned on every call.
     */
    void showHappyBoxDialog()
    {
        happyBoxDialog = new Dialog(this);
        // The window feature must be requested before setContentView, because Android throws if a
        // feature is requested after content has been added.
        happyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        happyBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        happyBoxDialog.setContentView(R.layout.dialogpickerhappycashbox);


        happyBoxTitle = happyBoxDialog.findViewById(R.id.pop_title);
        happyBoxOkButton = happyBoxDialog.findViewById(R.id.happy_box_ok_button);
        happyBoxCloseButton = happyBoxDialog.findViewById(R.id.close_button);

        happyBoxOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainNewActivity.this, HappyBoxActivity.class);
                startActivity(i);
                happyBoxDialog.dismiss();
            }
        });

        happyBoxCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                happyBoxDialog.dismiss();
            }
        });

        happyBoxDialog.show();

    }


    /**
     * Follows the same pattern as showHappyBoxDialog, with its own layout and with LinkBoxActivity
     * as the OK target.
     */
    void showLinkBoxDialog()
    {
        linkBoxDialog = new Dialog(this);
        linkBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        linkBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        linkBoxDialog.setContentView(R.layout.dialogpickerlinkcashbox);


        linkBoxTitle = linkBoxDialog.findViewById(R.id.pop_title);
        linkBoxOkButton = linkBoxDialog.findViewById(R.id.link_box_ok_button);
        linkBoxCloseButton = linkBoxDialog.findViewById(R.id.close_button);

        linkBoxOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainNewActivity.this, LinkBoxActivity.class);
                startActivity(i);
                linkBoxDialog.dismiss();
            }
        });

        linkBoxCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linkBoxDialog.dismiss();
            }
        });

        linkBoxDialog.show();

    }

    /**
     * Follows the same pattern as showHappyBoxDialog, with its own layout and with
     * LuckyBoxActivity as the OK target.
     */
    void showLuckyBoxDialog()
    {
        luckyBoxDialog = new Dialog(this);
        luckyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        luckyBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        luckyBoxDialog.setContentView(R.layout.dialoglyluckybox);


        luckyBoxTitle = luckyBoxDialog.findViewById(R.id.pop_title);
        luckyBoxOkButton = luckyBoxDialog.findViewById(R.id.lucky_box_ok_button);
        luckyBoxCloseButton = luckyBoxDialog.findViewById(R.id.close_button);

        luckyBoxOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainNewActivity.this, LuckyBoxActivity.class);
                startActivity(i);
                luckyBoxDialog.dismiss();
            }
        });

        luckyBoxCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                luckyBoxDialog.dismiss();
            }
        });

        luckyBoxDialog.show();

    }

    /**
     * Follows the same pattern as showHappyBoxDialog, with its own layout and with
     * MoneyBoxActivity as the OK target.
     */
    void showMoneyBoxDialog()
    {
        moneyBoxDialog = new Dialog(this);
        moneyBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moneyBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moneyBoxDialog.setContentView(R.layout.dialogpickerquizcashbox);


        moneyBoxTitle = moneyBoxDialog.findViewById(R.id.pop_title);
        moneyBoxOkButton = moneyBoxDialog.findViewById(R.id.money_box_ok_button);
        moneyBoxCloseButton = moneyBoxDialog.findViewById(R.id.close_button);

        moneyBoxOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainNewActivity.this, MoneyBoxActivity.class);
                startActivity(i);
                moneyBoxDialog.dismiss();
            }
        });

        moneyBoxCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moneyBoxDialog.dismiss();
            }
        });

        moneyBoxDialog.show();

    }

    /**
     * Follows the same pattern as showHappyBoxDialog, with its own layout and with
     * PayboocBoxActivity as the OK target.
     */
    void showPayboocBoxDialog()
    {
        payboocBoxDialog = new Dialog(this);
        payboocBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payboocBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payboocBoxDialog.setContentView(R.layout.dialogpickerpaybook);


        payboocBoxTitle = payboocBoxDialog.findViewById(R.id.pop_title);
        payboocBoxOkButton = payboocBoxDialog.findViewById(R.id.paybooc_box_ok_button);
        payboocBoxCloseButton = payboocBoxDialog.findViewById(R.id.close_button);

        payboocBoxOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainNewActivity.this, PayboocBoxActivity.class);
                startActivity(i);
                payboocBoxDialog.dismiss();
            }
        });

        payboocBoxCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payboocBoxDialog.dismiss();
            }
        });

        payboocBoxDialog.show();

    }

    /**
     * Registers the token with the server. The prefs copy is written before the request is sent,
     * so it is stored even if the request fails. Only a Success reply leads to checkVersion; on
     * Failure the error is toasted with the application context and no version check follows.
     */
    void sendPushToken(String token)
    {
        QuizPushSetRequest request = new QuizPushSetRequest();
        request.setCommand("banner_push_set_new");
        request.setAuthKey("");
        request.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));
        request.setToken(token);
        request.setIsPush(3);
        request.setOS("android");
        request.setPackage("happyquiz");

        QuizPrefs.setPushToken(this, token);

        ApiClient.instance().pushSetBanner(request, new ApiCallback() {
                    @Override
                    public void Success(Object model, Response response) {
                        handlePushSetResponse((List) model, response);
                    }

                    @Override
                    public void Failure(ApiError error) {
                        try {
                            Toast.makeText(getApplicationContext(), error.message, Toast.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                        }
                    }

                    public void handlePushSetResponse(List data, Response response) {
                        // This is the only call to checkVersion in this class, so the update
                        // prompt depends on token registration succeeding.
                        checkVersion();
                    }

                }
        );
    }

    /**
     * Tries to open a send intent addressed to the support mailbox, limited to the mail app named
     * in setPackage. If that app resolves, it is started and the method returns.
     */
    public void sendEmail() {

        Intent email = new Intent(Intent.ACTION_SEND);
        try {
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@quizapp.example"});
            email.setType("text/html");

            email.setPackage("com.google.android.gm");
            if (email.resolveActivity(getPackageManager()) != null) {
                startActivity(email);
                return;
            }
            // When that app does not resolve, this call throws ActivityNotFoundException. The
            // catch then clears the package and shows a chooser of the apps that handle the
            // intent.
            startActivity(email);
        } catch (Exception e) {
            //예외가 발생한경우
            e.printStackTrace();

            email.setPackage(null);
            email.setType("text/html");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@quizapp.example"});

            startActivity(Intent.createChooser(email, "Send Email"));
        }
    }

    /**
     * Shows a popup with pPopupMsg before opening newUrl, but only while the stored link-popup
     * flag is 1; otherwise the URL opens directly. Ticking the toggle and pressing OK stores 0, so
     * every later call skips the popup, while OK without the tick stores 1. Close leaves the flag
     * unchanged and opens nothing. An empty newUrl opens nothing on either path.
     */
    public void showLinkDialog(final String newUrl, String pPopupMsg) {
        if (QuizPrefs.getLinkPopupCheck(this) == 1) {
            linkDialog = new Dialog(this);
            linkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            linkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            linkDialog.setContentView(R.layout.dialogupdatequiz);

            linkMessage = linkDialog.findViewById(R.id.up_message);
            linkOkButton = linkDialog.findViewById(R.id.ok_button);
            linkCloseButton = linkDialog.findViewById(R.id.close_button);
            dontShowButton = linkDialog.findViewById(R.id.no_button);
            linkMessage.setText(pPopupMsg);
            dontShowChecked = 0;

            linkOkButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (dontShowChecked == 1)
                        QuizPrefs.setLinkPopupCheck(MainNewActivity.this, 0);
                    else
                        QuizPrefs.setLinkPopupCheck(MainNewActivity.this, 1);

                    if (!newUrl.equals("")) openUrl(newUrl);
                    linkDialog.dismiss();
                }
            });

            linkCloseButton.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    linkDialog.dismiss();
                }
            });

            // toggles the "don't show this popup again" check
            dontShowButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // dontShowChecked starts at 0 with each popup, as its button starts from the
                    // layout's own unticked background.
                    if (dontShowChecked == 1) {
                        dontShowChecked = 0;
                        dontShowButton.setBackgroundResource(R.drawable.btn_tal_off);
                    } else {
                        dontShowChecked = 1;
                        dontShowButton.setBackgroundResource(R.drawable.btn_tal);
                    }
                }
            });

            linkDialog.show();
        } else {
            if (!newUrl.equals("")) openUrl(newUrl);
        }

    }


    /**
     * Offers rate, cancel and quit. Rate dismisses the dialog, stores the flag that onBackPressed
     * checks, opens the app's store page and closes the whole task. Quit closes the task without
     * touching that flag, so Back shows this dialog again on a later launch.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.dialogexitquiz);
        // In this layout, the rate action is bound to the view with id pop_title.
        exitRateButton = exitDialog.findViewById(R.id.pop_title);
        exitCancelButton = exitDialog.findViewById(R.id.close_button);
        exitQuitButton = exitDialog.findViewById(R.id.router_quit_button);

        exitRateButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
                QuizPrefs.setRecoPopupCheck(MainNewActivity.this, 1);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                startActivity(intent);
                finishAffinity();
            }
        });

        exitCancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitQuitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
                finishAffinity();
            }
        });

        exitDialog.show();
    }


    /**
     * Resets all five icons and labels to their normal drawable and colour, then highlights only
     * the tab for pTabTag. For example, selectTab(2) leaves tabs 0, 1, 3 and 4 normal and gives
     * tab 2 its selected drawable and the selected label colour. A value outside 0 to 4 leaves
     * every tab normal.
     */
    public void selectTab(int pTabTag) {
        tabIcon0.setBackgroundResource(R.drawable.btm_home_nor_tabnew);
        tabIcon3.setBackgroundResource(R.drawable.btm_fade_nor_tabnew);
        tabIcon2.setBackgroundResource(R.drawable.btm_quest_nor_tabnew);
        tabIcon1.setBackgroundResource(R.drawable.btm_note_nor_tab);
        tabIcon4.setBackgroundResource(R.drawable.btm_my_nor_tab);

        tabLabel0.setTextColor(getResources().getColor(R.color.label_nor_text));
        tabLabel3.setTextColor(getResources().getColor(R.color.label_nor_text));
        tabLabel2.setTextColor(getResources().getColor(R.color.label_nor_text));
        tabLabel1.setTextColor(getResources().getColor(R.color.label_nor_text));
        tabLabel4.setTextColor(getResources().getColor(R.color.label_nor_text));

        switch (pTabTag) {
            case 0:
                tabIcon0.setBackgroundResource(R.drawable.btm_home_sel_tabnew);
                tabLabel0.setTextColor(Color.parseColor("#EA2F7C"));

                break;

            case 1:
                tabIcon1.setBackgroundResource(R.drawable.btm_note_sel_tab);
                tabLabel1.setTextColor(Color.parseColor("#EC2E7D"));
                break;

            case 2:
                tabIcon2.setBackgroundResource(R.drawable.btm_quest_sel_tab);
                tabLabel2.setTextColor(Color.parseColor("#EC2E7D"));
                break;

            case 3:
                tabIcon3.setBackgroundResource(R.drawable.btm_fade_sel_tab);
                tabLabel3.setTextColor(Color.parseColor("#EC2E7D"));
                break;

            case 4:
                tabIcon4.setBackgroundResource(R.drawable.btm_my_sel_tab);
                tabLabel4.setTextColor(Color.parseColor("#EC2E7D"));
                break;

        }
    }

    /**
     * Optional-update prompt that reuses the link popup's layout. The don't-show button and the
     * notice text are set to INVISIBLE, which hides them but keeps their space in the layout. OK
     * opens the app's store page and finishes this activity; Close only dismisses the dialog.
     */
    public void showUpdateDialog(String message) {
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setContentView(R.layout.dialogupdatequiz);

        updateMessage = updateDialog.findViewById(R.id.up_message);
        updateOkButton = updateDialog.findViewById(R.id.ok_button);
        updateCancelButton = updateDialog.findViewById(R.id.close_button);
        updateLaterButton = updateDialog.findViewById(R.id.no_button);
        updateNotice = updateDialog.findViewById(R.id.noticemessage);

        updateLaterButton.setVisibility(View.INVISIBLE);
        updateNotice.setVisibility(View.INVISIBLE);

        updateMessage.setText(message);

        updateOkButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                startActivity(intent);
                finish();
                updateDialog.dismiss();
            }
        });

        updateCancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }


    /**
     * Handles only request code 10000, which comes from checkOverlayPermission. Instead of reading
     * resultCode, it checks the permission again through Settings and shows a toast if it was
     * refused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            boolean ret = Settings.canDrawOverlays(this);
            if (ret == false) {
                try {
                    Toast.makeText(this, "다른앱위에 그리기 권한이 거절되었습니다.", Toast.LENGTH_SHORT).show();
                } catch (Exception E) {
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // When drawerLayout.isDrawerOpen(Gravity.LEFT) is true, Back only calls closeDrawers() and returns.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
            return;
        }

        // After the rate button has set the flag to 1, Back closes the task without the popup.
        if (QuizPrefs.getRecoPopupCheck(this) != 1)
            showExitDialog();
        else
            finishAffinity();
    }


    /**
     * Routes each drawer button by view id. Seven cases start an activity directly, five open a
     * box dialog, two may open an outside link through showLinkDialog, and the remaining cases
     * handle email, logout and quit. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.router_attend_button:
                intent = new Intent(this, AttendMyActivity.class);
                startActivity(intent);
                break;

            case R.id.router_happy_time_button:
                showHappyBoxDialog();
                break;

            case R.id.router_luck_box_button:
                showLuckyBoxDialog();
                break;

            case R.id.router_money_button:
                showMoneyBoxDialog();
                break;

            case R.id.router_link_box_button:
                showLinkBoxDialog();
                break;

            case R.id.router_payboocbox_button:
                showPayboocBoxDialog();
                break;

            case R.id.router_event_button:
                intent = new Intent(this, EveryEventActivity.class);
                startActivity(intent);
                break;

            case R.id.router_notice_button:
                intent = new Intent(this, NoticeActivity.class);
                startActivity(intent);
                break;

            case R.id.router_email_button:
                sendEmail();
                break;

            case R.id.router_today_promise_button:
                intent = new Intent(this, TodayPromiseActivity.class);
                startActivity(intent);
                break;

            case R.id.router_happy_time_app_button:
                // If the named package is installed, it is launched directly. Otherwise its store
                // page goes through showLinkDialog, so the popup flag applies to it.
                if (AppUtils.isPackageInstalled(this, "com.quamevo.happytime")) AppUtils.launchApp(this, "com.quamevo.happytime");
                else showLinkDialog("https://play.google.com/store/apps/details?id=com.quamevo.happytime", "행시" + getString(R.string.app_name));
                break;

            case R.id.router_tipistip_button:
                showLinkDialog("http://www.board.example/bbs/board.php?bo_table=happyquiz", "퀴즈정답알리미의 팁" + getString(R.string.app_name));
                break;

            case R.id.router_link_click_button:
                intent = new Intent(this, LinkClickActivity.class);
                startActivity(intent);
                break;

            case R.id.router_quiz_remove_button:
                intent = new Intent(this, QuizRemoveListActivity.class);
                startActivity(intent);
                break;

            case R.id.router_quiz_push_button:
                intent = new Intent(this, QuizPushListActivity.class);
                startActivity(intent);
                break;

            case R.id.router_logout_button:
                showLogoutDialog();
                break;

            // The quit button finishes only this activity, unlike the exit dialog and logout,
            // which both call finishAffinity.
            case R.id.router_quit_button:
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the stored theme on every resume, so a value changed while this activity was in
        // the background takes effect on return. Any stored value other than "dark" applies the
        // light theme.
        if (ThemeHelper.getTheme(this).equals("dark")) ThemeHelper.setTheme("dark");
        else ThemeHelper.setTheme("light");
    }

}
