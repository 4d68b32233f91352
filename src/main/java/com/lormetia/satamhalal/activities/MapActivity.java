/*
 * Lets the user pick a point on a map and publishes it, with a reverse-geocoded address, into
 * static fields of MakeOrderLocation and AddContactUs. Once the map loads, goReady sets listeners,
 * moves to a fixed start and asks for location permission; a grant centres the map on the device
 * position. Moving the camera clears the map and shows a floating pin; when the camera stops, the
 * centre gets a marker and its coordinates and address are written out. A place search writes the
 * same way, and saving or closing only finishes, since values are written as they change.
 */
package com.lormetia.satamhalal.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.admin.AddContactUs;
import com.lormetia.satamhalal.fragments.MakeOrderLocation;
import com.lormetia.satamhalal.utils.GPSTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MapActivity extends AppCompatActivity implements GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMyLocationButtonClickListener {

	@BindView(R.id.mapView)
	MapView mMapView;
	@BindView(R.id.changeMap)
	FloatingActionButton changeMap;
	@BindView(R.id.fabLoc)
	FloatingActionButton fabLoc;
	@BindView(R.id.bottom_sheet)
	View bottomSheet;
	@BindView(R.id.fragment_action_layout)
	FrameLayout tapactionlayout;
	@BindView(R.id.searchLayout)
	LinearLayout searchLayout;
	@BindView(R.id.searchMap)
	FloatingActionButton searchMap;
	@BindView(R.id.imgLocationPinUp)
	ImageView imgLocationPinUp;
	@BindView(R.id.setLocationAddress)
	TextView setLocationAddress;
	@BindView(R.id.saveLocation)
	Button saveLocation;
	@BindView(R.id.closeActivity)
	ImageView closeActivity;
	/**
	 * Both stay null until the map is ready, so the listeners for the map-type and location
	 * buttons are set only in goReady.
	 */
	private GoogleMap googleMap;
	private GPSTracker gpsTracker;
	LatLng loc;
	AutocompleteSupportFragment placeAutoComplete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		ButterKnife.bind(this);
		MyApplication.hideSoftKeyboard(this);
		// Passing null instead of savedInstanceState starts the map view with no restored state.
		mMapView.onCreate(null);
		mMapView.getMapAsync(this::goReady);
		Picasso.get().load(R.drawable.ic_search_fild).into(searchMap);
		setOnClickListener();
	}


	private void setOnClickListener() {
		// Toggles the search panel and swaps the button icon between search and close to match the
		// new state.
		searchMap.setOnClickListener(v -> {
			if (searchLayout.getVisibility() == View.VISIBLE) {
				searchLayout.setVisibility(View.GONE);
				Picasso.get().load(R.drawable.ic_search_fild).into(searchMap);
			} else {
				searchLayout.setVisibility(View.VISIBLE);
				Picasso.get().load(R.drawable.ic_close).into(searchMap);
			}
		});
		closeActivity.setOnClickListener(v -> finish());
		// Saving needs no work beyond finishing, because the chosen point and address were already
		// stored on each camera stop or place selection.
		saveLocation.setOnClickListener(v -> finish());
	}

	private void goReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		gpsTracker = new GPSTracker(this);
		this.googleMap.setOnCameraMoveListener(this);
		this.googleMap.setOnCameraIdleListener(this);
		this.googleMap.setOnMyLocationButtonClickListener(this);
		// Normal switches to satellite; any other map type switches back to normal.
		changeMap.setOnClickListener(v -> this.googleMap.setMapType(this.googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL
				? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL));
		// Fixed starting view at zoom 5, shown until a device location or a search moves the
		// camera.
		this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.501501, 32.4325076), 5));
		fabLoc.setOnClickListener(v -> accessNewLocation());
		// On a grant the listener calls setLocation, which relies on the gpsTracker created above.
		setPermission();
		placeAutoComplete = (AutocompleteSupportFragment)
				getSupportFragmentManager().findFragmentById(R.id.search_place_fragment);
		// Only the coordinates are requested, which is all onPlaceSelected reads.
		placeAutoComplete.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG));
		placeAutoComplete.setOnPlaceSelectedListener(new PlaceSelectionListener() {
			@Override
			public void onPlaceSelected(Place place) {
				googleMap.clear();
				googleMap.addMarker(new MarkerOptions().position(place.getLatLng()));
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 15));
				getAddress(new LatLng(place.getLatLng().latitude, place.getLatLng().longitude));
				// Only MakeOrderLocation gets coordinates here; AddContactUs is written by
				// setLocationMarker and onCameraIdle.
				MakeOrderLocation.latitude = "" + place.getLatLng().latitude;
				MakeOrderLocation.longitude = "" + place.getLatLng().longitude;
			}

			@Override
			public void onError(Status status) {
				Log.d("Erorr", "" + status.getStatusMessage());
			}
		});
	}

	/**
	 * Needs both fine and coarse location granted: then it centres at zoom 12 on the tracker's
	 * position and marks it, or shows the tracker's settings prompt when no fix is available.
	 * Without permission it asks again.
	 */
	public void setLocation() {
		final int permissionCheckFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		final int permissionCheckCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		if (permissionCheckFine == PackageManager.PERMISSION_GRANTED && permissionCheckCoarse == PackageManager.PERMISSION_GRANTED) {
			if (gpsTracker.canGetLocation()) {
				double latitude = gpsTracker.getLatitude();
				double longitude = gpsTracker.getLongitude();
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
				setLocationMarker(new LatLng(latitude, longitude));
			} else {
				gpsTracker.showSettingsAlert();
			}
		} else {
			setPermission();
		}
	}

	/**
	 * Replaces every marker with one pickup icon at latLng, reverse-geocodes it, and copies the
	 * coordinates as strings into both static targets.
	 */
	private void setLocationMarker(LatLng latLng) {
		googleMap.clear();
		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_pickup));
		googleMap.addMarker(new MarkerOptions().position(latLng).title("تريد اضافة هذا المكان").icon(icon));
		getAddress(new LatLng(latLng.latitude, latLng.longitude));
		MakeOrderLocation.latitude = "" + latLng.latitude;
		MakeOrderLocation.longitude = "" + latLng.longitude;
		AddContactUs.latitude = "" + latLng.latitude;
		AddContactUs.longitude = "" + latLng.longitude;
	}

	/**
	 * Asks for at most one result in an Arabic (Egypt) locale and writes its first address line to
	 * the label and both static address fields. A blank line falls back to "longitude, latitude"
	 * in that order, so latitude 15.5 and longitude 32.4 give "32.4, 15.5". No result or an
	 * IOException leaves the previous text and fields unchanged.
	 */
	private void getAddress(LatLng currentLocation) {
		final double latitude = currentLocation.latitude;
		final double longitude = currentLocation.longitude;
		final Locale ar_EG = new Locale("ar", "EG");
		final Geocoder geocoder = new Geocoder(MyApplication.getAppContext(), ar_EG);
		try {
			final List<Address> address = geocoder.getFromLocation(latitude, longitude, 1);
			if (address != null && address.size() > 0) {
				final String strAdd = address.get(0).getAddressLine(0);
				if (strAdd.isEmpty()) {
					setLocationAddress.setText(longitude + ", " + latitude);
					MakeOrderLocation.address = longitude + ", " + latitude;
					AddContactUs.tempAddress = longitude + ", " + latitude;
				} else {
					setLocationAddress.setText(strAdd);
					MakeOrderLocation.address = strAdd;
					AddContactUs.tempAddress = strAdd;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The MapView only works if each lifecycle callback is forwarded to it, here and in the three
	 * methods below.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// gpsTracker is still null if the screen is destroyed before the map became ready.
		if (gpsTracker != null) {
			gpsTracker.stopUsingGPS();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	@Override
	public void onCameraIdle() {
		imgLocationPinUp.setVisibility(View.GONE);
		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_pickup));
		LatLng midLatLng = googleMap.getCameraPosition().target;
		googleMap.addMarker(new MarkerOptions().position(midLatLng).icon(icon));
		getAddress(new LatLng(midLatLng.latitude, midLatLng.longitude));
		MakeOrderLocation.latitude = "" + midLatLng.latitude;
		MakeOrderLocation.longitude = "" + midLatLng.longitude;
		AddContactUs.latitude = "" + midLatLng.latitude;
		AddContactUs.longitude = "" + midLatLng.longitude;
	}

	@Override
	public void onCameraMove() {
		// Removes the previous marker while dragging; the pin image marks the centre until the
		// camera settles.
		googleMap.clear();
		imgLocationPinUp.setVisibility(View.VISIBLE);
	}


	@Override
	public boolean onMyLocationButtonClick() {
		accessNewLocation();
		// Returning true marks the click as handled, so the map's own my-location centring does
		// not also run.
		return true;
	}

	private void accessNewLocation() {
		// The old tracker is stopped before a new one is made for a fresh fix, which setLocation
		// then reads.
		gpsTracker.stopUsingGPS();
		gpsTracker = new GPSTracker(this);
		setLocation();
	}


	/**
	 * Asks for fine and coarse location; a grant calls setLocation, a denial shows a toast, and
	 * the denied message points the user to the permission settings.
	 */
	private void setPermission() {

		PermissionListener permissionlistener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				setLocation();
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {
				Toast.makeText(MyApplication.getAppContext(), "لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان", Toast.LENGTH_LONG).show();
			}
		};
		TedPermission.with(this)
				.setPermissionListener(permissionlistener)
				.setDeniedMessage("لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان\n\nمن فضلك وافق على اذن تحديد المكان فى [الأعدادات] > [الأذونات]")
				.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
				.check();
	}
}
