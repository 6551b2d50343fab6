/*
 * Backs a RecyclerView list of FinancialData rows. Callers fill the untyped items list with
 * addItems or empty it with clearItems. onCreateViewHolder inflates item_news and stores the
 * parent's Context, and onBindViewHolder passes each row through bindItem to
 * FinancialViewHolder.bind. bind writes the texts, sizes them from AppState.fontSize, shows or
 * hides the recommender block, sets the favorite icon from AppState.isFinancialChecked and wires
 * click handlers that forward the row's data to the FinancialListener. The holder reads the
 * adapter's context field, so a holder must be created before any bind; RecyclerView's own
 * create-then-bind order provides that. Neither addItems nor clearItems notifies the RecyclerView,
 * so the caller must notify after changing the list.
 */
package com.quamevo.happyquiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Listener.FinancialListener;
import com.quamevo.happyquiz.Model.Data.FinancialData;

import java.util.ArrayList;
import java.util.List;

public class FinancialAdapter extends RecyclerView.Adapter {

    // 리스트
    private ArrayList items = new ArrayList();

    // Context
    private Context context;

    // 아이템 클릭
    private OnItemClickListener itemClickListener;

    // 인터페이스
    FinancialListener listener;


    // 아이템 뷰홀더
    class FinancialViewHolder extends RecyclerView.ViewHolder {

        // 레이아웃 위젯 생성
        private TextView titleView, contentView, dateView, recoUserView;
        private Button linkButton, copyButton, shareButton, favoriteButton;
        private LinearLayout recoLayout, hiddenLayout, footerLayout, clickLayout;

        // 생성자
        FinancialViewHolder(View itemView) {
            super(itemView);

            // 레이아웃 대입
            titleView       = itemView.findViewById(R.id.tv_title);
            contentView     = itemView.findViewById(R.id.tv_content);
            dateView       = itemView.findViewById(R.id.tv_date);
            recoUserView    = itemView.findViewById(R.id.tv_reco_user);
            linkButton      = itemView.findViewById(R.id.btn_link);
            // copyButton takes the btn_review view and shareButton the btn_detail view, so these
            // field names do not follow their ids.
            shareButton     = itemView.findViewById(R.id.btn_detail);
            favoriteButton  = itemView.findViewById(R.id.btn_favorite);
            copyButton      = itemView.findViewById(R.id.btn_review);
            hiddenLayout    = itemView.findViewById(R.id.layout_hidden);
            clickLayout     = itemView.findViewById(R.id.layout_click);
            recoLayout      = itemView.findViewById(R.id.layout_reco);
            footerLayout    = itemView.findViewById(R.id.layout_footer);

        }

        // 세팅 작업
        void bind(FinancialData data) {

            // 텍스트 입력
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            recoUserView.setText(data.getRecoUser());
            // Start and end dates are joined as "start ~ end" by string concatenation, so a null
            // date prints as the text null.
            dateView.setText(data.getStartDate() +" ~ "+ data.getEndDate());

            // 텍스트 사이즈
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);
            recoUserView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize-1);

            // An empty recommender hides both the recommender block and the copy button.
            // getRecoUser() must not be null or equals throws. Both branches set visibility
            // because rows are recycled.
            if (data.getRecoUser().equals("")) {
                recoLayout.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
            } else {
                recoLayout.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
            }

            // The hidden block is collapsed and the favorite button shown on every bind, so a
            // recycled row never carries another item's state for these views.
            hiddenLayout.setVisibility(View.GONE);

            favoriteButton.setVisibility(View.VISIBLE);

            // 상태 값은 읽기만 하고 화면에는 반영하지 않음
            if (data.getStatus().equals("C") || data.getStatus().equals("c") || data.getStatus().equals("B") || data.getStatus().equals("b") || data.getStatus().equals("A")) {
            } else if (data.getStatus().equals("a")) {
            } else {
            }




            // Needs the context set in onCreateViewHolder. The drawable is tinted with a fixed
            // color in SRC_ATOP mode, which colors only its non-transparent pixels. The button
            // gets white text and a one-character label and is then set to GONE on every bind.
            Drawable drawable =  context.getResources().getDrawable(R.drawable.btn_shape_open);
            linkButton.setTextColor(Color.parseColor("#FFFFFF"));
            drawable.setColorFilter(0xffec2e7d, PorterDuff.Mode.SRC_ATOP);
            linkButton.setText("앱");
            linkButton.setBackground(drawable);
            linkButton.setVisibility(View.GONE);

            // The icon is recomputed on every bind from AppState for this id: filled when checked,
            // empty otherwise.
            if(AppState.isFinancialChecked(data.getId())){
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite_empty);
            }

            // Title, click area, content, date and link button all report onFinancialSelected with
            // this row's data. Rebinding replaces each listener, so a recycled row reports its
            // current item.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFinancialSelected(data);
                    }
                }
            });


            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFinancialSelected(data);
                    }
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFinancialSelected(data);
                    }
                }
            });

            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFinancialSelected(data);
                    }
                }
            });

            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFinancialSelected(data);
                    }
                }
            });

            // Copy, share and favorite first call notifyDataSetChanged, which only requests a
            // relayout. The rebind that rereads AppState therefore runs after the listener call
            // below returns, and it shows any favorite change the listener made.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onFinancialCopied(data);
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onFinancialShared(data);
                    }
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onFinancialChecked(data);
                    }
                }
            });
        }
    }


    // 클릭 이벤트 Interface
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 아이템 추가
    void addItems(List items) {
        this.items.addAll(items);
    }

    // 아이템 초기화
    void clearItems() {
        this.items.clear();
    }

    // Bind 작업
    public void bindItem(FinancialViewHolder holder, final int position) {

        final FinancialData data = (FinancialData) items.get(position);
        holder.bind(data);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

    }


    // 뷰홀더 레이아웃 연결
    @Override
    public FinancialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses item_news. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);


        // Overwritten with the parent's Context on every holder creation. bind calls getResources
        // on it.
        context = parent.getContext();

        return new FinancialViewHolder(itemView);
    }


    /**
     * The cast holds because onCreateViewHolder only ever returns FinancialViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindItem((FinancialViewHolder) holder, position); }


    // 인터페이스 연결
    public void setListener(FinancialListener listener) {
        // Takes effect on the next click of any row, because the handlers read this field when
        // they fire.
        this.listener = listener;
    }


    // 아이템 개수
    @Override
    public int getItemCount() {
        // Counts the raw list, including items added since the last notify.
        return items.size();
    }

    // 아이템 클릭 Interface 연결
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Rows bound while no listener was set keep their previous item-view listener until they
        // are bound again.
        this.itemClickListener = listener;
    }


}
