/*
 * Shows the sacrifices for the admin's city in a RecyclerView and handles the edit and delete
 * callbacks from MainAdminAdapter. Token and city id come from the "Warsha_Data" preferences in
 * onCreateView. The adapter gets the same list object this class changes, so each change is
 * followed by a notify call. Load and delete share the overlay, the error handler and the
 * network-failure handler, and each of their paths ends by closing the overlay.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.AddNewSacrificeActivity;
import com.lormetia.satamhalal.adapter.MainAdminAdapter;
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
 * Lists the admin city's sacrifices. Edit opens AddNewSacrificeActivity on the sacrifice, delete
 * removes it on the server and then from the list. The list is loaded again on every resume.
 */
public class MainSacrificesFragment extends Fragment implements MainAdminAdapter.MainAdapterListener {

    @BindView(R.id.sacrificesRecycler)
    RecyclerView sacrificesRecycler;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * Final and shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<Sacrifice> sacrifices = new ArrayList<>();
    private MainAdminAdapter adapter;
    private MyWebService webService;
    /**
     * Used only by delete; the list request takes just the city id.
     */
    private String sendToken;
    /**
     * Read once in onCreateView and sent with every list request.
     */
    private String cityId;
    private OnFragmentInteractionListener mListener;

    public static MainSacrificesFragment newInstance() {
        return new MainSacrificesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_sacrifices_fragment, container, false);
        ButterKnife.bind(this, view);
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        sendToken = "Bearer " + prefs.getString("user_server_token", "");
        cityId = prefs.getString("city_id", "");
        webService = MyWebService.retrofit.create(MyWebService.class);
        // Must exist before onResume, because loadSacrifices notifies it.
        adapter = new MainAdminAdapter(getActivity(), sacrifices, this);
        sacrificesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sacrificesRecycler.setAdapter(adapter);
        setTitle();
        return view;
    }

    /**
     * Runs on the first show and on every return, e.g. from editing a sacrifice.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A reload starts on each resume even if an earlier one is still running.
        loadSacrifices();
    }

    private void loadSacrifices() {
        openLoadingDialog();
        webService.getSacrifices(cityId).enqueue(new Callback<ListSacrifices>() {
            @Override
            public void onResponse(@NonNull Call<ListSacrifices> call, @NonNull Response<ListSacrifices> response) {
                // A 2xx with no body or no data leaves the shown list untouched.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null) {
                        // Replaces the whole list, e.g. 5 old rows and 3 returned leave exactly
                        // those 3.
                        sacrifices.clear();
                        sacrifices.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showError(response);
                }
                // Closed on both the success and the error branch.
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ListSacrifices> call, @NonNull Throwable t) {
                onNetworkFailure(t);
            }
        });
    }

    @Override
    public void MainAdminAdapterEditClick(int position) {
        // Ignores stale positions, e.g. position 4 after the list shrank to 3 rows.
        if (getActivity() == null || position < 0 || position >= sacrifices.size()) return;
        Intent intent = new Intent(getActivity(), AddNewSacrificeActivity.class);
        // Passes false for OPENTYPE and the Sacrifice itself as STOREDSacrifice; putExtra needs
        // Sacrifice to be Serializable or Parcelable.
        intent.putExtra(AddNewSacrificeActivity.OPENTYPE, false);
        intent.putExtra(AddNewSacrificeActivity.STOREDSacrifice, sacrifices.get(position));
        startActivity(intent);
    }

    /**
     * The row goes only once the server has deleted it. It is looked up again then, since the list
     * may have been reloaded meanwhile.
     */
    @Override
    public void MainAdminAdapterDeleteClick(int position) {
        if (position < 0 || position >= sacrifices.size()) return;
        // The object is captured, not the index, so the row can be found again in the callback.
        Sacrifice sacrifice = sacrifices.get(position);
        openLoadingDialog();
        // The id is sent as text.
        webService.deleteSacrifice(sendToken, "" + sacrifice.getId()).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                if (response.isSuccessful()) {
                    // indexOf compares with equals; -1 means the row is no longer in the current
                    // list, and then only the toast shows.
                    int index = sacrifices.indexOf(sacrifice);
                    if (index >= 0) {
                        sacrifices.remove(index);
                        // Only that row is notified, so the other rows are not rebound.
                        adapter.notifyItemRemoved(index);
                    }
                    Toast.makeText(MyApplication.getAppContext(), "تم المسح بنجاح", Toast.LENGTH_LONG).show();
                } else {
                    showError(response);
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                onNetworkFailure(t);
            }
        });
    }

    /**
     * A 401 logs the admin out; any other error shows the "message" of the JSON error body.
     */
    private void showError(Response<?> response) {
        // A 401 logs out and returns before reading the body.
        if (response.code() == 401) {
            MyApplication.logout();
            Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول من جديد اولا ", Toast.LENGTH_LONG).show();
            return;
        }
        // Shows the JSON "message"; a body that is not JSON or lacks the key shows the exception's
        // message instead, and a missing body shows nothing.
        try {
            if (response.errorBody() != null) {
                JSONObject message = new JSONObject(response.errorBody().string());
                Toast.makeText(MyApplication.getAppContext(), message.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the overlay itself, because onFailure paths do not reach the closeLoadDialog calls in
     * onResponse.
     */
    private void onNetworkFailure(Throwable t) {
        closeLoadDialog();
        Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
        Log.d("Retrofit", t.toString());
    }

    /**
     * Sends this screen's title to the host.
     */
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("الذبائح");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without the listener makes attaching throw.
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
        // Cleared so setTitle does nothing after detaching.
        mListener = null;
    }

    /**
     * Shows the overlay and makes the window ignore touches until closeLoadDialog.
     */
    private void openLoadingDialog() {
        // Turns on only FLAG_NOT_TOUCHABLE; nothing happens when detached.
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when detached, so a late callback leaves the window flags as they are.
     */
    private void closeLoadDialog() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }
}
