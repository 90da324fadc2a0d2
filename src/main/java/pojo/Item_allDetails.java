/*
 * Holds one item's identity, category, price, quantity and its item-level and category-level
 * discount and tax settings, filled through a constructor or one of two setValues overloads. Both
 * overloads set quantity to "1" and then compute the stored amount. The longer overload also turns
 * the numeric discount, tax and customization flags into the text labels that the string getters
 * return. getAmount recomputes quantity times price on every call, rounding through df to two
 * decimals. The static hasRecord flag is one value for the whole class, not one per item.
 */
package pojo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

public class Item_allDetails {
    private String item_name;
    private String short_name;
    /**
     * Quantity is kept as text but must hold a whole number, because getAmount and setAmount pass
     * it to Integer.parseInt; a value such as "2.5", "" or null makes them throw
     * NumberFormatException.
     */
    private String quantity;    
    private int code;
    private int category;
    private int sub_category;
    private int is_active;
    /**
     * One flag shared by every instance: setting it through any item, or through the class,
     * changes what isHasRecord returns everywhere.
     */
    public static boolean hasRecord;
    String category_name;
    String sub_category_name;
    double price;
    /**
     * Stored product of quantity and price, written only by setAmount; later calls to setPrice or
     * setQuantity leave it unchanged, while getAmount works from the current values.
     */
    double amount;
    /**
     * Locale.ROOT symbols keep the decimal separator a dot whatever the default locale is, and
     * "#.##" adds no grouping, so the formatted text can be read back by Double.parseDouble; it
     * rounds half-even to at most two decimals and drops trailing zeros, so 10.50 formats as
     * "10.5".
     */
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    double mrp;
    double discountValue;
    int discountType;
    int discountStatus;
    /**
     * These text labels are derived by the long setValues from discountType, discountStatus,
     * istaxApplicable and isCustomizable; their own setters write the text alone and leave the
     * numeric flags unchanged.
     */
    String itemdiscType;
    String itemdiscStatus;
    double taxPercent;
    String note;
    int hsnCode;
    int istaxApplicable;
    String itemtaxApplicable;
    int isCustomizable;
    String itemCustomizable;
    /**
     * The category-level tax and discount values are stored and returned as given; no code here
     * derives a label from them or computes with them.
     */
    String catTaxtype;
    int istaxDividable;
    double catdiscountValue;
    int catdiscountType;
    int iscatdiscountApplicable;
    double cattaxPercent;
    int iscattaxApplicable;
    int billSection;
    String billSectionTitle;
    
  

    public Item_allDetails(){
        
    }
    /**
     * setQuantity has to run before setAmount, because setAmount parses quantity; a null or
     * non-numeric quantity therefore throws NumberFormatException here. The discount, tax, mrp and
     * label fields keep their defaults of zero or null.
     */
    public Item_allDetails(String item_name, String short_name, String quantity,int code,int category,
            int sub_category,double price,int is_active,String category_name,String sub_category_name) {
      this.item_name = item_name;
      this.short_name = short_name;
      setQuantity(quantity);
      this.code = code;
      this.category = category;
      this.sub_category = sub_category;
      this.price = price;
      this.is_active = is_active;
      setAmount(price);
      this.category_name = category_name;
      this.sub_category_name = sub_category_name;
    }
    
