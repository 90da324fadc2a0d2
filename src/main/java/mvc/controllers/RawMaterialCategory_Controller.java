package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.RawMaterialCategory;

import pojo.RawMaterialCategory_Details;

public class RawMaterialCategory_Controller {

	RawMaterialCategory raw_category_obj=new RawMaterialCategory();
	
	/**
	 * Returns 0 for a connection problem, 2 for inserted, and 4 for a duplicate name, which also
	 * shows a notification. Any other code is reported as 7.
	 */
	public int RawMaterialCategory_insert(String category_name)
	{
		/*This Method will insert RawMaterial Category in Database
		and checking duplication for category.
		*/
		 
		int result=raw_category_obj.insert(category_name);
		if(result==0)
			{
			System.out.println("Driver Connection problem");
			return 0;
			}
		if(result==2)
			{
			System.out.println("Record inserted");
			return 2;
			}
		if(result==4)
		{
		System.out.println("Duplicate....");
		
		MakeNotification notify=new MakeNotification("Rawmaterial Category Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
		notify.showNotification();
		return 4;
		}
		else
			{
			System.out.println("Record not inserted");
			return 7;
			}
	}
	
	public ArrayList<RawMaterialCategory_Details> RawMaterialCategory_Display()
	{
		/*This Method will give list of all RawMaterial Categories in ArrayList of
		 * RawMaterialCategory_Details pojo
		*/
		
		ArrayList<RawMaterialCategory_Details> Results=raw_category_obj.Display();
		// Logs the count, then the id and name of each category. The list is returned as fetched.
		System.out.println(""+Results.size());
		for(RawMaterialCategory_Details result:Results)
			System.out.println(""+result.getId()+" "+result.getCategory_name());
		
		return Results;
	}
	
	/**
	 * Uses the same codes as insert, with 2 meaning updated and 4 a duplicate name.
	 */
	public int RawMaterialCategory_Update(int id,String category_name)
	{
		/*This method will update RawMaterial Category in Database(category)
		for id
		*/
		 
		int result=raw_category_obj.Update(id,category_name);
		if(result==0)
			{
			System.out.println("Driver Connection problem");
			return 0;
			}
		if(result==2)
			{
			System.out.println("Record updated");
			return 2;
			}
		if(result==4)
		{
		System.out.println("Duplicate....");
		
		MakeNotification notify=new MakeNotification("Rawmaterial Category Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
		notify.showNotification();
		return 4;
		}
		else
			{
			System.out.println("Record not Updated");
			return 7;
			}
		
	}
	
	/**
	 * The status is only logged; callers get nothing back.
	 */
	public void RawMaterialCategory_Delete(int id)
	{
		/*this method will delete RawMaterial category record on the basis of 
		parameter id
		*/
		 
		 
		int result=raw_category_obj.Delete(id);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record Deleted");
		else
			System.out.println("Record not Deleted");
			
		
	}
}
