/*
 * Shows quiz rows in a RecyclerView. The adapter keeps a list of QuizListData that callers fill
 * with addItem, addItems and clearItems, and each QuizViewHolder's bind fills one row from one
 * QuizListData. The row's look comes from the data's status code, its title text and shared state
 * in AppState: the font size, the signed-in email, and the checked and copied id lists. Some taps
 * act inside the holder, copying the chosen answer word to the clipboard and opening the quiz
 * link. The others call notifyDataSetChanged and pass the row's data to the QuizListListener. The
 * holders use the Context that onCreateViewHolder stores, so it is set before any bind runs.
 */
package com.quamevo.happyquiz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Adapter.TextArrayAdapter;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.DebouncedClickListener;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Listener.QuizListListener;
import com.quamevo.happyquiz.Model.Data.QuizListData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class QuizListAdapter extends RecyclerView.Adapter {

    /**
     * Optional. When it is null at bind time, bindItem leaves the row view's click listener as it
     * was.
     */
    private QuizItemClickListener itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and overwritten at each creation. copyAnswer,
     * openLink and bind use it for the clipboard, activities, toasts and resources.
     */
    private Context context;
    /**
     * Every element must be a QuizListData, because bindItem casts each one back to that type.
     */
    private ArrayList items = new ArrayList<QuizListData>();

    /**
     * Receives the row's data for title, icon, answer, share, approve, edit and favorite taps, and
     * every call site checks it for null first.
     */
    QuizListListener listener;

    /**
     * None of the three list methods notifies the adapter, so the caller must notify afterwards
     * for the RecyclerView to show the change.
     */
    void addItem(QuizListData data) {
        items.add(data);
    }

    void addItems(List qList) {
        items.addAll(qList);
    }

    void clearItems() {
        items.clear();
    }

    /**
     * Binds one row. If an item click listener is set, it makes the whole row report the position
     * it had at this bind.
     */
    public void bindItem(QuizViewHolder holder, final int position) {
        QuizListData item = (QuizListData) items.get(position);
        holder.bind(item);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.quiz_item, parent, false);
        context = parent.getContext();
        return new QuizViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(QuizItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setListener(QuizListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuizViewHolder) holder, position);
    }

    /**
     * Called with the adapter position captured when the row was bound.
     */
    public interface QuizItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds one row's views and its answer state. As an inner class it reaches the adapter's
     * context, listener and notifyDataSetChanged.
     */
    class QuizViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView answerText;
        private TextView dateText;

        private LinearLayout itemLayout;
        private LinearLayout headerLayout;
        private LinearLayout footerLayout;
        private LinearLayout answerLayout;

        private ImageView iconView;
        private Button copyButton;
        private Button linkButton;
        private Button answerButton;
        private Button shareButton;

        private Button approveButton;
        private Button editButton;
        private Button favoriteButton;

        Spinner answerSpinner;
        int selectedIndex = 0;
        /**
         * This is the word copyAnswer puts on the clipboard. Every bind sets it to the row's
         * answer, and the spinner listener then to the chosen word.
         */
        String selectedAnswer = "";
        TextArrayAdapter answerAdapter;
        /**
         * Reused across binds. It is cleared and refilled when a row gets the word picker, and the
         * spinner listener reads from it by index.
         */
        ArrayList <String> answerWords = new ArrayList <String>();

        QuizViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_title);
            answerText = itemView.findViewById(R.id.tv_answer);
            dateText = itemView.findViewById(R.id.tv_date);

            iconView = itemView.findViewById(R.id.img_icon);
            answerButton = itemView.findViewById(R.id.btn_answer);
            // The share button is the view with id btn_edit, and editButton below is the view with
            // id btn_reject.
            shareButton = itemView.findViewById(R.id.btn_edit);

            approveButton = itemView.findViewById(R.id.btn_approve);
            editButton = itemView.findViewById(R.id.btn_reject);
            headerLayout = itemView.findViewById(R.id.layout_header);

            footerLayout = itemView.findViewById(R.id.layout_footer);
            favoriteButton = itemView.findViewById(R.id.btn_favorite);

            itemLayout= itemView.findViewById(R.id.item_layout);
            answerLayout = itemView.findViewById(R.id.layout_answer);
            answerSpinner = itemView.findViewById(R.id.answerspinner);

            copyButton = itemView.findViewById(R.id.btn_copy);
            linkButton = itemView.findViewById(R.id.btn_link);

        }

        /**
         * Puts selectedAnswer on the clipboard even when it is empty or a single space; for those
         * two values only the confirmation toast is skipped. Any exception is printed and the copy
         * is dropped.
         */
        void copyAnswer() {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);

            try {
                ClipData clip = ClipData.newPlainText("정답", selectedAnswer);
                clipboard.setPrimaryClip(clip);
                if (!selectedAnswer.equals("") && !selectedAnswer.equals(" ") ) {
                    // add a toast or other indicator to notify the user
                    Toast.makeText(context, selectedAnswer + " 가 복사되었습니다.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Treats addr first as a store page. Removing the store details prefix leaves a package
         * name, and an installed package is launched directly; otherwise addr is opened as a web
         * address. addr must not be null, because replace runs outside the try.
         */
        void openLink(String addr) {
            String linkAddr = addr;
            // An addr without that prefix is checked unchanged as a package name.
            String linkPack = addr.replace("https://play.google.com/store/apps/details?id=", "");
            if (AppUtils.isPackageInstalled(context, linkPack)) {
                AppUtils.launchApp(context, linkPack);
            }
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    if (linkAddr.length() > 5) {
                        if (!linkAddr.startsWith("http://") && !linkAddr.startsWith("https://"))
                            linkAddr = "https://" + linkAddr;

                        intent.setData(Uri.parse(linkAddr));
                        context.startActivity(intent);
                    } else
                        Toast.makeText(context, "주소가 너무 짧습니다.", Toast.LENGTH_LONG).show();
                } catch (Exception e) { e.printStackTrace(); }
            }
        }

        /**
         * View state is reset on each bind because holders are reused for other rows. Later steps
         * can override earlier ones, such as the status A branch hiding buttons that were made
         * visible above.
         */
        void bind(final QuizListData data) {

            titleText.setText(data.getTitle());
            answerText.setText(data.getAns());
            // Shows the five characters at indexes 11 to 15 of the creation date. A createDate
            // shorter than 16 characters throws StringIndexOutOfBoundsException.
            dateText.setText(data.getCreateDate().substring(11, 16));

            // Both text sizes come from AppState.fontSize, and the answer is 3 dp larger.
            // For example, 15 gives a 15 dp title and an 18 dp answer.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize);
            answerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize + 3);


            // Approve and edit are shown only for these two exact accounts. The comparison is
            // case-sensitive.
            if (AppState.currentEmail.equals("admin@quiz.example") || AppState.currentEmail.equals("manager@quiz.example")) {
                approveButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                // Only an uppercase S marks the approve button selected, while the status branches
                // further down treat s the same as S.
                if (data.getStatus().equals("S"))
                    approveButton.setBackgroundResource(R.drawable.button_upload_selected);
                else
                    approveButton.setBackgroundResource(R.drawable.button_upload);

            } else {
                approveButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
            }

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_touch_24px);

            // The word picker is hidden first, so a recycled row that showed it for another quiz
            // does not keep it, nor its word.
            answerLayout.setVisibility(View.GONE);
            // Reset to the full answer, so copy and link taps use it when no word picker is shown.
            selectedAnswer = data.getAns();

            // The picker appears only for a multi-word answer on a row whose title contains one of
            // five fixed phrases. Other rows copy the whole answer.
            if (data.getAns().contains(" ") && ( data.getTitle().contains("토스 행운퀴즈") ||
                    data.getTitle().contains("캐시워크 퀴즈") ||
                    data.getTitle().contains("캐시닥 퀴즈") ||
                    data.getTitle().contains("타임스프레드 퀴즈") ||
                    data.getTitle().contains("지니어트 용돈퀴즈"))
            ) {

                answerLayout.setVisibility(View.VISIBLE);
                answerWords.clear();

                // 구분자로 단어를 분리하는 과정
                StringTokenizer tokenizer = new StringTokenizer(data.getAns(), " ");
                // StringTokenizer skips empty tokens, so an answer of "blue  sky " gives the two
                // words blue and sky.
                while(tokenizer.hasMoreTokens()){
                    answerWords.add(tokenizer.nextToken());
                }
                // A new adapter is made at each bind over the shared answerWords list, which has
                // just been refilled for this row.
                answerAdapter= new TextArrayAdapter(context, R.layout.simple_spinner_item, answerWords);
                answerSpinner.setAdapter(answerAdapter);

                // 드랍다운 뷰에서 사용될 Spinner arrow 설정
                answerAdapter.setDropDownViewResource(R.layout.simple_spinner_item_pad);

                // Spinner의 항목을 클릭하면
                answerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    public void onItemSelected(AdapterView parent, View view, int position, long id){
                        selectedIndex = answerSpinner.getSelectedItemPosition();
                        // Choosing the second word of "blue sky" sets selectedIndex to 1 and
                        // selectedAnswer to "sky", which the next copy or link tap uses.
                        selectedAnswer = answerWords.get(selectedIndex);
                    }
                    public void onNothingSelected(AdapterView parent){
                    }
                });
            }

            drawable.setColorFilter(0xFF99CC00, PorterDuff.Mode.SRC_ATOP);
            // The icon's yellow round border is set on every row before the status and title
            // choose the image.
            iconView.setBackgroundResource(R.drawable.button_round_border_yellow);

            // Status A or a always gets the default quiz image. Other statuses take the image of
            // the first title phrase that matches in this chain, and fall back to the same
            // default.
            if (data.getStatus().equals("A") || data.getStatus().equals("a")) {
                drawable.setColorFilter(0xFF99CC00, PorterDuff.Mode.SRC_ATOP);
                iconView.setImageResource(R.drawable.bg_quiz);
            } else {
                if (data.getTitle().contains("네이버페이")) {
                    drawable.setColorFilter(0xFF43C30E, PorterDuff.Mode.SRC_ATOP);
                    iconView.setImageResource(R.drawable.bg_naver_c);
                } else if (data.getTitle().contains("토스")) {
                    drawable.setColorFilter(0xFF0023FB, PorterDuff.Mode.SRC_ATOP);
                    iconView.setImageResource(R.drawable.bg_toss);
                } else if (data.getTitle().contains("오퀴즈")) {
                    iconView.setImageResource(R.drawable.bg_oquiz);
                } else if (data.getTitle().contains("캐시닥")) {
                    iconView.setImageResource(R.drawable.bg_cashdoc);
                } else if (data.getTitle().contains("지니어트")) {
                    iconView.setImageResource(R.drawable.bg_genieart);
                } else if (data.getTitle().contains("캐시워크")) {
                    iconView.setImageResource(R.drawable.bg_cashwalk);
                } else if (data.getTitle().contains("타임스프레드")) {
                    iconView.setImageResource(R.drawable.bg_timespread);
                } else if (data.getTitle().contains("카카오페이")) {
                    iconView.setImageResource(R.drawable.bg_kakaopay);
                } else if (data.getTitle().contains("허니스크린")) {
                    iconView.setImageResource(R.drawable.bg_honeyscreen);
                } else if (data.getTitle().contains("네이 버스")) {
                    iconView.setImageResource(R.drawable.bg_navibus);
                } else if (data.getTitle().contains("아이퀴즈 한자")) {
                    iconView.setImageResource(R.drawable.bg_iquiz);
                } else if (data.getTitle().contains("아이퀴즈 우리말")) {
                    iconView.setImageResource(R.drawable.bg_iquiz1);
                } else if (data.getTitle().contains("아이퀴즈")) {
                    iconView.setImageResource(R.drawable.bg_iquiz0);
                } else if (data.getTitle().contains("Hpoint")) {
                    iconView.setImageResource(R.drawable.bg_hpoint);
                } else if (data.getTitle().contains("예스24")) {
                    iconView.setImageResource(R.drawable.bg_yes24);
                } else if (data.getTitle().contains("교보문고")) {
                    iconView.setImageResource(R.drawable.bg_kyobo);
                } else if (data.getTitle().contains("후다닥")) {
                    iconView.setImageResource(R.drawable.bg_hu);
                } else if (data.getTitle().contains("어댑터")) {
                    iconView.setImageResource(R.drawable.bg_adapter);
                } else if (data.getTitle().contains("씨네픽")) {
                    iconView.setImageResource(R.drawable.bg_screenpick);
                } else if (data.getTitle().contains("우리WON")) {
                    iconView.setImageResource(R.drawable.bg_wowon);
                } else if (data.getTitle().contains("옥션")) {
                    iconView.setImageResource(R.drawable.bg_auction);
                } else if (data.getTitle().contains("시럽월렛")) {
                    iconView.setImageResource(R.drawable.bg_sirup);
                } else if (data.getTitle().contains("홈플퀴즈")) {
                    iconView.setImageResource(R.drawable.bg_homeplus);
                } else if (data.getTitle().contains("나만의 닥터")) {
                    iconView.setImageResource(R.drawable.bg_mydoctor);
                } else if (data.getTitle().contains("올리고")) {
                    iconView.setImageResource(R.drawable.bg_ollygo);
                } else if (data.getTitle().contains("페이북")) {
                    iconView.setImageResource(R.drawable.bg_paybook);
                } else if (data.getTitle().contains("NH멤버스")) {
                    iconView.setImageResource(R.drawable.bg_nh_members);
                } else if (data.getTitle().contains("패널나우")) {
                    iconView.setImageResource(R.drawable.bg_paynow);
                } else if (data.getTitle().contains("케어나우")) {
                    iconView.setImageResource(R.drawable.bg_carenow);
                } else if (data.getTitle().contains("신한")) {
                    iconView.setImageResource(R.drawable.bg_shinhan);
                } else if (data.getTitle().contains("KB")) {
                    iconView.setImageResource(R.drawable.bg_kb);
                } else if (data.getTitle().contains("기타퀴즈")) {
                    iconView.setImageResource(R.drawable.bg_quiz);
                } else
                    iconView.setImageResource(R.drawable.bg_quiz);
            }

            if (data.getStatus().equals("E") || data.getStatus().equals("e")) {
                drawable.setColorFilter(0xFF747474, PorterDuff.Mode.SRC_ATOP);
            }

            footerLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);

            // An empty or single-space answer makes the answer button INVISIBLE, which keeps its
            // space in the row, rather than GONE.
            if (data.getAns().equals("") || data.getAns().equals(" ")) {
                answerButton.setVisibility(View.INVISIBLE);
            }
            else {
                answerButton.setVisibility(View.VISIBLE);
            }

            // S and C rows are fully enabled. E rows are fully disabled on a gray background. Any
            // status not listed here disables everything but keeps the light gray background.
            if (data.getStatus().equals("S") || data.getStatus().equals("s")) {
                headerLayout.setEnabled(true);
                itemLayout.setBackgroundResource(R.color.colorLightGray);
                iconView.setEnabled(true);
                answerButton.setEnabled(true);
                shareButton.setEnabled(true);
                titleText.setEnabled(true);
                favoriteButton.setEnabled(true);
            }
            else if (data.getStatus().equals("C") || data.getStatus().equals("c")) {
                headerLayout.setEnabled(true);
                itemLayout.setBackgroundResource(R.color.colorLightGray);
                iconView.setEnabled(true);
                answerButton.setEnabled(true);
                shareButton.setEnabled(true);
                titleText.setEnabled(true);
                favoriteButton.setEnabled(true);
            }
            else if (data.getStatus().equals("E") || data.getStatus().equals("e")) {
                headerLayout.setEnabled(false);
                itemLayout.setBackgroundColor(Color.parseColor("#BBBBBB"));
                iconView.setEnabled(false);
                answerButton.setEnabled(false);
                shareButton.setEnabled(false);
                titleText.setEnabled(false);
                favoriteButton.setEnabled(false);
            }
            else if (data.getStatus().equals("R") || data.getStatus().equals("r")) {
                // Only the header is disabled here.
                headerLayout.setEnabled(false);
                itemLayout.setBackgroundResource(R.color.colorLightGray);
                iconView.setEnabled(true);
                answerButton.setEnabled(true);
                shareButton.setEnabled(true);
                titleText.setEnabled(true);
                favoriteButton.setEnabled(true);
            }
            else if (data.getStatus().equals("A") || data.getStatus().equals("a")) {
                // A rows keep the header disabled and the rest enabled, like R rows, and then hide
                // the answer and share buttons.
                headerLayout.setEnabled(false);
                itemLayout.setBackgroundResource(R.color.colorLightGray);
                iconView.setEnabled(true);
                answerButton.setEnabled(true);
                shareButton.setEnabled(true);
                titleText.setEnabled(true);
                favoriteButton.setEnabled(true);
                // GONE here; every bind shows the share button again above, and the answer button
                // by its answer.
                answerButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            }
            else {
                headerLayout.setEnabled(false);
                itemLayout.setBackgroundResource(R.color.colorLightGray);
                iconView.setEnabled(false);
                answerButton.setEnabled(false);
                shareButton.setEnabled(false);
                titleText.setEnabled(false);
                favoriteButton.setEnabled(false);
            }

            // Button backgrounds follow membership of the row id in AppState.quizCheckList and
            // quizCopyList. They are rebuilt on every bind.
            if (AppState.isQuizChecked(data.getId()))
                favoriteButton.setBackgroundResource(R.drawable.button_favorite_selected);
            else
                favoriteButton.setBackgroundResource(R.drawable.button_favorite);

            if (AppState.isQuizCopied(data.getId()))
                answerButton.setBackgroundResource(R.drawable.button_check_selected);
            else
                answerButton.setBackgroundResource(R.drawable.button_check);

            // Tapping the title and tapping the icon both send the row to onQuizSelected.
            titleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null)
                        listener.onQuizSelected(data);
                }
            });

            // The answer is copied first. Then the id is toggled in quizCheckList with false, and quizCheckList is
            // saved under QuizCheckKey, so the state survives a restart.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyAnswer();
                    AppState.toggleQuizCheck(data.getId(), false);
                    QuizPrefs.setStringList(context,"QuizCheckKey", AppState.quizCheckList);
                }
            });

            // Does the same steps as the copy button, plus opening the link, in this order. The
            // chosen word is on the clipboard before the other app or browser opens, and the check
            // toggle is saved last. It runs through DebouncedClickListener's onDebouncedClick
            // rather than a plain onClick.
            linkButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    copyAnswer();
                    openLink(data.getLinkaddr());
                    AppState.toggleQuizCheck(data.getId(), false);
                    QuizPrefs.setStringList(context,"QuizCheckKey", AppState.quizCheckList);
                }
            });

            iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null)
                        listener.onQuizSelected(data);
                }
            });

           // The answer, share, approve, edit and favorite buttons all request a full rebind
           // before handing the row's data to the listener. Rows are bound again on the next
           // layout pass, so changes the listener makes to AppState during the call show in the
           // redrawn rows.
           answerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onQuizCopied(data);
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onQuizShared(data);
                }
            });

            approveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onQuizStatusToggled(data);
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onQuizEditRequested(data);
                }
            });

            // Favorite only forwards the row. Its background changes only when a later bind finds
            // the id in the check list.
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onQuizChecked(data);
                }
            });
        }
    }

}
