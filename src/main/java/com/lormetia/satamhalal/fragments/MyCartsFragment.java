/*
 * Shows the items of MyApplication.myCartData through a CartAdapter and a running total with tax.
 * The tax percentage is fetched from the server, and the total and item count are first written
 * when that reply arrives. Delete, plus and minus callbacks from the adapter save the cart as JSON
 * in the "User_Data" preferences under "cart_data_items" and then re-total. The continue button,
 * with a non-empty cart, hides this fragment and shows MakeOrderLocation under tag "2", reusing an
 * existing one, and sets CartActivity.counter to 1.
 */
package com.lormetia.satamhalal.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.CartActivity;
import com.lormetia.satamhalal.adapter.CartAdapter;
import com.lormetia.satamhalal.pojo.CartSacrifice;
import com.lormetia.satamhalal.pojo.Tax;
import com.lormetia.satamhalal.utils.GPSTracker;
import com.lormetia.satamhalal.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCartsFragment extends Fragment implements CartAdapter.CartAdapterDeleteClickListener {

    public static List<Integer> notSend = new ArrayList<>();



    public static final String FRAGMENT_NAME = "MyCartsFragment";

    /**
     * Cached instance returned by newInstance(); both factories write it.
     */
    private static MyCartsFragment fragment;

    @BindView(R.id.myCartRecycler)
    RecyclerView productsRecycler;
    @BindView(R.id.itemCount)
    TextView itemCount;
    @BindView(R.id.allPrice)
    TextView allPrice;


    @BindView(R.id.completeBuy)
    Button continueBuy;

    /**
     * Inflated once per fragment instance; later onCreateView calls rebind and return the same
     * view.
     */
    private View view;

    private CartAdapter cartAdapter;

    /**
     * Tax as a percentage; it stays 0 until the server replies, and keeps its last value if the
     * call fails.
     */
    private double tax = 0.0;

    /**
     * Always builds a fresh fragment and stores it as the cached one, so a later newInstance()
     * returns this new object.
     */
    public static MyCartsFragment newInstance(String id) {
        return fragment = new MyCartsFragment();
    }

    public static MyCartsFragment newInstance() {
        if (fragment == null) {
            fragment = new MyCartsFragment();
        }
        return fragment;
    }

//////////////////////////////////////////////////////////// onCreate Segment //////////////////////////////////

    public MyCartsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.my_cart_fragment, container, false);
        }
        ButterKnife.bind(this, view);

        productsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs asynchronously, so the item count and total are not set here but when the tax reply
        // comes or the cart is edited.
        getTaxAmount();
        loadMyProducts();
        setTitle();

        continueBuy.setOnClickListener(view -> openNextOrClose());


        return view;
    }

    private void getTaxAmount(){
        MyWebService webService = MyWebService.retrofit.create(MyWebService.class);

        webService.getTax().enqueue(new Callback<Tax>() {
            @Override
            public void onResponse(Call<Tax> call, Response<Tax> response) {
                if(response.isSuccessful() && response.code() >= 200 && response.code() < 300){
                    Tax tax = response.body();

                    if(tax != null && tax.getData() != null){
                        // The tax string is parsed as a percentage, so "15" becomes 15.0, and the
                        // total is refreshed at once.
                        MyCartsFragment.this.tax = Double.parseDouble(tax.getData().getTax());
                        setFinalPrice();
                    }

                }else{
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());

                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Tax> call, Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
                Log.d("Retrofit",t.toString());
            }
        });
    }

    private void loadMyProducts() {
        // deleteItem later removes from getItems() and notifies the adapter by index, which relies
        // on the adapter showing that same list.
        cartAdapter = new CartAdapter(MyApplication.myCartData.getItems(), this);
        productsRecycler.setAdapter(cartAdapter);
    }

    /**
     * Sums each item's total price and adds tax on the sum: items of "100" and "50" with tax 15
     * give 150 + 22.5 = 172.5, shown as "172.50", with the count shown as " ( 2 ) ".
     */
    private void setFinalPrice() {

        itemCount.setText(" ( " + MyApplication.myCartData.getItems().size() + " ) ");
        double finalPrice = 0;
        double itemAllPrice;
        for (CartSacrifice cartSacrifice : MyApplication.myCartData.getItems()){
            // Every item's total price must be a numeric string, or Double.parseDouble throws.
            itemAllPrice = Double.parseDouble(cartSacrifice.getItemTotalPrice());
            finalPrice += itemAllPrice ;
        }
        double taxAmount = finalPrice  * tax/ 100;
        finalPrice += taxAmount;
        // Locale.US keeps the decimal point and digits from following the device locale.
        allPrice.setText(String.format(Locale.US,"%.2f",finalPrice));
    }

    public void setTitle(){
        if (mListener != null) {
            mListener.onFragmentInteraction("سلة المشتريات");
        }
    }

