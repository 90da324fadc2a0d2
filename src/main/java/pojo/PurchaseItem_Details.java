/*
 * Carries one purchased line: its ids, item name, expiry date and boxed amount and tax values,
 * with a getter and setter for each. Values are stored exactly as passed; nothing here computes,
 * checks or reconciles the totals.
 */
package pojo;

import java.sql.Date;

public class PurchaseItem_Details {

    int purchase_id, id;
    String item_name;
    Date expiry;
    /**
     * Boxed Doubles, so any of them can be null, and unboxing a null one into a double throws
     * NullPointerException.
     */
    Double quantity, tax_amount, base_amount, total_amount, net_amount, cgst, igst, sgst;

    /**
     * Argument order differs from field order: id comes before purchase_id, and net_amount comes
     * before tax_amount and total_amount, so callers must pass them in this sequence.
     */
    public PurchaseItem_Details(int id, int purchase_id, Date expiry, Double quantity,
            Double base_amount, Double net_amount, Double tax_amount, Double total_amount, String item_name, Double cgst, Double igst, Double sgst) {

        this.purchase_id = purchase_id;
        this.id = id;
        this.item_name = item_name;
        this.expiry = expiry;
        this.quantity = quantity;
        this.tax_amount = tax_amount;
        this.base_amount = base_amount;
        this.total_amount = total_amount;
        this.net_amount = net_amount;
        this.cgst = cgst;
        this.igst = igst;
        this.sgst = sgst;

    }

    public Double getCgst() {
        return cgst;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public Double getIgst() {
        return igst;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public Double getSgst() {
        return sgst;
    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public int getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(int purchase_id) {
        this.purchase_id = purchase_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public Date getExpiry() {
        return expiry;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(Double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public Double getBase_amount() {
        return base_amount;
    }

    public void setBase_amount(Double base_amount) {
        this.base_amount = base_amount;
    }

    public Double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public Double getNet_amount() {
        return net_amount;
    }

    public void setNet_amount(Double net_amount) {
        this.net_amount = net_amount;
    }
}
