/*
 * Shows a list of title strings in a RecyclerView, each with a bookmark button. Callers fill the
 * list with addItem and clearItems. Each TitleViewHolder's bind sets the text, a fixed card color
 * and the bookmark look, which comes from AppState's push title list or, when marksRemoved is set,
 * its removed quiz list. Tapping the title or the bookmark requests a full rebind and passes the
 * title to the StringListener.
 */
package com.quamevo.happyquiz;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Listener.StringListener;

import java.util.ArrayList;

public class TitleListAdapter extends RecyclerView.Adapter {

    /**
     * Optional. It must be set before binding for rows to report their position on a tap.
     */
    private TitleItemClickListener clickListener;

    /**
     * bindItem casts each element to String. addItem and clearItems don't notify, so callers
     * notify after changing the list.
     */
    private ArrayList items = new ArrayList<String>();
    StringListener listener;
    /** True on the hidden-quiz screen: rows are marked by AppState.removedQuizList rather than pushTitleList. */
    boolean marksRemoved;

    void addItem(String data) {
        items.add(data);
    }

    void clearItems() {
        items.clear();
    }

    /**
     * The row reports the position it had at this bind, and only when a click listener was set at
     * that time.
     */
    public void bindItem(TitleViewHolder holder, final int position) {
        String item = (String) items.get(position);
        holder.bind(item);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.title_item, parent, false);
        return new TitleViewHolder(view);
    }

    public void setClickListener(TitleItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setListener(StringListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TitleViewHolder) holder, position);
    }

    public interface TitleItemClickListener {
        void onItemClick(int position);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private Button bookmarkButton;
        private LinearLayout layout;
        private CardView cardView;

        TitleViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_title);
            bookmarkButton = itemView.findViewById(R.id.btn_favorite);
            layout= itemView.findViewById(R.id.layout_content);
            cardView = itemView.findViewById(R.id.card_view);
        }

        void bind(final String data) {

            titleText.setText(data);
            // The same card color is set on every bind, whatever the title.
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFE4"));

            // Recomputed on every bind, because holders are recycled. The bookmark is shown
            // selected when the title matches AppState.containsAnyPushTitle (removedQuizList when marksRemoved).
            if (marksRemoved ? AppState.containsAnyRemovedQuiz(data) : AppState.containsAnyPushTitle(data))
                bookmarkButton.setBackgroundResource(R.drawable.button_favorite_selected);
            else
                bookmarkButton.setBackgroundResource(R.drawable.button_favorite);

            // Calls notifyDataSetChanged first and then the listener. Rows are rebound on the next
            // layout pass, so a list change the listener makes during the call shows in the
            // bookmark backgrounds.
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();

                    if (listener != null)
                        listener.onStringReceived(data);
                }
            });

            // Tapping the title does the same as tapping the bookmark, so both report the same
            // string.
            titleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    notifyDataSetChanged();

                    if (listener != null)
                        listener.onStringReceived(data);
                }
            });
        }
    }

}
