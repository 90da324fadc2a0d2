/*
 * Wraps the KOT model and turns its integer results into console messages and return codes. Insert
 * methods map a model result of 0 (printed as a connection problem) to 0, 2 to 2 (success) and any
 * other value to 3. Update and delete only print the outcome and return nothing.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.KOT;

import pojo.KOT_Details;

public class KOT_Controller {
     KOT kot_obj = new KOT();
    public KOT_Controller() {}

    public int KOT_insert(double amount, int table_no) {
        int result = kot_obj.insert(amount, table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted in KOT");
            return 2;
        } else {
            System.out.println("Record not inserted in KOT");
            return 3;
        }
    }

    /**
     * Same result mapping as KOT_insert, but the row goes through the model's inserttempkot.
     */
    public int tempKOT_insert(double amount, int table_no) {
        int result = kot_obj.inserttempkot(amount, table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted in KOT");
            return 2;
        } else {
            System.out.println("Record not inserted in KOT");
            return 3;
        }
    }

    public void KOT_Update(int table_no) {
        int result = kot_obj.Update(table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }
    /**
     * Here the model's success value is 1, not 2. It returns 1 when a record exists for the table,
     * 0 on a connection problem and 3 for anything else.
     */
    public int KOT_checkforTable(int table_no) {
        int result = kot_obj.checkforTable(table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 1) {
            System.out.println("Record Exists");

        return 1;} else {
            System.out.println("Record not Updated");
        return 3;}
    }


    public void KOT_Delete(int kot_no) {
        int result = kot_obj.Delete(kot_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }


    /**
     * Prints the list size, then each table number. The class-level flag from gethasRecords is
     * checked for every row, and the loop stops at the first false. An empty list prints only "0".
     */
    public void KOT_Display() {
        ArrayList<KOT_Details> Results = kot_obj.Display();
        System.out.println("" + Results.size());
        for (KOT_Details result : Results) {
            if (!KOT_Details.gethasRecords()) {
                System.out.println("Connection problem");
                break;
            } else {
                System.out.println(result.getTableNo());
            }
        }
    }

}
