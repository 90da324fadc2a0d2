package pojo;

import java.io.Serializable;

/**
 * One ordered item as a captain device sends it: the menu item's short name and the quantity.
 * util.AcceptOrders reads a list of these from the socket, so the class is Serializable.
 */
public class ItemPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String short_name;
    private int qty;

    public ItemPojo(String short_name, int qty) {
        this.short_name = short_name;
        this.qty = qty;
    }

    public String getShort_name() {
        return short_name;
    }

    public int getQty() {
        return qty;
    }
}
