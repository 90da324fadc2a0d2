/*
 * Wraps the Item model for item management. Insert, update and delete calls pass their fields to
 * Item and turn its integer result into console messages; result 4 also shows a "Duplicate Short
 * Name" notification. The display methods return Item's lists unchanged, and Item_Displayforbill
 * also copies Item's total into this controller.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Item;

import pojo.Item_Details;
import pojo.Item_allDetails;

public class Item_Controller {
    
    /**
     * Created once in the constructor, so every call on one controller shares the same Item.
     */
    Item item;
    
    /**
     * Zero until Item_Displayforbill runs; after that, the total of the last bill and table
     * queried.
     */
    double total = 0;
    
    public Item_Controller()
    {
        item=new Item();
    }
    
    /**
     * Returns 0, 2 and 4 as given and maps every other result to 7, so callers can tell a
     * duplicate short name (4) apart from other failures.
     */
    public int Item_insert(String item_name,String sort_name,int category,int sub_category,double price,int is_active)
    {
        int result=item.insert(item_name,sort_name,category,sub_category,price,is_active);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                return 0;
            case 2:
                System.out.println("Record inserted");
                return 2;
            case 4:
            {
                System.out.println("Duplicate....");
                // The duplicate notice is shown here before returning, so the caller only needs
                // the code.
                MakeNotification notify = new MakeNotification("Item Management", "Duplicate Short Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();       
                return 4;
            }
            default:
                System.out.println("Record not inserted");
                return 7;
        }
    }
    
    /**
     * Uses the same result mapping as the shorter overload, for items that also carry MRP,
     * discount, tax and note fields.
     */
    public int Item_insert(String item_name,String sort_name,int category,int sub_category,double price,int is_active,double mrp,double discount,int discType,double tax,int istaxapplicable,int isdiscountapplicable,String note)
    {
        int result=item.insert(item_name,sort_name,category,sub_category,price,is_active,mrp,discount,discType,tax,istaxapplicable,isdiscountapplicable,note);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                return 0;
            case 2:
                System.out.println("Record inserted");
                return 2;
            case 4:
            {
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Item Management", "Duplicate Short Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();       
                return 4;
            }
            default:
                System.out.println("Record not inserted");
                return 7;
        }
    }
    
    /**
     * Returns nothing, so callers cannot tell success from failure. Only the duplicate case is
     * visible, through its notice.
     */
    public void Item_Update(int code,String item_name,String sort_name,int category,int sub_category,double price,int is_active)
    {
        int result=item.Update(code,item_name,sort_name,category,sub_category,price,is_active);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                break;
            case 2:
                System.out.println("Record updated");
                break;
            case 4:
            {
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Item Management", "Duplicate Short Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();          
                break;
            }
            default:
                System.out.println("Record not Updated");
                break;
        }
    }
    
    
    /**
     * Same as the shorter Item_Update, with the pricing, tax and note fields added.
     */
    public void Item_Update(int code,String item_name,String sort_name,int category,int sub_category,double price,int is_active,double mrp,double discount,int discType,double tax,int istaxapplicable,int isdiscountapplicable,String note)
    {
        int result=item.Update(code,item_name,sort_name,category,sub_category,price,is_active,mrp,discount,discType,tax,istaxapplicable,isdiscountapplicable,note);
        switch (result) {
            case 0:
                System.out.println("Driver Connection problem");
                break;
            case 2:
                System.out.println("Record updated");
                break;
            case 4:
            {
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Item Management", "Duplicate Short Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();          
                break;
            }
            default:
                System.out.println("Record not Updated");
                break;
        }
    }
    
    /**
     * Changes only the short name for the given code. Outcomes follow the same split of 0, 2, 4
     * and everything else, with a notice on duplicates.
     */
    public void Item_Updatecode(int code,String sortname)
    {
        int result=item.Updatecode(code,sortname);
        if(result==0)
        {
            System.out.println("Driver Connection problem");
        }
        else if(result==2)
        {
            System.out.println("Record updated");
        }
        else if(result==4)
        {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Item Management", "Duplicate Short Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();          
                
        }
        else
        {
            System.out.println("Record not Updated");
        }
    }
    
    
    /**
     * Returns 0 and 2 as given and folds any other result into 3. There is no duplicate case here.
     */
    public int Item_Delete(int code)
    {
        int result=item.Delete(code);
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
            return 3;
        }
    }
    /**
     * Returns the list exactly as Item builds it, with nothing added or filtered.
     */
    public ArrayList<Item_Details> Item_Display()
    {
        ArrayList<Item_Details> Results=item.Display();
       
        return Results;
    }
    
    public ArrayList<Item_Details> Item_Displaynew()
    {
        ArrayList<Item_Details> Results=item.Displaynew();
       
        return Results;
    }
    
    
    public ArrayList<Item_Details> Item_Displayforbill(int bill,int table)
    {
        ArrayList<Item_Details> Results=item.Displayforbill(bill,table);
       // Read total only after this call. It is overwritten on every call, so after two calls in a
       // row it reflects only the second bill and table.
       total=item.total;
        return Results;
    }

	/**
	 * This and the next two methods return Item's detail lists unchanged.
	 */
	public ArrayList<Item_allDetails> Displaywithdetails() {
		ArrayList<Item_allDetails> Results=item.Displaywithdetails();
    
        return Results;
	}
	
	public ArrayList<Item_allDetails> Displaywithdetails2() {
		ArrayList<Item_allDetails> Results=item.Displaywithdetails2();
	    
        return Results;
	}
	
	public ArrayList<Item_allDetails> Displaywithdetailsfordead() {
		ArrayList<Item_allDetails> Results=item.Displaywithdetailsfordead();
	    
        return Results;
	}
    
    
}
