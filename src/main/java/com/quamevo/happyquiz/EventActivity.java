/*
 * Shows a list of event items from the backend, where each row can be opened, shared, marked or
 * have its answer copied, plus one banner ad and a button to EveryEventActivity. onCreate wires
 * the views and adapter and picks the ad: on API 30 and above a collapsible bottom banner sized
 * after the first layout, and below that the fixed top banner. onResume reloads the list and
 * redraws the every-event button from a stored date. Row actions reach listener, which keeps
 * AppState.eventCheckList saved under EventCheckKey, and opening a link may pass through
 * showEventDialog, which copies the answer before the link opens.
 */
package com.quamevo.happyquiz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.quamevo.happyquiz.Listener.EventListener;
import com.quamevo.happyquiz.Model.Data.EventData;
import com.quamevo.happyquiz.Model.Request.EventGetListRequest;
import com.quamevo.happyquiz.Model.Response.EventListResponse;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import retrofit.client.Response;

public class EventActivity extends AppCompatActivity implements View.OnClickListener, EventAdapter.EventItemClickListener  {
    public RecyclerView recyclerView;
    private EventAdapter adapter;
    private ProgressBar loadingBar;
    Button refreshButton, everyEventButton;
    ImageView closeButton;
    private AdView topAdView;
    /**
     * Created in code only on API 30 and above and stays null otherwise, which is why the
     * lifecycle methods check it before use.
     */
    private AdView collapsibleAdView;
    private FrameLayout adContainer;
    public Button confirmButton;
    public Button cancelButton;
    public Button toggleButton;
    public TextView messageText;
    private FirebaseAnalytics analytics;
    public Dialog dialog = null;
    public Dialog secondDialog = null;
    /**
     * Checkbox state of the open dialog, 1 for ticked and 0 for empty; the confirm button reads it
     * to decide which link popup setting to store.
     */
    int toggleState=0;
    int counter = 0;
    /**
     * Set on the first layout pass, so the collapsible banner is requested once per activity
     * instance.
     */
    private boolean collapsibleLoaded = false;

    /**
     * Gives the adaptive banner width in dp: the container's laid out width in pixels, or the full
     * window width if the container has not been measured yet, divided by screen density. Only
     * loadCollapsibleBanner calls it, and that runs only on API 30 and above, where the window
     * bounds are read.
     */
    private AdSize calculateAdSize() {
        WindowMetrics currentMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getWindowManager().getCurrentWindowMetrics() : null;
        Rect bounds = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? currentMetrics.getBounds() : null;

        float density = getResources().getDisplayMetrics().density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = bounds.width();
        }

