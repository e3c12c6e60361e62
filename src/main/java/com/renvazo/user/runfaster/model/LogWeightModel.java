package com.renvazo.user.runfaster.model;

public class LogWeightModel {

    /**
     * An inventory item row. All values are strings and none is checked.
     */
    private String itemname;
    private String price;
    private String partnumber;
    private String descrip;
    private String imagepath;
    private String netprice;
    private String itemid;

    /**
     * The item ID comes last here, after the image URL and net price.
     */
    public LogWeightModel(String itemname, String price, String partnumber, String descrip,
                          String imagepath, String netprice, String itemid) {
        this.itemname = itemname;
        this.price = price;
        this.partnumber = partnumber;
        this.descrip = descrip;
        this.imagepath = imagepath;
        this.netprice = netprice;
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public String getPrice() {
        return price;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getNetprice() {
        return netprice;
    }

    public String getItemid() {
        return itemid;
    }
}
