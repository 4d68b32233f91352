package com.lormetia.satamhalal;

import android.content.Context;
import android.os.Looper;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.lormetia.satamhalal.activities.CartActivity;
import com.lormetia.satamhalal.admin.AddContactUs;
import com.lormetia.satamhalal.fragments.MakeOrderLocation;
import com.lormetia.satamhalal.fragments.MyCartsFragment;
import com.lormetia.satamhalal.pojo.MyCartData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import shopbackend.ShopBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every app test shares: a fresh backend stand-in on the base_url port, the providers that
 * Android would create from the manifest, the app's static state as a new process has it, and a
 * wait for the backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopBackend backend;
    /** AddContactUs' place as a new process loads it; the map screen changes it. */
    private static String[] contactPlace;

    @Before
    public void startApp() throws Exception {
        backend = ShopBackend.start(8089);
        for (Class<?> cached : new Class<?>[]{Picasso.class, MakeOrderLocation.class, MyCartsFragment.class}) {
            Field field = cached.getDeclaredField(cached == Picasso.class ? "singleton" : "fragment");
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lormetia.satamhalal.com.squareup.picasso");
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.lormetia.satamhalal.tedpermissionprovider");
        MyApplication.CITY_USED_ID = "";
        MyApplication.AREA_USED_ID = "";
        MyApplication.USER_IS_ADMIN = false;
        MyApplication.myCartData = new MyCartData(0.0, new ArrayList<>());
        CartActivity.counter = 0;
        MakeOrderLocation.address = "";
        MakeOrderLocation.latitude = null;
        MakeOrderLocation.longitude = null;
        if (contactPlace == null)
            contactPlace = new String[]{AddContactUs.tempAddress, AddContactUs.latitude, AddContactUs.longitude};
        AddContactUs.tempAddress = contactPlace[0];
        AddContactUs.latitude = contactPlace[1];
        AddContactUs.longitude = contactPlace[2];
    }

    @After
    public void stopApp() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the backend answers on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Logs the stand-in's admin in and stores the login where the admin screens read it. */
    protected static void loginAdmin() throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:8089/api/admin/login")
                .post(new FormBody.Builder().add("email", "admin@shop.test").add("password", "123456").build())
                .build();
        JSONObject data = new JSONObject(new OkHttpClient().newCall(request).execute().body().string())
                .getJSONObject("data");
        MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE).edit()
                .putString("user_server_token", data.getString("token"))
                .putString("city_id", "" + data.getInt("city_id")).commit();
    }
}
