package pojo;

import java.sql.Date;

/**
 * One employee (waiter) of Tmbin_Employee. Status 0 is an active employee, as the employee screen
 * stores it; is_active is its display text. toString returns the name, which the waiter combo
 * boxes show.
 */
public class tmbin_employee_Details {

    private int code;
    private String name;
    private String address;
    private String mobile;
    private int salary;
    private Date date_of_join;
    private String shift;
    private int status;
    String is_active;

    public tmbin_employee_Details(int code, String name, String address, String mobile, int salary, Date date_of_join, String shift, int status) {
        this.code = code;
        this.name = name;
        this.address = address;
        this.mobile = mobile;
        this.salary = salary;
        this.date_of_join = date_of_join;
        this.shift = shift;
        this.status = status;
        if (status == 0) {
            is_active = "Active";
        } else {
            is_active = "Inactive";
        }
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSalary() {
        return salary;
    }

    public Date getDate_of_join() {
        return date_of_join;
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
