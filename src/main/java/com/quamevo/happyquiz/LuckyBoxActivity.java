/*
 * Shows a list of boxes fetched from the server for a chosen range, lets the user mark boxes or
 * open a box's link in an external app, and lets the user submit a new box by pasting text that
 * contains a link. onCreate wires the views, two banner ads, the adapter and a 50-entry range
 * spinner, then calls loadLuckyBoxList. The refresh button, a spinner change and a successful
 * create all reload through that same method. The ids of checked boxes live in
 * AppState.luckyBoxCheckList and are mirrored to QuizPrefs under "LuckyCheckKey", so each change
 * to that list is followed by a save.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.quamevo.happyquiz.Listener.LuckyBoxListener;
import com.quamevo.happyquiz.Model.Data.LuckyBoxData;
import com.quamevo.happyquiz.Model.Request.LuckyBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.LuckyBoxGetListRequest;
import com.quamevo.happyquiz.Model.Response.LuckyBoxListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * The activity is the click listener for the close, refresh and create buttons, and the item
 * listener for the adapter; onCreate registers it for all of these.
 */
public class LuckyBoxActivity extends AppCompatActivity implements View.OnClickListener, LuckyBoxAdapter.OnItemClickListener {

    ImageView closeButton;
    Button createButton;
    Button refreshButton;
    TextView descriptionText;
    public RecyclerView recyclerView;
    private LuckyBoxAdapter adapter;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    Spinner rangeSpinner;
    ArrayAdapter spinnerAdapter;
    private FirebaseAnalytics analytics;
    /**
     * Zero-based position in the range spinner; loadLuckyBoxList turns it into a request size of
     * (rangeIndex + 1) * 100.
     */
    int rangeIndex = 0;
    /**
     * Spinner labels built in onCreate; position i holds the label for rows i*100+1 to i*100+100.
     */
    ArrayList rangeLabels = new ArrayList<>();

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(View view) {

        // The three buttons share this handler, so it dispatches on the view id; any other id is
        // ignored.
        switch(view.getId())
        {
            case R.id.btn_refresh:
                loadLuckyBoxList();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_create:
                onCreateClick();
                break;
            default:
                break;
        }
    }

    private AdView topAdView;
    private AdView bottomAdView;

    public EditText urlInput;
    public EditText resultInput;
    public Dialog dialog;
    public Button cancelButton;
    public Button confirmButton;

    private void onCreateClick(){

        showCreateDialog();

    }

