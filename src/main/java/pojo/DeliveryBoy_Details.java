package pojo;

import java.sql.Date;

/**
 * One delivery boy of Tmbin_Delivery_boy. Status 0 is an active delivery boy (DeliveryBoy's
 * Displayactive selects status=0); is_active is its display text. toString returns the name,
 * which the delivery combo box shows.
 */
public class DeliveryBoy_Details {

    private int boy_id;
    private String name;
    private String mobile;
    private String address;
    private String city;
    private Date date_of_jion;
    private int salary;
    private String shift;
    private int status;
    String is_active;

    /**
     * Static, so the flag is shared by every DeliveryBoy_Details; the DeliveryBoy model sets it.
     */
    public static boolean hasRecord;

    public DeliveryBoy_Details(int boy_id, String name, String mobile, String address, String city, Date date_of_jion, int salary, String shift, int status) {
        this.boy_id = boy_id;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.city = city;
        this.date_of_jion = date_of_jion;
        this.salary = salary;
        this.shift = shift;
        this.status = status;
        if (status == 0) {
            is_active = "Active";
        } else {
            is_active = "Inactive";
        }
    }

    public int getBoy_id() {
        return boy_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public Date getDate_of_jion() {
        return date_of_jion;
    }

    public int getSalary() {
        return salary;
    }

    public String getShift() {
        return shift;
    }

    public int getStatus() {
        return status;
    }

    public String getIs_active() {
        return is_active;
    }

    @Override
    public String toString() {
        return name;
    }
}
