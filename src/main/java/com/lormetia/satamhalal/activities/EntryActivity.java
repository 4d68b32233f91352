/*
 * Lets the user pick an area and then a city before entering the main screen, or open the admin
 * side instead. onCreate wires two horizontal lists, restores saved IDs from the User_Data
 * preferences and requests the areas. setAreaData preselects the saved area and chains a cities
 * request, whose result setCitiesData preselects. Both requests go through sendRequest, which
 * routes each result by an index. Choices are written to preferences and to the static
 * MyApplication.AREA_USED_ID and CITY_USED_ID, which openMainActivity checks before starting
 * MainActivity.
 */
package com.lormetia.satamhalal.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.UserConstant;
import com.lormetia.satamhalal.adapter.CityHorizontalAdapter;
import com.lormetia.satamhalal.pojo.Item;
import com.lormetia.satamhalal.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryActivity extends AppCompatActivity implements CityHorizontalAdapter.RecyclerViewCitySelectedAdapterListener {
    @BindView(R.id.openAdmin)
    AppCompatTextView admin;
    @BindView(R.id.showOpenAdmin)
    ImageView showOpenAdmin;
    @BindView(R.id.cityRecycler)
    RecyclerView cityRecycler;
    @BindView(R.id.areaRecycler)
    RecyclerView areaRecycler;
    /**
     * Both lists use the same adapter class, with true for cities and false for areas. Each
     * adapter holds the list object below, so those lists are only cleared and refilled in place.
     */
    private CityHorizontalAdapter cityHorizontalAdapter;
    private CityHorizontalAdapter areaHorizontalAdapter;
    /**
     * Chosen area ID as text, compared with "" + getId() of each area; empty until restored from
     * preferences or set by a tap.
     */
    private String areaString = "";
    private List<Item> areaList = new ArrayList<>();
    private List<Item> cityList = new ArrayList<>();
    MyWebService webService;
    private SharedPreferences pref;
    SharedPreferences.Editor mainEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry_activity);
        ButterKnife.bind(this);
        FirebaseMessaging.getInstance().subscribeToTopic("AllUsers");
        notifications();
        // Must exist before loadAreas() below, which uses it.
        webService = MyWebService.retrofit.create(MyWebService.class);
        cityRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        cityHorizontalAdapter = new CityHorizontalAdapter(true, cityList, this);
        cityRecycler.setAdapter(cityHorizontalAdapter);
        areaRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        areaHorizontalAdapter = new CityHorizontalAdapter(false, areaList, this);
        areaRecycler.setAdapter(areaHorizontalAdapter);
        // Read before loadAreas() so setAreaData can match the saved area when the response
        // arrives. Missing keys default to "", and only a non-empty stored value replaces the
        // static city ID or areaString.
        pref = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE);
        mainEditor = pref.edit();
        String cityId = this.pref.getString("city_id", "");
        if (!"".equals(cityId)) {
            MyApplication.CITY_USED_ID = cityId;
        }
        String areaId = this.pref.getString("area_id", "");
        if (!"".equals(areaId)) {
            areaString = areaId;
        }
        loadAreas();
        admin.setOnClickListener(view -> {
            openAdminMainActivity();
        });
        showOpenAdmin.setOnClickListener(view -> {

            if (admin.getVisibility() == View.VISIBLE
            ) {
                admin.setVisibility(View.INVISIBLE);
            } else {
                admin.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadAreas() {
        sendRequest(webService.getAreas(), 0);
    }

    private void notifications() {
        // Runs asynchronously; on failure it only logs a warning and stores no token, so any
        // earlier token in firebase_token stays.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("FirebaseInstanceId", "getInstanceId failed", task.getException());
                return;
            }
            // Get new Instance ID token
            String token = Objects.requireNonNull(task.getResult()).getToken();
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("firebase_token", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("user_firebase_token", token);
            editor.apply();
        });
    }

    /**
     * The index picks the handler: 0 sends the body to setAreaData, 1 to setCitiesData, and any
     * other value is ignored. A successful response with a null body does nothing.
     */
    private void sendRequest(final Call<Item> call, final Integer index) {
        call.enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, final Response<Item> response) {
                if (response.isSuccessful()) {
                    final Item item = response.body();
                    if (item != null) {
                        switch (index) {
                            case 0:
                                setAreaData(item);
                                break;
                            case 1:
                                setCitiesData(item);
                                break;
                        }
                    }
                } else {
                    // For an error status, the body is parsed as JSON and its message field is
                    // shown; an unreadable body or a missing message key lands in the catch, which
                    // shows the exception text instead.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<Item> call, Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Selects the first area whose ID equals areaString. Example: with areaString "7" and area IDs
     * 3, 7, 9, index 1 is marked, AREA_USED_ID becomes "7", the cities of area 7 are requested and
     * the list scrolls to 1. With no match, no city request is made and the list scrolls to 0.
     */
    private void setAreaData(Item item) {
        areaList.clear();
        areaList.addAll(item.getData());
        int select = 0;
        for (int i = 0; i < areaList.size(); i++) {
            if (areaString != null&&(areaString.equals("" + areaList.get(i).getId()))) {
                areaList.get(i).setSelected(true);
                MyApplication.AREA_USED_ID = "" + areaList.get(i).getId();
                select = i;
                cityList.clear();
                sendRequest(webService.getCities(areaString), 1);

                break;
            }
        }
        areaHorizontalAdapter.notifyDataSetChanged();
        areaRecycler.scrollToPosition(select);
    }

    private void setCitiesData(Item item) {
        // Reshows the list that an area tap hid while cities loaded.
        cityRecycler.setVisibility(View.VISIBLE);
        int select = 0;
        cityList.clear();
        cityList.addAll(item.getData());
        // Preselects the city whose ID equals MyApplication.CITY_USED_ID; with no match nothing is
        // marked and position 0 is shown.
        for (int i = 0; i < cityList.size(); i++) {
            if (MyApplication.CITY_USED_ID != null && MyApplication.CITY_USED_ID .equals("" + cityList.get(i).getId())) {
                cityList.get(i).setSelected(true);
                select = i;
                break;
            }
        }
        cityHorizontalAdapter.notifyDataSetChanged();
        cityRecycler.scrollToPosition(select);
    }

    /**
     * Clears the admin flag, then proceeds if either static ID is non-empty; otherwise the user
     * stays here and sees a short message.
     */
    private void openMainActivity() {
        MyApplication.USER_IS_ADMIN = false;
        if (!MyApplication.CITY_USED_ID.isEmpty() || !MyApplication.AREA_USED_ID.isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(MyApplication.getAppContext(), "من فضلك إختر المنطقه والمدينه اولا", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The admin flag is set before the login check, so it is true in both branches. Without a
     * stored admin login, this activity is not finished, so back from the login screen returns
     * here.
     */
    private void openAdminMainActivity() {
        MyApplication.USER_IS_ADMIN = true;
        if (UserConstant.warshaCheckLogin()) {
            startActivity(new Intent(this, AdminMainActivity.class));
            finish();
        }else
            openWarshaLogin();

    }
    private void openWarshaLogin() {
        Intent intent=new Intent(this,HolderActivity.class);
        intent.putExtra("which_fragment","AdminLoginFragment");
        startActivity(intent);
    }

    @Override
    public void recyclerCitySelectedAdapterListener(View view, int position) {
        // Taps past the end are ignored, since an area tap empties cityList while the old rows may
        // still be on screen.
        if (position < this.cityList.size()) {
            MyApplication.CITY_USED_ID = "" + this.cityList.get(position).getId();
            //change selection
            for (Item i : cityList) {
                i.setSelected(false);
            }
            this.cityList.get(position).setSelected(true);
            cityHorizontalAdapter.notifyDataSetChanged();
            mainEditor.putString("city_name", this.cityList.get(position).getName());
            mainEditor.putString("city_id", "" + this.cityList.get(position).getId());
            mainEditor.apply();
            openMainActivity();
        }
    }

    /**
     * Saves the new area and blanks the stored city, so the next launch does not preselect a city
     * of the previous area. The city list stays empty and hidden until setCitiesData shows the new
     * area's cities.
     */
    @Override
    public void recyclerAreaSelectedAdapterListener(View view, int position) {
        if (position < this.areaList.size()) {
            areaString = "" + this.areaList.get(position).getId();
            mainEditor.putString("area_name", this.areaList.get(position).getName());
            mainEditor.putString("area_id", "" + this.areaList.get(position).getId());
            mainEditor.putString("city_name", "");
            mainEditor.putString("city_id", "");
            MyApplication.AREA_USED_ID = "" + this.areaList.get(position).getId();
            mainEditor.apply();
            cityList.clear();

            cityRecycler.setVisibility(View.INVISIBLE);
            sendRequest(webService.getCities(areaString), 1);
        }
    }
}
