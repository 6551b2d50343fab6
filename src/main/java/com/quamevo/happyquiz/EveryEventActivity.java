/*
 * Shows a list of events fetched from the server, with two banner ads, a screen-view analytics
 * event and per-item check marks that persist between launches. Both onResume and the refresh
 * button call loadEventList; its callback replaces the adapter's items, reloads the saved check
 * list into the shared AppState, trims it and redraws. The adapter reports item actions to
 * itemListener, which saves a check, shares the item, or passes it to handleEvent. handleEvent
 * either launches an installed app directly or goes through showEventDialog and openUrl.
 * checkDailyReset runs once per onCreate and empties the saved check list when the stored day is
 * not today.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.quamevo.happyquiz.Listener.EventListener;
import com.quamevo.happyquiz.Model.Data.EventData;
import com.quamevo.happyquiz.Model.Request.EventGetListRequest;
import com.quamevo.happyquiz.Model.Response.EveryEventListResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.client.Response;

/**
 * The position click callback from EventAltAdapter is left empty; every item action arrives
 * through itemListener instead.
 */
public class EveryEventActivity extends AppCompatActivity
        implements EventAltAdapter.EventAltItemClickListener, View.OnClickListener {
    ImageView closeButton;
    Button refreshButton;

    private EventAltAdapter adapter;
    TextView descriptionText;
    ProgressBar progressBar;
    public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private AdView topAdView, bottomAdView;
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
    private FirebaseAnalytics analytics;

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View v) {
        // Both buttons register this activity in onCreate. A refresh reloads the list from the
        // server, while the saved check marks stay as they are.
        int id = v.getId();
        if (id == R.id.closeImageView) {
            finish();
        } else if (id == R.id.refreshButton) {
            loadEventList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because the framework
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.every_event_fragment);
        recyclerView = findViewById(R.id.recycler_view);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The screen view is logged once per onCreate, not on each resume.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "즉당정보");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "EveryEventActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        descriptionText = findViewById(R.id.descriptionText);
        descriptionText.setText("1.즉당 이벤트 리스트 입니다\n2.매일 도전해서 경품 겟합시다^^\n3.체크박스는 매일 초기화 됩니다.");
        closeButton = findViewById(R.id.closeImageView);
        closeButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);

        topAdView = findViewById(R.id.adViewTop);
        AdRequest adTopRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adTopRequest);
        // 광고 로딩 리스너 추가
        topAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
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

        bottomAdView = findViewById(R.id.adViewBottom);
        AdRequest adBottomRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(adBottomRequest);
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

        layoutManager = new LinearLayoutManager(this);
        // A RecyclerView without a layout manager lays out no items, so this has to be set before
        // the adapter's data arrives.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EventAltAdapter();
        adapter.setItemClickListener(this);
        // itemListener receives the check, share and select actions, while the position listener
        // set just above does nothing.
        adapter.setListener(itemListener);
        recyclerView.setAdapter(adapter);

        // The list is not fetched here, because onResume runs after onCreate and calls
        // loadEventList. The reset runs first, so the first load already reads the cleared saved
        // list.
        checkDailyReset();
    }

    private void loadEventList() {
        EventGetListRequest request = new EventGetListRequest();
        request.setCommand("every_event_list");
        request.setUserlevel("P");
        // The progress bar stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getEveryEvent_list(request, new ApiCallback() {
            @Override
            public void Failure(ApiCallback.ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);

                // Any exception thrown while showing the toast is swallowed, so a failed load only
                // hides the progress bar.
                try {
                    Toast.makeText(EveryEventActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void Success(Object result, Response response) {
                // The callback assumes the result is an EveryEventListResponse, and the cast
                // throws if it is anything else.
                handleResponse((EveryEventListResponse) result, response);
            }

            public void handleResponse(EveryEventListResponse resp, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                // The items are cleared first so that a refresh replaces the list instead of
                // appending a second copy.
                adapter.clearItems();
                adapter.addItems(resp.getEvery_event_list());

                // The saved list is read back into AppState on every load, replacing the in-memory
                // list that itemListener and handleEvent edit.
                AppState.everyEventCheckList = QuizPrefs.getStringList(EveryEventActivity.this, "EveryEventCheckKey");
                int size = AppState.everyEventCheckList.size();
                // Once the stored list exceeds 1000 entries, its first 100 are removed and the
                // shorter list is saved. For example, 1001 entries become 901. At 1000 or fewer,
                // nothing is removed or written.
                if (size > 1000) {
                    // 앞에 100개정도 삭제처리,,,(왜냐하면 커질테니깐)
                    for (int i = 0; i < 100; i++) {
                        AppState.everyEventCheckList.remove(0);
                    }

                    QuizPrefs.setStringList(EveryEventActivity.this, "EveryEventCheckKey", AppState.everyEventCheckList);
                }
                // The redraw comes after both the items and the check list have been updated.
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 날짜가 바뀌면 체크 목록을 초기화한다
    private void checkDailyReset() {
        Date currentDate = new Date();
        // SimpleDateFormat을 사용하여 날짜 포맷 지정
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = dateFormat.format(currentDate);

        // 저장된 날짜가 오늘 날짜와 다르면 초기화
        if (!QuizPrefs.getMyEveryEventToday(this).equals(formattedDate)) {
            // The new day is stored before the list is cleared, so the reset happens at most once
            // per calendar day. Later onCreate calls on the same day keep the checks.
            QuizPrefs.setMyEveryEventToday(this, formattedDate);
            // 체크 목록 초기화
            AppState.everyEventCheckList.clear();
            QuizPrefs.setStringList(this, "EveryEventCheckKey", AppState.everyEventCheckList);
        }
    }

    public void handleEvent(EventData event) {
        // A null event returns at once. An empty link also does nothing, and in that case no check
        // is recorded either.
        if (event == null)
            return;

        // 버튼 링크 열기
        if (!event.getLinkaddr().equals("")) {
            // 플레이 스토어 링크인지 먼저 체크
            if (event.getLinkaddr().contains("https://play.google.com/store/apps/details?id=")) {
                // 실행시키려는 앱이 인스톨 되었는지 체크
                String appPackageName = event.getLinkaddr().replace("https://play.google.com/store/apps/details?id=", "").split("&")[0];

                boolean isInstalled = AppUtils.isPackageInstalled(this, appPackageName);
                if (isInstalled) {
                    // 설치되어 있으니 곧바로 설치된 앱 실행
                    AppUtils.launchApp(this, appPackageName);
                } else {
                    // 설치되어 있지 않으면 링크 안내 대화상자를 띄운다
                    showEventDialog(event, event.getTitle() + getString(R.string.install_status_suffix));
                }
            } else {
                // 일반 링크임
                showEventDialog(event, event.getTitle() + getString(R.string.install_status_suffix));
            }

            // The check is recorded with false as soon as the app has been launched or the dialog
            // shown, whatever the user then picks in the dialog. onEventChecked passes true
            // instead.
            AppState.toggleEveryEventCheck(event.getId(), false);
            QuizPrefs.setStringList(this, "EveryEventCheckKey", AppState.everyEventCheckList);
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
    public void shareEvent(String title, String content, String link, String status) {
        // The text places the title, content and link first, then the app name with its store
        // address.
        String text = title + " \n" + "내용 :" +
                content + "\n" + "링크 : " + link
                + "\n\n" + getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "즉당 이벤트 공유"); // 보낼 제목
        sendIntent.putExtra(Intent.EXTRA_TEXT, text); // 내용
        // The chooser opens a picker every time, even when one sharing app could handle the intent
        // alone.
        startActivity(Intent.createChooser(sendIntent, "공유")); // Picker창이 한번 나오고 클릭하면 바로 공유 됨
    }

    public void showEventDialog(EventData event, String message) {
        // The dialog appears only when the stored popup flag is 1. Any other value skips straight
        // to opening the link.
        if (QuizPrefs.getLinkPopupCheck(this) == 1) {
            dialog = new Dialog(this);
            toggleState = 0;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ColorDrawable(0) is fully transparent, so only the custom layout's own background
            // shows.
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
                    // If the toggle is at 1 when the user confirms, the flag is saved as 0, so
                    // later calls open links without the dialog; otherwise it is saved as 1.
                    // Cancel saves nothing and opens nothing.
                    if (toggleState == 1) {
                        QuizPrefs.setLinkPopupCheck(EveryEventActivity.this, 0);
                    } else {
                        QuizPrefs.setLinkPopupCheck(EveryEventActivity.this, 1);
                    }

                    // 버튼 링크 열기
                    if (!event.getLinkaddr().equals("")) {
                        openUrl(event.getLinkaddr());
                    }

                    // The dismiss goes through the dialog field, which always holds the dialog
                    // created most recently.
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
                    // The toggle flips between 0 and 1. State 1 shows the off drawable and state 0
                    // shows the on drawable.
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
            if (!event.getLinkaddr().equals("")) {
                openUrl(event.getLinkaddr());
            }
        }
    }

    /**
     * Adapter callbacks. Checked marks the item checked and saves it, shared shares the item, and
     * selected runs it through handleEvent.
     */
    EventListener itemListener = new EventListener() {
        @Override
        public void onEventChecked(EventData data) {
            // 상태값 변경해주고,,,,
            AppState.toggleEveryEventCheck(data.getId(), true);
            QuizPrefs.setStringList(EveryEventActivity.this, "EveryEventCheckKey", AppState.everyEventCheckList);
        }

        @Override
        public void onEventShared(EventData data) {
            // 바로 공유 실행
            shareEvent(data.getTitle(), data.getContent(), data.getLinkaddr(), data.getStatus());
        }

        @Override
        public void onEventSelected(EventData data) {
            handleEvent(data);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing when the activity is destroyed would leak its window, so
        // it is dismissed here.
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
        // The ads pause while the screen is hidden and resume in onResume.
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
        // The list is reloaded every time the activity returns to the front, including after a
        // launched app or browser is closed.
        loadEventList();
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
