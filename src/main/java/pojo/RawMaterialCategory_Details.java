package pojo;

/**
 * One raw material category of Raw_material_category; toString returns the name, which the
 * category combo box shows.
 */
public class RawMaterialCategory_Details {

    private int id;
    private String category_name;

    public RawMaterialCategory_Details(int id, String category_name) {
        this.id = id;
        this.category_name = category_name;
    }

    public int getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    @Override
    public String toString() {
        return category_name;
    }
}
