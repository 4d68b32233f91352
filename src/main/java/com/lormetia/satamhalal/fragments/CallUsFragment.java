/*
 * Fetches the chosen city's phone, WhatsApp and Telegram contacts and writes them as plain text
 * into three bound TextViews. onCreateView inflates and binds before loadContact enqueues the
 * Retrofit call, so the callback can rely on the fields. On success each value is set exactly as
 * returned. An HTTP error shows the server's "message", and a network failure shows a fixed toast
 * and logs the throwable.
 */
package com.lormetia.satamhalal.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.AppContact;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fourth tab: the chosen city's phone, WhatsApp and Telegram contacts.
 */
public class CallUsFragment extends Fragment {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.whatsapp)
    TextView whatsapp;
    @BindView(R.id.telegram)
    TextView telegram;

    public static CallUsFragment newInstance() {
        return new CallUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_us_fragment, container, false);
        ButterKnife.bind(this, view);
        loadContact();
        return view;
    }

    private void loadContact() {
        MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
        // The city id is read from MyApplication.CITY_USED_ID when the request is made, not when
        // the reply arrives.
        webService.getContact(MyApplication.CITY_USED_ID).enqueue(new Callback<AppContact>() {
            @Override
            public void onResponse(Call<AppContact> call, Response<AppContact> response) {
                if (response.isSuccessful()) {
                    AppContact contact = response.body();
                    // A reply without a body or a data object leaves the TextViews untouched.
                    if (contact != null && contact.getData() != null) {
                        phone.setText(contact.getData().getPhone());
                        whatsapp.setText(contact.getData().getWhatsapp());
                        telegram.setText(contact.getData().getTelegram());
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Parsing fails for a body that is not JSON or has no "message"; the
                            // catch then shows that exception's message.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppContact> call, Throwable t) {
                // Only transport or conversion failures reach here; HTTP error codes go to the
                // else branch of onResponse.
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }
}
