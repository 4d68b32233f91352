/*
 * Robolectric tests that drive MapActivity through the location permission, the last known device
 * fix, place search, the map-type toggle and the save and close buttons. Geocoder runs under the
 * FoundGeocoder shadow: each test that needs an address sets its static answer with found() before
 * opening the map, and both reverse and forward lookups return that answer. openMap builds the
 * activity and drains the main looper, and permissionScreen then builds the TedPermission activity
 * the map started. camera, address and forms read back the camera position, the address label and
 * the static fields of MakeOrderLocation and AddContactUs. Assertions rely on idle() running after
 * each step so that posted callbacks have run.
 */
package com.lormetia.satamhalal.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.lormetia.satamhalal.AppTestBase;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.admin.AddContactUs;
import com.lormetia.satamhalal.fragments.MakeOrderLocation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MapActivity on the Google Maps / Places stand-ins: permission, device location, search and the hand-over. */
@Config(shadows = MapActivityTest.FoundGeocoder.class)
public class MapActivityTest extends AppTestBase {

    /**
     * The permissions are granted together in permissionScreen and are also the array given to the
     * denial result, whose grant results hold -1 for each of the two entries.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Android's Geocoder as on a device with a geocoding service: every lookup finds {@link #found}. */
    @Implements(Geocoder.class)
    public static class FoundGeocoder {
        /**
         * Static, so it keeps the value from the last found() call until a later call replaces it,
         * across instances and across tests.
         */
        static Address found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and max and returns a one-element list, so the map's reverse
            // lookup always gets this address.
            return Collections.singletonList(found);
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Calls the listener at once on the calling thread, with the same single address as
            // the reverse lookup.
            listener.onGeocode(Collections.singletonList(found));
        }
    }

    private static void found(String line, double latitude, double longitude) {
        FoundGeocoder.found = new Address(Locale.US);
        FoundGeocoder.found.setAddressLine(0, line);
        FoundGeocoder.found.setLatitude(latitude);
        FoundGeocoder.found.setLongitude(longitude);
    }

    private static void idle() {
        // Runs every task now queued on the main looper, so map-ready callbacks, geocoding results
        // and dialogs exist before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MapActivity> openMap() {
        // setup() takes the activity through create, start, resume and visible; idling afterwards
        // lets the map's async ready callback run, which is where it asks for the permission.
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        idle();
        return map;
    }

    /** The TedPermission screen the ready map asked for; after a grant it reports to the map. */
    private static TedPermissionActivity permissionScreen(boolean grant) {
        // The grant is applied before the permission screen is built, so that screen already sees
        // both permissions held; with grant false, the test answers the request itself.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // getNextStartedActivity removes the intent the map started from the queue, so calling
        // this helper twice needs two started activities.
        TedPermissionActivity screen = Robolectric.buildActivity(TedPermissionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    private static GoogleMap googleMap(MapActivity map) {
        // A one-element array lets the lambda store the map, because it cannot assign a local
        // variable; the callback fills it during idle(), and if it never ran the result would be
        // null.
        GoogleMap[] ready = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.mapView)).getMapAsync(m -> ready[0] = m);
        idle();
        return ready[0];
    }

    private static String address(MapActivity map) {
        return ((TextView) map.findViewById(R.id.setLocationAddress)).getText().toString();
    }

    private static String camera(MapActivity map) {
        CameraPosition camera = googleMap(map).getCameraPosition();
        // Joins target latitude, longitude and zoom; zoom is a float, so a device fix at zoom 12
        // reads "24.7136,46.6753,12.0".
        return camera.target.latitude + "," + camera.target.longitude + "," + camera.zoom;
    }

    /** What the map handed to the order form and to the admin's contact form. */
    private static String forms() {
        // Six values in order: address, latitude and longitude for the order form, then the same
        // three for the contact form. One string comparison checks that both forms got the same
        // hand-over.
        return String.join("|", MakeOrderLocation.address, MakeOrderLocation.latitude, MakeOrderLocation.longitude,
                AddContactUs.tempAddress, AddContactUs.latitude, AddContactUs.longitude);
    }

    @Test
    public void grantedPermissionMovesTheCameraToTheDeviceAndSetsTheAddress() {
        // The geocoder answer and the device fix share coordinates, so the camera, the marker, the
        // label and both forms must all agree.
        found("حي النرجس، الرياض", 24.7136, 46.6753);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(24.7136);
        device.setLongitude(46.6753);
        // Sets the GPS provider's last known location in the LocationManager shadow; the map reads
        // this fix once the permission is granted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
        MapActivity map = openMap().get();
        permissionScreen(true);
        // A device fix centres the camera at zoom 12, while a place search uses zoom 15.
        assertEquals("24.7136,46.6753,12.0", camera(map));
        assertEquals(1, googleMap(map).getMarkers().size());
        assertEquals("تريد اضافة هذا المكان", googleMap(map).getMarkers().get(0).getTitle());
        assertEquals("حي النرجس، الرياض", address(map));
        assertEquals("حي النرجس، الرياض|24.7136|46.6753|حي النرجس، الرياض|24.7136|46.6753", forms());
    }

    /** An empty address line hands "longitude, latitude" over as the address. */
    @Test
    public void placeSearchMovesTheCameraAndHandsItsCentreOver() {
        found("", 21.5433, 39.1728);
        MapActivity map = openMap().get();
        View searchButton = map.findViewById(R.id.searchMap);
        // The first click shows the search layout; the same button clicked again at the end hides
        // it with GONE.
        searchButton.performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.searchLayout).getVisibility());
        // Child 0 of the search fragment's view is taken as the text field and child 1 as the
        // button that starts the search, so this depends on that fragment's layout.
        ViewGroup search = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.search_place_fragment).getView();
        ((TextView) search.getChildAt(0)).setText("حي الشاطئ");
        search.getChildAt(1).performClick();
        // The shadow answers the forward lookup at once, but the map's reaction may be posted, so
        // the looper is drained before the camera is read.
        idle();
        assertEquals("21.5433,39.1728,15.0", camera(map));
        assertEquals("39.1728, 21.5433", address(map));
        // The label and both forms' address text put longitude first, while the separate
        // coordinate fields keep latitude first.
        assertEquals("39.1728, 21.5433|21.5433|39.1728|39.1728, 21.5433|21.5433|39.1728", forms());
        searchButton.performClick();
        assertEquals(View.GONE, map.findViewById(R.id.searchLayout).getVisibility());
    }

    @Test
    public void mapTypeButtonTogglesAndSaveAndCloseFinish() {
        // The controller is kept so that the first map can be destroyed before a second one is
        // opened for the close button.
        ActivityController<MapActivity> controller = openMap();
        MapActivity map = controller.get();
        // Each click flips between satellite and normal, starting from normal.
        map.findViewById(R.id.changeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap(map).getMapType());
        map.findViewById(R.id.changeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap(map).getMapType());
        map.findViewById(R.id.saveLocation).performClick();
        assertTrue(map.isFinishing());
        // The first map is destroyed so that only one MapActivity is live while the close button
        // is tested.
        controller.destroy();

        MapActivity other = openMap().get();
        other.findViewById(R.id.closeActivity).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void deniedPermissionShowsItsToast() {
        openMap();
        TedPermissionActivity ask = permissionScreen(false);
        // Reports both permissions as denied (-1) for TedPermission's request code; its dialog's
        // negative button is then clicked, and after idling the map's denial toast must be the
        // latest one.
        ask.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST, LOCATION, new int[]{-1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLocationFixOffersTheLocationSettings() {
        MapActivity map = openMap().get();
        // With the permission granted but no last known location set, the map shows a dialog; its
        // positive button must start an intent with the location source settings action, read from
        // the map activity's shadow.
        permissionScreen(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
    }
}
