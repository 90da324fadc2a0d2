/*
 * Wraps the bank model's insert, update, list and delete calls, turning each integer status from
 * the model into a console message and a status code returned to the caller. Each controller
 * instance creates one model object and every method reuses it. On insert, status 4 also raises a
 * duplicate account number notification before returning.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.bank;

import pojo.bank_Details;

public class bank_Controller {
	bank bank_obj=new bank();
	
	/**
	 * Returns 0, 2 or 4 as received from the model and turns every other status into 5, so callers
	 * only ever see those four values; for example, a model result of 3 comes back as 5.
	 */
	public int bank_insert(String cutomer,String bankname,String branch,String branchcode,
			String accountnumber,String accounttype,String ifsc)
	{
		
		int result=bank_obj.Insert(cutomer, bankname, branch, branchcode, accountnumber, accounttype, ifsc);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
		return 0;}
		else if(result==2)
		{
			System.out.println("Record inserted");
			return 2;
		} else if(result==4)
		{
			System.out.println("Duplicate....");
			MakeNotification notify = new MakeNotification("Bank Management", "Duplicate Account Number. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		}
		else 
		{
			System.out.println("Record not inserted");
			return 5;
		}
	}
	
	/**
	 * Uses the same mapping as insert but has no duplicate case: 0 and 2 pass through, and
	 * anything else, including 4, becomes 5.
	 */
	public int bank_Update(int id,String cutomer,String bankname,String branch,String branchcode,
			String accountnumber,String accounttype,String ifsc)
	{
		int result=bank_obj.Update(id, cutomer, bankname, branch, branchcode, accountnumber, accounttype, ifsc);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
			return 0;
		}
		else if(result==2)
		{
			System.out.println("Record updated");
			return 2;
		}
		else
				{
			System.out.println("Record not Updated");
			return 5;}
	}
	
	/**
	 * Prints each record with its toString and then returns the model's list unchanged; an empty
	 * list prints nothing.
	 */
	public ArrayList<bank_Details>bank_Display()
	{
		ArrayList<bank_Details>Records=bank_obj.Display();
		
		for (bank_Details result : Records) {
			System.out.println(result);
		}
		return Records;
		
	}
	
	public int bank_Delete(int id)
	{
		int result=bank_obj.Delete(id);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
			return 0;
		}
		else if(result==2)
		{
			System.out.println("Record Deleted");
			return 2;
		}
		else
		{
			System.out.println("Record not Deleted");
			return 5;
		}
	}
}
