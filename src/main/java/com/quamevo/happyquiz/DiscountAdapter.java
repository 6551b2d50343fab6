/*
 * Holds a list of DiscountData and binds each entry into a row. addItems appends a whole list and
 * clearItems empties it; neither one notifies the RecyclerView. onBindViewHolder passes each
 * position through bindItem to the holder's bind, which rewrites the text, date range, font sizes
 * and favorite icon on each call, so a recycled holder shows only the new entry. Share and
 * favorite taps ask for a full rebind before the listener is called.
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
import com.quamevo.happyquiz.Model.Data.DiscountData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows DiscountData rows in quit_item layouts. Title, content, date, detail area and
 * action button taps go to onDiscountSelected. Share and favorite taps go to their own
 * DiscountListener callbacks.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {

    /**
     * Raw list: addItems accepts any List, so an entry that is not DiscountData is caught only by
     * the cast in bindItem, which throws ClassCastException.
     */
    private ArrayList items = new ArrayList<>();
    /**
     * Set from the parent each time a holder is created; bind uses it to load the button drawable,
     * so it relies on RecyclerView creating holders before binding them.
     */
    private Context context;
    private DiscountItemClickListener itemClickListener;
    /**
     * Stays null until setListener is called; while it is null, taps report nothing.
     */
    com.quamevo.happyquiz.Listener.DiscountListener listener = null;

    /**
     * Appends every element in order, keeping duplicates, and does not notify the RecyclerView, so
     * callers notify afterwards.
     */
    void addItems(List list) {
        items.addAll(list);
    }

    void clearItems() {
        items.clear();
    }

    @NonNull
    @Override
    public DiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quit_item, parent, false);
        context = parent.getContext();
        return new DiscountViewHolder(view);
    }

    public void setListener(com.quamevo.happyquiz.Listener.DiscountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must index into items. The cast fails for any entry that is not DiscountData. The
     * row-wide click listener is attached only when itemClickListener is non-null, and it reports
     * the position given at bind time.
     */
    public void bindItem(DiscountViewHolder holder, int position) {
        final Object item = items.get(position);
        holder.bind((DiscountData)item);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public void setItemClickListener(DiscountItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface DiscountItemClickListener {
        void onItemClick(int position);
    }

    class DiscountViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView contentView;
        private TextView dateView;

        private Button actionButton;
        private Button shareButton;
        private Button favoriteButton;

        private LinearLayout infoLayout;
        private LinearLayout detailLayout;
        private LinearLayout cardLayout;

        DiscountViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            dateView = itemView.findViewById(R.id.tv_date);

            actionButton = itemView.findViewById(R.id.btn_accept);
            // shareButton is the view with the btn_reject id; its click handler below reports
            // onDiscountShared.
            shareButton = itemView.findViewById(R.id.btn_reject);
            favoriteButton = itemView.findViewById(R.id.btn_favorite);

            infoLayout = itemView.findViewById(R.id.layout_info);
            // detailLayout holds the layout_detail view and cardLayout holds layout_card. The
            // click handler in bind is attached to detailLayout.
            detailLayout = itemView.findViewById(R.id.layout_detail);
            cardLayout = itemView.findViewById(R.id.layout_card);

        }

        void bind(final DiscountData item) {
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
            // Both dates must be non-null and at least 16 characters long, because substring(0,
            // 16) keeps only the first 16. A 19-character value loses its last 3, and a shorter
            // one throws StringIndexOutOfBoundsException.
            dateView.setText(item.getStartDate().substring(0, 16) + " ~ " + item.getEndDate().substring(0, 16));

            favoriteButton.setVisibility(View.VISIBLE);

            // Text size in dip follows AppState.fontSize. For example, 14 gives 15dp for
            // title and content and 14dp for the date.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + AppState.fontSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + AppState.fontSize);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0 + AppState.fontSize);


            // getStatus must return non-null, since equals is called on it even though no branch
            // does anything.
            String status = item.getStatus();

            // No status currently changes how the item is shown.
            if (status.equals("C") || status.equals("c")) {

            } else if (status.equals("B") || status.equals("b")) {

            } else if (status.equals("A")) {

            } else if (status.equals("a")) {

            }


            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_btn_round);

            actionButton.setTextColor(Color.parseColor("#FFFFFF"));

            int drawColor =  0xFFEC2E7D;

            // The color is opaque ARGB (alpha 0xFF), and SRC_ATOP paints it only where the
            // drawable already has pixels, so the round shape survives the tint.
            drawable.setColorFilter(drawColor, PorterDuff.Mode.SRC_ATOP);

            actionButton.setText("할");

            actionButton.setBackground(drawable);

            // Set last, so whatever styling came before, the button is hidden and takes no space.
            actionButton.setVisibility(View.GONE);

            // The icon shows whether the id is in AppState.discountCheckList at bind time, and changes
            // only on a rebind.
            if (AppState.isDiscountChecked(item.getId())) {
                favoriteButton.setBackgroundResource(R.drawable.favor_on);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.favor_off);
            }

            // The title, detail area, content, date and action button all send the same captured
            // item to onDiscountSelected.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDiscountSelected(item);
                    }
                }
            });

            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDiscountSelected(item);
                    }
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDiscountSelected(item);
                    }
                }
            });

            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDiscountSelected(item);
                    }
                }
            });

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDiscountSelected(item);
                    }
                }

            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row is marked for rebinding before the share callback runs. bind reads
                    // no share state, so the rows redraw with the same content.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onDiscountShared(item);
                    }
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows are marked for rebinding first; the actual rebind comes on a later
                    // layout pass, so the favorite icons read AppState after onDiscountChecked has
                    // returned.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onDiscountChecked(item);
                    }
                }
            });

        }
    }
}
