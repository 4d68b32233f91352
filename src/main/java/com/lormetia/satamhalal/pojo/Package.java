/*
 * Gson fills this from "id", "name" and "price". It is Serializable, so a Sacrifice holding a list
 * of these can travel whole in an Intent or Bundle.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One priced option of a sacrifice.
 */
public class Package implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The price stays the string the server sent; callers parse it themselves.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
