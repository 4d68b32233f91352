/*
 * Shows the orders of one status in a list whose rows can be swiped away. Each time the view is
 * created it binds the views, builds an adapter over the shared list, reads the stored server
 * token, and fetches orders for status(); a successful fetch replaces the list's contents. Tapping
 * a row opens the details screen for that order and finishes the host activity. Swiping left
 * removes the row at once and asks the server to delete it; on an error or failure the same order
 * goes back at the same index. openLoadingDialog and closeLoadDialog bracket each request, showing
 * the loader and blocking touches on the window.
 */
package com.lormetia.satamhalal.admin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.RecyclerItemTouchHelper;
import com.lormetia.satamhalal.activities.OrderDetailseFragmentActivity;
import com.lormetia.satamhalal.adapter.MyOrderAdapter;
import com.lormetia.satamhalal.pojo.Order;
import com.lormetia.satamhalal.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondFragment extends Fragment implements MyOrderAdapter.RecyclerViewClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Null until the first inflate; afterwards onCreateView reuses this view instead of inflating
     * a new one.
     */
    View mView;
    /**
     * The one list the adapter shows; fetches and swipes change it in place, so the adapter is
     * notified after each change.
     */
    List<Order> ordersListSecondFragment = new ArrayList<>();
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.myOrderRecycler)
    RecyclerView myOrders;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * Built again on every onCreateView over the same list, so the rows survive view recreation.
     */
    private MyOrderAdapter mySecondOrderAdapter;


    SharedPreferences pref;
    MyWebService webService;
    /**
     * Authorization header value, built in onCreateView as "Bearer " followed by the stored server
     * token.
     */
    String sendtoken;

    public static SecondFragment newInstance() {
        return new SecondFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is created again, so the
        // setup below runs again on the same view; the list's divider, layout and swipe helper
        // (the helper is an item decoration too) are set on it once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_first, container, false);
        }
        // Must come before any use of myOrders, progressContainer or progressBar, since binding is
        // what sets those fields.
        ButterKnife.bind(this, mView);
        myOrders.setItemAnimator(new DefaultItemAnimator());
        if (myOrders.getItemDecorationCount() == 0) {
            myOrders.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            myOrders.setLayoutManager(new LinearLayoutManager(getContext()));
            ItemTouchHelper.SimpleCallback itemTouchHelperCallback1 = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
            new ItemTouchHelper(itemTouchHelperCallback1).attachToRecyclerView(myOrders);
        }
        // Passing this fragment as the listener routes row taps to recyclerViewListClicked.
        mySecondOrderAdapter = new MyOrderAdapter(getActivity(), ordersListSecondFragment, this);
        myOrders.setAdapter(mySecondOrderAdapter);
        pref = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        sendtoken = "Bearer " + pref.getString("user_server_token", "");
        webService = MyWebService.retrofit.create(MyWebService.class);
        loadOrders();
        return mView;
    }

    public void reloadData() {
        loadOrders();
    }

    /**
     * Shows the loader before sending; sendRequest's callbacks close it on success, on error and
     * on network failure.
     */
    private void loadOrders() {
        openLoadingDialog();
        sendRequest(webService.getOrders(sendtoken, status()));
    }

    /** The order status this tab lists; the other tabs override it. */
    protected String status() {
        return "confirmed";
    }

    private void sendRequest(Call<Order> call) {
        call.enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // Only a 2xx response whose body holds non-null data replaces the rows; a null
                // body leaves the old rows in place.
                if (response.isSuccessful()) {
                    Order orders = response.body();
                    if (orders != null && orders.getData() != null) {
                        ordersListSecondFragment.clear();
                        ordersListSecondFragment.addAll(orders.getData());
                        mySecondOrderAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A 401 logs the user out and asks them to log in. Any other error shows the
                    // "message" field of the JSON error body, or the exception's message if that
                    // body cannot be read that way.
                    if (response.code() == 401) {
                        MyApplication.logout();
                        Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول اولا ", Toast.LENGTH_LONG).show();
                    } else {

                        try {
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Toast.makeText(MyApplication.getAppContext(), (jsonObject.getString("message")), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Reached on every response path, because errors while reading the error body are
                // caught above.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تحميل الاشعارات من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {

        // Taps that arrive while detached from an activity are ignored.
        if (getActivity() == null) return;
        Intent intent_oder = new Intent(getActivity(), OrderDetailseFragmentActivity.class);
        // The tapped index selects the order from the shared list, and the order travels as the
        // "DetailsOrder" extra; this activity then finishes after starting the details screen.
        intent_oder.putExtra("DetailsOrder", ordersListSecondFragment.get(position));
        startActivity(intent_oder);
        getActivity().finish();

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only order rows are handled; other view holders are left alone.
        if (viewHolder instanceof MyOrderAdapter.ViewHolder) {
            openLoadingDialog();

            // This must run before the removal below, because deleteOrder reads the order's
            // identifier from the list at this index.
            deleteOrder(ordersListSecondFragment.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
            // The row disappears before the server answers; deleteOrder's callbacks re-insert
            // deleteItem at this index if the delete does not succeed.
            ordersListSecondFragment.remove(position);
            mySecondOrderAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Called before the row is removed, so position still points at deleteItem in the list. The
     * request is sent only when position lies inside the list.
     */
    private void deleteOrder(Order deleteItem, int position) {
        if (ordersListSecondFragment.size() > position)
            webService.deleteOrder(sendtoken, ordersListSecondFragment.get(position).getIdentifier()).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Both checks require a 2xx code; only then does the removal stand.
                    if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                        Toast.makeText(MyApplication.getAppContext(), "تم المسح بنجاح", Toast.LENGTH_LONG).show();
                    } else {
                        // deletion failed: put the swiped item back
                        if (response.code() == 401) {
                            // Unlike a 401 during loading, this path does not log out; it restores
                            // the row and shows the login-again message.
                            ordersListSecondFragment.add(position, deleteItem);
                            mySecondOrderAdapter.notifyItemInserted(position);
                            Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.you_should_to_login_again), Toast.LENGTH_LONG).show();
                        } else {

                            try {
                                // The row is restored before the error body is parsed, so a parse
                                // failure still puts the order back.
                                ordersListSecondFragment.add(position, deleteItem);
                                mySecondOrderAdapter.notifyItemInserted(position);
                                if (response.errorBody() != null) {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    Toast.makeText(MyApplication.getAppContext(), (jsonObject.getString("message")), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // Closes the loader that onSwiped opened, on both success and error.
                    closeLoadDialog();

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.d("Retrofit", t.toString());
                    // On a network failure the row is restored silently, with only a log entry.
                    ordersListSecondFragment.add(position, deleteItem);
                    mySecondOrderAdapter.notifyItemInserted(position);

                    closeLoadDialog();

                }
            });
    }

    private void openLoadingDialog() {
        // Skipped while detached, since the window comes from the activity.
        if (getActivity() == null) return;
        progressContainer.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until closeLoadDialog clears
        // it, which stops taps and swipes during a request.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        // The touch block is cleared before the loader views are hidden.
        if (getActivity() == null) return;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }
}
