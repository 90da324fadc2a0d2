/*
 * Wraps the Table model for the controllers. Each method forwards to one model call, prints a
 * console message for the status code it gets back, and either passes the code on or folds it into
 * a smaller set of codes.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Table;

import pojo.Table_Details;

public class Table_Controller {

    Table tableobj = new Table();

    /**
     * The model's outcome is not passed on; this returns 0 in every case.
     */
    public int Table_insert(int table_no, int is_available, String tableName) {
        tableobj.insert(table_no, is_available, tableName);
        return 0;
    }

    /**
     * A null name returns 0 before the model is called; codes 0, 2 and 4 pass through, and any
     * other code, for example 3, becomes 5.
     */
    public int Table_Update(int table_no, int is_available, String tableName) {
        if (tableName == null) {
            return 0;
        }
        int result = tableobj.Update(table_no, is_available, tableName);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record updated");
            return 2;
        } else if (result == 4) {
            return 4;
        } else {
            System.out.println("Record not Updated");
            return 5;
        }
    }

    /**
     * Same code mapping as Table_Update, but without the null check.
     */
    public int Table_Updateactive(int table_no, int is_available) {
        int result = tableobj.Updatestatus(table_no, is_available);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record updated");
            return 2;
        } else if (result == 4) {
            return 4;
        } else {
            System.out.println("Record not Updated");
            return 5;
        }

    }

    /**
     * Returns the model code unchanged; 7 and 5 are logged as connection and exception problems,
     * while 0 and 1 are treated as normal.
     */
    public int getTablestatus(int table_no) {
        int result = tableobj.getTablestatus(table_no);
        if (result == 7) {
            System.out.println("Driver Connection problem");

        } else if (result == 5) {
            System.out.println("Exception Occured");
        } else if (result != 0 && result != 1) {
            System.out.println("Record not Updated");
        }
        return result;
    }

    public int getTablestatus2(String table_no) {
        int result = tableobj.getTablestatus2(table_no);
        if (result == 7) {
            System.out.println("Driver Connection problem");

        } else if (result == 5) {
            System.out.println("Exception Occured");
        } else if (result == 0 || result == 1) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not Updated");
        }
        return result;
    }

    /**
     * Returns the raw model value; addnewTable adds one to it to get the next table number.
     */
    public int getmaxTablestatus() {
        int result = tableobj.getmaxTable();
        if (result == 7) {
            System.out.println("Driver Connection problem");

        } else if (result == 5) {
            System.out.println("Exception Occured");
        } else if (result == 2) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not Updated");
        }
        return result;
    }

    /**
     * Codes 0 and 2 pass through; any other code becomes 3.
     */
    public int Table_Delete(int table_no) {
        int result = tableobj.Delete(table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record Deleted");
            return 2;
        } else {
            System.out.println("Record not Deleted");
            return 3;
        }

    }

    /**
     * Table_Display and Table_Displayall run different model queries, while
     * Table_Displayaftercheck runs the same query as Table_Display.
     */
    public ArrayList<Table_Details> Table_Display() {
        ArrayList<Table_Details> Results = tableobj.Display();
        return Results;
    }

    public ArrayList<Table_Details> Table_Displayall() {
        ArrayList<Table_Details> Results = tableobj.Displayall();
        return Results;
    }

    public ArrayList<Table_Details> Table_Displayaftercheck() {
        ArrayList<Table_Details> Results = tableobj.Display();
        return Results;
    }
}
