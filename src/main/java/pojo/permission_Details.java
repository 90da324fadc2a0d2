/*
 * Holds one row of per-feature settings as plain int fields. It is filled either all at once
 * through the 44-argument constructor, or one field at a time through the paired setters after the
 * no-argument constructor. Every getter returns the stored value unchanged. Every setter
 * overwrites its field with no range or consistency check, so any integer the caller supplies,
 * including negatives or values other than 0 and 1, is kept as given. No method reads one field to
 * compute another, so the fields stay independent of each other.
 */
package pojo;

/**
 * Instances are mutable and do not override equals, hashCode or toString. Two objects holding the
 * same values are therefore unequal under both == and equals, and printing one shows only the
 * default Object text.
 */
public class permission_Details {
    
    /**
     * Record identifier. Nothing here enforces uniqueness or positivity, and it reads 0 until set.
     */
    private int id;
    /**
     * Kept apart from id; nothing in the class ties the two together or checks either one.
     */
    private int userid;
    /**
     * Independent of every field below; changing it through the setter or the constructor alters
     * none of them.
     */
    private int  status;
    /**
     * From here down to receipt, each field is a separate int with its own getter and setter. The
     * only default is Java's 0, so a field the caller never sets reads as 0.
     */
    private int customerMgmt;
    private int employeeMgmt;
    private int vendorMgmt;
    private int adminMgmt;
    private int taxMgmt;
    private int discountMgmt;
    private int cashMgmt;
    private int expenseMgmt;
    private int deliveryMgmt;
    private int customerbalanceMgmt;
    private int ordertypeMgmt;
    private int paymentmodeMgmt;
    private int printerMgmt;
    private int purchaseMgmt;
    private int chargesMgmt;
    private int categoryMgmt;
    private int subcategoryMgmt;
    private int itemsMgmt;
    private int tableMgmt;
    private int runningorderMgmt;
    private int rawcategoryMgmt;
    private int rawmaterialMgmt;
    private int unitMgmt;
    private int recipeMgmt;
    private int purchasehistoryMgmt;
    /**
     * The fields named with Report form a group only by name; the code treats them exactly like
     * the Mgmt fields.
     */
    private int salesReport;
    private int itemsReport;
    private int expiryReport;
    private int orderReport;
    private int billReport;
    private int billhistoryReport;
    private int accountMgmt;
    private int activateSoftware;
    private int purchaseKey;
    private int shortcuts;
    private int updates;
    private int bugReport;
    private int dashboard;
    /**
     * This field is separate from tableMgmt, and the two are never kept in step.
     */
    private int table;
    /**
     * This field is independent of purchaseMgmt, purchaseKey and purchasehistoryMgmt; each holds
     * its own value.
     */
    private int purchase;
    private int receipt;



    /**
     * Leaves every field at 0, so callers fill the object with setters. A setter call that is
     * forgotten leaves that field at 0 rather than raising an error.
     */
    public permission_Details()
    {


    }

    /**
     * All arguments are positional ints in the same order as the fields, from id to receipt.
     * Swapping two of them compiles and runs but stores the values under the wrong names: (1, 7,
     * ...) sets id to 1 and userid to 7, while (7, 1, ...) silently reverses them. Adding a field
     * means changing this parameter list, the assignment block and every caller together.
     */
    public permission_Details(int id, int userid, int status, int customerMgmt, int employeeMgmt, int vendorMgmt, int adminMgmt, int taxMgmt, int discountMgmt, int cashMgmt, int expenseMgmt, int deliveryMgmt, int customerbalanceMgmt, int ordertypeMgmt, int paymentmodeMgmt, int printerMgmt, int purchaseMgmt, int chargesMgmt, int categoryMgmt, int subcategoryMgmt, int itemsMgmt, int tableMgmt, int runningorderMgmt, int rawcategoryMgmt, int rawmaterialMgmt, int unitMgmt, int recipeMgmt, int purchasehistoryMgmt, int salesReport, int itemsReport, int expiryReport, int orderReport, int billReport, int billhistoryReport, int accountMgmt, int activateSoftware, int purchaseKey, int shortcuts, int updates, int bugReport, int dashboard, int table, int purchase, int receipt) {
        this.id = id;
        this.userid = userid;
        this.status = status;
        this.customerMgmt = customerMgmt;
        this.employeeMgmt = employeeMgmt;
        this.vendorMgmt = vendorMgmt;
        this.adminMgmt = adminMgmt;
        this.taxMgmt = taxMgmt;
        this.discountMgmt = discountMgmt;
        this.cashMgmt = cashMgmt;
        this.expenseMgmt = expenseMgmt;
        this.deliveryMgmt = deliveryMgmt;
        this.customerbalanceMgmt = customerbalanceMgmt;
        this.ordertypeMgmt = ordertypeMgmt;
        this.paymentmodeMgmt = paymentmodeMgmt;
        this.printerMgmt = printerMgmt;
        this.purchaseMgmt = purchaseMgmt;
        this.chargesMgmt = chargesMgmt;
        this.categoryMgmt = categoryMgmt;
        this.subcategoryMgmt = subcategoryMgmt;
        this.itemsMgmt = itemsMgmt;
        this.tableMgmt = tableMgmt;
        this.runningorderMgmt = runningorderMgmt;
        this.rawcategoryMgmt = rawcategoryMgmt;
        this.rawmaterialMgmt = rawmaterialMgmt;
        this.unitMgmt = unitMgmt;
        this.recipeMgmt = recipeMgmt;
        this.purchasehistoryMgmt = purchasehistoryMgmt;
        this.salesReport = salesReport;
        this.itemsReport = itemsReport;
        this.expiryReport = expiryReport;
        this.orderReport = orderReport;
        this.billReport = billReport;
        this.billhistoryReport = billhistoryReport;
        this.accountMgmt = accountMgmt;
        this.activateSoftware = activateSoftware;
        this.purchaseKey = purchaseKey;
        this.shortcuts = shortcuts;
        this.updates = updates;
        this.bugReport = bugReport;
        this.dashboard = dashboard;
        this.table = table;
        this.purchase = purchase;
        this.receipt = receipt;
    }

