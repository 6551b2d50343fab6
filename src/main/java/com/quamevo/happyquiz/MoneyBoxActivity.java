/*
 * Shows a list of shared money-box links from the backend, and lets the user open or mark each one
 * or submit a new box code pasted from a share message. onCreate wires up the views, two banner
 * ads and a range spinner, then calls loadMoneyBoxList. That method fills the adapter and scrolls
 * to the box whose id was checked last. Row actions arrive through boxListener, which updates
 * AppState.moneyBoxCheckList and saves it to prefs under MoneyCheckKey straight away. The create
 * dialog uses extractUrl to pull a fixed-length link out of pasted text, and createMoneyBox sends
 * that link's 8-character code and reloads the list on success.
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
import com.quamevo.happyquiz.Listener.MoneyBoxListener;
import com.quamevo.happyquiz.Model.Data.MoneyBoxData;
import com.quamevo.happyquiz.Model.Request.MoneyBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.MoneyBoxGetListRequest;
import com.quamevo.happyquiz.Model.Response.MoneyBoxListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class MoneyBoxActivity extends AppCompatActivity implements View.OnClickListener, MoneyBoxAdapter.OnItemClickListener {

    TextView guideText;
    ImageView closeButton;
    Button refreshButton;
    Button createButton;
    ProgressBar progressBar;
    public RecyclerView recyclerView;
    private MoneyBoxAdapter adapter;
    private AdView topAdView;
    private AdView bottomAdView;
    Spinner countSpinner;
    ArrayAdapter spinnerAdapter;
    LinearLayoutManager layoutManager;
    private FirebaseAnalytics analytics;

    /**
     * Row to scroll to after a load. It is 0, the top, when no id matches.
     */
    int selectedIndex = 0;

    /**
     * Id at the end of the checked-id list, read after each load to choose selectedIndex.
     */
    String lastId = "0";
    /**
     * Spinner position, saved through QuizPrefs; position p asks the server for (p+1)*100 boxes,
     * so position 2 requests 300.
     */
    int pageIndex = 0;
    /**
     * Spinner labels built in onCreate, one for each block of 100 up to 5000.
     */
    ArrayList rangeLabels = new ArrayList();

    /**
     * Row taps are accepted but do nothing; row actions come through boxListener instead.
     */
    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onClick(View v) {
        // All three buttons share this handler; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnRefresh:
                loadMoneyBoxList();
                break;
            case R.id.btnWrite:
                onCreateClick();
                break;
        }
    }

    private void onCreateClick() {
        showCreateDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_money_box);

        //구글 analytics 설정
        analytics = FirebaseAnalytics.getInstance(this);
        //구글 analytics 설정이 끝남
        Bundle bundle = new Bundle();
        // Logs a screen-view event with a fixed screen name and class so analytics can attribute
        // visits to this screen.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,  "머니박스");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MoneyBoxActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        recyclerView = findViewById(R.id.recyclerView);

        guideText = findViewById(R.id.guideText);
        guideText.setText("1.돈상자는 1일 3개까지 가능(최종 체크위치 기억)\n2.동일상자는 1회 열기 가능\n3.기존 웹에서 사용한 돈상자 번호를 확인하세요.");
        closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.btnRefresh);
        createButton = findViewById(R.id.btnWrite);
        refreshButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        progressBar = findViewById(R.id.pg_loding);

        // Both banners load a default request and have listeners with empty bodies; onPause,
        // onResume and onDestroy below pause, resume and destroy them.
        topAdView = findViewById(R.id.topAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
        topAdView.setAdListener(new AdListener(){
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
        AdRequest adRequest2 = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest2);
        bottomAdView.setAdListener(new AdListener(){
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
        recyclerView.setLayoutManager(layoutManager);

        // The adapter sends row actions to boxListener, so it must be attached before the first
        // load for checks and opens to be saved.
        adapter = new MoneyBoxAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setListener(boxListener);

        recyclerView.setAdapter(adapter);

        int index = 0;

        // range labels "1~100", "101~200", ... up to 5000
        while(index<5000) {
            // Operands evaluate left to right, so index+1 reads the old value before index+=100
            // moves it on: the first pass gives 1~100 and leaves index at 100, and the loop ends
            // after 4901~5000 with 50 labels.
            rangeLabels.add((index+1)+"~"+(index+=100));
        }
        countSpinner = findViewById(R.id.sp_count);
        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, rangeLabels);
        countSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Restores the last chosen range before the selection listener is attached below.
        pageIndex = QuizPrefs.getMoneyBoxTypeSelect(this);
        countSpinner.setSelection(pageIndex);

        countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is saved and triggers a reload with the new count.
                pageIndex = countSpinner.getSelectedItemPosition();
                QuizPrefs.setMoneyBoxTypeSelect(MoneyBoxActivity.this, pageIndex);
                loadMoneyBoxList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loadMoneyBoxList();
    }

    /**
     * Requests the list with a fixed command and user level, and num set to the top of the chosen
     * range, so position 0 asks for 100 boxes. The progress bar stays visible until one of the
     * callbacks hides it.
     */
    private void loadMoneyBoxList() {
        MoneyBoxGetListRequest httpParam = new MoneyBoxGetListRequest();
        httpParam.setCommand("moneybox_list");
        httpParam.setUserlevel("P");
        httpParam.setNum((pageIndex+1)*100);

        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().getMoneyBox_list(httpParam, new ApiCallback() {

            @Override
            public void Failure(final ApiError error)
            {
                progressBar.setVisibility(View.INVISIBLE);
                // If showing the toast throws, the exception is swallowed so the error report
                // itself can't end the screen.
                try {
                    Toast toast = Toast.makeText(MoneyBoxActivity.this, error.message,Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception ne) {
                }
            }

            @Override
            public void Success(Object result, Response response)
            {
                // The client hands over an untyped result, which is cast to the list response
                // here.
                onMoneyBoxListSuccess((MoneyBoxListResponse)result, response);
            }

            public void onMoneyBoxListSuccess(MoneyBoxListResponse response, Response httpResponse ) {
                progressBar.setVisibility(View.INVISIBLE);
                // Clearing first stops a refresh from appending the same boxes again.
                adapter.clearItems();
                adapter.addItems(response.getMoneybox_list());

                // The checked-id list is reread from prefs on every load, replacing the in-memory
                // copy.
                AppState.moneyBoxCheckList = QuizPrefs.getStringList(MoneyBoxActivity.this, "MoneyCheckKey");
                // keep the stored checked ids bounded
                if(AppState.moneyBoxCheckList.size()> 1000) {
                    // Removes the 100 oldest ids from the front, so 1001 entries drop to 901, and
                    // then saves the shorter list.
                    for(int i=0;i<100;i++) {
                        AppState.moneyBoxCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(MoneyBoxActivity.this, "MoneyCheckKey", AppState.moneyBoxCheckList);
                }

                adapter.notifyDataSetChanged();
                try {
                    // Takes the newest checked id. On an empty list get(-1) throws, the catch
                    // skips the scroll, and selectedIndex keeps its earlier value.
                    lastId = (String) AppState.moneyBoxCheckList.get(AppState.moneyBoxCheckList.size() - 1);
                    selectedIndex = 0;
                    // There is no break, so if the id appears more than once the last matching row
                    // wins; with no match selectedIndex stays 0.
                    for (int i = 0; i < response.getMoneybox_list().size(); i++) {
                        if (lastId.equals(response.getMoneybox_list().get(i).getId())) {
                            selectedIndex = i;
                        }
                    }
                    // An offset of 0 puts the chosen row at the top of the viewport.
                    if(layoutManager!=null)
                        layoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns 27 characters starting at the first occurrence of the fixed 19-character link
     * prefix, which is the prefix plus an 8-character code. It returns an empty string when the
     * prefix is absent or fewer than 27 characters follow it, since substring then throws and the
     * exception is caught. Trimming shortens only a result ending in whitespace, and the confirm
     * check then rejects it by length.
     */
    String extractUrl(String text)
    {
        String link  ="";
        try{
            if( text.contains("https://toss.im/_m/"))
                link = text.substring(text.indexOf("https://toss.im/_m/"), text.indexOf("https://toss.im/_m/") + 27).trim();
        }catch(Exception e){}
        return link;
    }

    public void openUrl(String url)
    {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if( url.length() > 5){
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                    url = "https://" + url;
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }else{
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Callbacks from adapter rows. Each change to the checked-id list is written back to prefs at
     * once, so AppState.moneyBoxCheckList and the stored list stay the same.
     */
    MoneyBoxListener boxListener = new MoneyBoxListener() {
        @Override
        public void onMoneyBoxChecked(MoneyBoxData data) {
            // Called when a row is marked: the id goes to the shared toggle with true, and the
            // list is saved right after.
            AppState.toggleMoneyBoxCheck( data.getId(), true);
            QuizPrefs.setStringList(MoneyBoxActivity.this,"MoneyCheckKey", AppState.moneyBoxCheckList);
        }

        @Override
        public void onMoneyBoxReported(MoneyBoxData data) {
            // Reporting only shows an alert; nothing is sent to the server.
            AppState.showAlertDialog("신고기능은 준비중입니다", MoneyBoxActivity.this);
        }

        @Override
        public void onMoneyBoxOpened(MoneyBoxData data) {
            // Opening needs the external app with this package installed; without it, the user is
            // offered its store page instead.
            boolean isTossInstalled = AppUtils.isPackageInstalled(MoneyBoxActivity.this, "viva.republica.toss");
            if(isTossInstalled) {
                // A null row or an empty code opens nothing and leaves the checked list as it was.
                if( data == null)
                    return;

                if(data.getUrl().equals(""))
                 return;

                // The row stores only the code, so the fixed prefix is put back in front. After
                // the link opens, the id goes to the toggle with false and the list is saved.
                openUrl("https://toss.im/_m/" + data.getUrl());
                AppState.toggleMoneyBoxCheck(data.getId(), false);
                QuizPrefs.setStringList(MoneyBoxActivity.this,"MoneyCheckKey", AppState.moneyBoxCheckList);
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MoneyBoxActivity.this);
                builder.setMessage("토스앱이 있어야 사용가능합니다. \nPlay스토어로 이동합니다.");
                builder.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The market: scheme opens the store listing for the package, and
                                // the activity then finishes.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=viva.republica.toss"));
                                startActivity(intent);
                                finish();
                            }
                        });
                builder.setNegativeButton("취소",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the alert.
                                return;
                            }
                        });
                builder.show();
            }
        }
    };

    /**
     * Views of the create dialog, reassigned each time showCreateDialog builds a new dialog.
     */
    public Dialog createDialog = null;
    public EditText inputEdit;
    public EditText codeEdit;
    public Button cancelButton;
    public Button confirmButton;
    /**
     * Sends the 8-character code as url, with box number 0 and the encoded user email as the id.
     * On success it sets the made-a-box flag in prefs to 1, shows a toast and reloads the list so
     * the new box appears. On failure it only hides the progress bar and shows the server's
     * message.
     */
    public void createMoneyBox(String code) {
        MoneyBoxCreateRequest httpParam = new MoneyBoxCreateRequest();
        httpParam.setCommand("moneybox_create");
        httpParam.setBoxno(0);
        httpParam.setUrl(code);
        httpParam.setUserId(UserIdHelper.encode(QuizPrefs.getUserEmail(MoneyBoxActivity.this)));

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().createMoneyBox(httpParam, new ApiCallback() {

            @Override
            public void Failure(final ApiError error)
            {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast toast = Toast.makeText(MoneyBoxActivity.this, error.message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception ne ) {
                }
            }

            @Override
            public void Success(Object result, Response response)
            {
                // Unchecked cast: the result is assumed to be a list of MoneyBoxData.
                onCreateMoneyBoxSuccess((List<MoneyBoxData>)result, response);
            }

            public void onCreateMoneyBoxSuccess(List<MoneyBoxData> result, Response response)
            {
                progressBar.setVisibility(View.INVISIBLE);
                QuizPrefs.setIsMoneyBoxMake(MoneyBoxActivity.this, 1);
                try {
                    Toast toast = Toast.makeText(MoneyBoxActivity.this, "등록이 성공하였습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                    loadMoneyBoxList();
                }catch (Exception ne) {
                }
            }
        });
    }

    void showCreateDialog()
    {
        // Builds a fresh dialog on every call, so no text carries over between openings.
        createDialog= new Dialog(MoneyBoxActivity.this);
        createDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        createDialog.setContentView(R.layout.moneybox_create_item);

        codeEdit = createDialog.findViewById(R.id.moneybox_url);
        codeEdit.setHint("생성된 링크가 없습니다.");
        // Disabled so the code field can only be filled from the pasted text below.
        codeEdit.setEnabled(false);

        inputEdit = createDialog.findViewById(R.id.moneybox_text);
        inputEdit.setHint("토스 이벤트 공유해요😊\n토스 가입 전이라면 당첨금이 최대 5,000원!\nhttps://toss.im/_m/AbCd1234\n\n누구나 100% 당첨되는 랜덤 돈 상자를 지금 열어보세요.");
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Extraction reruns after every edit, so the field shows the current link, or
                // clears when the text no longer holds one.
                codeEdit.setText( extractUrl(s.toString() ));
            }
        });

        confirmButton = createDialog.findViewById(R.id.btn_confirm);
        cancelButton = createDialog.findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field means no link was found; any length other than 27 means the link
                // was cut short. Characters 19 to 27 of a valid link are the code that gets sent.
                if (codeEdit.getText().toString().equals("")) {
                    AppState.showAlertDialog("생성된 URL 이 없습니다.", MoneyBoxActivity.this);
                } else if (codeEdit.getText().toString().length() != 27) {
                    AppState.showAlertDialog("생성된 URL 길이가 맞지 않습니다.", MoneyBoxActivity.this);
                } else {
                    // the 8-character box code follows "https://toss.im/_m/"
                    createMoneyBox(codeEdit.getText().toString().substring(19, 27));
                }
                // Dismisses after every press, even when an error alert is shown, so the user must
                // reopen the dialog to try again.
                createDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDialog.dismiss();
            }
        });

        createDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks guard against ads that were never assigned; destroying them releases
        // their resources along with the activity.
        if (topAdView != null) topAdView.destroy();
        if (bottomAdView != null) bottomAdView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses both banners while the screen is not in the foreground; onResume restarts them.
        if (topAdView != null) topAdView.pause();
        if (bottomAdView != null) bottomAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (topAdView != null) topAdView.resume();
        if (bottomAdView != null) bottomAdView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
