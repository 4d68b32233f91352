/*
 * Validates an email and password, posts them to the login endpoint and, on success, saves the
 * returned token and city id before opening AdminMainActivity and finishing the host. Both fields
 * are read once at the start of login, so the values sent are the ones that were checked. A
 * loading overlay blocks touches during the request and is cleared first in both callbacks. Failed
 * responses show the "message" from the JSON error body; when no response arrives, a connection
 * toast is shown.
 */
package com.lormetia.satamhalal.admin;

import android.content.Context;
import android.content.Intent;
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
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.activities.AdminMainActivity;
import com.lormetia.satamhalal.pojo.AdminLogin;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin login. On success the token and the admin's city go to the "Warsha_Data" preferences,
 * where the other admin screens read them, and the admin home opens in place of the host.
 */
public class AdminLoginFragment extends Fragment {

    /**
     * The bound views are assigned by AdminLoginFragment_ViewBinding during ButterKnife.bind in
     * onCreateView.
     */
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;

    /**
     * Set in onAttach and cleared in onDetach; setTitle skips the call while it is null.
     */
    private OnFragmentInteractionListener mListener;

    public static AdminLoginFragment newInstance() {
        return new AdminLoginFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.admin_login_fragment, container, false);
        ButterKnife.bind(this, view);
        // Hides the keyboard only while attached, then validates and logs in.
        loginButton.setOnClickListener(v -> {
            if (getActivity() != null) MyApplication.hideSoftKeyboard(getActivity());
            login();
        });
        // Runs after onAttach, so the title reaches the host.
        setTitle();
        return view;
    }

    /**
     * Each empty field gets its own error and no request is sent; focus goes to the last one.
     */
    private void login() {
        // Read once, so later typing does not change what is checked and sent.
        String mail = email.getText().toString();
        String pass = password.getText().toString();
        // Clears the old markers, so a field filled since the last try shows no error.
        email.setError(null);
        password.setError(null);

        // The password check comes second, so with both fields empty focus ends on password.
        View focusView = null;
        if (TextUtils.isEmpty(mail)) {
            email.setError(getString(R.string.error_field_required));
            focusView = email;
        }
        if (TextUtils.isEmpty(pass)) {
            password.setError(getString(R.string.error_field_required));
            focusView = password;
        }
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }
        // The window ignores touches from here, which blocks a second login tap until a callback
        // closes the overlay.
        openLoadingDialog();
        // This request carries no token, because it is the one that obtains the token.
        MyWebService.retrofit.create(MyWebService.class).login(mail, pass).enqueue(new Callback<AdminLogin>() {
            @Override
            public void onResponse(@NonNull Call<AdminLogin> call, @NonNull Response<AdminLogin> response) {
                // Closed before any branch, so the screen is usable again whatever the outcome.
                closeLoadDialog();
                AdminLogin body = response.body();
                // Needs a 2xx, a body and its data; anything else goes to the error branch.
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    // commit writes synchronously, so both values are stored before the next
                    // screen opens.
                    MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE).edit()
                            .putString("user_server_token", body.getData().getToken())
                            .putString("city_id", "" + body.getData().getCityId())
                            .commit();
                    // If detached, the values are still saved but no screen is opened.
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), AdminMainActivity.class));
                        // Finishing the host removes the login screen from the back stack.
                        getActivity().finish();
                    }
                } else {
                    // Also reached on a 2xx with no body or data; then errorBody is null and
                    // nothing is shown.
                    try {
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
            public void onFailure(@NonNull Call<AdminLogin> call, @NonNull Throwable t) {
                // No HTTP response arrived; shows the connection toast and logs the throwable.
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Sends this screen's title to the host.
     */
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("تسجيل دخول الإدارة");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching throw.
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
        // Cleared so setTitle cannot reach a host after detaching.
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
     * Clears the flag and hides both views; a callback that arrives after detaching changes
     * nothing.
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
