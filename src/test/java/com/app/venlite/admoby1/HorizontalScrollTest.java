/*
 * Checks that HorizontalScroll reports a scroll to the listener given to setScrollViewListener,
 * with the new x and y first and the old ones after.
 */
package com.app.venlite.admoby1;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalScrollTest {

    @Test
    public void tellsItsListenerOfAScroll() {
        HorizontalScroll scroll = new HorizontalScroll(RuntimeEnvironment.getApplication());
        View wide = new View(scroll.getContext());
        wide.setMinimumWidth(1000);
        scroll.addView(wide);
        // The 1000-wide child inside a parent measured and laid out at 100 wide gives room to
        // scroll to 50. Without measure and layout, both widths would be zero.
        scroll.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 10);
        final int[] seen = new int[4];
        scroll.setScrollViewListener(new HorizontalScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScroll scrollView, int x, int y, int oldx, int oldy) {
                seen[0] = x; seen[1] = y; seen[2] = oldx; seen[3] = oldy;
            }
        });
        scroll.scrollTo(50, 0);
        assertArrayEquals(new int[] {50, 0, 0, 0}, seen);
    }
}
