/*
 * Holds one flat row that combines a purchased item's line data with its invoice header and vendor
 * name. All twelve values are set once by the constructor and read through getters. Because every
 * item row repeats its invoice's totals, summing getGrandTotal over the rows of one invoice counts
 * that invoice once per item.
 */
package pojo;

import java.sql.Date;

/**
 * One purchased item joined with its purchase invoice and vendor. total_amount and tax_amount
 * belong to the whole invoice; grandTotal is their sum.
 */
public class Purchaseall_Details {

    private int id;
    private int invoice_no;
    private int supplier_id;
    private Date purchase_date;
    private double total_amount;
    private double tax_amount;
    private String item_name;
    private Date expiry;
    private double quantity;
    private double base_amount;
    private double net_amount;
    private String vendorName;

    /**
     * The argument order differs from Purchase_Details: supplier_id comes before purchase_date,
     * and both amounts follow the date. Positional callers must keep to this order, or the values
     * land in the wrong fields.
     */
    public Purchaseall_Details(int id, int invoice_no, int supplier_id, Date purchase_date, double total_amount, double tax_amount,
            String item_name, Date expiry, double quantity, double base_amount, double net_amount, String vendorName) {
        this.id = id;
        this.invoice_no = invoice_no;
        this.supplier_id = supplier_id;
        this.purchase_date = purchase_date;
        this.total_amount = total_amount;
        this.tax_amount = tax_amount;
        this.item_name = item_name;
        this.expiry = expiry;
        this.quantity = quantity;
        this.base_amount = base_amount;
        this.net_amount = net_amount;
        this.vendorName = vendorName;
    }

    public int getId() {
        return id;
    }

    public int getInvoice_no() {
        return invoice_no;
    }

    public Date getPurchase_date() {
        return purchase_date;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public double getTax_amount() {
        return tax_amount;
    }

    /**
     * Example: 500.0 plus 90.0 gives 590.0, the same on every item row of that invoice.
     */
    public double getGrandTotal() {
        return total_amount + tax_amount;
    }

    public String getItem_name() {
        return item_name;
    }

    public Date getExpiry() {
        return expiry;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getBase_amount() {
        return base_amount;
    }

    public String getVendorName() {
        return vendorName;
    }
}
