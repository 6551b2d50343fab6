/*
 * Holder for one product that Gson maps from JSON, with five String fields all marked @Expose and
 * plain accessors. ProductId is a String too, so ids are compared as text, and any absent key
 * leaves its field null.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

public class ProductData {

    @Expose
    String Description;

    @Expose
    String Name;

    @Expose
    String ProductId;

    @Expose
    String ProductType;

    @Expose
    String Title;

    public String getDescription() {
        return Description;
    }

    public String getName() {
        return Name;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductType() {
        return ProductType;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
