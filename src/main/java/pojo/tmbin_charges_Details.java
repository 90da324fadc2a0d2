package pojo;

/**
 * One additional charge of Tmbin_Charges. type is "fixed" for an amount added as it is; any other
 * type makes amount a percentage of the bill. toString returns the charge name, which the charges
 * check boxes show.
 */
public class tmbin_charges_Details {

    private int id;
    private String charge_name;
    private double amount;
    private String description;
    private String type;

    public tmbin_charges_Details(int id, String charge_name, double amount, String description, String type) {
        this.id = id;
        this.charge_name = charge_name;
        this.amount = amount;
        this.description = description;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getCharge_name() {
        return charge_name;
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return charge_name;
    }
}
