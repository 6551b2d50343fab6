/*
 * Shows a one-page help pager with an overlay on top that holds the close button. onCreate logs a
 * screen-view event, attaches HelpPagerAdapter to the pager and stores 1 through
 * QuizPrefs.setHelpCheck. It then inflates the overlay layout and adds it over the content, and
 * the overlay's button ends the activity.
 */
package com.quamevo.happyquiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    Button closeButton;

    private FirebaseAnalytics analytics;


    LayoutInflater inflater = null;

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helplist);


        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "도움말");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HelpActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);




        // The pager field is declared further down and is assigned here, before the adapter is
        // attached.
        pager = findViewById(R.id.viewPagerHelp);
        PagerAdapter adapter = new HelpPagerAdapter(getApplicationContext());
        pager.setAdapter(adapter);


        QuizPrefs.setHelpCheck(this,1);

        inflater = LayoutInflater.from(getBaseContext());
        View view = inflater.inflate(R.layout.activity_help_over, null);

        // addContentView stacks the overlay on top of the pager layout rather than replacing it.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        closeButton = view.findViewById(R.id.MyColseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    private ViewPager pager;
    /**
     * Serves pages through the View-based PagerAdapter methods. With getCount returning 1, only
     * position 0 is ever requested, so instantiateItem always has an inflated view to add.
     */
    private class HelpPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public HelpPagerAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }



        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View)object);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * The inflated view itself serves as the page key, which is why isViewFromObject compares
         * by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            View v = null;

            if (position == 0){
                v = inflater.inflate(R.layout.activity_help_view1, null);
            }

            ((ViewPager) container).addView(v, 0);

            return v;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader)  {

        }

        /**
         * Returning null means the pager saves no adapter state across restores.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }


    }


}
