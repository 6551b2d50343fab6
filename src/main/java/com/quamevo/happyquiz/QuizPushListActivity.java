/*
 * Lets the user pick which quiz titles send push notifications and set three switches: overall
 * push mode, night push and one-time-quiz suppression. onCreate wires the views and adapter, then
 * loadVersionPushList fetches every available title. Only after that succeeds does
 * fetchPushSettings load the user's saved settings, and applyPushList copies the saved
 * comma-separated selection into the shared static AppState.pushTitleList and redraws the rows.
 * Checkbox changes arrive through selectionListener, which edits that shared list and keeps
 * pushMode in step with whether it is empty. Nothing reaches the server until saveButton calls
 * savePushSettings.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Listener.StringListener;
import com.quamevo.happyquiz.Model.Request.QuizGetPushSetRequest;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;
import com.quamevo.happyquiz.Model.Request.VerCheckRequest;
import com.quamevo.happyquiz.Model.Response.QuizGetPushSetResponse;
import com.quamevo.happyquiz.Model.Response.VerCheckResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit.client.Response;

/**
 * Handles every button click itself and is registered as the adapter's item-click listener, but
 * selection changes come through selectionListener instead.
 */
public class QuizPushListActivity extends AppCompatActivity implements View.OnClickListener, TitleListAdapter.TitleItemClickListener {
    Button reloadButton, toggleAllButton;

    public Button saveButton, confirmButton;
    public TextView titleText, toggleAllText, noPushOnetimeText;
    public Button nightPushButton, pushModeButton, noPushOnetimeButton;
    public RecyclerView recyclerView;
    ProgressBar progressBar;

    TextView descriptionText;
    ImageView backImage;

    private FirebaseAnalytics mFirebaseAnalytics;

    int counter = 0;

    LinearLayoutManager layoutManager;

    public Dialog dialog = null;
    public Dialog confirmDialog = null;

    int retryCount = 0, errorCount = 0;


    private TitleListAdapter adapter;
    // push mode: 0 = empty list, 1 = on, 4 = off
    private int pushMode = 1;
    /**
     * Night push flag, 1 or 0. It maps to images the opposite way from pushMode: 1 shows
     * btn_main_pup_on1, while pushMode 1 shows btn_main_pup_on2.
     */
    private int pushNight = 1;
    /**
     * One-time-quiz suppression flag, 1 or 0, drawn with the same image mapping as pushNight.
     */
    private int noPushOnetimeQuiz = 0;
    /**
     * Comma-separated selection from the last settings response; applyPushList splits it into
     * checkedItems.
     */
    private String savedPushList = "";


    /**
     * Snapshot of the server-loaded selection, which confirmButton copies back into pushTitleList.
     */
    ArrayList checkedItems = new ArrayList();

    /**
     * Raw comma-separated list of all titles from the version check.
     */
    private String serverPushList = "";
    /**
     * The rows shown in the list. Every redraw in this class clears the adapter and re-adds these
     * titles in order.
     */
    ArrayList pushItems = new ArrayList();

