/*
 * Whole-cart model: a running total plus the list of cart entries, which can be written out as
 * JSON text with toJsonString().
 */
package com.lormetia.satamhalal.pojo;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCartData implements Serializable {

    @SerializedName("totalePrice")
    @Expose
    private double totalePrice;

    /**
     * The constructor replaces this empty default and keeps the caller's list reference instead of
     * copying it, so later changes to that list show up here.
     */
    @SerializedName("items")
    @Expose
    private List<CartSacrifice> items = new ArrayList<>();



    public MyCartData(double totalePrice, List<CartSacrifice> items) {
        this.totalePrice = totalePrice;
        this.items = items;
    }

    public double getTotalePrice() {
        return totalePrice;
    }

    public void setTotalePrice(double totalePrice) {
        this.totalePrice = totalePrice;
    }

    public List<CartSacrifice> getItems() {
        return items;
    }

    public void setItems(List<CartSacrifice> items) {
        this.items = items;
    }

    /**
     * Serializes the total and every entry with their nested options using plain Gson, logs the
     * text and returns it.
     */
    public String toJsonString(){
        Gson gson
                = new Gson();
        String JsonString = gson.toJson(this);
        Log.d("CONVERTEDJSON",JsonString);

        return JsonString;
    }

}
