/*
 * Holds one charge line: its own id, the bill_no and charge_id values it refers to, and the
 * charged amount. Fields are set through the four-argument constructor or individually through the
 * setters.
 */
package pojo;

public class tmbin_bill_charges_Details {
    private int id;
    private int bill_no;
    private int charge_id;
    /**
     * Boxed Double; it is null after the no-argument constructor until setAmount is called.
     */
    private Double amount;

    public tmbin_bill_charges_Details() {
    }

    public tmbin_bill_charges_Details(int id, int bill_no, int charge_id, Double amount) {
        this.id = id;
        this.bill_no = bill_no;
        this.charge_id = charge_id;
        this.amount = amount;
    }
    
        public void setId(int id) {
        this.id = id;
    } public int getId() {
        return this.id;
    }public void setBill_no(int bill_no) {
        this.bill_no = bill_no;
    } public int getBill_no() {
        return this.bill_no;
    }public void setCharge_id(int charge_id) {
        this.charge_id = charge_id;
    } public int getCharge_id() {
        return this.charge_id;
    }public void setAmount(Double amount) {
        this.amount = amount;
    } public Double getAmount() {
        return this.amount;
    }
}
