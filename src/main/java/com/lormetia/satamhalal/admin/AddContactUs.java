/*
 * Loads the contact details stored for the admin's city and lets the admin edit and resubmit them.
 * onCreateView reads the bearer token and city id from the "Warsha_Data" preferences, starts the
 * prefill request and wires two buttons: one opens MapActivity, the other validates and posts. The
 * location reaches the post only through the three static fields, so the expected order is pick on
 * the map, return, then send. While the post is in flight a loading overlay blocks touches, and
 * both callbacks clear it before showing a toast or finishing the host.
 */
package com.lormetia.satamhalal.admin;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.MapActivity;
import com.lormetia.satamhalal.pojo.AppContact;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin screen for the saved city's contact details: phone, WhatsApp and Telegram, prefilled from
 * the server, plus a location picked on MapActivity.
 */
public class AddContactUs extends Fragment {

    /**
     * Filled by MapActivity and shared by every instance; onResume shows tempAddress. Unset, none
     * of the three is sent, so the stored location stays.
     */
    public static String tempAddress, latitude, longitude;

    /**
     * The bound views are assigned by AddContactUs_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are null before that.
     */
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.whatsapp)
    EditText whatsapp;
    @BindView(R.id.telegram)
    EditText telegram;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.openMap)
    Button openMap;
    /**
     * Bound to the continueBuy2 id; this is the submit button that leads to sendMessage.
     */
    @BindView(R.id.continueBuy2)
    Button mSendMessage;
    /**
     * Shown and hidden together with progressContainer by openLoadingDialog and closeLoadDialog.
     */
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * Built once in onCreateView, so a token saved later is only picked up when the view is
     * created again.
     */
    private String sendToken;
    /**
     * Created in onCreateView; setData and sendMessage both use it, so neither may run before
     * that.
     */
    private MyWebService webService;
    /**
     * Set in onAttach and cleared in onDetach; setTitle checks it for null and does nothing while
     * detached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Takes no arguments; every input comes from the preferences and the static location fields.
     */
    public static AddContactUs newInstance() {
        return new AddContactUs();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.add_contact_us, container, false);
        ButterKnife.bind(this, view);
        // Must come before setData below, which sends its request through this service.
        webService = MyWebService.retrofit.create(MyWebService.class);
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE);
        // Used only by the addContact request; the prefill request sends no token.
        sendToken = "Bearer " + prefs.getString("user_server_token", "");
        // MapActivity opens over this screen; on return onResume shows whatever tempAddress it
        // left.
        openMap.setOnClickListener(v -> startActivity(new Intent(getActivity(), MapActivity.class)));
        mSendMessage.setOnClickListener(v -> {
            // getActivity is null once the fragment is detached, so the keyboard is only hidden
            // while attached.
            if (getActivity() != null) MyApplication.hideSoftKeyboard(getActivity());
            sendMessage();
        });
        // With no saved city the default empty id is still passed to the request.
        setData(prefs.getString("city_id", ""));
        // onAttach has already run by now, so mListener is set and the title reaches the host.
        setTitle();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first show; a null tempAddress leaves the TextView empty.
        address.setText(tempAddress);
    }

    /**
     * Every empty field gets its own error and nothing is sent; focus goes to the last one.
     */
    private void sendMessage() {
        // Each empty field overwrites this, so it ends on the last empty one in the order phone,
        // whatsapp, telegram.
        View focusView = null;
        // Example: phone and telegram empty gives both an error and focus lands on telegram.
        for (EditText field : new EditText[]{phone, whatsapp, telegram}) {
            // Clearing first removes the marker from a field that has been filled since the last
            // attempt.
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.error_field_required));
                focusView = field;
            }
        }
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }
        // The overlay makes the window untouchable, so the button cannot be pressed again while
        // this request is pending.
        openLoadingDialog();
        // The field text is sent as typed, without trimming.
        webService.addContact(sendToken, phone.getText().toString(), whatsapp.getText().toString(),
                telegram.getText().toString(), latitude, longitude, tempAddress).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // Closed first, so every branch below runs with touches enabled again.
                closeLoadDialog();
                // On a 2xx the host activity is finished, which also closes this screen.
                if (response.isSuccessful()) {
                    Toast.makeText(MyApplication.getAppContext(), "تم الارسال بنجاح ", Toast.LENGTH_LONG).show();
                    if (getActivity() != null)
                        getActivity().finish();
                } else if (response.code() == 401) {
                    // A 401 logs out before the toast, and the screen stays open.
                    MyApplication.logout();
                    Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول من جديد اولا ", Toast.LENGTH_LONG).show();
                } else {
                    // Any other code: the error body is parsed as JSON and its "message" shown; if
                    // it is not JSON or lacks that key, the exception's own message is shown
                    // instead.
                    try {
                        // With no error body nothing is shown.
                        if (response.errorBody() != null) {
                            JSONObject message = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), message.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // Reached when no HTTP response arrived, e.g. no network; shows the connection
                // toast and logs the throwable.
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Prefills the three fields for the given city. A failure leaves them as they are.
     */
    private void setData(String cityId) {
        // Takes only the city id and no token.
        webService.getContact(cityId).enqueue(new Callback<AppContact>() {
            @Override
            public void onResponse(@NonNull Call<AppContact> call, @NonNull Response<AppContact> response) {
                // Retrofit gives a null body for non-2xx responses, hence the null check.
                AppContact model = response.body();
                // Any failed check leaves the three fields as they are.
                if (response.isSuccessful() && model != null && model.getData() != null) {
                    // Anything typed before this response arrives is overwritten by the server
                    // values.
                    phone.setText(model.getData().getPhone());
                    whatsapp.setText(model.getData().getWhatsapp());
                    telegram.setText(model.getData().getTelegram());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppContact> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Sends this screen's title to the host.
     */
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("إضافه تواصل معنا");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other host makes attaching throw.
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
        // Cleared so setTitle has no host to call after detaching.
        mListener = null;
    }

    /**
     * Shows the overlay and makes the window ignore touches until closeLoadDialog.
     */
    private void openLoadingDialog() {
        // When detached, nothing is shown; closeLoadDialog has the same check.
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            // Passing the same flag as value and mask turns on only FLAG_NOT_TOUCHABLE and leaves
            // the other window flags unchanged.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void closeLoadDialog() {
        if (getActivity() != null) {
            // If a callback arrives after detaching, getActivity is null and neither the flag nor
            // the views are touched.
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }
}
