/*
 * Forwards to one Bill_Kot_No model instance to read and advance the bill, KOT, temporary KOT,
 * purchase id and message counters. The getters return the model's values, and the update methods
 * return nothing. setBillnumber reads the next bill, KOT and purchase values and then writes them
 * back with UpdateKandB and UpdatePurchaseID, in that order; settempKot does the same for the
 * temporary KOT.
 */
package mvc.controllers;

import mvc.models.Bill_Kot_No;

public class Bill_Kot_No_Controller {

    Bill_Kot_No bill_kot_no_obj = new Bill_Kot_No();

    public Bill_Kot_No_Controller() {

    }

    public int Bill_no() {
        int bill_no = bill_kot_no_obj.getBillNo();
        return bill_no;
    }

    public int getBill_no() {
        int bill_no = bill_kot_no_obj.getBillNumber();
        return bill_no;
    }
    
    public int purchaseid() {
        int purchase_id = bill_kot_no_obj.getpurchaseid();
        return purchase_id;
    }

    public int Kot_no() {
        int kot_no = bill_kot_no_obj.getKotNo();
        // Prints the KOT number before returning it.
        System.out.println("" + kot_no);
        return kot_no;
    }

    public int getKot_no() {
        int kot_no = bill_kot_no_obj.getKotnumber();
        return kot_no;
    }

    public int gettempKot_no() {
        int kot_no = bill_kot_no_obj.gettempKotnumber();
        return kot_no;
    }

    public int gettempKot_no2() {
        int kot_no = bill_kot_no_obj.gettempKotnumber2();
        return kot_no;
    }

    public int getmsgCount() {
        int msg_count = bill_kot_no_obj.getmsgNumber();
        return msg_count;
    }

    public void Kotno_Update() {
        bill_kot_no_obj.UpdateKotNo();
    }
    
    public void tempKotno_Update() {
        bill_kot_no_obj.UpdatetempKotNo();
    }

    public void Bill_Update() {
        bill_kot_no_obj.UpdateBillNo();
    }

    public void msgCount_Update() {
        bill_kot_no_obj.Updatemsgsent();
    }

    public void msgCount_Update(int count) {
        // Passes count to the model, unlike the no-argument overload.
        bill_kot_no_obj.Updatemsgsent(count);
    }
    
    public void Purchaseid_Update() {
        bill_kot_no_obj.Updatepurchaseid();
    }

    public void setBillnumber() {
        // All three values are read before either write, so both updates use values taken
        // beforehand.
        int nextBill = bill_kot_no_obj.getBillNumber();
        int nextKOT = bill_kot_no_obj.getKotnumber();
        int pid = bill_kot_no_obj.getpurchaseID();
        bill_kot_no_obj.UpdateKandB(nextBill, nextKOT);
        bill_kot_no_obj.UpdatePurchaseID(pid);
    }
    
    public void settempKot() {
        int nexttempKOT = bill_kot_no_obj.gettempKotnumber();
        bill_kot_no_obj.UpdatetempKot(nexttempKOT);
    }
}
