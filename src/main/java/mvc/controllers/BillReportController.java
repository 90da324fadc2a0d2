/*
 * Passes a date, month or year range to the BillReport model, prints each returned row's period
 * and amount, and hands the same list back unchanged.
 */
package mvc.controllers;

import Report.BillReportPojo;

import java.util.ArrayList;

import mvc.models.BillReport;

public class BillReportController {
    BillReport bill_report_obj = new BillReport();

    /**
     * The start and end strings are passed through as they are, so their format must be whatever
     * the model expects.
     */
    public ArrayList<BillReportPojo> DisplayByDate(String start,String end){
        ArrayList<BillReportPojo> Results = bill_report_obj.DisplayByDate(start,end);
        for(BillReportPojo result:Results) {
            System.out.println(result.getDate()+" " + result.getAmount());
        }
        return Results;
    }
    /**
     * Each row is printed by its month, while the year method below prints by year; both return
     * the model's list as received.
     */
    public ArrayList<BillReportPojo> DisplayByMonth(int start, int end){
        ArrayList<BillReportPojo> Results = bill_report_obj.DisplayByMonth(start,end);
        for(BillReportPojo result:Results) {
            System.out.println(result.getMonth()+" " + result.getAmount());
        }
        return Results;
    }
    public ArrayList<BillReportPojo> DisplayByYear(int start, int end){
        ArrayList<BillReportPojo> Results = bill_report_obj.DisplayByYear(start,end);
        for(BillReportPojo result:Results) {
            System.out.println(result.getYear()+" " + result.getAmount());
        }
        return Results;
    }
}
