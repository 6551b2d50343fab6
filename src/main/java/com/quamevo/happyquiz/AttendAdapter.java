/*
 * Shows a list of AttendData rows, each with a title, an optional content line and a status button
 * whose background shows AppState's attend-check state for the row's id. Callers fill the backing
 * list through addItems and clear. They register two callbacks: an OnItemClickListener for taps on
 * a whole row and an AttendListener for taps on the status button. Every bind rereads AppState, so
 * font size and check state follow the values at bind time.
 */
package com.quamevo.happyquiz;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Model.Data.AttendData;

import java.util.ArrayList;
import java.util.List;

public class AttendAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of AttendData. addItems and clear change it without notifying RecyclerView, so the
     * shown rows change only once a notify call is made.
     */
    private ArrayList items = new ArrayList();
    com.quamevo.happyquiz.Listener.AttendListener listener;

    void addItems(List items) {
        this.items.addAll(items);
    }

    void clear() {
        this.items.clear();
    }

    /**
     * The row-click listener is attached only when itemClickListener is set at bind time. It
     * reports the position this view was bound at, which is updated on each rebind.
     */
    public void bindItem(AttendViewHolder holder, int pos) {
        holder.bind((AttendData)items.get(pos));

        if( itemClickListener != null ){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(pos);
                }
            });
        }
    }

    @Override
    public AttendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_search whatever the viewType, which is what the cast in
        // onBindViewHolder relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new AttendViewHolder(view);
    }

    public void setListener(com.quamevo.happyquiz.Listener.AttendListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AttendViewHolder)holder, position);
    }

    class AttendViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private Button statusButton;
        private LinearLayout rightLayout, leftLayout;

        AttendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            statusButton = itemView.findViewById(R.id.btn_status);
            rightLayout = itemView.findViewById(R.id.ll_right);
            leftLayout = itemView.findViewById(R.id.ll_left);
        }

        void bind(final AttendData data) {
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            // Empty content hides the line and collapses its space. Content must not be null, or
            // equals throws.
            if( data.getContent().equals("") ){
                contentView.setVisibility(View.GONE);
            }else{
                contentView.setVisibility(View.VISIBLE);
            }
            // Both texts use AppState.fontSize + 1 in dip, so a change there applies on the
            // next bind.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.fontSize+1);

            if (data.getStatus().equals("C") ||
                    data.getStatus().equals("c") ||
                    data.getStatus().equals("B") ||
                    data.getStatus().equals("b") ||
                    data.getStatus().equals("A") ||
                    data.getStatus().equals("a")) {
            }

            // The button background shows whether the item id is already in AppState.attendCheckList.
            if( AppState.isAttendChecked(data.getId()) ){
                statusButton.setBackgroundResource(R.drawable.btn_correct_a);
            }else{
                statusButton.setBackgroundResource(R.drawable.btn_add_a);
            }

            // notifyDataSetChanged only schedules a rebind for the next layout pass, which comes
            // after the listener below has run, so the rebinds read the check state as it is then.
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();

                    if( listener != null ){
                        listener.onAttendChecked(data);
                    }
                }
            });
        }
    }
}
