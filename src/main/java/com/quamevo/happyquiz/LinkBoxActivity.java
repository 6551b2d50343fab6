/*
 * Shows a list of link boxes fetched from the backend, lets the user open a box's URL or mark it
 * checked, and lets them submit a new link pasted from a share message. onCreate wires the views,
 * two banner ads, the RecyclerView adapter and a spinner of 100-item ranges, then calls
 * loadLinkBoxList. That request asks for enough rows to cover the selected range, then scrolls to
 * the box whose id is the last entry of the stored check list. The check list lives in
 * AppState.linkBoxCheckList and is written to the "LinkCheckKey" preference after each change.
 * Submitting goes through buildLinkDialog, extractUrl and registerLink, and a successful submit
 * reloads the list.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.quamevo.happyquiz.Listener.LinkBoxListener;
import com.quamevo.happyquiz.Model.Data.LinkBoxData;
import com.quamevo.happyquiz.Model.Request.LinkBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.LinkBoxGetListRequest;
import com.quamevo.happyquiz.Model.Response.LinkBoxListResponse;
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
 * Acts as its own click listener for the close, refresh and add buttons, and as the adapter's
 * item-click listener; per-box actions go through the separate itemListener field.
 */
public class LinkBoxActivity extends AppCompatActivity implements View.OnClickListener, LinkBoxAdapter.OnItemClickListener {

    Spinner countSpinner;
    ArrayAdapter spinnerAdapter;
public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    TextView descriptionText;
    ImageView closeButton;
    Button refreshButton;
    Button addLinkButton;
    private LinkBoxAdapter linkBoxAdapter;

    /**
     * Index into the last loaded list to scroll to. It is 0, the top, when no match is found.
     */
    int scrollIndex=0;
    /**
     * Last id read from the stored check list on each load; it is compared against the loaded ids
     * to pick scrollIndex.
     */
    String lastId="0";
    /**
     * Zero-based spinner position, restored from preferences in onCreate and saved again on each
     * selection; it sets how many rows loadLinkBoxList asks for.
     */
    int pageIndex=0;
    /**
     * Spinner labels such as "1~100" and "101~200", one per 100 rows, built in onCreate.
     */
    ArrayList rangeLabels=new ArrayList<>();

    public EditText urlEdit;
    public EditText sourceEdit;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * Rebuilt on each buildLinkDialog call, so it refers to the most recently opened dialog.
     */
    public Dialog linkDialog=null;

    private AdView topAdView;
    private AdView bottomAdView;