    /**
     * Returns null until the long setValues or setItemdiscType has run.
     */
    public String getItemdiscType()
    {
        return itemdiscType;
    }
    public void setItemdiscType(String itemdiscType)
    {
        this.itemdiscType = itemdiscType;
    }
    public String getItemdiscStatus()
    {
        return itemdiscStatus;
    }
    public void setItemdiscStatus(String itemdiscStatus)
    {
        this.itemdiscStatus = itemdiscStatus;
    }
    public String getItemtaxApplicable()
    {
        return itemtaxApplicable;
    }
    public void setItemtaxApplicable(String itemtaxApplicable)
    {
        this.itemtaxApplicable = itemtaxApplicable;
    }
     public String getItemCustomizable()
    {
        return itemCustomizable;
    }
    public void setItemCustomizable(String itemcustomizable)
    {
        this.itemCustomizable = itemcustomizable;
    }
    
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }
    
    public String getItem_name()
    {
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

    /**
     * Only price changes; the stored amount keeps its old value until setAmount runs again,
     * although getAmount already uses the new price.
     */
    public void setPrice(double price) {
       this.price = price;
    }

    /**
     * Returns text rather than the stored int: 1 gives "Active", and any other value, including 0
     * or 2, gives "Disabled".
     */
    public String getIs_active() {
        if(is_active==1)  return "Active";
        else return "Disabled" ;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    /**
     * Static, so this changes the flag seen by all items.
     */
    public static void setHasRecord(boolean hasRecord) {
        Item_allDetails.hasRecord = hasRecord;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * As with setPrice, the stored amount is not recomputed here.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Rounds price to two decimals, multiplies it by the parsed quantity, then rounds again to
     * trim any floating-point tail. For example, price 10.456 becomes 10.46; with quantity "3" the
     * product 31.38 may carry a small binary error, and the second pass returns 31.38.
     */
    public double getAmount() {
        double amt = Integer.parseInt(quantity) * Double.parseDouble(df.format(price));
        return Double.parseDouble(df.format(amt));
    }

    /**
     * Computes quantity times the two-decimal price, like getAmount, but skips the second
     * rounding. The stored value can therefore differ in its last bits from what getAmount
     * returns, and equals and hashCode see that stored value.
     */
    public void setAmount(double amount) {
       this.amount = Integer.parseInt(quantity) * Double.parseDouble(df.format(price));
    }
    
    /**
     * Fixes quantity at "1", so the stored amount is simply the price rounded to two decimals; a
     * price of 49.999 gives 50.0. Fields outside these parameters, such as mrp and the discount
     * settings, keep whatever values they already had.
     */
    public void setValues(int code, String item_name, String short_name, int category, int sub_category, 
            double price, int is_active, String category_name, String sub_category_name)
    {
      this.item_name = item_name;
      this.short_name = short_name;
      setQuantity("1");
      this.code = code;
      this.category = category;
      this.sub_category = sub_category;
      this.price = price;
      this.is_active = is_active;
      setAmount(price);
      this.category_name = category_name;
      this.sub_category_name = sub_category_name;   
    }
    
    public double getMrp()
    {
        return mrp;
    }
    public void setMrp(double mrp)
    {
        this.mrp = mrp;
    }
    public double getDiscountValue()
    {
        return discountValue;
    }
    
    public void setDiscountValue(double discountValue)
    {
        this.discountValue = discountValue;
    }
    
    public int getDiscountType()
    {
        return discountType;
    }
    
    public void setDiscountType(int discountType)
    {
        this.discountType = discountType;
    }
    
    public int getDiscountStatus()
    {
        return discountStatus;
    }
    
    public void setDiscountStatus(int discountStatus)
    {
        this.discountStatus = discountStatus;
    }
    
    public double getTaxPercent()
    {
        return taxPercent;
    }
    
    public void setTaxPercent(double taxPercent)
    {
        this.taxPercent = taxPercent;
    }
    
    public String getNote()
    {
        return note;
    }
    
    public void setNote(String note)
    {
        this.note = note;
    }
    
    public int getHsnCode()
    {
        return hsnCode;
    }
    
    public void setHsnCode(int hsnCode)
    {
        this.hsnCode = hsnCode;
    }
    
    public int getIstaxApplicable()
    {
        return istaxApplicable;
    }
    
    public void setIstaxApplicable(int istaxApplicable)
    {
        this.istaxApplicable = istaxApplicable;
    }
    
    public int getIsCustomizable()
    {
        return isCustomizable;
    }
    
    public void setIsCustomizable(int isCustomizable)
    {
        this.isCustomizable = isCustomizable;
    }

    public String getCatTaxtype()
    {
        return catTaxtype;
    }
    
    public void setCatTaxtype(String catTaxtype)
    {
        this.catTaxtype = catTaxtype;
    }
    public int getIstaxDividable()
    {
        return istaxDividable;
    }
    
    public void setIstaxDividable(int istaxDividable)
    {
        this.istaxDividable = istaxDividable;
    }
    public double getCatdiscountValue()
    {
        return catdiscountValue;
    }
    public void setCatdiscountValue(double catdiscountValue)
    {
        this.catdiscountValue = catdiscountValue;
    }
    public int getCatdiscountType()
    {
        return catdiscountType;
    }
    public void setCatdiscountType(int catdiscountType)
    {
        this.catdiscountType = catdiscountType;
    }
    public int getIscatdiscountApplicable()
    {
        return iscatdiscountApplicable;
    }
    public void setIscatdiscountApplicable(int iscatdiscountApplicable)
    {
        this.iscatdiscountApplicable = iscatdiscountApplicable;
    }
    public double getCattaxPercent()
    {
        return cattaxPercent;
    }
    public void setCattaxPercent(double cattaxPercent)
    {
        this.cattaxPercent = cattaxPercent;
    }
    public int getIscattaxApplicable()
    {
        return iscattaxApplicable;
    }
    public void setIscattaxApplicable(int iscattaxApplicable)
    {
        this.iscattaxApplicable = iscattaxApplicable;
    }
    
    public int getBillSection()
    {
        return billSection;
    }
    public void setBillSection(int billSection)
    {
        this.billSection = billSection;
    }
    
    public String getBillSectionTitle()
    {
        return billSectionTitle;
    }
    public void setBillSectionTitle(String billSectionTitle)
    {
        this.billSectionTitle = billSectionTitle;
    }
    
    /**
     * Parameter order differs from field order: mrp follows price, isCustomizable comes before
     * istaxApplicable, and catdiscountType comes before catdiscountValue. A caller passing
     * arguments by field order would swap same-typed values without any compile error.
     */
    public void setValues(int code, String item_name, String short_name, int category, int sub_category, 
            double price,double mrp, int is_active, String category_name, String sub_category_name, double discountValue, int discountType, 
            int discountStatus, double taxPercent, String note, int hsnCode, int isCustomizable, int istaxApplicable, String catTaxtype, int istaxDividable,
            int catdiscountType, double catdiscountValue, int iscatdiscountApplicable, double cattaxPercent, int iscattaxApplicable, int billSection, String billSectionTitle)
    {
      this.item_name = item_name;
      this.short_name = short_name;
      // Setting quantity before setAmount means the parse succeeds and the stored amount equals
      // the price rounded to two decimals.
      setQuantity("1");
      this.code = code;
      this.category = category;
      this.sub_category = sub_category;
      this.price = price;
      this.mrp = mrp;
      this.is_active = is_active;
      setAmount(price);
      this.category_name = category_name;
      this.sub_category_name = sub_category_name;  
      this.discountValue = discountValue;
      this.discountType = discountType;
      // Only exactly 1 gives "Fixed"; 0, 2 or any other code gives "Percent".
      if(discountType==1)
      itemdiscType = "Fixed";
      else
      itemdiscType = "Percent";
      this.discountStatus = discountStatus;
      // A status of 1 gives "Active"; every other value gives "Inactive".
      if(discountStatus==1)
      itemdiscStatus = "Active";
      else
      itemdiscStatus = "Inactive";
      this.taxPercent = taxPercent;
      this.note = note;
      this.hsnCode = hsnCode;
      this.isCustomizable = isCustomizable;
      // Only 1 gives "Yes"; any other value gives "No".
      if(isCustomizable==1)
      itemCustomizable="Yes";
      else
      itemCustomizable="No";
      this.istaxApplicable = istaxApplicable;
      // Tax applicability uses the same Active/Inactive wording as the discount status; only 1
      // counts as active.
      if(istaxApplicable==1)
      itemtaxApplicable = "Active";
      else
      itemtaxApplicable = "Inactive";
      // The category-level fields are copied without any label mapping, so their display text is
      // not derived here.
      this.catTaxtype = catTaxtype;
      this.istaxDividable = istaxDividable;
      this.catdiscountValue = catdiscountValue;
      this.iscatdiscountApplicable = iscatdiscountApplicable;
      this.cattaxPercent = cattaxPercent;
      this.iscattaxApplicable = iscattaxApplicable;
      this.billSection = billSection;
      this.billSectionTitle = billSectionTitle;
      this.catdiscountType = catdiscountType;
           
    }
    
   

    @Override
    public String toString() {
        // Joins the name and the quantity with one space, for example "Tea 2"; a null name prints
        // as "null".
        return item_name + " " + quantity;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running value, multiplying by 89 at each step and starting from
        // 3. Each double is mixed as its 64-bit pattern with the high half XORed into the low
        // half, and Objects.hashCode gives 0 for any null string. The label strings and hasRecord
        // are left out.
        int hash = 3;
        hash = 89 * hash + Objects.hashCode(this.item_name);
        hash = 89 * hash + Objects.hashCode(this.short_name);
        hash = 89 * hash + Objects.hashCode(this.quantity);
        hash = 89 * hash + this.code;
        hash = 89 * hash + this.category;
        hash = 89 * hash + this.sub_category;
        hash = 89 * hash + this.is_active;
        hash = 89 * hash + Objects.hashCode(this.category_name);
        hash = 89 * hash + Objects.hashCode(this.sub_category_name);
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.price) ^ (Double.doubleToLongBits(this.price) >>> 32));
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.amount) ^ (Double.doubleToLongBits(this.amount) >>> 32));
        // df is built the same way in every instance, so its hash adds the same amount to every
        // item and does not separate one item from another.
        hash = 89 * hash + Objects.hashCode(this.df);
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.mrp) ^ (Double.doubleToLongBits(this.mrp) >>> 32));
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.discountValue) ^ (Double.doubleToLongBits(this.discountValue) >>> 32));
        hash = 89 * hash + this.discountType;
        hash = 89 * hash + this.discountStatus;
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.taxPercent) ^ (Double.doubleToLongBits(this.taxPercent) >>> 32));
        hash = 89 * hash + Objects.hashCode(this.note);
        hash = 89 * hash + this.hsnCode;
        hash = 89 * hash + this.istaxApplicable;
        hash = 89 * hash + this.isCustomizable;
        hash = 89 * hash + Objects.hashCode(this.catTaxtype);
        hash = 89 * hash + this.istaxDividable;
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.catdiscountValue) ^ (Double.doubleToLongBits(this.catdiscountValue) >>> 32));
        hash = 89 * hash + this.catdiscountType;
        hash = 89 * hash + this.iscatdiscountApplicable;
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.cattaxPercent) ^ (Double.doubleToLongBits(this.cattaxPercent) >>> 32));
        hash = 89 * hash + this.iscattaxApplicable;
        hash = 89 * hash + this.billSection;
        hash = 89 * hash + Objects.hashCode(this.billSectionTitle);
        return hash;
    }

    /**
     * Compares amount as stored, so two items with the same quantity and price are unequal if only
     * one had setAmount run after a change. hsnCode and billSection are compared, while the display
     * label strings are not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class, even when every field matches.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Item_allDetails other = (Item_allDetails) obj;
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
        // Doubles are compared by bit pattern, matching hashCode: NaN equals NaN, but 0.0 and -0.0
        // differ.
        if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(other.price)) {
            return false;
        }
        if (Double.doubleToLongBits(this.amount) != Double.doubleToLongBits(other.amount)) {
            return false;
        }
        if (Double.doubleToLongBits(this.mrp) != Double.doubleToLongBits(other.mrp)) {
            return false;
        }
        if (Double.doubleToLongBits(this.discountValue) != Double.doubleToLongBits(other.discountValue)) {
            return false;
        }
        if (this.discountType != other.discountType) {
            return false;
        }
        if (this.discountStatus != other.discountStatus) {
            return false;
        }
        if (Double.doubleToLongBits(this.taxPercent) != Double.doubleToLongBits(other.taxPercent)) {
            return false;
        }
        if (this.hsnCode != other.hsnCode) {
            return false;
        }
        if (this.istaxApplicable != other.istaxApplicable) {
            return false;
        }
        if (this.isCustomizable != other.isCustomizable) {
            return false;
        }
        if (this.istaxDividable != other.istaxDividable) {
            return false;
        }
        if (Double.doubleToLongBits(this.catdiscountValue) != Double.doubleToLongBits(other.catdiscountValue)) {
            return false;
        }
        if (this.catdiscountType != other.catdiscountType) {
            return false;
        }
        if (this.iscatdiscountApplicable != other.iscatdiscountApplicable) {
            return false;
        }
        if (Double.doubleToLongBits(this.cattaxPercent) != Double.doubleToLongBits(other.cattaxPercent)) {
            return false;
        }
        if (this.iscattaxApplicable != other.iscattaxApplicable) {
            return false;
        }
        if (this.billSection != other.billSection) {
            return false;
        }
        // Strings are compared last, through Objects.equals, so two null values count as equal and
        // no NullPointerException is thrown.
        if (!Objects.equals(this.item_name, other.item_name)) {
            return false;
        }
        if (!Objects.equals(this.short_name, other.short_name)) {
            return false;
        }
        if (!Objects.equals(this.quantity, other.quantity)) {
            return false;
        }
        if (!Objects.equals(this.category_name, other.category_name)) {
            return false;
        }
        if (!Objects.equals(this.sub_category_name, other.sub_category_name)) {
            return false;
        }
        if (!Objects.equals(this.note, other.note)) {
            return false;
        }
        if (!Objects.equals(this.catTaxtype, other.catTaxtype)) {
            return false;
        }
        if (!Objects.equals(this.billSectionTitle, other.billSectionTitle)) {
            return false;
        }
        return true;
    }
    
}
