/*
 * Shows a list of money box entries in a RecyclerView, with one moneybox_item row per entry filled
 * from a MoneyBoxData. Callers load rows with addItems or empty them with clearItems.
 * onBindViewHolder passes each position to bindItem, which fills the holder and, if an item click
 * listener is set, wires a whole-row tap that reports the position. Taps on the link and buttons
 * inside a row go to the MoneyBoxListener from setListener, along with that row's data. Favorite
 * and report taps also redraw the list, so favorite icons are re-read from AppState.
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
import com.quamevo.happyquiz.Listener.MoneyBoxListener;
import com.quamevo.happyquiz.Model.Data.MoneyBoxData;

import java.util.ArrayList;
import java.util.List;

public class MoneyBoxAdapter extends RecyclerView.Adapter {

    /**
     * Raw list shared by addItems, clearItems, getItemCount and bindItem. Elements are cast to
     * MoneyBoxData only when bound, so any other type fails with ClassCastException at bind time.
     */
    private ArrayList items = new ArrayList<>();
    private MoneyBoxAdapter.OnItemClickListener itemClickListener;

    MoneyBoxListener listener;

    /**
     * Appends rather than replaces, so a fresh list needs clearItems first. Neither method
     * notifies the RecyclerView, so the caller has to trigger the redraw.
     */
    void addItems(List items) {
        this.items.addAll(items);
    }

    void clearItems() {
        this.items.clear();
    }

    public void bindItem(MoneyBoxViewHolder holder, final int position) {
        holder.bind((MoneyBoxData) items.get(position));

        // With no listener set, no handler is attached here, so a recycled row keeps whatever row
        // click handler an earlier bind gave it.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound, not a value read again at
                    // tap time.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public MoneyBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moneybox_item, parent, false);
        return new MoneyBoxViewHolder(view);
    }

    public void setListener(MoneyBoxListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

    public void setOnItemClickListener(final MoneyBoxAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MoneyBoxViewHolder) holder, position);
    }

    class MoneyBoxViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout backgroundLayout;
        private TextView boxNoView;
        private TextView urlView;
        private Button openButton;
        private Button reportButton;
        private Button favoriteButton;
        int boxId = 0;

        MoneyBoxViewHolder(View view) {
            super(view);
            boxNoView = view.findViewById(R.id.boxNo);
            urlView = view.findViewById(R.id.url);
            backgroundLayout = view.findViewById(R.id.moneyboxLayout);
            openButton = view.findViewById(R.id.moneybox_detail_button);
            favoriteButton = view.findViewById(R.id.moneybox_favorite_button);
            reportButton = view.findViewById(R.id.moneybox_favorite_button1);
        }

        void bind(final MoneyBoxData data) {
            boxNoView.setText(data.getBoxno());
            urlView.setText("https://toss.im/_m/" + data.getUrl());

            // Non-numeric ids throw NumberFormatException out of bind. Ids alternate in runs of
            // three: id 7 gives 7 % 6 = 1 and item1, id 10 gives 4 and item2, and id 6 gives 0 and
            // item2.
            boxId = Integer.parseInt(data.getId());
            if (boxId % 6 == 1 || boxId % 6 == 2 || boxId % 6 == 3) {
                backgroundLayout.setBackgroundResource(R.drawable.item1);
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.item2);
            }

            // Favorite state comes from AppState on every bind rather than from the data object,
            // which is why favorite and report taps request a full rebind.
            if (AppState.isMoneyBoxChecked(data.getId())) {
                favoriteButton.setBackgroundResource(R.drawable.favorite_1);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.favorite_empty);
            }

            // The link text and the open button both report the same data to onMoneyBoxOpened.
            urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoneyBoxOpened(data);
                    }
                }
            });

            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoneyBoxOpened(data);
                    }
                }
            });

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The redraw is only scheduled here, and rows rebind on a later layout pass,
                    // so AppState changes the listener makes in this same tap still show.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onMoneyBoxReported(data);
                    }
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onMoneyBoxChecked(data);
                    }
                }
            });

        }

    }
}
