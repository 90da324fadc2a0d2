package pojo;

/**
 * One row of payment_type: an id and the type's name; toString returns the name, which the combo boxes
 * show.
 */
public class payment_type_Details {

    private int id;
    private String type;

    public payment_type_Details() {
    }

    public payment_type_Details(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
