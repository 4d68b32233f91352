/*
 * Collects the buyer's name, phone and delivery address for the cart, checks that none is empty,
 * and posts the order to the server. The address comes through the static address field, which
 * onResume copies into the address view each time the fragment resumes, such as after the map
 * screen closes. Latitude and longitude go into the request as they stand. The request builds a
 * CartData from the fields plus the area and city IDs held by MyApplication, and turns zero choice
 * IDs into null. Touches are blocked behind a loading overlay until the reply, and a 2xx reply
 * hides this fragment and adds FinishCreateOrder under tag "3".
 */
package com.lormetia.satamhalal.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.CartActivity;
import com.lormetia.satamhalal.activities.MapActivity;
import com.lormetia.satamhalal.pojo.CartData;
import com.lormetia.satamhalal.pojo.CartItem;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeOrderLocation extends Fragment {

    public static final String FRAGMENT_NAME = "MakeOrderLocation";

    /**
     * Shared across instances: address starts as "" so the address check in next() fails until
     * something writes it, while longitude and latitude start null and are passed unchanged into
     * CartData.
     */
    public static String address = "", longitude, latitude;
    private static MakeOrderLocation fragment;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView through
     * MakeOrderLocation_ViewBinding, so they stay package-private and are only usable after that
     * call.
     */
    @BindView(R.id.address)
    TextView setLocationAddress;
    @BindView(R.id.continueBuy2)
    Button continueBuy2;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.openMap)
    Button openMap;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;




    /**
     * Created in onCreateView, so uploadOrderData must only run once a view exists, which the
     * button click guarantees.
     */
    MyWebService webService;

    /**
     * Returns one cached instance. MyCartsFragment adds it under tag "2"; the hide/show calls reach
     * the added fragment by that tag or as this, so a recreated screen's restored copy is found.
     */
    public static MakeOrderLocation newInstance() {
        if (fragment == null) {
            fragment = new MakeOrderLocation();
        }
        return fragment;
    }

//////////////////////////////////////////////////////////// onCreate Segment //////////////////////////////////

    public MakeOrderLocation() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_location, container, false);
        ButterKnife.bind(this, view);
        webService = MyWebService.retrofit.create(MyWebService.class);

        // No result callback is registered for the map screen; the value shown afterwards is
        // whatever onResume reads from the static address.
        openMap.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            startActivity(intent);
        });

        continueBuy2.setOnClickListener(view1 -> next());
        // mListener is set in onAttach, which runs before onCreateView, so the title is normally
        // pushed here.
        setTitle();

        return view;
    }

    /**
     * Validates the three required fields and only uploads when all are non-empty. Old errors are
     * cleared first so a field fixed since the last tap loses its marker.
     */
    private void next(){
        name.setError(null);
        phone.setError(null);
        setLocationAddress.setError(null);

        View focusView = null;
        boolean cancel = false;


        // Checks run name, phone, address, and each failure overwrites focusView, so the last
        // failing field gets focus; with name and phone both empty, focus lands on phone.
        if (TextUtils.isEmpty(name.getText().toString())) {
            name.setError(getString(R.string.error_field_required));
            focusView = name;
            cancel = true;
        }
        if (TextUtils.isEmpty(phone.getText().toString())) {
            phone.setError(getString(R.string.error_field_required));
            focusView = phone;
            cancel = true;
        }

        if (TextUtils.isEmpty(setLocationAddress.getText().toString())) {
            setLocationAddress.setError(getString(R.string.error_field_required));
            focusView = setLocationAddress;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because each branch sets both together.
        if (cancel) {
            focusView.requestFocus();

        } else {
            uploadOrderData();

        }

    }

    private void uploadOrderData() {
        openLoadingDialog();

        // Precondition: AREA_USED_ID and CITY_USED_ID must hold decimal integer strings, or
        // Integer.parseInt throws NumberFormatException here, after the overlay is already shown.
        CartData cartData = new CartData(name.getText().toString(), phone.getText().toString(), setLocationAddress.getText().toString(), latitude, longitude, Integer.parseInt(MyApplication.AREA_USED_ID), Integer.parseInt(MyApplication.CITY_USED_ID));

        // Each of the four optional choice IDs that equals 0 is sent as null; an item with size 3
        // and slice 0 goes out with size 3 and slice null.
        for (CartItem cartItem : cartData.getCartItems()){
            if(cartItem.getSacrificeCockingId() == 0){
                cartItem.setSacrificeCockingId(null);
            }
            if(cartItem.getSacrificePackageId() == 0){
                cartItem.setSacrificePackageId(null);
            }
            if(cartItem.getSacrificeSliceId() == 0){
                cartItem.setSacrificeSliceId(null);
            }
            if(cartItem.getSacrificeSizeId() == 0){
                cartItem.setSacrificeSizeId(null);
            }
        }

        // The city ID goes both as the call argument and inside the body. Retrofit delivers these
        // callbacks on the main thread, so the views can be touched directly.
        webService.addToCart(MyApplication.CITY_USED_ID,cartData).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() >= 200 && response.code() < 300) {
                    openPayInfoFragment();
                } else {
                    // For a non-2xx reply the error body is read as JSON and its "message" string
                    // shown; if it is not JSON or lacks that key, the exception's own message is
                    // shown instead.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());

                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs for both success and error replies so touches are re-enabled; on success
                // the next fragment is already added by then.
                closeLoadDialog();
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري" , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides rather than removes this fragment, so its typed fields survive if it is shown again.
     * The getActivity() check skips the step when the reply arrives after detach.
     */
    private void openPayInfoFragment(){

        if(getActivity() != null) {
            FinishCreateOrder finishCreateOrder = FinishCreateOrder.newInstance();

            getActivity().getSupportFragmentManager().beginTransaction().hide(this)
                    .add(R.id.fragmentContainer, finishCreateOrder, "3").commit();

            CartActivity.counter = 4;
        }
    }

//////////////////////////////////////////////////////////// Listener Segment //////////////////////////////////

    private OnFragmentInteractionListener mListener;

    private void setTitle(){
        if (mListener != null) {
            mListener.onFragmentInteraction("إنهاء الشراء");
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host fails at
     * attach time with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so every call must be paired with
     * closeLoadDialog or the screen stays frozen.
     */
    private void openLoadingDialog() {

        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void closeLoadDialog() {

        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites the address view on every resume, so text set in it any other way is replaced by
     * the static value.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLocationAddress.setText(address);
    }
}
