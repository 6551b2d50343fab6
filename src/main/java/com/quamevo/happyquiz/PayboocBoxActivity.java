/*
 * Shows a server-fetched list of shared boxes, opens a box link in an external app, keeps a
 * persisted list of checked box ids, and submits new box links typed into a dialog. A spinner of
 * 50 range labels sets pageIndex, which is saved to prefs and sent as num = (pageIndex + 1) * 100.
 * loadBoxList runs from onCreate, spinner selection, the refresh button and a successful create.
 * The check list lives both in AppState and in prefs under "PayboocCheckKey", and each writer
 * saves it right after changing it. Two banner ads load in onCreate and follow the activity's
 * pause, resume and destroy.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Listener.PayboocBoxListener;
import com.quamevo.happyquiz.Model.Data.PayboocBoxData;
import com.quamevo.happyquiz.Model.Request.PayboocBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.PayboocBoxGetListRequest;
import com.quamevo.happyquiz.Model.Response.PayboocBoxListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * PayboocBoxActivity — 페이북 상자 화면
 *
 * 공유된 머니박스 목록을 보여주고, 새 상자 링크를 등록한다.
 */
public class PayboocBoxActivity extends AppCompatActivity implements View.OnClickListener, PayboocBoxAdapter.OnItemClickListener {

    /**
     * Used only in onCreate to log one screen-view event.
     */
    private FirebaseAnalytics analytics;

    Button refreshButton, addButton;
    /**
     * These four dialog widgets stay null until showAddDialog runs, and are rebound to the new
     * dialog's views on each call.
     */
    public Button cancelButton, confirmButton;
    public EditText urlInput;
    public EditText urlOutput;
    public RecyclerView recyclerView;
    private PayboocBoxAdapter adapter;
    TextView infoText;
    ImageView closeImage;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    Spinner spinner;
    ArrayAdapter spinnerAdapter;
    /**
     * Position, in the last fetched list, of the newest checked id; reset to 0 on every successful
     * load.
     */
    int scrollIndex = 0;
    /**
     * Holds the last entry of the check list, read again on every successful load.
     */
    String lastBoxId = "0";
    /**
     * Spinner position from 0 to 49, restored from prefs in onCreate and saved on each selection.
     */
    int pageIndex = 0;
    ArrayList pageLabels = new ArrayList();
    /**
     * Replaced by a new Dialog on every showAddDialog call, so only the latest one is referenced.
     */
    public Dialog dialog = null;

    /**
     * Both banners are loaded in onCreate and null-checked in the lifecycle callbacks.
     */
    private AdView topAdView, bottomAdView;

    /**
     * Handed to the adapter through setListener; the adapter calls these methods for check, report
     * and open actions on a row.
     */
    PayboocBoxListener boxActionListener = new PayboocBoxListener() {
        @Override
        public void onPayboocBoxChecked(PayboocBoxData data) {
            // The checked list is written to prefs right after each change, because loadBoxList
            // reloads AppState.payboocBoxCheckList from prefs and would drop unsaved entries.
            AppState.togglePayboocBoxCheck(data.getId(), true);
            QuizPrefs.setStringList(PayboocBoxActivity.this, "PayboocCheckKey", AppState.payboocBoxCheckList);
        }

        @Override
        public void onPayboocBoxReported(PayboocBoxData data) {
            // Reporting only shows a notice; the box passed in is not used.
            AppState.showAlertDialog("신고기능은 준비중입니다", PayboocBoxActivity.this);
        }

        @Override
        public void onPayboocBoxOpened(PayboocBoxData data) {
            // The link is opened only when this package is installed; otherwise the user is
            // offered its store page.
            if (AppUtils.isPackageInstalled(PayboocBoxActivity.this, "kvp.jjy.MispAndroid320")) {
                // A null box or an empty url does nothing. The url is opened first, and the id is
                // toggled and saved afterwards.
                if (data != null && !data.getUrl().equals("")) {
                    openUrl(data.getUrl());
                    AppState.togglePayboocBoxCheck(data.getId(), false);
                    QuizPrefs.setStringList(PayboocBoxActivity.this, "PayboocCheckKey", AppState.payboocBoxCheckList);
                }
            } else {
                // Confirming opens the store listing for the same package id and closes this
                // screen; cancelling only dismisses the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(PayboocBoxActivity.this);
                builder.setMessage("페이북앱이 있어야 사용가능합니다. \nPlay스토어로 이동합니다.");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=kvp.jjy.MispAndroid320"));
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payboc_box);

        // Firebase Analytics — 화면 진입 이벤트
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle screenBundle = new Bundle();
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "페이북상자");
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PayboocBoxActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle);

