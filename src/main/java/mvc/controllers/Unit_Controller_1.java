/*
 * Passes each unit load, insert, update and delete through to the Unit model and logs the outcome
 * to the console. Insert and update translate the model's status codes into the codes the view
 * checks, and they show a duplicate-name notice themselves.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Unit;

import pojo.Unit_Details;

public class Unit_Controller_1
{
	Unit unitobj=new Unit();

	/**
	 * Codes 0, 2 and 4 are returned unchanged, and any other model result becomes 5; for example,
	 * a model result of 3 yields 5.
	 */
	public int Unit_insert(String unitname) {
		int result=unitobj.insert(unitname);
		if(result==0)
		{
			System.out.println("Driver Connection problem");	
			return 0;
		}
		else if(result==2)
		{
		   System.out.println("Record inserted");
		   return 2;
		}
		else if(result==4)
		{
			 System.out.println("Duplicate....");
			 MakeNotification notify=new MakeNotification("Unit Management","Duplicate Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
		     notify.showNotification();
		   return 4;
		}
		else
		{
		  System.out.println("Record not inserted");
		  return 5;
		}
	}

	public ArrayList<Unit_Details> Unit_Display() {
		// The list is logged with its size and each row, then returned as received.
		ArrayList<Unit_Details> Results=unitobj.Display();
		System.out.println(""+Results.size());
		for(Unit_Details result:Results)
		System.out.println(result.getId()+" "+result.getUnit_name());
	    return Results;
	}

	/**
	 * Uses the same code mapping as Unit_insert.
	 */
	public int Unit_Update(int id,String unitname) {
		int result=unitobj.Update(id,unitname);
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
		else if(result==4)
		{
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Unit Management","Duplicate Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
		    notify.showNotification();
		   return 4;
		}
		else {
		  System.out.println("Record not Updated");
		  return 5;
		}	
	}

	/**
	 * The outcome is only printed; callers receive no status.
	 */
	public void Unit_Delete(int id) {
		int result=unitobj.Delete(id);
		if(result==0)
			System.out.println("Driver Connection problem");	
		else if(result==2)
			System.out.println("Record Deleted");
		else
			System.out.println("Record not Deleted");
		
	}

}
