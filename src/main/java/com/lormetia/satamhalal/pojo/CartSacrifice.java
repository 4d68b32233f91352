/*
 * In-app cart entry for one product: the constructor seeds it from a Sacrifice with one unit, one
 * mincement unit and every extra off, and the screen then sets the note, extras and the chosen
 * cocking, package, size and slice. CartItem later reads these fields to build the request line,
 * and MyCartData keeps a list of them with a total.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartSacrifice implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("mincement_quantity")
    @Expose
    private Integer mincementQuantity;
    /**
     * Prices are held as the server's strings, so any sum over them has to parse them first.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("mincement_price")
    @Expose
    private String mincementPrice;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("bowels")
    @Expose
    private Boolean bowels;
    @SerializedName("shin")
    @Expose
    private Boolean shin;
    @SerializedName("head")
    @Expose
    private Boolean head;
    @SerializedName("image_path")
    @Expose
    private String imagePath;
    /**
     * The four option objects stay null until a choice is set, and CartItem maps a null option to
     * id 0.
     */
    @SerializedName("cocking")
    @Expose
    private Cocking cocking = null;

    @SerializedName("packages")
    @Expose
    private com.lormetia.satamhalal.pojo.Package packages = null;

    @SerializedName("sizes")
    @Expose
    private com.lormetia.satamhalal.pojo.Size sizes = null;

    @SerializedName("slices")
    @Expose
    private Slice slices = null;

    /**
     * The constructor never sets this, so it stays null until setItemTotalPrice is called.
     */
    @SerializedName("itemTotalPrice")
    @Expose
    private String itemTotalPrice;


    /**
     * Starts each count at 1 and each extra at false, so the Boolean getters below return non-null
     * values unless a setter passes null; note and options are left unset.
     */
    public CartSacrifice(Sacrifice sacrifice){
        this.id = sacrifice.getId();
        this.name = sacrifice.getName();
        this.quantity = 1;
        this.mincementQuantity=1;
        this.price=sacrifice.getPrice();
        this.mincementPrice=sacrifice.getMincementPrice();
        this.shin=false;
        this.head=false;
        this.bowels=false;
        this.imagePath = sacrifice.getImagePath();
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(String itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public String getMincementPrice() {
        return mincementPrice;
    }

    public void setMincementPrice(String mincementPrice) {
        this.mincementPrice = mincementPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getShin() {
        return shin;
    }

    public void setShin(Boolean shin) {
        this.shin = shin;
    }

    public Boolean getHead() {
        return head;
    }

    public void setHead(Boolean head) {
        this.head = head;
    }

    public Boolean getBowels() {
        return bowels;
    }

    public void setBowels(Boolean bowels) {
        this.bowels = bowels;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Cocking getCocking() {
        return cocking;
    }

    public void setCocking(Cocking cocking) {
        this.cocking = cocking;
    }

    public com.lormetia.satamhalal.pojo.Package getPackages() {
        return packages;
    }

    public void setPackages(com.lormetia.satamhalal.pojo.Package packages) {
        this.packages = packages;
    }

    public com.lormetia.satamhalal.pojo.Size getSizes() {
        return sizes;
    }

    public void setSizes(com.lormetia.satamhalal.pojo.Size sizes) {
        this.sizes = sizes;
    }

    public Slice getSlices() {
        return slices;
    }

    public void setSlices(Slice slices) {
        this.slices = slices;
    }
}
