/*
 * Hosts four bottom-navigation tabs as fragments in one container and shows a cart badge built
 * from a stored JSON cart. The navigation listener hides whichever fragment `active` holds, then
 * shows the chosen one or adds it first, so `active` must always name the visible fragment. Tabs
 * after the first are added only when first selected, under tags that the restore branch of
 * onCreate looks up again. setCartCount runs on create and on every resume, reloading the shared
 * cart into MyApplication.myCartData, which the cart button then reads.
 */
package com.lormetia.satamhalal.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.fragments.AboutUs;
import com.lormetia.satamhalal.fragments.AccountsFragment;
import com.lormetia.satamhalal.fragments.CallUsFragment;
import com.lormetia.satamhalal.fragments.MainFragment;
import com.lormetia.satamhalal.pojo.MyCartData;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Public static flag set true in onCreate, so other code can read it without an instance of
     * this activity.
     */
    public static boolean isAppRunning;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.openCarts)
    FrameLayout openCarts;
    @BindView(R.id.notificationCount)
    TextView notificationCount;
    /**
     * The four tab fragments are built when the activity is constructed; on a recreated screen
     * onCreate swaps in the instances the manager restored.
     */
    CallUsFragment fourthFragment = CallUsFragment.newInstance();
    AboutUs thirdFragment = AboutUs.newInstance();
    AccountsFragment secondFragment = AccountsFragment.newInstance();
    MainFragment firstFragment = MainFragment.newInstance();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Starts as the first tab, matching the fragment added in onCreate; each listener branch
     * reassigns it after committing, and the next switch hides whatever it names.
     */
    Fragment active = firstFragment;
    /**
     * Each branch hides the current fragment and shows the target in one transaction; returning
     * true lets the bar mark the item selected, while an unknown id returns false and leaves the
     * selection as it is.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {

        switch (item.getItemId()) {
            case R.id.navigation1:
                fm.beginTransaction().hide(active).show(firstFragment).commit();
                active = firstFragment;
                toolbarTitle.setText("الذبائح");
                return true;

            case R.id.navigation2:
                // The tag ("2" here, "3" and "5" below) decides between adding a new fragment and
                // showing the attached one; the restore lookups in onCreate use the same strings,
                // so both places must change together.
                if (fm.findFragmentByTag("2") == null) {
                    fm.beginTransaction().hide(active).add(R.id.container, secondFragment, "2").commit();
                } else {
                    fm.beginTransaction().hide(active).show(secondFragment).commit();
                }
                active = secondFragment;
                toolbarTitle.setText("حساباتنا");
                return true;

            case R.id.navigation3:
                toolbarTitle.setText("من نحن");
                if (fm.findFragmentByTag("3") == null) {
                    fm.beginTransaction().hide(active).add(R.id.container, thirdFragment, "3").commit();
                } else {
                    fm.beginTransaction().hide(active).show(thirdFragment).commit();
                }
                active = thirdFragment;
                return true;

            case R.id.navigation4:
                toolbarTitle.setText("إتصل بنا");
                if (fm.findFragmentByTag("5") == null) {
                    fm.beginTransaction().hide(active).add(R.id.container, fourthFragment, "5").commit();
                } else {
                    fm.beginTransaction().hide(active).show(fourthFragment).commit();
                }
                active = fourthFragment;
                return true;
        }
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isAppRunning = true;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        BottomNavigationView navView = findViewById(R.id.bottomNavigationView);
        navView.setItemIconTintList(null);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The first fragment is attached here with tag "1" before the first item is selected. The
        // listener's show(firstFragment) for that item expects it to be attached already. A
        // recreated screen switches among the tabs that the manager restored, not new copies, and
        // its bar starts at the first item too.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.container, active, "1").commit();
        } else {
            // Restored fragments replace the instances made at construction, so the listener hides
            // and shows the ones actually attached; tabs never opened stay as new, unattached
            // instances.
            firstFragment = (MainFragment) fm.findFragmentByTag("1");
            if (fm.findFragmentByTag("2") != null) secondFragment = (AccountsFragment) fm.findFragmentByTag("2");
            if (fm.findFragmentByTag("3") != null) thirdFragment = (AboutUs) fm.findFragmentByTag("3");
            if (fm.findFragmentByTag("5") != null) fourthFragment = (CallUsFragment) fm.findFragmentByTag("5");
            // The last fragment that is not hidden becomes active, so the next tab switch hides
            // what the user is actually seeing.
            for (Fragment restored : fm.getFragments()) if (!restored.isHidden()) active = restored;
        }
        // With state saving off, the bar does not reapply its old selection, so the explicit
        // first-item selection below stays in effect.
        navView.setSaveEnabled(false);
        navView.setSelectedItemId(R.id.navigation1);
        // The close icon hands off to MyApplication.openEntryActivity with this activity.
        close.setOnClickListener(v -> MyApplication.openEntryActivity(MainActivity.this));
        setCartCount();
    }

    /**
     * Loads the cart from the "cart_data_items" key of the "User_Data" preferences as JSON into
     * the shared MyApplication.myCartData, then sizes the badge from it. A missing or empty value
     * yields a fresh empty cart that is written back, so later reads find valid JSON. With three
     * stored items the badge reads "3" and is shown; with none it is hidden.
     */
    private void setCartCount() {
        SharedPreferences sharedpreferencesUserData = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorUserData = sharedpreferencesUserData.edit();
        if (sharedpreferencesUserData.getString("cart_data_items", "") != null &&
                !sharedpreferencesUserData.getString("cart_data_items", "").isEmpty()) {
            MyApplication.myCartData = new Gson().fromJson(sharedpreferencesUserData.getString("cart_data_items", ""), MyCartData.class);
        } else {
            // No stored cart yet: start with an empty one and persist it
            MyApplication.myCartData = new MyCartData(0.0, new ArrayList<>());
            editorUserData.putString("cart_data_items", MyApplication.myCartData.toJsonString());
            // apply writes in the background; the in-memory cart is already set, so the badge
            // below does not wait for the write.
            editorUserData.apply();
        }
        if (MyApplication.myCartData.getItems().size() > 0) {
            notificationCount.setText(MyApplication.myCartData.getItems().size() + "");
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);

        }
        // Set again on every call; each call replaces the previous listener.
        openCarts.setOnClickListener(v -> openMyCart());

    }

    /**
     * Opens CartActivity only when the shared cart has items; an empty cart gets a toast instead.
     */
    private void openMyCart() {
        if (MyApplication.myCartData.getItems().size() > 0) {
            startActivity(new Intent(MainActivity.this, CartActivity.class));
        } else {
            Toast.makeText(MyApplication.getAppContext(), "عفوا لا يوجد طلبات في عربه المشتريات حاليا", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up cart changes made on other screens, such as CartActivity, when
        // the user comes back.
        setCartCount();
    }

}
