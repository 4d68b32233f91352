/*
 * Request model for one cart line as the server expects it: CartItem(CartSacrifice) flattens the
 * in-app cart entry into ids, counts and 0/1 flags under snake_case keys, and toJsonString() turns
 * the result into the JSON text. Implementing Serializable lets instances travel inside an Intent
 * or Bundle.
 */
package com.lormetia.satamhalal.pojo;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartItem implements Serializable {


    /**
     * The four option ids start null, but the copying constructor always replaces them with an id
     * or 0.
     */
    @SerializedName("sacrifice_id")
    @Expose
    private Integer sacrificeId = null;

    @SerializedName("sacrifice_size_id")
    @Expose
    private Integer sacrificeSizeId = null;

    @SerializedName("sacrifice_slice_id")
    @Expose
    private Integer sacrificeSliceId = null;

    @SerializedName("sacrifice_package_id")
    @Expose
    private Integer sacrificePackageId = null;

    @SerializedName("sacrifice_cocking_id")
    @Expose
    private Integer sacrificeCockingId = null;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    @SerializedName("mincement_quantity")
    @Expose
    private Integer mincementQuantity;

    @SerializedName("wants_shin")
    @Expose
    private Integer wantsShin;

    @SerializedName("wants_head")
    @Expose
    private Integer wantsHead;

    @SerializedName("wants_bowels")
    @Expose
    private Integer wantsBowels;

    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * No-arg constructor, used when every field is set through setters.
     */
    public CartItem() {
    }

    /**
     * Copies a cart entry field by field; the entry's shin, head and bowels flags must be
     * non-null, because the ternaries below unbox them and a null Boolean throws
     * NullPointerException.
     */
    public CartItem(CartSacrifice sacrifice){
        this.quantity = sacrifice.getQuantity();
        this.mincementQuantity=sacrifice.getMincementQuantity();

        // The Boolean choices become integers, so true is sent as 1 and false as 0.
        this.wantsShin=sacrifice.getShin()? 1:0;
        this.wantsHead=sacrifice.getHead()? 1:0;
        this.wantsBowels=sacrifice.getBowels()? 1:0;
        this.notes = sacrifice.getNote();

        this.sacrificeId = sacrifice.getId();
        // A missing option becomes 0 instead of null; for example, an entry with no size chosen
        // yields sacrifice_size_id 0, while a chosen size with id 4 yields 4.
        this.sacrificeSizeId = sacrifice.getSizes()!=null?sacrifice.getSizes().getId():0;
        this.sacrificeSliceId = sacrifice.getSlices()!=null?sacrifice.getSlices().getId():0;
        this.sacrificePackageId = sacrifice.getPackages()!=null?sacrifice.getPackages().getId():0;
        this.sacrificeCockingId = sacrifice.getCocking()!=null?sacrifice.getCocking().getId():0;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getMincementQuantity() {
        return mincementQuantity;
    }

    public void setMincementQuantity(Integer mincementQuantity) {
        this.mincementQuantity = mincementQuantity;
    }

    public Integer getWantsShin() {
        return wantsShin;
    }

    public void setWantsShin(Integer wantsShin) {
        this.wantsShin = wantsShin;
    }

    public Integer getWantsHead() {
        return wantsHead;
    }

    public void setWantsHead(Integer wantsHead) {
        this.wantsHead = wantsHead;
    }

    public Integer getWantsBowels() {
        return wantsBowels;
    }

    public void setWantsBowels(Integer wantsBowels) {
        this.wantsBowels = wantsBowels;
    }

    public Integer getSacrificeId() {
        return sacrificeId;
    }

    public void setSacrificeId(Integer sacrificeId) {
        this.sacrificeId = sacrificeId;
    }

    public Integer getSacrificeSizeId() {
        return sacrificeSizeId;
    }

    public void setSacrificeSizeId(Integer sacrificeSizeId) {
        this.sacrificeSizeId = sacrificeSizeId;
    }

    public Integer getSacrificeSliceId() {
        return sacrificeSliceId;
    }

    public void setSacrificeSliceId(Integer sacrificeSliceId) {
        this.sacrificeSliceId = sacrificeSliceId;
    }

    public Integer getSacrificePackageId() {
        return sacrificePackageId;
    }

    public void setSacrificePackageId(Integer sacrificePackageId) {
        this.sacrificePackageId = sacrificePackageId;
    }

    public Integer getSacrificeCockingId() {
        return sacrificeCockingId;
    }

    public void setSacrificeCockingId(Integer sacrificeCockingId) {
        this.sacrificeCockingId = sacrificeCockingId;
    }

    public String toJsonString(){
        Gson gson
                = new Gson();
        String JsonString = gson.toJson(this);
        Log.d("CONVERTEDJSON",JsonString);

        return JsonString;
    }

}
