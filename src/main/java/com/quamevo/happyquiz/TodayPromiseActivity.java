/*
 * Runs a timed tapping puzzle: a list of short texts is fetched from the backend, one is picked at
 * random, and its characters are scattered over a square grid of buttons that the player taps in
 * text order. startGame requests the list, and handlePromiseList stores it and calls nextQuestion.
 * nextQuestion sizes the grid, shuffles box positions, starts the timer and calls buildBoard to
 * create the buttons. Box taps advance typedCount, recolour the typed prefix of the question and
 * mark boxes used in statusList, which refreshBoxes turns into backgrounds. A CountDownTimer
 * ticking each second ends the round after four seconds per character unless the text is finished
 * first.
 */
package com.quamevo.happyquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Model.Request.PromiseGetListRequest;
import com.quamevo.happyquiz.Model.Response.PromiseListResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.client.Response;

public class TodayPromiseActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    /**
     * Permutation of the box indices 0..boxCount-1, rebuilt by nextQuestion. Character i of the
     * current text sits in box shuffledIndexes[i].
     */
    ArrayList shuffledIndexes = new ArrayList();
    ArrayList shownList = new ArrayList();
    ArrayList extraList = new ArrayList();
    /**
     * Per-box state indexed by box id: 2 means the box can still be tapped, 1 means it has been
     * used.
     */
    ArrayList statusList = new ArrayList();
    /**
     * Height units per box, 100 / divisionCount each, which buildBoard sums to decide when a
     * column is full.
     */
    ArrayList heightList = new ArrayList();
    /**
     * Fixed capacities: at most 200 boxes, so a grid side above 14 would not fit. buildBoard
     * always creates all 20 rows and 100 columns.
     */
    Button[] boxButtons = new Button[200];
    Button[] singleButton = new Button[1];
    LinearLayout[] rowLayouts = new LinearLayout[20];
    LinearLayout[] columnLayouts = new LinearLayout[100];
    ArrayList historyList = new ArrayList();
    private TextToSpeech textToSpeech;
    private ProgressBar progressBar;
    private FirebaseAnalytics analytics;
    private FirebaseCrashlytics crashlytics;
    ArrayList texts = new ArrayList();
    ArrayList pendingList = new ArrayList();
    /**
     * Id of the last tapped box, which equals its index because buildBoard sets each button's id
     * to its box number.
     */
    int selectedBox = 0;
    int spareIndex = 0;
    int spareCount = 0;
    ImageView closeButton;
    boolean paused = false;
    LinearLayout footerLayout, shareLayout, refreshLayout;
    private SharedPreferences defaultPrefs;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private AdView adView;

    /**
     * Asks the backend for the list with the command "hankan_select" and an empty catalog and user
     * email. The progress bar stays visible until a callback hides it; on success this happens in
     * handlePromiseList.
     */
    private void requestPromiseList() {
        PromiseGetListRequest promiseGetListRequest = new PromiseGetListRequest();
        promiseGetListRequest.setCommand("hankan_select");
        promiseGetListRequest.setCatalog("");
        promiseGetListRequest.setUserEmail("");

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.instance().getpromiselist(promiseGetListRequest, new ApiCallback() {
            @Override
            public void Success(Object resp, Response response) {
                PromiseListResponse promiseListResponse = (PromiseListResponse) resp;

                handlePromiseList(promiseListResponse, response);
            }

            @Override
            public void Failure(ApiError error) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast.makeText(TodayPromiseActivity.this, error.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Replaces the whole text pool with the response and starts a question; with no entries
     * nextQuestion starts none.
     */
    public void handlePromiseList(PromiseListResponse response, Response response2) {
        progressBar.setVisibility(View.INVISIBLE);
        texts.clear();
        for (int i = 0; i < response.getHankanlist().size(); i++) {
            texts.add(response.getHankanlist().get(i).getHanKanText());
        }
        nextQuestion();
    }

    FrameLayout boardLayout;
    TextView questionView;
    TextView timerView;
    Button nextButton;

    LinearLayout resultLayout;

    Animation hitAnimation;

    int maxRows = 20;
    int maxColumns = 100;
    int boxWidth = 96;
    int boxHeight = 96;
    LinearLayout.LayoutParams boxParams;
    int screenWidth = 0;
    int screenHeight = 0;

    int boxCount = 20;
    int rowCount = 1;
    int boxesPerRow = 9;
    /**
     * Number of leading characters of the current text already matched. It is both the index of
     * the next expected character and the end of the red span.
     */
    int typedCount = 0;
    /**
     * Index into texts of the current question, chosen at random by nextQuestion.
     */
    int currentIndex = 0;
    int highlightColor = 0;
    int activeRow = 0;
    int elapsedSeconds = 0;

    /**
     * The round is over when totalSeconds - elapsedSeconds reaches 0. nextQuestion sets
     * totalSeconds to four per character and elapsedSeconds to 1.
     */
    int totalSeconds = 1;
    int randomDelay = 0;

    boolean ready = true;

    public void buildBoard() {
        // Drops references to the previous board's buttons; removeAllViews below detaches them
        // from the screen.
        for (int i = 0; i < this.boxButtons.length; i++) {
            this.boxButtons[i] = null;
        }

        this.singleButton[0] = null;

        this.boardLayout.removeAllViews();

        if (this.boxCount < 5) {
            this.boxWidth = ((this.screenWidth / 10) * 9) / 5;
            this.boxHeight = ((this.screenWidth / 10) * 9) / 5;
        }

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fresh row and column layouts are made on every build. Their ids are offset by 1000 and
        // 2000 so they do not collide with box ids 0 to 199.
        for (int i = 0; i < maxRows; i++) {
            this.rowLayouts[i] = new LinearLayout(this);
            this.rowLayouts[i].setId(i + 1000);
            this.rowLayouts[i].setLayoutParams(rowParams);
            this.rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
            this.rowLayouts[i].removeAllViews();
        }
        for (int i = 0; i < maxColumns; i++) {
            this.columnLayouts[i] = new LinearLayout(this);
            this.columnLayouts[i].setId(i + 2000);
            this.columnLayouts[i].setLayoutParams(columnParams);
            this.columnLayouts[i].setOrientation(LinearLayout.VERTICAL);
            this.columnLayouts[i].removeAllViews();
        }
        // Box side in pixels: on a 1080-pixel-wide screen, (1080 + 220) / 10 = 130.
        this.boxWidth = (this.screenWidth + 220) / 10;
        int column = 0;
        int columnHeight = 0;
        int row = 0;

        for (int box = 0; box < boxCount; box++) {
            boxButtons[box] = new Button(getApplicationContext());
            boxButtons[box].setBackgroundResource(AppState.keyDrawable);
            boxButtons[box].setTextColor(Color.parseColor(AppState.keyTextColor));
            boxButtons[box].setPadding(0, 0, 0, 0);
            boxButtons[box].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            boxButtons[box].setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);//bold
            boxButtons[box].setAllCaps(false);
            boxButtons[box].setGravity(Gravity.CENTER);
            boxButtons[box].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only boxes still marked 2 react; used boxes ignore taps.
                    if (Integer.parseInt(statusList.get(v.getId()).toString()) == 2) {
                        selectedBox = v.getId();
                        Log.i("quamevo", selectedBox + "");
                        try {
                            // Once every character is typed, the expected character is the empty
                            // string.
                            String textCharacter = texts.get(currentIndex).toString().length() > typedCount ? texts.get(currentIndex).toString().charAt(typedCount) + "" : "";
                            if (textCharacter.equals(boxButtons[selectedBox].getText())) {
                                // A tap counts only if the box is not a space and time remains, so
                                // once the timer runs out taps are ignored.
                                if (!boxButtons[selectedBox].getText().equals(" ") && (totalSeconds - elapsedSeconds) != 0) {
                                    boxButtons[selectedBox].setTextColor(Color.parseColor(AppState.typedKeyTextColor));

                                    typedCount++;

                                    // The span covers characters 0 to typedCount, so after the
                                    // third correct tap the first three characters are red.
                                    SpannableStringBuilder Question = new SpannableStringBuilder(texts.get(currentIndex).toString());
                                    Question.setSpan(new ForegroundColorSpan(highlightColor), 0, typedCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    questionView.setText("");
                                    questionView.append(Question);
                                    boxButtons[selectedBox].startAnimation(hitAnimation);
                                    // Marks the tapped box used, so refreshBoxes switches its
                                    // background and later taps on it are ignored.
                                    statusList.set(selectedBox, 1);

                                    // a space in the text is skipped automatically
                                    if (typedCount < texts.get(currentIndex).toString().length()) {
                                        if (texts.get(currentIndex).toString().charAt(typedCount) == ' ') {
                                            typedCount++;
                                            SpannableStringBuilder Question1 = new SpannableStringBuilder(texts.get(currentIndex).toString());
                                            Question1.setSpan(new ForegroundColorSpan(highlightColor), 0, typedCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            questionView.setText("");
                                            questionView.append(Question1);
                                            boxButtons[selectedBox].startAnimation(hitAnimation);
                                            // The space's own box, found through shuffledIndexes
                                            // at the space's character index, is marked used
                                            // without being tapped.
                                            statusList.set((int) shuffledIndexes.get(typedCount - 1), 1);
                                        }
                                    }


                                    refreshBoxes();
                                    // Whole text typed: the timer is stopped so the fail text
                                    // never shows, resultLayout appears, and hitAnimation is
                                    // replaced by the reverse animation.
                                    if (texts.get(currentIndex).toString().length() == typedCount) {
                                        randomDelay = AppState.randomInRange(5, 1);
                                        hitAnimation = AnimationUtils.loadAnimation(TodayPromiseActivity.this, R.anim.hit_reverse);
                                        countDownTimer.cancel();
                                        resultLayout.setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        } catch (Exception e) {

                        }


                    }
                }
            });
            this.boxHeight = (this.screenWidth + 220) / 10;
            // New params are made per box, so the -1 top margin set for one box does not carry
            // into the next. The first box of each later column, added in the else branch, keeps
            // margin 0.
            this.boxParams = new LinearLayout.LayoutParams(this.boxWidth, this.boxHeight);
            Log.i("hankan_test", "box_width, box_height : " + boxWidth + ", " + boxHeight);
            columnHeight += ((Integer) this.heightList.get(box)).intValue();
            // a column holds boxes until their heights pass 100, then the next column starts
            if (columnHeight < 101) {
                if (box != 0) {
                    // The negative top margin pulls each stacked box up by one pixel so
                    // neighbouring borders overlap.
                    boxParams.topMargin = -1;
                }

                this.columnLayouts[column].addView(this.boxButtons[box], this.boxParams);


                // The last box closes the final column. Columns are otherwise added to a row only
                // when the next one starts, so without this the final column would never appear.
                if (box + 1 == boxCount) {

                    this.rowLayouts[row].addView(this.columnLayouts[column]);

                }

            } else {
                // Example with side 5 (20 units per box): boxes 0 to 4 sum to 100 and stay in
                // column 0. Box 5 makes 120, so it opens column 1, column 0 goes into the row, and
                // the sum restarts at 20.
                column++;
                this.columnLayouts[column].addView(this.boxButtons[box], this.boxParams);
                // Column (column - 1) is now full and goes into the current row.
                this.rowLayouts[row].addView(this.columnLayouts[column - 1]);
                // Boards of up to 9 columns (texts up to 81 characters) keep column below
                // boxesPerRow, so all their columns stay in row 0.
                if (column % this.boxesPerRow == 0) {
                    row++;
                }
                columnHeight = ((Integer) this.heightList.get(box)).intValue();
            }


            // The id doubles as the box index that the click handler uses for statusList and
            // boxButtons.
            this.boxButtons[box].setId(box);


            // Character charIndex goes to box shuffledIndexes[charIndex]; boxes not picked by the
            // first length entries stay blank. The text must not be longer than boxCount.
            for (int charIndex = 0; charIndex < texts.get(currentIndex).toString().length(); charIndex++) {
                if (box == ((Integer) this.shuffledIndexes.get(charIndex)).intValue()) {
                    this.boxButtons[box].setText("" + texts.get(currentIndex).toString().charAt(charIndex));
                }
            }
        }
        this.rowCount = row;
        // rowCount is the last used row index, hence the + 1.
        for (int i = 0; i < this.rowCount + 1; i++) {
            this.rowLayouts[i].setVisibility(View.INVISIBLE);
            // Rows are added invisible; only the one at activeRow is shown next.
            this.boardLayout.addView(this.rowLayouts[i]);
        }

        this.rowLayouts[this.activeRow].setVisibility(View.VISIBLE);
        // Applies the initial backgrounds from statusList, all tappable at this point.
        refreshBoxes();
    }

    /**
     * Sets each box's background from statusList (keyDrawable for tappable boxes, usedKeyDrawable
     * for used ones), then hides every row except activeRow. Needs statusList to hold at least
     * boxCount entries and buildBoard to have created the buttons.
     */
    public void refreshBoxes() {
        for (int i = 0; i < this.boxCount; i++) {
            if (Integer.parseInt(this.statusList.get(i).toString()) == 2) {
                this.boxButtons[i].setBackgroundResource(AppState.keyDrawable);
                Log.i("hankan_test", "Globals.btn_key : " + AppState.keyDrawable);
            } else {
                this.boxButtons[i].setBackgroundResource(AppState.usedKeyDrawable);
                Log.i("hankan_test", "Globals.btn_key_disable : " + AppState.usedKeyDrawable);

            }
            Log.i("hankan_test", "DrawBox : " + i);
        }

        // Runs over all maxRows rows, including ones not attached to boardLayout, since buildBoard
        // creates every row.
        for (int i = 0; i < this.maxRows; i++) {
            this.rowLayouts[i].setVisibility(View.INVISIBLE);
        }
        this.rowLayouts[this.activeRow].setVisibility(View.VISIBLE);
    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Screen size is read here, before any board is built, because buildBoard derives the box size
     * from screenWidth. Offline, only a long toast appears and texts stays empty.
     */
    public void startGame() {
        this.screenWidth = AppState.getScreenWidth(this);
        this.screenHeight = AppState.getScreenHeight(this);

        this.nextButton.setBackgroundResource(R.drawable.answer_button_bg);
        nextButton.setTextColor(Color.parseColor(AppState.keyTextColor));

        if (!isNetworkConnected()) {
            try {
                Toast.makeText(getBaseContext(), "네트워크를 연결해주세요!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        } else {
            requestPromiseList();
        }
    }

    /**
     * Starts a random question: resets progress and timer, sizes the board to the text and
     * rebuilds it. Without texts (offline, or an empty list) there is no question to start.
     */
    public void nextQuestion() {
        if (texts.isEmpty()) return;
        // Stops the previous round's ticks before elapsedSeconds is reset below.
        countDownTimer.cancel();
        nextButton.setVisibility(View.GONE);
        resultLayout.setVisibility(View.INVISIBLE);

        typedCount = 0;
        shuffledIndexes.clear();


        questionView.setText("");
        currentIndex = AppState.randomInRange(texts.size(), 0);
        // For texts over 49 characters the side is the ceiling of the square root, at least 8. For
        // example, a 90-character text gives ceil(9.49) = 10, so 100 boxes.
        int divisionCount = Math.max(8, (int) Math.ceil(Math.sqrt(texts.get(currentIndex).toString().length())));

        // Board side is the smallest square that holds the text: 17 characters give 5 (25 boxes),
        // 37 to 49 give 7, 50 to 64 give 8 (64 boxes), 65 to 81 give 9. Up to 4 characters also use 7.
        if (texts.get(currentIndex).toString().length() <= 49) {
            if (texts.get(currentIndex).toString().length() > 36) {
                divisionCount = 7;
            } else if (texts.get(currentIndex).toString().length() > 25) {
                divisionCount = 6;
            } else if (texts.get(currentIndex).toString().length() > 16) {
                divisionCount = 5;
            } else if (texts.get(currentIndex).toString().length() > 9) {
                divisionCount = 4;
            } else if (texts.get(currentIndex).toString().length() > 4) {
                divisionCount = 3;
            } else {
                divisionCount = 7;
            }

        }

        Log.i("hankan_test", "i_hankan_num : " + divisionCount);
        boxCount = divisionCount * divisionCount;
        Log.i("hankan_test", "box_count : " + boxCount);

        heightList.clear();
        for (int i = 0; i < boxCount; i++) {
            // Integer division: side 7 gives 14 units per box, so seven boxes sum to 98 and an
            // eighth would pass 100. This is what makes buildBoard stack exactly 7 boxes per
            // column.
            heightList.add(100 / divisionCount);
            Log.i("hankan_test", i + " height size : " + heightList.get(i));

            statusList.add(2);
        }
        // statusList gains boxCount entries on every call and is never cleared, so this loop
        // resets the first boxCount entries to 2 (tappable). Entries beyond them are not read for
        // this board.
        for (int j = 0; j < boxCount; j++) {
            statusList.set(j, 2);
        }

        SpannableStringBuilder Question1 = new SpannableStringBuilder(texts.get(currentIndex).toString());
        // With typedCount at 0 the span is empty, so the whole text starts uncoloured.
        Question1.setSpan(new ForegroundColorSpan(highlightColor), 0, typedCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionView.append(Question1);


        for (int i = 0; i < boxCount; i++) {
            shuffledIndexes.add(i);
            Log.i("hankan_test", i + " " + shuffledIndexes.get(i));
        }
        Collections.shuffle(shuffledIndexes);
        // Example: a 20-character text gets 80 seconds. Counting from elapsedSeconds 1, the round
        // ends on the tick that brings elapsedSeconds to 80.
        totalSeconds = texts.get(currentIndex).toString().length() * 4;
        elapsedSeconds = 1;


        countDownTimer.start();

        buildBoard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_promise);

        this.crashlytics = FirebaseCrashlytics.getInstance();
        this.crashlytics.log("오늘의 다짐");

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "오늘의 다짐");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TodayPromiseActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        this.boardLayout = findViewById(R.id.board_layout);
        this.questionView = findViewById(R.id.tv_question);
        this.timerView = findViewById(R.id.tv_timer);
        this.resultLayout = findViewById(R.id.ll_result);

        resultLayout.setVisibility(View.INVISIBLE);

        this.footerLayout = findViewById(R.id.ll_footer);
        this.shareLayout = findViewById(R.id.ll_share);
        this.progressBar = findViewById(R.id.progress_bar);

        this.refreshLayout = findViewById(R.id.ll_refresh);

        this.prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        this.prefsEditor = prefs.edit();

        this.adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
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

            @Override
            public void onAdLoaded() {

            }
        });

        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.textToSpeech = new TextToSpeech(this, this);

        this.hitAnimation = AnimationUtils.loadAnimation(this, R.anim.hit);
        // These AppState values must be set before buildBoard and refreshBoxes read them; untapped
        // boxes get the drawable held in keyDrawable.
        AppState.keyDrawable = R.drawable.btn_key_disable;
        AppState.usedKeyDrawable = R.drawable.btn_key;
        AppState.keyTextColor = "#000000";
        AppState.typedKeyTextColor = "#000000";

        // The next button covers two cases, told apart by the remaining time. After time runs out
        // it starts a new question; after a pause it hides itself and restarts the timer.
        this.nextButton = findViewById(R.id.btn_next);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (totalSeconds - elapsedSeconds == 0) {
                    nextQuestion();
                } else {
                    nextButton.setVisibility(View.GONE);
                    // start begins a fresh timer run, but elapsedSeconds is kept, so the countdown
                    // continues from where the pause left it.
                    countDownTimer.start();
                }
            }
        });

        this.closeButton = findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no texts there is no current text to share.
                if (texts.isEmpty()) return;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "★ 오늘의 다짐을 함께 나눕니다. ★\n");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, texts.get(currentIndex).toString());
                startActivity(Intent.createChooser(sharingIntent, "공유"));


            }
        });

        // Refresh starts a new random question at any time, including after a finished text, when
        // the next button stays hidden.
        this.refreshLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextQuestion();
            }
        });

        // Opaque red, used for the typed part of the text.
        this.highlightColor = Color.RED;
        this.nextButton.setVisibility(View.GONE);
        // Ticks once a second. The 1,000,000 ms length only bounds the run, since the round
        // normally ends through the totalSeconds check in onTick. It is created before startGame
        // because nextQuestion calls cancel and start on it.
        this.countDownTimer = new CountDownTimer(1000000, 1000) {
            public void onTick(long millisUntilFinished) {
                elapsedSeconds++;
                if (totalSeconds - elapsedSeconds == 0) {
                    // onFinish is called directly and cancels the timer itself, so no further
                    // ticks arrive.
                    countDownTimer.onFinish();
                } else if (totalSeconds - elapsedSeconds > 0) {
                    // While time remains, the seconds left are shown. A negative difference leaves
                    // the fail text untouched.
                    timerView.setText((totalSeconds - elapsedSeconds) + "");
                }
            }

            public void onFinish() {
                countDownTimer.cancel();
                timerView.setText("꽝");
                nextButton.setVisibility(View.VISIBLE);
            }
        };
        startGame();
    }

    CountDownTimer countDownTimer;


    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks, which would otherwise keep touching this activity's views after it is
        // destroyed.
        this.countDownTimer.cancel();
        this.textToSpeech.shutdown();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    protected void onPause() {
        super.onPause();
        this.countDownTimer.cancel();
        // Shows the next button so the player can resume the paused timer; onResume does not
        // restart it. A finished text has no timer to resume, so the button stays hidden.
        if (resultLayout.getVisibility() != View.VISIBLE) {
            nextButton.setVisibility(View.VISIBLE);
        }
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    protected void onResume() {
        // Ads resume here, but the game timer stays stopped until the next button is tapped.
        if (this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
    }

    public void onClick(View v) {
    }

    @Override
    public void onInit(int status) {

    }

}
