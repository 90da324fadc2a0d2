/*
 * Links expense entries to the tmbill_expenses model; an entry has a category id, an amount, a
 * date and a description. It inserts with or without a nonChargable flag, updates a whole entry or
 * only its amount, offers several list views, deletes, and reads three totals. Insert returns 0, 2
 * or 3, while updates and deletes only log. The total getters return the model's double as is and
 * use its size only to choose a log line.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.tmbill_expenses;

import pojo.tmbill_expenses_Details;

public class tmbill_expenses_Controller {
	tmbill_expenses tmbill_expenses_obj = new tmbill_expenses();

	/**
	 * Statuses 0 and 2 pass through; any other status falls past both branches and returns 3.
	 */
	public int tmbill_expenses_insert(int category_id, Double amount, String date, String description) {

		int result = tmbill_expenses_obj.Insert(category_id, amount, date, description);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		}
		System.out.println("Record not inserted");
		return 3;
	}
	
	/**
	 * Maps statuses in the same way as the four-argument insert and passes nonChargable to the
	 * model as the fifth argument.
	 */
	public int tmbill_expenses_insert(int category_id, Double amount, String date, String description,int nonChargable) {

		int result = tmbill_expenses_obj.Insert(category_id, amount, date, description,nonChargable);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		}
		System.out.println("Record not inserted");
		return 3;
	}

	/**
	 * Forwards all five arguments to the model in the order received and logs the result; the
	 * caller gets no status back.
	 */
	public void tmbill_expenses_Update(int id, int category_id, Double amount, String Category, String description) {

		int result = tmbill_expenses_obj.Update(id, category_id, amount, Category, description);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}
	}

	/**
	 * Changes only the amount of the entry with the given id and logs in the same way as the full
	 * update.
	 */
	public void tmbill_expenses_Update(int id, Double amount) {

		int result = tmbill_expenses_obj.Update(id, amount);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}
	}

	public ArrayList<tmbill_expenses_Details> tmbill_expenses_Display() {
		ArrayList<tmbill_expenses_Details> Records = tmbill_expenses_obj.Display();

		for (tmbill_expenses_Details result : Records) {
			System.out.println(result);
		}
		return Records;

	}

	public ArrayList<tmbill_expenses_Details> tmbill_expenses_Displaywithname() {
		ArrayList<tmbill_expenses_Details> Records = tmbill_expenses_obj.Displaywithname();

		for (tmbill_expenses_Details result : Records) {
			System.out.println(result);
		}
		return Records;

	}

	public ArrayList<tmbill_expenses_Details> tmbill_expenses_Displayall() {
		ArrayList<tmbill_expenses_Details> Records = tmbill_expenses_obj.Displayall();

		for (tmbill_expenses_Details result : Records) {
			System.out.println(result);
		}
		return Records;

	}
	/**
	 * Returns the list from the model's DisplayReport, printing each entry first.
	 */
	public ArrayList<tmbill_expenses_Details> tmbill_expenses_Displayfornonc() {
		ArrayList<tmbill_expenses_Details> Records = tmbill_expenses_obj.DisplayReport();

		for (tmbill_expenses_Details result : Records) {
			System.out.println(result);
		}
		return Records;

	}

	public void tmbill_expenses_Delete(int id) {
		int result = tmbill_expenses_obj.Delete(id);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record Deleted");
		} else {
			System.out.println("Record not Deleted");
		}
	}

	/**
	 * Because the result is a double, the checks compare against 0.0 and 3.0. A total of 0.0 logs
	 * a connection problem, 2.5 logs not fetched and 3.01 logs fetched; the value itself is
	 * returned unchanged in every case.
	 */
	public double gettodaysTotal() {

		double result = tmbill_expenses_obj.gettodaysTotal();
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result > 3) {
			System.out.println("Record fetched");
		} else {
			System.out.println("Record not fetched");
		}
		return result;
	}

	/**
	 * Applies the same logging thresholds as gettodaysTotal to the model's getmonthsTotal.
	 */
	public double getmonthssTotal() {

		double result = tmbill_expenses_obj.getmonthsTotal();
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result > 3) {
			System.out.println("Record fetched");
		} else {
			System.out.println("Record not fetched");
		}
		return result;
	}

	/**
	 * Applies the same thresholds again to the model's getTotal.
	 */
	public double getTotal() {

		double result = tmbill_expenses_obj.getTotal();
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result > 3) {
			System.out.println("Record fetched");
		} else {
			System.out.println("Record not fetched");
		}
		return result;
	}

}
