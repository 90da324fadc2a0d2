/*
 * Gives the view layer access to the tmbin_printer model for listing and deleting printer records,
 * through one model instance created with the controller.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.tmbin_printer;

import pojo.tmbin_printer_Details;

public class tmbin_printer_Controller {

    tmbin_printer tmbin_printer_obj = new tmbin_printer();

    public void tmbin_printer_insert(int id, String name) {

    }

    public void tmbin_printer_insert(int id, String name, int stat) {

    }

    public int tmbin_printer_Update(int id, String name, int stat) {
        return 0;
    }

    public int tmbin_printer_Update(int id, String name, int stat, int noof) {
        return 0;
    }

    public int tmbin_printer_Update(int id, String name, int stat, int noof, int a4stat) {
        return 3;
    }

    /**
     * Returns the model's list as it is, without printing or filtering.
     */
    public ArrayList<tmbin_printer_Details> tmbin_printer_Display() {
        ArrayList<tmbin_printer_Details> Records = tmbin_printer_obj.Display();
        return Records;
    }

    /**
     * Prints a message for status 0 (no connection), 2 (deleted) or anything else (not deleted);
     * the status itself is not returned.
     */
    public void tmbin_printer_Delete(int id) {
        int result = tmbin_printer_obj.Delete(id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }

}
