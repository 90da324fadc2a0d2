/*
 * Holds an item being added to an order, with a whole-number price and a quantity kept as text.
 * getAmount computes quantity times price fresh on each call by parsing quantity. The amount field
 * is set to price by the constructor and refreshed only when setAmount runs, which ignores its
 * argument. setValues resets an object for reuse with quantity 1. Equality and hashing cover every
 * instance field, including the stored amount.
 */
package pojo;

public class KotprocessingItems_Details {

    /**
     * quantity is text that getAmount and setAmount parse as an int; a null or non-numeric value
     * makes them throw NumberFormatException.
     */
    private String item_name, short_name, quantity;
    /**
     * Plain ints, so amount is in whole units, and a large quantity times price wraps around
     * silently.
     */
    private int code, category, sub_category, price, is_active, amount;
    /**
     * Static, so one flag is shared by every instance.
     */
    public static boolean hasRecord;

    public KotprocessingItems_Details(String item_name, String short_name, String quantity, int code, int category, int sub_category, int price, int is_active) {
        this.item_name = item_name;
        this.short_name = short_name;
        this.quantity = quantity;
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        // Starts as the one-unit total whatever quantity was given; with quantity 3 and price 40
        // the field holds 40 while getAmount returns 120.
        this.amount = price;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Includes the stored amount field, which can lag behind quantity. Two items with equal
        // quantity and price can hash and compare differently if only one has had setAmount
        // called.
        result = prime * result + amount;
        result = prime * result + category;
        result = prime * result + code;
        result = prime * result + is_active;
        result = prime * result + ((item_name == null) ? 0 : item_name.hashCode());
        result = prime * result + price;
        result = prime * result + ((quantity == null) ? 0 : quantity.hashCode());
        result = prime * result + ((short_name == null) ? 0 : short_name.hashCode());
        result = prime * result + sub_category;
        return result;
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
        KotprocessingItems_Details other = (KotprocessingItems_Details) obj;
        if (amount != other.amount) {
            return false;
        }
        if (category != other.category) {
            return false;
        }
        if (code != other.code) {
            return false;
        }
        if (is_active != other.is_active) {
            return false;
        }
        if (item_name == null) {
            if (other.item_name != null) {
                return false;
            }
        } else if (!item_name.equals(other.item_name)) {
            return false;
        }
        if (price != other.price) {
            return false;
        }
        if (quantity == null) {
            if (other.quantity != null) {
                return false;
            }
        } else if (!quantity.equals(other.quantity)) {
            return false;
        }
        if (short_name == null) {
            if (other.short_name != null) {
                return false;
            }
        } else if (!short_name.equals(other.short_name)) {
            return false;
        }
        if (sub_category != other.sub_category) {
            return false;
        }
        return true;

    }

    public void setValues(int code, String item_name, String short_name, int category, int sub_category, int price, int is_active) {
        this.item_name = item_name;
        this.short_name = short_name;
        // Quantity must be set before setAmount below, because setAmount parses it.
        this.setQuantity("1");
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        // With quantity 1 this stores amount equal to price.
        this.setAmount(price);
    }

    /**
     * @return the item_name
     */
    public String getItem_name() {
        return item_name;
    }

    /**
     * @param item_name the item_name to set
     */
    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    /**
     * @return the short_name
     */
    public String getShort_name() {
        return short_name;
    }

    /**
     * @param short_name the short_name to set
     */
    public void setShort_name(String short_name) {
        this.short_name = short_name;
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
     * @return the price
     */
    public int getPrice() {
        return price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(int price) {
        this.price = price;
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
     * @return the hasRecord
     */
    public static boolean isHasRecord() {
        return hasRecord;
    }

    /**
     * @param hasRecord the hasRecord to set
     */
    public static void setHasRecord(boolean hasRecord) {
        KotprocessingItems_Details.hasRecord = hasRecord;
    }

    /**
     * @return the quantity
     */
    public String getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the amount
     */
    public int getAmount() {
        // Computed on each call from quantity and price, not read from the amount field.
        return Integer.parseInt(quantity) * price;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(int amount) {
        // The argument is ignored; amount becomes quantity times price, parsed from the current
        // quantity text.
        this.amount = Integer.parseInt(quantity) * price;
    }

    @Override
    public String toString() {
        return this.item_name + " " + this.quantity;
    }
    
    
}
