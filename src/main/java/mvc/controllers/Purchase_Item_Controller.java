package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Purchase_Item;

import pojo.PurchaseItem_Details;

/**
 * Controller for purchase item rows. Every method only logs the model status and returns nothing,
 * so callers cannot tell whether a write succeeded.
 */
public class Purchase_Item_Controller {

	Purchase_Item purchase_item_obj=new Purchase_Item();
	
	public void Purchase_Item_insert(int purchase_id,int item_id,String expiry,Double qty,
			Double base_price,Double tax_amount,Double cgst,Double igst,Double sgst)
	{
		/*this method will insert Purchase_Item records in Purchase_Item table
		for available parameters
		*/
		 
		int result=purchase_item_obj.insert(purchase_id, item_id,expiry,qty,base_price,tax_amount, cgst, igst, sgst);
		// 0 means a connection problem, 2 means success, and any other code is logged as a
		// failure.
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record inserted");
		else
			System.out.println("Record not inserted");
			
		
	}
	

	public void Purchase_Item_Display()
	{
		/*This Method will print available records in database from ArrayList of PurchaseItem_Details pojo
		*/
		 
		ArrayList<PurchaseItem_Details> Results=purchase_item_obj.Display();
		// Prints the row count, then the id and name of each row.
		System.out.println(""+Results.size());
		for(PurchaseItem_Details result:Results)
			System.out.println(""+result.getId()+" "+result.getItem_name());
		
	}
	
	public void Purchase_Item_Update()
	{
		/*this method will update Purchase_Item details in Purchase_Item
		with fixed values
		*/
		 
		int result=purchase_item_obj.Update(2, 2,2, "2017-09-30",10.0,100.0, 15.0, 6.0, 10.0,0.0);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record updated");
		else
			System.out.println("Record not Updated");
			
		
	}
	
	public void Purchase_Item_Delete()
	{
		/*this method will delete the Purchase_Item record with id 1
		
		*/
		int result=purchase_item_obj.Delete(1);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record Deleted");
		else
			System.out.println("Record not Deleted");
			
		
	}
}
