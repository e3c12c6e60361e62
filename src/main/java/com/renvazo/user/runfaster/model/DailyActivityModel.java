/*
 * Holds one day's activity entry as eight text values, with no parsing or validation of the miles,
 * minutes or calories it stores.
 */
package com.renvazo.user.runfaster.model;

public class DailyActivityModel {

    private String Date;
    private String Day;
    private String Miles;
    private String Duration;
    private String Minutes;
    private String Calories;
    private String Imagetext;
    private String Image;




    /**
     * Leaves all eight fields null until the setters fill them.
     */
    public DailyActivityModel() {

    }

    /**
     * Arguments follow field order: date, day, miles, duration, minutes, calories, then image text
     * and image; all are Strings, so callers must pass numbers already formatted as text.
     */
    public DailyActivityModel(String date, String day, String miles, String duration, String minutes, String calories, String imagetext, String image) {
        Date = date;
        Day = day;
        Miles = miles;
        Duration = duration;
        Minutes = minutes;
        Calories = calories;
        Imagetext = imagetext;
        Image = image;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getMiles() {
        return Miles;
    }

    public void setMiles(String miles) {
        Miles = miles;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getMinutes() {
        return Minutes;
    }

    public void setMinutes(String minutes) {
        Minutes = minutes;
    }

    public String getCalories() {
        return Calories;
    }

    public void setCalories(String calories) {
        Calories = calories;
    }

    public String getImagetext() {
        return Imagetext;
    }

    public void setImagetext(String imagetext) {
        Imagetext = imagetext;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