    /**
     * Decides what the next toggleAll press does, and flips on each press.
     */
    private boolean allChecked = true;

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Called by the adapter with a title string. It passes the title to AppState.togglePushTitle,
     * saves the updated list under "strPushListCheckKey", then adjusts pushMode.
     */
    StringListener selectionListener = new StringListener() {
        @Override
        public void onStringReceived(String value) {
            AppState.togglePushTitle(value, true);
            QuizPrefs.setStringList(QuizPushListActivity.this, "strPushListCheckKey", AppState.pushTitleList);
            // An empty list forces mode 0 from either 1 or 4, and a non-empty list lifts 0 to 1.
            // So a user who set mode 4, unchecked everything, then checked one title again ends up
            // in mode 1, not 4.
            if(pushMode == 0 ) {
                if(AppState.pushTitleList.size() > 0) {
                    pushMode = 1;
                }
            } else if(pushMode == 1) {
                if(AppState.pushTitleList.size() <= 0) {
                    pushMode = 0;

                }
            } else if(pushMode == 4) {
                if(AppState.pushTitleList.size() <= 0) {
                    pushMode = 0;

                }
            }

            // Only mode 1 gets the on2 image; modes 0 and 4 share on1.
            if(pushMode == 1) {
                pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
            } else {
                pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on1);
            }

            // Rebuilds every row from pushItems and notifies, so the whole list redraws after one
            // change.
            adapter.clearItems();
            for(int i = 0; i < pushItems.size(); i++) {
                adapter.addItem((String) pushItems.get(i));
            }
            adapter.notifyDataSetChanged();

        }
    };

    /**
     * When allChecked is true, the next press checks every item, and the flag flips on each call.
     * Since it starts true, the first press fills pushTitleList with all of pushItems.
     */
    private void toggleAll()
    {
        if(allChecked)
        {
            allChecked = false;
            // The label now offers the opposite action, so it reads as the clear-all text after
            // everything has been checked.
            toggleAllText.setText("전체해제");
            AppState.pushTitleList.clear();
            for(int i = 0; i < pushItems.size();  i++)
            {
                AppState.pushTitleList.add( (String)pushItems.get(i));
            }
        } else {
            // Clearing leaves pushTitleList empty, which the mode rule below turns into mode 0.
            toggleAllText.setText("전체체크");
            AppState.pushTitleList.clear();
            allChecked = true;
        }

        adapter.clearItems();
        for(int i = 0; i < pushItems.size(); i++) {
            adapter.addItem((String) pushItems.get(i));
        }
        adapter.notifyDataSetChanged();

        // This is the same mode rule as the selection listener, and it must run after pushTitleList has
        // been refilled or cleared.
        if(pushMode == 0 ) {
            if(AppState.pushTitleList.size() > 0) {
                pushMode = 1;
            }
        } else if(pushMode == 1) {
            if(AppState.pushTitleList.size() <= 0) {
                pushMode = 0;

            }
        } else if(pushMode == 4) {
            if(AppState.pushTitleList.size() <= 0) {
                pushMode = 0;

            }
        }

        if(pushMode == 1) {
            pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
        } else {
            pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on1);
        }

    }

    /**
     * Reloads only the user's settings; pushItems keeps the titles from the version check made in
     * onCreate.
     */
    private void refresh()
    {
        fetchPushSettings();
    }

    private void loadVersionPushList()
    {
        // The app's version code is sent as a string.
        final String version = "" +  AppUtils.getVersionCode(QuizPushListActivity.this);

        VerCheckRequest verCheckRequest = new VerCheckRequest();
        verCheckRequest.setCommand("version_check_new");
        verCheckRequest.setType("U");
        verCheckRequest.setAuthKey("");
        verCheckRequest.setDevice("A");
        verCheckRequest.setVersion(version);
        verCheckRequest.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));

        ApiClient.instance().verCheck(verCheckRequest, new ApiCallback<VerCheckResponse>() {
            @Override
            public void Success(VerCheckResponse verCheckResponse, Response response) {
                // StringTokenizer skips empty tokens, so "a,,b" gives the rows a and b, and a
                // trailing comma adds no blank row.
                serverPushList = verCheckResponse.getPushList();
                pushItems.clear();
                if(serverPushList.length() > 0) {
                    StringTokenizer st = new StringTokenizer(serverPushList, ",");
                    while(st.hasMoreTokens()) {
                        pushItems.add(st.nextToken());
                    }
                }
                // Settings are fetched only after the title list has arrived, so applyPushList
                // always has pushItems to draw. If the version check fails, no settings are loaded
                // and the list stays empty.
                fetchPushSettings();
            }

            @Override
            public void Failure(ApiCallback.ApiError error){
                Toast toast = null;
                // Exceptions while showing the toast are caught and ignored.
                try {
                    toast = Toast.makeText(QuizPushListActivity.this, error.message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception e) {
                }
            }

        });

    }
    void fetchPushSettings()
    {
        QuizGetPushSetRequest quizGetPushSetRequest = new QuizGetPushSetRequest();
        quizGetPushSetRequest.setCommand("get_push_set_new_onetime");
        quizGetPushSetRequest.setAuthKey("");
        quizGetPushSetRequest.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));
        quizGetPushSetRequest.setOS("android");
        quizGetPushSetRequest.setPackage("happyquiz");

        // The spinner stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getPushSet(quizGetPushSetRequest, new ApiCallback<QuizGetPushSetResponse>() {
            @Override
            public void Success(QuizGetPushSetResponse quizGetPushSetResponse, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                // Exceptions in this block are caught and ignored, so a failure partway through
                // leaves the earlier assignments and image changes in place.
                try {
                    pushMode = quizGetPushSetResponse.getIsPush();
                    pushNight = quizGetPushSetResponse.getIsPushNight();
                    noPushOnetimeQuiz = quizGetPushSetResponse.getIsNoPushOnetimeQuiz();
                    savedPushList = quizGetPushSetResponse.getPushList();

                    // Mirrors the server values into local preferences before the UI is updated.
                    QuizPrefs.setIsPush(QuizPushListActivity.this, pushMode);
                    QuizPrefs.setIsPushNight(QuizPushListActivity.this, pushNight);
                    QuizPrefs.setIsNoPushOnetimeQuiz(QuizPushListActivity.this, noPushOnetimeQuiz);
                    QuizPrefs.setPushList(QuizPushListActivity.this, savedPushList);

                    if(pushNight == 1) {
                        nightPushButton.setBackgroundResource(R.drawable.btn_main_pup_on1);
                    } else {
                        nightPushButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
                    }

                    if(noPushOnetimeQuiz == 1) {
                        noPushOnetimeButton.setBackgroundResource(R.drawable.btn_main_pup_on1);
                    } else {
                        noPushOnetimeButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
                    }

                    if(pushMode == 1) {
                        pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
                    } else {
                        pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on1);
                    }
                    // Runs after the modes are set, so the checked list and rows match the same
                    // response.
                    applyPushList();


                } catch (Exception e) {}
            }



            @Override
            public void Failure(ApiCallback.ApiError error){
                progressBar.setVisibility(View.INVISIBLE);
                Toast toast = null;
                try {
                    toast = Toast.makeText(QuizPushListActivity.this, error.message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends the in-memory modes and the current pushTitleList. The list is joined with commas, e.g. [a, b]
     * becomes "a,b", and an empty list becomes "".
     */
    void savePushSettings(String strToken)
    {
        String strTokens = TextUtils.join(",", AppState.pushTitleList);


        QuizPushSetRequest quizPushSetRequest = new QuizPushSetRequest();
        quizPushSetRequest.setCommand("banner_push_set_new_onetime");
        quizPushSetRequest.setAuthKey("");
        quizPushSetRequest.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));
        // The push token comes from local preferences, read by the saveButton handler.
        quizPushSetRequest.setToken(strToken);
        quizPushSetRequest.setIsPush(pushMode);
        quizPushSetRequest.setIsPushNight(pushNight);
        quizPushSetRequest.setIsNoPushOnetimeQuiz(noPushOnetimeQuiz);

        quizPushSetRequest.setPushList(strTokens);
        quizPushSetRequest.setOS("android");
        quizPushSetRequest.setPackage("happyquiz");


        // Success only shows a toast. savedPushList and checkedItems are left as they were, so
        // confirmButton after a save still restores the selection from the last load or refresh.
        ApiClient.instance().pushSetBanner(quizPushSetRequest, new ApiCallback<List<Void>>() {
            @Override
            public void Success(List baseResponsePushSetBanner, Response response) {
                Toast.makeText(QuizPushListActivity.this, "설정이 완료되었습니다.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Failure(ApiCallback.ApiError error){
                Toast toast = null;
                try {
                    toast = Toast.makeText(QuizPushListActivity.this, error.message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Replaces the shared selection with the saved list. For example, "q1,q3" becomes checkedItems
     * [q1, q3], pushTitleList becomes [q1, q3], and all of pushItems is redrawn. Titles in the
     * saved list that are not in pushItems are kept in the selection but get no row.
     */
    public void applyPushList()
    {
        checkedItems.clear();
        // An empty saved list leaves both checkedItems and pushTitleList empty.
        if(savedPushList.length() > 0) {
            StringTokenizer st = new StringTokenizer(savedPushList, ",");
            while(st.hasMoreTokens()) {
                checkedItems.add(st.nextToken());
            }
        }

        //apply checked  items
        AppState.pushTitleList.clear();
        for(int i = 0; i < checkedItems.size();  i++)
        {
            AppState.pushTitleList.add( (String) checkedItems.get(i));
        }

        // Saved under the same key that selectionListener and the save and confirm handlers use.
        QuizPrefs.setStringList(QuizPushListActivity.this, "strPushListCheckKey", AppState.pushTitleList);

        adapter.clearItems();
        for(int i = 0; i < pushItems.size(); i++) {
            adapter.addItem((String) pushItems.get(i));
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backImage: {


                finish();

                break;
            }
            case R.id.reloadButton:


                refresh();
                break;

            case R.id.toggleAllButton:
                toggleAll();
                break;
            // Restores pushTitleList to the last server-loaded selection, discarding unsaved checks, then
            // closes the screen. Only saveButton sends changes.
            case R.id.confirmButton:
                AppState.pushTitleList.clear();
                for(int i = 0; i < checkedItems.size();  i++)
                {
                    AppState.pushTitleList.add( (String) checkedItems.get(i));
                }

                QuizPrefs.setStringList(QuizPushListActivity.this, "strPushListCheckKey", AppState.pushTitleList);

                finish();


                break;
            case R.id.saveButton:
            {
                // The list is saved locally before the request is sent, so the local copy changes
                // even if the server call fails.
                QuizPrefs.setStringList(QuizPushListActivity.this, "strPushListCheckKey", AppState.pushTitleList);
                String token = QuizPrefs.getPushToken(this);

                savePushSettings(token);
                break;
            }
            case R.id.pushModeButton:
            {
                // Mode 0 cannot be toggled directly; it only shows a toast. Modes 1 and 4 switch
                // between each other, and only the list rules in selectionListener and toggleAll
                // leave or enter mode 0.
                if(pushMode == 0 ) {
                    try {
                        Toast.makeText(this, "푸시 수신 리스트가 없습니다.", Toast.LENGTH_SHORT).show();
                    } catch(Exception e) {}
                } else if(pushMode == 1) {
                    pushMode = 4;
                    pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on1);
                } else if(pushMode == 4) {

                    pushMode = 1;
                    pushModeButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
                }
            }
            break;
            case R.id.nightPushButton:
                // Changes only the in-memory value and its image; it is sent on the next save.
                if(pushNight == 1) {
                    pushNight = 0;
                    nightPushButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
                } else {
                    pushNight = 1;
                    nightPushButton.setBackgroundResource(R.drawable.btn_main_pup_on1);

                }
                break;
            // The label and the button share one handler, so tapping either one toggles the same
            // flag.
            case R.id.noPushOnetimeText:
            case R.id.noPushOnetimeButton:
                if(noPushOnetimeQuiz == 1) {
                    noPushOnetimeQuiz = 0;
                    noPushOnetimeButton.setBackgroundResource(R.drawable.btn_main_pup_on2);
                } else {
                    noPushOnetimeQuiz = 1;
                    noPushOnetimeButton.setBackgroundResource(R.drawable.btn_main_pup_on1);

                }
                break;
            // Same action as toggleAllButton.
            case R.id.toggleAllText:
                toggleAll();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz_push_list);


        // Logs a screen_view event with a fixed screen name and class for this screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "표시 알림 설정");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuizPushListActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        recyclerView = findViewById(R.id.recycler_view);

        toggleAllText = findViewById(R.id.toggleAllText);
        // This starting label matches allChecked starting as true.
        toggleAllText.setText("전체체크");
        toggleAllText.setOnClickListener(this);

        noPushOnetimeText = findViewById(R.id.noPushOnetimeText);
        noPushOnetimeText.setOnClickListener(this);


        descriptionText = findViewById(R.id.descriptionText);
        descriptionText.setText("1.퀴즈 알림 / 표시 정보입니다.\n" +
                "2.체크된 퀴즈는 퀴즈 메뉴에서 리스트에 표시됩니다\n" +
                "3.체크 후 저장 버튼을 눌러야 적용됩니다.");

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);


        reloadButton = findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(this);

        toggleAllButton = findViewById(R.id.toggleAllButton);
        toggleAllButton.setOnClickListener(this);

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);

        titleText = findViewById(R.id.titleText);

        nightPushButton = findViewById(R.id.nightPushButton);
        nightPushButton.setOnClickListener(this);

        pushModeButton = findViewById(R.id.pushModeButton);
        pushModeButton.setOnClickListener(this);

        noPushOnetimeButton = findViewById(R.id.noPushOnetimeButton);
        noPushOnetimeButton.setOnClickListener(this);


        progressBar = findViewById(R.id.progressBar);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new TitleListAdapter();
        // onItemClick has an empty body here; the adapter reports checkbox changes through
        // setListener instead.
        adapter.setClickListener(this);

        adapter.setListener(selectionListener);
        recyclerView.setAdapter(adapter);
        // Starts the load chain: version check, then settings, then applyPushList.
        loadVersionPushList();

    }




    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
