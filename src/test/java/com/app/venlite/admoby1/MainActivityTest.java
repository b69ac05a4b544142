/*
 * Checks that the activity title follows the screen shown: LIVE DB first, then AD MAP and CLIENT
 * DETAILS after each menu choice.
 */
package com.app.venlite.admoby1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsLiveDbFirstAndItsMenuMovesBetweenTheScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("LIVE DB", activity.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.ad_map);
        // Runs the transaction committed by showFragment. Only after that does the title change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AD MAP", activity.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.client_details);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CLIENT DETAILS", activity.getTitle().toString());
    }
}
