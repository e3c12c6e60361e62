/*
 * Holds one offer as shown in the offer list. LaunchFragment fills it from the Itemname, Price,
 * Offerprice and Offerdate columns, and imagepath holds a full image URL, or "" when the row had
 * none.
 */
package com.renvazo.user.runfaster.model;

public class OfferModel {
    private String productname;
    private String listprice;
    private String offerprice;
    private String validity;
    private String imagepath;

    /**
     * The offer date from the database is stored as validity; prices stay as text, so nothing
     * compares list and offer price.
     */
    public OfferModel(String productname,String listprice,String offerprice,String validity,String imagepath) {
        this.productname = productname;
        this.listprice = listprice;
        this.offerprice = offerprice;
        this.validity = validity;
        this.imagepath = imagepath;
    }

    public String getListprice() {
        return listprice;
    }

    public void setListprice(String listprice) {
        this.listprice = listprice;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * LaunchFragment uses this value both as the image view's tag and as the download URL.
     */
    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
