/*
 * Forwards order type records to the order_type model and logs the model's integer status. Insert
 * maps statuses to 0, 2, 4 or 5 and shows a duplicate name notification on 4. Update returns the
 * model's status untouched, and delete only prints it.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.order_type;

import pojo.order_type_Details;

public class order_type_Controller {
	order_type order_type_obj=new order_type();

	public int order_type_insert(String type)
	{
		
		int result=order_type_obj.Insert(type);
		if(result==0)
		{
			System.out.println("Driver Connection problem");
			return 0;
			}
		else if(result==2)
		{
			System.out.println("Record inserted");
			return 2;
		} else if(result==4){
			System.out.println("Record Duplicate");
			MakeNotification notify = new MakeNotification("Order Type Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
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
	 * Unlike insert, this does no status mapping or logging, so callers get whatever code the
	 * model produced.
	 */
	public int order_type_Update(int id, String type)
	{
		int result=order_type_obj.Update(id, type);

		return result;
	}
	public ArrayList<order_type_Details>order_type_Display()
	{
		ArrayList<order_type_Details>Records=order_type_obj.Display();
		
		for (order_type_Details result : Records) {
			System.out.println(result);
		}
		return Records;
		
	}
	
	
	/**
	 * Calls the model's Displayall instead of Display, with the same print-then-return handling.
	 */
	public ArrayList<order_type_Details>order_type_Displayall()
	{
		ArrayList<order_type_Details>Records=order_type_obj.Displayall();
		
		for (order_type_Details result : Records) {
			System.out.println(result);
		}
		return Records;
		
	}
	
/**
 * Logs the model status but returns nothing, so the caller cannot tell whether the delete
 * happened.
 */
public void order_type_Delete(int id)
	{
		int result=order_type_obj.Delete(id);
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
