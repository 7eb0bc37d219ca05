/*
 * Converts between a ListView's adapter positions and positions relative to the first visible row.
 */
package com.belronix.generic;

import android.widget.ListView;

public class ListViewHelper {
    public static int getNumberOfVisibleItems(ListView listView) {
        // Last minus first, so with rows 3 to 7 on screen this returns 4.
        return listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
    }

    public static int getRelativePosition(ListView listView, int abs) {
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        // A position off screen throws ChakException; with the first visible row at 10, position
        // 12 gives 2.
        Assert.isTrue(abs>=firstPos && abs<=lastPos);
        return abs-firstPos;
    }

    public static int getRelativeLastVisiblePosition(ListView listView) {
        return getNumberOfVisibleItems(listView);
    }

    public static int getRelativeFirstVisiblePosition() {
        return 0;
    }
}
