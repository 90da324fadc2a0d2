/*
 * Holds one line of a bill: the bill number, quantity, item name and category, and optionally a
 * unit price from which a whole-number amount is derived. setValues fills the id fields, while the
 * constructors fill the display fields. Each path leaves the other group at its defaults.
 */
package pojo;

public class BillItem_Details {

    private int id;
    private int bill_no;
    private int item_id;
    private int qty;
    String itemName;
    String category;
    String subcat;
    double price;
    long amount;
    /**
     * Static, so one flag is shared by every BillItem_Details. Nothing in this class sets it;
     * gethasRecords only reads it.
     */
    public static boolean hasRecord;

    /**
     * Sets only the four id fields. Name, category, price and amount keep whatever values they
     * already held.
     */
    public void setValues(int id, int bill_no, int item_id, int qty) {
        this.id = id;
        this.bill_no = bill_no;

        this.item_id = item_id;
        this.qty = qty;
    }

    public BillItem_Details() {
    }

    public BillItem_Details(int bill_no, int qty, String itemName, String category) {
        this.bill_no = bill_no;
        this.qty = qty;
        this.itemName = itemName;
        this.category = category;
    }

    public BillItem_Details(int bill_no, int qty, String itemName, String category, double price) {
        this.bill_no = bill_no;
        this.qty = qty;
        this.itemName = itemName;
        this.category = category;
        this.price = price;
        System.err.println("Price :" + price);
        // longValue truncates toward zero: a price of 12.75 with qty 3 gives 38.25, which is stored
        // as 38. Only this constructor sets amount; the other two leave it at 0 until setAmount is
        // called.
        setAmount(java.math.BigDecimal.valueOf(price).multiply(java.math.BigDecimal.valueOf(qty)).longValue());
    }

    public String getSubcat() {
        return subcat;
    }

    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getItemName() {
        return itemName;
    }

    public int getBill_no() {
        return bill_no;
    }

    public void setBill_no(int bill_no) {
        this.bill_no = bill_no;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return item_id;
    }

    public int getQty() {
        return qty;
    }

    public static boolean gethasRecords() {
        return hasRecord;
    }

    /**
     * For bill 12 this gives "12 :Tea". If itemName is null, it prints "12 :null".
     */
    @Override
    public String toString() {

        return bill_no + " :" + itemName;
    }

}
