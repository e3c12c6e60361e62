package com.renvazo.user.runfaster.model;

/**
 * Holds a user's profile as text: name, email, password, distance unit, gender, weight and date of
 * birth.
 */
public class UserInfoModel {

    private Integer u_id;
    private String name;
    private String email;
    private String password;
    private String distance_unit;
    private String gender;
    private String weight;
    private String dob;


    /**
     * Takes seven values in the order listed; weight and dob are Strings, so no unit or date
     * format is checked here.
     */
    public UserInfoModel(String name, String email, String password,String distance_unit,
                         String gender, String weight, String dob) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.distance_unit = distance_unit;
        this.gender = gender;
        this.weight = weight;
        this.dob = dob;

    }

    public String getname() {
        return name;
    }

    /**
     * Setters here are named after their fields, without a set prefix; each one just replaces the
     * single field it is named after.
     */
    public void name(String name) {
        this.name = name;
    }

    public String getemail() {
        return email;
    }

    public void email(String email) {
        this.email = email;
    }

    public String getpassword() {
        return password;
    }

    public void password(String password) {
        this.password = password;
    }

    public String getdistance_unit() {
        return distance_unit;
    }

    public void distance_unit(String distance_unit) {
        this.distance_unit = distance_unit;
    }

    public String getgender() {
        return gender;
    }

    public void gender(String gender) {
        this.gender = gender;
    }

    public String getweight() {
        return weight;
    }


    public void weight(String weight) {
        this.weight = weight;
    }

    public String getdob() {
        return dob;
    }

    public void dob(String dob) { this.dob = dob; }
}
