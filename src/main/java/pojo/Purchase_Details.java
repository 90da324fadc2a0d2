/*
 * Holds one purchase invoice row as values fixed at construction, since no field has a setter. The
 * seven-argument constructor delegates to the six-argument one and then adds the vendor name.
 * getGrandTotal computes the invoice total again on each call rather than storing it.
 */
package pojo;

import java.sql.Date;

/**
 * One purchase invoice of the Purchase table. grandTotal is total_amount plus tax_amount. vendor
 * stays null when the six-argument constructor is used.
 */
public class Purchase_Details {

    private int id;
    private int invoice_no;
    private Date purchase_date;
    private double total_amount;
    private int supplier_id;
    private double tax_amount;
    private String vendor;

    public Purchase_Details(int id, int invoice_no, Date purchase_date, double total_amount, int supplier_id, double tax_amount) {
        this.id = id;
        this.invoice_no = invoice_no;
        this.purchase_date = purchase_date;
        this.total_amount = total_amount;
        this.supplier_id = supplier_id;
        this.tax_amount = tax_amount;
    }

    public Purchase_Details(int id, int invoice_no, Date purchase_date, double total_amount, int supplier_id, double tax_amount, String vendor) {
        this(id, invoice_no, purchase_date, total_amount, supplier_id, tax_amount);
        this.vendor = vendor;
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

    /**
     * Example: total_amount 1000.0 and tax_amount 180.0 give 1180.0. tax_amount has no getter of
     * its own, so this sum is the only way it reaches callers.
     */
    public double getGrandTotal() {
        return total_amount + tax_amount;
    }

    public String getVendor() {
        return vendor;
    }
}
