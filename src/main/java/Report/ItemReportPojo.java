/*
 * Holds one row of the top-items report (item name, category, sub-category and quantity), plus a
 * quantity total stored once for the whole class.
 */
package Report;

public class ItemReportPojo {
	
	String item_name,category_name,sub_Category_name;
	int quantity;
	/**
	 * Static, so there is one value shared by all instances, and it can be read without an object.
	 */
	public static int totalQuantity;

	public ItemReportPojo() {
		
	}

	/**
	 * The parameters come in a different order from the fields: category first, then sub-category,
	 * item name and quantity.
	 */
	public ItemReportPojo(String category_name,String sub_Category_name,String item_name, int quantity) {
		this.item_name = item_name;
		this.category_name = category_name;
		this.sub_Category_name = sub_Category_name;
		this.quantity = quantity;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getSub_Category_name() {
		return sub_Category_name;
	}

	public void setSub_Category_name(String sub_Category_name) {
		this.sub_Category_name = sub_Category_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public static int getTotalQuantity() {
		return totalQuantity;
	}

	public static void setTotalQuantity( int totalQuantity) {
		ItemReportPojo.totalQuantity = totalQuantity;
	}
	

	@Override
	public String toString() {
		// Gives name::quantity, for example Tea::12.
		return item_name + "::" + quantity;
	}

	
}
