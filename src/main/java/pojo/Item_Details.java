/*
 * Models one item row in a menu list or bill. It pairs catalog data (names, code, category, price)
 * with billing settings (discount, tax, applicability flags) and a JavaFX trash button that
 * removes the row from a table. The line amount starts from the text quantity times the price
 * rounded to two decimals, is reduced by an item discount and raised by item tax when the flags
 * allow, and getAmount recomputes it on every call while recording what it used. Constructors and
 * setValues methods fill the fields and call setAmount last, so flags and rates must be in place
 * first. Clicking the button walks up to the enclosing table, selects this item and calls the
 * table's controller.
 */
package pojo;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;

import mvc.controllers.Tablemaincontroller;

public class Item_Details {

    private String item_name;
    private String short_name;
    /**
     * Kept as text but parsed with Integer.parseInt in every amount calculation, so it must hold a
     * whole number such as "2"; null or "1.5" throws NumberFormatException.
     */
    private String quantity;
    private String nameandcat;
    private int code;
    private int category;
    private int sub_category;
    private int is_active;
    /**
     * Static, so the flag is shared by all items rather than held per item.
     */
    public static boolean hasRecord = false;
    double price;
    /**
     * Written by setAmount; getAmount recomputes the value instead of reading this field.
     */
    double amount;
    /**
     * Pattern "#.##" with Locale.ROOT always yields a '.' separator and no grouping, which
     * Double.parseDouble can read back; that format-then-parse round trip is how values are cut to
     * at most two decimals.
     */
    DecimalFormat df;
    Button deleteButton;
    /**
     * Only the setValues methods check this; the argument-taking constructors build a button
     * regardless, and the no-argument one builds none.
     */
    boolean createButtons = false;

    int kotItemid;
    // Elements for billing
    double printAmount;
    /**
     * Flags are ints tested against 0 and 1: item discount applies only when
     * isCatdiscountapplicable is 0 and isdiscountapplicable is 1, and tax only when
     * isCattaxapplicable is 0 and isitemtaxapplicable is 1.
     */
    int isCatdiscountapplicable;
    int isdiscountapplicable;
    int isCattaxapplicable;
    int isitemtaxapplicable;
    int iscustomizable;
    int istaxdividable;
    /**
     * A value of 1 makes discount a fixed sum off the whole line; any other value treats discount
     * as a percentage.
     */
    int discountType;
    int billSection;
    double discount;
    double tax;
    double mrp;
    String note;
    String taxType;
    /**
     * calculatedTax is set by both getAmount and setAmount, calculatedDiscount only by getAmount;
     * neither is cleared when no discount or tax applies, so both keep the last value written.
     */
    double calculatedTax;
    double calculatedDiscount;
    String categoryName;

    /**
     * Creates only the formatter; quantity stays null, so every amount method throws until a
     * setter or setValues supplies it, and no delete button exists unless createButtons is set
     * before setValues.
     */
    public Item_Details() {

        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    }

    /**
     * Copies the catalog and billing fields. The delete button object is shared with the source
     * rather than recreated, so its action still calls deleteCurrent on the source item.
     */
    public Item_Details(Item_Details item) {
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        this.item_name = item.getItem_name();
        this.short_name = item.getShort_name();
        this.setQuantity(item.getQuantity());
        this.code = item.getCode();
        this.category = item.getCategory();
        this.sub_category = item.getSub_category();
        this.price = item.getPrice();
        this.is_active = item.getIs_active();
        this.mrp = item.getMrp();
        this.taxType = item.getTaxType();
        this.istaxdividable = item.getIstaxdividable();
        this.tax = item.getTax();
        this.discount = item.getDiscount();
        this.discountType = item.getDiscountType();
        this.billSection = item.getBillSection();
        this.note = item.getNote();
        this.isCatdiscountapplicable = item.getIsCatdiscountapplicable();
        this.isCattaxapplicable = item.getIsCattaxapplicable();
        this.isdiscountapplicable = item.getIsdiscountapplicable();
        this.isitemtaxapplicable = item.getIsitemtaxapplicable();

        // Must stay after the flags and rates above are copied, because setAmount reads them.
        this.setAmount(item.getPrice());
        this.deleteButton = item.getDeleteButton();

    }

