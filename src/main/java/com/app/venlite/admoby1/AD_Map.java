/*
 * Shows a hybrid-style map centred on a site chosen by the "ClientID" string saved in default
 * shared preferences. onCreateView inflates the layout, finds or creates the map fragment and asks
 * for the map asynchronously. onMapReady then runs the branching. The IDs "2", "3" and "4" to "6"
 * each get a fixed coordinate, a green titled marker and a zoom level. Any other value, including
 * a missing key, centres on DEFAULT_LOCATION with no marker and no zoom change.
 */
package com.app.venlite.admoby1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class AD_Map extends Fragment implements OnMapReadyCallback {

	private GoogleMap mMap;

	private Marker mMarcadorActual;
	SupportMapFragment supportMapFragment;

	LatLng location;
	/**
	 * Fallback centre used when the stored ClientID matches none of the known branches.
	 */
	static final LatLng DEFAULT_LOCATION = new LatLng(13.10448,77.60982);

	/**
	 * Camera target chosen in onMapReady and animated to at its end; only some branches include a
	 * zoom level.
	 */
	CameraUpdate yourLocation ;
	SharedPreferences sharedPreferences;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View ad_map_layout = inflater.inflate(R.layout.ad_map, container, false);

		supportMapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
		// When no child fragment sits at R.id.map, a fresh SupportMapFragment is put there through
		// getFragmentManager(), not the child manager. Either way getMapAsync is then called on
		// the instance held in the field.
		if (supportMapFragment == null) {
			android.support.v4.app.FragmentManager fm = getFragmentManager();
			android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
			supportMapFragment = SupportMapFragment.newInstance();
			ft.replace(R.id.map, supportMapFragment).commit();
		}
		supportMapFragment.getMapAsync(this);

		return ad_map_layout;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		getActivity().setTitle("AD MAP");
	}



	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;

		// These preferences are written by LogInActivity.ConnectToDatabase after a matching user
		// row is found.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if(sharedPreferences.getString("ClientID", "").equals("2")){
			location = new LatLng(14.930932,78.340719);
			mMap.addMarker(new MarkerOptions()
					.position(location)
					.title("Northfield Plant, 12 Sample Street")
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
			yourLocation = CameraUpdateFactory.newLatLngZoom(location, 17);

		}else if(sharedPreferences.getString("ClientID", "").equals("3")){
			location = new LatLng(13.203556,77.706768);
			mMap.addMarker(new MarkerOptions()
					.position(location)
					.title("Harbor Terminal, 40 Demo Avenue")
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
			yourLocation = CameraUpdateFactory.newLatLngZoom(location, 15);

		}else if(sharedPreferences.getString("ClientID", "").equals("4") || sharedPreferences.getString("ClientID", "").equals("5") || sharedPreferences.getString("ClientID", "").equals("6")){
			location = new LatLng(12.350246,76.580811);
			mMap.addMarker(new MarkerOptions()
					.position(location)
					.title("Riverside Works, 7 Placeholder Lane")
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
			yourLocation = CameraUpdateFactory.newLatLngZoom(location, 17);
			// This branch starts the animation here as well, and the shared animateCamera at the
			// end of the method runs again with the same update.
			mMap.animateCamera(yourLocation);
		}else{
			location = DEFAULT_LOCATION;
			yourLocation = CameraUpdateFactory.newLatLng(location);
		}

		// moveCamera jumps to the point at the current zoom without animation, then the later
		// animateCamera applies the zoom. For ClientID "3" the map first snaps to the site, then
		// animates in to zoom 15. In the fallback branch yourLocation has no zoom, so only the
		// centre is applied.
		mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
		
		mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		mMap.animateCamera(yourLocation);
	}


	
}
