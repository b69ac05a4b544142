/*
 * Forwards every scroll-position change of a HorizontalScrollView to at most one registered
 * listener, after the base class has handled the change. The three constructors match the standard
 * view constructors, so the view can be created in code or inflated from layout XML.
 */
package com.app.venlite.admoby1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScroll extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener = null;

    public HorizontalScroll(Context context) {
        super(context);
    }

    public HorizontalScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later call replaces the earlier listener, and passing null stops forwarding.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Receives the scrolled view together with the new and previous offsets in pixels.
     */
    public interface ScrollViewListener {
        void onScrollChanged(HorizontalScroll scrollView,
                             int x, int y, int oldx, int oldy);
    }
}
