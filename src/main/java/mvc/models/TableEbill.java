package mvc.models;

import java.util.ArrayList;

import pojo.Customer_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_charges_Details;

/**
 * The figures of one settled bill that the e-bill (SMS text and e-mail page) is written from. The
 * billing screens build it when the bill is saved; the item rows and the hotel are handed to the
 * message builders separately, so only the totals, the customer and the labels are kept here.
 */
public class TableEbill
{

    int currentBill;
    double total;
    double grandTotal;
    double cgst;
    double sgst;
    double igst;
    double discountAmount;
    String customerMobile;
    String tableName;
    String currency;
    String checkinTime;
    String checkoutTime;
    boolean showcustomerSelected;
    /**
     * Read directly by the message builders; null when no charge was ticked.
     */
    public ArrayList<tmbin_charges_Details> chargesApplied;
    public Customer_Details customer;

    /**
     * Dine-in bill, built from the KOT rows. The int after the bill number is 1 at every call and
     * is not kept, like the rows and the hotel. total is the bill before charges (percentage
     * charges are worked out on it) and grandTotal the amount to pay.
     */
    public TableEbill(ArrayList<KotItem_Details> billDetails, Hotel_Details hotel, int currentBill, int type, double total, double grandTotal,
            double cgst, double sgst, double igst, double discountAmount, String customerMobile)
    {
        this.currentBill = currentBill;
        this.total = total;
        this.grandTotal = grandTotal;
        this.cgst = cgst;
        this.sgst = sgst;
        this.igst = igst;
        this.discountAmount = discountAmount;
        this.customerMobile = customerMobile;
    }

    /**
     * Takeaway and home-delivery bill, built from the item rows. The customer name is not kept:
     * the message builders read it from the customer set with setCustomer.
     */
    public TableEbill(ArrayList<Item_Details> billDetails, Hotel_Details hotel, int currentBill, int type, double total, double grandTotal,
            double cgst, double sgst, double igst, double discountAmount, String customerMobile, String customerName)
    {
        this(null, hotel, currentBill, type, total, grandTotal, cgst, sgst, igst, discountAmount, customerMobile);
    }

    public int getCurrentBill() {
        return currentBill;
    }

    public double getTotal() {
        return total;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getCgst() {
        return cgst;
    }

    public double getSgst() {
        return sgst;
    }

    public double getIgst() {
        return igst;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public boolean isShowcustomerSelected() {
        return showcustomerSelected;
    }

    public void setShowcustomerSelected(boolean showcustomerSelected) {
        this.showcustomerSelected = showcustomerSelected;
    }

    public void setChargesApplied(ArrayList<tmbin_charges_Details> chargesApplied) {
        this.chargesApplied = chargesApplied;
    }

    public void setCustomer(Customer_Details customer) {
        this.customer = customer;
    }
}
