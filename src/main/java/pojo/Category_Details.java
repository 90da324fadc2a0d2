/*
 * Describes one menu category with its tax and discount settings and the list of its
 * subcategories. Each setValues call fills the fields and loads the subcategories from a new
 * SubCategory object for the given id. The two-argument form loads them through Display, and the
 * eleven-argument form through Displaynewfilter. The eleven-argument form also turns each 0/1 flag
 * into a display string. The int flags and their text match only when both are set through
 * setValues.
 */
package pojo;

import java.util.ArrayList;

import mvc.models.SubCategory;

public class Category_Details {

    private int id;
    private String category_name;
    String taxType;
    double taxAmount;
    int istaxdivided;
    String taxDivied;
    int taxStatus;
    String statusoftax;
    double discountAmt;
    int discounttype;
    String typeofdiscount;
    int discountStatus;
    String stausofdiscount;

    int billSection;
    String billSectiontitle;

    /**
     * Null until a setValues call loads it. getSubCategoryDetails returns this same list
     * reference, so changes a caller makes to it are visible here.
     */
    private ArrayList<SubCategory_Details> subcategory_details;
    /**
     * Static, so one flag is shared by every Category_Details. Nothing in this class sets it;
     * gethasRecords only reads it.
     */
    public static boolean hasRecord;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Leaves every tax, discount and bill-section field at its default, 0 or null, including the
     * Yes/No text fields.
     */
    public void setValues(int id, String category_name) {
        SubCategory subCategory_obj = new SubCategory();

        this.id = id;
        // The list depends only on id; the name plays no part in the lookup.
        subcategory_details = subCategory_obj.Display(id);
        this.category_name = category_name;
    }

    public void setValues(int id, String category_name, String taxType, int istaxdivided, double discountAmt, int discountType, int isdiscountApplicable,
            double taxAmount, int istaxApplicable, int billsectionid, String billSectiontitle) {
        SubCategory subCategory_obj = new SubCategory();

        this.id = id;
        subcategory_details = subCategory_obj.Displaynewfilter(id);
        this.category_name = category_name;

        this.taxType = taxType;
        this.istaxdivided = istaxdivided;
        // Only exactly 1 gives "Yes"; 0, 2 or -1 all give "No". The same rule holds for the
        // discount and tax status flags below.
        if (istaxdivided == 1) {
            this.taxDivied = "Yes";
        } else {
            this.taxDivied = "No";
        }
        this.discountAmt = discountAmt;
        this.discounttype = discountType;
        // Any value other than 1 gives "Percent", so a discountType of 0 or 2 both read as
        // "Percent".
        if (discountType == 1) {
            this.typeofdiscount = "Fixed";
        } else {
            this.typeofdiscount = "Percent";
        }

        // isdiscountApplicable is stored in discountStatus, and its text goes to stausofdiscount.
        this.discountStatus = isdiscountApplicable;
        if (isdiscountApplicable == 1) {
            this.stausofdiscount = "Yes";
        } else {
            this.stausofdiscount = "No";
        }

        this.taxAmount = taxAmount;
        this.taxStatus = istaxApplicable;
        if (istaxApplicable == 1) {
            this.statusoftax = "Yes";
        } else {
            this.statusoftax = "No";
        }
        // bill section id and title
        this.billSection = billsectionid;
        this.billSectiontitle = billSectiontitle;

    }

    public int getId() {
        return id;
    }

    public ArrayList<SubCategory_Details> getSubCategoryDetails() {
        return subcategory_details;
    }

    public String getCategoryName() {
        return category_name;
    }

    public static boolean gethasRecords() {
        return hasRecord;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public int getIstaxdivided() {
        return istaxdivided;
    }

    /**
     * This setter and the other int-flag setters do not update the matching text (taxDivied,
     * statusoftax, stausofdiscount or typeofdiscount). Set both when changing a flag.
     */
    public void setIstaxdivided(int istaxdivided) {
        this.istaxdivided = istaxdivided;
    }

    public String getTaxDivied() {
        return taxDivied;
    }

    public void setTaxDivied(String taxDivied) {
        this.taxDivied = taxDivied;
    }

    public int getTaxStatus() {
        return taxStatus;
    }

    public void setTaxStatus(int taxStatus) {
        this.taxStatus = taxStatus;
    }

    public String getStatusoftax() {
        return statusoftax;
    }

    public void setStatusoftax(String statusoftax) {
        this.statusoftax = statusoftax;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public int getDiscounttype() {
        return discounttype;
    }

    public void setDiscounttype(int discounttype) {
        this.discounttype = discounttype;
    }

    public String getTypeofdiscount() {
        return typeofdiscount;
    }

    public void setTypeofdiscount(String typeofdiscount) {
        this.typeofdiscount = typeofdiscount;
    }

    public int getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(int discountStatus) {
        this.discountStatus = discountStatus;
    }

    public String getStausofdiscount() {
        return stausofdiscount;
    }

    public void setStausofdiscount(String stausofdiscount) {
        this.stausofdiscount = stausofdiscount;
    }

    public int getBillSection() {
        return billSection;
    }

    public void setBillSection(int billSection) {
        this.billSection = billSection;
    }

    public String getBillSectiontitle() {
        return billSectiontitle;
    }

    public void setBillSectiontitle(String billSectiontitle) {
        this.billSectiontitle = billSectiontitle;
    }

    /**
     * Returns the same field as getCategory_name and getCategoryName, and returns null if no name
     * was ever set.
     */
    @Override
    public String toString() {
        return this.category_name;
    }

}
