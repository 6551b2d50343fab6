/*
 * Shows a screen listing link entries fetched from the backend, with a banner ad at the top and
 * bottom and refresh and close controls. Each resume reloads the list through ApiClient into the
 * RecyclerView adapter, and the adapter reports check, share and select events back through
 * linkClickListener. Selecting an entry copies its referral text to the clipboard. If the link is
 * a Play Store details page for an installed package, it launches that app; otherwise it goes
 * through showLinkDialog, which either asks first or opens the link at once, depending on a saved
 * preference. Visited entries are kept in AppState.linkClickCheckList and written to QuizPrefs
 * under "LinkClickCheckKey" after every change.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.quamevo.happyquiz.Listener.LinkClickListener;
import com.quamevo.happyquiz.Model.Data.LinkClickData;
import com.quamevo.happyquiz.Model.Request.LinkClickGetListRequest;
import com.quamevo.happyquiz.Model.Response.LinkClickListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit.client.Response;

public class LinkClickActivity extends AppCompatActivity implements View.OnClickListener, LinkClickAdapter.OnItemClickListener{

    Button refreshButton;
    TextView descriptionText;
    ImageView closeImage;

    public RecyclerView recyclerView;
    /**
     * Created and wired in onCreate; loadLinkList relies on it already existing, which holds
     * because onCreate always runs before the onResume that first calls loadLinkList.
     */
    private LinkClickAdapter adapter;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;

    private AdView topAdView;
    private AdView bottomAdView;

    int retryCount = 0;

    /**
     * Holds the most recently built link confirmation dialog so onDestroy can dismiss it if it is
     * still open; each showLinkDialog call that asks first replaces it.
     */
    public Dialog dialog = null;
    public Dialog otherDialog = null;
    public TextView dialogMessage;
    public Button dialogConfirmButton, dialogCancelButton,dialogToggleButton;
    /**
     * Either 0 or 1, flipped by the dialog's toggle button and reset to 0 whenever a new dialog is
     * built; the confirm button reads it to decide which popup preference to store.
     */
    int dontShowAgain=0;
    int mode = 0;

    private FirebaseAnalytics analytics;



    /**
     * Requests the list with command "linkclick_list" and user level "P"; the progress bar stays
     * visible until one of the two callbacks hides it.
     */
    private void loadLinkList(){
        LinkClickGetListRequest request = new LinkClickGetListRequest();
        request.setCommand("linkclick_list");
        request.setUserlevel("P");

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getLinkClick_list(request, new ApiCallback<LinkClickListResponse>() {
            @Override
            public void Success(LinkClickListResponse data, Response response) {
                // On success the adapter contents are replaced wholesale rather than merged, then
                // the stored check list is reloaded from prefs into AppState.
                progressBar.setVisibility(View.INVISIBLE);
                adapter.clearItems();
                adapter.addItems(data.getLinkclick_list());
                AppState.linkClickCheckList = QuizPrefs.getStringList(LinkClickActivity.this,"LinkClickCheckKey");
                // Keeps the persisted check list bounded: once it holds more than 1000 entries,
                // the 100 at the front are dropped, so 1001 entries become 901. It is written back
                // only when trimmed, since otherwise the in-memory list equals what was just read.
                if(AppState.linkClickCheckList.size() >1000){
                    for(int i = 0; i<100; i++){
                        AppState.linkClickCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(LinkClickActivity.this,"LinkClickCheckKey",AppState.linkClickCheckList);
                }

                // A single full refresh is signalled after the items are replaced and the check
                // list has been reloaded.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(ApiError error) {
                // Failure hides the progress bar and shows the server's message; any exception
                // from building or showing that toast is ignored, so the callback itself never
                // throws.
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(LinkClickActivity.this,error.message, Toast.LENGTH_SHORT).show();
                }catch (Exception e){}

            }
        });
    }

    /**
     * Adapter callbacks. A selected row is routed through the same path as a normal link tap.
     */
    LinkClickListener linkClickListener = new LinkClickListener() {
        @Override
        public void onLinkClickChecked(LinkClickData item) {
            // The adapter's check event passes true to toggleLinkClickCheck while handleLinkClick
            // passes false; in both cases the whole list is persisted right after, so prefs match
            // AppState.
            AppState.toggleLinkClickCheck(item.getId(),true);
            QuizPrefs.setStringList(LinkClickActivity.this,"LinkClickCheckKey",AppState.linkClickCheckList);
        }

        @Override
        public void onLinkClickShared(LinkClickData item) {
            shareLink(item.getTitle(),item.getContent(),item.getLinkaddr(),item.getStatus());
            return;
        }

        @Override
        public void onLinkClickSelected(LinkClickData item) {
            handleLinkClick(item);
        }
    };

    /**
     * Does nothing for a null item or an empty link address; getLinkaddr and getRecoUser must not
     * return null, or the equals calls throw.
     */
    public void handleLinkClick(LinkClickData item){
        if(item==null){
            return;
        }
        if(!item.getLinkaddr().equals("")) {
            // A non-empty referral value is copied before the link is opened, so it is already on
            // the clipboard when the target page or app appears.
            if(!item.getRecoUser().equals("")) {
                copyToClipboard(item.getRecoUser());
            }

            // For a Play Store details URL, the package id is the text after "id=", cut at the
            // first "&"; ".../details?id=com.example.app&hl=ko" yields "com.example.app". If that
            // package is installed, it is launched directly and no dialog is shown.
            if(item.getLinkaddr().contains("https://play.google.com/store/apps/details?id=")){
                if(AppUtils.isPackageInstalled(LinkClickActivity.this, item.getLinkaddr().replace("https://play.google.com/store/apps/details?id=","").split("&")[0])){
                    AppUtils.launchApp(LinkClickActivity.this, item.getLinkaddr().replace("https://play.google.com/store/apps/details?id=","").split("&")[0]);
                }else{
                    showLinkDialog(item,item.getTitle()+getString(R.string.link_popup_message));
                }
            }else{
                showLinkDialog(item,item.getTitle()+getString(R.string.link_popup_message));
            }

            // The entry is recorded as soon as the app is launched or the dialog is shown, not
            // when the user confirms, so cancelling the dialog still records it.
            AppState.toggleLinkClickCheck(item.getId(),false);
            QuizPrefs.setStringList(LinkClickActivity.this, "LinkClickCheckKey", AppState.linkClickCheckList);
        }
    }
    /**
     * Puts the message on the clipboard as plain text labelled "추천인". A failure there is only
     * printed, and the confirmation toast is shown either way.
     */
    public void copyToClipboard(String message){
        // gets the ClipboardManager
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip;
        try {
            clip = ClipData.newPlainText("추천인", message);
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        Toast.makeText(this, message+" 가 복사되었습니다.", Toast.LENGTH_LONG).show();

    }


    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW); // View the URL

        // Sets the URL that the Intent will open and start it
        try {
            if(url.length() > 5) {
                if(!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                intent.setData(Uri.parse(url)); // must use Uri.parse, returns the parsed Uri
                startActivity(intent);	// Start


            } else {
                Toast.makeText(this, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
            }
        } catch(Exception e) {
            // Exceptions here, such as a null url or no activity able to handle the VIEW intent,
            // are printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Builds one plain-text message from the title, content and link, followed by the app name and
     * its store link, and hands it to the system share chooser.
     */
    public void shareLink(String title, String content, String addr, String status){
        String msg = "";
        msg = title + " \n내용 :" + content +"\n링크 : "+ addr +"\n\n"+getString(R.string.app_name)+" : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "클릭 적립 공유");
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(sendIntent, "공유"));
    }

    /**
     * A stored popup check of 1 means ask before opening; any other value skips the dialog and
     * opens the link straight away.
     */
    public void showLinkDialog(LinkClickData item,String message){
        if(QuizPrefs.getLinkPopupCheck(LinkClickActivity.this) == 1) {
            this.dialog = new Dialog(this);
            dontShowAgain = 0;

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_link);

            dialogMessage = dialog.findViewById(R.id.dialogMessage);
            dialogConfirmButton = dialog.findViewById(R.id.dialogConfirm);
            dialogCancelButton = dialog.findViewById(R.id.dialogCancel);
            dialogToggleButton = dialog.findViewById(R.id.dialogToggle);
            dialogMessage.setText(message);
            dialogConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm stores 0 when "don't show again" is switched on, so later taps open
                    // links without asking; otherwise it keeps 1. Cancel closes the dialog without
                    // storing anything or opening the link.
                    if(dontShowAgain == 1){
                        QuizPrefs.setLinkPopupCheck(LinkClickActivity.this,0);
                    }else{
                        QuizPrefs.setLinkPopupCheck(LinkClickActivity.this,1);
                    }
                    if(!item.getLinkaddr().equals("")) {
                        openLink(item.getLinkaddr());
                    }
                    dialog.dismiss();
                }
            });
            dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogToggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips dontShowAgain between 0 and 1 and swaps the button background, so the
                    // toggle's look always matches the value that confirm will read.
                    if(dontShowAgain == 1){
                        dontShowAgain = 0;
                        dialogToggleButton.setBackgroundResource(R.drawable.form_toggle_default);
                    }else {
                        dontShowAgain = 1;
                        dialogToggleButton.setBackgroundResource(R.drawable.form_toggle_accept);
                    }
                }
            });
            dialog.show();
        }else{
            if(!item.getLinkaddr().equals("")) {
                openLink(item.getLinkaddr());
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Shared handler for the refresh button and close image registered in onCreate: refresh
     * re-runs loadLinkList and close finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.refreshButton:
                loadLinkList();
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests made
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_link_click);

        // Logs a screen_view analytics event carrying this screen's name and class.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "클릭 적립");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LinkClickActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        recyclerView = findViewById(R.id.recyclerView);

        descriptionText = findViewById(R.id.description_text);

        descriptionText.setText("1. 클릭 적립 리스트입니다.\n2. 클릭 적립 놓친거 확인하고 적립 받으세요");

        closeImage = findViewById(R.id.close_btn);
        closeImage.setOnClickListener(this);

        refreshButton = findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this);


        progressBar = findViewById(R.id.progressBar);


        // Each banner gets its own AdRequest, and the listeners attached below take no action on
        // any ad event.
        topAdView = findViewById(R.id.topAdView);
        AdRequest topAdRequest = new AdRequest.Builder().build();
        topAdView.loadAd(topAdRequest);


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
        AdRequest bottomAdRequest = new AdRequest.Builder().build();
        bottomAdView.loadAd(bottomAdRequest);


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

        // The adapter reports row clicks to this activity and check, share and select events to
        // linkClickListener.
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        // Set the adapter for RecyclerView.
        adapter = new LinkClickAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setListener(linkClickListener);
        recyclerView.setAdapter(adapter);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any link dialog still open, then releases both ad views; the null checks cover
        // teardown before onCreate finished assigning them.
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
        // Reloading here refreshes the list each time the screen returns to the foreground,
        // including its first display after onCreate.
        loadLinkList();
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
