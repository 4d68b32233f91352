/*
 * One class serves both the list reply and its entries: the outer object fills only "data", and
 * each entry fills its identifier, user name, creation time and status.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An order as listed for the admin; the response lists them under "data".
 */
public class Order implements Serializable {

    @SerializedName("data")
    @Expose
    private List<Order> data = null;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * createdAt and status are kept as the server's raw strings, with no parsing here. A missing
     * key leaves its field null.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Order> getData() {
        return data;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }
}
