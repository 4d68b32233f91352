package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login response: the token and the admin's city sit in the object nested under "data".
 */
public class AdminLogin {

    @SerializedName("data")
    @Expose
    private AdminLogin data;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("city_id")
    @Expose
    private Integer cityId;

    public AdminLogin getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public Integer getCityId() {
        return cityId;
    }
}
