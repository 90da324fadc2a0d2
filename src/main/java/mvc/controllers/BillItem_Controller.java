/*
 * Wraps the BillItem model's insert, update, quantity update, delete and display calls and turns
 * each integer result code into a console message. Code 0 means a driver or connection problem and
 * 2 means success. Only the insert method returns a value to its caller. BillItem_Update and
 * BillItem_Delete call the model with fixed literal arguments rather than parameters.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.BillItem;

import pojo.BillItem_Details;

public class BillItem_Controller {
    /**
     * One model instance serves every call made through this controller.
     */
    BillItem bill_item_obj = new BillItem();

    /**
     * Returns 0 or 2 as received and maps every other code to 5.
     */
    public int BillItem_insert(int bill_no, int item_id, int qty) {
        int result = bill_item_obj.insert(bill_no, item_id, qty);
        if(result == 0){
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result == 2){
            System.out.println("Record inserted");
            return 2;
        }else {
            System.out.println("Record not inserted in bill item");
            return 5;
        }
    }
    public void BillItem_Update(){
        // The model is called with the fixed values 1, 1, 1 and 2 whatever the state of any bill.
        int result = bill_item_obj.Update(1, 1, 1, 2);
        if(result == 0){
            System.out.println("Driver Connection problem");
        }
        else if(result == 2){
            System.out.println("Record updated");
        }
        else {
            System.out.println("Record not Updated");
        }
    }
    /**
     * Sets the quantity of one item on one bill; the outcome is only printed.
     */
    public void BillItem_Updatequantity(int bill_no, int item_id, int qty){
        int result = bill_item_obj.Updatequantity(bill_no,item_id,qty);
        if(result == 0){
            System.out.println("Driver Connection problem");
        }
        else if(result == 2){
            System.out.println("Record updated");
        }
        else {
            System.out.println("Record not Updated");
        }
    }

    public void BillItem_Delete(){
        int result = bill_item_obj.Delete(1);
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
    /**
     * Removes an item by id within the given bill number; as with the other void methods, the
     * caller cannot see whether it worked.
     */
    public void BillItem_Deleteforreceipt(int id,int billno){
        int result = bill_item_obj.Deleteforreceipt(id,billno);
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

    /**
     * Prints the row count and each bill number, stopping the printing loop when the static
     * gethasRecords flag is false; the list is not returned.
     */
    public void BillItem_Display(){
        ArrayList<BillItem_Details> Results = bill_item_obj.Display();
        System.out.println("" + Results.size());
        for(BillItem_Details result:Results) {
            if(!BillItem_Details.gethasRecords()){
                System.out.println("Connection problem");
                break;
            }
            System.out.println(result.getBill_no());
        }
    }
}
