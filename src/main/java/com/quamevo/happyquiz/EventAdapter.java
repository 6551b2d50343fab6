/*
 * Holds EventData entries and binds each one into an event_item row. Callers fill the list with
 * addItems or clearItems and then notify the adapter themselves. bindItem casts the entry at a
 * position and calls the holder's bind, which rewrites the date range, font sizes, action button
 * and favorite icon on each call. The favorite icon reads AppState.isEventChecked, and copy, share
 * and favorite taps each request a full rebind before calling the listener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Model.Data.EventData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows EventData rows in event_item layouts. Text, detail area and action button
 * taps go to onEventSelected. Copy, share and favorite taps go to their own EventListener
 * callbacks.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    /**
     * Raw list filled through addItems with any List; bindItem's cast throws ClassCastException
     * for an element that is not EventData.
     */
    private ArrayList items = new ArrayList<>();
    /**
     * Taken from the parent when a holder is created and shared by all holders; bind reads it to
     * load the round button drawable.
     */
    private Context context;
    private EventItemClickListener itemClickListener;
    /**
     * While this is null, every tap in a row reports nothing.
     */
    com.quamevo.happyquiz.Listener.EventListener listener = null;

    /**
     * Adds the whole list in order, duplicates included, without notifying the RecyclerView.
     */
    void addItems(List list) {
        items.addAll(list);
    }

    void clearItems() {
        items.clear();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_item, parent, false);
        context = parent.getContext();
        return new EventViewHolder(view);
    }

    public void setListener(com.quamevo.happyquiz.Listener.EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be in range for items. The cast needs an EventData entry. The whole-row click
     * listener is added only while itemClickListener is non-null, and it reports the position this
     * holder was bound at.
     */
    public void bindItem(EventViewHolder holder, int position) {
        final Object item = items.get(position);
        holder.bind((EventData)item);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public void setItemClickListener(EventItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface EventItemClickListener {
        void onItemClick(int position);
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView contentView;
        private TextView dateView;

        private Button actionButton;
        private Button shareButton;
        private Button favoriteButton;

        private Button copyButton;

        private LinearLayout infoLayout;
        private LinearLayout detailLayout;
        private LinearLayout cardLayout;

        EventViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            dateView = itemView.findViewById(R.id.tv_date);

            actionButton = itemView.findViewById(R.id.btn_accept);
            shareButton = itemView.findViewById(R.id.btn_reject);
            favoriteButton = itemView.findViewById(R.id.btn_favorite);

            // copyButton is taken from the btn_share id and shareButton from btn_reject, so the
            // copy callback fires for the btn_share view.
            copyButton = itemView.findViewById(R.id.btn_share);

            cardLayout = itemView.findViewById(R.id.layout_card);
            infoLayout = itemView.findViewById(R.id.layout_info);
            detailLayout = itemView.findViewById(R.id.layout_detail);
        }

        void bind(final EventData item) {
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
            // Both dates must be non-null with at least 16 characters, since substring(0, 16)
            // keeps the first 16. A 19-character value drops its last 3, and anything shorter
            // throws StringIndexOutOfBoundsException.
            dateView.setText(item.getStartDate().substring(0, 16) + " ~ " + item.getEndDate().substring(0, 16));

            // Text size in dip follows AppState.fontSize. For example, 14 gives 15dp for
            // title and content and 14dp for the date.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + AppState.fontSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + AppState.fontSize);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0 + AppState.fontSize);


            favoriteButton.setVisibility(View.VISIBLE);

            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_btn_round);

            actionButton.setTextColor(Color.parseColor("#FFFFFF"));
            int drawColor =  0xFFEC2E7D;
            // An opaque ARGB tint (alpha 0xFF); SRC_ATOP colors only the drawable's existing
            // pixels, so the rounded outline stays.
            drawable.setColorFilter(drawColor, PorterDuff.Mode.SRC_ATOP);

            actionButton.setText("이");

            actionButton.setBackground(drawable);

            // Set after the styling, so the button ends every bind hidden and takes no layout
            // space.
            actionButton.setVisibility(View.GONE);



            // getStatus must not return null, because equals is called on it even though no branch
            // acts.
            String status = item.getStatus();

            // No status currently changes how the item is shown.
            if (status.equals("C") || status.equals("c")) {

            } else if (status.equals("B") || status.equals("b")) {

            } else if (status.equals("A")) {

            } else if (status.equals("a")) {

            }




            // The icon shows whether the id is in AppState.eventCheckList at bind time, and changes
            // only on a rebind.
            if (AppState.isEventChecked(item.getId())) {
                favoriteButton.setBackgroundResource(R.drawable.favor_on);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.favor_off);
            }

                // Title, content, detail area, date and action button taps all report the captured
                // item through onEventSelected.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventSelected(item);
                        }
                    }
                });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventSelected(item);
                    }
                }
            });

            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventSelected(item);
                    }
                }
            });

            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventSelected(item);
                    }
                }
            });

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventSelected(item);
                    }
                }

            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds every row before the copy callback; bind reads no copy state, so the
                    // rows redraw with unchanged content.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onEventCopied(item);
                    }
                }

            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the copy tap: rows are marked for rebinding, then
                    // onEventShared runs.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onEventShared(item);
                    }
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks every row for rebinding before onEventChecked runs. The rebind happens
                    // on a later layout pass, so the favorite icons read AppState after the
                    // callback returns.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onEventChecked(item);
                    }
                }
            });

        }
    }
}
