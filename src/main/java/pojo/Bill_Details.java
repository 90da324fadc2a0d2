/*
 * Carries one bill's header data: its number, person count, table, date and time, totals, tax
 * split, and the ids of the discount, customer, boy and payment. Seven constructors accept growing
 * argument lists. Each one copies the shared fourteen values, adds its own extras, and finishes by
 * turning the table number into a name through its own Table instance. Any field a constructor
 * does not take stays at its default: 0 for ints and null for Strings and Doubles. Such fields can
 * be filled later through setters. A static hasRecord flag is shared by all instances.
 */
package pojo;

import java.sql.Time;
import java.util.Date;

import mvc.models.Table;

public class Bill_Details {

    private int bill_no;
    private int total_person;
    private int table_no;
    private int discount_id;
    private int customer_id;
    private int boy_id;
    private int payment_id;
    int empid;
    String customerName;
    String empName;
    /**
     * These are boxed Doubles, so an amount passed as null stays null. A caller that unboxes a
     * getter's result into a double will then get a NullPointerException.
     */
    Double total_amount;
    Double discount_amount;
    Double igst;
    Double cgst;
    Double sgst;
    Double tax_rate;
    Double tax_amount;
    Date bill_date;
    Time bill_time;
    /**
     * There are two fields for the order source, order_from and orderFrom. The 17-argument String
     * constructor and the 21-argument constructor set both to the same value. The 19- and
     * 20-argument constructors set only orderFrom, and the rest set neither. As a result,
     * getOrder_from and getOrderFrom can return different values.
     */
    String order_type, order_from, orderFrom, paymentFrom;
    /**
     * Static, so there is one value for every Bill_Details. It is read and written only through
     * isHasRecord and setHasRecord; no constructor touches it.
     */
    public static boolean hasRecord;
    String tableName;
    /**
     * Set only through setBillStatus; every constructor leaves it null.
     */
    String billStatus;

    /**
     * Field initializers run before the constructor body, so table already exists when each
     * constructor calls getTablename at its end. Each instance creates its own Table.
     */
    Table table = new Table();

    /**
     * Base form, holding only the amounts, tax and discount values. customer_id, boy_id,
     * payment_id and empid stay 0, and all name and source strings stay null.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
            Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        // tableName is looked up once here. A later call to setTable_no does not refresh it, so
        // call setTableName as well when changing the table.
        this.tableName = table.getTablename(table_no);
    }

    /**
     * Adds customer_id and boy_id to the base form; payment_id and empid stay 0.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
            Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int boy_id) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.tableName = table.getTablename(table_no);
    }

    /**
     * Differs from the next constructor only in the type of its last argument: a String selects
     * this one, and an int selects the payment_id form.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
            Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int boy_id,
            String order_from) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.order_from = order_from;
        // Both source fields receive the same value here, so the two getters agree for bills built
        // this way.
        this.orderFrom = order_from;
        this.tableName = table.getTablename(table_no);
    }

    /**
     * The payment_id form. order_from, orderFrom and paymentFrom all stay null.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
            Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int boy_id,
            int payment_id) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.tableName = table.getTablename(table_no);
    }

    /**
     * Sets orderFrom and paymentFrom but leaves order_from null, so getOrder_from returns null for
     * bills built this way.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
        Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int boy_id,
        int payment_id, String orderFrom, String paymentFrom) 
    {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.orderFrom = orderFrom;
        this.paymentFrom = paymentFrom;
        this.tableName = table.getTablename(table_no);
    }

    /**
     * The only constructor that sets customerName and empName directly. It also copies orderFrom
     * into order_from.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
        Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int boy_id,
        int payment_id, String orderFrom, String paymentFrom, String customerName, String empName) {

        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.orderFrom = orderFrom;
        this.order_from = orderFrom;
        this.paymentFrom = paymentFrom;
        this.customerName = customerName;
        this.empName = empName;
        this.tableName = table.getTablename(table_no);
    }

    /**
     * The only constructor that takes empid, placed between payment_id and orderFrom. customerName
     * and empName stay null, and order_from is not set.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date, Time bill_time, Double total_amount, int table_no, Double discount_amount,
        Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int boy_id,
        int payment_id, int empid, String orderFrom, String paymentFrom) {

        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.empid = empid;
        this.orderFrom = orderFrom;
        this.paymentFrom = paymentFrom;
        this.tableName = table.getTablename(table_no);
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrder_from() {
        return order_from;
    }

    /**
     * Returns 0 unless the bill was built with the 20-argument constructor or setEmpid was called.
     */
    public int getEmpid() {
        return empid;
    }

    public void setEmpid(int empid) {
        this.empid = empid;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getPaymentFrom() {
        return paymentFrom;
    }

    public void setPaymentFrom(String paymentFrom) {
        this.paymentFrom = paymentFrom;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getBoy_id() {
        return boy_id;
    }

    public void setBoy_id(int boy_id) {
        this.boy_id = boy_id;
    }

    public int getBill_no() {
        return bill_no;
    }

    public void setBill_no(int bill_no) {
        this.bill_no = bill_no;
    }

    public int getTotal_person() {
        return total_person;
    }

    public void setTotal_person(int total_person) {
        this.total_person = total_person;
    }

    public int getTable_no() {
        return table_no;
    }

    public void setTable_no(int table_no) {
        this.table_no = table_no;
    }

    public int getDiscount_id() {
        return discount_id;
    }

    public void setDiscount_id(int discount_id) {
        this.discount_id = discount_id;
    }

    public Double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public Double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public Double getIgst() {
        return igst;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public Double getCgst() {
        return cgst;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public Double getSgst() {
        return sgst;
    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public Double getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(Double tax_rate) {
        this.tax_rate = tax_rate;
    }

    public Double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(Double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public Date getBill_date() {
        return bill_date;
    }

    public void setBill_date(Date bill_date) {
        this.bill_date = bill_date;
    }

    public Time getBill_time() {
        return bill_time;
    }

    public void setBill_time(Time bill_time) {
        this.bill_time = bill_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Static accessors, so a value written by setHasRecord is what every later caller of
     * isHasRecord sees, whichever instance it holds.
     */
    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        Bill_Details.hasRecord = hasRecord;
    }

    /**
     * For table 4 and bill 27 this gives "Table: 4 Bill NO: 27". The resolved tableName is not
     * used here.
     */
    @Override
    public String toString() {
        return "Table: " + this.table_no + " Bill NO: " + this.bill_no;
    }
}
