package pojo;

/**
 * One unit of measure of the Unit table; toString returns the unit name, which the unit combo box
 * shows.
 */
public class Unit_Details {

    private int id;
    private String unit_name;

    public Unit_Details(int id, String unit_name) {
        this.id = id;
        this.unit_name = unit_name;
    }

    public int getId() {
        return id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    @Override
    public String toString() {
        return unit_name;
    }
}
