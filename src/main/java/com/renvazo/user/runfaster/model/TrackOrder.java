package com.renvazo.user.runfaster.model;

/**
 * Holds one order's ID, item and status, all as Strings.
 */
public class TrackOrder {


    private static final long serialVersionUID = 1L;
    private String OrderItem;
    private String OrderStatus;
    private String ID;

    public TrackOrder() {

    }

    /**
     * ID comes first though it is declared last; all three are Strings, so a swapped argument
     * still compiles.
     */
    public TrackOrder(String ID, String OrderItem,String OrderStatus) {
        this.OrderItem = OrderItem;
        this.OrderStatus = OrderStatus;
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
    public String getOrderItem() {
        return OrderItem;
    }

    public void setOrderItem(String OrderItem) {
        this.OrderItem = OrderItem;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
