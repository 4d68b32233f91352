/*
 * Hosts the cart flow in a single fragment container. onCreate shows MyCartsFragment under tag
 * "1", and the static counter records which step is on screen. The toolbar's back image calls
 * back(), which returns from the order form (expected under tag "2") to the cart, or closes the
 * activity. When an order has been finished, back() empties the saved cart before closing.
 * Fragments change the toolbar title through onFragmentInteraction.
 */
package com.lormetia.satamhalal.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.fragments.MyCartsFragment;
import com.lormetia.satamhalal.pojo.MyCartData;

import java.util.ArrayList;

public class CartActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.backImage)
    ImageView backImage;

    /**
     * The step shown (0 cart, 1 order form, 4 finished order); static so the fragments can set it.
     * onCreate starts each new screen at the cart. back() acts on it.
     */
    public static int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_order_activity);
        ButterKnife.bind(this);
        // A recreated screen keeps the fragments that the manager restored, and its step.
        if (savedInstanceState == null) {
            counter = 0;
            // The first cart fragment is added under tag "1", which back() looks up when leaving
            // the order form.
            getSupportFragmentManager().beginTransaction().add(
                    R.id.fragmentContainer, MyCartsFragment.newInstance("asd"), "1").commit();
        }

        backImage.setOnClickListener(view -> {
            back();
        });
    }

    /**
     * For example, at counter 1 the form is hidden, the cart reappears, and counter drops to 0, so
     * the next tap finishes. At counter 4 the cart is reset to a 0.0 total with no items, saved to
     * "User_Data" under "cart_data_items", and the case falls through into finish().
     */
    private void back() {
        switch (counter) {
            case 1:
                // The cart fragment may no longer exist, so a fresh one is added instead of
                // calling show on null.
                if (getSupportFragmentManager().findFragmentByTag("1") == null) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(getSupportFragmentManager().findFragmentByTag("2"))
                            .add(R.id.fragmentContainer, MyCartsFragment.newInstance(), "1")
                            .commit();
                } else
                    getSupportFragmentManager().beginTransaction()
                            .hide(getSupportFragmentManager().findFragmentByTag("2"))
                            .show(getSupportFragmentManager().findFragmentByTag("1"))
                            .commit();
                counter--;
                break;
            case 4: {
                SharedPreferences userData = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = userData.edit();
                // Both the in-memory cart and its stored JSON are replaced, so a later read from
                // either one sees an empty cart.
                MyApplication.myCartData = new MyCartData(0.0, new ArrayList<>());
                editor.putString("cart_data_items", MyApplication.myCartData.toJsonString());
                editor.apply();
            }
            default:
                finish();
        }
    }

    @Override
    public void onFragmentInteraction(String title) {
        toolbarTitle.setText(title);
    }
}
