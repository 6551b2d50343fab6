/*
 * Shows a list of paybooc box entries in a RecyclerView, with one paybooc_moneybox_item row per
 * entry filled from a PayboocBoxData. Rows are loaded through addItems and clearItems, and
 * onBindViewHolder delegates each position to bindItem. bindItem fills the holder and, when an
 * item click listener is present, makes the whole row report its position on tap. Taps on the link
 * text and on the open, report and favorite buttons are forwarded with the row's data to the
 * PayboocBoxListener. Report and favorite taps also request a full redraw, so each favorite icon
 * is re-read from AppState.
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
import com.quamevo.happyquiz.Listener.PayboocBoxListener;
import com.quamevo.happyquiz.Model.Data.PayboocBoxData;

import java.util.ArrayList;
import java.util.List;

public class PayboocBoxAdapter extends RecyclerView.Adapter {

        /**
         * Untyped backing list. bindItem casts each element to PayboocBoxData, so a wrong element
         * type only surfaces as ClassCastException when that row scrolls into view.
         */
        private ArrayList items = new ArrayList<>();
        private PayboocBoxAdapter.OnItemClickListener itemClickListener;

        PayboocBoxListener listener;

        /**
         * Adds to the end of the current list without notifying the RecyclerView, so new rows
         * appear only after the caller signals a change.
         */
        void addItems(List items) {
            this.items.addAll(items);
        }

        void clearItems() {
            this.items.clear();
        }

        public void bindItem(PayboocBoxViewHolder holder, final int position) {
            holder.bind((PayboocBoxData) items.get(position));

            // The row handler is set only when a listener exists, so clearing the listener does
            // not remove handlers already attached to recycled rows.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is fixed at bind time and is not refreshed when the tap
                        // happens.
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public PayboocBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
            // lets the row's layout params resolve against the list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paybooc_moneybox_item, parent, false);
            return new PayboocBoxViewHolder(view);
        }

        public void setOnItemClickListener(final PayboocBoxAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setListener(PayboocBoxListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(final int position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PayboocBoxViewHolder) holder, position);
        }

        class PayboocBoxViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout backgroundLayout;
            private TextView boxNoView;
            private TextView urlView;
            private Button openButton;
            private Button reportButton;
            private Button favoriteButton;
            int boxId = 0;

            PayboocBoxViewHolder(View view) {
                super(view);
                boxNoView = view.findViewById(R.id.boxNo);
                urlView = view.findViewById(R.id.url);
                backgroundLayout = view.findViewById(R.id.moneyboxLayout);
                openButton = view.findViewById(R.id.moneybox_detail_button);
                favoriteButton = view.findViewById(R.id.moneybox_favorite_button);
                reportButton = view.findViewById(R.id.moneybox_favorite_button1);
            }

            void bind(final PayboocBoxData data) {
                boxNoView.setText(data.getBoxno());
                // The stored URL is shown exactly as given, with nothing added in front of it.
                urlView.setText(data.getUrl());

                // An id that is not an integer string makes parseInt throw NumberFormatException.
                // The shading repeats every six ids: id 2 gives 2 % 6 = 2 and item1, id 5 gives 5
                // and item2, and id 12 gives 0 and item2.
                boxId = Integer.parseInt(data.getId());
                if (boxId % 6 == 1 || boxId % 6 == 2 || boxId % 6 == 3) {
                    backgroundLayout.setBackgroundResource(R.drawable.item1);
                } else {
                    backgroundLayout.setBackgroundResource(R.drawable.item2);
                }

                // Favorite state is looked up by id string in AppState on each bind, so the icon
                // follows AppState rather than anything stored in the row.
                if (AppState.isPayboocBoxChecked(data.getId())) {
                    favoriteButton.setBackgroundResource(R.drawable.favorite_1);
                } else {
                    favoriteButton.setBackgroundResource(R.drawable.favorite_empty);
                }

                // The link text and the open button share one action: both call onPayboocBoxOpened
                // with this row's data.
                urlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPayboocBoxOpened(data);
                        }
                    }
                });

                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPayboocBoxOpened(data);
                        }
                    }
                });

                reportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rebind is scheduled before the listener runs and happens on a later
                        // layout pass, so changes the listener makes in AppState in this same tap
                        // still show.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onPayboocBoxReported(data);
                        }
                    }
                });

                favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same order as the report tap: the redraw is scheduled first, then
                        // onPayboocBoxChecked runs, and the favorite icon is redrawn from AppState
                        // afterwards.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onPayboocBoxChecked(data);
                        }
                    }
                });

            }

        }
}
