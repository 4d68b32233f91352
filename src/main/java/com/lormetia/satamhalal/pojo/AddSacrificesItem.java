package com.lormetia.satamhalal.pojo;

/**
 * One editable option row (size, package, cooking or slice) of the add/edit sacrifice screen: the
 * option's name and its price.
 */
public class AddSacrificesItem {

    private String name;
    private String price;

    public AddSacrificesItem(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
