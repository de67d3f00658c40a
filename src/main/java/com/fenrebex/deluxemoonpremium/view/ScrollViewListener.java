/*
 * Callback for scroll position changes of a ScrollView.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.widget.ScrollView;

public interface ScrollViewListener
{
    public void onScrollChanged(ScrollView scrollView,int x,int y, int oldX, int oldY);
}