    /**
     * Each setter here replaces exactly one field and returns void, so calls cannot be chained.
     * Each getter returns the current int value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return this.userid;
    }

    /**
     * Changing status here leaves the other 43 fields as they were.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setCustomerMgmt(int customerMgmt) {
        this.customerMgmt = customerMgmt;
    }

    public int getCustomerMgmt() {
        return this.customerMgmt;
    }

    public void setEmployeeMgmt(int employeeMgmt) {
        this.employeeMgmt = employeeMgmt;
    }

    public int getEmployeeMgmt() {
        return this.employeeMgmt;
    }

    public void setVendorMgmt(int vendorMgmt) {
        this.vendorMgmt = vendorMgmt;
    }

    public int getVendorMgmt() {
        return this.vendorMgmt;
    }

    public void setAdminMgmt(int adminMgmt) {
        this.adminMgmt = adminMgmt;
    }

    public int getAdminMgmt() {
        return this.adminMgmt;
    }

    public void setTaxMgmt(int taxMgmt) {
        this.taxMgmt = taxMgmt;
    }

    public int getTaxMgmt() {
        return this.taxMgmt;
    }

    public void setDiscountMgmt(int discountMgmt) {
        this.discountMgmt = discountMgmt;
    }

    public int getDiscountMgmt() {
        return this.discountMgmt;
    }

    public void setCashMgmt(int cashMgmt) {
        this.cashMgmt = cashMgmt;
    }

    public int getCashMgmt() {
        return this.cashMgmt;
    }

    public void setExpenseMgmt(int expenseMgmt) {
        this.expenseMgmt = expenseMgmt;
    }

    public int getExpenseMgmt() {
        return this.expenseMgmt;
    }

    public void setDeliveryMgmt(int deliveryMgmt) {
        this.deliveryMgmt = deliveryMgmt;
    }

    public int getDeliveryMgmt() {
        return this.deliveryMgmt;
    }

    public void setCustomerbalanceMgmt(int customerbalanceMgmt) {
        this.customerbalanceMgmt = customerbalanceMgmt;
    }

    public int getCustomerbalanceMgmt() {
        return this.customerbalanceMgmt;
    }

    public void setOrdertypeMgmt(int ordertypeMgmt) {
        this.ordertypeMgmt = ordertypeMgmt;
    }

    public int getOrdertypeMgmt() {
        return this.ordertypeMgmt;
    }

    public void setPaymentmodeMgmt(int paymentmodeMgmt) {
        this.paymentmodeMgmt = paymentmodeMgmt;
    }

    public int getPaymentmodeMgmt() {
        return this.paymentmodeMgmt;
    }

    public void setPrinterMgmt(int printerMgmt) {
        this.printerMgmt = printerMgmt;
    }

    public int getPrinterMgmt() {
        return this.printerMgmt;
    }

    public void setPurchaseMgmt(int purchaseMgmt) {
        this.purchaseMgmt = purchaseMgmt;
    }

    public int getPurchaseMgmt() {
        return this.purchaseMgmt;
    }

    public void setChargesMgmt(int chargesMgmt) {
        this.chargesMgmt = chargesMgmt;
    }

    public int getChargesMgmt() {
        return this.chargesMgmt;
    }

    public void setCategoryMgmt(int categoryMgmt) {
        this.categoryMgmt = categoryMgmt;
    }

    public int getCategoryMgmt() {
        return this.categoryMgmt;
    }

    public void setSubcategoryMgmt(int subcategoryMgmt) {
        this.subcategoryMgmt = subcategoryMgmt;
    }

    public int getSubcategoryMgmt() {
        return this.subcategoryMgmt;
    }

    public void setItemsMgmt(int itemsMgmt) {
        this.itemsMgmt = itemsMgmt;
    }

    public int getItemsMgmt() {
        return this.itemsMgmt;
    }

    public void setTableMgmt(int tableMgmt) {
        this.tableMgmt = tableMgmt;
    }

    public int getTableMgmt() {
        return this.tableMgmt;
    }

    public void setRunningorderMgmt(int runningorderMgmt) {
        this.runningorderMgmt = runningorderMgmt;
    }

    public int getRunningorderMgmt() {
        return this.runningorderMgmt;
    }

    public void setRawcategoryMgmt(int rawcategoryMgmt) {
        this.rawcategoryMgmt = rawcategoryMgmt;
    }

    public int getRawcategoryMgmt() {
        return this.rawcategoryMgmt;
    }

    public void setRawmaterialMgmt(int rawmaterialMgmt) {
        this.rawmaterialMgmt = rawmaterialMgmt;
    }

    public int getRawmaterialMgmt() {
        return this.rawmaterialMgmt;
    }

    public void setUnitMgmt(int unitMgmt) {
        this.unitMgmt = unitMgmt;
    }

    public int getUnitMgmt() {
        return this.unitMgmt;
    }

    public void setRecipeMgmt(int recipeMgmt) {
        this.recipeMgmt = recipeMgmt;
    }

    public int getRecipeMgmt() {
        return this.recipeMgmt;
    }

    public void setPurchasehistoryMgmt(int purchasehistoryMgmt) {
        this.purchasehistoryMgmt = purchasehistoryMgmt;
    }

    public int getPurchasehistoryMgmt() {
        return this.purchasehistoryMgmt;
    }

    /**
     * The report accessors behave the same as the Mgmt ones; a stored 0 cannot be told apart from
     * a field that was never set.
     */
    public void setSalesReport(int salesReport) {
        this.salesReport = salesReport;
    }

