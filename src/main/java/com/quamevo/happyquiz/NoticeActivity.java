/*
 * Fetches notices from the backend and shows them as an expandable list. Each notice is a group
 * showing its title and creation date, with one child that holds the notice text. onCreate sets up
 * the views and calls loadNotices; on success the response is copied into noticeList, and
 * populateList rebuilds groupItems and childItems in matching order and installs a new adapter.
 * Expanding a group marks it selected and collapses the others, and the first notice opens by
 * default.
 */
package com.quamevo.happyquiz;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quamevo.happyquiz.Adapter.ChildItem;
import com.quamevo.happyquiz.Adapter.GroupItem;
import com.quamevo.happyquiz.Adapter.GroupedListAdapter;
import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Model.Data.NoticeData;
import com.quamevo.happyquiz.Model.Request.NoticeListRequest;
import com.quamevo.happyquiz.Model.Response.NoticeListResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class NoticeActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressBar progressBar;
    ExpandableListView listView;
    GroupedListAdapter adapter;
    private FirebaseAnalytics analytics;

    /**
     * Raw notices from the last successful load, stored untyped and cast to NoticeData when read.
     */
    List noticeList = new ArrayList();

    /**
     * Parallel lists: the entry of childItems at each index is a one-element list belonging to the
     * group at the same index.
     */
    ArrayList groupItems = new ArrayList();
    ArrayList childItems = new ArrayList();

    void loadNotices()
    {
        NoticeListRequest httpParam = new NoticeListRequest();
        httpParam.setCommand("notice_list");

        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks hide the progress bar; a failure leaves any earlier list on screen.
        ApiClient.instance().noticeList(httpParam, new ApiCallback() {

            @Override
            public void Failure(final ApiError error)
            {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Toast toast = Toast.makeText(NoticeActivity.this, error.message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception ne) {
                }
            }


            @Override
            public void Success(Object result, Response response)
            {
                onNoticeListSuccess((NoticeListResponse)result, response);
            }

            public void onNoticeListSuccess(NoticeListResponse result, Response response)
            {
                progressBar.setVisibility(View.INVISIBLE);
                // Replaces the contents rather than appending, so a reload can't duplicate
                // notices.
                noticeList.clear();
                noticeList.addAll(result.getNotice_list());
                populateList();
            }
        });

    }

    public void populateList( ) {
        // Both lists are cleared so their indexes keep lining up with noticeList.
        groupItems.clear();
        childItems.clear();
        Log.i("aja_smile", ""+ noticeList.size());
        for (int i = 0; i < noticeList.size(); ++i) {
            GroupItem groupItem = new GroupItem();
            groupItem.title = ((NoticeData)noticeList.get(i)).getNotiTitle();
            groupItem.subtitle = ((NoticeData)noticeList.get(i)).getCreateDate();
            groupItem.selected = false;
            groupItems.add(groupItem);

            ArrayList list = new ArrayList();
            ChildItem item = new ChildItem();
            item.text = ((NoticeData)noticeList.get(i)).getNotiText();
            list.add(item);

            childItems.add(list);
        }

        // A new adapter is made on each rebuild, and the listeners below read groups through it.
        adapter = new GroupedListAdapter(this, groupItems, childItems);
        listView.setAdapter(adapter);

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                final GroupItem item = (GroupItem) adapter.getGroup(groupPosition);
                // Keeps selected in step with whether the group is expanded.
                item.selected = false;
            }
        });
        // only one notice stays expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing the group that was open fires the collapse listener above, which
                // clears its selected flag.
                final GroupItem item = (GroupItem) adapter.getGroup(groupPosition);
                item.selected = true;
                int listCount = adapter.getGroupCount();
                for (int i = 0; i < listCount; i++) {
                    if (i != groupPosition) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
        // Opens the first notice when there is one; an empty list is left collapsed.
        if (adapter.getGroupCount() > 0)
            listView.expandGroup(0);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice);
        analytics = FirebaseAnalytics.getInstance(this);
        //구글 analytics 설정이 끝남
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,  "공지사항");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NoticeActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        ImageView closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
        progressBar = findViewById(R.id.pg_loding);
        listView = findViewById(R.id.listView);
        // Passing null removes the default expand arrow from the groups.
        listView.setGroupIndicator(null);

        // Notices load only here; onResume does not reload them.
        loadNotices();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
