/*
 * Opens an order's detail screen. After binding its views, it reads the order from the intent and
 * requests that order's lines with the stored admin token as a Bearer header. A successful reply
 * refills the list and the customer header. While the request runs, an overlay is shown and the
 * window ignores touches. The overlay is cleared again on every reply branch and on failure.
 */
package com.lormetia.satamhalal.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.adapter.OrderDetailsAdapter;
import com.lormetia.satamhalal.pojo.Order;
import com.lormetia.satamhalal.pojo.OrderDetailsItem;
import com.lormetia.satamhalal.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the lines of the order passed as "DetailsOrder", loaded from the server, with the
 * customer's name, phone and address taken from the first line.
 */
public class OrderDetailseFragmentActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so each id must exist in
     * order_details_activity.
     */
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.customerName)
    TextView customerName;
    @BindView(R.id.customerPhone)
    TextView customerPhone;
    @BindView(R.id.customerAddress)
    TextView customerAddress;
    @BindView(R.id.orderDetailsRecycler)
    RecyclerView orderDetailsRecycler;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * The adapter is given this list once; replies only clear and refill it in place, because the
     * field is final and never reassigned.
     */
    private final List<OrderDetailsItem> lines = new ArrayList<>();
    private OrderDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity);
        // Binding follows setContentView because the views it looks up only exist after inflation.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toolbar's own title is blanked, and the visible title goes in the toolbarTitle view
        // instead.
        toolbar.setTitle("");
        toolbarTitle.setText("تفاصيل الطلب");
        adapter = new OrderDetailsAdapter(lines);
        orderDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderDetailsRecycler.setAdapter(adapter);
        Order order = (Order) getIntent().getSerializableExtra("DetailsOrder");
        // Without the extra no request is made, so the overlay never shows and the list stays
        // empty.
        if (order != null) loadDetails(order.getIdentifier());
    }

    private void loadDetails(String identifier) {
        openLoadingDialog();
        // With no stored token this still sends "Bearer " followed by an empty string.
        String token = "Bearer " + MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE)
                .getString("user_server_token", "");
        MyWebService.retrofit.create(MyWebService.class).getOrderDetails(token, identifier).enqueue(new Callback<OrderDetailsItem>() {
            @Override
            public void onResponse(@NonNull Call<OrderDetailsItem> call, @NonNull Response<OrderDetailsItem> response) {
                if (response.isSuccessful()) {
                    // A success reply with no body or no data leaves the current lines and header
                    // as they were.
                    if (response.body() != null && response.body().getData() != null) {
                        lines.clear();
                        lines.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                        // The header is taken from the first line only; an empty reply leaves the
                        // header text unchanged.
                        if (!lines.isEmpty()) {
                            customerName.setText(lines.get(0).getUserName());
                            customerPhone.setText(lines.get(0).getUserPhone());
                            customerAddress.setText(lines.get(0).getAddress());
                        }
                    }
                } else if (response.code() == 401) {
                    MyApplication.logout();
                    Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول من جديد اولا ", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as JSON with a "message" key; bad JSON or a
                            // missing key lands in the catch, which shows the exception's message
                            // instead.
                            JSONObject message = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), message.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after every response branch, so the window becomes touchable again
                // whatever the status.
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<OrderDetailsItem> call, @NonNull Throwable t) {
                // Runs on network or conversion failure, when no response was received.
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The backImage menu item just closes this screen.
        if (item.getItemId() == R.id.backImage) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the overlay and makes the window ignore touches until closeLoadDialog.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        // The flag is passed both as the value and as the mask, so only FLAG_NOT_TOUCHABLE is
        // changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        // Must follow each openLoadingDialog; otherwise the window keeps ignoring touches.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }
}
