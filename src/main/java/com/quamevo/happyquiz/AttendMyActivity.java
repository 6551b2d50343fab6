package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.quamevo.happyquiz.Listener.AttendListener;
import com.quamevo.happyquiz.Model.Data.AttendData;
import com.quamevo.happyquiz.Model.Request.AttendGetListRequest;
import com.quamevo.happyquiz.Model.Response.AttendListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.client.Response;

/**
 * Shows only the entries checked on the management screen. Each row has a per-day check kept in
 * attendMyCheckList under AttendMyCheckKey, and that list is emptied the first time the screen is created on a
 * new day.
 */
public class AttendMyActivity extends AppCompatActivity implements View.OnClickListener, AttendAdapter2.AttendItemClickListener {
    public RecyclerView recyclerView;
    LinearLayoutManager  layoutManager;
    private AttendAdapter2 adapter;
    private AdView topAdView;
    private AdView bottomAdView;
    ImageView backButton;
    TextView descriptionText;
    Button refreshButton;
    Button manageButton;
    ProgressBar progressBar;
    int counter = 0;
    public Dialog dialog = null;
    public Dialog confirmDialog = null;
    public Button confirmButton;
    public  Button cancelButton;
    public Button toggleButton;
    public TextView dialogTitle;
    /**
     * State of the dialog's do-not-show-again toggle, where 1 means checked. Each new dialog
     * starts it at 0, as its toggle is drawn unchecked.
     */
    int checkedState = 0;


