package com.renvazo.user.runfaster.model;

public class LogModel {

    /**
     * A company row. All values are strings and none is checked.
     */
    private String ID;
    private String companyname;
    private String gstNo;
    private String imagepath;

    /**
     * ID comes first, then the company name, GST number and image URL; an empty image URL means
     * no image.
     */
    public LogModel(String ID, String companyname, String gstNo, String imagepath) {
        this.ID = ID;
        this.companyname = companyname;
        this.gstNo = gstNo;
        this.imagepath = imagepath;
    }

    public String getID() {
        return ID;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getImagepath() {
        return imagepath;
    }
}
