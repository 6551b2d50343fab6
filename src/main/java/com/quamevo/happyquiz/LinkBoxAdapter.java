/*
 * Backs a RecyclerView list of LinkBoxData rows inflated from item_link_box. addItems and
 * clearItems change the untyped list without notifying, and onBindViewHolder casts the holder and
 * passes each item through bindItem to LinkBoxViewHolder.bind. bind shows the box number and the
 * url exactly as stored, chooses a background from the numeric id, sets the favorite icon from
 * AppState.isLinkBoxChecked and connects the open, report and favorite clicks to the
 * LinkBoxListener. Report and favorite request a rebind of every row, so icons follow AppState
 * after the listener acts.
 */
package com.quamevo.happyquiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Listener.LinkBoxListener;
import com.quamevo.happyquiz.Model.Data.LinkBoxData;

import java.util.ArrayList;
import java.util.List;

public class LinkBoxAdapter extends RecyclerView.Adapter {

    // 리스트
    private ArrayList items = new ArrayList();

    // 아이템 클릭
    private OnItemClickListener itemClickListener;

    // 인터페이스
    LinkBoxListener listener;


    // 아이템 뷰홀더
    class LinkBoxViewHolder extends RecyclerView.ViewHolder {

        // 레이아웃 위젯 생성
        private TextView titleView, urlView;
        private LinearLayout colorLayout;
        private Button openButton, favoriteButton, reportButton;
        /**
         * Parsed id of the current item. It is rewritten on each bind and used only for the
         * background choice.
         */
        int boxId = 0;

        // 생성자
        LinkBoxViewHolder(View itemView) {
            super(itemView);

            // 레이아웃 대입
            titleView       = itemView.findViewById(R.id.tv_title);
            urlView        = itemView.findViewById(R.id.tv_url);
            colorLayout = itemView.findViewById(R.id.layout_click);;
            openButton      = itemView.findViewById(R.id.btn_link);
            favoriteButton  = itemView.findViewById(R.id.btn_favorite);
            reportButton    = itemView.findViewById(R.id.btn_share);

        }

        // 세팅 작업
        void bind(LinkBoxData data) {

            // 텍스트 입력
            titleView.setText(data.getBoxno());

            // The url is shown unchanged, with no prefix added.
            urlView.setText(data.getUrl());

            // A non-numeric id throws NumberFormatException here and aborts the bind.
            boxId = Integer.parseInt(data.getId());

            // Remainder 1, 2 or 3 after dividing by six selects the yellow shape, anything else
            // the light one. Id 3 gives yellow and id 6 (remainder 0) gives light.
            if (boxId%6 == 1||boxId%6 == 2||boxId%6 == 3) {
                colorLayout.setBackgroundResource(R.drawable.item_shape_yellow);
            }  else {
                colorLayout.setBackgroundResource(R.drawable.item_shape_yellow_light);
            }

            // Recomputed on every bind from AppState, so a recycled row shows the favorite state
            // of its current item.
            if(AppState.isLinkBoxChecked(data.getId())){
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.ic_favorite_empty);
            }

            // The URL text and the open button both report onLinkBoxOpened with this row's data.
            urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkBoxOpened(data);
                    }
                }
            });

            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkBoxOpened(data);
                    }
                }
            });

            // The full rebind requested here runs on a later layout pass, after the listener has
            // updated any state.
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onLinkBoxReported(data);
                    }
                }
            });


            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onLinkBoxChecked(data);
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
        // Appends after the existing items. The caller must notify the RecyclerView.
        this.items.addAll(items);
    }

    // 아이템 초기화
    void clearItems() {
        // Clears without notifying, so getItemCount is 0 before any redraw.
        this.items.clear();
    }

    // Bind 작업
    public void bindItem(LinkBoxViewHolder holder, final int position) {

        final LinkBoxData data = (LinkBoxData) items.get(position);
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
    public LinkBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored. Every row is item_link_box, inflated without attaching to the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_box, parent, false);
        return new LinkBoxViewHolder(itemView);
    }


    /**
     * Safe to cast because this adapter creates only LinkBoxViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindItem((LinkBoxViewHolder) holder, position); }


    // 인터페이스 연결
    public void setListener(LinkBoxListener listener) {
        this.listener = listener;
    }


    // 아이템 클릭 Interface 연결
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Affects only rows bound after it is set.
        this.itemClickListener = listener;
    }

    // 아이템 개수
    @Override
    public int getItemCount() {
        return items.size();
    }


}
