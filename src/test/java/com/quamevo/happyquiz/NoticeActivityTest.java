/*
 * Checks NoticeActivity's expandable list as filled from the backend stub. The first notice is
 * open at start, opening another closes it, and the close button finishes the screen. A failed
 * call must toast the connection error and leave the list with no adapter.
 */
package com.quamevo.happyquiz;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesShowOneOpenAtATime() throws Exception {
        NoticeActivity screen = open(NoticeActivity.class);
        ExpandableListView list = screen.listView;
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The group view is built straight from the adapter with a null convertView, so row texts
        // are read without laying out the list. Group 1 is the second notice.
        View group = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("정기 점검 안내", text(group, R.id.title));
        assertEquals("2025-06-05 18:00:00", text(group, R.id.subtitle));
        assertTrue(list.isGroupExpanded(0));
        assertTrue(text(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), R.id.title).startsWith("해피퀴즈를 이용해"));

        // Expanding group 1 must collapse group 0, so only one notice is open at a time.
        list.expandGroup(1);
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));

        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedCallShowsItsMessage() throws Exception {
        server.stop();
        NoticeActivity screen = open(NoticeActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect to"));
        assertNull(screen.listView.getExpandableListAdapter());
        // Starts a server again so the inherited server field holds a running one; port 0 picks
        // any free port.
        server = backend.BackendServer.start(0);
    }
}
