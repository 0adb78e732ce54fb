// Stand-in for the support library's LinearLayoutManager (recyclerview-v7 isn't served here): a horizontal row.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    RecyclerView recyclerView;

    /**
     * Orientation and reverseLayout are ignored here, unlike the library's class.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    /** Scrolls so that the item at position starts offset pixels from the list's left edge. */
    public void scrollToPositionWithOffset(int position, int offset) {
        View child = recyclerView.row.getChildAt(position);
        if (child != null) {
            recyclerView.scrollTo(child.getLeft() - offset, 0);
        }
    }
}
