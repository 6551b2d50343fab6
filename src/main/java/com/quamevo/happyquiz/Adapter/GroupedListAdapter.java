/*
 * Feeds an expandable list from two parallel lists. groups holds GroupItem objects. children
 * holds, at the same index, a list of ChildItem objects. Each group or child row is inflated once,
 * and its TextViews are cached in a ViewHolder stored as the view's tag. A recycled view is then
 * rebound from the item at its position. A group title is drawn darker blue when its item's
 * selected flag is set, and child rows can never be selected.
 */
package com.quamevo.happyquiz.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quamevo.happyquiz.R;

import java.util.ArrayList;

public class GroupedListAdapter extends BaseExpandableListAdapter {


    // our general variables
    private LayoutInflater inflater;
    /**
     * Each entry must be a GroupItem, because getGroupView casts to it.
     */
    private ArrayList groups; // header titles
    /**
     * Each entry must itself be an ArrayList of ChildItem at the same index as its group, or the
     * casts in getChild, getChildrenCount and getChildView fail.
     */
    private ArrayList children; // things under headers


    public GroupedListAdapter(Context context, ArrayList groups, ArrayList children) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList chList = (ArrayList) children.get(groupPosition);
        return chList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Shared by getChildView and getGroupView. It holds only the holder of the row being bound in
     * the current call and is reassigned every time.
     */
    ViewHolder holder;

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {


        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grouped_list_child, null);

            holder.title = convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position pair picks the list in children, then the item within it. For example, (1,
        // 2) reads the third ChildItem of the second group's list.
        ChildItem child = (ChildItem) getChild(groupPosition, childPosition);


        holder.title.setText(child.text);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList chList = (ArrayList) children.get(groupPosition);
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {


        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grouped_list_group, parent, false);

            holder.title = convertView.findViewById(R.id.title);
            holder.subtitle = convertView.findViewById(R.id.subtitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupItem group = (GroupItem) getGroup(groupPosition);


        holder.title.setText(group.title);
        holder.subtitle.setText(group.subtitle);

        // Colour is set on both branches, because a recycled view may still carry the colour of
        // the group it showed before.
        if (group.selected) {
            holder.title.setTextColor(Color.parseColor("#0054FF"));
        } else {
            holder.title.setTextColor(Color.parseColor("#4D9DFF"));
        }

        return convertView;
    }


    class ViewHolder {

        public TextView title;
        /**
         * Stays null in child rows, which look up only the title view.
         */
        public TextView subtitle;
    }
}