    public int getSalesReport() {
        return this.salesReport;
    }

    public void setItemsReport(int itemsReport) {
        this.itemsReport = itemsReport;
    }

    public int getItemsReport() {
        return this.itemsReport;
    }

    public void setExpiryReport(int expiryReport) {
        this.expiryReport = expiryReport;
    }

    public int getExpiryReport() {
        return this.expiryReport;
    }

    public void setOrderReport(int orderReport) {
        this.orderReport = orderReport;
    }

    public int getOrderReport() {
        return this.orderReport;
    }

    public void setBillReport(int billReport) {
        this.billReport = billReport;
    }

    public int getBillReport() {
        return this.billReport;
    }

    public void setBillhistoryReport(int billhistoryReport) {
        this.billhistoryReport = billhistoryReport;
    }

    public int getBillhistoryReport() {
        return this.billhistoryReport;
    }

    public void setAccountMgmt(int accountMgmt) {
        this.accountMgmt = accountMgmt;
    }

    public int getAccountMgmt() {
        return this.accountMgmt;
    }

    public void setActivateSoftware(int activateSoftware) {
        this.activateSoftware = activateSoftware;
    }

    public int getActivateSoftware() {
        return this.activateSoftware;
    }

    public void setPurchaseKey(int purchaseKey) {
        this.purchaseKey = purchaseKey;
    }

    public int getPurchaseKey() {
        return this.purchaseKey;
    }

    public void setShortcuts(int shortcuts) {
        this.shortcuts = shortcuts;
    }

    public int getShortcuts() {
        return this.shortcuts;
    }

    public void setUpdates(int updates) {
        this.updates = updates;
    }

    public int getUpdates() {
        return this.updates;
    }

    public void setBugReport(int bugReport) {
        this.bugReport = bugReport;
    }

    public int getBugReport() {
        return this.bugReport;
    }

    public void setDashboard(int dashboard) {
        this.dashboard = dashboard;
    }

    public int getDashboard() {
        return this.dashboard;
    }

    /**
     * setTable and getTable touch only table, never tableMgmt.
     */
    public void setTable(int table) {
        this.table = table;
    }

    public int getTable() {
        return this.table;
    }

    /**
     * setPurchase writes only purchase; purchaseMgmt, purchaseKey and purchasehistoryMgmt keep
     * their own values.
     */
    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getPurchase() {
        return this.purchase;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    /**
     * receipt is the last constructor parameter, so any parameter inserted earlier in the list
     * changes which argument lands here.
     */
    public int getReceipt() {
        return this.receipt;
    }
    
}
