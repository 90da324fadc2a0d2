package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.SubCategory;

import pojo.SubCategory_Details;

/**
 * The Controller class which controls the flow of control from the View Layer to Model Layer.
 */

public class SubCategory_Controller {

	
	SubCategory SubCategory = new SubCategory();
	
	/**
	 * Method to insert a fixed sample sub-category.
	 */
	public void SubCategory_insert()
	{
		int result = SubCategory.insert(4,11,"veg");
		
		if( result == 0)
			System.out.println("Driver Connection problem");
		else if(result == 2)
			System.out.println("Record inserted");
		else if(result == 4) {
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Sub-Category Management","Duplicate Category Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
		else
			System.out.println("Record not inserted");
	}
		/**
		 * Method to insert a sub-category under the given category.
		 * @param int category_id
		 * @param String subcategory_name
		 * @returns int result
		 */
	public int SubCategory_insert(int category_id,String subcategory_name)
	{
		int result = SubCategory.insert(category_id,subcategory_name);
		
		switch(result) {
		case 0:
			System.out.println("Driver Connection problem");	
			break;
		case 2:
			System.out.println("Record inserted");
			break;
		case 4:
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Category Management","Duplicate Sub-Category Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			break;
		default:
			System.out.println("Record not inserted");
			break;
		}
		return result;
	}
	/**
	 * Method to update the sub-category with the given id.
	 * @param int id
	 * @param int category_id
	 * @param String subcategory_name
	 * @returns int result
	 */
	public int SubCategory_Update(int id,int category_id,String subcategory_name)
	{
		int result = SubCategory.Update(id,category_id,subcategory_name);
		
		switch(result) {
		case 0:
			System.out.println("Driver Connection problem");
			break;
		case 2:
			System.out.println("Record updated");
			break;
		case 4:
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Category Management","Duplicate Category Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			break;
		default:
			System.out.println("Record not Updated");
			break;
		}
		return result;
	}
	/**
	 * Method to delete the sub-category with the given id.
	 * @param int id
	 * @returns int result
	 */
	public int SubCategory_Delete(int id)
	{
		int result = SubCategory.Delete(id);
		
		return result;
	}
	
	/**
     * Method to Display all the details of the Sub-Categories.
     * @returns ArrayList<SubCategory_Details> Results
     */
	public ArrayList<SubCategory_Details> SubCategory_Display()
	{
		ArrayList<SubCategory_Details> Results = SubCategory.Display();
		
		System.out.println("" + Results.size());
		for(SubCategory_Details result : Results) {
			if(result.gethasRecords() == false) {
				System.out.println("Connection problem");
				break;
			}
			System.out.println(result.getSubCategoryName());
		}
		
		return Results;
	}
	/**
     * Method to Display all the details of the Sub-Categories depending on the category id.
     * @returns ArrayList<SubCategory_Details> Results
     */
	public ArrayList<SubCategory_Details> SubCategory_Display(int cat)
	{
		ArrayList<SubCategory_Details> Results = SubCategory.Display(cat);
		
		System.out.println("" + Results.size());
		
		return Results;
	}
	
	public ArrayList<SubCategory_Details> SubCategory_Displaywithcat(){
		ArrayList<SubCategory_Details> Results = SubCategory.Displaywithcat();
		
		return Results;
	}
}
