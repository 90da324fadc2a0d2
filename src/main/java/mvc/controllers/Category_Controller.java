package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Category;

import pojo.Category_Details;

/**
 * The Controller class which controls the flow of control from the View Layer to Model Layer.
 */

public class Category_Controller {

	Category Category = new Category();

	/**
	 * Method to insert a category with its tax, discount and bill section.
	 * @returns int result: 0 connection problem, 2 inserted, 4 duplicate name, else not inserted
	 */
	public int Category_insert(String category_name, String taxType, int istaxDivided, double taxAmount, int discountType,
			double discountAmt, int istaxApplied, int isDiscountapplied, int billSection)
	{
		int result = Category.insert(category_name, taxType, istaxDivided, taxAmount, discountType, discountAmt, istaxApplied,
				isDiscountapplied, billSection);

		switch(result) {
		case 0:
			System.out.println("Driver Connection problem");
			break;
		case 2:
			System.out.println("Record inserted");
			break;
		case 4:
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Category Management","Duplicate Category Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			break;
		default:
			System.out.println("Record not inserted");
			break;
		}
		return result;
	}
	/**
	 * Method to update the category with the given id.
	 * @returns int result, with the same codes as Category_insert
	 */
	public int Category_Update(int id, String category_name, String taxType, int istaxDivided, double taxAmount, int discountType,
			double discountAmt, int istaxApplied, int isDiscountapplied, int billSection)
	{
		int result = Category.Update(id, category_name, taxType, istaxDivided, taxAmount, discountType, discountAmt, istaxApplied,
				isDiscountapplied, billSection);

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
	 * Method to delete the category with the given id; its sub-categories and items go with it.
	 * @param int id
	 * @returns int result
	 */
	public int Category_Delete(int id)
	{
		int result = Category.Delete(id);

		return result;
	}

	/**
     * Method to Display the id and name of every category.
     * @returns ArrayList<Category_Details> Results
     */
	public ArrayList<Category_Details> Category_Display()
	{
		ArrayList<Category_Details> Results = Category.Display();

		System.out.println("" + Results.size());

		return Results;
	}
	/**
     * Method to Display every category with its tax, discount and bill section title.
     * @returns ArrayList<Category_Details> Results
     */
	public ArrayList<Category_Details> Category_Displayall()
	{
		ArrayList<Category_Details> Results = Category.Displayall();

		return Results;
	}
	/**
     * Method to Display the categories that have at least one sub-category.
     * @returns ArrayList<Category_Details> Results
     */
	public ArrayList<Category_Details> Category_DisplayBySubCategory()
	{
		ArrayList<Category_Details> Results = Category.DisplayBySubCategory();

		return Results;
	}
}
