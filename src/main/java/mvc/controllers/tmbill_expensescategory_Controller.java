/*
 * Maintains expense category names through the tmbill_expensescategory model. Insert and update
 * both treat model status 4 as a duplicate name and show the same notification. Statuses 0 and 2
 * log a connection problem or success, and any other status logs a failure. No method returns a
 * status, so callers learn the outcome only from the console and the notification.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.tmbill_expensescategory;

import pojo.tmbill_expensescategory_Details;

public class tmbill_expensescategory_Controller {
	tmbill_expensescategory tmbill_expensescategory_obj = new tmbill_expensescategory();

	/**
	 * Status 4 shows the duplicate category notification, using the classpath image Error2.png.
	 */
	public void tmbill_expensescategory_insert(String Category) {

		int result = tmbill_expensescategory_obj.Insert(Category);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record inserted");
		} else if (result == 4) {
			System.out.println("Duplicate....");
			MakeNotification notify = new MakeNotification("Expense Category", "Duplicate Category Name. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		} else {
			System.out.println("Record not inserted");
		}
	}

	/**
	 * Update checks for duplicates too, so renaming a category to a name the model reports as
	 * taken shows the same notification as insert.
	 */
	public void tmbill_expensescategory_Update(int id, String Category) {

		int result = tmbill_expensescategory_obj.Update(id, Category);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else if (result == 4) {
			System.out.println("Duplicate....");
			MakeNotification notify = new MakeNotification("Expense Category", "Duplicate Category Name. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		} else {
			System.out.println("Record not Updated");
		}
	}

	public ArrayList<tmbill_expensescategory_Details> tmbill_expensescategory_Display() {
		ArrayList<tmbill_expensescategory_Details> Records = tmbill_expensescategory_obj.Display();

		for (tmbill_expensescategory_Details result : Records) {
			System.out.println(result);
		}
		return Records;

	}

	/**
	 * Logs the delete outcome only; nothing is returned to the caller.
	 */
	public void tmbill_expensescategory_Delete(int id) {

		int result = tmbill_expensescategory_obj.Delete(id);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record Deleted");
		} else {
			System.out.println("Record not Deleted");
		}
	}

}
