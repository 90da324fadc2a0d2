/*
 * Passes tax insert, update, delete and listing requests to the Tax model and turns its integer
 * result codes into console messages or notifications. The model returns 0 for a connection
 * problem and 2 for success. Insert also treats 4 as a duplicate name and shows a notification;
 * any other code is only printed as a failure.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Tax;

import pojo.Tax_Details;

public class Tax_Controller {
    Tax tax_obj = new Tax();
    public void Tax_insert(String tax_name, Double tax_percent, String description)
    {
        int result = tax_obj.insert(tax_name, tax_percent, description);
        if (result == 0)
        {
            System.out.println("Driver Connection problem");
        }
        else if (result == 2)
        {
            System.out.println("Record inserted");
        }
        else if(result == 4){
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Tax Management",
                    "Duplicate Tax name. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        else
        {
            System.out.println("Record not inserted");
        }

    }

    public void Tax_Update(int tax_id, String tax_name, Double tax_percent, String description)
    {
        int result = tax_obj.Update(tax_id, tax_name, tax_percent, description);
        if (result == 0)
        {
            System.out.println("Driver Connection problem");
        }
        else if (result == 2)
        {
            System.out.println("Record updated");
        }
        else
        {
            System.out.println("Record not Updated");
        }

    }

    public void Tax_Delete(int tax_id)
    {
        // The check comes before any model call, so deleting several selected taxes that include
        // id 1 still deletes the others.
        if(tax_id == 1){
           //tax is default can't delete
            MakeNotification notify = new MakeNotification("Tax Management",
                    "Cannot Delete Default ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return;
        }
        int result = tax_obj.Delete(tax_id);
        if(result == 0)
        {
            System.out.println("Driver Connection problem");
        }
        else if (result == 2)
        {
            System.out.println("Record Deleted");
        }
        else
        {
            System.out.println("Record not Deleted");
        }

    }

    /**
     * Both listing methods return the model's list unchanged; the tax screen loads its table
     * through Tax_Displayall.
     */
    public ArrayList<Tax_Details> Tax_Display()
    {
        ArrayList<Tax_Details> Results = tax_obj.Display();
        return Results;
    }

    public ArrayList<Tax_Details> Tax_Displayall()
    {
        ArrayList<Tax_Details> Results = tax_obj.Displayall();
        return Results;
    }
}
