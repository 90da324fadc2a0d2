package pojo;

/**
 * One recipe line: the menu item (recipe_name), the raw material it uses (item_name) and the
 * quantity. unit stays null when the four-argument constructor is used.
 */
public class Recipe_Details {

    private int id;
    private String recipe_name;
    private String item_name;
    private double qty;
    private String unit;

    public Recipe_Details(int id, String recipe_name, String item_name, double qty) {
        this.id = id;
        this.recipe_name = recipe_name;
        this.item_name = item_name;
        this.qty = qty;
    }

    public Recipe_Details(int id, String recipe_name, String item_name, double qty, String unit) {
        this(id, recipe_name, item_name, qty);
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public double getQty() {
        return qty;
    }

    public String getUnit() {
        return unit;
    }
}
