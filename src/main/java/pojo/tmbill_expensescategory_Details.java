package pojo;

/**
 * One expense category: an id and its name; toString returns the name, which the expense
 * category combo box shows.
 */
public class tmbill_expensescategory_Details {

    private int id;
    private String Category;

    public tmbill_expensescategory_Details(int id, String Category) {
        this.id = id;
        this.Category = Category;
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return Category;
    }

    @Override
    public String toString() {
        return Category;
    }
}
