package pojo;

/**
 * One row of the settings table: a fixed id, the setting's name and its value as text.
 */
public class settings_Details {

    private int id;
    private String name;
    private String value;

    public settings_Details(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
