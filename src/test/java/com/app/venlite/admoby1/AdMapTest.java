/*
 * Checks what the AD_Map screen puts on its map. For client 2 the test expects one green marker
 * with the plant's title and coordinates, a hybrid map, and the camera on that marker at zoom 17.
 * For client 9 it expects no marker and the camera at fixed default coordinates. openFor stores
 * the ClientID preference, opens MainActivity, picks the map menu item, and then fetches the
 * GoogleMap through the fragment found by R.id.map.
 */
package com.app.venlite.admoby1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdMapTest {

    @Test
    public void showsTheClientsPlantOrTheDefaultPlace() {
        GoogleMap map = openFor("2");
        MarkerOptions plant = map.markers.get(0).options;
        assertEquals("Northfield Plant, 12 Sample Street", plant.getTitle());
        assertEquals(14.930932, plant.getPosition().latitude, 0);
        assertEquals(78.340719, plant.getPosition().longitude, 0);
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, plant.getIcon().hue, 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // The camera target must be the marker's own position, not just a nearby point.
        assertEquals(plant.getPosition(), map.target);
        assertEquals(17, map.zoom, 0);

        // The second call opens a new activity, so its map starts with no markers from the first
        // call.
        map = openFor("9");
        assertTrue(map.markers.isEmpty());
        assertEquals(13.10448, map.target.latitude, 0);
        assertEquals(77.60982, map.target.longitude, 0);
    }

    private static GoogleMap openFor(String clientId) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ClientID", clientId).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.ad_map);
        // Runs the fragment transaction committed by showFragment, so that findFragmentById below
        // can find the map fragment.
        shadowOf(Looper.getMainLooper()).idle();
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync hands the map over through a task posted to the main looper, so map[0] stays
        // null until the looper runs again. The one-element array lets the anonymous callback
        // store the result.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }
}