        // The cast truncates: 1080 px at density 2.75 is 392.7, which becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(EventActivity.this,
                adWidth);
    }
    /**
     * Sets the ad unit and the adaptive size on the view before loading. The network extras ask
     * for a collapsible banner anchored at the bottom, and each call gives the request a new
     * random UUID as its id.
     */
    private void loadCollapsibleBanner() {
        collapsibleAdView.setAdUnitId(getString(R.string.banner_event1));

        AdSize adSize = calculateAdSize();

        // Set Ad Size
        collapsibleAdView.setAdSize(adSize);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest.Builder adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras);

        AdRequest adRequestObj = adRequest.build();

        // Start loading the ad in the background.
        collapsibleAdView.loadAd(adRequestObj);
        collapsibleAdView.setAdListener(new AdListener() {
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
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
    }
    /**
     * Requests the top banner. The view is set to GONE when the request fails and to VISIBLE once
     * an ad arrives, so a failed banner takes no room in the layout.
     */
    private void loadTopAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        topAdView.loadAd(adRequest);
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
                topAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                topAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
    }
    /**
     * Asks the backend for the event list with command event_list and user level P, and shows the
     * progress bar until either callback hides it.
     */
    private void loadEventList() {
        EventGetListRequest request = new EventGetListRequest();
        request.setCommand("event_list");
        request.setUserlevel("P");
        loadingBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getEvent_list(request, new ApiCallback<EventListResponse>() {
            @Override
            public void Failure(ApiError e) {
                // Hides the bar first, then shows the server's message; an exception thrown while
                // building or showing the toast is ignored.
                loadingBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(EventActivity.this, e.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }

            @Override
            public void Success(EventListResponse eventListResponse, Response responseObject) {
                handleSuccess(eventListResponse, responseObject);
            }

            public void handleSuccess(EventListResponse eventListResponse, Response responseObject) {
                loadingBar.setVisibility(View.INVISIBLE);
                adapter.clearItems();
                adapter.addItems(eventListResponse.getEvent_list());
                // AppState.eventCheckList is replaced by the stored copy on every load, so a
                // change kept only in memory would be lost; listener and handleEventClick save
                // each change at once for that reason.
                AppState.eventCheckList = QuizPrefs.getStringList(EventActivity.this, "EventCheckKey");
                // Caps the stored list: above 1000 entries the first 100 are removed and the
                // shorter list saved, so 1001 entries become 901.
                if (AppState.eventCheckList.size() > 1000) {
                    // Drop the first 100 entries
                    for (int i = 0;i<100;i++) {
                        AppState.eventCheckList.remove(0);
                    }

                    QuizPrefs.setStringList(EventActivity.this, "EventCheckKey", AppState.eventCheckList);
                }
                // Redraws once both the new items and the reloaded check list are in place.
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Row callbacks from the adapter. Every change to AppState.eventCheckList is saved right away under the
     * key the loader reads.
     */
    EventListener listener = new EventListener() {
        @Override
        public void onEventChecked(EventData eventData) {
            // The row's check action passes true, while the open path in handleEventClick passes
            // false for the same id.
            AppState.toggleEventCheck(eventData.getId(), true);
            QuizPrefs.setStringList(EventActivity.this, "EventCheckKey", AppState.eventCheckList);
        }

        @Override
        public void onEventCopied(EventData eventData) {
            // Empty content skips copying; non-empty content still needs the answer label that
            // copyAnswer looks for before anything is copied.
            if (!eventData.getContent().equals("")) {
                copyAnswer(eventData.getContent());
            }
        }

        @Override
        public void onEventShared(EventData eventData) {
            shareEvent(eventData.getTitle(), eventData.getContent(), eventData.getLinkaddr(),eventData.getStatus());
        }

        @Override
        public void onEventSelected(EventData eventData) {
            handleEventClick(eventData);
        }
    };
    /**
     * Compares today's date, formatted as yyyyMMdd, with the stored every-event date: a match
     * shows the filled check icon and anything else shows the arrow. It runs from onResume, so the
     * icon follows any change to the stored date made while away.
     */
    private void updateEveryEventButton() {
        Date now = new Date();
        // The formatter uses the device's default time zone, so the day changes at local midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(now);

        String preferenceDate = QuizPrefs.getMyEveryEventToday(this);
        if (preferenceDate.equals(dateString)) {
            everyEventButton.setBackgroundResource(R.drawable.check_circle_filled);
        } else {
            everyEventButton.setBackgroundResource(R.drawable.right_arrow);
        }
    }
    /**
     * Does nothing for a null item or an empty link. A Play Store link whose package is installed
     * launches that app. Other links go through showEventDialog. In both cases the id is passed to
     * toggleEventCheck with false and saved.
     */
    public void handleEventClick(EventData eventData) {
        if (eventData == null) {
            return;
        }
        // An empty link ends the click without touching the check list; getLinkaddr must not
        // return null here.
        if (!eventData.getLinkaddr().equals("")) {
            if (eventData.getLinkaddr().contains("https://play.google.com/store/apps/details?id=")) {
                // The rest of the link after the store prefix is taken as the package name
                // unchanged, so ...details?id=com.example.app gives com.example.app.
                if (AppUtils.isPackageInstalled(EventActivity.this, eventData.getLinkaddr().replace("https://play.google.com/store/apps/details?id=",""))) {
                    AppUtils.launchApp(EventActivity.this, eventData.getLinkaddr().replace("https://play.google.com/store/apps/details?id=",""));
                } else {
                    showEventDialog(eventData, eventData.getTitle() + getString(R.string.message_dialog_confirm_link_open));
                }
            } else {
                showEventDialog(eventData, eventData.getTitle() + getString(R.string.message_dialog_confirm_link_open));
            }
            // Runs as soon as the app launch or the dialog starts, not when the user confirms, so
            // cancelling the dialog still records the item.
            AppState.toggleEventCheck(eventData.getId(), false);
            QuizPrefs.setStringList(EventActivity.this, "EventCheckKey", AppState.eventCheckList);
        }
    }
    /**
     * Only text containing 정답 is handled. The labels "정답 : " and "정답: " are removed, and the text
     * before the first "경품 : " is trimmed and copied, so "정답 : apple 경품 : cup" puts "apple" on the
     * clipboard. If "경품 : " is absent the answer stays empty and an empty clip is still set and
     * toasted. Exceptions are printed and swallowed.
     */
    public void copyAnswer(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        String answer = "";
        try {
            if (text.contains("정답")) {
                String stripped = text.replace("정답 : ", "").replace("정답: ", "");

                if (stripped.contains("경품 : ")) {
                    answer = stripped.substring(0, stripped.indexOf("경품 : ")).trim();
                }
                ClipData clip = ClipData.newPlainText("정답", answer);
                clipboard.setPrimaryClip(clip);

                Toast t = Toast.makeText(this, answer + " 가 복사되었습니다.", Toast.LENGTH_LONG);
                t.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if(url.length() > 5) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Toast t = Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG);
                t.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds one plain text message from title, content, link and a store link to this app, and
     * hands it to the system share chooser.
     */
    public void shareEvent(String title, String content, String link, String status) {
        String msg = title +" \n내용 :" + content + "\n링크 : " + link + "\n\n" + getString(R.string.app_name) + " : " + "https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "이벤트 공유");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(intent, "공유"));
    }
    /**
     * When the stored link popup setting is 1, asks for confirmation in a custom dialog; any other
     * value copies the answer and opens the link at once. Confirming with the box ticked stores 0,
     * so later calls skip the dialog, confirming unticked stores 1, and cancelling leaves the
     * setting as it was.
     */
    @SuppressLint("ResourceType")
    public void showEventDialog(final EventData eventData, final String msg) {
        if (QuizPrefs.getLinkPopupCheck(this) == 1) {
            dialog = new Dialog(this);
            toggleState = 0;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background only the layout's own drawing shows around the
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_confirmation);

            messageText = dialog.findViewById(R.id.dialog_content);
            confirmButton = dialog.findViewById(R.id.dialog_confirm_button);
            cancelButton = dialog.findViewById(R.id.dialog_cancel_button);
            toggleButton = dialog.findViewById(R.id.dialog_check_button);
            messageText.setText(msg);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggleState == 1) {
                        QuizPrefs.setLinkPopupCheck(EventActivity.this, 0);
                    } else {
                        QuizPrefs.setLinkPopupCheck(EventActivity.this, 1);
                    }
                    // An empty link only saves the setting and closes the dialog, without copying
                    // anything.
                    if (!eventData.getLinkaddr().equals("")) {
                        if (!eventData.getContent().equals("")) {
                            copyAnswer(eventData.getContent());
                        }
                        // The answer is copied before openUrl starts the link, so it is already on
                        // the clipboard when the other app opens.
                        openUrl(eventData.getLinkaddr());
                    }
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleState is reset for each new dialog, whose box is drawn empty.
                    if (toggleState == 1) {
                        toggleState = 0;
                        toggleButton.setBackgroundResource(R.drawable.check_box_empty);
                    } else {
                        toggleState = 1;
                        toggleButton.setBackgroundResource(R.drawable.check_box_filled);
                    }
                }
            });

            dialog.show();
        } else {
            // Same order as the confirm button: copy the answer when there is content, then open
            // the link.
            if (!eventData.getLinkaddr().equals("")) {
                if (!eventData.getContent().equals("")) {
                    copyAnswer(eventData.getContent());
                }
                openUrl(eventData.getLinkaddr());
            }
        }
    }
    /**
     * Position taps are ignored; row actions reach the activity through listener instead.
     */
    @Override
    public void onItemClick(int position) {
    }
    @Override
    public void onClick(View v) {
        // Besides refresh and close, the every-event button opens EveryEventActivity; this
        // screen's list is not reloaded here, but onResume reloads it and redraws the button on
        // return.
        switch (v.getId()) {
            case R.id.refreshButton:
                loadEventList();
                break;
            case R.id.closeButton:
                finish();
                break;
            case R.id.event_every_command_button:
                startActivity(new Intent(this, EveryEventActivity.class));
        }
    }
    /**
     * Sets up views, ads and the adapter only. The first list load comes from onResume, which runs
     * after onCreate, so the adapter is already attached before any load callback uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sub_activity_event);
        recyclerView = findViewById(R.id.recyclerView);
        analytics = FirebaseAnalytics.getInstance(this);
        refreshButton = findViewById(R.id.refreshButton);
        everyEventButton = findViewById(R.id.event_every_command_button);
        loadingBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.closeButton);
        refreshButton.setOnClickListener(this);
        everyEventButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        topAdView = findViewById(R.id.topAdView);

        adContainer = findViewById(R.id.ad_view_container);

        // Collapsible banner on API 30 and above, plain top banner below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            collapsibleAdView = new AdView(this);
            // The view is added to the container before layout, so the container's measured width
            // is known when the banner size is calculated.
            adContainer.addView(collapsibleAdView);

            // Load the ad as soon as the view tree is ready.
            // Delay the initialization of the ad to ensure that the view has been laid
            // out by the layout system.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered, so load only on the first layout.
                    if (!collapsibleLoaded) {
                        collapsibleLoaded = true;
                        loadCollapsibleBanner();
                    }
                }
            });
            // Only one banner is in use: the top view is hidden in this branch, and the container
            // is hidden in the other.
            topAdView.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.GONE);
            topAdView.setVisibility(View.VISIBLE);
            loadTopAd();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter sends position clicks to this activity and row actions to listener.
        adapter = new EventAdapter();
        adapter.setItemClickListener(this);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Dismisses the last dialog so its window does not outlive the activity, then releases
     * whichever banners exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (topAdView != null) {
            topAdView.destroy();
        }
        if (collapsibleAdView != null) {
            collapsibleAdView.destroy();
        }
    }
    /**
     * Pauses the banners while the activity is in the background; onResume resumes them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (topAdView != null) {
            topAdView.pause();
        }
        if (collapsibleAdView != null) {
            collapsibleAdView.pause();
        }
    }
    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, including the first one right after onCreate.
        loadEventList();
        // Redrawn on each resume so the icon matches the stored date after returning from
        // EveryEventActivity.
        updateEveryEventButton();
        if (topAdView != null) {
            topAdView.resume();
        }
        if (collapsibleAdView != null) {
            collapsibleAdView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
