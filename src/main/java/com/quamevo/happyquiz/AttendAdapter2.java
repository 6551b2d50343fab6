/*
 * Shows AttendData rows in a RecyclerView, each inflated from the coin_item layout. Callers change
 * the list with addItem or clearItems and then notify the adapter themselves. onBindViewHolder
 * hands each position to bindItem, which casts the entry and lets the holder's bind set text,
 * visibility, sizes and the favorite icon. Taps on the title, content, detail area or action
 * button reach AttendListener.onAttendSelected, while favorite taps ask for a full rebind and then
 * reach onAttendChecked.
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
import com.quamevo.happyquiz.Model.Data.AttendData;

import java.util.ArrayList;

public class AttendAdapter2 extends RecyclerView.Adapter<AttendAdapter2.AttendViewHolder> {

    /**
     * Raw list: bindItem casts each entry to AttendData, and addItem is the only writer here, so
     * only that type gets in.
     */
    private ArrayList items = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and shared by all holders; bind reads it to load
     * the button drawable, which works because RecyclerView creates a holder before binding it.
     */
    private Context context;
    private AttendItemClickListener itemClickListener;
    /**
     * Receives row taps; while null, text, detail, button and favorite taps report nothing, though
     * a favorite tap still triggers a rebind.
     */
    com.quamevo.happyquiz.Listener.AttendListener listener = null;

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards before the new row is laid out.
     */
    void addItem(AttendData item) {
        items.add(item);
    }

    void clearItems() {
        items.clear();
    }

    @NonNull
    @Override
    public AttendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coin_item, parent, false);
        context = parent.getContext();
        return new AttendViewHolder(view);
    }

    public void setListener(com.quamevo.happyquiz.Listener.AttendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AttendViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be a valid index into items, and the cast throws ClassCastException for an
     * entry that is not AttendData. The whole-row click listener is set only while
     * itemClickListener is non-null, and it reports the position passed in here.
     */
    public void bindItem(AttendViewHolder holder, int position) {
        final Object item = items.get(position);
        holder.bind((AttendData)item);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public void setItemClickListener(AttendItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AttendItemClickListener {
        void onItemClick(int position);
    }

    class AttendViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView contentView;
        private TextView recoUserView;

        private Button actionButton;
        private Button favoriteButton;

        private LinearLayout detailLayout;
        private LinearLayout cardLayout;
        private LinearLayout recoUserLayout;

        AttendViewHolder(View itemView) {
            super(itemView);


            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            recoUserView = itemView.findViewById(R.id.tv_recouser);

            actionButton = itemView.findViewById(R.id.btn_accept);
            favoriteButton = itemView.findViewById(R.id.btn_favorite);


            cardLayout = itemView.findViewById(R.id.layout_card);
            detailLayout = itemView.findViewById(R.id.layout_detail);

            recoUserLayout = itemView.findViewById(R.id.layout_recouser);

        }

        /**
         * Each call rewrites text, visibility, size, icon and listeners, because a recycled holder
         * still carries whatever the previous row set.
         */
        void bind(final AttendData item) {
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
            recoUserView.setText(item.getRecoUser());

            // getContent must be non-null since equals is called on it; an empty string hides the
            // content view with GONE, and any other value makes it visible again on a recycled
            // holder.
            if (item.getContent().equals("")) {
                contentView.setVisibility(View.GONE);
            } else  {
                contentView.setVisibility(View.VISIBLE);
            }
            // Same rule for the recommendation line, except that the whole recoUserLayout is
            // hidden rather than only its text view.
            if (item.getRecoUser().equals("")) {
                recoUserLayout.setVisibility(View.GONE);
            } else {
                recoUserLayout.setVisibility(View.VISIBLE);
            }


            // Text size in dip follows AppState.fontSize. For example, 14 gives 15dp for
            // title and content and 14dp for recoUser.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + AppState.fontSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1 + AppState.fontSize);
            recoUserView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0 + AppState.fontSize);



            // getStatus must be non-null, because equals is called on it even though no branch
            // acts.
            String status = item.getStatus();

            // No status currently changes how the item is shown.
            if (status.equals("C") || status.equals("c")) {

            } else if (status.equals("B") || status.equals("b")) {

            } else if (status.equals("A")) {

            } else if (status.equals("a")) {

            }

            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_btn_round);

            actionButton.setTextColor(Color.parseColor("#FFFFFF"));

            int drawColor = 0xFFEC2E7D;

            // 0xFFEC2E7D is an ARGB int with alpha 0xFF, so the tint is opaque; SRC_ATOP paints it
            // only over pixels the drawable already has, which keeps the round outline.
            drawable.setColorFilter(drawColor, PorterDuff.Mode.SRC_ATOP);

            actionButton.setText("출");

            actionButton.setBackground(drawable);

            // Applied after the styling, so the button stays hidden and takes no layout space on
            // every row.
            actionButton.setVisibility(View.GONE);



            // The icon shows whether the id is in AppState.attendMyCheckList at bind time, and changes
            // only on a rebind.
            if (AppState.isAttendMyChecked(item.getId())) {
                favoriteButton.setBackgroundResource(R.drawable.favor_on);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.favor_off);
            }

            // The title, content, detail area and action button all report the same captured item,
            // so a tap anywhere in the text area reaches the listener the same way.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAttendSelected(item);
                    }
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAttendSelected(item);
                    }
                }
            });

            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAttendSelected(item);
                    }
                }
            });

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAttendSelected(item);
                    }
                }

            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This call runs before onAttendChecked and only marks every row for
                    // rebinding. The rebind happens on a later layout pass, so the icons it draws
                    // read AppState after the callback has run.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onAttendChecked(item);
                    }
                }
            });
        }
    }
}
