/*
 * Shows the list of quizzes fetched from the backend, filtered by the category chosen in a spinner
 * and by which quizzes the user has already checked. Tapping a quiz copies its answer to the
 * clipboard and opens its link or a matching installed app. Some accounts also get an editor
 * dialog that creates or modifies quizzes. Filter state lives in AppState's static lists and in
 * QuizPrefs, which is why onResume reloads those lists before every refreshQuizList call. A bottom
 * banner is shown in one of two ways by API level, and on older devices huvleBannerAd takes over
 * when the AdMob banner fails.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adknowva.adlib.ANClickThroughAction;
import com.adknowva.adlib.BannerAdView;
import com.adknowva.adlib.NativeAdResponse;
import com.adknowva.adlib.ResultCode;
import com.quamevo.happyquiz.Adapter.TextArrayAdapter;
import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.ThemeHelper;
import com.quamevo.happyquiz.Listener.QuizListListener;
import com.quamevo.happyquiz.Model.Data.QuizListData;
import com.quamevo.happyquiz.Model.Request.QuizCreateRequest;
import com.quamevo.happyquiz.Model.Request.QuizGetListRequest;
import com.quamevo.happyquiz.Model.Request.QuizModifyRequest;
import com.quamevo.happyquiz.Model.Response.QuizListResponse;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit.client.Response;

/**
 * Serves as the click listener for the toolbar buttons wired in onCreate and as the adapter's
 * position listener. Per-quiz actions come in through quizItemListener. Whenever a handler changes
 * AppState's check or copy list, it writes the whole list back to QuizPrefs straight away, so the
 * stored copy matches the one in memory.
 */
public class QuizActivity extends AppCompatActivity implements View.OnClickListener, QuizListAdapter.QuizItemClickListener {
    public RecyclerView quizRecyclerView;
    private QuizListAdapter quizListAdapter;

    /**
     * Banner taken from the layout and used only below API 30. When it fails to load, the slot is
     * handed to huvleBannerAd.
     */
    private AdView legacyAdView;
    /**
     * Created in code only on API 30 and above, so on older devices it stays null. onPause,
     * onResume and onDestroy null-check it for that reason.
     */
    private AdView collapsibleAdView;
    /**
     * Holds collapsibleAdView. Its measured width sizes the adaptive banner, and it is hidden
     * below API 30.
     */
    private FrameLayout adContainer;
    private BannerAdView huvleBannerAd;
    /**
     * Set on the first global-layout callback so loadCollapsibleAd runs at most once, even if
     * another layout pass arrives before the listener removes itself.
     */
    private boolean adLoadRequested = false;

    Button filterButton, refreshButton, createButton;
    ImageView closeButton;
    public Button fontSizeButton;

    private ProgressBar progressBar;
    private FirebaseAnalytics analytics;
    private FirebaseCrashlytics crashReporter;
    public Button saveButton, modifyButton, cancelButton;
    public EditText titleEdit, linkEdit, answerEdit;
    public Spinner dialogCategorySpinner;

    LinearLayout adminPanel;
    Spinner categorySpinner;
    ArrayAdapter dialogCategoryAdapter;

    TextArrayAdapter categoryAdapter;

    public TextView linkMessageText;
    public Button linkOpenButton,linkCancelButton,dontAskButton;

    /**
     * Non-null while the edit dialog is open. Every closing path inside showQuizEditDialog sets it
     * back to null, so the next call builds a fresh dialog instead of returning early.
     */
    public Dialog quizEditDialog = null;
    /**
     * Backing list for the dialog's preset spinner. The entry at each position must match the
     * switch case with the same number in the selection listener. Inserting or reordering an entry
     * therefore means renumbering every case after it.
     */
    ArrayList dialogCategoryItems = new ArrayList();
    int selectedCategoryIndex = 0;

    public Dialog linkDialog = null;
    public Dialog unusedDialog = null;
    /**
     * Do-not-ask toggle in the link dialog, where 1 means on. It is a field of the activity, so it
     * keeps its value from one link dialog to the next for as long as the activity lives.
     */
    int dontAskChecked = 0;
    int unusedCounter = 0;
    /**
     * Last position picked in the category spinner. It is written to QuizPrefs as the quiz type
     * that refreshQuizList branches on.
     */
    int selectedTypeIndex = 0;

    /**
     * Labels for the category spinner. A label's position is the type number tested in
     * refreshQuizList: 1 shows everything, 2 to 14 each require a keyword, 15 is the catch-all,
     * and 0 falls to the default branch.
     */
    ArrayList categoryNames =new ArrayList();


    private List pendingQuizzes = new ArrayList();
    /**
     * Receives the per-item actions raised by QuizListAdapter. Checks and copies are persisted
     * under fixed preference keys, and the same keys are read back in refreshQuizList and
     * onResume, so renaming a key here means renaming it there too.
     */
    QuizListListener quizItemListener=new QuizListListener(){
        @Override
        public void onQuizChecked(QuizListData item) {
            // Passes true here, while the copy and open paths pass false. What the flag does is
            // decided inside AppState.toggleQuizCheck.
            AppState.toggleQuizCheck(item.getId(),true);
            QuizPrefs.setStringList(QuizActivity.this,"QuizCheckKey",AppState.quizCheckList);
        }
        @Override
        public void onQuizCopied(QuizListData item) {
            // Every copy is recorded, even when the answer is empty. Only a non-empty answer
            // reaches the clipboard and also updates the check list, so an item with no answer is
            // marked copied but not checked.
            AppState.toggleQuizCopy(item.getId(),true);
            QuizPrefs.setStringList(QuizActivity.this,"QuizCopyKey",AppState.quizCopyList);

            if(!item.getAns().equals("")) {
                copyToClipboard(item.getAns());
                AppState.toggleQuizCheck(item.getId(), false);
                QuizPrefs.setStringList(QuizActivity.this, "QuizCheckKey", AppState.quizCheckList);
            }
        }

        @Override
        public void onQuizStatusToggled(QuizListData item) {
            // Flips between two statuses: S or s becomes E, and any other value becomes S, so an
            // item in E, C or M is sent as S. Integer.parseInt throws NumberFormatException when
            // the id is not numeric.
            if (item.getStatus().equals("S") ||item.getStatus().equals("s") ) {
                modifyQuiz(Integer.parseInt(item.getId()),item.getTitle(),item.getLinkaddr(),item.getAns(),"E");
            } else {
                modifyQuiz(Integer.parseInt(item.getId()),item.getTitle(),item.getLinkaddr(),item.getAns(),"S");
            }
            // Runs as soon as the modify request is queued, without waiting for its reply.
            // modifyQuiz also refreshes from its own success callback, so the list updates again
            // once the server has answered.
            refreshQuizList();
        }
        @Override
        public void onQuizEditRequested(QuizListData item) {
            // Mode 2 opens the dialog filled with this item's values. Saving in that mode calls
            // modifyQuiz with the item's existing status.
            showQuizEditDialog(Integer.parseInt(item.getId()),item.getTitle(),item.getLinkaddr(),item.getAns(),item.getStatus(),2);
        }

        @Override
        public void onQuizShared(QuizListData item) {
            // The status decides which extra line the shared text carries, so the item's raw
            // status is passed through unchanged.
            shareQuiz(item.getTitle(),item.getLinkaddr(),item.getAns(),item.getStatus());
        }

        @Override
        public void onQuizSelected(QuizListData item) {
            // Row taps reach the same handling as onQuizClicked, including the check-list update
            // at its end.
            onQuizClicked(item);
        }
    };



