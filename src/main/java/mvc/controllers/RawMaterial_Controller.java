/*
 * Forwards raw material inserts, lookups, edits, quantity changes and deletes to one RawMaterial
 * model instance. The write methods return nothing: the model's status is only printed, and a
 * duplicate name also raises an error notification. The list methods log the size and each row's
 * name and unit before returning the list.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.RawMaterial;

import pojo.Rawmaterial_Details;

public class RawMaterial_Controller {

	/**
	 * Single model instance shared by every method here.
	 */
	RawMaterial raw_material_obj=new RawMaterial();
	
	public void RawMaterial_insert(String itemname,Double price, Double qty,int unit_id,Double cgst,Double igst,Double sgst,int is_sgst,int r_category_id)
	{
	  	 
		// Status codes: 0 is a connection problem, 2 means inserted and 4 means a duplicate name.
		// The method is void, so the caller never learns which one occurred.
		int result=raw_material_obj.insert(itemname, price, qty, unit_id, cgst, igst,sgst,is_sgst,r_category_id);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record inserted");
		else if(result==4)
		{
			System.out.println("Duplicate....");
			
			MakeNotification notify=new MakeNotification("Raw Material Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
			
		else
			System.out.println("Record not inserted");
			
		
	}
	
	public ArrayList<Rawmaterial_Details> RawMaterial_Display()
	{
	  
		ArrayList<Rawmaterial_Details> Results=raw_material_obj.Display();
		System.out.println(""+Results.size());
		for(Rawmaterial_Details result:Results)
			System.out.println(""+result.getItem_name()+" "+result.getUnit());
		
		return Results;
	}
	
	public ArrayList<Rawmaterial_Details> RawMaterial_Displaybyname(String name)
	{
	  
		// The name is passed to the model exactly as given; any matching rule is applied there,
		// not here.
		ArrayList<Rawmaterial_Details> Results=raw_material_obj.Displaybyname(name);
		System.out.println(""+Results.size());
		for(Rawmaterial_Details result:Results)
			System.out.println(""+result.getItem_name()+" "+result.getUnit());
		
		return Results;
	}
	
	public void RawMaterial_Update(int id,String itemname,Double price,Double qty,int unit_id,Double cgst,Double igst,Double sgst,int is_sgst,int r_category_id)
	{
			  
		// Update is read with the same codes as insert, so 4 again raises the duplicate-name
		// notification.
		int result=raw_material_obj.Update(id, itemname, price, qty, unit_id, cgst, igst,sgst,is_sgst, r_category_id);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record updated");
		else if(result==4)
		{
		System.out.println("Duplicate....");
		
		MakeNotification notify=new MakeNotification("Raw Material Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
		notify.showNotification();
		}
		else
			System.out.println("Record not Updated");
			
		
	}

	public void RawMaterial_UpdateQty(int id,Double qty)
	{
		/*this method will update RawMaterial qty in Database(quantity)
		for id
		*/
		  
		int result=raw_material_obj.Updateqty(id, qty);
		// Only 0 and 2 are told apart here; any other status is logged as not updated, and nothing
		// is returned.
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record updated");
		else
			System.out.println("Record not Updated");
			
		
	}
	public void RawMaterial_IncreaseQty(int id,Double qty)
	{
	  		
		int result=raw_material_obj.Increaseqty(id, qty);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record updated");
		else
			System.out.println("Record not Updated");
			
		
	}
	public void RawMaterial_Delete(int id)
	{
		/*this method will delete RawMaterial record on the basis of 
		parameter id
		*/
		 
		int result=raw_material_obj.Delete(id);
		// The outcome is only printed; callers get no result to act on.
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record Deleted");
		else
			System.out.println("Record not Deleted");
			
		
	}
}
