/*
 * Holds one ordered item line with its price, quantity, discount and tax settings, and works out
 * the billed amount from them. Both getAmount and setAmount rebuild the total from price and qty:
 * they round price to two decimals, take off a flat or percentage discount, then add percentage
 * tax on the discounted sum. The value passed to setAmount is never read. Because setAmount reads
 * price and the discount and tax flags, its result depends on how many of them a constructor has
 * assigned before calling it. equals and hashCode compare the stored amount field, not a fresh
 * calculation, and the static hasRecord flag is shared by every instance.
 */
package pojo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class KotItem_Details {

    int kotNumber;
    private int qty;
    private int id;
    private int kot_item_id;
    String item_name;
    /**
     * amount is the rounded total last stored by setAmount, or the unrounded price * qty in the
     * first two constructors; printAmount caches the undiscounted, untaxed total computed by
     * getPrintAmount.
     */
    double amount, price, printAmount;
    private int code;
    private int category;
    private int sub_category;
    private int is_active;
    /**
     * Static, so one value is shared by every instance; in this class only setHasRecord writes it.
     */
    public static boolean hasRecord;
    /**
     * Pattern #.## keeps at most two decimals and drops trailing zeros, so 10.0 formats as 10 and
     * 7.125 as 7.12 under the default half-even rounding. Locale.ROOT fixes the decimal separator
     * as a dot, so Double.parseDouble can read the text back; each rounding step in this class
     * depends on that round trip.
     */
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    String checkinTime;
    /**
     * Side results of the amount calculation, set only when the matching discount or tax branch
     * runs; otherwise they keep their earlier value, which is 0 for a new object.
     */
    double calculatedTax, calculatedDiscount;
    /**
     * Integer flags tested against 0 and 1 in the amount calculation; discountType 1 takes
     * discount off as a flat sum, and any other value treats it as a percentage.
     */
    int isCatdiscountapplicable, isdiscountapplicable, isCattaxapplicable, isitemtaxapplicable, iscustomizable, istaxdividable, discountType, billSection;
    double discount, tax, mrp;
    String note, taxType;

    public KotItem_Details(int kot_item_id, int id, String item_name, double price, int qty, double amount) {

        this.qty = qty;
        this.setKot_item_id(kot_item_id);
        // setAmount ignores its argument and, with price still 0 here, stores 0; the assignment
        // once price is set replaces it with the unrounded price * qty, with no discount or tax
        // because no flags are set.
        this.setAmount(amount);
        this.price = price;
        this.amount = price * qty;
        this.id = id;
        this.item_name = item_name;
    }

    public KotItem_Details(int kot_item_id, int id, String item_name, double price, int qty, double amount, int kotNumber) {

        this.qty = qty;
        this.setKot_item_id(kot_item_id);
        // Same order as the constructor above, so setAmount's 0 is overwritten by the unrounded
        // price * qty.
        this.setAmount(amount);
        this.price = price;
        this.amount = price * qty;
        this.id = id;
        this.item_name = item_name;
        this.setKotNumber(kotNumber);

    }

    public KotItem_Details(int id, String item_name, double price, int qty, double amount) {

        this.qty = qty;

        // Runs while price and every flag are still 0, so amount is stored as 0 and is not
        // recomputed here; getAmount still works from price when called.
        this.setAmount(amount);
        this.price = price;

        this.id = id;
        this.item_name = item_name;
    }

    public KotItem_Details(int id, String item_name, double price, int qty, double amount, int category, int sub_category, int is_active,
            double mrp, String taxType, int istaxdividable, double tax, double discount, int disctype, int billSection,
            String note, int isCatdiscountapplicable, int isCattaxapplicable, int isdiscountapplicable, int isitemtaxapplicable) {

        this.qty = qty;
        this.id = id;
        this.item_name = item_name;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        this.mrp = mrp;
        this.taxType = taxType;
        this.istaxdividable = istaxdividable;
        this.tax = tax;
        this.discount = discount;
        this.discountType = disctype;
        this.billSection = billSection;
        this.note = note;
        this.isCatdiscountapplicable = isCatdiscountapplicable;
        this.isCattaxapplicable = isCattaxapplicable;
        this.isdiscountapplicable = isdiscountapplicable;
        this.isitemtaxapplicable = isitemtaxapplicable;

        // Called last so the discount and tax flags set above take effect; the total comes from
        // price and qty, and the price argument only stands in for the unused parameter.
        this.setAmount(price);
    }

    public KotItem_Details(int id, String item_name, double price, int qty, double amount, String checkinTime) {

        this.qty = qty;

        // As in the five-argument constructor this stores 0. checkinTime is assigned directly and
        // keeps the form it was given, unlike the 12-hour form setCheckinTime produces.
        this.setAmount(amount);
        this.price = price;

        this.id = id;
        this.item_name = item_name;
        this.checkinTime = checkinTime;
    }

    public KotItem_Details(int id, String item_name, double price, int qty, double amount, String checkinTime, int category, int sub_category, int is_active,
            double mrp, String taxType, int istaxdividable, double tax, double discount, int disctype, int billSection, String note,
            int isCatdiscountapplicable, int isCattaxapplicable, int isdiscountapplicable, int isitemtaxapplicable) {

        this.qty = qty;

        this.price = price;

        this.id = id;
        this.item_name = item_name;
        this.checkinTime = checkinTime;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        this.mrp = mrp;
        this.taxType = taxType;
        this.istaxdividable = istaxdividable;
        this.tax = tax;
        this.discount = discount;
        this.discountType = disctype;
        this.billSection = billSection;
        this.note = note;
        this.isCatdiscountapplicable = isCatdiscountapplicable;
        this.isCattaxapplicable = isCattaxapplicable;
        this.isdiscountapplicable = isdiscountapplicable;
        this.isitemtaxapplicable = isitemtaxapplicable;

        // Called after price and all flags are assigned, so the stored amount includes discount
        // and tax; the argument itself is not read.
        this.setAmount(amount);
    }

    public double getCalculatedTax() {
        return calculatedTax;
    }

    public void setCalculatedTax(double calculatedTax) {
        this.calculatedTax = calculatedTax;
    }

    public double getCalculatedDiscount() {
        return calculatedDiscount;
    }

    public void setCalculatedDiscount(double calculatedDiscount) {
        this.calculatedDiscount = calculatedDiscount;
    }

    public int getKotNumber() {
        return kotNumber;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    // Converts the checkin time from 24-hour to 12-hour format with AM/PM
    public void setCheckinTime(String checkinTime) {
        // Parsing reads from the start of the text and ignores anything after a match. The output
        // keeps the date part and replaces the hour with its 12-hour value plus a marker whose
        // text follows the default locale; an hour of 14 becomes 02 with the PM marker.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date4 = sdf3.parse(checkinTime);
            SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            checkinTime = sdf4.format(date4);

        } catch (ParseException ex) {
            // On text that does not parse, the stack trace is printed and the original string is
            // stored below unchanged.
            ex.printStackTrace();

        }
        this.checkinTime = checkinTime;
    }

    public void setKotNumber(int kotNumber) {
        this.kotNumber = kotNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getPrintAmount() {
        // Rounds price to two decimals, multiplies by qty and rounds again, with no discount or
        // tax; price 10.456 becomes 10.46, and with qty 3 the result is 31.38.
        double amt = qty * Double.parseDouble(df.format(price));
        // Reading the value also caches it in printAmount.
        printAmount = Double.parseDouble(df.format(amt));
        return printAmount;
    }

    public void setPrintAmount(double printAmount) {
        // The argument is ignored; printAmount is recomputed exactly as the getter does.
        double amt = qty * Double.parseDouble(df.format(price));
        this.printAmount = Double.parseDouble(df.format(amt));
    }

    public double getAmount() {

        // Recomputes on each call instead of returning the amount field, and records the discount
        // and tax it applies. Take price 100, qty 2, discount 10 and tax 5 with both flag pairs
        // on. A flat discount (type 1) gives 200 - 10 = 190, plus 9.5 tax, so 199.5. A percentage
        // discount gives 200 - 20 = 180, plus 9 tax, so 189.
        double amt = Double.parseDouble(df.format(price)) * qty;
        double finalAmt = amt;

        // The discount applies only when the category flag is 0 and the item flag is 1; any other
        // combination leaves the amount undiscounted and calculatedDiscount as it was.
        if (isCatdiscountapplicable == 0 && isdiscountapplicable == 1) {
            if (this.discount != 0.0) {
                if (this.discountType == 1) {
                    setCalculatedDiscount(discount);

                    // A flat discount is taken off the whole line rather than per unit, and
                    // nothing here keeps the result from going below zero.
                    finalAmt = (amt - discount);

                } else {
                    double dis = (discount * amt) / 100;
                    setCalculatedDiscount(dis);

                    finalAmt = amt - ((discount * amt) / 100);
                }
            }

        }

        // Without a discount finalAmt keeps the undiscounted amount, so a discount that brings the
        // total to exactly 0 is billed as 0.
        if (finalAmt != amt) {
            amt = finalAmt;
        }

        // Tax is a percentage of the already discounted amount, under the same category 0 and item
        // 1 flag rule as the discount.
        if (isCattaxapplicable == 0 && isitemtaxapplicable == 1) {
            if (this.tax != 0.0) {
                double taxamt = (tax * amt) / 100;
                setCalculatedTax(taxamt);
                amt = amt + taxamt;
            }

        }

        // Only the final total is rounded; calculatedTax and calculatedDiscount keep full
        // precision.
        return Double.parseDouble(df.format(amt));
    }

    public void setAmount(double amount) {

        // Same steps as getAmount, but the rounded result is stored in the amount field that
        // equals and hashCode compare; the argument is never read.
        double amt = Double.parseDouble(df.format(price)) * qty;
        double finalAmt = amt;

        if (isCatdiscountapplicable == 0 && isdiscountapplicable == 1) {
            if (this.discount != 0.0) {
                if (this.discountType == 1) {
                    setCalculatedDiscount(discount);

                    finalAmt = (amt - discount);

                } else {
                    double dis = (discount * amt) / 100;
                    setCalculatedDiscount(dis);

                    finalAmt = amt - ((discount * amt) / 100);
                }
            }

        }

        if (finalAmt != amt) {
            amt = finalAmt;
        }

        if (isCattaxapplicable == 0 && isitemtaxapplicable == 1) {
            if (this.tax != 0.0) {
                double taxamt = (tax * amt) / 100;
                setCalculatedTax(taxamt);
                amt = amt + taxamt;
            }

        }

        this.amount = Double.parseDouble(df.format(amt));
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        KotItem_Details.hasRecord = hasRecord;
    }

    @Override
    public String toString() {
        // Name and id are joined with no separator, for example Name:TeaID:4.
        return "Name:" + this.item_name + "ID:" + this.id;
    }

    /**
     * @return the KotItem_Id
     */
    public int getKot_item_id() {
        return kot_item_id;
    }

    /**
     * @param kot_item_id the KotItem_Id to set
     */
    public void setKot_item_id(int kot_item_id) {
        this.kot_item_id = kot_item_id;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @return the category
     */
    public int getCategory() {
        return category;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * @return the sub_category
     */
    public int getSub_category() {
        return sub_category;
    }

    /**
     * @param sub_category the sub_category to set
     */
    public void setSub_category(int sub_category) {
        this.sub_category = sub_category;
    }

    /**
     * @return the is_active
     */
    public int getIs_active() {
        return is_active;
    }

    /**
     * @param is_active the is_active to set
     */
    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    /**
     * @return the isCatdiscountapplicable
     */
    public int getIsCatdiscountapplicable() {
        return isCatdiscountapplicable;
    }

    /**
     * @param isCatdiscountapplicable the isCatdiscountapplicable to set
     */
    public void setIsCatdiscountapplicable(int isCatdiscountapplicable) {
        this.isCatdiscountapplicable = isCatdiscountapplicable;
    }

    /**
     * @return the isdiscountapplicable
     */
    public int getIsdiscountapplicable() {
        return isdiscountapplicable;
    }

    /**
     * @param isdiscountapplicable the isdiscountapplicable to set
     */
    public void setIsdiscountapplicable(int isdiscountapplicable) {
        this.isdiscountapplicable = isdiscountapplicable;
    }

    /**
     * @return the isCattaxapplicable
     */
    public int getIsCattaxapplicable() {
        return isCattaxapplicable;
    }

    /**
     * @param isCattaxapplicable the isCattaxapplicable to set
     */
    public void setIsCattaxapplicable(int isCattaxapplicable) {
        this.isCattaxapplicable = isCattaxapplicable;
    }

    /**
     * @return the isitemtaxapplicable
     */
    public int getIsitemtaxapplicable() {
        return isitemtaxapplicable;
    }

    /**
     * @param isitemtaxapplicable the isitemtaxapplicable to set
     */
    public void setIsitemtaxapplicable(int isitemtaxapplicable) {
        this.isitemtaxapplicable = isitemtaxapplicable;
    }

    /**
     * @return the iscustomizable
     */
    public int getIscustomizable() {
        return iscustomizable;
    }

    /**
     * @param iscustomizable the iscustomizable to set
     */
    public void setIscustomizable(int iscustomizable) {
        this.iscustomizable = iscustomizable;
    }

    /**
     * @return the istaxdividable
     */
    public int getIstaxdividable() {
        return istaxdividable;
    }

    /**
     * @param istaxdividable the istaxdividable to set
     */
    public void setIstaxdividable(int istaxdividable) {
        this.istaxdividable = istaxdividable;
    }

    /**
     * @return the discountType
     */
    public int getDiscountType() {
        return discountType;
    }

    /**
     * @param discountType the discountType to set
     */
    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    /**
     * @return the billSection
     */
    public int getBillSection() {
        return billSection;
    }

    /**
     * @param billSection the billSection to set
     */
    public void setBillSection(int billSection) {
        this.billSection = billSection;
    }

    /**
     * @return the discount
     */
    public double getDiscount() {
        return discount;
    }

    /**
     * @param discount the discount to set
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * @return the tax
     */
    public double getTax() {
        return tax;
    }

    /**
     * @param tax the tax to set
     */
    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * @return the mrp
     */
    public double getMrp() {
        return mrp;
    }

    /**
     * @param mrp the mrp to set
     */
    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the taxType
     */
    public String getTaxType() {
        return taxType;
    }

    /**
     * @param taxType the taxType to set
     */
    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, including the stored amount field rather than
        // getAmount. Changing any of them, or calling setAmount, while the object sits in a
        // hash-based collection changes its hash.
        int hash = 3;
        hash = 67 * hash + this.qty;
        hash = 67 * hash + this.id;
        hash = 67 * hash + this.kot_item_id ;
        hash = 67 * hash + Objects.hashCode(this.item_name);
        hash = 67 * hash + this.kotNumber;
        // Folds the 64 bits of amount into an int the same way Double.hashCode does; price is
        // folded the same way below.
        hash = 67 * hash + (int) (Double.doubleToLongBits(this.amount) ^ (Double.doubleToLongBits(this.amount) >>> 32));
        hash = 67 * hash + (int) (Double.doubleToLongBits(this.price) ^ (Double.doubleToLongBits(this.price) >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final KotItem_Details other = (KotItem_Details) obj;
        if (this.qty != other.qty) {
            return false;
        }
        if (this.id != other.id) {
            return false;
        }
        if (this.kot_item_id != other.kot_item_id) {
            return false;
        }
        if (this.kotNumber != other.kotNumber) {
            return false;
        }
        // Doubles are compared by bit pattern, so 0.0 and -0.0 differ and NaN equals NaN, which
        // keeps equals consistent with hashCode.
        if (Double.doubleToLongBits(this.amount) != Double.doubleToLongBits(other.amount)) {
            return false;
        }
        if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(other.price)) {
            return false;
        }
        if (!Objects.equals(this.item_name, other.item_name)) {
            return false;
        }
        return true;
    }

}
