/*
 * Delivery-boy controller that forwards insert, update, delete and listing calls to one
 * DeliveryBoy model object. It turns the model's integer result codes into console messages, popup
 * notifications and a return code for the caller. Code 0 means a connection problem, 2 success and
 * 4 a duplicate mobile number. Any other model code is collapsed to 3 on insert and 5 on update,
 * so a caller can tell which operation failed. Delete returns nothing, so its outcome reaches only
 * the console or a notification.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.DeliveryBoy;

import pojo.DeliveryBoy_Details;

public class DeliveryBoy_Controller {
	/**
	 * One model object is created with each controller and shared by every method here.
	 */
	DeliveryBoy delivery_boy_obj = new DeliveryBoy();

	public int DeliveryBoy_insert(String name, String mobile, String address, String city, String date_of_jion,
			int salary, String shift, int status) {
		int result = delivery_boy_obj.insert(name, mobile, address, city, date_of_jion, salary, shift, status);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else {
			if (result == 2) {
				System.out.println("Record inserted");
				return 2;
			} else if (result == 4) {
				System.out.println("Duplicate....");
				MakeNotification notify = new MakeNotification("Delivery Boy Management",
						"Duplicate mobile number. ",
						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return 4;
			} else {
				System.out.println("Record not inserted");
				return 3;
			}
		}
	}

	/**
	 * Listing methods hand back the model's list as returned, with no filtering or logging in
	 * between.
	 */
	public ArrayList<DeliveryBoy_Details> DeliveryBoy_Display() {
		ArrayList<DeliveryBoy_Details> Results = delivery_boy_obj.Display();
		return Results;
	}

	public ArrayList<DeliveryBoy_Details> activeDeliveryBoy_Display() {
		ArrayList<DeliveryBoy_Details> Results = delivery_boy_obj.Displayactive();
		return Results;
	}

	public int DeliveryBoy_Update(int id, String name, String mobile, String address, String city, String date_of_jion,
			int salary, String shift, int status) {
		int result = delivery_boy_obj.Update(id, name, mobile, address, city, date_of_jion, salary, shift, status);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record updated");
			return 2;
		} else if (result == 4) {
			System.out.println("Duplicate....");
			MakeNotification notify = new MakeNotification("Delivery Boy Management",
					"Duplicate mobile number. ",
					new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		} else {
			System.out.println("Record not Updated");
			return 5;
		}
	}

	public void DeliveryBoy_Delete(int id) {
		// Dont delete default 1
		if (id != 1) {
			int result = delivery_boy_obj.Delete(id);
			if (result == 0) {
				System.out.println("Driver Connection problem");
			} else if (result == 2) {
				System.out.println("Record Deleted");
			} else {
				System.out.println("Record not Deleted");
			}
		} else {
			MakeNotification notify = new MakeNotification("Delivery Boy Management",
					"Cannot delete default. ",
					new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}
}