    /**
     * Returns an anchored adaptive size whose width in dp comes from the ad container, or from the
     * window when the container is not yet measured.
     */
    private AdSize getBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Rect windowBounds;
        // From API 30 the window size comes from current window metrics. Older versions read the
        // display size into a Rect. Both give pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowBounds = this.getWindowManager().getCurrentWindowMetrics().getBounds();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            windowBounds = new Rect();
            display.getRectSize(windowBounds);
        }
        float density = getResources().getDisplayMetrics().density;
        // Before the first layout the container width is 0, so the window width stands in.
        // Example: a 1080 px container at density 2.75 gives (int)(1080 / 2.75) = 392 dp.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = windowBounds.width();
        }
        // The cast truncates, so a width of 392.7 dp becomes 392 rather than 393, and the ad is
        // never wider than the container.
        int adWidth = (int) (adWidthPixels / density);

        // Get the anchored adaptive ad size for that width.
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /** Loads the collapsible anchored adaptive banner. */
    private void loadCollapsibleAd() {

        // Must run after adContainer has a width, which is why onCreate calls it from a
        // global-layout listener. Called any earlier, getBannerAdSize would fall back to the full
        // window width.
        collapsibleAdView.setAdUnitId(getString(R.string.admob_banner));
        AdSize adSize = getBannerAdSize();
        collapsibleAdView.setAdSize(adSize);
        Bundle extras = new Bundle();
        // These network extras ask AdMob for a collapsible banner anchored at the bottom. A new
        // random request id on each call keeps each load a separate collapsible request.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        collapsibleAdView.loadAd(adRequest);
        // Every callback here is empty, so nothing reacts when the collapsible load fails. The
        // huvleBannerAd fallback is wired only on the pre-API-30 path.
        collapsibleAdView.setAdListener(new AdListener() {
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
    }

    /** Loads a legacy (non-collapsible) banner ad. */
    private void loadBannerAd() {
        // Create the ad request and load the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Called only below API 30. The listener switches visibility so that at most one of the
        // two banners shows. A loaded AdMob ad hides huvleBannerAd; a failed one is hidden and
        // hands the slot to loadHuvleBanner.
        legacyAdView.loadAd(adRequest);

        legacyAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                legacyAdView.setVisibility(View.VISIBLE);
                // huvleBannerAd is assigned near the end of onCreate, after this load has started.
                // The callback reads the field when it runs, not when the listener is created.
                huvleBannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                legacyAdView.setVisibility(View.GONE);
                // load huvle ad
                loadHuvleBanner();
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
    }

    /**
     * Asks the server for the full list with command quiz_list and user level P, then rebuilds the
     * adapter in onQuizListResponse. Resume, the spinner, the filter toggle, the font button and
     * every create or modify success all call this. Because the handler clears the adapter before
     * adding, overlapping calls end with the contents of whichever response arrived last, never
     * with duplicates.
     */
    private void refreshQuizList() {
        QuizGetListRequest quizGetListRequest = new QuizGetListRequest();
        quizGetListRequest.setCommand("quiz_list");
        quizGetListRequest.setUserlevel("P");

        // Shown until either callback hides it. Both paths set INVISIBLE rather than GONE, so the
        // bar keeps its space in the layout.
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().getlist(quizGetListRequest, new ApiCallback() {
            @Override
            public void Success(Object rawModel, Response rawResponse) {
                QuizListResponse response = (QuizListResponse) rawModel;
                onQuizListResponse(response, rawResponse);
            }

            @Override
            public void Failure(ApiError exception) {
                // Any exception from building or showing the toast is swallowed. The only visible
                // result is then the hidden progress bar.
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(QuizActivity.this, exception.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Do nothing
                }
            }

            public void onQuizListResponse(QuizListResponse quizListResponse, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                // Clearing first makes every refresh a full rebuild. The adapter is notified once,
                // after the loop.
                quizListAdapter.clearItems();
                // Replaces the in-memory check list with the stored one. This way the checks saved
                // by quizItemListener and onQuizClicked are exactly what the filters below compare
                // against.
                AppState.quizCheckList=QuizPrefs.getStringList(QuizActivity.this,"QuizCheckKey");
                // set check quiz auto del: drop the oldest 100 entries
                if (AppState.quizCheckList.size() > 1000) {
                    for (int iZ = 0; iZ < 100; iZ++) {
                        AppState.quizCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(QuizActivity.this,"QuizCheckKey",AppState.quizCheckList);
                }
                // Each quiz goes through exactly one branch, picked by the stored type. Every
                // branch applies the same check filter: a quiz whose id is in the check list is
                // hidden only when the hide-checked setting is 1. Example: with the setting at 0 a
                // checked quiz still shows; at 1 it drops out.
                if (quizListResponse.getQuiz_list().size() > 0) {
                    for (int i = 0; i < quizListResponse.getQuiz_list().size(); i++) {
                        // Type 1 applies only the check filter. It skips the keyword test and the
                        // push-title and removed-title filters used by every other branch.
                        if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==1){
                            // The stored type and the hide-checked setting are read from QuizPrefs
                            // again for each item and each branch test. The loop therefore does
                            // several preference reads per quiz, and all of them return the same
                            // values within one refresh.
                            if (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) {
                                quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==2){
                            // 캐시워크만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("캐시워크") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                // 필터링
                                if(AppState.pushTitleList.size()>0) {
                                    // Title filter shared by all the keyword branches. When
                                    // pushTitleList is non-empty it is an allow list: the quiz is
                                    // kept only if containsAnyPushTitle matches its title. When it
                                    // is empty, removedQuizList is used as a block list through
                                    // containsAnyRemovedQuiz. The two lists are never applied
                                    // together.
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    // Example: if the removed list holds a phrase that appears in
                                    // this title, the quiz is dropped. With an empty removed list,
                                    // every quiz that reached this point is kept.
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==3){
                            // 캐시닥만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("캐시닥") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    // Same rule as the type 2 branch, with the keyword for type 3.
                                    // A change to the filtering rule must be repeated in every
                                    // branch from 2 to 15 and in the default branch, because each
                                    // one carries its own copy.
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==4){
                            // 타임스프레드만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("타임스프레드") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    // The keyword test is String.contains, an exact substring
                                    // match that is sensitive to spacing. A title that writes the
                                    // keyword with different spacing or spelling does not belong
                                    // to this type.
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==5){
                            // 지니어트만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("지니어트") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==6){
                            // 메모리워드만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("메모리워드") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==7){
                            // 아이퀴즈만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("아이퀴즈") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==8){
                            // 오퀴즈만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("오퀴즈") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==9){
                            // 네이버만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("네이버") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==10){
                            // 토스만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("토스") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==11){
                            // 카카오페이만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("카카오페이") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==12){
                            // 허니스크린만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("허니스크린") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==13){
                            // 네이버스만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("네이 버스") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                // This type's keyword contains a space, so it matches only titles
                                // that use exactly that spaced form.
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==14){
                            // 시럽월렛만
                            if (quizListResponse.getQuiz_list().get(i).getTitle().contains("시럽월렛") && (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        } else if(QuizPrefs.getQuizTypeSelect(QuizActivity.this)==15){
                            // 기타만
                            if (!quizListResponse.getQuiz_list().get(i).getTitle().contains("캐시워크") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("캐시닥") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("타임스프레드") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("지니어트") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("아이퀴즈") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("오퀴즈") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("네이버") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("토스") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("카카오페이") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("네이 버스") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("시럽월렛") &&
                                    !quizListResponse.getQuiz_list().get(i).getTitle().contains("허니스크린") &&
                                            (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this)!=1) ) {
                                // Type 15 keeps titles that contain none of the listed keywords.
                                // Because && stops at the first false, a title matching any
                                // keyword is rejected before the check filter is evaluated.
                                if(AppState.pushTitleList.size()>0) {
                                    if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                        quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                }
                            }
                        }else {
                            // 전체
                            if (!AppState.quizCheckList.contains(quizListResponse.getQuiz_list().get(i).getId()) || QuizPrefs.getQuizCheckSelect(QuizActivity.this) != 1) {
                                // 공지 추가
                                if (quizListResponse.getQuiz_list().get(i).getTitle().contains("안내]")) {
                                    // The default branch covers type 0 and any stored value
                                    // outside 1 to 15. Notice titles that pass the check filter
                                    // are always kept, skipping the push and removed filters.
                                    // Other titles go through the same allow or block list as the
                                    // keyword branches.
                                    quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                } else {
                                    // 필터링
                                    if(AppState.pushTitleList.size()>0) {
                                        if (AppState.containsAnyPushTitle(quizListResponse.getQuiz_list().get(i).getTitle()))
                                            quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                    } else {
                                        if ( !AppState.containsAnyRemovedQuiz(quizListResponse.getQuiz_list().get(i).getTitle()) )
                                            quizListAdapter.addItem(quizListResponse.getQuiz_list().get(i));
                                    }
                                }
                            }
                        }




                    }
                } else {
                    // Reached only when the server list is empty, so addItems adds nothing and the
                    // adapter stays cleared.
                    quizListAdapter.addItems(quizListResponse.getQuiz_list());
                }
                // A single full notification after the loop. The adapter's own add methods are not
                // expected to notify per item.
                quizListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Steps the shared font size through 13, 14, 15, 16, 17 and back to 13: from 17 the increment
     * gives 18, which wraps to 13. The second check raises any stored value below 13, such as 0,
     * to 13 after one press. The value is saved, and refreshQuizList rebuilds the rows afterwards.
     */
    private void cycleFontSize() {
        // 폰트사이즈 순환
        AppState.fontSize++;
        if (AppState.fontSize > 17) AppState.fontSize = 13;
        if (AppState.fontSize < 13) AppState.fontSize = 13;
        QuizPrefs.setFontSize(this,AppState.fontSize);

        refreshQuizList();
    }

    /**
     * Runs only from the AdMob banner's failure callback. It sets huvleBannerAd up for a 320 by 50
     * slot that may be resized to fit its container, with public-service ads off and clicks
     * opening the device browser, then requests an ad. The view becomes visible only when
     * onAdLoaded fires.
     */
    private void loadHuvleBanner() {
        String PLACEMENT_ID = getString(R.string.huvle_banner);

        huvleBannerAd.setPlacementID(PLACEMENT_ID);
        huvleBannerAd.setShouldServePSAs(false);
        huvleBannerAd.setClickThroughAction(ANClickThroughAction.OPEN_DEVICE_BROWSER);
        huvleBannerAd.setAdSize(320, 50);
        huvleBannerAd.setResizeAdToFitContainer(true);

        com.adknowva.adlib.AdListener listener = new com.adknowva.adlib.AdListener() {
            @Override
            public void onAdLoaded(com.adknowva.adlib.AdView adView) {
                huvleBannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLazyAdLoaded(com.adknowva.adlib.AdView adView) {

            }

            @Override
            public void onAdExpanded(com.adknowva.adlib.AdView adView) {

            }

            @Override
            public void onAdCollapsed(com.adknowva.adlib.AdView adView) {

            }

            @Override
            public void onAdClicked(com.adknowva.adlib.AdView adView, String url) {

            }

            @Override
            public void onAdClicked(com.adknowva.adlib.AdView adView) {

            }

            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {
            }

            @Override
            public void onAdRequestFailed(com.adknowva.adlib.AdView adView, ResultCode errorCode) {
                // Ad request failed. Error code: errorCode
                if (errorCode == null) {
                    Log.v("HuvleBANNER", "Call to loadAd failed");
                } else {
                    Log.v("HuvleBANNER", "Ad request failed: " + errorCode);
                }
            }
        };
        huvleBannerAd.setAdListener(listener);
        huvleBannerAd.loadAd();
    }

    /**
     * Copies the quiz's answer, opens its destination, then records it in the check list. Status C
     * or c, or a title containing one of several keywords, sends the quiz through a fixed table
     * that matches its link; every other quiz uses the generic store-link and URL handling.
     */
    public void onQuizClicked(QuizListData quiz) {
        // A null quiz returns before anything is copied or recorded.
        if (quiz == null) {
            return;
        }

        if(quiz.getStatus().equals("C") || quiz.getStatus().equals("c") || quiz.getTitle().contains("캐쉬슬라이드") || quiz.getTitle().contains("허니스크린") || quiz.getTitle().contains("오퀴즈") ||  quiz.getTitle().contains("[기타]") ||  quiz.getTitle().contains("캐시워크 퀴즈")) {
            // update answer
            if(!quiz.getAns().equals("")) {
                copyToClipboard(quiz.getAns());
            }
            // update link
            if(quiz.getLinkaddr().contains("www.cashslide.co.kr")) {
                if (AppUtils.isPackageInstalled(this,"com.nbt.moves")) {
                    AppUtils.launchApp(this,"com.nbt.moves");
                } else if (AppUtils.isPackageInstalled(this,"com.cashslide")) {
                    AppUtils.launchApp(this,"com.cashslide");
                } else {
                    showLinkDialog(quiz,getString(R.string.dialog_adwarning));
                }
            }  else if(quiz.getLinkaddr().contains("com.cashwalk.cashwalk")) {
                // check cashwalk installed
                if (AppUtils.isPackageInstalled(this,"com.cashwalk.cashwalk")) {
                    AppUtils.launchApp(this,"com.cashwalk.cashwalk");
                } else {
                    showLinkDialog(quiz,getString(R.string.dialog_adwarning));
                }
            } else if(quiz.getLinkaddr().contains("com.kbcard.cxh.appcard")) {
                // check Liiv installed
                if (AppUtils.isPackageInstalled(this,"com.kbcard.cxh.appcard")) {
                    AppUtils.launchApp(this,"com.kbcard.cxh.appcard");
                } else if (AppUtils.isPackageInstalled(this,"com.kbcard.kat.liivmate")) {
                    AppUtils.launchApp(this,"com.kbcard.kat.liivmate");
                } else {
                    showLinkDialog(quiz,getString(R.string.dialog_adwarning));
                }
            } else if(quiz.getLinkaddr().contains("app.adjust.com")) {
                // check honeyscreen installed
                if (AppUtils.isPackageInstalled(this,"com.buzzvil.adhours")) {
                    AppUtils.launchApp(this,"com.buzzvil.adhours");
                } else {
                    showLinkDialog(quiz,getString(R.string.dialog_adwarning));
                }
            } else if(quiz.getLinkaddr().contains("com.skmc.okcashbag.home_google")) {
                // check okcashbag installed
                if (AppUtils.isPackageInstalled(this,"com.skmc.okcashbag.home_google")) {
                    AppUtils.launchApp(this,"com.skmc.okcashbag.home_google");
                } else {
                    showLinkDialog(quiz,getString(R.string.dialog_adwarning));
                }
            } else {
                // show link dialog
                showLinkDialog(quiz,getString(R.string.dialog_adwarning));
            }
        } else {
            // update answer
            if(!quiz.getAns().equals("")) {
                copyToClipboard(quiz.getAns());
            }
            // update link
            if(!quiz.getLinkaddr().equals("")) {
                if (quiz.getLinkaddr().contains("https://play.google.com/store/apps/details?id=")) {
                    // The package name is whatever remains after the store prefix is removed.
                    // Example: a store details link with id com.example.app gives com.example.app.
                    // Any query text after the id stays in the string, the install check then
                    // fails, and the dialog is shown.
                    String pkgName = quiz.getLinkaddr().replace("https://play.google.com/store/apps/details?id=", "");
                    if (AppUtils.isPackageInstalled(this, pkgName)) {
                        AppUtils.launchApp(this, pkgName);
                    } else {
                        showLinkDialog(quiz, getString(R.string.dialog_adwarning));
                    }
                } else {
                    // Links that are not store links open straight away through openUrl, without
                    // the dialog or the link-popup setting.
                    openUrl(quiz.getLinkaddr());
                }
            }
        }


        // set to check list
        AppState.toggleQuizCheck(quiz.getId(),false);
        QuizPrefs.setStringList(QuizActivity.this,"QuizCheckKey",AppState.quizCheckList);
    }

    /**
     * Puts the answer on the clipboard under a fixed label and shows a long toast naming it. An
     * empty or single-space answer gets no toast; the edit dialog's presets use a single space for
     * quizzes without an answer. Any exception, such as a null clipboard manager or a null answer
     * reaching equals, is printed and swallowed.
     */
    public void copyToClipboard(String ans){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = null;
        try {
            clip = ClipData.newPlainText("정답",ans);
            clipboard.setPrimaryClip(clip);
            if(!ans.equals("")&&!ans.equals(" ")) {
                Toast.makeText(this, ans + " 가 복사되었습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the link with whatever handles ACTION_VIEW. Links of five characters or fewer are
     * refused with a toast. Longer links without an http or https scheme get https prepended.
     * Example: a six-character host name passes the length test and opens as https followed by
     * that name.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if(url.length()>5) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    intent.setData(Uri.parse(url));
                } else {
                    intent.setData(Uri.parse("https://" + url));
                }
                // ActivityNotFoundException from startActivity, thrown when no app handles the
                // URI, is caught by the surrounding try and only printed. A null url fails at
                // length() and is caught the same way.
                startActivity(intent);
            } else {
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends quiz_create with the given fields. The status comes from the title: A for titles with
     * the notice marker that refreshQuizList's default branch always shows, S otherwise. shareQuiz
     * keys its extra line on these same two values.
     */
    public void createQuiz(String title, String linkaddr, String ans) {
        QuizCreateRequest quizCreateRequest = new QuizCreateRequest();
        quizCreateRequest.setCommand("quiz_create");
        quizCreateRequest.setTitle(title);
        quizCreateRequest.setLinkaddr(linkaddr);
        quizCreateRequest.setAns(ans);
        if (title.contains("안내]")) {
            quizCreateRequest.setStatus("A");
        } else {
            quizCreateRequest.setStatus("S");
        }
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().create(quizCreateRequest, new ApiCallback() {
            @Override
            public void Success(Object rawModel, Response rawResponse) {
                // The success model is cast to List but only used to trigger the refresh. A
                // different model type from ApiClient would fail here with ClassCastException.
                List response = (List) rawModel;
                onCreateSuccess(response, rawResponse);
            }

            @Override
            public void Failure(ApiError exception) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(QuizActivity.this, exception.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            public void onCreateSuccess(List response, Response rawResponse) {
                progressBar.setVisibility(View.INVISIBLE);
                // Refreshing after each create means the three creates in the derived-quiz case
                // each start their own list fetch.
                refreshQuizList();
            }
        });
    }

    /**
     * Sends quiz_modify for the given id with every field set. Callers must pass the full current
     * title, link and answer even when only the status changes, as onQuizStatusToggled does. The
     * statuses passed in this class are E, S, M, or the item's existing status.
     */
    public void modifyQuiz(int mid, String title, String linkaddr, String ans, String status) {

        QuizModifyRequest quizModifyRequest = new QuizModifyRequest();
        quizModifyRequest.setCommand("quiz_modify");
        quizModifyRequest.setId(mid);
        quizModifyRequest.setTitle(title);
        quizModifyRequest.setLinkaddr(linkaddr);
        quizModifyRequest.setAns(ans);
        quizModifyRequest.setStatus(status);
        // Logs only the id and status, so a modify can be traced without putting titles or answers
        // in the log.
        Log.i("quiz_log","mid :"+mid+" sStatus :"+status);

        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().modify(quizModifyRequest, new ApiCallback() {
            @Override
            public void Success(Object rawModel, Response rawResponse) {
                List response = (List) rawModel;
                onModifySuccess(response, rawResponse);
            }

            @Override
            public void Failure(ApiError exception) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(QuizActivity.this, exception.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            public void onModifySuccess(List response, Response rawResponse) {
                progressBar.setVisibility(View.INVISIBLE);
                // Refreshing from the success callback is what shows the server's new state. The
                // progress bar is hidden first, and refreshQuizList shows it again for the fetch.
                refreshQuizList();
            }
        });
    }

    /**
     * The body is empty, so position-based clicks from the adapter do nothing. Quiz taps reach
     * onQuizClicked through quizItemListener.onQuizSelected instead.
     */
    @Override
    public void onItemClick(int position) {
    }

    /**
     * Builds a plain-text share from the title, the link, one status-dependent line, and the app
     * name with its store link, then offers it through a chooser. Example: title T, link L and
     * status A produce "T \nL\n\n" followed by the app line, with no answer.
     */
    public void shareQuiz(String title, String linkaddr, String ans, String status) {
        String sStatus;
        String sTitle;
        // S, and any unrecognised status such as E, C or M, adds the answer line. A adds nothing.
        // R puts ans under a sharer label instead of the answer label.
        if (status.equals("S")) {
            sStatus = "\n정답 : " + ans;
        } else if (status.equals("A")) {
            sStatus = "";
        } else if (status.equals("R")) {
            sStatus = "\n공유자 : " + ans;
        } else {
            sStatus = "\n정답 : " + ans;
        }
        sTitle = title;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain"); // 공유할 데이터 타입
        intent.putExtra(Intent.EXTRA_SUBJECT, "퀴즈 정답 공유");
        intent.putExtra(Intent.EXTRA_TEXT, sTitle + " \n" + linkaddr + sStatus + "\n\n"+ getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz");
        startActivity(Intent.createChooser(intent, "공유"));
    }

    /**
     * When the stored link-popup setting is 1, shows a dialog with the given message before
     * copying and opening. Any other value skips the dialog and copies and opens straight away.
     * Only the dialog's open button writes this setting.
     */
    public void showLinkDialog(QuizListData quiz, String title) {
        if(QuizPrefs.getLinkPopupCheck(this)==1) {
            // show custom dialog
            linkDialog = new Dialog(this);
            linkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            linkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            linkDialog.setContentView(R.layout.dialog_link);
            linkMessageText = linkDialog.findViewById(R.id.dlg_link_label);
            linkOpenButton = linkDialog.findViewById(R.id.dlg_quiz_edit_btnadd);
            linkCancelButton = linkDialog.findViewById(R.id.dlg_quiz_edit_btncancel);
            dontAskButton = linkDialog.findViewById(R.id.quiz_list_btnfilter);
            linkMessageText.setText(title);

            linkOpenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the toggle on, the setting is saved as 0, so later calls take the
                    // direct path and this dialog is not shown again. With it off, the setting is
                    // saved as 1.
                    if (dontAskChecked == 1) {
                        QuizPrefs.setLinkPopupCheck(QuizActivity.this, 0);
                    } else {
                        QuizPrefs.setLinkPopupCheck(QuizActivity.this, 1);
                    }

                    // Unlike onQuizClicked, this path always opens the raw link through openUrl,
                    // with no package lookup. A store link therefore opens the store page.
                    if (!quiz.getAns().equals("")) {
                        copyToClipboard(quiz.getAns());
                    }
                    // update link
                    if (!quiz.getLinkaddr().equals("")) {
                        openUrl(quiz.getLinkaddr());
                    }
                    linkDialog.dismiss();
                }
            });
            linkCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel writes nothing. Switching the toggle on and then cancelling leaves
                    // the stored setting as it was, although dontAskChecked keeps the toggled
                    // value.
                    linkDialog.dismiss();
                }
            });
            dontAskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only changes the field and the button background. Nothing is saved until the
                    // open button is pressed.
                    if (dontAskChecked == 1) {
                        dontAskChecked = 0;
                        dontAskButton.setBackgroundResource(R.drawable.button_toggle_off);
                    } else {
                        dontAskChecked = 1;
                        dontAskButton.setBackgroundResource(R.drawable.button_toggle_on);
                    }
                }
            });
            linkDialog.show();
        } else {
            // Direct path used when the setting is not 1: the same copy-then-open steps as the
            // open button, with no dialog.
            if (!quiz.getAns().equals("")) {
                copyToClipboard(quiz.getAns());
            }
            // update link
            if (!quiz.getLinkaddr().equals("")) {
                openUrl(quiz.getLinkaddr());
            }
        }
    }



    // 퀴즈정보
    public void showQuizEditDialog(int mid, String title, String linkaddr, String ans, String status, int iAdd) {
        // Builds and shows the create or edit dialog. iAdd 1 creates a quiz; any other value edits
        // the quiz with id mid. If a dialog is already showing, the call does nothing, which
        // absorbs repeated taps on the create button or the edit action.
        if (quizEditDialog == null || !quizEditDialog.isShowing()) {
            // The list is a field reused by every dialog, so it is cleared before refilling.
            // Without this, each new dialog would show the presets repeated.
            dialogCategoryItems.clear();

            quizEditDialog = new Dialog(QuizActivity.this);
            quizEditDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            quizEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quizEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            quizEditDialog.setContentView(R.layout.dialog_quiz_edit);

            saveButton = quizEditDialog.findViewById(R.id.dlg_quiz_edit_btnadd);
            modifyButton = quizEditDialog.findViewById(R.id.dlg_quiz_edit_btnmodify);
            cancelButton = quizEditDialog.findViewById(R.id.dlg_quiz_edit_btncancel);
            titleEdit = quizEditDialog.findViewById(R.id.dlg_quiz_edit_title);
            linkEdit = quizEditDialog.findViewById(R.id.dlg_quiz_edit_linkaddr);
            answerEdit = quizEditDialog.findViewById(R.id.dlg_quiz_edit_ans);
            dialogCategorySpinner = quizEditDialog.findViewById(R.id.dlg_cat_edit_spinner);
            // The adapter wraps the list before it is filled. The notify call after the last add
            // makes the spinner pick up the entries.
            dialogCategoryAdapter = new ArrayAdapter(this, R.layout.spinner_simple_text, dialogCategoryItems);
            dialogCategorySpinner.setAdapter(dialogCategoryAdapter);

            dialogCategoryItems.add("선택없음");
            dialogCategoryItems.add("네이버클릭");
            dialogCategoryItems.add("네이버스토어");
            dialogCategoryItems.add("케어나우");
            dialogCategoryItems.add("페이판OX");
            dialogCategoryItems.add("쏠야구퀴즈");
            dialogCategoryItems.add("신한출석퀴즈");
            dialogCategoryItems.add("HPoint");
            dialogCategoryItems.add("예스24");
            dialogCategoryItems.add("교보문고");
            dialogCategoryItems.add("닥터나우");
            dialogCategoryItems.add("어댑터 데일리퀴즈");
            dialogCategoryItems.add("토스행운복권");
            dialogCategoryItems.add("네이버스");
            dialogCategoryItems.add("씨네픽");
            dialogCategoryItems.add("우리WON퀴즈");
            dialogCategoryItems.add("리브메이트");
            dialogCategoryItems.add("KB 스타뱅킹");
            dialogCategoryItems.add("옥션퀴즈");
            dialogCategoryItems.add("시럽 야금야금");
            dialogCategoryItems.add("홈플퀴즈");
            dialogCategoryItems.add("나만의닥터");
            dialogCategoryItems.add("올리고");
            dialogCategoryItems.add("비트버니");
            dialogCategoryItems.add("11번가");
            dialogCategoryItems.add("캐쉬슬라이드");
            dialogCategoryItems.add("포켓CU");
            dialogCategoryItems.add("위드라이브");
            dialogCategoryItems.add("케이뱅크");
            dialogCategoryItems.add("케이뱅크 이벤트");
            dialogCategoryItems.add("캐시닥");
            dialogCategoryItems.add("지니어트 용돈퀴즈");
            dialogCategoryItems.add("메모리워드");
            dialogCategoryItems.add("해피포인트");
            dialogCategoryItems.add("하나원큐");
            dialogCategoryItems.add("CU 퀴즈");
            dialogCategoryItems.add("머니워크");
            dialogCategoryItems.add("토스증권퀴즈");
            dialogCategoryItems.add("이마트 퀴즈");
            dialogCategoryItems.add("페이코");
            dialogCategoryItems.add("페이북 퀴즈");
            dialogCategoryItems.add("농협퀴즈");
            dialogCategoryItems.add("NH멤버스");
            dialogCategoryItems.add("디깅퀴즈");
            dialogCategoryItems.add("토스행운퀴즈");
            dialogCategoryItems.add("어댑터");
            dialogCategoryItems.add("오퀴즈");
            dialogCategoryItems.add("캐시워크 라이브방송");
            dialogCategoryItems.add("캐시워크");
            dialogCategoryItems.add("타임스프레드&캐시닥");
            dialogCategoryItems.add("허니스크린");
            dialogCategoryItems.add("네이버스 안내");
            dialogCategoryItems.add("아이퀴즈");
            dialogCategoryItems.add("아이퀴즈 한자");
            dialogCategoryItems.add("아이퀴즈 우리말");
            dialogCategoryItems.add("토스라이브쇼핑");
            dialogCategoryItems.add("신한플레이 라방플러스");
            dialogCategoryItems.add("챌린저스");
            dialogCategoryItems.add("삼쩜삼");
            dialogCategoryItems.add("토스브랜드콘");
            dialogCategoryItems.add("타임&지니&캐시닥");
            dialogCategoryItems.add("캐시워크 New");
            dialogCategoryItems.add("카카오페이");
            dialogCategoryItems.add("토스이벤트");
            dialogCategoryItems.add("든든퀴즈");
            dialogCategoryItems.add("캐시피드");
            dialogCategoryItems.add("돈방석");
            dialogCategoryItems.add("모티너스");
            dialogCategoryItems.add("오퀴즈플러스");
            dialogCategoryItems.add("카카오뱅크");
            dialogCategoryItems.add("폴센트");

            dialogCategoryAdapter.notifyDataSetChanged();

            dialogCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Picking a preset overwrites the title and link. Presets for quizzes without a
                // shared answer also set the answer to a single space, which passes the
                // empty-answer check on save and keeps copyToClipboard silent later. Other presets
                // leave the typed answer alone. Position 0 changes nothing, so the spinner's
                // initial selection does not overwrite values filled in for editing.
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    selectedCategoryIndex = dialogCategorySpinner.getSelectedItemPosition();
                    switch (selectedCategoryIndex) {
                        case 0: {
                            break;
                        }
                        case 1: {
                            // 네이버페이 클릭
                            titleEdit.setText("네이버페이] 클릭 적립 (, 10원)");
                            linkEdit.setText("");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 2: {
                            // 네이버페이 스토어 방문
                            titleEdit.setText("네이버페이]  스토어 방문 (선착순, 1원, 목록에서 선택)");
                            linkEdit.setText("https://new-m.pay.naver.com/historybenefit/eventbenefit?category=quickreward#!");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 3: {
                            // KGC 케어나우
                            titleEdit.setText("정관장 케어나우 OX퀴즈] 오늘의 OX Quiz (정관장포인트 30P)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=kr.co.kgc.carenow");
                            break;
                        }
                        case 4: {
                            // 신한 페이판 OX퀴즈
                            titleEdit.setText("신한페이판] 오늘의 OX 팡팡퀴즈 (신한플레이 앱 > 혜택 > 오늘의 OX퀴즈)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.shcard.smartpay");
                            break;
                        }
                        case 5: {
                            // 신한 쏠야구퀴즈
                            titleEdit.setText("신한 쏠야구퀴즈] 오늘의 문제 (신한쏠 앱 > 혜택 > 야구 오늘의 Quiz)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.shinhan.sbanking");
                            break;
                        }
                        case 6: {
                            // 신한 출석퀴즈
                            titleEdit.setText("신한페이판 출석퀴즈] 신한 슈퍼 SOL 출석퀴즈 (퀴즈위치 -> 신한 슈퍼 SOL -> 혜택 -> 출석퀴즈)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.shinhan.smartcaremgr");
                            break;
                        }
                        case 7: {
                            // HPoint
                            titleEdit.setText("Hpoint 퀴즈] 오늘의 퀴즈 (우측 상단메뉴 > 퀴즈, 5P)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=kr.co.hpoint.hdgm");
                            break;
                        }
                        case 8: {
                            // 예스24 출첵퀴즈
                            titleEdit.setText("예스24 출첵퀴즈] 매일 저자이름 맞추면 출첵");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.yes24.commerce");
                            break;
                        }
                        case 9: {
                            // 교보문고
                            titleEdit.setText("교보문고] 출석체크 및 문장수집퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=mok.android");
                            break;
                        }
                        case 10: {
                            // 닥터나우
                            titleEdit.setText("기타퀴즈] 닥터나우 - 오늘의 퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.baedalyakgook_user");
                            break;
                        }
                        case 11: {
                            // 어댑터
                            titleEdit.setText("어댑터 퀴즈] 데일리 퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.sinest.todaycoin");
                            break;
                        }
                        case 12: {
                            // 토스 행운복권
                            titleEdit.setText("토스 행운복권] 오늘의 행운복권");
                            // Some presets clear the link. Save and modify then reject the dialog
                            // with the link prompt until a link is typed, because an empty link
                            // fails validation.
                            linkEdit.setText("");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 13: {
                            // 네이 버스
                            titleEdit.setText("네이 버스] 정류장 미션 (장소퀴즈, 쇼핑퀴즈 등)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.neibus");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 14: {
                            // 씨네픽
                            titleEdit.setText("씨네픽] NOW ON PICK, 출석체크");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.cinepick.android");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 15: {
                            // 우리WON멤버스
                            titleEdit.setText("우리WON멤버스] 데일리 퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.wooribank.smart.wwms");
                            break;
                        }
                        case 16: {
                            // 리브메이트 퀴즈
                            titleEdit.setText("리브메이트 퀴즈] 오늘의 퀴즈 (KB Pay 앱으로 통합)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.kbcard.cxh.appcard");
                            break;
                        }
                        case 17: {
                            // KB 스타뱅킹
                            titleEdit.setText("KB 스타뱅킹] 별별퀴즈 (메뉴 > 생활/혜택 > 혜택 > 이벤트)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.kbstar.kbbank");
                            break;
                        }
                        case 18: {
                            // 옥션 퀴즈
                            titleEdit.setText("옥션 퀴즈] 매일플러스 - 오늘의퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.ebay.kr.auction");
                            break;
                        }
                        case 19: {
                            // 시럽월렛
                            titleEdit.setText("시럽월렛] 타임어택 퀴즈 - 야금야금 > 모으기 > 타임어택 퀴즈 ( )");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.skt.skaf.OA00026910");
                            break;
                        }
                        case 20: {
                            // 홈플퀴즈
                            titleEdit.setText("홈플퀴즈] (앱전용)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.homeplus.myhomeplus");
                            break;
                        }
                        case 21: {
                            // 나만의닥터퀴즈
                            titleEdit.setText("나만의 닥터] 매일매일 건강퀴즈 (11시~)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.merakiplace.mydoctor");
                            break;
                        }
                        case 22: {
                            // 올리고
                            titleEdit.setText("올리고] 올림픽 (투표 보상)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.apro.cereal");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 23: {
                            // 비트버니
                            titleEdit.setText("기타퀴즈] 비트버니 - 오늘의 퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=io.heybit.bitbunny");
                            break;
                        }
                        case 24: {
                            // 11번가
                            titleEdit.setText("기타퀴즈] 11번가 - OX 퀴즈 (일일혜택 검색 > OX퀴즈)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.elevenst");
                            break;
                        }
                        case 25: {
                            // 캐쉬슬라이드
                            titleEdit.setText("캐쉬슬라이드 초성퀴즈] - ㄱㄴㄷㄹ");
                            // This link contains the host that onQuizClicked's first table entry
                            // tests, so quizzes made from this preset take the app-launch path
                            // when tapped.
                            linkEdit.setText("http://www.cashslide.co.kr/install?referrer=referral_code=refcode&utm_source=kakaotalk");
                            break;
                        }
                        case 26: {
                            // 포켓CU
                            titleEdit.setText("기타퀴즈] 포켓CU - 오늘의 퀴즈 (MY CU > 오늘의 미션 > 퀴즈)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.bgfcu.membership");
                            break;
                        }
                        case 27: {
                            // 위드라이브
                            titleEdit.setText("기타퀴즈] 위드라이브 - 오늘의 퀴즈 (혜택 > 오늘의 퀴즈)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=kr.wedrive.cash");
                            break;
                        }
                        case 28: {
                            // 케이뱅크
                            titleEdit.setText("케이뱅크] ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.kbankwith.smartbank");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 29: {
                            // 케이뱅크 이벤트
                            titleEdit.setText("케이뱅크 이벤트] ");
                            linkEdit.setText("");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 30: {
                            // 캐시닥 퀴즈
                            titleEdit.setText("캐시닥 퀴즈] - 캐시워크 퀴즈와 정답 동일");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.cashdoc.cashdoc");
                            break;
                        }
                        case 31: {
                            // 지니어트 용돈 퀴즈
                            titleEdit.setText("지니어트 용돈 퀴즈]  (정답순서 : )");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.specupad.memoryword");
                            break;
                        }
                        case 32: {
                            // 메모리워드 용돈 퀴즈
                            titleEdit.setText("메모리워드 용돈 퀴즈]  (정답순서 : )");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=kr.co.apptube.hitai2");
                            break;
                        }
                        case 33: {
                            // 해피포인트
                            titleEdit.setText("해피포인트]  수행평가 (하단)");
                            linkEdit.setText("");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 34: {
                            // 하나원큐
                            titleEdit.setText("기타퀴즈] 하나원큐 (오른쪽 하단 메뉴 > 이벤트/스포츠 > 하나원큐 축구Play > 퀴즈HANA)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.kebhana.hanapush");
                            break;
                        }
                        case 35: {
                            // CU 퀴즈
                            titleEdit.setText("CU 퀴즈] 포켓 CU 퀴즈 타임");
                            linkEdit.setText("");
                            break;
                        }
                        case 36: {
                            // 머니워크 퀴즈
                            titleEdit.setText("기타퀴즈] 머니워크 - 돈버는 건강 퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.tracerofficial");
                            break;
                        }
                        case 37: {
                            // 토스 증권퀴즈
                            titleEdit.setText("토스 증권퀴즈] 오늘의퀴즈 (퀴즈 위치 - 토스증권 > 설정 > 내 수수료 및 혜택)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=viva.republica.toss");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 38: {
                            // 이마트 퀴즈
                            titleEdit.setText("이마트 퀴즈] 오늘의 e퀴즈");
                            linkEdit.setText("");
                            break;
                        }
                        case 39: {
                            // 페이코 이벤트
                            titleEdit.setText("페이코] 밸런스 게임 (라이프 > 상단배너)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.nhnent.payapp");
                            break;
                        }
                        case 40: {
                            // 페이북 퀴즈
                            titleEdit.setText("페이북 퀴즈]  (머니THE쌓기 > 참여하기)");
                            linkEdit.setText("https://myd.paybooc.co.kr/fnc/ofr/bridgeMission");
                            break;
                        }
                        case 41: {
                            // 농협은행 퀴즈
                            titleEdit.setText("농협은행 단골퀴즈] 메뉴 > NH라운지 > NH프로포즈 > 농협은행 > 단골퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=nh.smart.banking");
                            break;
                        }
                        case 42: {
                            // NH멤버스
                            titleEdit.setText("NH멤버스] 더드림 퀴즈 (메뉴 > ENJOY NH > 더드림퀴즈)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.nh.android.nhmembers");
                            break;
                        }
                        case 43: {
                            // 기타퀴즈 디깅퀴즈
                            titleEdit.setText("기타퀴즈] 올원뱅크 디깅퀴즈 (하단메뉴 생활 > 놀이터 > 디깅퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.nonghyup.nhallonebank");
                            break;
                        }
                        case 44: {
                            // 토스 행운퀴즈
                            titleEdit.setText("토스 행운퀴즈]  - 문제는 랜덤입니다. 아래에서 선택하여 입력하세요. 글자수 순서, 띄어쓰기로 구분 (퀴즈 위치 - 메뉴 > 혜택)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=viva.republica.toss");
                            break;
                        }
                        case 45: {
                            // 어댑터
                            titleEdit.setText("어댑터 퀴즈] 라이브 11시");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.sinest.todaycoin");
                            break;
                        }
                        case 46: {
                            // 오퀴즈
                            titleEdit.setText("오퀴즈]  - 09시 (포인트 추첨)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.skmc.okcashbag.home_google");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 47: {
                            // 캐시워크 라이브방송
                            titleEdit.setText("캐시워크 라이브방송] 일정시간 이상 시청시 캐시");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.cashwalk.cashwalk");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 48: {
                            // 캐시워크 퀴즈
                            titleEdit.setText("캐시워크 퀴즈]  -  (정답리스트 : )");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.cashwalk.cashwalk");
                            break;
                        }
                        case 49: {
                            // 타임스프레드 퀴즈
                            titleEdit.setText("타임스프레드 퀴즈]  -  (정답리스트 : ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.timespread.Timetable2");
                            break;
                        }
                        case 50: {
                            // 허니스크린 퀴즈
                            titleEdit.setText("허니스크린 퀴즈]  (앱 열자마자 포인트 적립 > 참여적립)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.buzzvil.adhours");
                            break;
                        }
                        case 51: {
                            // 네이 버스
                            titleEdit.setText("네이 버스] 정류장 퀴즈 안내 - 갯수가 많으니 포인트 금액 큰거 위주로 하시면 좋아요. 퀴즈 종류가 너무 많고 일정 시간 계류 해야해서 정답 공유는 보류하겠습니다");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.neibus");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 52: {
                            // 아이퀴즈 퀴즈
                            titleEdit.setText("아이퀴즈] 7시 퀴즈 (주의 - 포인트 사용 어려움)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.mrtest.iquiz");
                            break;
                        }
                        case 53: {
                            // 아이퀴즈 한자
                            titleEdit.setText("아이퀴즈 한자] 7시 퀴즈 (주의 - 포인트 사용 어려움)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.mrtest.iquiz_hanja");
                            break;
                        }
                        case 54: {
                            // 아이퀴즈 우리말
                            titleEdit.setText("아이퀴즈 우리말] 7시 퀴즈");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.imob.quiz_korean");
                            break;
                        }
                        case 55: {
                            // 토스 라이브쇼핑
                            titleEdit.setText("토스 라이브쇼핑] 쇼핑보고 포인트 적립 (20시, 3원)");
                            linkEdit.setText("https://toss.im/_m/J9ol36k");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 56: {
                            // 신한플레이 라방플러스
                            titleEdit.setText("신한플레이] 라방플러스 (14시, 선착순, 5p)");
                            linkEdit.setText("https://pay.shinhancard.com/pay/PAYFM005N/PAYFM005J01.shc?screenid=PARAM|PAYFM341Q01|https://client.plus.labangba.com|1");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 57: {
                            // 챌린저스 럭키퀴즈
                            titleEdit.setText("챌린저스 럭키퀴즈] ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=kr.co.whitecube.chlngers");
                            break;
                        }
                        case 58: {
                            // 삼쩜삼
                            titleEdit.setText("기타퀴즈] 삼쩜삼 (혜택 > OX퀴즈) ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=co.jobis.szs");
                            break;
                        }
                        case 59: {
                            // 토스 브랜드콘
                            titleEdit.setText("토스 브랜드콘] ");
                            linkEdit.setText("");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 60: {
                            // 타임스프레드 퀴즈
                            titleEdit.setText("타임스프레드 퀴즈]  - 문제는 랜덤입니다. 아래에서 선택하여 입력하세요. 글자수 순서, 띄어쓰기로 구분");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.timespread.Timetable2");
                            break;
                        }
                        case 61: {
                            // 캐시워크 퀴즈
                            titleEdit.setText("캐시워크 퀴즈]  - 문제는 랜덤입니다. 아래에서 선택하여 입력하세요. 글자수 순서, 띄어쓰기로 구분");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.cashwalk.cashwalk");
                            break;
                        }
                        case 62: {
                            // 카카오페이
                            titleEdit.setText("카카오페이] 퀴즈 타임 (혜택)");
                            linkEdit.setText("");
                            break;
                        }
                        case 63: {
                            // 토스 이벤트
                            titleEdit.setText("토스 이벤트] ");
                            linkEdit.setText("");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 64: {
                            // 든든 퀴즈
                            titleEdit.setText("든든 퀴즈] 퀴즈 풀고 매일 포인트 받기 (메뉴 > 혜택)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=io.iruda.app");
                            break;
                        }
                        case 65: {
                            // 캐시피드
                            titleEdit.setText("기타퀴즈] 캐시피드 오늘의퀴즈 - ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.nbt.cashfeed");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 66: {
                            // 돈방석
                            titleEdit.setText("기타퀴즈] 실시간 돈방석퀴즈 - ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.bdt.donbangseok");
                            break;
                        }
                        case 67: {
                            // 모티너스
                            titleEdit.setText("기타퀴즈] 모티너스 모티벨 - ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.motiners.bundle");
                            break;
                        }
                        case 68: {
                            // 오퀴즈 플러스
                            titleEdit.setText("오퀴즈] 오퀴즈플러스 - ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.skmc.okcashbag.home_google");
                            answerEdit.setText(" ");
                            break;
                        }
                        case 69: {
                            // 카카오뱅크
                            titleEdit.setText("기타퀴즈] 카카오뱅크 OX퀴즈 (혜택)");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.kakaobank.channel");
                            break;
                        }
                        case 70: {
                            // 폴센트
                            titleEdit.setText("기타퀴즈] 폴센트 오늘의퀴즈 - ");
                            linkEdit.setText("https://play.google.com/store/apps/details?id=com.deaguowl.fallcent");
                            break;
                        }
                        default:
                            break;
                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // if modify
            if (iAdd == 2) {
                titleEdit.setText(title);
                linkEdit.setText(linkaddr);
                answerEdit.setText(ans);
            }

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Turns line breaks in the title into spaces and removes single quotes, double
                    // quotes and plus signs. The answer loses the same three characters, while the
                    // link only has its line breaks replaced. Example: a title "A", newline, "B's"
                    // is sent as "A Bs". A CRLF pair becomes one space because the regex tries it
                    // first.
                    String newTitle = titleEdit.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", " ");
                    String newTitle1 = newTitle.replace("'", "");
                    String newTitle2 = newTitle1.replace("\"", "");
                    String newTitle3 = newTitle2.replace("+", "");

                    String newLink = linkEdit.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", " ");
                    String newAns = answerEdit.getText().toString();
                    String newAns1 = newAns.replace("+", "");
                    String newAns2 = newAns1.replace("\"", "");
                    String newAns3 = newAns2.replace("'", "");

                    // A link field holding exactly one of three shortcut words is replaced with a
                    // fixed link. Anything else, including a shortcut with extra spaces around it,
                    // is sent as typed.
                    if (newLink.equals("캐쉬")) {
                        newLink = "http://www.cashslide.co.kr/install?referrer=referral_code=refcode&utm_source=kakaotalk";
                    } else if (newLink.equals("오퀴즈")) {
                        newLink = "https://play.google.com/store/apps/details?id=com.skmc.okcashbag.home_google";
                    } else if (newLink.equals("리브") || newLink.equals("리브메이트")) {
                        newLink = "https://play.google.com/store/apps/details?id=com.kbcard.kat.liivmate";
                    }
                    // Checks run in the order title, link, answer, and only the first empty field
                    // is reported. On failure the dialog stays open with its contents. A title
                    // made only of the stripped characters counts as empty.
                    if (newTitle3.equals("")){
                        AppState.showToast(QuizActivity.this,"제목을 입력해주세요");
                    } else if (newLink.equals("")) {
                        AppState.showToast(QuizActivity.this,"링크 주소를 입력해주세요");
                    } else if (newAns3.equals("")) {
                        AppState.showToast(QuizActivity.this,"정답을 입력해주세요");
                    } else {
                        // 기본 퀴즈 추가
                        if (iAdd == 1) {
                            createQuiz(newTitle3, newLink, newAns3);

                            // For titles carrying the first keyword marker, two more quizzes are
                            // created with the marker replaced and fixed links, all sharing the
                            // answer. The 500 ms pause separates the first create request from the
                            // other two and runs on the thread handling the click.
                            if (newTitle3.contains("타임스프레드 퀴즈]")) {
                                // 시간텀 추가
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                String cashdocTitle = newTitle3.replace("타임스프레드 퀴즈]", "캐시닥 퀴즈]");
                                String cashdocLink = "https://play.google.com/store/apps/details?id=com.cashdoc.cashdoc";
                                createQuiz(cashdocTitle, cashdocLink, newAns3);
                                String cashwalkTitle = newTitle3.replace("타임스프레드 퀴즈]", "지니어트 용돈퀴즈]");
                                String cashwalkLink = "https://play.google.com/store/apps/details?id=com.cashwalk.contents";
                                createQuiz(cashwalkTitle, cashwalkLink, newAns3);
                            }

                        } else {
                            // The edit path keeps the status the item already had. The modify
                            // button is the way to force status M.
                            modifyQuiz(mid, newTitle3, newLink, newAns3, status);
                        }
                        // Dismissing and nulling the field lets the guard at the top build a new
                        // dialog next time. Both are skipped when validation fails.
                        quizEditDialog.dismiss();
                        quizEditDialog = null;
                    }
                }
            });

            modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same shortcut handling and validation as save, but keeps quotes and
                    // plus signs in the title and answer. It always sends status M. Pressed in
                    // create mode, it sends id 0, the mid the create button passes in.
                    String newTitle = titleEdit.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", " ");
                    String newLink = linkEdit.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", " ");
                    String newAns = answerEdit.getText().toString();

                    if (newLink.equals("캐쉬")) {
                        newLink = "http://www.cashslide.co.kr/install?referrer=referral_code=refcode&utm_source=kakaotalk";
                    } else if (newLink.equals("오퀴즈")) {
                        newLink = "https://play.google.com/store/apps/details?id=com.skmc.okcashbag.home_google";
                    } else if (newLink.equals("리브") || newLink.equals("리브메이트")) {
                        newLink = "https://play.google.com/store/apps/details?id=com.kbcard.kat.liivmate";
                    }

                    if (newTitle.equals("")){
                        AppState.showToast(QuizActivity.this,"제목을 입력해주세요");
                    } else if (newLink.equals("")) {
                        AppState.showToast(QuizActivity.this,"링크 주소를 입력해주세요");
                    } else if (newAns.equals("")) {
                        AppState.showToast(QuizActivity.this,"정답을 입력해주세요");
                    } else {
                        modifyQuiz(mid, newTitle, newLink, newAns, "M");
                        quizEditDialog.dismiss();
                        quizEditDialog = null;
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel sends nothing and clears the field, so the next open builds a fresh
                    // dialog with empty or newly passed values.
                    quizEditDialog.dismiss();
                    quizEditDialog = null;
                }
            });
            quizEditDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the buttons wired in onCreate. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.quiz_list_btnfilter:
                // Toggles the hide-checked setting between 1 and 0, updates the button background
                // and refreshes so the check filter takes effect at once. The toast appears only
                // when hiding is switched on.
                if (QuizPrefs.getQuizCheckSelect(this)==1) {
                    QuizPrefs.setQuizCheckSelect(this,0);
                    filterButton.setBackgroundResource(R.drawable.button_toggle_off);
                } else {
                    try {
                        Toast.makeText(QuizActivity.this, "체크된 퀴즈를 표시하지 않습니다.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // Do nothing
                    }
                    QuizPrefs.setQuizCheckSelect(this,1);
                    filterButton.setBackgroundResource(R.drawable.button_toggle_on);
                }
                refreshQuizList();
                break;
            case R.id.quiz_list_btnrefresh:
                refreshQuizList();
                break;
            case R.id.quiz_list_btncreate:
                // Mode 1 with id 0 and empty fields opens a blank create dialog. The empty status
                // goes unused, because saving in create mode derives the status in createQuiz.
                showQuizEditDialog(0, "", "","",  "",1);
                break;
            case R.id.quiz_btn_close:
                finish();
                break;
            case R.id.quiz_btn_nextround:
                // This button is stored as fontSizeButton, and its only action is cycling the font
                // size.
                cycleFontSize();
                break;
            default:
                break;
        }
    }

    /**
     * Wires views and listeners, chooses the ad path by API level, sets up the list adapter and
     * restores the category spinner. No data is fetched here; the first load comes from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz);

        quizRecyclerView = findViewById(R.id.quiz_list);
        analytics = FirebaseAnalytics.getInstance(this);
        crashReporter = FirebaseCrashlytics.getInstance();
        // Adds a breadcrumb to Crashlytics so crash reports show that this screen was entered.
        crashReporter.log("퀴즈정보");

        filterButton = findViewById(R.id.quiz_list_btnfilter);
        refreshButton = findViewById(R.id.quiz_list_btnrefresh);
        createButton = findViewById(R.id.quiz_list_btncreate);
        adminPanel = findViewById(R.id.quiz_list_adminpnl);
        progressBar = findViewById(R.id.quiz_list_pbbusy);
        closeButton = findViewById(R.id.quiz_btn_close);
        fontSizeButton = findViewById(R.id.quiz_btn_nextround);

        filterButton.setOnClickListener(QuizActivity.this);
        refreshButton.setOnClickListener(QuizActivity.this);
        createButton.setOnClickListener(QuizActivity.this);
        closeButton.setOnClickListener(QuizActivity.this);
        fontSizeButton.setOnClickListener(QuizActivity.this);

        if (QuizPrefs.getQuizCheckSelect(this)==1) {
            filterButton.setBackgroundResource(R.drawable.button_toggle_on);
        } else {
            filterButton.setBackgroundResource(R.drawable.button_toggle_off);
        }

        // Hidden right after its background is set, so from this screen the hide-checked setting
        // keeps whatever value QuizPrefs already holds.
        filterButton.setVisibility(View.GONE);
        AppState.currentEmail = QuizPrefs.getUserEmail(this);
        // The create button and the admin panel appear only for two fixed account emails, compared
        // exactly and case-sensitively. Every other account sees the list without editing
        // controls.
        if (AppState.currentEmail.equals("admin1@mail.example") || AppState.currentEmail.equals("admin2@mail.example")) {
            createButton.setVisibility(View.VISIBLE);
            adminPanel.setVisibility(View.VISIBLE);
        } else {
            createButton.setVisibility(View.GONE);
            adminPanel.setVisibility(View.GONE);
        }

        // legacy ad
        legacyAdView = findViewById(R.id.adView);

        // adaptive ad
        adContainer = findViewById(R.id.ad_view_container);

        // On API 30+ use a collapsible banner created in code; otherwise the legacy banner.
        if (Build.VERSION.SDK_INT >= 30 ) {
            // collapsible
            collapsibleAdView = new AdView(this);
            // The view is created in code and placed in the container. Its ad unit and size are
            // set later in loadCollapsibleAd, once the container's width is known.
            adContainer.addView(collapsibleAdView);

            // Load once the container has been laid out, so its width is known.
            ViewTreeObserver observer = adContainer.getViewTreeObserver();
            // The listener removes itself on its first call. Together with adLoadRequested, this
            // ensures a single collapsible load per activity instance.
            observer.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Ensure we only load the ad once.
                            if (!adLoadRequested) {
                                adLoadRequested = true;
                                loadCollapsibleAd();
                            }
                            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );
            // On this path the layout's AdMob banner is hidden and never loaded, so its failure
            // fallback to huvleBannerAd cannot trigger.
            legacyAdView.setVisibility(View.GONE);
        } else {
            // The container is hidden, so getBannerAdSize is never used on this path. The legacy
            // banner keeps the size declared in the layout.
            adContainer.setVisibility(View.GONE);

            // legacy ad
            legacyAdView.setVisibility(View.VISIBLE);
            // Starts the load before huvleBannerAd is looked up below. The fallback reads that
            // field only inside the listener's callbacks.
            loadBannerAd();
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        quizRecyclerView.setLayoutManager(layoutManager);

        // Position clicks go to this activity's empty onItemClick, and per-item actions go to
        // quizItemListener.
        quizListAdapter = new QuizListAdapter();
        quizListAdapter.setItemClickListener(QuizActivity.this);
        quizListAdapter.setListener(quizItemListener);
        quizRecyclerView.setAdapter(quizListAdapter);

        // The order of these labels fixes the type numbers tested in refreshQuizList. Reordering
        // them without changing the branches would pair a label with a different filter.
        categoryNames.add("전체 보기(my)");
        categoryNames.add("전체 보기(all)");
        categoryNames.add("캐시워크");
        categoryNames.add("캐시닥");
        categoryNames.add("타임스프레드");
        categoryNames.add("지니어트");
        categoryNames.add("메모리워드");
        categoryNames.add("아이퀴즈");
        categoryNames.add("오퀴즈");
        categoryNames.add("네이버페이");

        categoryNames.add("토스");
        categoryNames.add("카카오페이");
        categoryNames.add("허니스크린");
        categoryNames.add("네이버스");
        categoryNames.add("시럽퀴즈");
        categoryNames.add("기타퀴즈");


        categorySpinner = findViewById(R.id.quiz_cat_spinner);
        categoryAdapter = new TextArrayAdapter(this,R.layout.spinner_central, categoryNames);
        categorySpinner.setAdapter(categoryAdapter);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_leftalign_dropdown);
        // The stored type is restored before the listener is attached. From then on the listener
        // saves each new position and refreshes the list.
        categorySpinner.setSelection(QuizPrefs.getQuizTypeSelect(this));
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedTypeIndex = categorySpinner.getSelectedItemPosition();
                // Saving the position before refreshing matters, because refreshQuizList reads the
                // type back from QuizPrefs rather than from this field.
                QuizPrefs.setQuizTypeSelect(QuizActivity.this,selectedTypeIndex);
                refreshQuizList();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Huvle banner, loaded when the legacy banner fails
        huvleBannerAd = findViewById(R.id.huvleBannerView);
    }

    @Override
    public void onDestroy() {
        // Releases all three banners. collapsibleAdView is null below API 30, and the other two
        // come from the layout, hence the null checks.
        super.onDestroy();

        if (huvleBannerAd != null) {
            huvleBannerAd.destroy();
        }

        if (legacyAdView != null) {
            legacyAdView.destroy();
        }

        if (collapsibleAdView != null) {
            collapsibleAdView.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (huvleBannerAd != null) {
            // Pauses each banner that exists so none keeps refreshing while the activity is in the
            // background.
            huvleBannerAd.activityOnPause();
        }

        if (legacyAdView != null) {
            legacyAdView.pause();
        }

        if (collapsibleAdView != null) {
            collapsibleAdView.pause();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the removed-title, push-title and copy lists from preferences before refreshing.
        // refreshQuizList's title filters read the first two from AppState but reload only the
        // check list themselves.
        AppState.removedQuizList=QuizPrefs.getStringList(this,"QuizViewRemoveCheckKey");
        AppState.pushTitleList=QuizPrefs.getStringList(this,"strPushListCheckKey");
        AppState.quizCopyList=QuizPrefs.getStringList(this,"QuizCopyKey");
        // Every return to this screen fetches the list again, which is also the first fetch after
        // onCreate.
        refreshQuizList();

        if (huvleBannerAd != null) {
            huvleBannerAd.activityOnResume();
        }

        if (legacyAdView != null) {
            legacyAdView.resume();
        }

        if (collapsibleAdView != null) {
            collapsibleAdView.resume();
        }

        // Re-applies the stored theme, treating any value other than dark as light.
        if (ThemeHelper.getTheme(this).equals("dark")) {
            ThemeHelper.setTheme("dark");
        } else {
            ThemeHelper.setTheme("light");
        }
    }

    @Override
    public void onStop() {
        // Nothing happens on stop beyond the superclass call. Ads are paused in onPause and
        // released in onDestroy.
        super.onStop();
    }


}
