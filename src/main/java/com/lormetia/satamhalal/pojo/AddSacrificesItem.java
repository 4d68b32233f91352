package com.lormetia.satamhalal.pojo;

/**
 * One editable option row (size, package, cooking or slice) of the add/edit sacrifice screen: the
 * option's name, kept as "size", and its price.
 */
public class AddSacrificesItem {

    private String size;
    private String price;

    public AddSacrificesItem(String size, String price) {
        this.size = size;
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
