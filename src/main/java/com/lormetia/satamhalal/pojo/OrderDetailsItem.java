/*
 * Gson model of a placed order's lines: the outer response holds the list under "data", and each
 * element carries the buyer's contact and location, counts, prices, extras, tax, the chosen
 * options as names and prices, and the nested product and city. Nearly every scalar is a String
 * here, unlike the Integer fields of CartItem, so callers parse any number before doing
 * arithmetic. Objects are read through getters after Gson fills them.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsItem {


    /**
     * Same type as the element, so one class maps both the envelope and each order line; it has no
     * setter.
     */
    @SerializedName("data")
    @Expose
    private List<OrderDetailsItem> data;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_phone")
    @Expose
    private String userPhone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Coordinates arrive as strings and must be parsed to double before they can place a map
     * marker.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    /**
     * Quantities come back as strings, for example "2", not as the Integer that CartItem sends.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("mincement_quantity")
    @Expose
    private String mincementQuantity;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("mincement_price")
    @Expose
    private String mincementPrice;
    /**
     * The extras are kept as the raw strings the server returns, so callers compare the text
     * rather than test a boolean.
     */
    @SerializedName("wants_shin")
    @Expose
    private String wantsShin;
    @SerializedName("wants_head")
    @Expose
    private String wantsHead;
    @SerializedName("wants_bowels")
    @Expose
    private String wantsBowels;
    /**
     * Tax is stored as a string value, separate from the price fields and the total.
     */
    @SerializedName("tax_value")
    @Expose
    private String taxValue;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * The only Integer scalar on an order line; sacrifice_id below is a String, though CartItem
     * sends that key as an Integer.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sacrifice_id")
    @Expose
    private String sacrificeId;
    /**
     * Each option comes back as a name and a price pair instead of the ids that CartItem sends, so
     * an order line can be shown without looking anything up.
     */
    @SerializedName("sacrifice_size_name")
    @Expose
    private String sacrificeSizeName;
    @SerializedName("sacrifice_size_price")
    @Expose
    private String sacrificeSizePrice;
    @SerializedName("sacrifice_slice_name")
    @Expose
    private String sacrificeSliceName;
    @SerializedName("sacrifice_slice_price")
    @Expose
    private String sacrificeSlicePrice;
    @SerializedName("sacrifice_package_name")
    @Expose
    private String sacrificePackageName;
    @SerializedName("sacrifice_package_price")
    @Expose
    private String sacrificePackagePrice;
    @SerializedName("sacrifice_cocking_name")
    @Expose
    private String sacrificeCockingName;
    @SerializedName("sacrifice_cocking_price")
    @Expose
    private String sacrificeCockingPrice;
    /**
     * Area and city ids are strings; the nested city object below holds the fuller record.
     */
    @SerializedName("area_id")
    @Expose
    private String areaId;
    @SerializedName("city_id")
    @Expose
    private String cityId;

    /**
     * The line total arrives as text, like every other amount here.
     */
    @SerializedName("total_cost")
    @Expose
    private String totalCost;

    /**
     * The full product record nested in the line, mapped by the same Sacrifice model used for the
     * product list.
     */
    @SerializedName("sacrifice")
    @Expose
    private Sacrifice sacrifice;

    /**
     * City mapped to an Item object; it is null when the response has no "city" key.
     */
    @SerializedName("city")
    @Expose
    private Item city;

    /**
     * Holds elements only on the outer object; on each element Gson leaves it null unless the JSON
     * nests "data" there as well.
     */
    public List<OrderDetailsItem> getData() {
        return data;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMincementQuantity() {
        return mincementQuantity;
    }

    public void setMincementQuantity(String mincementQuantity) {
        this.mincementQuantity = mincementQuantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMincementPrice() {
        return mincementPrice;
    }

    public void setMincementPrice(String mincementPrice) {
        this.mincementPrice = mincementPrice;
    }

    public String getWantsShin() {
        return wantsShin;
    }

    public void setWantsShin(String wantsShin) {
        this.wantsShin = wantsShin;
    }

    public String getWantsHead() {
        return wantsHead;
    }

    public void setWantsHead(String wantsHead) {
        this.wantsHead = wantsHead;
    }

    public String getWantsBowels() {
        return wantsBowels;
    }

    public void setWantsBowels(String wantsBowels) {
        this.wantsBowels = wantsBowels;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSacrificeId() {
        return sacrificeId;
    }

    public void setSacrificeId(String sacrificeId) {
        this.sacrificeId = sacrificeId;
    }

    public String getSacrificeSizeName() {
        return sacrificeSizeName;
    }

    public void setSacrificeSizeName(String sacrificeSizeName) {
        this.sacrificeSizeName = sacrificeSizeName;
    }

    public String getSacrificeSizePrice() {
        return sacrificeSizePrice;
    }

    public void setSacrificeSizePrice(String sacrificeSizePrice) {
        this.sacrificeSizePrice = sacrificeSizePrice;
    }

    public String getSacrificeSliceName() {
        return sacrificeSliceName;
    }

    public void setSacrificeSliceName(String sacrificeSliceName) {
        this.sacrificeSliceName = sacrificeSliceName;
    }

    public String getSacrificeSlicePrice() {
        return sacrificeSlicePrice;
    }

    public void setSacrificeSlicePrice(String sacrificeSlicePrice) {
        this.sacrificeSlicePrice = sacrificeSlicePrice;
    }

    public String getSacrificePackageName() {
        return sacrificePackageName;
    }

    public void setSacrificePackageName(String sacrificePackageName) {
        this.sacrificePackageName = sacrificePackageName;
    }

    public String getSacrificePackagePrice() {
        return sacrificePackagePrice;
    }

    public void setSacrificePackagePrice(String sacrificePackagePrice) {
        this.sacrificePackagePrice = sacrificePackagePrice;
    }

    public String getSacrificeCockingName() {
        return sacrificeCockingName;
    }

    public void setSacrificeCockingName(String sacrificeCockingName) {
        this.sacrificeCockingName = sacrificeCockingName;
    }

    public String getSacrificeCockingPrice() {
        return sacrificeCockingPrice;
    }

    public void setSacrificeCockingPrice(String sacrificeCockingPrice) {
        this.sacrificeCockingPrice = sacrificeCockingPrice;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public Sacrifice getSacrifice() {
        return sacrifice;
    }

    public void setSacrifice(Sacrifice sacrifice) {
        this.sacrifice = sacrifice;
    }

    public Item getCity() {
        return city;
    }

    public void setCity(Item city) {
        this.city = city;
    }
}
