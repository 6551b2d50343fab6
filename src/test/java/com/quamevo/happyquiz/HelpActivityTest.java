/*
 * Opening the help screen must by itself raise the help flag in QuizPrefs from 0 to 1, show its
 * first pager page, and finish when closed.
 */
package com.quamevo.happyquiz;

import androidx.viewpager.widget.ViewPager;

import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends AppTestBase {

    @Test
    public void helpPageSetsTheFlagAndCloses() throws Exception {
        // The flag starts at 0, so the 1 checked after opening can only come from the screen.
        assertEquals(0, QuizPrefs.getHelpCheck(app));
        HelpActivity screen = open(HelpActivity.class);
        assertEquals(1, QuizPrefs.getHelpCheck(app));
        ViewPager pager = screen.findViewById(R.id.viewPagerHelp);
        assertEquals(1, pager.getChildCount());
        assertTrue(pager.getChildAt(0).isShown());

        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
