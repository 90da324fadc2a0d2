/*
 * Passes daily cash entries to the dailycash model and reports each model status on the console.
 * An entry is a date, a total and a count for each note and coin denomination. The two insert
 * overloads differ only by the extra type argument passed through to the model. Update and delete
 * print their outcome but return nothing to the caller, and the two today lookups return the
 * model's number as is.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.dailycash;

import pojo.dailycash_Details;

public class dailycash_Controller {
	dailycash dailycash_obj = new dailycash();

	/**
	 * A model status of 0 prints the connection message and then reaches the final return 0.
	 * Status 2 returns 2, and every other status returns 7.
	 */
	public int dailycash_insert(String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty,
			int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin) {

		int result = dailycash_obj.Insert(date, totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin,
				fivecoin, twocoin, onecoin);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		} else {
			System.out.println("Record not inserted");
			return 7;
		}
		return 0;
	}

	/**
	 * Passes type through as the extra last argument. The result mapping matches the shorter
	 * overload: 0 gives 0, 2 gives 2, and anything else gives 7.
	 */
	public int dailycash_insert(String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty,
			int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, String type) {

		int result = dailycash_obj.Insert(date, totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin,
				fivecoin, twocoin, onecoin, type);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		} else {
			System.out.println("Record not inserted");
			return 7;
		}

	}

	public void dailycash_Update(int id, String date, Double totalamount, int twok, int fiveh, int twoh, int oneh,
			int fifty, int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin) {

		int result = dailycash_obj.Update(id, date, totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin,
				fivecoin, twocoin, onecoin);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}
	}

	public ArrayList<dailycash_Details> dailycash_Display() {
		ArrayList<dailycash_Details> Records = dailycash_obj.Display();

		for (dailycash_Details result : Records) {
			System.out.println(result);
		}
		return Records;
	}

	/**
	 * Returns the model's value unchanged; the branches only choose a log message. They treat 0 as
	 * a connection problem, values above 3 as fetched, and 1 to 3 or negative values as not
	 * fetched, so a real total of 0 is logged as a connection problem.
	 */
	public int gettodaysTotal() {
		int result = dailycash_obj.gettodaysTotal();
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
	 * Applies the same logging rule as gettodaysTotal to the model's opening figure.
	 */
	public int gettodaysopening() {
		int result = dailycash_obj.gettodaysopening();
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result > 3) {
			System.out.println("Record fetched");
		} else {
			System.out.println("Record not fetched");
		}
		return result;
	}

	public void dailycash_Delete(int id) {
		int result = dailycash_obj.Delete(id);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record Deleted");
		} else {
			System.out.println("Record not Deleted");
		}
	}

}
