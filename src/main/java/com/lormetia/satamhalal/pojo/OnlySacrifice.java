/*
 * Gson model for a response that carries one Sacrifice under "data"; getData() returns null when
 * that key is absent.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlySacrifice {
    @SerializedName("data")
    @Expose
    private Sacrifice data = null;

    public Sacrifice getData() {
        return data;
    }

    public void setData(Sacrifice data) {
        this.data = data;
    }
}
