/*
 * Wraps the KotItem model for KOT line items. It has parallel methods for the regular and temp
 * tables, plus lookups and first-insert times for a table. Write methods turn the model's integer
 * results into console messages and return codes: 0 for a connection problem, 2 for success, and 3
 * for a failed insert or 4 for a failed delete. Display and lookup methods return the model's
 * results unchanged. The time methods reformat the model's 24-hour timestamp string into a 12-hour
 * form with an AM/PM marker.
 */
package mvc.controllers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mvc.models.KotItem;

import pojo.Item_Details;
import pojo.KotItem_Details;

public class KotItem_Controller {
     KotItem kotitem_obj = new KotItem();
    public KotItem_Controller() {
    }

    /**
     * Logs the KOT number to standard error before inserting, then maps the model result: 0 stays
     * 0, 2 stays 2, anything else becomes 3.
     */
    public int KotItem_insert(int kot_no, int item_id, int qty) {
        System.err.println("Inserting for:" + kot_no);
        int result = kotitem_obj.insert(kot_no, item_id, qty);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted in kot item");
            return 2;
        } else {
            System.out.println("Record not inserted in kot item");
            return 3;
        }
    }

    public int tempKotItem_insert(int kot_no, int item_id, int qty) {
        int result = kotitem_obj.inserttemp(kot_no, item_id, qty);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted in kot item");
            return 2;
        } else {
            System.out.println("Record not inserted in kot item");
            return 3;
        }
    }

    public void KotItem_Update(int id, int qty) {
        int result = kotitem_obj.Update(id, qty);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }

    public void tempKotItem_Update(int id, int qty) {
        int result = kotitem_obj.tempUpdate(id, qty);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }


    /**
     * Failures map to 4 here rather than the 3 used by the inserts, so callers can tell a failed
     * delete from a failed insert.
     */
    public int KotItem_Delete(int id) {
        int result = kotitem_obj.Delete(id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record Deleted");
            return 2;
        } else {
            System.out.println("Record not Deleted");
            return 4;
        }
    }

    public int tempKotItem_Delete(int id) {
        int result = kotitem_obj.tempDelete(id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record Deleted");
            return 2;
        } else {
            System.out.println("Record not Deleted");
            return 4;
        }
    }


    public ArrayList<KotItem_Details> KotItem_Display(int table_on) {
        ArrayList<KotItem_Details> Results = kotitem_obj.Display(table_on);
        return Results;
    }

    public boolean checktempRecord(int kotno, int itemcode) {
        boolean Results = kotitem_obj.checktempRecord(kotno, itemcode);
        return Results;
    }

    public int getkotnooforder(int table) {
        int Results = kotitem_obj.getKotnumber(table);
        return Results;
    }

    public ArrayList<Item_Details> KotItem_Displayother(int table_on) {
        ArrayList<Item_Details> Results = kotitem_obj.Displayforothernew(table_on);
        return Results;
    }

    public String firstinsertTime(int table_on) {
        String Results = kotitem_obj.Displaytime(table_on);
        // The model's string is expected as "yyyy-MM-dd HH:mm:ss". A time of 14:05:00 is
        // reformatted as 02:05:00 followed by the default locale's PM marker, with the date part
        // unchanged. If parsing fails, the trace is printed and the unconverted string is
        // returned.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date4;
        SimpleDateFormat sdf4;
        try {
            date4 = sdf3.parse(Results);
            sdf4 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            Results = sdf4.format(date4);
            return Results;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return Results;
    }

    /**
     * A null from the model is returned as null without parsing. A string that cannot be parsed
     * becomes "" instead of being passed back raw as firstinsertTime does.
     */
    public String firstinsertTimefortemp(int table_on) {
        String Results = kotitem_obj.Displaytimefromtemp(table_on);
        if (Results != null) {
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date4;
            SimpleDateFormat sdf4;
            try {
                date4 = sdf3.parse(Results);
                sdf4 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                Results = sdf4.format(date4);
                return Results;
            } catch (ParseException e1) {
                e1.printStackTrace();
                Results = "";
            }
        }
        return Results;
    }

    public ArrayList<KotItem_Details> KotItem_DisplayOldKotItem(int table_on) {
        ArrayList<KotItem_Details> Results = kotitem_obj.DisplayOldKotItemwithkot(table_on);
        return Results;
    }

}
