/*
 * Backs a RecyclerView list of LinkClickData rows inflated from item_link. addItems and clearItems
 * edit an untyped list without notifying, and onCreateViewHolder stores the parent's Context,
 * which bind later uses for the link button's drawable. bind writes and sizes the title and
 * content, hides empty content, sets the favorite icon from AppState.isLinkClickChecked and wires
 * the share, favorite, link and title clicks to the LinkClickListener. Share and favorite first
 * request a rebind of all rows, so icons follow AppState once the listener returns.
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
import com.quamevo.happyquiz.Listener.LinkClickListener;
import com.quamevo.happyquiz.Model.Data.LinkClickData;

import java.util.ArrayList;
import java.util.List;

public class LinkClickAdapter extends RecyclerView.Adapter {

    // 리스트
    private ArrayList items = new ArrayList();

    // Context
    private Context context;

    // 아이템 클릭
    private OnItemClickListener itemClickListener;

    // 인터페이스
    LinkClickListener listener;


    // 아이템 뷰홀더
    class LinkClickViewHolder extends RecyclerView.ViewHolder {

        // 레이아웃 위젯 생성
        private TextView titleView, contentView;
        private Button linkButton, shareButton, favoriteButton;
        /**
         * contentLayout and footerLayout are looked up, but bind uses neither.
         */
        private LinearLayout contentLayout, footerLayout;

        // 생성자
        LinkClickViewHolder(View itemView) {
            super(itemView);

            // 레이아웃 대입
            titleView       = itemView.findViewById(R.id.tv_title);
            contentView     = itemView.findViewById(R.id.tv_content);
            linkButton      = itemView.findViewById(R.id.btn_link);
            // shareButton is the btn_detail view. The field name does not match the id.
            favoriteButton  = itemView.findViewById(R.id.btn_favorite);
            shareButton     = itemView.findViewById(R.id.btn_detail);
            contentLayout   = itemView.findViewById(R.id.layout_click);
            footerLayout    = itemView.findViewById(R.id.layout_footer);

        }

        // 세팅 작업
        void bind(LinkClickData data) {

            // 텍스트 입력
            titleView.setText(data.getTitle());
            // getContent() must not be null, since equals is called on it just below.
            contentView.setText(data.getContent());

            // 텍스트 사이즈
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);

            // Both branches set visibility, so a recycled row does not keep a hidden content view
            // for an item that has content.
            if (data.getContent().equals("")) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }

            // 상태 값은 읽기만 하고 화면에는 반영하지 않음
            if (data.getStatus().equals("C") || data.getStatus().equals("c") || data.getStatus().equals("B") || data.getStatus().equals("b") || data.getStatus().equals("A")) {
            } else if (data.getStatus().equals("a")) {
            } else {
            }


            // Needs context from onCreateViewHolder. The drawable is tinted with a fixed color
            // using SRC_ATOP. The button gets white text and a one-character label and is then set
            // to GONE on every bind.
            Drawable drawable =  context.getResources().getDrawable(R.drawable.btn_shape_open);
            linkButton.setTextColor(Color.parseColor("#FFFFFF"));
            drawable.setColorFilter(0xffec2e7d, PorterDuff.Mode.SRC_ATOP);
            linkButton.setText("링");
            linkButton.setBackground(drawable);
            linkButton.setVisibility(View.GONE);

            // favoriteButton shows the favorite icon according to AppState.linkClickCheckList,
            // recomputed on each bind because rows are recycled.
            if(AppState.isLinkClickChecked(data.getId())){
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite_empty);
            }

            // notifyDataSetChanged only schedules a relayout, so the rebind that rereads AppState
            // runs after the listener call.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onLinkClickShared(data);
                    }
                }
            });


            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onLinkClickChecked(data);
                    }
                }
            });

            // The link button and the title both report onLinkClickSelected with this row's data.
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkClickSelected(data);
                    }
                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkClickSelected(data);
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
        // Appends without notifying. Duplicates are kept, and a null list throws from addAll.
        this.items.addAll(items);
    }

    // 아이템 초기화
    void clearItems() {
        // Empties the list without notifying. getItemCount returns 0 afterwards.
        this.items.clear();
    }

    // Bind 작업
    public void bindItem(LinkClickViewHolder holder, final int position) {

        // Casts and binds the item at position. A whole-row listener is attached only if one is
        // registered, and it keeps this bind's position.
        final LinkClickData data = (LinkClickData) items.get(position);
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
    public LinkClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored. Each row is item_link, attached later by RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false);

        // Rewritten with the parent's Context each time a holder is created.
        context = parent.getContext();


        return new LinkClickViewHolder(itemView);
    }


    /**
     * The cast holds because only LinkClickViewHolder is created here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindItem((LinkClickViewHolder) holder, position); }


    // 인터페이스 연결
    public void setListener(LinkClickListener listener) {
        // Applies to the next click on any row, including rows already bound.
        this.listener = listener;
    }


    // 아이템 개수
    @Override
    public int getItemCount() {
        return items.size();
    }

    // 아이템 클릭 Interface 연결
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Rows bound before this call get no whole-row listener until they are bound again.
        this.itemClickListener = listener;
    }


}
