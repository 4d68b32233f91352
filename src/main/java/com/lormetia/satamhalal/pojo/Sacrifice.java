/*
 * Gson fills a sacrifice from the server reply, including its four lists of options. The class and
 * all four option types are Serializable, so a whole sacrifice can be put into an Intent or Bundle
 * extra.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A sacrifice with the options a customer can choose.
 */
public class Sacrifice implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Both prices are kept as strings as sent; whoever adds them up must parse them first.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("mincement_price")
    @Expose
    private String mincementPrice;
    @SerializedName("image_path")
    @Expose
    private String imagePath;
    /**
     * The three flags are boxed Booleans and stay null when their key is absent. Unboxing one in a
     * condition throws unless it is checked first.
     */
    @SerializedName("head")
    @Expose
    private Boolean head;
    @SerializedName("bowels")
    @Expose
    private Boolean bowels;
    @SerializedName("shin")
    @Expose
    private Boolean shin;
    /**
     * Each option list is null when its key is missing and empty when the server sends it empty,
     * so callers need both checks.
     */
    @SerializedName("sizes")
    @Expose
    private List<Size> sizes = null;
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;
    @SerializedName("cocking")
    @Expose
    private List<Cocking> cocking = null;
    @SerializedName("slices")
    @Expose
    private List<Slice> slices = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getMincementPrice() {
        return mincementPrice;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Boolean getHead() {
        return head;
    }

    public Boolean getBowels() {
        return bowels;
    }

    public Boolean getShin() {
        return shin;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public List<Cocking> getCocking() {
        return cocking;
    }

    public List<Slice> getSlices() {
        return slices;
    }
}