//////////////////////////////////////////////////////////// Listener Segment //////////////////////////////////

    private OnFragmentInteractionListener mListener;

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

    @Override
    public void cartAdapterDeleteClickListener(View view, int index) {
        // The bounds check drops taps on an index past the end of the cart; removal only happens
        // after the user confirms in the dialog.
        if(index < MyApplication.myCartData.getItems().size() && getContext() != null){
            new AlertDialog.Builder(getContext())
                    .setTitle(("تنبيه"))
                    .setMessage("هل ترغب بالفعل في مسح هذه الذبيحة")
                    .setPositiveButton("موافق", (dialog, which) -> deleteItem(index))
                    .setNegativeButton("إلغاء", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * The list change, the adapter notice, the saved JSON and the total are kept in step, in that
     * order. apply() writes the preferences in the background.
     */
    private void deleteItem(int index){
        MyApplication.myCartData.getItems().remove(index);
        cartAdapter.notifyItemRemoved(index);

        SharedPreferences userSharedPreferences = MyApplication.getAppContext().getSharedPreferences("User_Data",Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = userSharedPreferences.edit();

        myEdit.putString("cart_data_items",MyApplication.myCartData.toJsonString());
        myEdit.apply();
        setFinalPrice();
    }

    /**
     * Only saves and re-totals the cart; price is not used here.
     */
    @Override
    public void cartAdapterPlusClickListener(String price) {

        SharedPreferences userSharedPreferences = MyApplication.getAppContext().getSharedPreferences("User_Data",Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = userSharedPreferences.edit();

        myEdit.putString("cart_data_items",MyApplication.myCartData.toJsonString());
        myEdit.apply();

        setFinalPrice();

    }

    /**
     * Mirrors the plus callback: saves the cart JSON under the same key and re-totals.
     */
    @Override
    public void cartAdapterMinusClickListener(String price) {

        SharedPreferences userSharedPreferences = MyApplication.getAppContext().getSharedPreferences("User_Data",Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = userSharedPreferences.edit();

        myEdit.putString("cart_data_items",MyApplication.myCartData.toJsonString());
        myEdit.apply();

        setFinalPrice();

    }


    /**
     * An empty cart only shows a message and stays on this screen.
     */
    private void openNextOrClose() {
        if(getActivity() != null) {
            if (MyApplication.myCartData.getItems().size() > 0) {
                // The GPS request's callback does nothing, so navigation goes ahead at once
                // whatever the GPS outcome.
                GPSTracker gpsTracker = new GPSTracker(getActivity());
                gpsTracker.turnGPSOn(isGPSEnable -> {

                });

                // A fragment already added under tag "2" is shown again instead of adding a second
                // one; otherwise the cached MakeOrderLocation is added under that tag.
                if (getActivity().getSupportFragmentManager().findFragmentByTag("2") != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().hide(this)
                            .show(getActivity().getSupportFragmentManager().findFragmentByTag("2")).commit();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().hide(this)
                            .add(R.id.fragmentContainer, MakeOrderLocation.newInstance(), "2").commit();
                }
                CartActivity.counter = 1;
            } else {
                Toast.makeText(MyApplication.getAppContext(), "لا توجد منتجات في سله المشتريات", Toast.LENGTH_LONG).show();
            }
        }
    }
}
