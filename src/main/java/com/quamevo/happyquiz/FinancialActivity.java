/*
 * Shows a server-fetched list of financial items with banner ads, per-item check marks saved
 * between launches, and an attendance button whose background reflects whether today's attendance
 * is recorded. onResume reloads the list through loadFinancialList and redraws the attendance
 * button through updateCheckState. The adapter reports item actions to itemListener, which saves a
 * check, copies an item's recommender, shares the item, or passes it to handleItem. handleItem
 * copies the recommender, then launches an installed app or goes through showItemDialog and
 * openUrl, and records the item in the shared AppState check list.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Listener.FinancialListener;
import com.quamevo.happyquiz.Model.Data.FinancialData;
import com.quamevo.happyquiz.Model.Request.FinancialGetListRequest;
import com.quamevo.happyquiz.Model.Response.FinancialListResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.client.Response;

/**
 * The position click callback from FinancialAdapter is empty; item actions arrive through
 * itemListener.
 */
public class FinancialActivity extends AppCompatActivity
        implements FinancialAdapter.OnItemClickListener, View.OnClickListener {

    Button refreshButton;
    Button checkButton;
    private ProgressBar progressBar;

    private FinancialAdapter adapter;
    public RecyclerView recyclerView;
    ImageView closeButton;
    private AdView topAdView, bottomAdView;

    private FrameLayout adContainer;
    private FirebaseAnalytics analytics;

    public TextView dialogMessage;
    public Button confirmButton;
    public Button cancelButton;
    public Button toggleButton;
    public Dialog dialog = null;
    public Dialog secondDialog = null;
    /**
     * The state of the open dialog's toggle; each new dialog starts it at 0, as its toggle is drawn.
     */
    int toggleState = 0;
    int pendingCount = 0;

    private boolean hasLoaded = false;

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three buttons register this activity in onCreate. The check button opens the
        // attendance screen, and on returning, onResume redraws this button's background.
        if (id == R.id.closeImageView) {
            finish();
        } else if (id == R.id.refreshButton) {
            loadFinancialList();
        } else if (id == R.id.checkButton) {
            startActivity(new Intent(this, AttendMyActivity.class));
        }
    }

    // 광고 로딩 메소드
    private void loadAdView() {
        // 광고를 요청하고, AdListener를 등록
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached after the request is issued, and it makes the top ad visible on
        // success and removes it from the layout on failure. This is the only ad whose visibility
        // follows its load result.
        topAdView.loadAd(adRequest);
        topAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // 광고가 로딩 완료되었을 때의 동작
                topAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // 광고 로딩이 실패했을 때의 동작
                topAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // 광고가 열렸을 때의 동작
            }

            @Override
            public void onAdClicked() {
                // 광고가 클릭되었을 때의 동작
            }

            @Override
            public void onAdClosed() {
                // 광고가 닫혔을 때의 동작
            }
        });

    }

    // 리스트 가져오는것..
    private void loadFinancialList() {
        FinancialGetListRequest request = new FinancialGetListRequest();
        request.setCommand("financial_list");
        request.setUserlevel("P");
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getFinancial_list(request, new ApiCallback() {
            @Override
            public void Failure(ApiCallback.ApiError error) {
                // The progress bar shown before the request is hidden here on failure, and any
                // exception thrown by the toast is swallowed.
                progressBar.setVisibility(View.INVISIBLE);

                try {
                    Toast.makeText(FinancialActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void Success(Object result, Response response) {
                // The result is cast to FinancialListResponse, so a result of any other type
                // throws here.
                handleResponse((FinancialListResponse) result, response);
            }

            public void handleResponse(FinancialListResponse resp, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                // Clearing the items first makes a refresh replace the list instead of appending
                // to it.
                adapter.clearItems();
                adapter.addItems(resp.getFinancial_list());

                // The in-memory check list is replaced by the saved copy on each load, which
                // discards any unsaved changes to it.
                AppState.financialCheckList = QuizPrefs.getStringList(FinancialActivity.this, "FinancialCheckKey");
                int size = AppState.financialCheckList.size();
                // Once the list exceeds 1000 entries, the first 100 are removed and the result is
                // saved. For example, 1500 entries become 1400. Smaller lists are left untouched
                // and are not rewritten.
                if (size > 1000) {
                    // 앞에 100개정도 삭제처리,,,(왜냐하면 커질테니깐)
                    for (int i = 0; i < 100; i++) {
                        AppState.financialCheckList.remove(0);
                    }

                    QuizPrefs.setStringList(FinancialActivity.this, "FinancialCheckKey", AppState.financialCheckList);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    // 오늘 출석했는지에 따라 출석체크 버튼 배경을 바꾼다
    private void updateCheckState() {
        // The attendance state is a string comparison between today's yyyyMMdd date in the device
        // time zone and the stored attendance day. One drawable means it matches and the other
        // means it does not.
        Date currentDate = new Date();
        // SimpleDateFormat을 사용하여 날짜 포맷 지정
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = dateFormat.format(currentDate);

        if (QuizPrefs.getMyAttendToday(this).equals(formattedDate)) {
            checkButton.setBackgroundResource(R.drawable.btn_top_famous_custom);
        } else {
            checkButton.setBackgroundResource(R.drawable.btn_top_special_custom);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before setContentView; once content has been added, the
        // request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.financial_fragment);
        recyclerView = findViewById(R.id.recycler_view);

        analytics = FirebaseAnalytics.getInstance(this);

        refreshButton = findViewById(R.id.refreshButton);
        checkButton = findViewById(R.id.checkButton);
        progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.closeImageView);
        refreshButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        topAdView = findViewById(R.id.adViewTop);
        adContainer = findViewById(R.id.ad_view_container);

        // 광고를 띄우는 메소드 호출
        loadAdView();

        bottomAdView = findViewById(R.id.adViewBottom);
        AdRequest adRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest);
        // 광고 로딩 리스너 추가
        bottomAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // 광고가 로딩 완료되었을 때의 동작
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // 광고 로딩이 실패했을 때의 동작
            }

            @Override
            public void onAdOpened() {
                // 광고가 열렸을 때의 동작
            }

            @Override
            public void onAdClicked() {
                // 광고가 클릭되었을 때의 동작
            }

            @Override
            public void onAdClosed() {
                // 광고가 닫혔을 때의 동작
            }
        });

        // 리사이클러뷰에 LinearLayoutManager를 설정합니다.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Without a layout manager the RecyclerView would show no items.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FinancialAdapter();
        adapter.setOnItemClickListener(this);
        // This adapter takes two listeners: the empty position callback and itemListener for item
        // actions.
        adapter.setListener(itemListener);
        // No data is fetched in onCreate, because onResume follows it and performs the first load.
        recyclerView.setAdapter(adapter);
    }

    // 추천인을 클립보드에 복사
    public void copyRecommender(String recommender) {
        // 클립보드 매니저 가져오기
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        try {
            // If building or setting the clip fails, the error is printed and no confirmation
            // toast is shown.
            ClipData clipData = ClipData.newPlainText("추천인", recommender);

            // 클립보드에 데이터 복사
            clipboard.setPrimaryClip(clipData);

            // 복사 완료 메시지 토스트로 출력
            Toast.makeText(this, recommender + " 가 복사되었습니다.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 링크 여는 메소드
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (url.length() > 5) {
                // 스킴이 없으면 https:// 를 붙인다
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 공유 인텐트를 통해서 해당 콘텐츠 공유
    public void shareItem(String title, String content, String link, String status) {
        // The shared text holds the title, content and link, followed by the app name and its
        // store address.
        String text = title + " \n" + "내용 :" +
                content + "\n" + "링크 : " + link
                + "\n\n" + getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "앱테크 정보 공유"); // 보낼 제목
        sendIntent.putExtra(Intent.EXTRA_TEXT, text); // 내용
        startActivity(Intent.createChooser(sendIntent, "공유")); // Picker창이 한번 나오고 클릭하면 바로 공유 됨
    }

    public void showItemDialog(FinancialData item, String message) {
        // The dialog is skipped whenever the stored popup flag is anything other than 1, and the
        // link then opens directly.
        if (QuizPrefs.getLinkPopupCheck(this) == 1) {
            dialog = new Dialog(this);
            toggleState = 0;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent background lets the custom layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_dialog);
            dialogMessage = dialog.findViewById(R.id.dialog_message);
            confirmButton = dialog.findViewById(R.id.confirm_button);
            cancelButton = dialog.findViewById(R.id.cancel_button);
            // 토글 버튼 정의
            toggleButton = dialog.findViewById(R.id.toggle_button);

            dialogMessage.setText(message);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming with the toggle at 1 saves the flag as 0, so later items skip
                    // this dialog; confirming at 0 saves 1. Cancel leaves the flag unchanged.
                    if (toggleState == 1) {
                        QuizPrefs.setLinkPopupCheck(FinancialActivity.this, 0);
                    } else {
                        QuizPrefs.setLinkPopupCheck(FinancialActivity.this, 1);
                    }

                    // 버튼 링크 열기
                    if (!item.getLinkaddr().equals("")) {
                        openUrl(item.getLinkaddr());
                    }

                    // The dismiss uses the dialog field, which refers to the dialog built most
                    // recently.
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 토글 버튼 클릭 시 상태와 배경 전환
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 1 is drawn with the off drawable and state 0 with the on drawable;
                    // each click swaps both the state and the drawable.
                    if (toggleState == 1) {
                        toggleState = 0;
                        toggleButton.setBackgroundResource(R.drawable.btn_radio_on_custom);
                    } else {
                        toggleState = 1;
                        toggleButton.setBackgroundResource(R.drawable.btn_radio_off_custom);
                    }
                }
            });

            dialog.show();
        } else {
            // 버튼 링크 열기
            if (!item.getLinkaddr().equals("")) {
                openUrl(item.getLinkaddr());
            }
        }
    }

    /**
     * Adapter callbacks. Checked marks the item checked and saves it, copied copies the recommender,
     * shared shares the item, and selected runs it through handleItem.
     */
    FinancialListener itemListener = new FinancialListener() {
        @Override
        public void onFinancialChecked(FinancialData data) {
            // 상태값 변경해주고,,,,
            AppState.toggleFinancialCheck(data.getId(), true);
            QuizPrefs.setStringList(FinancialActivity.this, "FinancialCheckKey", AppState.financialCheckList);
        }

        @Override
        public void onFinancialCopied(FinancialData data) {
            // An empty recommender copies nothing and shows no toast.
            if (!data.getRecoUser().equals("")) {
                copyRecommender(data.getRecoUser());
            }
        }

        @Override
        public void onFinancialShared(FinancialData data) {
            // 바로 공유 실행
            shareItem(data.getTitle(), data.getContent(), data.getLinkaddr(), data.getStatus());
        }

        @Override
        public void onFinancialSelected(FinancialData data) {
            handleItem(data);
        }
    };

    public void handleItem(FinancialData item) {
        // A null item returns at once. An item with an empty link is also ignored, even when it
        // has a recommender.
        if (item == null)
            return;

        // 버튼 링크 열기
        if (!item.getLinkaddr().equals("")) {
            // 추천인이 있으면 복사
            if (!item.getRecoUser().equals("")) {
                // The recommender is copied before the app or link opens, so it is already on the
                // clipboard when the target screen appears.
                copyRecommender(item.getRecoUser());
            }

            // 플레이 스토어 링크인지 먼저 체크
            if (item.getLinkaddr().contains("https://play.google.com/store/apps/details?id=")) {
                // 실행시키려는 앱이 인스톨 되었는지 체크
                String appPackageName = item.getLinkaddr().replace("https://play.google.com/store/apps/details?id=", "").split("&")[0];

                boolean isInstalled = AppUtils.isPackageInstalled(this, appPackageName);
                if (isInstalled) {
                    // 설치되어 있으니 곧바로 설치된 앱 실행
                    AppUtils.launchApp(this, appPackageName);
                } else {
                    // 설치되어 있지 않으면 링크 안내 대화상자를 띄운다
                    showItemDialog(item, item.getTitle() + getString(R.string.install_status_suffix));
                }
            } else {
                // 일반 링크임
                showItemDialog(item, item.getTitle() + getString(R.string.install_status_suffix));
            }
            // 확인 상태 저장
            AppState.toggleFinancialCheck(item.getId(), false);
            // This runs whether the app was launched, the dialog was shown, or the link opened
            // directly. toggleFinancialCheck receives false here, whereas onFinancialChecked
            // passes true.
            QuizPrefs.setStringList(this, "FinancialCheckKey", AppState.financialCheckList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from leaking after the
        // activity is gone.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (topAdView != null) {
            topAdView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both ads pause while the screen is not in front and resume in onResume.
        if (topAdView != null) {
            topAdView.pause();
        }
        if (bottomAdView != null) {
            bottomAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refetches the list after the user returns from a launched app,
        // the browser or the attendance screen.
        loadFinancialList();
        // 출석체크 버튼 업데이트...
        updateCheckState();

        if (topAdView != null) {
            topAdView.resume();
        }
        if (bottomAdView != null) {
            bottomAdView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