        recyclerView = findViewById(R.id.recyclerView);
        infoText = findViewById(R.id.infoText);
        infoText.setText("1.이동한 머니박스는 체크표시\n2.동일상자는 1회 열기 가능");

        closeImage = findViewById(R.id.closeImage);
        closeImage.setOnClickListener(this);
        refreshButton = findViewById(R.id.refreshButton);
        addButton = findViewById(R.id.addButton);
        refreshButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);

        // 상단 배너
        topAdView = findViewById(R.id.admob_banner_top);
        // Each banner gets its own request, and its listener's callbacks are all empty.
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        topAdView.setAdListener(new AdListener() {
            @Override public void onAdLoaded()                       {}
            @Override public void onAdFailedToLoad(LoadAdError e)   {}
            @Override public void onAdOpened()                       {}
            @Override public void onAdClicked()                      {}
            @Override public void onAdClosed()                       {}
        });

        // 하단 배너
        bottomAdView = findViewById(R.id.admob_banner_bottom);
        AdRequest bottomAdRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(bottomAdRequest);
        bottomAdView.setAdListener(new AdListener() {
            @Override public void onAdLoaded()                       {}
            @Override public void onAdFailedToLoad(LoadAdError e)   {}
            @Override public void onAdOpened()                       {}
            @Override public void onAdClicked()                      {}
            @Override public void onAdClosed()                       {}
        });

        // The layout manager is kept in a field because loadBoxList scrolls through it after each
        // load.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has to exist before the first loadBoxList, because Success clears and
        // refills it.
        adapter = new PayboocBoxAdapter();

        adapter.setOnItemClickListener(this);
        adapter.setListener(boxActionListener);
        recyclerView.setAdapter(adapter);

        // 100개 단위 구간 라벨 (1~100, 101~200, ...)
        for (int startPage = 0; startPage < 5000; startPage += 100) {
            // startPage runs 0, 100, ..., 4900, giving 50 labels; position p reads
            // "(100p+1)~(100p+100)", so position 2 is "201~300".
            pageLabels.add((startPage + 1) + "~" + (startPage + 100));
        }
        spinner = this.findViewById(R.id.spinner);
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pageLabels);
        spinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The saved position is applied before the listener is attached.
        pageIndex = QuizPrefs.getPayboocBoxTypeSelect(PayboocBoxActivity.this);
        spinner.setSelection(pageIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each selection saves the new position and reloads the list for it.
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                pageIndex = spinner.getSelectedItemPosition();
                QuizPrefs.setPayboocBoxTypeSelect(PayboocBoxActivity.this, pageIndex);
                loadBoxList();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Loads the list for the position restored from prefs.
        loadBoxList();
    }

    /**
     * Requests the list for pageIndex and, on success, replaces the adapter's rows, trims the
     * saved check list and scrolls to the newest checked id.
     */
    private void loadBoxList() {
        PayboocBoxGetListRequest request = new PayboocBoxGetListRequest();
        request.setCommand("payboocbox_list");
        request.setUserlevel("P");
        // For example, pageIndex 2 ("201~300") sends num 300.
        request.setNum((pageIndex + 1) * 100);

        // The bar stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getPayboocBox_list(request, new ApiCallback<PayboocBoxListResponse>() {
            @Override
            public void Success(PayboocBoxListResponse data, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                // Clearing before adding replaces the rows instead of appending to them.
                adapter.clearItems();
                adapter.addItems(data.getPayboocbox_list());

                // 저장된 체크 목록이 1000개를 넘으면 오래된 100개를 정리
                AppState.payboocBoxCheckList = QuizPrefs.getStringList(PayboocBoxActivity.this, "PayboocCheckKey");
                // With 1001 saved ids the first 100 are removed, leaving 901; at exactly 1000
                // nothing is trimmed. Index 0 is removed each time because the rest shift down
                // after every removal.
                if (AppState.payboocBoxCheckList.size() > 1000) {
                    for (int i = 0; i < 100; i++) {
                        AppState.payboocBoxCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(PayboocBoxActivity.this, "PayboocCheckKey", AppState.payboocBoxCheckList);
                }
                // Refreshes the rows only after the check list is reloaded, so the adapter can
                // draw the current checks.
                adapter.notifyDataSetChanged();

                try {
                    // With an empty checked list get(-1) throws and the catch skips scrolling.
                    // If the last id is absent the list stays at the top; with repeated ids the
                    // last match wins.
                    lastBoxId = (String) AppState.payboocBoxCheckList.get(AppState.payboocBoxCheckList.size() - 1);
                    // Resets to the top before searching, so a stale position from an earlier load
                    // isn't reused.
                    scrollIndex = 0;
                    for (int i = 0; i < data.getPayboocbox_list().size(); i++) {
                        PayboocBoxData item = data.getPayboocbox_list().get(i);
                        if (lastBoxId.equals(item.getId())) {
                            scrollIndex = i;
                        }
                    }
                    if (layoutManager != null) {
                        // An offset of 0 puts the matched row at the top edge of the list.
                        layoutManager.scrollToPositionWithOffset(scrollIndex, 0);
                    }
                } catch (Exception e) {
                    // scroll 처리 실패 — 비치명적 오류, 무시
                }
            }

            @Override
            public void Failure(ApiCallback.ApiError error) {
                // On failure the previous rows stay as they were, and the server's message is
                // shown.
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(PayboocBoxActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Toast 표시 실패 — 비치명적 오류, 무시
                }
            }
        });
    }

    /**
     * Returns the input unchanged when it holds a paybooc link; any other input, null included,
     * becomes an empty string.
     */
    String sanitizeUrl(String url) {
        // contains is used rather than startsWith, so text holding the prefix anywhere is returned
        // whole, including any words around it.
        try {
            if (url.contains("https://paybooc.co.kr")) {
                return url;
            }
        } catch (Exception e) {
            // url이 null이면 빈 문자열로 처리
            url = "";
        }
        return "";
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (url.length() > 5) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url));
                this.startActivity(intent);
            } else {
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new box with boxno fixed at 0 and the user id made by UserIdHelper.encode from the
     * saved email. On success a flag is stored in prefs and the list is reloaded.
     */
    public void createBox(String url) {
        PayboocBoxCreateRequest request = new PayboocBoxCreateRequest();
        request.setCommand("payboocbox_create");
        request.setBoxno(0);
        try {
            // UTF-8 form encoding turns ':' into %3A and '/' into %2F; if encoding throws, an
            // empty url is sent.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            url = "";
        }
        request.setUrl(url);
        request.setUserId(UserIdHelper.encode(QuizPrefs.getUserEmail(PayboocBoxActivity.this)));

        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().createPayboocBox(request, new ApiCallback<List<Void>>() {
            @Override
            public void Success(List<Void> data, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                QuizPrefs.setIsPayboocBoxMake(PayboocBoxActivity.this, 1);
                try {
                    Toast.makeText(PayboocBoxActivity.this, "등록이 성공하였습니다.", Toast.LENGTH_SHORT).show();
                    // The reload shares the toast's try block, so an exception from the toast
                    // skips the reload.
                    loadBoxList();
                } catch (Exception e) {
                    // Toast 표시 실패 — 비치명적 오류, 무시
                }
            }

            @Override
            public void Failure(ApiCallback.ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(PayboocBoxActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Toast 표시 실패 — 비치명적 오류, 무시
                }
            }
        });
    }

    private void onAddClick() {
        showAddDialog();
    }

    /**
     * Builds a new dialog on every call and rebinds the public input, output and button fields to
     * its views.
     */
    void showAddDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the dialog layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_add_paybooc_box);

        urlOutput = dialog.findViewById(R.id.urlOutput);
        urlOutput.setHint("생성된 링크가 없습니다.");
        // Disabled so the user can't type into it; only the text watcher fills it.
        urlOutput.setEnabled(false);
        urlInput = dialog.findViewById(R.id.urlInput);
        urlInput.setHint("https://paybooc.co.kr/app/paybooc/ExtnalContent.do?MENU_EPS_CLSS=2000000001&token=911BCDEAAD3732E514BFAAF13C70E41C2C15D999F59C52EE8A128E00CF5C60A9&cmpid=mnybox_user_url_typeA_201019");

        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the output, so it stays empty until the input contains the
                // required link prefix.
                urlOutput.setText(sanitizeUrl(s.toString()));
            }
        });

        confirmButton = dialog.findViewById(R.id.confirmButton);
        cancelButton  = dialog.findViewById(R.id.cancelButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty when nothing was typed or the text holds no paybooc link.
                if (urlOutput.getText().toString().equals("")) {
                    AppState.showAlertDialog("생성된 URL 이 없습니다.", PayboocBoxActivity.this);
                } else {
                    createBox(urlOutput.getText().toString());
                }
                // The dialog closes in both branches; createBox keeps running in the background
                // after it is dismissed.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Left empty; row actions arrive through boxActionListener instead.
     */
    @Override
    public void onItemClick(int position) {}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addButton) {
            onAddClick();
        } else if (id == R.id.refreshButton) {
            loadBoxList();
        } else if (id == R.id.closeImage) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover the lifecycle callbacks running before the ad views are assigned.
        if (topAdView    != null) topAdView.destroy();
        if (bottomAdView != null) bottomAdView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (topAdView    != null) topAdView.pause();
        if (bottomAdView != null) bottomAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (topAdView    != null) topAdView.resume();
        if (bottomAdView != null) bottomAdView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
