/*
 * Callback for scroll changes that receives the scroll view, the new offsets, then the previous
 * ones.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.widget.HorizontalScrollView;

public interface HorizontalScrollViewListener {
    void onScrollChanged(HorizontalScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
