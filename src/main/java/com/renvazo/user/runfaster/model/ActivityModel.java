package com.renvazo.user.runfaster.model;

public class ActivityModel {

    /**
     * One row of the local Activity table. The id is kept as read; addActivity does not store it,
     * the table assigns its own.
     */
    private int id;
    private String name;
    private int icon;
    private String unit;
    private String logEntryDate;
    private boolean isSelected;

    public ActivityModel(int id, String name, int icon, String unit, String logEntryDate, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.unit = unit;
        this.logEntryDate = logEntryDate;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getUnit() {
        return unit;
    }

    public String getLogEntryDate() {
        return logEntryDate;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
