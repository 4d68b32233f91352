package com.lormetia.satamhalal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lormetia.satamhalal.activities.EntryActivity;
import com.lormetia.satamhalal.pojo.MyCartData;

import java.util.ArrayList;

/**
 * Application object: keeps the app context and the ids and cart shared by every screen.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    public static String CITY_USED_ID = "";
    public static String AREA_USED_ID = "";
    public static boolean USER_IS_ADMIN = false;
    public static MyCartData myCartData = new MyCartData(0.0, new ArrayList<>());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Opens the entry screen in a new task, so the screens behind the caller are gone.
     */
    public static void openEntryActivity(Activity activity) {
        Intent intent = new Intent(activity, EntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Forgets the admin's stored login (token and city).
     */
    public static void warshaLogout() {
        getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE).edit().clear().apply();
        USER_IS_ADMIN = false;
    }

    /**
     * Called when the server no longer accepts the stored token.
     */
    public static void logout() {
        warshaLogout();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
