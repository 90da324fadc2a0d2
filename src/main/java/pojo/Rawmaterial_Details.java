package pojo;

import java.util.Date;

/**
 * One raw material with its unit and category names. amount is a whole number: it starts as
 * quantity times price cut to a long, the way the purchase screen sets it again after an edit. is_sgst 0 marks an IGST material, and status is
 * its "Yes"/"No" text for the SGST status column. expiryDate stays null until the purchase
 * screen's date cell sets it.
 */
public class Rawmaterial_Details {

    private int item_id;
    private String item_name;
    private double price;
    private double quantity;
    private long amount;
    private String unit;
    private double igst;
    private double cgst;
    private double sgst;
    private int is_sgst;
    String status;
    private String category_name;
    private Date expiryDate;

    /**
     * Taxes come in the order igst, cgst, sgst, as RawMaterial.Display selects them and the
     * purchase screen copies them.
     */
    public Rawmaterial_Details(int item_id, String item_name, double price, double quantity, String unit, double igst, double cgst, double sgst, int is_sgst, String category_name) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.price = price;
        this.quantity = quantity;
        this.amount = java.math.BigDecimal.valueOf(quantity).multiply(java.math.BigDecimal.valueOf(price)).longValue();
        this.unit = unit;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.is_sgst = is_sgst;
        if (is_sgst == 1) {
            this.status = "Yes";
        } else {
            this.status = "No";
        }
        this.category_name = category_name;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public double getIgst() {
        return igst;
    }

    public double getCgst() {
        return cgst;
    }

    public double getSgst() {
        return sgst;
    }

    public int getIs_sgst() {
        return is_sgst;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String toString() {
        return item_name;
    }
}
