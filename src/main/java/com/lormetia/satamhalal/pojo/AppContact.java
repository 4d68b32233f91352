/*
 * Gson model of contact details where the real values sit under "data", so callers go through
 * getData() before reading phone, whatsapp or telegram; with getters only, Gson is what sets every
 * field.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppContact {

    @SerializedName("data")
    @Expose
    private AppContact data;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("whatsapp")
    @Expose
    private String whatsapp;
    @SerializedName("telegram")
    @Expose
    private String telegram;


    public AppContact getData() {
        return data;
    }

    public String getPhone() {
        return phone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getTelegram() {
        return telegram;
    }
}
