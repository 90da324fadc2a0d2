/*
 * Discount controller that forwards inserts, updates, deletes and several listing queries to one
 * Discount model object. Each write's integer result code is reported only on the console. The
 * insert and update overloads differ only in whether a description and a status are passed
 * through, and each calls the model method taking the same extra arguments. Writes return nothing,
 * so callers cannot see whether they succeeded: 0 is logged as a connection problem, 2 as success,
 * and anything else as failure.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Discount;

import pojo.Discount_Details;

public class Discount_Controller {
	Discount discount_obj = new Discount();

	/**
	 * Shortest overload: neither a description nor a status reaches the model; any code other than
	 * 0 or 2 is logged as not inserted.
	 */
	public void Discount_insert(String discount_name, String discount_type, Double discount, int min_amount) {
		int result = discount_obj.insert(discount_name, discount_type, discount, min_amount);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else {
			if (result == 2) {
				System.out.println("Record inserted");
			} else {
				System.out.println("Record not inserted");
			}
		}
	}

	/**
	 * Adds only the description; status is left to whatever the five-argument model insert does.
	 */
	public void Discount_insert(String discount_name, String discount_type, Double discount, int min_amount,
			String desc) {
		int result = discount_obj.insert(discount_name, discount_type, discount, min_amount, desc);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else {
			if (result == 2) {
				System.out.println("Record inserted");
			} else {
				System.out.println("Record not inserted");
			}
		}
	}

	public void Discount_insert(String discount_name, String discount_type, Double discount, int min_amount,
			String desc, int status) {
		int result = discount_obj.insert(discount_name, discount_type, discount, min_amount, desc, status);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else {
			if (result == 2) {
				System.out.println("Record inserted");
			} else {
				System.out.println("Record not inserted");
			}
		}
	}

	/**
	 * Update mirrors the insert overloads but adds discount_id to pick the row to change.
	 */
	public void Discount_Update(int discount_id, String discount_name, String discount_type, Double discount,
			int min_amount) {
		int result = discount_obj.Update(discount_id, discount_name, discount_type, discount, min_amount);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}
	}

	public void Discount_Update(int discount_id, String discount_name, String discount_type, Double discount,
			int min_amount, String desc) {
		int result = discount_obj.Update(discount_id, discount_name, discount_type, discount, min_amount, desc);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}
	}

	public void Discount_Update(int discount_id, String discount_name, String discount_type, Double discount,
			int min_amount, String desc, int status) {
		int result = discount_obj.Update(discount_id, discount_name, discount_type, discount, min_amount, desc, status);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}
	}

	public void Discount_Delete(int discount_id) {
		// Dont delete default 1
		if (discount_id != 1) {
			int result = discount_obj.Delete(discount_id);
			if (result == 0) {
				System.out.println("Driver Connection problem");
			} else if (result == 2) {
				System.out.println("Record Deleted");
			} else {
				System.out.println("Record not Deleted");
			}
		}
	}

	public ArrayList<Discount_Details> Discount_Display() {
		ArrayList<Discount_Details> Results = discount_obj.Display();
		return Results;
	}

	/**
	 * Bill listing comes from its own model query, DisplayforBill, not from Display.
	 */
	public ArrayList<Discount_Details> Discount_DisplayforBill() {
		ArrayList<Discount_Details> Results = discount_obj.DisplayforBill();
		return Results;
	}

	/**
	 * Displayall and DisplayAll differ only in letter case and forward to two separate model
	 * methods of matching names.
	 */
	public ArrayList<Discount_Details> Discount_Displayall() {
		ArrayList<Discount_Details> Results = discount_obj.Displayall();
		return Results;
	}

	public ArrayList<Discount_Details> Discount_DisplayAll() {
		ArrayList<Discount_Details> Results = discount_obj.DisplayAll();
		return Results;
	}

	public ArrayList<Discount_Details> Discount_DisplayByMinAmount() {
		// The minimum amount is fixed at 400 here rather than taken from the caller, so every call
		// asks the model for the same filter.
		ArrayList<Discount_Details> Results = discount_obj.DisplayByMinAmount(400);
		return Results;
	}
}
