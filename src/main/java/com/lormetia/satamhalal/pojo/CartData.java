/*
 * Builds the body of an order request, which Gson writes out under the snake_case keys given in
 * the annotations.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormetia.satamhalal.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The order request: the customer's form, the map location, area and city, and one CartItem per
 * item of the stored cart.
 */
public class CartData {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_phone")
    @Expose
    private String userPhone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("area_id")
    @Expose
    private Integer areaId;
    @SerializedName("city_id")
    @Expose
    private Integer cityId;
    /**
     * The list starts empty so that the constructor can append to it.
     */
    @SerializedName("items")
    @Expose
    private List<CartItem> cartItems = new ArrayList<>();

    /**
     * The items are copied from MyApplication.myCartData once, here. Cart changes made after
     * construction do not reach this object, and an empty cart gives an empty "items" array. The
     * int ids are boxed into the Integer fields.
     */
    public CartData(String userName, String userPhone, String address, String lat, String lon, int areaId, int cityId) {
        this.userName = userName;
        this.userPhone = userPhone;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.areaId = areaId;
        this.cityId = cityId;
        for (CartSacrifice sacrifice : MyApplication.myCartData.getItems()) {
            cartItems.add(new CartItem(sacrifice));
        }
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }
}
