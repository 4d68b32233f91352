// Stand-in for Google Places' autocomplete fragment (needs an API key and Google's servers, which can't be had
// here): a search field whose text the device's Geocoder looks up; the first match goes to the listener.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private final Handler main = new Handler(Looper.getMainLooper());
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private Geocoder geocoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No Places.initialize call or API key is needed here; the real fragment throws when
        // Places has not been initialized.
        geocoder = new Geocoder(requireContext());
        LinearLayout row = new LinearLayout(requireContext());
        EditText query = new EditText(requireContext());
        query.setSingleLine(true);
        query.setHint("ابحث عن مكان");
        row.addView(query, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(requireContext());
        search.setText("بحث");
        search.setOnClickListener(v -> search(query.getText().toString().trim()));
        row.addView(search);
        return row;
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search(String text) {
        if (listener == null || text.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // Answers come on a binder thread; the listener is told on the main thread.
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    main.post(() -> deliver(text, found));
                }

                @Override
                public void onError(String message) {
                    main.post(() -> failed(message));
                }
            });
        } else {
            try {
                deliver(text, geocoder.getFromLocationName(text, 1));
            } catch (IOException e) {
                failed(e.getMessage());
            }
        }
    }

    private void failed(String message) {
        if (listener != null) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, "Place search failed: " + message));
        }
    }

    private void deliver(String text, List<Address> found) {
        if (listener == null) {
            return;
        }
        if (found == null || found.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for: " + text));
            return;
        }
        Address address = found.get(0);
        LatLng latLng = placeFields.contains(Place.Field.LAT_LNG)
                ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
        listener.onPlaceSelected(new Place(latLng));
    }
}
