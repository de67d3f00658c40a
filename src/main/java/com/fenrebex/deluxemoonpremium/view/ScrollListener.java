/*
 * Callback for scroll position changes of any View.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.view.View;

public interface ScrollListener
{
    public void onScrollChanged(View scrollView,int x,int y, int oldX, int oldY);
}
