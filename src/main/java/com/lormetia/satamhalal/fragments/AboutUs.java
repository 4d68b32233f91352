/*
 * Loads the chosen city's three about texts from the server when the tab's view is created, and
 * shows them in three bound TextViews. onCreateView inflates the layout and binds the fields with
 * ButterKnife before it starts the request, so the callback finds the views already set. The
 * Retrofit call runs in the background. Its callback fills the texts on success, shows the
 * server's "message" on an HTTP error, and shows a fixed connectivity toast on a network failure.
 * Each text passes through content, so a missing section becomes an empty string.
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
import com.lormetia.satamhalal.pojo.About;
import com.lormetia.satamhalal.pojo.AboutUsObject;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Third tab: the chosen city's about, our way and work times texts.
 */
public class AboutUs extends Fragment {

    @BindView(R.id.we)
    TextView we;
    @BindView(R.id.way)
    TextView ourWay;
    @BindView(R.id.time)
    TextView time;

    public static AboutUs newInstance() {
        return new AboutUs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_us_fragment, container, false);
        // Binding must come before loadAboutUs, because the response callback writes to we, ourWay
        // and time.
        ButterKnife.bind(this, view);
        loadAboutUs();
        return view;
    }

    private void loadAboutUs() {
        MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
        // The city is read from the static MyApplication.CITY_USED_ID at this moment; a city
        // chosen later is only used when the view is created again.
        webService.aboutUs(MyApplication.CITY_USED_ID).enqueue(new Callback<AboutUsObject>() {
            @Override
            public void onResponse(Call<AboutUsObject> call, Response<AboutUsObject> response) {
                if (response.isSuccessful()) {
                    AboutUsObject model = response.body();
                    // A 2xx reply with no body or no "data" object leaves the texts as the layout
                    // set them.
                    if (model != null && model.getData() != null) {
                        we.setText(content(model.getData().getAbout()));
                        ourWay.setText(content(model.getData().getOurway()));
                        time.setText(content(model.getData().getWorkTimes()));
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body can be read only once, so it is read into a string
                            // and parsed here. A body that is not JSON, or has no "message" key,
                            // throws JSONException, and the catch shows that exception's message
                            // instead.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AboutUsObject> call, Throwable t) {
                // Only transport failures, such as no network or a body that cannot be converted,
                // arrive here; HTTP error codes go to onResponse.
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * A text the server left out shows as empty.
     */
    private static String content(About about) {
        return about == null ? "" : about.getContent();
    }
}
