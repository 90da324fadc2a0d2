/*
 * Handles employee records through the tmbin_employee model; a record holds a name, address,
 * mobile, salary, date, shift and status. Insert and update both treat status 4 as a duplicate
 * mobile number and show a notification. They return 0, 2 or 4 as received and map other statuses
 * to 5 for insert and 7 for update. Delete refuses id 1 outright without calling the model.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.tmbin_employee;

import pojo.tmbin_employee_Details;

public class tmbin_employee_Controller {
	tmbin_employee tmbin_employee_obj = new tmbin_employee();

	public int tmbin_employee_insert(String name, String address, String mobile, int salary, String date, String shift,
			int status) {

		int result = tmbin_employee_obj.Insert(name, address, mobile, salary, date, shift, status);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		} else if (result == 4) {
			System.out.println("Duplicate....");
			MakeNotification notify = new MakeNotification("Employee Management", "Duplicate mobile number. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		} else {
			System.out.println("Record not inserted");
			return 5;
		}
	}

	/**
	 * Addresses the record by code. An unexpected status returns 7 rather than the 5 that insert
	 * uses, so callers that handle both methods must check both values.
	 */
	public int tmbin_employee_Update(int code, String name, String address, String mobile, int salary, String date,
			String shift, int status) {

		int result = tmbin_employee_obj.Update(code, name, address, mobile, salary, date, shift, status);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record updated");
			return 2;
		} else if (result == 4) {
			System.out.println("Duplicate....");
			MakeNotification notify = new MakeNotification("Employee Management", "Duplicate mobile number. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		} else {
			System.out.println("Record not Updated");
			return 7;
		}
	}

	/**
	 * Returns the model's list without printing it.
	 */
	public ArrayList<tmbin_employee_Details> tmbin_employee_Display() {
		ArrayList<tmbin_employee_Details> Records = tmbin_employee_obj.Display();

		return Records;

	}

	public void tmbin_employee_Delete(int id) {
		// Skips id 1 without calling the model or logging anything, so a request to delete it
		// leaves the record in place and prints nothing.
		if (id != 1) {
			int result = tmbin_employee_obj.Delete(id);
			if (result == 0) {
				System.out.println("Driver Connection problem");
			} else if (result == 2) {
				System.out.println("Record Deleted");
			} else {
				System.out.println("Record not Deleted");
			}
		}

	}

}
