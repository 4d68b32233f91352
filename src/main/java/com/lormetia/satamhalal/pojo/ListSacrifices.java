/*
 * Gson model for a response whose "data" array holds Sacrifice objects; getData() returns null
 * when that key is absent.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListSacrifices {
    @SerializedName("data")
    @Expose
    private List<Sacrifice> data = null;

    public List<Sacrifice> getData() {
        return data;
    }

    public void setData(List<Sacrifice> data) {
        this.data = data;
    }

}
