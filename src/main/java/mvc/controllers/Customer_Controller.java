/*
 * Passes customer create, list, update, delete and lookup calls to one shared Customer model. It
 * turns the model's integer results into console messages, pop-ups and return codes for callers.
 * Notifications appear only for a duplicate mobile or mail (result 4) and for an attempt to delete
 * customer 1.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Customer;

import pojo.Customer_Details;

public class Customer_Controller {

    /**
     * A single model instance, used by every method of this controller.
     */
    Customer customer = new Customer();

    //insert##
    public int Customer_insert(String name, String mobile, String mail, String bname, String address, String gstno, String desc) {
        // Code map: 0 (driver problem) and 2 (inserted) pass through, 4 (duplicate) also raises a
        // notification, and any other result becomes 3. The model always receives "NO" as its last
        // argument.
        int result = 0;
        result = customer.insert(name, mobile, mail, bname, address, gstno, "NO");
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Customer Management", "Duplicate mobile/mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }
    }

    //display###
    public ArrayList<Customer_Details> Customer_Display() {
        ArrayList<Customer_Details> Results = new ArrayList<Customer_Details>();
        // Returns the model's list as is.
        Results = customer.Display();
        return Results;
    }

    //update###
    public int Customer_Update(String id, String name, String mobile, String mail, String bname, String address, String gstno, String desc) {
        int result = 1;
        // Maps 0, 2 and 4 the same way as insert, but any other result becomes 6.
        result = customer.Update(id, name, mobile, mail, bname, address, gstno, "NO");
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                return 0;
            case 2:
                System.out.println("Record updated");
                return 2;
            case 4:
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Delivery Boy Management", "Duplicate mobile/mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return 4;
            default:
                System.out.println("Record not Updated");
                return 6;
        }
    }

    //delete##
    public void Customer_Delete(int id) {
        int result = 1;
        // Id 1 is the default customer and is never passed to the model. Other ids are deleted,
        // and the outcome is only printed, not returned.
        if (id != 1) {
            result = customer.Delete(id);
            if (result == 0) {
                System.out.println("Driver Connection problem");
            } else if (result == 2) {
                System.out.println("Record Deleted");
            } else {
                System.out.println("Record not Deleted");
            }
        } else {
            MakeNotification notify = new MakeNotification("Customer Management", "Cannot delete default customer. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    //GetTotal Records##
    public int getTotal(String mobile) {
        int result = 0;
        // Returns the model's value unchanged. The printed text treats 0 as a driver problem and
        // values above 3 as a fetched record.
        result = customer.getIdByMobile(mobile);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }
        return result;
    }

    public boolean checkRecord(String mail) {
        boolean flag = false;
        // Returns the model's answer for the given mail unchanged.
        flag = customer.checkmailRecord(mail);
        return flag;
    }

}
