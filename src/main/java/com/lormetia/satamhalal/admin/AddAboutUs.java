/*
 * Lets the user edit three about-us texts (about, our way, work times) and post them to the
 * server. When the view is created, the fragment reads the bearer token and city id from the
 * Warsha_Data preferences and builds the Retrofit service. It then starts a fetch that pre-fills
 * the three fields. Tapping send hides the keyboard and rejects empty fields. If all three are
 * filled, it blocks the window behind a loading overlay and posts the texts. Every reply path
 * clears the overlay again, and success finishes the host activity.
 */
package com.lormetia.satamhalal.admin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.AboutUsObject;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAboutUs extends Fragment {

    public static final String FRAGMENT_NAME = "AddAboutUs";

    public AddAboutUs() {
        // Required empty public constructor
    }

    public static AddAboutUs newInstance() {
        return new AddAboutUs();
    }

    //webservices
    private String sendToken;
    /**
     * Created in onCreateView; both setData and sendMessage use it, so neither may run before the
     * view exists.
     */
    private MyWebService webService;
    private OnFragmentInteractionListener mListener;
    /**
     * Kept across view re-creation: onCreateView inflates only while this is null, then rebinds
     * the same view tree each time.
     */
    private View mView;
    /**
     * Only the pre-fill request uses the city id; the post sends the token but no city.
     */
    private String cityId;

    @BindView(R.id.we)
    EditText we;
    @BindView(R.id.way)
    EditText ourWay;
    @BindView(R.id.time)
    EditText time;
    @BindView(R.id.continueBuy2)
    Button mSendMessage;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null)
            mView = inflater.inflate(R.layout.add_about_us, container, false);

        // Must come after the inflate and before the listener wiring, because the bound fields
        // stay null until this call.
        ButterKnife.bind(this, mView);

        webService = MyWebService.retrofit.create(MyWebService.class);
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        // The token is read once per view creation, so a token stored later is not seen until the
        // view is created again.
        sendToken = "Bearer " + prefs.getString("user_server_token", "");
        cityId = prefs.getString("city_id", "");
        // The keyboard is hidden only while an activity is attached; the send goes ahead either
        // way.
        mSendMessage.setOnClickListener((View view) -> {
            if (getActivity() != null) MyApplication.hideSoftKeyboard(getActivity());
            sendMessage();
        });
        // The fetch is asynchronous, so text typed before its reply arrives can be overwritten by
        // the server values.
        setData();
        // mListener is already set here because onAttach runs before onCreateView.
        setTitle();
        return mView;

    }

    /**
     * A field holding only spaces counts as filled, because TextUtils.isEmpty checks length only.
     */
    private void sendMessage() {
        String about = we.getText().toString();
        String way = ourWay.getText().toString();
        String workTimes = time.getText().toString();

        // Reset errors.
        we.setError(null);
        ourWay.setError(null);
        time.setError(null);

        // Each failing check overwrites focusView. For example, with about and work times empty,
        // both get errors and work times gets focus.
        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(about)) {
            we.setError(getString(R.string.error_field_required));
            focusView = we;
            cancel = true;
        }
        if (TextUtils.isEmpty(way)) {
            ourWay.setError(getString(R.string.error_field_required));
            focusView = ourWay;
            cancel = true;
        }
        if (TextUtils.isEmpty(workTimes)) {
            time.setError(getString(R.string.error_field_required));
            focusView = time;
            cancel = true;
        }
        if (cancel) {
            // A field is empty: don't send, focus the last field with an error.

            focusView.requestFocus();
        } else {
            // The overlay goes up before the call is queued; sendMessageResult is then the only
            // place that takes it down.
            openLoadingDialog();
            Call<Object> call = webService.addContent(sendToken, about, way, workTimes);
            sendMessageResult(call);
        }
    }

    private void sendMessageResult(Call<Object> call) {
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // A 2xx reply shows a toast and requests finish. closeLoadDialog runs after that,
                // while getActivity still returns the activity.
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    Toast.makeText(MyApplication.getAppContext(), "تم الارسال بنجاح ", Toast.LENGTH_LONG).show();
                    if (getActivity() != null)
                        getActivity().finish();
                    closeLoadDialog();

                } else if (response.code() == 401) {
                    closeLoadDialog();
                    // A 401 reply logs the user out through MyApplication, then shows a toast.
                    MyApplication.logout();
                    Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول من جديد اولا ", Toast.LENGTH_LONG).show();
                } else {
                    // Other codes are expected to carry a JSON body with a message key. A body
                    // that is not JSON, or lacks the key, lands in the catch, which shows the
                    // exception text instead. A missing body shows no toast at all.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject message = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), message.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    Log.d("Retrofit", "Failed");
                    Log.d("Retrofit", response.toString());
                    closeLoadDialog();

                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // Transport failures such as no connection or a timeout reach here instead of
                // onResponse.
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();

                Log.d("Retrofit", t.toString());
                closeLoadDialog();

            }
        });

    }

    /**
     * No overlay is shown for this fetch. A failure, a non-2xx code or an empty body leaves the
     * fields as they were.
     */
    private void setData() {

        Call<AboutUsObject> call = webService.aboutUs(cityId);

        call.enqueue(new Callback<AboutUsObject>() {
            @Override
            public void onResponse(@NonNull Call<AboutUsObject> call, @NonNull Response<AboutUsObject> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    AboutUsObject model = response.body();

                    if (model != null && model.getData() != null) {
                        // The about text is skipped when it contains the literal Dummy Content,
                        // which leaves that field empty; the other two fields have no such check.
                        if (model.getData().getAbout() != null && !model.getData().getAbout().getContent().contains("Dummy Content"))
                            we.setText(model.getData().getAbout().getContent());
                        if (model.getData().getOurway() != null)
                            ourWay.setText(model.getData().getOurway().getContent());
                        if (model.getData().getWorkTimes() != null)
                            time.setText(model.getData().getWorkTimes().getContent());
                    }

                }


            }

            @Override
            public void onFailure(@NonNull Call<AboutUsObject> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * Does nothing while mListener is null, that is before onAttach or after onDetach.
     */
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction(" إضافه من نحن ");
        }
    }

    /**
     * A host that does not implement OnFragmentInteractionListener makes attach throw, so this
     * fragment can only live in such an activity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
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
     * Sets FLAG_NOT_TOUCHABLE on the whole activity window, so no touch reaches any view until
     * closeLoadDialog clears it. Nothing happens while detached.
     */
    private void openLoadingDialog() {
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the fragment is detached when a reply arrives, nothing is cleared here.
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
