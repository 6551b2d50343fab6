/*
 * Shows a paged list of shared happy-box links fetched from the backend. It lets the user open a
 * box's link in an external app or register a new link through a dialog. onCreate wires the views,
 * the banner ads and the page spinner, then loadBoxList fetches up to (pageIndex+1)*100 entries
 * and refills HappyBoxAdapter, scrolling to the box id last recorded in the check list. That check
 * list lives in AppState.happyBoxCheckList and is written back to QuizPrefs under "HappyCheckKey"
 * whenever a box is checked or opened. Registration runs through showRegisterDialog, extractLink
 * and submitBox, and a successful create reloads the list.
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
import com.quamevo.happyquiz.Listener.HappyBoxListener;
import com.quamevo.happyquiz.Model.Data.HappyBoxData;
import com.quamevo.happyquiz.Model.Request.HappyBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.HappyBoxGetListRequest;
import com.quamevo.happyquiz.Model.Response.HappyBoxListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class HappyBoxActivity extends AppCompatActivity
    implements View.OnClickListener, HappyBoxAdapter.OnItemClickListener
{
    private HappyBoxAdapter adapter;
    Button refreshButton;
    Button registerButton;
    TextView infoText;
    ImageView closeButton;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;


    public RecyclerView recyclerView;
    private AdView topAdView;
    private AdView bottomAdView;


    Spinner pageSpinner;
    ArrayAdapter pageAdapter;

    public EditText urlInput;
    public EditText linkView;
    public Button cancelButton;
    public Button confirmButton;


    private FirebaseAnalytics analytics;


    /**
     * Each list response rewrites scrollIndex and lastId; pageIndex mirrors the spinner position
     * and sets the request size in loadBoxList.
     */
    int scrollIndex=0;
    String lastId="0";
    int pageIndex = 0;
    /**
     * Holds one range label per spinner position and is filled once in onCreate.
     */
    ArrayList pageLabels = new ArrayList();



    /**
     * showRegisterDialog replaces this on every call, and its confirm and cancel handlers dismiss
     * whichever dialog is current.
     */
    public Dialog dialog = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_happybox_list);

        recyclerView = findViewById(R.id.rclHomeList);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "행운상자");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HappyBoxActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        infoText=findViewById(R.id.text_info);
        String infoString="";
        infoString += "1.링크 공유한 사용자는 황금색 행운상자, \n";
        infoString += "  링크 접속 사용자는 파란색 행운상자\n";
        infoString += "2.동일링크 1회만 수령가능(본인상자 본인 수령불가)\n";
        infoString += "3.토스 돈상자 링크 금지(행운상자 링크만 올리세요)";
        infoText.setText(infoString);


        closeButton=findViewById(R.id.ImgClose);
        closeButton.setOnClickListener(this);
        refreshButton=findViewById(R.id.BtnRefresh);
        registerButton=findViewById(R.id.BtnRegister);
        refreshButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        progressBar  = findViewById(R.id.progressBar);

        // Each banner gets its own request. The listener callbacks are empty, so ad events change
        // nothing on this screen.
        topAdView = findViewById(R.id.adViewTopBox);
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        topAdView.setAdListener(new AdListener() {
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
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

        });


        bottomAdView = findViewById(R.id.adViewBottomBox);
        AdRequest adRequest2= new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest2);

        bottomAdView.setAdListener(new AdListener() {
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
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

        });



        // Kept in a field so handleListResponse can scroll to a position after each reload.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HappyBoxAdapter();
        adapter.setOnItemClickListener(this);
        // boxListener is a field initializer, so it already exists by the time onCreate runs.
        adapter.setListener(boxListener);
        recyclerView.setAdapter(adapter);


        // Steps of 100 up to 5000 give 50 labels: i=0 yields "1~100" and i=4900 yields
        // "4901~5000".
        int num = 5000;
        for (int i=0; i<num; i+=100){
            pageLabels.add((i+1)+"~"+(i+100));
        }

        pageSpinner = findViewById(R.id.spinnerPage);
        pageAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, pageLabels);
        pageSpinner.setAdapter(pageAdapter);
        pageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The stored position goes into both pageIndex and the spinner, so the first fetch asks
        // for the same range as the last visit.
        int select = QuizPrefs.getHappyBoxTypeSelect(this);
        pageIndex = select;
        pageSpinner.setSelection(select);

        pageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is saved right away and triggers a fresh fetch for the new range.
                pageIndex = pageSpinner.getSelectedItemPosition();
                QuizPrefs.setHappyBoxTypeSelect(HappyBoxActivity.this, pageIndex);
                loadBoxList();
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        loadBoxList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad views follow the activity lifecycle. The null checks cover a layout in which a
        // banner view is not found.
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


    /**
     * Fetches the list for the current page range and, on success, replaces the adapter contents.
     * The requested count grows with the page: pageIndex 0 asks for 100 entries, and pageIndex 2
     * asks for (2+1)*100 = 300.
     */
    private void loadBoxList(){

        HappyBoxGetListRequest request=new HappyBoxGetListRequest();
        request.setCommand("happybox_list");
        request.setUserlevel("P");
        request.setNum((pageIndex+1)*100);

        // Stays visible until either Success or Failure hides it.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getHappyBox_list(request, new ApiCallback()
        {
            @Override
            public void Failure(ApiCallback.ApiError apiError)
            {
                progressBar.setVisibility(View.INVISIBLE);
                try
                {
                    // Any exception while showing the toast is caught so the callback still
                    // completes.
                    Toast.makeText(HappyBoxActivity.this, apiError.message, Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){

                }
            }

            @Override
            public void Success(Object result, Response response)
            {
                HappyBoxListResponse res=(HappyBoxListResponse) result;
                handleListResponse(res, response);
            }

            public void handleListResponse(HappyBoxListResponse result, Response response){
                progressBar.setVisibility(View.INVISIBLE);

                // Clearing before adding replaces the whole list instead of appending to the
                // previous results.
                adapter.clearItems();
                adapter.addItems(result.getHappybox_list());


                // The check list is reloaded from preferences on every response, so AppState
                // starts from what is stored.
                AppState.happyBoxCheckList = QuizPrefs.getStringList(HappyBoxActivity.this, "HappyCheckKey");

                // Keep the stored check list bounded by dropping the oldest entries
                if (AppState.happyBoxCheckList.size()>1000){
                    // For example, 1001 stored ids become 901 after indexes 0 through 99 are
                    // removed, and the shorter list is saved back.
                    for (int i = 0; i < 100; i++){
                        AppState.happyBoxCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(HappyBoxActivity.this, "HappyCheckKey", AppState.happyBoxCheckList);
                }


                adapter.notifyDataSetChanged();

                try
                {
                    // The last id in the check list is the scroll target. An empty list makes the
                    // index -1, so get throws and the catch skips the scroll.
                    lastId= (String) AppState.happyBoxCheckList.get(AppState.happyBoxCheckList.size()-1);
                    scrollIndex=0;
                    for (int i = 0; i < result.getHappybox_list().size(); i++)
                    {
                        // The last matching position wins. If nothing matches, the list stays at
                        // the top.
                        if (lastId.equals(result.getHappybox_list().get(i).getId()))
                        {
                            scrollIndex=i;

                        }
                    }

                    // Offset 0 places the matched item at the top edge of the RecyclerView.
                    if (layoutManager!=null)
                        layoutManager.scrollToPositionWithOffset(scrollIndex, 0);
                }
                catch (Exception e){

                }
            }
        });
    }

    /**
     * Adapter callbacks for a single box. Check and open both pass the id to
     * AppState.toggleHappyBoxCheck and then persist the whole list, so the stored copy stays in
     * step with memory.
     */
    HappyBoxListener boxListener = new HappyBoxListener() {
        @Override
        public void onHappyBoxChecked(HappyBoxData box) {

            AppState.toggleHappyBoxCheck(box.getId(), true);

            QuizPrefs.setStringList(HappyBoxActivity.this, "HappyCheckKey" , AppState.happyBoxCheckList);

        }

        @Override
        public void onHappyBoxReported(HappyBoxData box) {

            AppState.showAlertDialog("신고기능은 준비중입니다", HappyBoxActivity.this);

        }

        @Override
        public void onHappyBoxOpened(HappyBoxData box) {

            // Opening needs the external app with this package id. Without it, the user is offered
            // that app's store page instead.
            boolean isTossInstalled = AppUtils.isPackageInstalled(HappyBoxActivity.this, "viva.republica.toss");

            if (!isTossInstalled)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(HappyBoxActivity.this);
                builder.setMessage("토스앱이 있어야 사용가능합니다. \nPlay스토어로 이동합니다.");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=viva.republica.toss"));
                        // Confirming opens the store listing and closes this screen, while
                        // cancelling only dismisses the alert.
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();


                // Returning here keeps the open path from running when the app is missing.
                return;

            }


            HappyBoxData item = box;
            if (item==null) return;


            // Stored urls hold only the code that follows the link prefix, so the full link is
            // rebuilt here. An empty url neither opens nor records anything.
            if (!item.getUrl().equals("")){
                String link = "https://toss.im/_m/"+item.getUrl();

                openLink(link);
                // The box is marked only after the link has been handed to openLink, and the list
                // is persisted immediately.
                AppState.toggleHappyBoxCheck(box.getId(), false);
                QuizPrefs.setStringList(HappyBoxActivity.this, "HappyCheckKey" , AppState.happyBoxCheckList);

            }

        }
    };


    @Override
    public void onItemClick(int position) {


    }

    /**
     * Handles the close, refresh and register views set up in onCreate. Any other id falls through
     * with no effect.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.ImgClose: {

                finish();
            }
                break;

            case R.id.BtnRefresh: {
                loadBoxList();
            }
                break;

            case R.id.BtnRegister: {
                onRegisterClicked();
            }

                break;



        }

    }

    private void onRegisterClicked() {

        showRegisterDialog();
    }


    /**
     * Returns the first occurrence of the link prefix plus the characters after it, 27 characters
     * in all, or an empty string. With the 19-character prefix this keeps 8 code characters. If
     * fewer than 27 characters remain from the prefix onward, substring throws and the catch
     * returns "". Null text also ends in the catch.
     */
    String extractLink(String text) {
        String LINK_RULE_KEY = "https://toss.im/_m/";
        int KEY_LEN = 27;
        String extractedLink = "";
        try {
            if (text.contains(LINK_RULE_KEY)) {
                int startPos = text.indexOf(LINK_RULE_KEY);
                int endPos   = startPos + KEY_LEN;
                extractedLink = text.substring(startPos, endPos).trim();
            }
        } catch (Exception e) {
        }
        return extractedLink;
    }




    /**
     * Opens the url in whichever app handles ACTION_VIEW, adding an https scheme when no http or
     * https scheme is given. Strings of 5 characters or fewer only show a toast. Exceptions from
     * startActivity, such as no app handling the intent, are printed and not rethrown.
     */
    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (url.length() > 5) {
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "https://" + url;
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
     * Sends the 8-character code cut out in showRegisterDialog to the server, with boxno 0 and the
     * encoded stored email as the user id.
     */
    public void submitBox(String code) {

        HappyBoxCreateRequest request = new HappyBoxCreateRequest();
        request.setCommand("happybox_create");
        request.setBoxno(0);
        request.setUrl(code);
        request.setUserId(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));


        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().createHappyBox(request, new ApiCallback()
        {

            @Override
            public void Failure(ApiCallback.ApiError apiError)
            {
                progressBar.setVisibility(View.INVISIBLE);
                try
                {
                    Toast.makeText(HappyBoxActivity.this, apiError.message, Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){

                }

            }

            @Override
            public void Success(Object result, Response response)
            {
                List res=(List) result;
                handleCreateResponse(res, response);
            }

            public void handleCreateResponse(List result, Response response){
                progressBar.setVisibility(View.INVISIBLE);

                // After a successful create, a 1 is stored via setIsHappyBoxMake and the list is
                // fetched again.
                QuizPrefs.setIsHappyBoxMake(HappyBoxActivity.this, 1);

                try
                {
                    Toast.makeText(HappyBoxActivity.this, "등록이 성공하였습니다.", Toast.LENGTH_SHORT).show();
                    loadBoxList();
                }
                catch (Exception e){

                }


            }
        });
    }


    /**
     * Builds a fresh register dialog on each call. Text typed or pasted into urlInput passes
     * through extractLink on every change, and the result lands in the disabled linkView. The
     * confirm button reads only linkView.
     */
    void showRegisterDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlgboxregister);

        linkView = dialog.findViewById(R.id.edtlink);
        linkView.setHint("생성된 링크가 없습니다.");
        // Disabled so the user cannot type into it; only the text watcher fills it.
        linkView.setEnabled(false);

        urlInput = dialog.findViewById(R.id.edturlinput);

        String hint =  "매일 행운당첨 - 선물상자가 도착했어요 😀\n" +
                "상자를 열고 내 당첨금을 받으세요\n" +
                "누구나 100% 당첨되어요\n" +
                "https://toss.im/_m/zEjohHVm";

        urlInput.setHint(hint);


        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // 텍스트가 변경 될때 마다 호출됨.
                String link = extractLink(s.toString());
                linkView.setText(link);

            }
        });



        confirmButton = dialog.findViewById(R.id.BtnSubmit);
        cancelButton= dialog.findViewById(R.id.BtnCancel);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: empty first, then the exact length of 27 that
                // extractLink produces.
                if (linkView.getText().toString().equals(""))
                {
                    AppState.showAlertDialog("생성된 URL 이 없습니다.", HappyBoxActivity.this);
                } else if (linkView.getText().toString().length()!=27){
                    AppState.showAlertDialog("생성된 URL 길이가 맞지 않습니다.", HappyBoxActivity.this);
                }else {
                    // Characters 19 through 26 are the code after the 19-character prefix; for a
                    // 27-character link this is always 8 characters.
                    String code = linkView.getText().toString().substring(19, 27);

                    submitBox(code);

                }
                // Runs in every branch, so a failed check closes the dialog as its alert appears.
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

}
