/*
 * Wraps one Purchase model object so screens can insert, list, total and delete purchases through
 * it. Each method forwards its arguments to the matching model call. It then logs the model's
 * integer status, or the size of the returned list, to standard output and hands the value back
 * unchanged. The insert is the exception: it folds unknown statuses into one code, and a duplicate
 * invoice there also raises an on-screen error notification.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Purchase;

import pojo.Purchase_Details;
import pojo.Purchaseall_Details;

public class Purchase_Controller
{
	/**
	 * One model instance per controller; every method here does its database work through it.
	 */
	Purchase purchase_obj	=	new Purchase();
	
	public int Purchase_insert(int invoice_no,String purchase_date,Double total_amount,int supplier_id,double tax_amount)
	{
	  	 
		// Status codes as read here: 0 is a connection problem, 2 means inserted and 4 means a
		// duplicate invoice number; any other value falls through to the final branch.
		int result=purchase_obj.insert(invoice_no,purchase_date,total_amount,supplier_id,tax_amount);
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
		
		MakeNotification notify=new MakeNotification("Purchase Management", "Duplicate Invoice number. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
		notify.showNotification();
		return 4;
		}
		else
			{
			System.out.println("Record not inserted");
			// Every status other than 0, 2 or 4 reaches the caller as 5, so a caller cannot tell
			// those cases apart.
			return 5;
			}
	}
	public ArrayList<Purchase_Details> Purchase_Display()
	{
	  	 
		ArrayList<Purchase_Details> Results=purchase_obj.Display();
		return Results;
	}
	
	public ArrayList<Purchase_Details> Purchase_Displaywithvendor()
	{
	  	 
		ArrayList<Purchase_Details> Results=purchase_obj.Displaywithvendor();
		return Results;
	}
	
	public ArrayList<Purchase_Details> Purchase_Displayfortodays()
	{
	  	 
		ArrayList<Purchase_Details> Results=purchase_obj.Displaytodays();
		System.out.println(""+Results.size());
		
		return Results;
	}

	public int gettodaysTotal()
	{
	  	 
		int result=purchase_obj.gettodaysTotal();
		// The total is returned as is; the checks only pick a log line, so a total of 1, 2 or 3 is
		// logged as not fetched yet still returned.
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result>3)
			System.out.println("Record fetched");
		else
			System.out.println("Record not fetched");
		return result;
	}
	
	public int getmonthssTotal()
	{
	  	 
		int result=purchase_obj.getmonthsTotal();
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result>3)
			System.out.println("Record fetched");
		else
			System.out.println("Record not fetched");
		return result;
	}
	public int getInvoice(int invoice)
	{
		
		int result=purchase_obj.getPurchaseIdByInvoice(invoice);
		// Here 5, not 0, is the connection-failure value. Because that test comes first, 5 never
		// reaches the greater-than-3 branch, while 6 or more is logged as fetched; the value is
		// returned either way.
		if(result==5)
			System.out.println("Driver Connection problem");
		else if(result>3)
			System.out.println("Record fetched");
		else
			System.out.println("Record not fetched");
		return result;
	}
	public int getTotal()
	{
		int result=purchase_obj.getTotal();
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result>3)
			System.out.println("Record fetched");
		else
			System.out.println("Record not fetched");
		return result;
	}
	public ArrayList<Purchaseall_Details> Purchase_DisplaybyDate(String startdate,String enddate)
	{
	  	 
		// Both date strings go to the model unchanged; the loop only echoes each row's id and
		// invoice number.
		ArrayList<Purchaseall_Details> Results=purchase_obj.DisplaybyDate(startdate,enddate);
		System.out.println(""+Results.size());
		for(Purchaseall_Details result:Results)
			System.out.println(""+result.getId()+" "+result.getInvoice_no());
		
		return Results;
	}
	
	public ArrayList<Purchaseall_Details> Purchase_Displayall()
	{
	  	 
		ArrayList<Purchaseall_Details> Results=purchase_obj.Displayall();
		
		return Results;
	}
	public ArrayList<Purchaseall_Details> expiredToday()
	{
	  	 
		ArrayList<Purchaseall_Details> Results=purchase_obj.expiredToday();
		System.out.println(""+Results.size());
		for(Purchaseall_Details result:Results)
			System.out.println(""+result.getId()+" "+result.getInvoice_no());
		
		return Results;
	}
	
	public ArrayList<Purchaseall_Details> Purchase_Displaybetween(int days)
	{
	  	 
		ArrayList<Purchaseall_Details> Results=purchase_obj.Displaybetween(days);
		System.out.println(""+Results.size());
		for(Purchaseall_Details result:Results)
			System.out.println(""+result.getId()+" "+result.getInvoice_no());
		
		return Results;
	}
	
	public void Purchase_Update()
	{
		/*this method will update Purchase details in Purchase table for
		Purchase id
		*/
		 
		int result=purchase_obj.Update(1, 100, "2017-09-12",1000.0,1, 100.0);
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record updated");
		else
			System.out.println("Record not Updated");
			
		
	}
	
	public void Purchase_Delete(int id)
	{
		/*this method will delete Purchase record on the basis of Purchase_id from database
		*/
		int result=purchase_obj.Delete(id);
		// The outcome is only printed, so callers get no signal whether the row was removed.
		if(result==0)
			System.out.println("Driver Connection problem");
		else if(result==2)
			System.out.println("Record Deleted");
		else
			System.out.println("Record not Deleted");
			
		
	}
}
