/*
 * Stores, changes, lists and removes split amounts through the payment_split model; each amount is
 * tied to a payment id and a payment type id. Every write method logs the model status as a
 * connection problem (0), success (2) or failure (anything else) and returns nothing. The list
 * method prints every entry before returning it.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.payment_split;

import pojo.payment_split_Details;

public class payment_split_Controller {
	payment_split payment_split_obj=new payment_split();
	
	/**
	 * Passes the amount, a boxed Double, straight to the model with no null or range check here.
	 */
	public void payment_split_insert(int payment_id, int payment_type_id,Double amount)
	{
		
		int result=payment_split_obj.Insert(payment_id, payment_type_id, amount);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
		}
		else if(result==2)
		{
			System.out.println("Record inserted");
		}
		else{
			System.out.println("Record not inserted");
			}
	}
	public void payment_split_Update(int id,int payment_id, int payment_type_id,Double amount)
	{
		
		int result=payment_split_obj.Update(id,payment_id, payment_type_id, amount);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
		}
		else if(result==2)
		{
			System.out.println("Record updated");
		}
		else{
			System.out.println("Record not Updated");
			}
	}
	public ArrayList<payment_split_Details>payment_split_Display()
	{
		ArrayList<payment_split_Details>Records=payment_split_obj.Display();
		
		for (payment_split_Details result : Records) {
			System.out.println(result);
		}
		return Records;
		
	}
public void payment_split_Delete(int id)
	{
		int result=payment_split_obj.Delete(id);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
		}
		else if(result==2)
		{
			System.out.println("Record Deleted");
		}
		else{
			System.out.println("Record not Deleted");
			}
	}

}
