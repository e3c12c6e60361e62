package com.renvazo.user.runfaster.model;

/**
 * Holds a company entry with an ID, company name and GST number, all as Strings.
 */
public class LogModelNew {


    private static final long serialVersionUID = 1L;
    private String companyname;
    private String gstNo;
    private String ID;

    public LogModelNew() {

    }

    /**
     * ID comes first here though it is declared last; swapping arguments compiles silently because
     * all three are Strings.
     */
    public LogModelNew(String ID,String companyname, String gstNo) {
        this.companyname = companyname;
        this.gstNo = gstNo;
        this.ID = ID;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getGstNo() {
        return gstNo;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