    /**
     * Requests the box list for the current spinner range, shows the progress bar until the
     * callback runs, and replaces the adapter's items on success. Example: rangeIndex 3, labelled
     * "301~400", sends num 400.
     */
    private void loadLuckyBoxList(){

        LuckyBoxGetListRequest request = new LuckyBoxGetListRequest();
        request.setCommand("luckybox_list");
        request.setUserlevel("P");
        request.setNum((rangeIndex + 1) * 100);

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getLuckyBox_list(request, new ApiCallback() {
            @Override
            public void Failure(ApiError error) {

                // The progress bar is hidden on both failure and success, so each call leaves it
                // invisible once the request ends.
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    // The toast is wrapped in a try so that a failure to show it, for example
                    // after the activity is gone, is swallowed rather than thrown from the
                    // callback.
                    Toast.makeText(LuckyBoxActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }

            @Override
            public void Success(Object result, Response response) {
                onListLoaded((LuckyBoxListResponse)result, response);
            }

            // Handles a loaded list in three steps: refill the adapter, reload and trim the
            // checked-id list from preferences, then scroll to the row whose id matches the last
            // checked id.
            public void onListLoaded(LuckyBoxListResponse result, Response response){
                progressBar.setVisibility(View.INVISIBLE);

                // Clearing first means each load replaces the list instead of appending to it.
                adapter.clearItems();
                adapter.addItems(result.getLuckybox_list());

                // The checked list is reread from preferences on each load, so AppState picks up
                // changes saved on earlier runs.
                AppState.luckyBoxCheckList = QuizPrefs.getStringList(LuckyBoxActivity.this, "LuckyCheckKey");

                // keep the stored list of checked boxes from growing without bound
                if(AppState.luckyBoxCheckList.size() > 1000){

                    // Drops the 100 oldest entries from the front. Example: 1001 stored ids become
                    // 901, and the trimmed list is saved back.
                    for(int i=0; i<100; i++){
                        AppState.luckyBoxCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(LuckyBoxActivity.this, "LuckyCheckKey", AppState.luckyBoxCheckList);
                }

                adapter.notifyDataSetChanged();

                try{
                    // Takes the last id in the checked list. If that list is empty, get(-1)
                    // throws, the catch below swallows it, and no scroll happens.
                    lastId = (String) AppState.luckyBoxCheckList.get(AppState.luckyBoxCheckList.size() - 1);
                    scrollIndex = 0;

                    // The loop does not break, so when an id appears more than once the last
                    // matching row wins. With no match, scrollIndex stays 0 and the view scrolls
                    // to the top.
                    for(int i=0; i<result.getLuckybox_list().size(); i++){
                        if(lastId.equals(result.getLuckybox_list().get(i).getId())){
                            scrollIndex = i;
                        }
                    }

                    if(layoutManager != null){
                        // Offset 0 puts the matched row at the top edge of the list.
                        layoutManager.scrollToPositionWithOffset(scrollIndex, 0);
                    }
                }catch(Exception e){

                }
            }
        });
    }

    /**
     * Row index found in the last load; reset to 0 before each search.
     */
    int scrollIndex = 0;
    /**
     * Id of the last checked box, read from the checked list on each load.
     */
    String lastId = "0";

    /**
     * Handles the per-row actions passed in by the adapter: check, report and open. The check and
     * open actions update the shared checked list and then save it.
     */
    LuckyBoxListener itemListener = new LuckyBoxListener() {

        @Override
        public void onLuckyBoxChecked(LuckyBoxData data){

            // Marks the box in the shared list with true, then saves the whole list so the mark
            // survives a restart.
            AppState.toggleLuckyBoxCheck(data.getId(), true);
            QuizPrefs.setStringList(LuckyBoxActivity.this, "LuckyCheckKey", AppState.luckyBoxCheckList);
        }

        @Override
        public void onLuckyBoxReported(LuckyBoxData data) {

            // Reporting only shows an alert; nothing is sent.
            AppState.showAlertDialog("신고기능은 준비중입니다", LuckyBoxActivity.this);
        }

        @Override
        public void onLuckyBoxOpened(LuckyBoxData data) {
            // Opening needs a specific external app. If it is missing, the user is offered its
            // store page instead.
            if (AppUtils.isPackageInstalled(LuckyBoxActivity.this, "viva.republica.toss")) {

                // A null item or an empty url does nothing, so a box without a code is never
                // opened or marked.
                if(data == null) return;
                if(!data.getUrl().equals("") ) {

                    // The box stores only the short code, so the fixed link prefix is added back
                    // before opening.
                    openUrl("https://toss.im/_m/" + data.getUrl());
                    // Called with false here, unlike the true passed in onLuckyBoxChecked; the
                    // list is saved right after.
                    AppState.toggleLuckyBoxCheck(data.getId(), false);
                    QuizPrefs.setStringList(LuckyBoxActivity.this, "LuckyCheckKey", AppState.luckyBoxCheckList);
                }

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(LuckyBoxActivity.this);
                builder.setMessage("토스앱이 있어야 사용가능합니다. \n" + "Play스토어로 이동합니다.");
                builder.setPositiveButton("확인", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {

                        // Opens the store listing through a market: URI and then closes this
                        // screen. If no app can handle that URI, startActivity throws, because
                        // nothing here catches it.
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=viva.republica.toss")); // 다운로드 링크로 마켓으로
                        startActivity(viewIntent);
                        finish();

                    }
                });
                builder.setNegativeButton("취소", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                    }
                });
                builder.show();

            }

        }
    };

    /**
     * Builds a new dialog on each call and reassigns the dialog and input fields. Text pasted into
     * urlInput is scanned by extractUrl into the read-only resultInput, and confirm sends the
     * extracted link's code to createLuckyBox.
     */
    void showCreateDialog(){
        dialog = new Dialog(LuckyBoxActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_change);

        resultInput = dialog.findViewById(R.id.et_resultUrl);
        resultInput.setHint("생성된 링크가 없습니다.");
        // The result field is disabled, so only the text watcher can set it.
        resultInput.setEnabled(false);

        urlInput = dialog.findViewById(R.id.et_inputUrl);
        urlInput.setHint("삼계탕 챙겨드시고\n건강한 여름 보내세요 \ud83d\ude00\n● 지원금 받기 (100% 당첨)\nhttps://toss.im/_m/Xy12Ab34");
        urlInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after each edit, so the result always reflects the current pasted text and
                // turns empty when no full link is found.
                resultInput.setText(extractUrl(s.toString()));
            }
        });

        confirmButton = dialog.findViewById(R.id.btn_ok);
        cancelButton = dialog.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Validation depends on resultInput, not on the raw text. An empty result means no
                // link was found.
                if(resultInput.getText().toString().equals("")){
                    AppState.showAlertDialog("생성된 URL 이 없습니다.", LuckyBoxActivity.this);
                }else{
                    // A valid link is the 19-character fixed prefix plus an 8-character code, 27
                    // in total. substring(19,27) then keeps just the code, for example 8
                    // characters from a 27-character link.
                    if(resultInput.getText().toString().length() != 27){
                        AppState.showAlertDialog("생성된 URL 길이가 맞지 않습니다.", LuckyBoxActivity.this);
                    }else{
                        createLuckyBox(resultInput.getText().toString().substring(19,27));

                    }
                }

                // The dialog is dismissed whether or not validation passed, so after an error
                // alert the user has to reopen it and paste again.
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
     * Returns the first link that starts with the fixed prefix, cut to exactly 27 characters and
     * trimmed, or "" when there is none. If fewer than 27 characters follow the prefix start,
     * substring throws, the catch swallows it, and "" is returned.
     */
    String extractUrl(String text){
        String url = "";

        try {
            if(text.contains("https://toss.im/_m/")){

                url = text.substring(
                        text.indexOf("https://toss.im/_m/"), text.indexOf("https://toss.im/_m/")+27).trim();
            }
        }catch (Exception e){

        }

        return url;
    }

    public void openUrl(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            if (url.length() > 5) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Toast.makeText(LuckyBoxActivity.this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a create request with the 8-character code and an encoded form of the stored user
     * email. On success it sets the made flag in preferences and reloads the list so the new box
     * appears.
     */
    public void createLuckyBox(String code){

        LuckyBoxCreateRequest request = new LuckyBoxCreateRequest();
        request.setCommand("luckybox_create");
        // Box number is always sent as 0 from here.
        request.setBoxno(0);
        request.setUrl(code);
        request.setUserId(UserIdHelper.encode(QuizPrefs.getUserEmail(LuckyBoxActivity.this)));

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().createLuckyBox(request, new ApiCallback() {
            @Override
            public void Failure(ApiError error) {

                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(LuckyBoxActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }

            @Override
            public void Success(Object result, Response response) {
                onCreated((List)result, response);
            }

            public void onCreated(List result, Response response){

                progressBar.setVisibility(View.INVISIBLE);
                // The flag is set before the toast and reload, so it is stored even if those throw
                // inside the try below.
                QuizPrefs.setIsLuckyBoxMake(LuckyBoxActivity.this, 1);

                try{
                    Toast.makeText(LuckyBoxActivity.this, "등록이 성공하였습니다.", Toast.LENGTH_SHORT).show();
                    loadLuckyBoxList();
                }catch (Exception e){

                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the platform rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lucky_box);

        analytics = FirebaseAnalytics.getInstance(this);

        // Logs a screen-view event to analytics once per creation of the activity.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "행운상자");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LuckyBoxActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        recyclerView = findViewById(R.id.rv_title);
        descriptionText = findViewById(R.id.tv_descript);
        descriptionText.setText("1.복날상자는 1일 3개까지 가능(최종 체크위치 기억)\n2.동일상자는 1회 열기 가능");

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        refreshButton = findViewById(R.id.btn_refresh);
        createButton = findViewById(R.id.btn_create);

        refreshButton.setOnClickListener(this);
        createButton.setOnClickListener(this);

        progressBar = findViewById(R.id.pb_loading_indicator);

        topAdView = findViewById(R.id.topAdView);

        // Each banner gets its own request. The listeners below are registered after loadAd and do
        // nothing in any callback.
        AdRequest adRequest = new AdRequest.Builder().build();

        topAdView.loadAd(adRequest);

        topAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });


        bottomAdView = findViewById(R.id.bottomAdView);

        AdRequest mAdRequest = new AdRequest.Builder()
                .build();

        bottomAdView.loadAd(mAdRequest);

        bottomAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });


        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new LuckyBoxAdapter();

        adapter.setOnItemClickListener(this);
        adapter.setListener(itemListener);

        recyclerView.setAdapter(adapter);



        // Builds 50 labels, "1~100" through "4901~5000", one for each position the spinner can
        // select.
        for(int i=0; i<5000; i+=100){
            rangeLabels.add((i+1)+"~"+(i+100));
        }

        rangeSpinner = findViewById(R.id.sp_range);

        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, rangeLabels);

        rangeSpinner.setAdapter(spinnerAdapter);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Restores the saved spinner position before attaching the listener, so the selection set
        // here does not go through this listener's save.
        rangeIndex = QuizPrefs.getLuckyBoxTypeSelect(this);
        rangeSpinner.setSelection(rangeIndex);
        rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Reads the position from the spinner, saves it so the choice persists, and
                // reloads the list for the new range.
                rangeIndex = rangeSpinner.getSelectedItemPosition();
                QuizPrefs.setLuckyBoxTypeSelect(LuckyBoxActivity.this, rangeIndex);
                loadLuckyBoxList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        // Explicit first load, so the list is fetched even if the spinner does not report an
        // initial selection.
        loadLuckyBoxList();


    }

    /**
     * Releases both banner views; the null checks cover a destroy that happens before onCreate
     * assigned them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if(topAdView != null){
            topAdView.destroy();
        }

        if(bottomAdView != null){
            bottomAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(topAdView != null){
            topAdView.pause();
        }

        if(bottomAdView != null){
            bottomAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(topAdView != null){
            topAdView.resume();
        }

        if(bottomAdView != null){
            bottomAdView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
