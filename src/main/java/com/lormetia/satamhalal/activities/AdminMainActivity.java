/*
 * Runs the admin home screen: after the layout is bound it shows fixed toolbar text, and each of
 * seven tiles opens another screen when tapped. Five tiles start HolderActivity with a
 * "which_fragment" extra, one opens AddNewSacrificeActivity, and logout calls into MyApplication.
 * On every onResume the screen asks the web service for orders in state "new". When that
 * asynchronous reply arrives, it shows their count in the notificationCount badge, or hides the
 * badge when there are none.
 */
package com.lormetia.satamhalal.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.Order;
import com.lormetia.satamhalal.utils.MyWebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminMainActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.openSacrifices)
    LinearLayout openSacrifices;
    @BindView(R.id.openOrders)
    LinearLayout openOrders;
    @BindView(R.id.addSacrifices)
    LinearLayout addSacrifices;
    @BindView(R.id.addAccounts)
    LinearLayout addAccounts;
    @BindView(R.id.addAboutUs)
    LinearLayout addAboutUs;
    @BindView(R.id.addContactUs)
    LinearLayout addContactUs;
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.notificationCount)
    TextView notificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity_main);
        // This must follow setContentView, because binding looks the ids up in the layout just
        // set. The toolbar calls below depend on it.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText("إعدادات التطبيق");
    }

    /**
     * Builds the orders request from the token stored in the "Warsha_Data" preferences, read
     * through the application context. The token defaults to an empty string, so with none saved
     * the header sent is just "Bearer ".
     */
    private void setCountNumber() {
        SharedPreferences userData = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        String user_server_token = userData.getString("user_server_token", "");
        String state = "new";
        // A new service proxy is created on each refresh from the shared MyWebService.retrofit
        // instance.
        MyWebService myWebService = MyWebService.retrofit.create(MyWebService.class);
        user_server_token = "Bearer " + user_server_token;
        Call<Order> call = myWebService.getOrders(user_server_token, state);
        sendRequest(call);
    }

    /**
     * enqueue runs the request off the main thread. On Android, Retrofit delivers the callback on
     * the main thread, so the TextView can be updated directly.
     */
    private void sendRequest(Call<Order> call) {
        call.enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // A failed HTTP status, a null body or null data leaves the badge as it was. Only
                // a successful reply with a data list changes it.
                if (response.isSuccessful()) {
                    Order order = response.body();
                    if (order != null && order.getData() != null) {
                        // For example, three new orders make the badge read "3" and visible. An
                        // empty list sets it to GONE, so it takes no space.
                        if (order.getData().size() > 0) {
                            notificationCount.setText(order.getData().size() + "");
                            notificationCount.setVisibility(View.VISIBLE);
                        } else
                            notificationCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {

            }
        });
    }

    /**
     * Refreshing here instead of in onCreate updates the count each time the admin comes back from
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setCountNumber();
    }

    @OnClick(R.id.openSacrifices)
    public void onOpenSacrificesClicked() {
        // The string in "which_fragment" is the only thing that differs among the tiles that open
        // HolderActivity.
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra("which_fragment", "MainSacrificesFragment");
        startActivity(intent);
    }

    @OnClick(R.id.openOrders)
    public void onOpenOrdersClicked() {
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra("which_fragment", "TabsFragment");
        startActivity(intent);
    }

    @OnClick(R.id.addSacrifices)
    public void onAddSacrificesClicked() {
        // This tile opens its own activity instead of a HolderActivity fragment, so no extra is
        // passed.
        Intent intent = new Intent(this, AddNewSacrificeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.addAccounts)
    public void onAddAccountsClicked() {
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra("which_fragment", "AddAccountsFragment");
        startActivity(intent);
    }

    @OnClick(R.id.addAboutUs)
    public void onAddAboutUsClicked() {
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra("which_fragment", "AddAboutUs");
        startActivity(intent);
    }

    @OnClick(R.id.addContactUs)
    public void onAddContactUsClicked() {
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra("which_fragment", "AddContactUs");
        startActivity(intent);
    }

    @OnClick(R.id.logout)
    public void onLogoutClicked() {
        // Logout runs first, then the entry screen is opened. This activity does not call finish
        // itself.
        MyApplication.warshaLogout();
        MyApplication.openEntryActivity(this);
    }
}
