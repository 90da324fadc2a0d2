/*
 * Wraps the Admin model's insert, display, update and delete calls and turns their integer result
 * codes into console messages and return values. The model's code 0 means a driver or connection
 * problem, 2 means success and 4 means a duplicate, which also raises an error notification. Any
 * other code becomes 3 on insert and 5 on update. Delete returns nothing, so callers only see its
 * outcome on the console.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Admin;

import pojo.Admin_Details;

public class Admin_Controller {
    /**
     * One model instance serves every call made through this controller.
     */
    Admin admin = new Admin();

    /**
     * Package-private, so only classes in mvc.controllers can create this controller.
     */
    Admin_Controller(){
    }

    /**
     * Returns 0, 2, 3 or 4, never passing the model's own code through for other values; the model
     * receives the literal "NO" as its last argument whatever desc holds.
     */
    public int Admin_insert(String name,String mobile,String mail, String bname,String address, String gstno, String desc){
        int result = admin.insert(name, mobile, mail, bname, address, gstno, "NO");
        if(result == 0){
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result == 2){
            System.out.println("Record inserted");
            return 2;
        }else if(result == 4){
            System.out.println("Duplicate....");
            // The message names both mobile and mail because the model reports either clash as the
            // same code 4.
            MakeNotification notify = new MakeNotification("Admin Management", "Duplicate mobile/mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        }else {
            System.out.println("Record not inserted");
            // Every code other than 0, 2 and 4 collapses to 3, so callers cannot tell those
            // failures apart.
            return 3;
        }

    }

    /**
     * Prints the row count and each name, stopping the printing loop when the static gethasRecords
     * flag is false; the full list is still returned either way.
     */
    public ArrayList<Admin_Details> Admin_Display(){
        ArrayList<Admin_Details> Results = admin.Display();
        System.out.println("" + Results.size());
        for(Admin_Details result:Results) {
            if(!Admin_Details.gethasRecords()){
                System.out.println("Connection problem");
                break;
            }
            System.out.println(result.getName());
        }
        return Results;
    }

    public int Admin_Update(String id, String name, String mobile, String mail, String bname, String address, String gstno, String desc){
        int result = admin.Update(id, name, mobile, mail, bname, address, gstno, "NO");
        if(result == 0){
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result == 2){
            System.out.println("Record updated");
            return 2;
        }else if(result == 4){
            System.out.println("Duplicate....");
            // Unlike insert, this message mentions only the mobile number, though the same code 4
            // is checked.
            MakeNotification notify = new MakeNotification("Admin Management", "Duplicate mobile number. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        }
        else {
            System.out.println("Record not Updated");
            // Update uses 5, not 3, for an unrecognised result, so insert and update failures
            // carry different codes.
            return 5;
        }
    }

    /**
     * The result code is only printed; callers get no signal of success or failure.
     */
    public void Admin_Delete(int id){
        int result = admin.Delete(id);
        if(result == 0){
            System.out.println("Driver Connection problem");
        }
        else if(result == 2){
            System.out.println("Record Deleted");
        }
        else {
            System.out.println("Record not Deleted");
        }
    }
}
