/*
 * Shows a fixed list of quiz titles in which the user marks quizzes to keep off the quiz list, and
 * each change is saved at once. onResume reloads AppState.removedQuizList from QuizPrefs under the
 * key "QuizViewRemoveCheckKey" and rebuilds the rows. The adapter then reports a picked title
 * through removeListener, which updates that shared list and writes it back under the same key.
 * The refresh button rebuilds the rows from the in-memory list, while the clear button empties the
 * list, saves it and rebuilds. onCreate sets up two banner ads and a screen-view analytics event,
 * and the ads follow the activity's pause, resume and destroy.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Listener.StringListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

public class QuizRemoveListActivity extends AppCompatActivity implements View.OnClickListener, TitleListAdapter.TitleItemClickListener {

    /**
     * Created in onCreate, which the lifecycle runs before the first onResume, so populateList and
     * the button handlers always find it non-null.
     */
    private TitleListAdapter adapter;

    public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView descriptionText;
    Button refreshButton;
    Button clearButton;
    ImageView closeButton;
    ProgressBar progressBar;

    private AdView topAdView;
    private AdView bottomAdView;
    private FirebaseAnalytics analytics;

    int listPosition = 0;
    public Dialog dialog = null;
    public Dialog secondDialog = null;
    int checkedCount = 0;
    int removedCount = 0;

    /**
     * Receives a title string from the adapter. The shared list is changed first and then saved,
     * so the stored copy includes this change. Both steps use the key that onResume reads, so the
     * choice survives leaving and reopening the screen.
     */
    StringListener removeListener = new StringListener() {
        @Override
        public void onStringReceived(String item){
            AppState.toggleRemovedQuiz(item, true);
            QuizPrefs.setStringList(QuizRemoveListActivity.this, "QuizViewRemoveCheckKey", AppState.removedQuizList);
        }
    };

    /**
     * Rebuilds the rows from scratch. Clearing first keeps repeated calls from onResume, refresh
     * and clear from stacking duplicate titles. The titles go in this fixed order, so a row
     * position maps to the same title on every call.
     */
    private void populateList() {
        adapter.clearItems();
        adapter.addItem("케어나우");
        adapter.addItem("신한페이판 출석퀴즈");
        adapter.addItem("신한 쏠야구퀴즈");
        adapter.addItem("신한페이판] OX 퀴즈");
        adapter.addItem("농협은행 단골퀴즈");
        adapter.addItem("리브메이트");
        adapter.addItem("홈플퀴즈");
        adapter.addItem("옥션 퀴즈");
        adapter.addItem("오퀴즈");
        adapter.addItem("캐쉬슬라이드 초성퀴즈");
        adapter.addItem("캐시워크 퀴즈");
        adapter.addItem("타임스프레드 퀴즈");
        adapter.addItem("캐시닥 퀴즈");
        adapter.addItem("지니어트 용돈퀴즈");
        adapter.addItem("토스 행운퀴즈");
        adapter.addItem("Hpoint 퀴즈");
        adapter.addItem("허니스크린 퀴즈");
        adapter.addItem("후다닥 건강퀴즈");
        adapter.addItem("어댑터 퀴즈");
        adapter.addItem("시럽월렛");
        adapter.addItem("우리WON멤버스");
        adapter.addItem("패널나우");
        adapter.addItem("교보문고");
        adapter.addItem("예스24 출첵퀴즈");
        adapter.addItem("올리고");
        adapter.addItem("씨네픽");
        adapter.addItem("네이버 클릭 적립");
        adapter.addItem("네이버페이]");
        adapter.addItem("해피포인트");
        adapter.addItem("캐시워크 라이브방송");
        adapter.addItem("페이북 퀴즈");
        adapter.addItem("아이퀴즈");
        adapter.addItem("아이퀴즈 한자");
        adapter.addItem("토스 행운복권");
        adapter.addItem("토스 증권");
        adapter.addItem("나만의 닥터");
        adapter.addItem("NH멤버스");
        adapter.addItem("토스 라이브쇼핑");
        adapter.addItem("신한 라방플러스");

        // A single full refresh after the whole batch of adds redraws every row, instead of one
        // notification per item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Refresh rebuilds the rows against the current in-memory list without rereading
            // QuizPrefs.
            case R.id.btn_quiz_view_check_refresh:
                populateList();
                break;
            // Empties the shared list in place and saves the empty list under the same key, so the
            // next onResume does not reload the old entries. The rows are then rebuilt against the
            // empty list.
            case R.id.btn_quiz_view_check_clear:
                AppState.removedQuizList.clear();
                QuizPrefs.setStringList(QuizRemoveListActivity.this, "QuizViewRemoveCheckKey", AppState.removedQuizList);
                populateList();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; the platform rejects the
        // request once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_quizview_remove_list);

        // Logs a screen_view event with this screen's name and class each time the activity is
        // created, including re-creation after a configuration change.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "표시 제외 퀴즈 정보");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuizRemoveListActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        recyclerView = findViewById(R.id.rv_quiz_view_remove_list);

        descriptionText = findViewById(R.id.tv_quiz_view_remove_description);
        String quizDescription = "1. 표시 제외 퀴즈 정보입니다.\n" +
                "2. 체크된 퀴즈는 리스트에서 표시하지 않습니다.\n" +
                "3. 선택하여 체크시 바로 적용 됩니다.";
        descriptionText.setText(quizDescription);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        refreshButton = findViewById(R.id.btn_quiz_view_check_refresh);
        refreshButton.setOnClickListener(this);
        clearButton = findViewById(R.id.btn_quiz_view_check_clear);
        clearButton.setOnClickListener(this);

        progressBar = findViewById(R.id.pb_quiz_view_remove_list_progress);

        // top ad
        topAdView = findViewById(R.id.adView_top);
        // Each banner builds and loads its own request.
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        topAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // bottom ad
        bottomAdView = findViewById(R.id.adView_bottom);
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequestBottom);
        bottomAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // Set the layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is wired to this activity for row clicks and to removeListener for title
        // events. marksRemoved is set before setAdapter, so the first bind already sees it. The
        // rows stay empty until onResume calls populateList.
        adapter = new TitleListAdapter();
        adapter.setClickListener(this);
        adapter.setListener(removeListener);
        adapter.marksRemoved = true;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Banners are paused along with the activity and resumed again in onResume.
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
        // Reloading on every resume makes the shared list match what was last saved. The list
        // object is replaced before populateList, so the rows are built against the reloaded list.
        AppState.removedQuizList = QuizPrefs.getStringList(this, "QuizViewRemoveCheckKey");
        populateList();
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
