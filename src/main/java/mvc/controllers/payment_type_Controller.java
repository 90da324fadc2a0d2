/*
 * Manages payment type names through the payment_type model, logging each status and showing a
 * notification when an insert is a duplicate. Insert uses a switch whose default returns 3, while
 * update returns the model's raw status.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.payment_type;

import pojo.payment_type_Details;

public class payment_type_Controller {
	payment_type payment_type_obj=new payment_type();
	
	/**
	 * Status 4 builds and shows the duplicate name notification and then returns 4. Any status
	 * other than 0, 2 or 4 becomes 3.
	 */
	public int payment_type_insert(String type)
	{
		
		int  result=payment_type_obj.Insert(type);
		switch (result) {
		case 0:
			System.out.println("Driver Connection problem");
			return 0;
		case 2:
			System.out.println("Record inserted");
			return 2;
		case 4:
			System.out.println("Record Duplicate");
			MakeNotification notify = new MakeNotification("Payment Type Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
			
		default:
			System.out.println("Record not inserted");
			return 3;
		}
		
	}
		
	
	/**
	 * Does no logging or mapping; the model's status comes back unchanged.
	 */
	public int  payment_type_Update(int id, String type)
	{
		int result=payment_type_obj.Update(id, type);
		
		return result;
	}
	public ArrayList<payment_type_Details>payment_type_Display()
	{
		ArrayList<payment_type_Details>Records=payment_type_obj.Display();
		
		for (payment_type_Details result : Records) {
			System.out.println(result);
		}
		return Records;
		
	}
	
	
	/**
	 * Lists through the model's Displayall and prints each record before returning the list.
	 */
	public ArrayList<payment_type_Details>payment_type_Displayall()
	{
		ArrayList<payment_type_Details>Records=payment_type_obj.Displayall();
		
		for (payment_type_Details result : Records) {
			System.out.println(result);
		}
		return Records;
		
	}
public void payment_type_Delete(int id) 
	{
		int result=payment_type_obj.Delete(id);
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
