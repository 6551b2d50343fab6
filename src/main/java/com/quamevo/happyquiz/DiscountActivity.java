/*
 * Shows a list of discount items fetched from the backend and lets the user open, share or mark
 * each one, with one banner ad above and one below the list. onCreate wires the views, the two ad
 * views and a DiscountAdapter. onResume then calls loadDiscountList, so the list is fetched on
 * every return to the foreground and again when refresh is pressed. The adapter reports row
 * actions to listener, which updates AppState.discountCheckList and saves it under
 * DiscountCheckKey, the same key loadDiscountList reads back. Opening a link goes either straight
 * to an installed app or through showDiscountDialog, whose checkbox can turn the confirmation off
 * for later clicks.
 */
package com.quamevo.happyquiz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.quamevo.happyquiz.Listener.DiscountListener;
import com.quamevo.happyquiz.Model.Data.DiscountData;
import com.quamevo.happyquiz.Model.Request.DiscountGetListRequest;
import com.quamevo.happyquiz.Model.Response.DiscountListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit.client.Response;

public class DiscountActivity extends AppCompatActivity implements View.OnClickListener, DiscountAdapter.DiscountItemClickListener  {
    public RecyclerView recyclerView;
    private DiscountAdapter adapter;
    private ProgressBar loadingBar;
    Button refreshButton;
    ImageView closeButton;
    private AdView topAdView;
    private FrameLayout adContainer;
    private AdView bottomAdView;
    public Button confirmButton;
    public Button cancelButton;
    public Button toggleButton;
    public TextView messageText;
    private FirebaseAnalytics analytics;
    /**
     * Holds the most recent confirmation dialog so onDestroy can dismiss it; each
     * showDiscountDialog call that builds a dialog replaces it.
     */
    public Dialog dialog = null;
    public Dialog secondaryDialog = null;
    /**
     * Checkbox state of the open dialog, 1 for ticked and 0 for empty; the confirm button reads it
     * to decide which link popup setting to store.
     */
    int toggleState=0;
    int counter = 0;
    private boolean initialized = false;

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
     * Asks the backend for the discount list with command discount_list and user level P, and
     * shows the progress bar until either callback hides it.
     */
    private void loadDiscountList() {
        DiscountGetListRequest request = new DiscountGetListRequest();
        request.setCommand("discount_list");
        request.setUserlevel("P");
        loadingBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getDiscount_list(request, new ApiCallback<DiscountListResponse>() {
            @Override
            public void Failure(ApiError e) {
                // Hides the bar first, then shows the server's message; an exception thrown while
                // building or showing the toast is ignored.
                loadingBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(DiscountActivity.this, e.message, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }

            @Override
            public void Success(DiscountListResponse discountListResponse, Response responseObject) {
                handleSuccess(discountListResponse, responseObject);
            }

            // The bar is hidden, the adapter is cleared and then given the new list, and the check
            // list is reloaded, all before the single redraw at the end.
            public void handleSuccess(DiscountListResponse discountListResponse, Response responseObject) {
                loadingBar.setVisibility(View.INVISIBLE);
                adapter.clearItems();
                adapter.addItems(discountListResponse.getDiscount_list());
                // AppState.discountCheckList is replaced by the stored copy on every load, so a
                // change kept only in memory would be lost here; for that reason every change in
                // listener and handleDiscountClick is saved at once.
                AppState.discountCheckList = QuizPrefs.getStringList(DiscountActivity.this, "DiscountCheckKey");
                // Caps the stored list: once it holds more than 1000 entries, the first 100 are
                // removed and the shorter list is saved, so 1001 entries become 901.
                if (AppState.discountCheckList.size() > 1000) {
                    // Drop the first 100 entries
                    for (int i = 0;i<100;i++) {
                        AppState.discountCheckList.remove(0);
                    }

                    QuizPrefs.setStringList(DiscountActivity.this, "DiscountCheckKey", AppState.discountCheckList);
                }
                // Redraws once both the new items and the reloaded check list are in place.
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Row callbacks from the adapter. Every change to AppState.discountCheckList is saved right away under the
     * same key the loader reads.
     */
    DiscountListener listener = new DiscountListener() {
        @Override
        public void onDiscountChecked(DiscountData discountData) {
            // The row's check action passes true, while the open path in handleDiscountClick
            // passes false for the same id.
            AppState.toggleDiscountCheck(discountData.getId(), true);
            QuizPrefs.setStringList(DiscountActivity.this, "DiscountCheckKey", AppState.discountCheckList);
        }

        @Override
        public void onDiscountShared(DiscountData discountData) {
            shareDiscount(discountData.getTitle(), discountData.getContent(), discountData.getLinkaddr(),discountData.getStatus());
        }

        @Override
        public void onDiscountSelected(DiscountData discountData) {
            handleDiscountClick(discountData);
        }
    };
    /**
     * Does nothing for a null item or an empty link. A Play Store link whose package is installed
     * launches that app directly. Any other link goes through showDiscountDialog. In both cases
     * the id is passed to toggleDiscountCheck with false and the list is saved.
     */
    public void handleDiscountClick(DiscountData discountData) {
        if (discountData == null) {
            return;
        }
        // An empty link ends the click without touching the check list; getLinkaddr must not
        // return null here.
        if (!discountData.getLinkaddr().equals("")) {
            if (discountData.getLinkaddr().contains("https://play.google.com/store/apps/details?id=")) {
                // The package name is the link with the store prefix removed and cut at the first
                // ampersand, so ...details?id=com.example.app&hl=en gives com.example.app.
                if (AppUtils.isPackageInstalled(DiscountActivity.this, discountData.getLinkaddr().replace("https://play.google.com/store/apps/details?id=","").split("&")[0])) {
                    AppUtils.launchApp(DiscountActivity.this, discountData.getLinkaddr().replace("https://play.google.com/store/apps/details?id=","").split("&")[0]);
                } else {
                    showDiscountDialog(discountData, discountData.getTitle() + getString(R.string.message_dialog_confirm_link_open));
                }
            } else {
                showDiscountDialog(discountData, discountData.getTitle() + getString(R.string.message_dialog_confirm_link_open));
            }
            // Runs as soon as the app launch or the dialog starts, not when the user confirms, so
            // cancelling the dialog still records the item.
            AppState.toggleDiscountCheck(discountData.getId(), false);
            QuizPrefs.setStringList(DiscountActivity.this, "DiscountCheckKey", AppState.discountCheckList);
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
                Toast t = Toast.makeText(DiscountActivity.this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG);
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
    public void shareDiscount(String title, String content, String link, String status) {

        String msg = title +" \n내용 :" + content + "\n링크 : " + link + "\n\n" + getString(R.string.app_name) + " : " + "https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "할인 정보 공유");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(intent, "공유"));
    }
    /**
     * When the stored link popup setting is 1, asks for confirmation in a custom dialog; any other
     * value opens the link at once. Confirming with the box ticked stores 0, so later calls skip
     * the dialog, confirming unticked stores 1, and cancelling leaves the setting as it was.
     */
    @SuppressLint("ResourceType")
    public void showDiscountDialog(final DiscountData discountData, final String msg) {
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
                        QuizPrefs.setLinkPopupCheck(DiscountActivity.this, 0);
                    } else {
                        QuizPrefs.setLinkPopupCheck(DiscountActivity.this, 1);
                    }
                    // An empty link only saves the setting and closes the dialog.
                    if (!discountData.getLinkaddr().equals("")) {
                        openUrl(discountData.getLinkaddr());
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
            if (!discountData.getLinkaddr().equals("")) {
                openUrl(discountData.getLinkaddr());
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
        // Only the two buttons registered in onCreate reach here; any other id matches no case and
        // does nothing.
        switch (v.getId()) {
            case R.id.refreshButton:
                loadDiscountList();
                break;
            case R.id.closeButton:
                finish();
                break;
        }
    }

    /**
     * Sets up views and ads only. The first list load comes from onResume, which runs after
     * onCreate, so the adapter is already attached before any load callback uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sub_activity_discount);

        analytics = FirebaseAnalytics.getInstance(this);
        recyclerView = findViewById(R.id.recyclerView);

        refreshButton = findViewById(R.id.refreshButton);
        loadingBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.closeButton);

        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        topAdView = findViewById(R.id.topAdView);

        adContainer = findViewById(R.id.ad_view_container);

        loadTopAd();

        bottomAdView = findViewById(R.id.discount_bottom_adView);
        // The bottom banner's listener does nothing, so its visibility stays as laid out whether
        // or not an ad arrives, unlike the top banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequest);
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter sends position clicks to this activity and row actions to listener.
        adapter = new DiscountAdapter();
        adapter.setItemClickListener(this);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Dismisses the last dialog so its window does not outlive the activity, then releases both
     * banners.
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
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
    }
    /**
     * Pauses both banners while the activity is in the background; onResume resumes them.
     */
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
        // Reloads the list on every resume, including the first one right after onCreate.
        super.onResume();
        loadDiscountList();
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
}