    /**
     * Catalog-only constructor: every billing flag keeps its default of 0, so the amount is plain
     * quantity times rounded price.
     */
    public Item_Details(String item_name, String short_name, String quantity, int code, int category, int sub_category, double price, int is_active)
    {
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        this.item_name = item_name;
        this.short_name = short_name;
        this.setQuantity(quantity);
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        this.setAmount(price);

        // The transparent trash button is meant to sit in a table cell, which is the placement
        // deleteCurrent relies on.
        deleteButton = new Button();
        deleteButton.setStyle("-fx-text-fill: #000000;-fx-background-color:transparent;");
        FontAwesomeIconView fv = new FontAwesomeIconView(FontAwesomeIcon.TRASH_ALT);
        fv.setSize("14");
        deleteButton.setGraphic(fv);
        deleteButton.setGraphicTextGap(0);

        deleteButton.setOnAction(event -> {
                deleteCurrent();
        });

    }

    /**
     * Full billing constructor; setAmount runs last so the discount and tax settings are already
     * applied.
     */
    public Item_Details(String item_name, String short_name, String quantity, int code, int category, int sub_category, double price, int is_active, double mrp, String taxType, int istaxdividable, double tax, double discount, int disctype, int billSection, String note, int isCatdiscountapplicable, int isCattaxapplicable, int isdiscountapplicable, int isitemtaxapplicable)
    {
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        this.item_name = item_name;
        this.short_name = short_name;
        this.setQuantity(quantity);
        this.code = code;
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
        this.setAmount(price);

        deleteButton = new Button();
        deleteButton.setStyle("-fx-text-fill: #000000;-fx-background-color:transparent;");
        FontAwesomeIconView fv = new FontAwesomeIconView(FontAwesomeIcon.TRASH_ALT);
        fv.setSize("14");
        deleteButton.setGraphic(fv);
        deleteButton.setGraphicTextGap(0);

        deleteButton.setOnAction(event -> {
                deleteCurrent();
        });

    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getPrintAmount() {
        // Plain quantity times rounded price, with no discount or tax: quantity "3" and price 12.5
        // give 37.5.
        double amt = Integer.parseInt(quantity) * Double.parseDouble(df.format(this.price));
        this.printAmount = Double.parseDouble(df.format(amt));
        return printAmount;
    }

    public void setPrintAmount(double printAmount) {
        // Sets printAmount from quantity and price the same way getPrintAmount does.
        double amt = Integer.parseInt(quantity) * Double.parseDouble(df.format(this.price));
        this.printAmount = Double.parseDouble(df.format(amt));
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

    public int getIsitemtaxapplicable() {
        return isitemtaxapplicable;
    }

    public void setIsitemtaxapplicable(int isitemtaxapplicable) {
        this.isitemtaxapplicable = isitemtaxapplicable;
    }

    public int getIsdiscountapplicable() {
        return isdiscountapplicable;
    }

    public void setIsdiscountapplicable(int isdiscountapplicable) {
        this.isdiscountapplicable = isdiscountapplicable;
    }

    public int getIsCattaxapplicable() {
        return isCattaxapplicable;
    }

    public void setIsCattaxapplicable(int isCattaxapplicable) {
        this.isCattaxapplicable = isCattaxapplicable;
    }

    public int getIsCatdiscountapplicable() {
        return isCatdiscountapplicable;
    }

    public void setIsCatdiscountapplicable(int isCatdiscountapplicable) {
        this.isCatdiscountapplicable = isCatdiscountapplicable;
    }

    public int getBillSection() {
        return billSection;
    }

    public void setBillSection(int billSection) {
        this.billSection = billSection;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getIstaxdividable() {
        return istaxdividable;
    }

    public void setIstaxdividable(int istaxdividable) {
        this.istaxdividable = istaxdividable;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

  
 

    public int getIscustomizable() {
        return iscustomizable;
    }

    public void setIscustomizable(int iscustomizable) {
        this.iscustomizable = iscustomizable;
    }

 
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getKotItemid() {
        return kotItemid;
    }

    public void setKotItemid(int kotItemid) {
        this.kotItemid = kotItemid;
    }

    public boolean isCreateButtons() {
        return createButtons;
    }

    public void setCreateButtons(boolean createButtons) {
        this.createButtons = createButtons;
    }

    /**
     * Returns item_name, not the nameandcat field written by the setter below.
     */
    public String getNameandcat() {
        return item_name;
    }

    public void setNameandcat(String nameandcat) {
        this.nameandcat = nameandcat;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getSub_category() {
        return sub_category;
    }

    public void setSub_category(int sub_category) {
        this.sub_category = sub_category;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        Item_Details.hasRecord = hasRecord;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Worked case: quantity "3", price 12.5, percent discount 10 and tax 5 give 37.5, minus
     * discount 3.75 leaves 33.75, plus tax 1.6875 makes 35.4375, returned as 35.44. A fixed
     * discount (type 1) subtracts the flat sum once from the whole line, not once per unit.
     */
    public double getAmount() {

        // Price is rounded to two decimals before multiplying, so 9.999 becomes 10 and a quantity
        // of 2 gives 20.
        double amt = Integer.parseInt(quantity) * Double.parseDouble(df.format(this.price));
        double finalAmt = amt;
        if (this.isCatdiscountapplicable == 0 && this.isdiscountapplicable == 1 && this.discount != 0) {
            if (this.discountType == 1) {
                //fixed
                finalAmt =amt - discount ;

                setCalculatedDiscount(discount);

            } else {
                double dis = (discount * amt) / 100;
                setCalculatedDiscount(dis);
                finalAmt = amt - dis;
            }
        }
        // Without a discount finalAmt keeps the undiscounted amount, so a discount that brings the
        // total to exactly 0 is billed as 0.
        if (finalAmt != amt) {
            amt = finalAmt;
        }
        // Tax is a percentage of the amount after discount, not of the original line total.
        if (this.isCattaxapplicable == 0 && this.isitemtaxapplicable == 1 && this.tax != 0) {
            double taxamt = (this.tax * amt) / 100;
            setCalculatedTax(taxamt);
            amt = amt + taxamt;

        }

        // Rounds to at most two decimals using DecimalFormat's default half-even mode.
        return Double.parseDouble(df.format(amt));

    }

    /**
     * Computes the same discounted, taxed total as getAmount and stores it in amount; unlike
     * getAmount it records calculatedTax but not calculatedDiscount.
     */
    public void setAmount(double amount) {

        double amt = Integer.parseInt(quantity) * Double.parseDouble(df.format(this.price));
        
        double finalAmt = amt;
        if (this.isCatdiscountapplicable == 0 && this.isdiscountapplicable == 1 && this.discount != 0) {
            if (this.discountType == 1) {
                //fixed
                finalAmt =amt - discount ;

            } else {
                double dis = (discount * amt) / 100;

                finalAmt = amt - dis;
            }
        }
        if (finalAmt != amt) {
            amt = finalAmt;
        }
        if (this.isCattaxapplicable == 0 && this.isitemtaxapplicable == 1 && this.tax != 0) {
            double taxamt = (this.tax * amt) / 100;
            setCalculatedTax(taxamt);
            amt = amt + taxamt;

        }

        this.amount = Double.parseDouble(df.format(amt));

    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButton(Button deleteButton) {
        this.deleteButton = deleteButton;
    }

    /**
     * Resets quantity to "1" and the catalog fields, while discount, tax and the flags keep their
     * earlier values and still shape the amount. setAmount runs with the existing formatter, which
     * is replaced right after.
     */
    public void setValues(int code, String item_name, String short_name, int category, int sub_category, double price, int is_active) {
        this.item_name = item_name;
        this.short_name = short_name;
        this.setQuantity("1");

        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        this.setAmount(price);
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // A new button replaces the old one only when createButtons is true; otherwise any earlier
        // button stays.
        if (createButtons) {
            deleteButton = new Button();
            deleteButton.setStyle("-fx-text-fill: #000000;-fx-background-color:transparent;");
            FontAwesomeIconView fv = new FontAwesomeIconView(FontAwesomeIcon.TRASH_ALT);
            fv.setSize("14");
            deleteButton.setGraphic(fv);
            deleteButton.setGraphicTextGap(0);

            deleteButton.setOnAction(event -> {
                deleteCurrent();
            });
        }
    }

    /**
     * Also replaces every billing setting before setAmount runs, so the stored amount reflects the
     * new discount and tax.
     */
    public void setValues(int code, String item_name, String short_name, int category, int sub_category, double price, int is_active, double mrp, String taxType, int istaxdividable, double tax, double discount, int disctype, int billSection, String note, int isCatdiscountapplicable, int isCattaxapplicable, int isdiscountapplicable, int isitemtaxapplicable) {
        this.item_name = item_name;
        this.short_name = short_name;
        this.setQuantity("1");

        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;

        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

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
        this.setAmount(price);

        if (createButtons) {
            deleteButton = new Button();
            deleteButton.setStyle("-fx-text-fill: #000000;-fx-background-color:transparent;");
            FontAwesomeIconView fv = new FontAwesomeIconView(FontAwesomeIcon.TRASH_ALT);
            fv.setSize("14");
            deleteButton.setGraphic(fv);
            deleteButton.setGraphicTextGap(0);

            deleteButton.setOnAction(event -> {
                deleteCurrent();
            });
        }
    }

    /**
     * Like the full setValues, but it takes the quantity as an int and stores it as text, so 4
     * becomes "4" and the amount covers four units.
     */
    public void setValuesforbill(int code, String item_name, String short_name, int category, int sub_category, double price, int is_active, int qty, double mrp, String taxType, int istaxdividable, double tax, double discount, int disctype, int billSection, String note, int isCatdiscountapplicable, int isCattaxapplicable, int isdiscountapplicable, int isitemtaxapplicable) {
        this.item_name = item_name;
        this.short_name = short_name;
        this.setQuantity("" + qty);

        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;

        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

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
        this.setAmount(price);
        if (createButtons) {
            deleteButton = new Button();
            deleteButton.setStyle("-fx-text-fill: #000000;-fx-background-color:transparent;");
            FontAwesomeIconView fv = new FontAwesomeIconView(FontAwesomeIcon.TRASH_ALT);
            fv.setSize("14");
            deleteButton.setGraphic(fv);
            deleteButton.setGraphicTextGap(0);

            deleteButton.setOnAction(event -> {
                deleteCurrent();
            });
        }
    }

    @Override
    public String toString() {
        return item_name;
    }

    /**
     * Combines the same eight fields that equals compares, so rows differing only in discount or
     * tax are equal. Quantity is included, so changing it on an item held in a HashSet or used as
     * a map key hides the item from lookup.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + Objects.hashCode(this.item_name);
        hash = 37 * hash + Objects.hashCode(this.short_name);
        hash = 37 * hash + Objects.hashCode(this.quantity);
        hash = 37 * hash + this.code;
        hash = 37 * hash + this.category;
        hash = 37 * hash + this.sub_category;
        hash = 37 * hash + this.is_active;
        // Folds the 64-bit pattern of price into an int the same way Double.hashCode does.
        hash = 37 * hash + (int) (Double.doubleToLongBits(this.price) ^ (Double.doubleToLongBits(this.price) >>> 32));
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
        final Item_Details other = (Item_Details) obj;
        if (this.code != other.code) {
            return false;
        }
        if (this.category != other.category) {
            return false;
        }
        if (this.sub_category != other.sub_category) {
            return false;
        }
        if (this.is_active != other.is_active) {
            return false;
        }
        // Compares bit patterns to match hashCode, so 0.0 and -0.0 differ and NaN equals NaN.
        if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(other.price)) {
            return false;
        }
        if (!Objects.equals(this.item_name, other.item_name)) {
            return false;
        }
        if (!Objects.equals(this.short_name, other.short_name)) {
            return false;
        }
        if (!Objects.equals(this.quantity, other.quantity)) {
            return false;
        }
        return true;
    }

    /**
     * Assumes the button sits directly in a table cell inside a TableRow; any other layout throws
     * ClassCastException, or NullPointerException if the button has no parent. The controller is
     * looked up through the table's user data.
     */
    private void deleteCurrent() {
        // button -> table cell -> table row
        Parent tc = deleteButton.getParent();
        TableRow tr = (TableRow) tc.getParent();

        TableView tv = tr.getTableView();
        Tablemaincontroller tmc = (Tablemaincontroller) tv.getUserData();
        // Selects this item in the table before the controller is called; if the table holds no
        // controller in its user data, the selection is the only effect.
        tv.getSelectionModel().select(this);

        if (tmc != null) {
            tmc.deleteSelectedfromOutside();
        }

    }

}
