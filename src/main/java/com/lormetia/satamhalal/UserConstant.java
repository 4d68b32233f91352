package com.lormetia.satamhalal;

import android.content.Context;

public class UserConstant {

    /**
     * True once the admin login has stored its token in "Warsha_Data".
     */
    public static boolean warshaCheckLogin() {
        return !MyApplication.getAppContext().getSharedPreferences("Warsha_Data", Context.MODE_PRIVATE)
                .getString("user_server_token", "").isEmpty();
    }
}
