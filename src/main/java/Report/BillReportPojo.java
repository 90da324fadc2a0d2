package Report;

import java.sql.Date;

/**
 * One point of the sales chart: the summed bill amount of a day, a month or a year. Only the
 * field that matches the constructor used is set; the others stay null or 0.
 */
public class BillReportPojo {

	Date date;
	String month;
	int year;
	int amount;

	/**
	 * Daily total.
	 */
	public BillReportPojo(Date date, int amount) {
		this.date = date;
		this.amount = amount;
	}

	/**
	 * Monthly total; month is the month name.
	 */
	public BillReportPojo(String month, int amount) {
		this.month = month;
		this.amount = amount;
	}

	/**
	 * Yearly total.
	 */
	public BillReportPojo(int year, int amount) {
		this.year = year;
		this.amount = amount;
	}

	public Date getDate() {
		return date;
	}

	public String getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public int getAmount() {
		return amount;
	}
}
