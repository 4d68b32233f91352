/*
 * Gson model of the tax response: the value sits under "data", so callers read getData().getTax()
 * and get a string.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tax {

    @SerializedName("data")
    @Expose
    private Tax data = null;

    @SerializedName("tax")
    @Expose
    private String tax;

    public Tax getData() {
        return data;
    }

    public String getTax() {
        return tax;
    }
}
