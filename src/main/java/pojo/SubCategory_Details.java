/*
 * Holds a subcategory with its id, code, name, optional category name and the item list fetched
 * for it. Both setValues overloads create an Item and store the list its Display method returns
 * for the given id. The item list is refreshed only when setValues runs; the setters leave it
 * untouched.
 */
package pojo;

import java.util.ArrayList;

import mvc.models.Item;

public class SubCategory_Details {

    private int id, code;
    private String subcategory_name, category_name;
    /**
     * Stays null until one of the setValues overloads runs.
     */
    private ArrayList<Item_Details> itemdetails_obj;
    public static boolean hasRecord;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Each call queries items through Item.Display(id).
     */
    public void setValues(int id, int code, String subcategory_name) {
        Item itemobj = new Item();
        this.id = id;
        this.itemdetails_obj = itemobj.Display(id);
        this.code = code;
        this.subcategory_name = subcategory_name;

    }

    /**
     * Same as the three-argument version but also sets category_name; the other overload leaves
     * any earlier category_name in place.
     */
    public void setValues(int id, int code, String subcategory_name, String category) {
        Item itemobj = new Item();
        this.id = id;
        this.itemdetails_obj = itemobj.Display(id);
        this.code = code;
        this.subcategory_name = subcategory_name;
        this.setCategory_name(category);

    }

    public int getId() {
        return id;
    }

    public ArrayList<Item_Details> getItemDetails() {
        // Returns the stored list itself, so changes a caller makes to it are seen through this
        // object.
        return itemdetails_obj;
    }

    public int getCode() {
        return code;
    }

    public String getSubCategoryName() {
        return subcategory_name;
    }

    /**
     * hasRecord has no setter here; it can be written only through the public static field.
     */
    public static boolean gethasRecords() {
        return hasRecord;
    }

    @Override
    public String toString() {
        return this.subcategory_name;
    }

}