    int mode = 0;
    /**
     * Checking a row marks its id in attendMyCheckList and saves it. Unchecking goes through
     * handleAttendClick, which opens the entry's link.
     */
    AttendListener attendListener = new AttendListener() {
        @Override
        public void onAttendChecked(AttendData attendData) {
            AppState.toggleAttendMyCheck(attendData.getId(),true);
            QuizPrefs.setStringList(AttendMyActivity.this, "AttendMyCheckKey", AppState.attendMyCheckList);
        }

        @Override
        public void onAttendSelected(AttendData attendData) {
            handleAttendClick(attendData);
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
            // Opens the management screen. On return, onResume reloads this list, so entries newly
            // checked there show up here.
            case R.id.btn_second:
                startActivity(new Intent(AttendMyActivity.this, AttendMngActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the management screen's layout, so the same view ids are looked up.
        setContentView(R.layout.activity_attend_mng);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // 어떤 화면을 사용하는지 로그를 남길 수 있음
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "출석체크");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "AttendMyActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        recyclerView = findViewById(R.id.attendListView);
        String text = "1.나의 출석체크 리스트입니다.\n" +
                "2.나의 출석체크 리스트를 관리하려면 [관리] 버튼\n" +
                "3.체크박스는 매일 초기화 됩니다.";
        descriptionText = findViewById(R.id.descriptionText);
        descriptionText.setText(text);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.btn_refresh);
        manageButton = findViewById(R.id.btn_second);
        refreshButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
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

        layoutManager = new LinearLayoutManager(this);
        // 리사이클러뷰 속성 등록
        recyclerView.setLayoutManager(layoutManager);
        // 어댑터 생성 및 적용
        adapter = new AttendAdapter2();
        adapter.setItemClickListener(this);
        adapter.setListener(attendListener);
        recyclerView.setAdapter(adapter);

        // Runs before the first load, which happens in onResume right after onCreate, so a stale
        // attendMyCheckList is cleared before any rows are bound.
        checkDailyReset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Loading here rather than in onCreate covers the first start as well as every return from
        // the management screen.
        loadAttendList();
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

        // Same request as the management screen: no session id, same command and user level.
        AttendGetListRequest request = new AttendGetListRequest();    // 세션아이디 없음
        request.setCommand("attend_list");
        request.setUserlevel("P");

        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().getAttend_list(request, new ApiCallback() {

            @Override
            public void Success(Object data, Response response) {

                AttendListResponse res_data = (AttendListResponse)data;
                handleAttendList(res_data, response);
            }

            @Override
            public void Failure(ApiError error) {
                // On failure the current rows stay in place and only the progress bar is hidden.
                // Any exception from showing the toast is swallowed.
                progressBar.setVisibility(View.INVISIBLE);
                try{
                    Toast.makeText(AttendMyActivity.this, error.message, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                }
            }
        });

    }

    public void handleAttendList(AttendListResponse res_data, Response response)
    {
        progressBar.setVisibility(View.INVISIBLE);
        // Cleared first, so each reload replaces the rows instead of appending to them.
        adapter.clearItems();

        // attendCheckList comes from the management screen's key. When it holds ids, only server entries
        // whose id matches one of them are shown, and an id stored twice adds its entry twice.
        AppState.attendCheckList = QuizPrefs.getStringList(this, "AttendCheckKey");
        if(AppState.attendCheckList.size() > 0) {
            for(int ii=0;ii<res_data.getAttend_list().size();ii++)
            {
                for(int jj= 0; jj<AppState.attendCheckList.size();jj++)
                {
                    if(res_data.getAttend_list().get(ii).getId().equals(AppState.attendCheckList.get(jj))) {
                        adapter.addItem(res_data.getAttend_list().get(ii));
                    }
                }
            }
        }else{
            // With nothing stored, every server entry is shown and its id is added to attendCheckList in
            // memory only. This branch never writes attendCheckList back to preferences.
            for(int ii=0;ii<res_data.getAttend_list().size();ii++)
            {
                adapter.addItem(res_data.getAttend_list().get(ii));
                AppState.attendCheckList.add(res_data.getAttend_list().get(ii).getId());
            }
        }

        // attendMyCheckList is reloaded from preferences. Past 1000 ids, the 100 oldest ids at the head
        // are removed and the result is saved back.
        AppState.attendMyCheckList = QuizPrefs.getStringList(this, "AttendMyCheckKey");
        if(AppState.attendMyCheckList.size()>1000)
        {
            // 1000를 기준으로 100개씩 remove
            for(int ii=0; ii<100; ii++)
            {
                AppState.attendMyCheckList.remove(0);
            }

            QuizPrefs.setStringList(this, "AttendMyCheckKey", AppState.attendMyCheckList);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Compares today's date, as an eight-character yyyyMMdd string in the default time zone, with
     * the saved one. On any difference the new date is saved and attendMyCheckList is emptied and saved. This
     * runs only when the activity is created, so a screen left open past midnight keeps
     * yesterday's checks.
     */
    private void checkDailyReset() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(now);

        String savedDate = QuizPrefs.getMyAttendToday(this); // 기존에 저장된 날짜
        if (!savedDate.equals(today)) {
            QuizPrefs.setMyAttendToday(this,today);
            AppState.attendMyCheckList.clear();
            QuizPrefs.setStringList(this, "AttendMyCheckKey", AppState.attendMyCheckList);
        }
    }
    
    // 출첵 아이템을 눌렀을 때 실행되는 메소드
    // 링크값이 비어있지 않으면 추천인 복사 후 앱 실행 또는 링크 팝업 처리
    public void handleAttendClick(AttendData attendData)
    {
        if(attendData == null){
            return;
        }
        // Null data returns early. An empty link does nothing at all, and the entry's check in
        // attendMyCheckList is not cleared either.
        if(!attendData.getLinkaddr().equals(""))
        {
            // The referral name, when present, is copied before any app or link opens.
            if(!attendData.getRecoUser().equals(""))
            {
                copyToClipboard(attendData.getRecoUser());
            }
            // For a Play Store details link, the package name is what follows the prefix up to any
            // further parameter. For example, prefix plus com.example.app&hl=ko yields
            // com.example.app. An installed app is launched directly; otherwise the dialog is shown.
            if (attendData.getLinkaddr().contains("https://play.google.com/store/apps/details?id="))
            {
                if(AppUtils.isPackageInstalled(this, attendData.getLinkaddr().replace("https://play.google.com/store/apps/details?id=","").split("&")[0])){
                    AppUtils.launchApp(this, attendData.getLinkaddr().replace("https://play.google.com/store/apps/details?id=","").split("&")[0]);
                }else {
                    showAttendDialog(attendData,attendData.getTitle()+getString(R.string.s347));
                }
            }
            else {
                showAttendDialog(attendData,attendData.getTitle()+getString(R.string.s347));
            }
            // Runs right after the dialog is shown, because show() does not wait for the user. The
            // entry's check is therefore cleared in attendMyCheckList even when the dialog is then cancelled.
            AppState.toggleAttendMyCheck(attendData.getId(),false);
            QuizPrefs.setStringList(this, "AttendMyCheckKey", AppState.attendMyCheckList);
        }
    }

    // 텍스트 복사함수
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Any failure setting the clip is printed and swallowed; the toast appears only on
        // success.
        try {
            ClipData clip = ClipData.newPlainText("추천인", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, text + " 가 복사되었습니다.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 링크 열기 함수
    public void openUrl(String url) {
        Intent intentUrl = new Intent("android.intent.action.VIEW");
        try {
            if(url.length()>5) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intentUrl.setData(Uri.parse(url));
                startActivity(intentUrl);
            }
            else
            {
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAttendDialog(final AttendData attendData,String title) {
        // A stored value of 1 shows the confirmation dialog; any other value opens the link
        // directly.
        if(QuizPrefs.getLinkPopupCheck(this) == 1) {
            dialog = new Dialog(this);
            checkedState = 0;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_link_frame);
            dialogTitle = dialog.findViewById(R.id.dialogTitle);
            confirmButton = dialog.findViewById(R.id.btn_confirm);
            cancelButton = dialog.findViewById(R.id.btn_cancel);
            toggleButton = dialog.findViewById(R.id.btn_toggle);
            dialogTitle.setText(title);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming with the toggle checked saves 0, so later clicks skip the dialog.
                    // Otherwise 1 is saved and the dialog keeps appearing.
                    if(checkedState == 1) {
                        QuizPrefs.setLinkPopupCheck(AttendMyActivity.this, 0);
                    }else {
                        // 체크박스 클릭안한 상태
                        QuizPrefs.setLinkPopupCheck(AttendMyActivity.this, 1);
                    }
                    if (!attendData.getLinkaddr().equals("")) {
                        openUrl(attendData.getLinkaddr());
                    }
                    dialog.dismiss();
                }
            });
            // Cancel only dismisses the dialog: no link opens and the popup setting stays as it
            // was.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkedState == 1){
                        checkedState = 0;
                        toggleButton.setBackgroundResource(R.drawable.checkbox_background_uncheck);
                    }
                    else{
                        checkedState = 1;
                        toggleButton.setBackgroundResource(R.drawable.checkbox_background_check);
                    }
                }
            });
            dialog.show();
        }else{
            // With the dialog turned off, an empty link is skipped and any other link goes to
            // openUrl.
            if (!attendData.getLinkaddr().equals("")) {
                openUrl(attendData.getLinkaddr());
            }
        }
    }
}
