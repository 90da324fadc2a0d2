/*
 * Sits between the vendor screen and the Vendor model: each method forwards its arguments to one
 * Vendor call and turns the returned status code into a result and console output. On a duplicate
 * it also shows an error notification. Code 2 means success, 4 a duplicate, and 0 is logged as a
 * connection problem.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Vendor;

import pojo.Vendor_Details;

public class Vendor_Controller
{

    // Reference for model class
    Vendor vendor_obj = new Vendor();

    /**
     * Passes model codes 0, 2 and 4 through unchanged and maps any other code to 3.
     */
    public int Vendor_insert(String name, String mobile, String mail, String bname, String address, String gstno, String desc) {

        //passing value to model class through object
        int result = vendor_obj.insert(name, mobile, mail, bname, address, gstno, "NO");

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else if (result == 4) {
            System.out.println("Duplicate....");
            // The duplicate notice is shown here, so callers only need to skip their success path.
            MakeNotification notify = new MakeNotification("Vednor Management", "Duplicate mobile/mail/GST No. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }

    }

    /**
     * Returns the model's list as it is; the loop only logs. gethasRecords is called on the class,
     * so a single false result stops logging for the whole list.
     */
    public ArrayList<Vendor_Details> Vendor_Display() {
        ArrayList<Vendor_Details> Results;
        Results = vendor_obj.Display();

        //To check the status of the results;
        System.out.println("" + Results.size());
        for (Vendor_Details result : Results) {
            if (Vendor_Details.gethasRecords()) {
                //Print name to console
                System.out.println(result.getName());
            } else {
                System.out.println("Connection problem");
                break;
            }
        }

        return Results;

    }

    /**
     * Uses the same codes as Vendor_insert, except that any unrecognized code maps to 0.
     */
    public int Vendor_Update(String id, String name, String mobile, String mail, String bname, String address, String gstno, String desc) {

        //passing value to model class through object
        int result = vendor_obj.Update(id, name, mobile, mail, bname, address, gstno, "NO");

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record updated");
            return 2;
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Vednor Management", "Duplicate mobile number. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not Updated");
            return 0;
        }

    }

    /**
     * The outcome goes only to the console; callers see the effect only after reloading the list.
     */
    public void Vendor_Delete(int id) {

        //passing value to model class through object
        int result = vendor_obj.Delete(id);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }

    }
}
