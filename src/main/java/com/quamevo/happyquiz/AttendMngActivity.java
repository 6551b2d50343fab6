package com.quamevo.happyquiz;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Listener.AttendListener;
import com.quamevo.happyquiz.Model.Data.AttendData;
import com.quamevo.happyquiz.Model.Request.AttendGetListRequest;
import com.quamevo.happyquiz.Model.Response.AttendListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit.client.Response;

/**
 * Management screen listing every attendance entry from the server. Checked ids are stored under
 * AttendCheckKey, the same key AttendMyActivity reads to decide which entries it shows.
 */
public class AttendMngActivity extends AppCompatActivity implements View.OnClickListener, AttendAdapter.OnItemClickListener{
    public RecyclerView recyclerView;
    LinearLayoutManager  layoutManager;
    private AttendAdapter adapter;
    private AdView topAdView;
    private AdView bottomAdView;
    ImageView backButton;
    TextView titleText;
    TextView descriptionText;
    LinearLayout hiddenLayout;
    Button refreshButton;
    Button manageButton;
    ProgressBar progressBar;
    int counter = 0;


    /**
     * Checking an entry records its id through toggleAttendCheck and saves the whole list at once, so
     * the stored list matches AppState.attendCheckList after every check. Unchecking changes nothing on this
     * screen.
     */
    AttendListener attendListener = new AttendListener() {
        @Override
        public void onAttendChecked(AttendData attendData) {
            AppState.toggleAttendCheck(attendData.getId(),true);
            QuizPrefs.setStringList(AttendMngActivity.this, "AttendCheckKey", AppState.attendCheckList);
        }

        @Override
        public void onAttendSelected(AttendData attendData) {
        }
    };
    @Override
    public void onItemClick(int position) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_refresh:
                loadAttendList();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_attend_mng);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // 어떤 화면을 사용하는지 로그를 남길 수 있음
                Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "출석관리");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "AttendMngActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // 장애 추적하고 싶은 부분에 해당 코드를 넣으면 됨
        FirebaseCrashlytics.getInstance().log("출석관리");


        recyclerView = findViewById(R.id.attendListView);
        String text = "1.출석체크 관리 리스트입니다.\n" + "2.체크로 선택된 리스트가 나의 출첵 리스트\n" + "3.support@quiz.example 출첵리스트 추가요청";
        descriptionText = findViewById(R.id.descriptionText);
        descriptionText.setText(text);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("출첵테크 관리");
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.btn_refresh);
        manageButton = findViewById(R.id.btn_second);
        refreshButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        hiddenLayout = findViewById(R.id.hidden_layout);
        hiddenLayout.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progressBar);

        topAdView = findViewById(R.id.topAdView);
        AdRequest topAdRequest = new AdRequest.Builder().build();
        topAdView.loadAd(topAdRequest);
        topAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
        bottomAdView = findViewById(R.id.bottomAdView);
        AdRequest bottomAdRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(bottomAdRequest);
        bottomAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

        // Both listeners are set on the adapter before it is attached and before the first load,
        // so rows bound from the first response already report checks.
        layoutManager = new LinearLayoutManager(this);
        // 리사이클러뷰 속성 등록
        recyclerView.setLayoutManager(layoutManager);
        // 어댑터 생성 및 적용
        adapter = new AttendAdapter();
        adapter.setItemClickListener(this);
        adapter.setListener(attendListener);
        recyclerView.setAdapter(adapter);
        // The list loads once on create; later reloads come only from the refresh button.
        loadAttendList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad views follow the activity lifecycle: destroyed here, paused in onPause and
        // resumed in onResume.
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
    private  void loadAttendList()
    {

        // Both attendance screens send this same command and user level, with no session id.
        AttendGetListRequest request = new AttendGetListRequest();    // 세션아이디 없음
        request.setCommand("attend_list");
        request.setUserlevel("P");

        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().getAttend_list(request, new ApiCallback() {

            @Override
            public void Success(Object data, Response response) {

                // The success data is cast to AttendListResponse; any other type throws
                // ClassCastException here.
                AttendListResponse res_data = (AttendListResponse)data;
                handleAttendList(res_data, response);
            }

            @Override
            public void Failure(ApiError error) {
                // On failure the current rows stay in place and only the progress bar is hidden.
                // Any exception from showing the toast is swallowed.
                progressBar.setVisibility(View.INVISIBLE);
                try{
                    Toast.makeText(AttendMngActivity.this, error.message, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                }
            }
        });

    }

    public void handleAttendList(AttendListResponse res_data, Response response)
    {
        progressBar.setVisibility(View.INVISIBLE);
        // Cleared first, so a refresh replaces the rows instead of appending to them.
        adapter.clear();
        adapter.addItems(res_data.getAttend_list());

        // attendCheckList is reloaded from preferences on every response, replacing whatever was in memory.
        AppState.attendCheckList = QuizPrefs.getStringList(this, "AttendCheckKey");

        // Once more than 1000 ids are stored, the 100 oldest at the head are removed and
        // the shorter list is saved back. At 1000 or fewer, nothing is trimmed.
        if(AppState.attendCheckList.size()>1000)
        {
            for(int ii=0; ii<100; ii++)
            {
                AppState.attendCheckList.remove(0);
            }

            QuizPrefs.setStringList(this, "AttendCheckKey", AppState.attendCheckList);
        }

        // Notified last, after attendCheckList has been reloaded.
        adapter.notifyDataSetChanged();
    }

}
