/*
 * Wraps the ItemReport model behind package-private methods, each passing its arguments straight
 * through and returning the model's ArrayList of ItemReportPojo as received. No filtering, copying
 * or error handling happens at this layer.
 */
package mvc.controllers;

import Report.ItemReportPojo;

import java.util.ArrayList;

import mvc.models.ItemReport;

public class Item_Report_Controller {
    /**
     * One model instance is created with the controller and shared by every call, so all report
     * queries go through the same ItemReport object.
     */
    ItemReport item_report_obj = new ItemReport();

    public Item_Report_Controller() {}

    ArrayList<ItemReportPojo> DisplayAll(int limit) {
        ArrayList<ItemReportPojo> Records = item_report_obj.DisplayAll(limit);
        return Records;
    }
    /**
     * The bill variants call the model's "frombill" methods rather than DisplayAll, with the same
     * limit argument.
     */
    ArrayList<ItemReportPojo> DisplayAllforbill(int limit) {
        ArrayList<ItemReportPojo> Records = item_report_obj.DisplayAllfrombill(limit);
        return Records;
    }
    ArrayList<ItemReportPojo> DisplayAllforbillbycat(int limit,int catid) {
        ArrayList<ItemReportPojo> Records = item_report_obj.DisplayAllfrombillbycat(limit,catid);
        return Records;
    }
    ArrayList<ItemReportPojo> DisplayAllforbillbysubcat(int limit,int subcatid) {
        ArrayList<ItemReportPojo> Records = item_report_obj.DisplayAllfrombillbySub(limit, subcatid);
        return Records;
    }
    ArrayList<ItemReportPojo> DisplayByDate(String startdate,String enddate,int limit) {
        ArrayList<ItemReportPojo> Records = item_report_obj.DisplayByDate(startdate,enddate,limit);
        return Records;
    }

    /**
     * Date bounds are passed on as strings exactly as given; no format check is made here.
     */
    ArrayList<ItemReportPojo> DisplayByDateforbill(String startdate,String enddate,int limit){
        ArrayList<ItemReportPojo> Records = item_report_obj.DisplayByDateforbill(startdate,enddate,limit);
        return Records;
    }

}