    private FirebaseAnalytics analytics;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad views are only assigned in onCreate, hence the null checks in every lifecycle
        // hook.
        if (topAdView != null) {
            topAdView.destroy();
        }

        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
    }

    /** Called when leaving the activity */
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


    /** Called when returning to the activity */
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
    public void onStop(){
        super.onStop();
    }


    private void openLinkDialog()
    {
        buildLinkDialog();
    }

    /**
     * Cuts the link out of a pasted share message: from the first occurrence of a fixed site
     * prefix up to a fixed end marker, trimmed. It returns "" when the prefix is absent, and also
     * when the marker is missing or comes before the prefix, because substring then throws and the
     * exception is swallowed.
     */
    String extractUrl(String data)
    {
        String retUrl = "";
        try{
            if(data.contains("https://www.finnq.com")){
                int stIdx = data.indexOf("https://www.finnq.com");
                int edIdx = data.indexOf("☞ 당첨금을");
                retUrl = data.substring(stIdx, edIdx).trim();
            }
        }catch (Exception e){

        }
        return retUrl;
    }

    /**
     * Opens the link in an external viewer; a null url throws inside the try and is only printed.
     */
    public void openUrl(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Strings of five characters or fewer are rejected with a toast instead of being
            // opened.
            if(url.length() > 5) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }else{
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sends the extracted link to the backend as a new box with box number 0, then marks locally
     * that a box was created and refreshes the list.
     */
    public void registerLink(String url)
    {
        LinkBoxCreateRequest request  = new LinkBoxCreateRequest();
        request.setCommand("linkbox_create");
        request.setBoxno(0);
        String encodedurl = "";
        try {
            // The link is sent percent-encoded as UTF-8; if encoding throws, the request carries
            // an empty URL.
            encodedurl = URLEncoder.encode(url, "UTF-8");
        }catch (Exception e){
        }
        request.setUrl(encodedurl);
        // The user id sent is the stored e-mail passed through UserIdHelper.encode.
        request.setUserId(UserIdHelper.encode(QuizPrefs.getUserEmail(LinkBoxActivity.this)));

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().createLinkBox(request, new ApiCallback() {
            @Override
            public void Success(Object object, Response response) {
                handleRegisterResponse((List) object,response);
            }
            @Override
            public void Failure(ApiCallback.ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(LinkBoxActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
            public void handleRegisterResponse(List response, retrofit.client.Response r) {
                progressBar.setVisibility(View.INVISIBLE);
                // The created flag is set before the toast and reload, so it is stored even if
                // those throw.
                QuizPrefs.setLinkBoxCreated(LinkBoxActivity.this, 1);
                try {
                    Toast.makeText(LinkBoxActivity.this, "등록이 성공하였습니다.", Toast.LENGTH_SHORT).show();
                    // Reloads with the current pageIndex so the new box can appear in the visible
                    // range.
                    loadLinkBoxList();
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Builds and shows a title-less dialog: the user pastes a share message into the source field,
     * and the URL field, which is disabled, is filled only by extraction.
     */
    void buildLinkDialog()
    {
        linkDialog = new Dialog(this);
        linkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        linkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        linkDialog.setContentView(R.layout.link_dialog);
        urlEdit = linkDialog.findViewById(R.id.email_edit);
        urlEdit.setHint("생성된 링크가 없습니다.");
        urlEdit.setEnabled(false);
        sourceEdit = linkDialog.findViewById(R.id.name_edit);
        sourceEdit.setHint("[광고]\n풍성한 한가위 되세요~\n친구가 선물한 럭키봉투 열어\n나의 행운을 확인하세요!\n\n▶ 100% 당첨 럭키봉투 열어보기\nhttps://www.finnq.com/OWS90E0301.web?srno=QbfOo%252BaUgM1f35upn0DswA%253D%253D\n\n☞ 당첨금을 받았지만,아쉽다면~\n럭키봉투를 직접 선물해보세요!\n친구 당첨금의 최대50%가 나에게 돌아옵니다!");
        sourceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Re-runs extraction on every edit, so clearing or changing the pasted text also
                // clears or replaces the URL.
                String url = extractUrl(s.toString());
                urlEdit.setText(url);
            }
        });
        confirmButton = linkDialog.findViewById(R.id.confirm_button);
        cancelButton = linkDialog.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL field means extraction found nothing, so an alert is shown and no
                // request is sent.
                if(urlEdit.getText().toString().equals("")) {
                    AppState.showAlertDialog("생성된 URL 이 없습니다.", LinkBoxActivity.this);
                }else {

                    registerLink(urlEdit.getText().toString());
                }
                // The dialog closes in both branches; after a failed extraction the user must
                // reopen it to try again.
                linkDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });
        linkDialog.show();
    }

    /**
     * Requests the list sized by the spinner, replaces the adapter contents, trims and reloads the
     * stored check list, then scrolls to the last checked box.
     */
    private void loadLinkBoxList()
    {
        LinkBoxGetListRequest request  = new LinkBoxGetListRequest();
        request.setCommand("linkbox_list");
        request.setUserlevel("P");
        // Rows asked for equal the upper bound of the chosen label: pageIndex 2 shows "201~300"
        // and requests 100 * 3 = 300.
        request.setNum(100 * (pageIndex+1));

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getLinkBox_list(request, new ApiCallback() {
            @Override
            public void Success(Object object, Response response) {
                handleListResponse((LinkBoxListResponse)object,response);
            }
            @Override
            public void Failure(ApiCallback.ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(LinkBoxActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
            public void handleListResponse(LinkBoxListResponse response, retrofit.client.Response r) {
                progressBar.setVisibility(View.INVISIBLE);
                // Items are cleared before adding, so each load replaces the list rather than
                // appending.
                linkBoxAdapter.clearItems();
                linkBoxAdapter.addItems(response.getLinkbox_list());

                // Reloading from preferences makes the saved list the source for AppState before
                // the scroll target is chosen.
                AppState.linkBoxCheckList = QuizPrefs.getStringList(LinkBoxActivity.this, "LinkCheckKey");
                // drop the oldest entries once the stored list grows too large
                if(AppState.linkBoxCheckList.size() > 1000){
                    for(int i=0;i<100;i++){
                        AppState.linkBoxCheckList.remove(0);
                    }
                    // Saved only when trimmed: with 1001 entries, 100 are removed from the front,
                    // leaving 901.
                    QuizPrefs.setStringList(LinkBoxActivity.this, "LinkCheckKey", AppState.linkBoxCheckList);
                }
                linkBoxAdapter.notifyDataSetChanged();

                try {
                    // An empty check list makes get(-1) throw; the catch then skips scrolling and
                    // scrollIndex keeps its earlier value.
                    lastId = (String) AppState.linkBoxCheckList.get(AppState.linkBoxCheckList.size()-1);
                    scrollIndex = 0;
                    for(int i=0;i<response.getLinkbox_list().size();i++) {
                        String id = response.getLinkbox_list().get(i).getId();
                        // If the id occurs more than once, the last match wins. If it is not
                        // found, the list stays at the top.
                        if(lastId.equals(id)){
                            scrollIndex = i;
                        }
                    }
                    // Offset 0 puts the matched box at the top edge of the list.
                    if(layoutManager != null)
                        layoutManager.scrollToPositionWithOffset(scrollIndex, 0);
                }catch (Exception e){}
            }
        });
    }

@Override
protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_link_box);


    // Logs one screen-view event with a fixed screen name and class each time the activity is
    // created.
    analytics = FirebaseAnalytics.getInstance(this);
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "핀크상자");
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LinkBoxActivity");
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    recyclerView = findViewById(R.id.ListView);
    descriptionText = findViewById(R.id.description);
    descriptionText.setText("1.럭키봉투는 1일 3개까지 가능(최종 체크위치 기억)\n2.동일상자는 1회 열기 가능");
    closeButton = findViewById(R.id.close_button);
    closeButton.setOnClickListener(this);
    refreshButton = findViewById(R.id.refresh_button);
    addLinkButton = findViewById(R.id.add_button);
    refreshButton.setOnClickListener(this);
    addLinkButton.setOnClickListener(this);
    progressBar = findViewById(R.id.progress_bar);

    topAdView = findViewById(R.id.topAdView);
    AdRequest adRequest = new AdRequest.Builder().build();
    topAdView.loadAd(adRequest);
    topAdView.setAdListener(new AdListener() {

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {
        }


    });


    bottomAdView = findViewById(R.id.bottomAdView);
    adRequest = new AdRequest.Builder().build();
    bottomAdView.loadAd(adRequest);
    bottomAdView.setAdListener(new AdListener() {

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdOpened() {
        }


    });
    // The layout manager is kept in a field so loadLinkBoxList can scroll it after each load.
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    linkBoxAdapter = new LinkBoxAdapter();
    linkBoxAdapter.setOnItemClickListener(this);
    // Box check, report and open actions arrive through itemListener, while plain item clicks come
    // back to onItemClick.
    linkBoxAdapter.setListener(itemListener);
    recyclerView.setAdapter(linkBoxAdapter);



    // Builds 50 labels, from "1~100" for n = 0 to "4901~5000" for n = 4900.
    int totalCount = 5000;
    for (int n=0;n<totalCount;n=n+100){
        rangeLabels.add((n+1)+"~"+(n+100));
    }
    countSpinner = findViewById(R.id.type_selector);
    spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, rangeLabels);
    countSpinner.setAdapter(spinnerAdapter);
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Restores the last chosen range before the listener is attached, so this setSelection is not
    // handled by the listener set below.
    pageIndex = QuizPrefs.getLinkBoxTypeSelect(this);
    countSpinner.setSelection(pageIndex);
    countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
            // The new position is saved first so the reload and later launches use the same range.
            pageIndex = countSpinner.getSelectedItemPosition();
            QuizPrefs.setLinkBoxTypeSelect(LinkBoxActivity.this, pageIndex);
            loadLinkBoxList();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    });
    // Initial load for the restored range.
    loadLinkBoxList();
}

    /**
     * Handles per-box actions from the adapter; each change to the check list is written back
     * under "LinkCheckKey" right away.
     */
    LinkBoxListener  itemListener = new LinkBoxListener() {
        @Override
        public void onLinkBoxChecked(LinkBoxData boxData) {
            // Toggled with true and then saved, so the box's id is available as the scroll target
            // on the next load.
            AppState.toggleLinkBoxCheck(boxData.getId(), true);
            QuizPrefs.setStringList(LinkBoxActivity.this, "LinkCheckKey", AppState.linkBoxCheckList);
        }

        @Override
        public void onLinkBoxReported(LinkBoxData boxData) {
            AppState.showAlertDialog("신고기능은 준비중입니다", LinkBoxActivity.this);
        }
        @Override
        public void onLinkBoxOpened(LinkBoxData boxData) {
            // Opening needs a specific app installed; without it the user is offered that app's
            // store page instead.
            if(AppUtils.isPackageInstalled(LinkBoxActivity.this, "com.finnq.f1") ==true){
                // A null box is ignored.
                if(boxData == null){
                }else {
                    // Boxes with an empty URL are neither opened nor toggled.
                    if (!boxData.getUrl().equals("")) {
                        openUrl(boxData.getUrl());
                        // Toggled with false after the link is launched, then persisted like a
                        // check.
                        AppState.toggleLinkBoxCheck(boxData.getId(), false);
                        QuizPrefs.setStringList(LinkBoxActivity.this, "LinkCheckKey", AppState.linkBoxCheckList);
                    }
                }
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(LinkBoxActivity.this);
                builder.setMessage("핀크앱이 있어야 사용가능합니다. \nPlay스토어로 이동합니다.");

                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                        // A market: URI, handled by an installed store app.
                        marketLaunch.setData(Uri.parse("market://details?id=com.finnq.f1"));
                        startActivity(marketLaunch);
                        // The activity closes once the store is launched.
                        finish();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    };

    @Override
    public void onItemClick(int pos){

    }

    @Override
    public void onClick(View view){
        // Dispatches the three header buttons; any other view id falls through and does nothing.
        switch(view.getId()){
            case R.id.close_button:
                finish();
                break;
            case R.id.refresh_button:
                loadLinkBoxList();
                break;
            case R.id.add_button:
                openLinkDialog();
                break;
        }
    }
}
