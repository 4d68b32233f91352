/*
 * Lists the chosen city's sacrifices in a RecyclerView and opens the detail screen for the one
 * tapped. The fragment owns a single sacrifices list and hands it to MainAdapter when the view is
 * created. It later refills that same list from the server reply and then notifies the adapter.
 * The adapter reports taps through MainAdapterListenerClick, which maps the position to a
 * sacrifice id.
 */
package com.lormetia.satamhalal.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.DetailsActivity;
import com.lormetia.satamhalal.adapter.MainAdapter;
import com.lormetia.satamhalal.pojo.ListSacrifices;
import com.lormetia.satamhalal.pojo.Sacrifice;
import com.lormetia.satamhalal.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First tab: the sacrifices of the chosen city. A tap opens DetailsActivity for that sacrifice.
 */
public class MainFragment extends Fragment implements MainAdapter.MainAdapterListener {

    @BindView(R.id.mainRecycler)
    RecyclerView mainRecycler;

    /**
     * The list is final and changed only in place, so the instance passed to MainAdapter stays the
     * one that holds the data.
     */
    private final List<Sacrifice> sacrifices = new ArrayList<>();
    private MainAdapter mainAdapter;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.bind(this, view);
        // The layout manager and adapter are set before loading, so the list shows nothing until
        // the reply arrives.
        mainRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mainAdapter = new MainAdapter(getContext(), sacrifices, this);
        mainRecycler.setAdapter(mainAdapter);
        loadSacrifices();
        return view;
    }

    private void loadSacrifices() {
        MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
        webService.getSacrifices(MyApplication.CITY_USED_ID).enqueue(new Callback<ListSacrifices>() {
            @Override
            public void onResponse(Call<ListSacrifices> call, Response<ListSacrifices> response) {
                if (response.isSuccessful()) {
                    ListSacrifices list = response.body();
                    if (list != null && list.getData() != null) {
                        sacrifices.clear();
                        sacrifices.addAll(list.getData());
                        // Every row is redrawn, because the whole contents were replaced rather
                        // than single items inserted.
                        mainAdapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // A body that is not JSON, or has no "message" key, throws, and the
                            // catch shows the exception text.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListSacrifices> call, Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    @Override
    public void MainAdapterListenerClick(View view, int position) {
        // Skips taps while no activity is attached, and taps whose position lies past the list.
        // For example, position 3 is skipped after a reload left 3 items, with indices 0 to 2.
        if (getActivity() != null && position < sacrifices.size()) {
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            // The id travels as a String extra: "" + id turns 42 into "42", and a null id into
            // "null".
            intent.putExtra(DetailsActivity.OBJECTID, "" + sacrifices.get(position).getId());
            startActivity(intent);
        }
    }
}
