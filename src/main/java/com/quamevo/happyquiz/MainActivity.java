/*
 * Drives the main quiz-list screen: it fetches the quiz list from the backend, shows it in a
 * RecyclerView, and reacts to per-item actions such as opening a quiz link, copying its answer,
 * sharing, editing or toggling its status. Every create or modify request goes through ApiClient
 * and, on success, reloads the list through loadQuizList, which also restarts the answer timer
 * that counts seconds. The set of checked quiz ids lives in AppState.quizCheckList and is saved to
 * QuizPrefs under one key after each change. onCreate must run first, because it builds the
 * adapter and timer that loadQuizList relies on when onResume calls it.
 */
package com.quamevo.happyquiz;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.quamevo.happyquiz.Listener.QuizListListener;
import com.quamevo.happyquiz.Model.Data.QuizListData;
import com.quamevo.happyquiz.Model.Request.QuizCreateRequest;
import com.quamevo.happyquiz.Model.Request.QuizGetListRequest;
import com.quamevo.happyquiz.Model.Request.QuizModifyRequest;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;
import com.quamevo.happyquiz.Model.Response.QuizListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import retrofit.client.Response;

/**
 * Handles clicks on the four toolbar buttons and row clicks from the adapter; per-item actions
 * arrive instead through quizActionListener.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, QuizListAdapter.QuizItemClickListener {
    Button refreshButton, createButton, settingsButton, helpButton;
    TextView timerText;
    LinearLayout adminContainer;
    public Button submitButton, modifyButton, cancelButton;
    /**
     * Each field holds the most recent dialog of its kind; quizDialog is set back to null when one
     * of its buttons closes it, which lets showQuizDialog open a new one.
     */
    public Dialog quizDialog = null, exitDialog = null, adDialog = null;
    public EditText titleInput, linkInput, answerInput;
    public Button marketButton, laterButton, exitButton;
    public TextView messageText;
    /**
     * secondsElapsed is raised by one on each timer tick and drives the answer-change label; only
     * the timer's onFinish sets it back to zero.
     */
    int secondsElapsed = 0, retryCount=0;
    public Button openLinkButton, closeButton;
    /**
     * Created in onCreate; cancelled on pause, on destroy and at the start of each list load, and
     * started again only when a list response arrives.
     */
    private CountDownTimer answerTimer;
    private ProgressBar progressBar;
    private AdView adView;
    private QuizListAdapter quizAdapter;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                loadQuizList();
                break;
            case R.id.create:
                // Id 0, empty fields and createChecker 1 put the dialog in create mode, so its
                // submit button calls createQuiz.
                showQuizDialog(0, "", "", "", "", 1);
                break;
            case R.id.setting:
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.help:
                Intent helpIntent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(helpIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Requests the list with a fixed command and user level P. The timer is stopped first and
     * restarted only in the success handler, so a failed load leaves it stopped.
     */
    private void loadQuizList() {
        answerTimer.cancel();

        QuizGetListRequest postData = new QuizGetListRequest();
        postData.setCommand("quiz_list");
        postData.setUserlevel("P");
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().getlist(postData, new ApiCallback() {
            @Override
            public void Success(Object result, Response response) {
                handleListResponse((QuizListResponse) result, response);
            }

            @Override
            public void Failure(ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(MainActivity.this, error.message, Toast.LENGTH_SHORT).show();
            }

            public void handleListResponse(QuizListResponse result, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                // Old rows are cleared before the new ones are added, so each load replaces the
                // list instead of appending to it.
                quizAdapter.clearItems();

                // Reloaded from preferences on every load so AppState matches what the item
                // handlers last saved.
                AppState.quizCheckList = QuizPrefs.getStringList(MainActivity.this, "QuizCheckKey");
                // Once the list holds more than 1000 entries, its first 100 are removed and the
                // shorter list is saved; for example, 1001 entries become 901, so about 100 more
                // checks pass before the next trim.
                if (AppState.quizCheckList.size() > 1000) {
                    // drop the oldest 100 entries
                    for (int i = 0; i < 100; i++) {
                        AppState.quizCheckList.remove(0);
                    }
                    QuizPrefs.setStringList(MainActivity.this, "QuizCheckKey", AppState.quizCheckList);
                }
                quizAdapter.addItems(result.getQuiz_list());
                quizAdapter.notifyDataSetChanged();
                // Resumes ticking on the same secondsElapsed counter; the cancel at the top of
                // loadQuizList keeps two runs from overlapping.
                answerTimer.start();

                // While the stored help check is 0, every successful load also opens HelpActivity.
                if (QuizPrefs.getHelpCheck(MainActivity.this) == 0) {
                    Intent intent = new Intent(MainActivity.this.getApplicationContext(), HelpActivity.class);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Must run before the first loadQuizList, which clears and fills quizAdapter; row clicks go to
     * onItemClick and item actions go to quizActionListener.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quizAdapter = new QuizListAdapter();
        quizAdapter.setItemClickListener(this);
        quizAdapter.setListener(quizActionListener);
        recyclerView.setAdapter(quizAdapter);
    }


    /**
     * Fetches the messaging token asynchronously. On failure nothing is stored or sent; on success
     * the token is kept in AppState and in preferences, then sent to the backend.
     */
    public void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = AppState.currentToken = task.getResult();
                        QuizPrefs.setPushToken(MainActivity.this, token);
                        registerPushToken(AppState.currentToken);
                    }
                });
    }

    /**
     * The toast is shown even when setting the clip throws, because the exception is only printed.
     */
    public void copyToClipboard(String txt) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;

        try {
            clip = ClipData.newPlainText("정답", txt);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast toast = Toast.makeText(getApplication(), txt + " 가 복사되었습니다.", Toast.LENGTH_LONG);
        toast.show();
    }

    public void openUrl(String ori_url) {
        String url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (ori_url.length() > 5) {
                if (!ori_url.startsWith("http://") && !ori_url.startsWith("https://"))
                    url = "https://" + ori_url;
                else
                    url = ori_url;
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Toast toast = Toast.makeText(getApplication(), "주소가 너무 짧습니다.", Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the token with the backend, using fixed command, platform and package values and a
     * user id encoded from the stored email; the success handler ignores the response, and a
     * failure only shows a toast.
     */
    void registerPushToken(String sToken) {
        QuizPushSetRequest pushSetRequest = new QuizPushSetRequest();
        pushSetRequest.setCommand("banner_push_set_new");
        pushSetRequest.setAuthKey("");
        pushSetRequest.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(this)));
        pushSetRequest.setToken(sToken);
        pushSetRequest.setIsPush(3);
        pushSetRequest.setOS("android");
        pushSetRequest.setPackage("happyquiz");

        // Repeats the store done in registerFcmToken, so the preference holds the token whichever
        // path calls this method.
        QuizPrefs.setPushToken(this, sToken);

        ApiClient.instance().pushSetBanner(pushSetRequest, new ApiCallback() {
            @Override
            public void Success(Object result, Response response) {
                handleResponse((List) result, response);
            }

            @Override
            public void Failure(ApiError error) {
                Toast.makeText(getApplicationContext(), error.message, Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(List result, Response response) {
            }
        });
    }

    /**
     * Sends a new quiz with status S. On success the progress bar is hidden and the list reloaded;
     * on failure it is hidden and the server message is shown.
     */
    public void createQuiz(String title, String linkAddr, String ans) {
        QuizCreateRequest createRequest = new QuizCreateRequest();
        createRequest.setCommand("quiz_create");
        createRequest.setTitle(title);
        createRequest.setLinkaddr(linkAddr);
        createRequest.setAns(ans);
        createRequest.setStatus("S");

        // ProgressBar 표시
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().create(createRequest, new ApiCallback() {
            @Override
            public void Success(Object result, Response response) {
                handleResponse((List) result, response);
            }

            @Override
            public void Failure(ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(MainActivity.this, error.message, Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(List result, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                loadQuizList();
            }
        });
    }

    /**
     * Same flow as createQuiz, but keyed by id and carrying the caller's status: E or S from the
     * status toggle, M from the dialog's modify button, or the current status from an edit submit.
     */
    public void modifyQuiz(int id, String title, String linkAddr, String ans, String sStatus) {
        QuizModifyRequest modifyRequest = new QuizModifyRequest();
        modifyRequest.setCommand("quiz_modify");
        modifyRequest.setId(id);
        modifyRequest.setTitle(title);
        modifyRequest.setLinkaddr(linkAddr);
        modifyRequest.setAns(ans);
        modifyRequest.setStatus(sStatus);
        Log.i("quiz_main", "mid :" + id + " sStatus :" + sStatus);

        // ProgressBar 표시
        progressBar.setVisibility(View.VISIBLE);

        ApiClient.instance().modify(modifyRequest, new ApiCallback() {
            @Override
            public void Success(Object result, Response response) {
                handleResponse((List) result, response);
            }

            @Override
            public void Failure(ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(MainActivity.this, error.message, Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(List result, Response response) {
                progressBar.setVisibility(View.INVISIBLE);
                loadQuizList();
            }
        });

    }

    /**
     * Builds the share text by status. S and any unlisted status include the answer, A leaves it
     * out, and R puts ans under a different label; every variant ends with the store link. These
     * comparisons are case-sensitive, unlike the status toggle.
     */
    public void shareQuiz(String title, String linkAddr, String ans, String status) {

        String txt = "";
        if (status.equals("S")) {
            txt = title + " \n" + linkAddr + "\n" + "정답 : " + ans + "\n\n퀴즈 정답 알리미 : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";
        } else if (status.equals("A")) {
            txt = title + " \n" + linkAddr + "\n\n퀴즈 정답 알리미 : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";
        } else if (status.equals("R")) {
            txt = title + " \n" + linkAddr + "\n" + "공유자 : " + ans + "\n\n퀴즈 정답 알리미 : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";
        } else {
            txt = title + " \n" + linkAddr + "\n" + "정답 : " + ans + "\n\n퀴즈 정답 알리미 : https://play.google.com/store/apps/details?id=com.quamevo.happyquiz";
        }

        // Goes through a chooser so the user picks the target app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "퀴즈 정답 공유");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, txt);
        startActivity(Intent.createChooser(sharingIntent, "공유"));
    }

    /**
     * Used when a quiz's link is not handed to an installed app. The confirm button copies the
     * answer and opens the link, each only when it is non-empty; both buttons dismiss the dialog.
     */
    public void showLinkDialog(QuizListData item, String sTexts) {
        adDialog = new Dialog(MainActivity.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setContentView(R.layout.dialog_adwarnig);

        messageText = adDialog.findViewById(R.id.dialog_message);
        openLinkButton = adDialog.findViewById(R.id.dialog_createbutton);
        closeButton = adDialog.findViewById(R.id.dialog_cancelbutton);

        messageText.setText(sTexts);

        openLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getAns().equals("")) {
                    copyToClipboard(item.getAns());
                }
                if (!item.getLinkaddr().equals("")) {
                    openUrl(item.getLinkaddr());
                }
                adDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
            }
        });

        adDialog.show();
    }

    /**
     * createChecker 1 means create and 2 means edit with the fields prefilled; mid and mStatus
     * matter only for edits. Returns at once while a quiz dialog is already showing, so repeated
     * taps open just one.
     */
    public void showQuizDialog(int mid, String mTitle, String mLinkaddr, String mAns, String mStatus, int createChecker) {
        if (quizDialog != null && quizDialog.isShowing()) {
            return;
        }
        quizDialog = new Dialog(MainActivity.this);
        quizDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        quizDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        quizDialog.setContentView(R.layout.dialog_addquiz);

        submitButton = quizDialog.findViewById(R.id.dialog_createbutton);
        modifyButton = quizDialog.findViewById(R.id.dialog_modifybutton);
        cancelButton = quizDialog.findViewById(R.id.dialog_cancelbutton);
        titleInput = quizDialog.findViewById(R.id.title_edit);
        linkInput = quizDialog.findViewById(R.id.link_edit);
        answerInput = quizDialog.findViewById(R.id.answer_edit);

        // Any value other than 2 leaves the inputs empty.
        if (createChecker == 2) {
            titleInput.setText(mTitle);
            linkInput.setText(mLinkaddr);
            answerInput.setText(mAns);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sTitle = titleInput.getText().toString();
                String sLinkaddr = linkInput.getText().toString();
                String sAns = answerInput.getText().toString();

                // Line breaks in the title and link become spaces; a title typed over two lines
                // with a CR LF pair becomes one line with a single space, because that alternative
                // is tried first.
                sTitle = sTitle.replaceAll("(\r\n|\r|\n|\n\r)", " ");
                sLinkaddr = sLinkaddr.replaceAll("(\r\n|\r|\n|\n\r)", " ");

                // Three fixed keywords, typed alone in the link field, are replaced by fixed URLs
                // before validation; any other text is kept as typed.
                if (sLinkaddr.equals("허니")){
                    sLinkaddr = "https://app.adjust.com/txco0j?referrer=recommender_code=YWphX3NtaWxlMTUwMQ==";
                } else if (sLinkaddr.equals("캐쉬")){
                    sLinkaddr = "http://www.cashslide.co.kr/install?referrer=referral_code=kdmj4&utm_source=kakaotalk";
                } else if (sLinkaddr.equals("오퀴즈")){
                    sLinkaddr = "https://play.google.com/store/apps/details?id=com.skmc.okcashbag.home_google";
                }

                // Fields are checked in the order title, link, answer, and only the first empty
                // one is reported; the dialog stays open until all three are filled.
                if (sTitle.equals("")){
                    Toast.makeText(getApplicationContext(), "제목을 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if (sLinkaddr.equals("")){
                    Toast.makeText(getApplicationContext(), "링크 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if (sAns.equals("")){
                    Toast.makeText(getApplicationContext(), "정답을 입력해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    // In edit mode the submit button keeps the quiz's current status.
                    if (createChecker == 1) {
                        createQuiz(sTitle, sLinkaddr, sAns);
                    } else {
                        modifyQuiz(mid, sTitle, sLinkaddr, sAns, mStatus);
                    }
                    quizDialog.dismiss();
                    // Nulling the field lets the guard at the top of showQuizDialog allow a new
                    // dialog.
                    quizDialog = null;
                }
            }
        });

        // Runs the same clean-up and checks as the submit button, but always sends status M,
        // whatever the current status is.
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sTitle = titleInput.getText().toString();
                String sLinkaddr = linkInput.getText().toString();
                String sAns = answerInput.getText().toString();

                sTitle = sTitle.replaceAll("(\r\n|\r|\n|\n\r)", " ");
                sLinkaddr = sLinkaddr.replaceAll("(\r\n|\r|\n|\n\r)", " ");

                if (sLinkaddr.equals("허니")){
                    sLinkaddr = "https://app.adjust.com/txco0j?referrer=recommender_code=YWphX3NtaWxlMTUwMQ==";
                } else if (sLinkaddr.equals("캐쉬")){
                    sLinkaddr = "http://www.cashslide.co.kr/install?referrer=referral_code=kdmj4&utm_source=kakaotalk";
                } else if (sLinkaddr.equals("오퀴즈")){
                    sLinkaddr = "https://play.google.com/store/apps/details?id=com.skmc.okcashbag.home_google";
                }

                if (sTitle.equals("")){
                    Toast.makeText(getApplicationContext(), "제목을 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if (sLinkaddr.equals("")){
                    Toast.makeText(getApplicationContext(), "링크 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if (sAns.equals("")){
                    Toast.makeText(getApplicationContext(), "정답을 입력해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    modifyQuiz(mid, sTitle, sLinkaddr, sAns, "M");
                    quizDialog.dismiss();
                    quizDialog = null;
                }
            }
        });

        // Discards the input; nothing is sent.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quizDialog.dismiss();
                quizDialog = null;
            }
        });

        quizDialog.show();
    }

    /**
     * Offered on back press until the store button has been used once.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(MainActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.dialog_exit);

        marketButton = exitDialog.findViewById(R.id.reco_button);
        laterButton = exitDialog.findViewById(R.id.dialog_cancelbutton);
        exitButton = exitDialog.findViewById(R.id.quit_button);


        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Saving 1 makes later back presses finish the app without showing this dialog.
                QuizPrefs.setRecoPopupCheck(MainActivity.this,1);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=com.quamevo.happyquiz"));
                startActivity(marketIntent);

                // Closes this activity and the ones below it in the task after launching the store
                // page.
                finishAffinity();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finishAffinity();
            }
        });

        exitDialog.show();
    }

    /**
     * Initialized with the instance, so it already exists when onCreate passes it to the adapter.
     * Every handler that changes checks saves AppState.quizCheckList under the same key that
     * loadQuizList reads and trims.
     */
    QuizListListener quizActionListener = new QuizListListener() {
        @Override
        public void onQuizChecked(QuizListData item) {
            AppState.toggleQuizCheck(item.getId(), true);

            QuizPrefs.setStringList(MainActivity.this, "QuizCheckKey", AppState.quizCheckList);
        }

        @Override
        public void onQuizCopied(QuizListData item) {
            if (!item.getAns().equals("")) {
                copyToClipboard(item.getAns());
            }
        }

        @Override
        public void onQuizStatusToggled(QuizListData item) {
            // S or s is switched to E, and any other status to S; the id must parse as an int, or
            // parseInt throws.
            if(item.getStatus().equals("S") || item.getStatus().equals("s"))
                modifyQuiz(Integer.parseInt(item.getId()), item.getTitle(),item.getLinkaddr(), item.getAns(), "E");
            else
                modifyQuiz(Integer.parseInt(item.getId()), item.getTitle(),item.getLinkaddr(), item.getAns(), "S");
            loadQuizList();
        }

        @Override
        public void onQuizEditRequested(QuizListData item) {
            // createChecker 2 opens the dialog prefilled for editing this quiz.
            showQuizDialog(Integer.parseInt(item.getId()), item.getTitle(), item.getLinkaddr(), item.getAns(), item.getStatus(), 2);
        }

        @Override
        public void onQuizShared(QuizListData item) {
            shareQuiz(item.getTitle(), item.getLinkaddr(), item.getAns(), item.getStatus());
        }

        @Override
        public void onQuizSelected(QuizListData item) {
            // Items with status C or c, or whose title contains one of four keywords, take the
            // app-launch path; all others just copy the answer and open the link.
            if (item.getStatus().equals("C") || item.getStatus().equals("c") || item.getTitle().contains("캐쉬슬라이드") || item.getTitle().contains("허니스크린")
                    || item.getTitle().contains("오퀴즈") || item.getTitle().contains("[기타]")) {
                if (!item.getAns().equals("")) {
                    copyToClipboard(item.getAns());
                }
                // For each of three known link substrings, the matching installed app is launched
                // by package name, with the first case trying two packages in order. If none is
                // installed, or the link matches none, the warning dialog is shown instead.
                if (item.getLinkaddr().contains("www.cashslide.co.kr")) {
                    if (AppUtils.isPackageInstalled(MainActivity.this, "com.nbt.moves")) {
                        AppUtils.launchApp(MainActivity.this, "com.nbt.moves");
                    } else if(AppUtils.isPackageInstalled(MainActivity.this, "com.cashslide")) {
                        AppUtils.launchApp(MainActivity.this, "com.cashslide");
                    } else {
                        showLinkDialog(item, getString(R.string.dialog_adwarning));
                    }
                } else if(item.getLinkaddr().contains("app.adjust.com")){
                    if (AppUtils.isPackageInstalled(MainActivity.this, "com.buzzvil.adhours")) {
                        AppUtils.launchApp(MainActivity.this, "com.buzzvil.adhours");
                    } else {
                        showLinkDialog(item, getString(R.string.dialog_adwarning));
                    }
                } else if(item.getLinkaddr().contains("com.skmc.okcashbag.home_google")){
                    if (AppUtils.isPackageInstalled(MainActivity.this, "com.skmc.okcashbag.home_google")) {
                        AppUtils.launchApp(MainActivity.this, "com.skmc.okcashbag.home_google");
                    } else {
                        showLinkDialog(item, getString(R.string.dialog_adwarning));
                    }
                } else {
                    showLinkDialog(item, getString(R.string.dialog_adwarning));

                }
            } else {
                if (!item.getAns().equals("")) {
                    copyToClipboard(item.getAns());
                }
                if (!item.getLinkaddr().equals("")) {
                    openUrl(item.getLinkaddr());
                }
            }
            // Runs for every selection, whichever branch was taken, and the result is saved at
            // once.
            AppState.toggleQuizCheck(item.getId(), false);
            QuizPrefs.setStringList(MainActivity.this, "QuizCheckKey", AppState.quizCheckList);
        }
    };

    /**
     * Row clicks by position are accepted but do nothing.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onBackPressed() {
        // exit dialog
        int recoChecker = QuizPrefs.getRecoPopupCheck(this);
        // 1 is stored only by the exit dialog's store button.
        if(recoChecker == 1){
            finishAffinity();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        refreshButton = findViewById(R.id.refresh);
        createButton = findViewById(R.id.create);
        settingsButton = findViewById(R.id.setting);
        helpButton = findViewById(R.id.help);
        adminContainer = findViewById(R.id.admin_container);
        timerText = findViewById(R.id.timer_label);
        progressBar = findViewById(R.id.progressBar);

        refreshButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        AppState.currentEmail = QuizPrefs.getUserEmail(this);
        // Only the two hard-coded accounts get the create button and admin area made visible; for
        // all others they keep the visibility set in the layout.
        if (AppState.currentEmail.equals("admin.one@mail.example") || AppState.currentEmail.equals("admin.two@mail.example")) {
            createButton.setVisibility(View.VISIBLE);
            adminContainer.setVisibility(View.VISIBLE);
        }

        // The adapter is set up before onResume, whose loadQuizList uses it; token registration
        // starts here, so it runs once each time the activity is created.
        setupRecyclerView();
        registerFcmToken();

        // Ticks once per second for 1000000 ms, which allows up to 1000 ticks. Above 60 the label
        // shows minutes and seconds: 61 gives 1 and 1, 125 gives 2 and 5, while 60 still shows 60
        // seconds.
        answerTimer = new CountDownTimer(1000000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsElapsed++;
                if (secondsElapsed > 60) {
                    int minutes = secondsElapsed/60;
                    int remainingSeconds = secondsElapsed%60;
                    timerText.setText("정답변경시간 : " + minutes + "분 " + remainingSeconds + "초");
                } else
                    timerText.setText("정답변경시간 : " + secondsElapsed + "초");
            }

            @Override
            public void onFinish() {
                // At the end the counter is reset to zero and the label is left without a value.
                answerTimer.cancel();
                secondsElapsed = 0;
                timerText.setText("정답변경시간 : ");
            }

        };

        // Loads a banner with a default request; the listener callbacks are empty, so load results
        // do not change the screen.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        answerTimer.cancel(); // CountDownTimer 취소
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops ticking while the screen is hidden; onResume reloads the list, which starts the
        // timer again once the response arrives.
        answerTimer.cancel(); // CountDownTimer 취소
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first show and on every return to the screen, so the list is
        // refreshed each time.
        loadQuizList();
    }

}
