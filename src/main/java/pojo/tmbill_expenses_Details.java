/*
 * Carries one expense entry: an id, a category key and name, an amount, a description, an optional
 * date and a nonChargable value. Three constructors fill progressively more of these fields.
 * Fields a constructor does not take keep Java defaults, so dateofexpense stays null and
 * nonChargable stays 0 unless set later.
 */
package pojo;

import java.sql.Date;

public class tmbill_expenses_Details {
    private int id;
    private int category_id;
    /**
     * Boxed Double, so it can be null. getAmount returns it as is, and a caller that unboxes a
     * null result gets a NullPointerException.
     */
    private Double amount;
    private String Category;
    /**
     * Has no access modifier, so other classes in pojo can read and write it directly as well as
     * through its accessors.
     */
    Date dateofexpense;
    private String description;
    private int nonChargable;
    

    public tmbill_expenses_Details() {
    }

    /**
     * Takes Category right after amount and no date. The other two constructors put the Date
     * before Category, so argument order differs between overloads.
     */
    public tmbill_expenses_Details(int id, int category_id, Double amount ,String Category,String description) {
        this.id = id;
        this.category_id = category_id;
        this.amount = amount;
        this.Category = Category;
        this.description = description;
        
    }

    public tmbill_expenses_Details(int id,int category_id, Double amount,Date dateofexpense, String Category, String description) {
        this.id = id;
        this.category_id = category_id;
        this.amount = amount;
        this.Category = Category;
        this.description = description;
        this.dateofexpense = dateofexpense;
    }

    /**
     * Only this constructor sets nonChargable; the value is stored as an int with no check.
     */
    public tmbill_expenses_Details(int id, int category_id, Double amount,Date dateofexpense , String Category, String description,int nonChargable) {
        this.id = id;
        this.category_id = category_id;
        this.amount = amount;
        this.Category = Category;
        this.description = description;
        this.dateofexpense = dateofexpense;
        this.nonChargable = nonChargable;
    }
    public int getNonChargable() {
        return nonChargable;
    }

    public void setNonChargable(int nonChargable) {
        this.nonChargable = nonChargable;
    }
      public Date getDateofexpense() {
        return dateofexpense;
    }

    public void setDateofexpense(Date dateofexpense) {
        this.dateofexpense = dateofexpense;
    }

    
        public void setId(int id) {
        this.id = id;
    } public int getId() {
        return this.id;
    }
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }public int getCategory_id() {
        return this.category_id;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }public Double getAmount() {
        return this.amount;
    }
    public void setCategory(String Category) {
        this.Category = Category;
    }public String getCategory() {
        return this.Category;
    }
    public void setDescription(String description) {
        this.description = description;
    }public String getDescription() {
        return this.description;
    }
    
}
