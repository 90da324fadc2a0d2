/*
 * A thin controller over one Bill model instance that forwards bill inserts, updates, deletes,
 * totals and list queries. The insert overloads differ only in how many trailing fields they pass
 * on (payment id, waiter, bill status), and they reduce the model's status code to 0, 2 or 3. The
 * update and delete methods print the outcome and return nothing. The total and count getters
 * print a message and return the model's value unchanged, and the Display methods hand back the
 * model's lists, with only the limit variant trimming the list.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Bill;

import pojo.BillItem_Details;
import pojo.Bill_Details;

public class Bill_Controller {

    /**
     * Every method calls this one model instance, created once per controller.
     */
    Bill bill_obj = new Bill();

    public Bill_Controller() {

    }

    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id) {
        // Status mapping: 0 is reported as a driver connection problem and returned as 0, and 2 is
        // reported as inserted and returned as 2. Any other value returns 3. Example: a model
        // result of 1 or -1 comes back as 3, so callers see only 0, 2 or 3.
        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }
    }

    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id, int payment_id) {
        // Same mapping as the shorter overload, with payment_id passed through to the model.
        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id, payment_id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }

    }

    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id, int payment_id, int waiter) {
        // Adds waiter; the switch gives the same 0, 2 or 3 mapping as the if-chain overloads.
        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id, payment_id, waiter);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                return 0;
            case 2:
                System.out.println("Record inserted");
                return 2;
            default:
                System.out.println("Record not inserted");
                return 3;
        }

    }

    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id, int payment_id, int waiter, int billStatus) {
        // Adds billStatus as the last model argument; the status mapping is unchanged.
        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id, payment_id, waiter, billStatus);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                return 0;
            case 2:
                System.out.println("Record inserted");
                return 2;
            default:
                System.out.println("Record not inserted");
                return 3;
        }

    }

    public void Bill_Update() {
        int result = bill_obj.Update(1, 7, 10000.0, 1, 100.0, 10.0, 10.0, 0.0, 20.0, "home", 100.0, 1);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                break;
            case 2:
                System.out.println("Record updated");
                break;
            default:
                System.out.println("Record not Updated");
                break;
        }

    }

    public void Bill_oldUpdate(int bill_no, Double total_amount, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, Double tax_amount, int discount_id) {
        // Rewrites the amounts, taxes and discount of the bill numbered bill_no. The model's
        // status is only printed and is not returned to the caller.
        int result = bill_obj.Updatebill(bill_no, total_amount, discount_amount, igst, cgst, sgst, tax_rate, tax_amount, discount_id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }

    }

    public void Bill_oldUpdate(int bill_no, Double total_amount, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, Double tax_amount, int discount_id, int paymentid) {
        // Same as the overload above, with paymentid also passed to the model.
        int result = bill_obj.Updatebill(bill_no, total_amount, discount_amount, igst, cgst, sgst, tax_rate, tax_amount, discount_id, paymentid);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }

    }

    public void Bill_Delete(int bill_no) {
        // Deletes by bill number; as with the updates, the outcome is only printed.
        int result = bill_obj.Delete(bill_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }

    }

    public void Bill_Deleteall() {
        // Calls the model's Deleteall with no arguments; the outcome is printed in the same way as
        // a single delete.
        int result = bill_obj.Deleteall();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }

    }

    public double getTotal() {
        // The message depends on the value, but the value is returned unchanged: 0 prints the
        // connection message, anything above 3 prints fetched, and anything else prints not
        // fetched. Example: a total of 2.5 prints "Record not fetched" and still returns 2.5.
        double result = bill_obj.getTotal();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }

        return result;

    }

    public int getTotalqty(int bill) {
        // Passes bill straight to the model; the message rules are the same as in getTotal, and
        // the count is returned as is.
        int result = bill_obj.getTotalqty(bill);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }
        return result;

    }

    public int getTotalorders() {
        // Same message rules as getTotal; the model's count is returned unchanged.
        int result = bill_obj.getTotalorders();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }
        return result;

    }

    public double getTotaldiscount() {
        // Same message rules as getTotal; the discount sum is returned unchanged.
        double result = bill_obj.getTotaldiscount();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }

        return result;

    }

    public double getTotaltax() {
        // Same message rules as getTotal; the tax sum is returned unchanged.
        double result = bill_obj.getTotaltax();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }

        return result;

    }

    public int getTotaltakeaway() {
        // Same message rules as getTotal; the count is returned unchanged.
        int result = bill_obj.getTotaltakeaway();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }
        return result;

    }

    public int getTotalhome() {
        // Same message rules as getTotal; the count is returned unchanged.
        int result = bill_obj.getTotalhome();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }
        return result;

    }

    public int getTotaldine() {
        // Same message rules as getTotal; the count is returned unchanged.
        int result = bill_obj.getTotaldine();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }
        return result;

    }

    public double gettodaysTotal() {
        // Same message rules as getTotal; the model's figure is returned unchanged.
        double result = bill_obj.gettodaysTotal();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");
        } else {
            System.out.println("Record not fetched");
        }

        return result;

    }

    public ArrayList<Bill_Details> Bill_Display() {
        // Returns the model's list directly, with no filtering or logging.
        ArrayList<Bill_Details> Results = bill_obj.Display();
        return Results;
    }

    public ArrayList<BillItem_Details> Bill_Displayforsold() {
        ArrayList<BillItem_Details> Results = bill_obj.DisplayforSold();
        return Results;
    }

    public ArrayList<BillItem_Details> Bill_DisplayforsoldbyDate(String startdate, String enddate) {
        // The date strings go to the model as given; this controller does no parsing or checking.
        ArrayList<BillItem_Details> Results = bill_obj.DisplayforSoldbydate(startdate, enddate);
        return Results;
    }

    public ArrayList<BillItem_Details> Bill_DisplayforsoldbyDate2(String startdate, String enddate) {
        // Same arguments as Bill_DisplayforsoldbyDate, but calls the model's DisplayforSoldbydate2
        // query.
        ArrayList<BillItem_Details> Results = bill_obj.DisplayforSoldbydate2(startdate, enddate);
        return Results;
    }
    
    public ArrayList<BillItem_Details> Bill_DisplayforsoldbyDate2(String startdate, String enddate,String fromTime,String toTime) {
        // This overload shares its name with the two-argument one but calls the model's
        // date-and-time query with fromTime and toTime added.
        ArrayList<BillItem_Details> Results = bill_obj.DisplayforSoldbydatetime2(startdate, enddate,fromTime,toTime);
        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displayforreceipt() {

        // Reads from the model's Displayforreceipt2 query.
        ArrayList<Bill_Details> Results = bill_obj.Displayforreceipt2();

        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displayforreceiptbydate(String start, String end) {

        ArrayList<Bill_Details> Results = bill_obj.Displayforreceipt2bydate(start, end);

        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displayforreceipttoday() {

        ArrayList<Bill_Details> Results = bill_obj.Displayforreceipt2today();

        return Results;
    }

    /**
     * Returns at most limit entries from the list that Bill_Displayforreceipt returns.
     */
    public ArrayList<Bill_Details> Bill_Displayforreceiptwithlimit(int limit) {

        // Example: with 10 receipts and a limit of 3, a new list of the first three is returned. A
        // negative limit, or a list no longer than the limit, returns the model's list itself. The
        // copy is needed because subList gives a List view, not an ArrayList.
        ArrayList<Bill_Details> Results = bill_obj.Displayforreceipt2();
        if (limit >= 0 && Results.size() > limit) {
            Results = new ArrayList<Bill_Details>(Results.subList(0, limit));
        }
        // Logs the size of the list being returned.
        System.out.println("" + Results.size());
        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displayfororder() {

        ArrayList<Bill_Details> Results = bill_obj.DisplayforOrder();
        // Logs how many order rows the model returned before handing the list back.
        System.out.println("" + Results.size());
        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displayfortodayorder() {

        ArrayList<Bill_Details> Results = bill_obj.DisplayfortodayOrder();

        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displaybydate(String from, String to) {
        // Passes from and to through to the model's DisplaybyDate2 query.
        ArrayList<Bill_Details> Results = bill_obj.DisplaybyDate2(from, to);
        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displaybydatetime(String from, String to, String starttime, String endtime) {
        // Passes the date and time bounds to DisplaybyDateandtime2.
        ArrayList<Bill_Details> Results = bill_obj.DisplaybyDateandtime2(from, to, starttime, endtime);
        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displaybydatetime2(String from, String to, String starttime, String endtime) {
        // Takes the same arguments as Bill_Displaybydatetime but calls the model's
        // DisplaybyDateandtime3.
        ArrayList<Bill_Details> Results = bill_obj.DisplaybyDateandtime3(from, to, starttime, endtime);
        return Results;
    }

    public ArrayList<Bill_Details> Bill_DisplayforOrder(String orderType) {
        // orderType goes to the model unchanged; this controller does no mapping.
        ArrayList<Bill_Details> Results = bill_obj.Bill_DisplayforOrder(orderType);
        return Results;
    }

    public ArrayList<Bill_Details> Bill_Displayfortable(int table) {
        // Filters by table number through the model's Displayfortable2.
        ArrayList<Bill_Details> Results = bill_obj.Displayfortable2(table);
        return Results;
    }
}
