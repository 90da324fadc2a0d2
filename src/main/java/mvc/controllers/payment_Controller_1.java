/*
 * Passes payment records to the payment model and logs each status. A record holds an order type
 * id, a payment type id and a reference string. Insert, update and delete return nothing, while
 * the lookup methods return the model's lists as is; only the split list is printed first. The two
 * insert overloads differ by the is_split flag passed to the model.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.payment;

import pojo.payment_Details;

public class payment_Controller_1 {
	payment payment_obj=new payment();
	
	public void payment_insert(int order_type_id, int payment_type_id,String refer)
	{
		
		int result=payment_obj.Insert(order_type_id, payment_type_id, refer);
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
	
	
	
	/**
	 * Logs in the same way as the three-argument insert and passes is_split to the model
	 * unchanged.
	 */
	public void payment_insert(int order_type_id, int payment_type_id,String refer,int is_split)
	{
		
		int result=payment_obj.Insert(order_type_id, payment_type_id,refer, is_split);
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
	
	
	
	/**
	 * Any nonzero value counts as fetched. A 0 is logged as a connection problem but is still
	 * returned, so callers cannot tell a connection failure from a model result of 0.
	 */
	public int payment_maxid()
	{
		
		int result=payment_obj.maxid();
		if(result==0)
		{
			System.out.println("Driver Connection problem");
		}
		else 
		{
			System.out.println("Record fetched");
		}
		return result;
	}
	
	public void payment_Update(int id,int order_type_id, int payment_type_id,String refer)
	{
		
		int result=payment_obj.Update(id,order_type_id, payment_type_id,refer);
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
	/**
	 * Returns the model list without printing it, unlike Display_splitpayment_type.
	 */
	public ArrayList<payment_Details>payment_Display()
	{
		ArrayList<payment_Details>Records=payment_obj.Display();
		
		
		return Records;
		
	}
	public ArrayList<payment_Details>Display_Order_type()
	{
		ArrayList<payment_Details>Records=payment_obj.Display_Order_type();
		
		
		return Records;
		
	}
	
	/**
	 * Forwards the date string to the model without parsing or checking it here.
	 */
	public ArrayList<payment_Details>Display_Order_typefortoday(String date)
	{
		ArrayList<payment_Details>Records=payment_obj.Display_Order_typefortoday(date);
		
		
		return Records;
		
	}
	
	public ArrayList<payment_Details>Display_payment_type()
	{
		ArrayList<payment_Details>Records=payment_obj.Display_payment_type();
		
		
		return Records;
		
	}
	
	public ArrayList<payment_Details>Display_payment_typefortoday(String today)
	{
		ArrayList<payment_Details>Records=payment_obj.Display_payment_typefortoday(today);
		
		
		return Records;
		
	}
	
	
	/**
	 * Calls the model's DisplaySplit and prints each entry before returning the same list.
	 */
	public ArrayList<payment_Details>Display_splitpayment_type()
	{
		ArrayList<payment_Details>Records=payment_obj.DisplaySplit();
		
		for (payment_Details result : Records) {
			System.out.println(result);
		}
		
		return Records;
		
	}
  public void payment_Delete(int id)
	{
		int result=payment_obj.Delete(id);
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
