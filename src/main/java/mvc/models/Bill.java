/*
 * Stores, changes and reports bills in the Tmbin_Bill table through JDBC, joining payment, order
 * type, payment type, customer, employee, bill item, item and category tables where a report needs
 * names or item data. Each method that reaches the database first calls
 * driverConnection.Connect_Driver(). When that returns false, the method skips the database and
 * returns 0, null, a list holding one null entry with Bill_Details.hasRecord cleared, or nothing
 * at all. Writers report their outcome as small integer codes, list readers build one Bill_Details
 * or BillItem_Details per result row, and summary readers return one aggregated number. All
 * methods share the static connection and the Statement, PreparedStatement and ResultSet fields
 * set up by the constructor, so a call on one object replaces the cursor and statement left by the
 * previous call.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.h2.jdbc.JdbcSQLException;

import pojo.BillItem_Details;
import pojo.Bill_Details;

public class Bill {
	/**
	 * Helper the connection objects are copied from; its Connect_Driver() result decides, at the
	 * start of every database method, whether the method runs its SQL or returns its fallback.
	 */
	DriverConnection driverConnection;
	/**
	 * Static, so it is shared by every Bill instance; each constructor overwrites it with
	 * DriverConnection.con, and all instances then prepare statements on the connection read by
	 * the most recently built Bill.
	 */
	public static Connection con;
	/**
	 * Copied once in the constructor and never reassigned here; every unparameterised query, the
	 * count and sum readers, and the ALTER TABLE statements all run on this one Statement.
	 */
	public Statement stmt;
	/**
	 * Holds the cursor of the latest query from any method in this class; a later executeQuery on
	 * the same Statement closes the previous ResultSet, as JDBC requires.
	 */
	public ResultSet rs = null;
	/**
	 * Replaced by each parameterised method with a freshly prepared statement; most of those
	 * methods close it before a successful return, so the field then refers to a closed statement
	 * until the next such call.
	 */
	public PreparedStatement pstmt;
	/**
	 * Only Displayforreceipt2bydate assigns this field; the insert, update and delete methods
	 * declare local sql variables that shadow it.
	 */
	public String sql = null;
	boolean stat;
	/**
	 * Generated key of the bill last written by the sixteen-argument insert; it starts at 0 and
	 * keeps its old value through every other call, including the other insert overloads.
	 */
	int insertedBillno = 0;
	/**
	 * Running sum of getAmount() over the rows returned by DisplayforSold or DisplayforSoldbydate;
	 * each of those two resets it to 0.0 first, while DisplayforSoldbydate2 and
	 * DisplayforSoldbydatetime2 leave it unchanged.
	 */
	double todaysoldtotal = 0.0;

	public double getTodaysoldtotal() {
		return todaysoldtotal;
	}

	public void setTodaysoldtotal(double todaysoldtotal) {
		this.todaysoldtotal = todaysoldtotal;
	}

	/**
	 * Meaningful only after the sixteen-argument insert has returned 2; after any other call it
	 * still holds the number from an earlier insert, or 0 if none ran.
	 */
	public int getInsertedBillno() {
		return insertedBillno;
	}

	public void setInsertedBillno(int insertedBillno) {
		this.insertedBillno = insertedBillno;
	}

	public Bill() {
		driverConnection = DriverConnection.getConnection();
		// The methods below ignore this stored result and call Connect_Driver again, so a failed
		// connection at construction does not prevent later calls from trying again.
		stat = driverConnection.Connect_Driver();
		// These three copies are taken after the connect call, so they hold whatever
		// DriverConnection's fields contain at that moment; a later change in DriverConnection is
		// not seen by this object's stmt and pstmt.
		con = DriverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	/**
	 * Writes thirteen caller values and leaves payment_id, employeeid and billstatus to the
	 * table's column defaults. Returns 2 on success, 4 when H2 raises JdbcSQLException, 3 for any
	 * other exception, and 0 when Connect_Driver reports false; the new bill number is not read.
	 */
	public int insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst,
			Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id,
			int customer_id, int delivery_boy_id) {
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result == true) {
			try {
				// bill date and time are taken from now()
				String sql = "insert into Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id) values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?)";
				// The placeholders skip bill_date and bill_time because now() fills them inside
				// the SQL, so parameter 2 is total_amount even though total_amount is the fourth
				// column listed.
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, total_person);
				// setDouble takes a primitive double, so a null Double in this or any other Double
				// parameter throws NullPointerException during unboxing, which lands in the
				// generic catch and yields 3.
				pstmt.setDouble(2, total_amount);
				pstmt.setInt(3, table_no);
				pstmt.setDouble(4, discount_amount);
				pstmt.setDouble(5, igst);
				pstmt.setDouble(6, cgst);
				pstmt.setDouble(7, sgst);
				pstmt.setDouble(8, tax_rate);
				pstmt.setString(9, order_type);
				pstmt.setDouble(10, tax_amount);
				pstmt.setInt(11, discount_id);
				pstmt.setInt(12, customer_id);
				pstmt.setInt(13, delivery_boy_id);

				// The affected-row count is not checked; a result of 2 means only that no
				// exception was thrown.
				pstmt.executeUpdate();
				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				e.printStackTrace();
				return 3;
			}
		} else
			return 0;

	}

	/**
	 * Same as the thirteen-argument insert plus payment_id as the fourteenth placeholder; non-JDBC
	 * failures here print only the exception message, not the stack trace, and still return 3.
	 */
	public int insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst,
			Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id,
			int customer_id, int delivery_boy_id, int payment_id) {
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result == true) {
			try {
				// bill date and time are taken from now()
				String sql = "insert into Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id,payment_id) values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, total_person);
				pstmt.setDouble(2, total_amount);
				pstmt.setInt(3, table_no);
				pstmt.setDouble(4, discount_amount);
				pstmt.setDouble(5, igst);
				pstmt.setDouble(6, cgst);
				pstmt.setDouble(7, sgst);
				pstmt.setDouble(8, tax_rate);
				pstmt.setString(9, order_type);
				pstmt.setDouble(10, tax_amount);
				pstmt.setInt(11, discount_id);
				pstmt.setInt(12, customer_id);
				pstmt.setInt(13, delivery_boy_id);
				pstmt.setInt(14, payment_id);

				pstmt.executeUpdate();
				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			}
		} else
			return 0;

	}

	/**
	 * insertedBillno is not set by this overload.
	 */
	public int insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst,
			Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id,
			int customer_id, int delivery_boy_id, int payment_id, int waiter) {
		// Adds the waiter argument into employeeid as the fifteenth placeholder, with billstatus
		// left to the column default; the return codes match the thirteen-argument overload.
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result == true) {
			try {
				// bill date and time are taken from now()
				String sql = "insert into Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id,payment_id,employeeid) values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				pstmt = con.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
				pstmt.setInt(1, total_person);
				pstmt.setDouble(2, total_amount);
				pstmt.setInt(3, table_no);
				pstmt.setDouble(4, discount_amount);
				pstmt.setDouble(5, igst);
				pstmt.setDouble(6, cgst);
				pstmt.setDouble(7, sgst);
				pstmt.setDouble(8, tax_rate);
				pstmt.setString(9, order_type);
				pstmt.setDouble(10, tax_amount);
				pstmt.setInt(11, discount_id);
				pstmt.setInt(12, customer_id);
				pstmt.setInt(13, delivery_boy_id);
				pstmt.setInt(14, payment_id);
				pstmt.setInt(15, waiter);

				pstmt.executeUpdate();

				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				e.printStackTrace();
				return 3;
			}
		} else
			return 0;

	}

	public int insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst,
			Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id,
			int customer_id, int delivery_boy_id, int payment_id, int waiter, int billstatus) {
		// Writes every caller-supplied column including billstatus. The list readers show status 1
		// as Cancelled and any other value as Fulfilled, while the summary readers count only
		// status 0. After a return of 2, getInsertedBillno() gives the number of the new bill.
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result == true) {
			try {
				// bill date and time are taken from now()
				String sql = "insert into "
						+ "Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id,payment_id,employeeid,billstatus) "
						+ "values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				pstmt = con.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
				pstmt.setInt(1, total_person);
				pstmt.setDouble(2, total_amount);
				pstmt.setInt(3, table_no);
				pstmt.setDouble(4, discount_amount);
				pstmt.setDouble(5, igst);
				pstmt.setDouble(6, cgst);
				pstmt.setDouble(7, sgst);
				pstmt.setDouble(8, tax_rate);
				pstmt.setString(9, order_type);
				pstmt.setDouble(10, tax_amount);
				pstmt.setInt(11, discount_id);
				pstmt.setInt(12, customer_id);
				pstmt.setInt(13, delivery_boy_id);
				pstmt.setInt(14, payment_id);
				pstmt.setInt(15, waiter);
				pstmt.setInt(16, billstatus);

				pstmt.executeUpdate();

				// Requesting RETURN_GENERATED_KEYS at prepare time is what lets getGeneratedKeys
				// return the new bill_no; only the first column of the first key row is used.
				ResultSet generatedKeys = pstmt.getGeneratedKeys();
				if (generatedKeys.next()) {
					long id = generatedKeys.getLong(1);
					System.err.println("Inserted Bill id id:" + id);
					// Narrowing long to int keeps the low 32 bits, so a key above
					// Integer.MAX_VALUE would become negative; when no key row comes back,
					// insertedBillno keeps its previous value.
					insertedBillno = (int) id;
				}

				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				e.printStackTrace();
				return 3;
			}
		} else
			return 0;

	}

	/**
	 * Lists bills whose BILL_DATE lies between the two strings, both bounds included, with order
	 * type, payment type, customer name and employee name resolved by joins. The joins are inner,
	 * so a bill without a matching payment, order type, payment type, customer or employee row is
	 * left out. The dates are bound as strings and must be in a form the database can compare with
	 * BILL_DATE.
	 */
	public ArrayList<Bill_Details> DisplaybyDate2(String startdate, String enddate) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			// hasRecord is a static flag on Bill_Details, so it reflects the latest call from any
			// caller; it is set to true before the query runs and stays true even if the query
			// then fails.
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE and BILL_DATE  between ? and ?");
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					// Column 18 (EMPLOYEEID) is selected but not passed on; the constructor
					// receives columns 1 to 17 and then 19 to 22, the two type names followed by
					// the customer and employee names.
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					// Status 1 becomes Cancelled; every other value, including SQL NULL, which
					// getInt returns as 0, becomes Fulfilled.
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");

					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				// On failure the rows read so far are returned with hasRecord still true, so a
				// caller cannot tell a failed query from a shorter result.
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			// With no connection the list gets one null element, so callers must check hasRecord
			// before reading entries instead of relying on isEmpty().
			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Same columns and joins as DisplaybyDate2, but the time range is tested separately from the
	 * date range, so it applies within each day. Example: 18:00:00 to 23:00:00 over three days
	 * returns only each day's evening bills. A window crossing midnight, such as 22:00:00 to
	 * 02:00:00, matches nothing, because BETWEEN needs the start to be no later than the end.
	 */
	public ArrayList<Bill_Details> DisplaybyDateandtime2(String startdate, String enddate, String starttime,
			String endtime) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE and BILL_DATE "
								+ " between ? and ? and TMBIN_BILL.BILL_TIME between ? and ? ");
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				pstmt.setString(3, starttime);
				pstmt.setString(4, endtime);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Compares the sum of BILL_DATE and BILL_TIME with one start moment and one end moment, so the
	 * range is a single continuous span rather than a daily window. With 18:00:00 on the first day
	 * and 02:00:00 on the next, bills from that evening through the early morning match, which
	 * DisplaybyDateandtime2 cannot express.
	 */
	public ArrayList<Bill_Details> DisplaybyDateandtime3(String startdate, String enddate, String starttime,
			String endtime) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME ,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE and BILL_DATE+TMBIN_BILL.BILL_TIME "
								+ " between ? and ?");
				// Each bound is the date string and the time string joined by one space; the
				// database must accept that combined text when comparing it with the
				// date-plus-time value.
				pstmt.setString(1, startdate + " " + starttime);
				pstmt.setString(2, enddate + " " + endtime);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");

					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Date-range list that takes payment, ORDER_TYPE and PAYMENT_TYPE as starred columns and has
	 * no customer or employee joins, so a bill only needs matching payment-related rows to appear.
	 */
	public ArrayList<Bill_Details> DisplaybyDate(String startdate, String enddate) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"select b.BILL_NO,b.TOTAL_PERSON,b.BILL_DATE,b.BILL_TIME,b.TOTAL_AMOUNT,b.TABLE_NO,b.DISCOUNT_AMOUNT,b.IGST ,b.CGST ,b.SGST,b.TAX_RATE,b.ORDER_TYPE,b.TAX_AMOUNT,b.DISCOUNT_ID ,b.CUSTOMER_ID,b.DELIVERY_BOY_ID,b.PAYMENT_ID,b.EMPLOYEEID,p.*,ot.*,pt.*,b.billstatus from Tmbin_Bill as b ,payment as p ,ORDER_TYPE as ot,PAYMENT_TYPE as pt  where b.payment_id=p.ID and p.ORDER_TYPE_ID=ot.ID and p.PAYMENT_TYPE_ID=pt.ID and BILL_DATE "
								+ " between ? and ?");
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					// Positions 25 and 27, and the status at 28, lie after the starred columns, so
					// they depend on how many columns payment, ORDER_TYPE and PAYMENT_TYPE have;
					// adding or removing a column in any of those tables shifts these indexes.
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(25), rs.getString(27));
					if (rs.getInt(28) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");

					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Lists every row of Tmbin_Bill, with no joins and no filter, reading values by position from
	 * select *.
	 */
	public ArrayList<Bill_Details> Display() {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery("select * from Tmbin_Bill");

				while (rs.next()) {
					// Reads from select * by position, so they follow the table's physical column
					// order; columns 17 and 18 are skipped and the status comes from column 19, so
					// billstatus must stay in that place in Tmbin_Bill.
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16));
					if (rs.getInt(19) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");

					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Lists all bills joined to payment and ORDER_TYPE only; the seventeen-argument constructor
	 * gets column 25 from the starred part, and the status is read at 26, both depending on the
	 * column counts of payment and ORDER_TYPE.
	 */
	public ArrayList<Bill_Details> DisplayforOrder() {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select b.BILL_NO,b.TOTAL_PERSON,b.BILL_DATE,b.BILL_TIME,b.TOTAL_AMOUNT,b.TABLE_NO,b.DISCOUNT_AMOUNT,b.IGST ,b.CGST ,b.SGST,b.TAX_RATE,b.ORDER_TYPE,b.TAX_AMOUNT,b.DISCOUNT_ID,b.CUSTOMER_ID,b.DELIVERY_BOY_ID,b.PAYMENT_ID,b.EMPLOYEEID,p.*,o.*,b.billstatus  from Tmbin_Bill as b,payment as p ,ORDER_TYPE as o where b.payment_id=p.ID and p.ORDER_TYPE_ID=o.ID; ");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getString(25));
					if (rs.getInt(26) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");

					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Same columns and positions as DisplayforOrder, restricted to bills whose Bill_Date equals
	 * curdate(), which is evaluated by the database and so follows the database's clock.
	 */
	public ArrayList<Bill_Details> DisplayfortodayOrder() {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select b.BILL_NO,b.TOTAL_PERSON,b.BILL_DATE,b.BILL_TIME,b.TOTAL_AMOUNT,b.TABLE_NO,b.DISCOUNT_AMOUNT,b.IGST ,b.CGST ,b.SGST,b.TAX_RATE,b.ORDER_TYPE,b.TAX_AMOUNT,b.DISCOUNT_ID ,b.CUSTOMER_ID,b.DELIVERY_BOY_ID,b.PAYMENT_ID,b.EMPLOYEEID,p.*,o.*,b.billstatus from Tmbin_Bill as b,payment as p ,ORDER_TYPE as o where b.payment_id=p.ID and p.ORDER_TYPE_ID=o.ID\n"
								+ "and b.Bill_Date=curdate();");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getString(25));
					if (rs.getInt(26) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				e.printStackTrace();
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Sums qty per ITEM_ID over every row of TMBIN_BILL_ITEM with no join to Tmbin_Bill, so no
	 * date or bill status filter applies. Lines whose item, category or subcategory has no
	 * matching row drop out of the sums.
	 */
	public ArrayList<BillItem_Details> DisplayforSold() {
		ArrayList<BillItem_Details> Records = new ArrayList<>();
		BillItem_Details bill_detail_obj = null;
		// The reset happens before the connection check, so a failed connection leaves
		// todaysoldtotal at 0.0 alongside the one-null list.
		todaysoldtotal = 0.0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery("SELECT ITEM_ID ,SUM(qty) AS qty \n" + " ,TMBIN_ITEM.ITEM_NAME,TMBIN_CATEGORY.NAME,TMBIN_ITEM.PRICE,TMBIN_SUB_CATEGORY.NAME \n"
						+ "   FROM TMBIN_BILL_ITEM ,TMBIN_CATEGORY ,TMBIN_ITEM ,TMBIN_SUB_CATEGORY \n" + "   where \n"
						+ " TMBIN_BILL_ITEM.ITEM_ID=TMBIN_ITEM.CODE  \n"
						+ "  and TMBIN_ITEM .CATEGORY=TMBIN_CATEGORY.ID and TMBIN_ITEM.SUB_CATEGORY=TMBIN_SUB_CATEGORY.ID \n"
						+ "  GROUP BY ITEM_ID");

				while (rs.next()) {
					// Arguments are the item id, the summed quantity, item name, category name and
					// price; whatever getAmount() derives from them is added to todaysoldtotal for
					// each row.
					bill_detail_obj = new BillItem_Details(rs.getInt(1), rs.getInt(2), rs.getString(3),
							rs.getString(4), rs.getDouble(5));
					bill_detail_obj.setSubcat(rs.getString(6));
					todaysoldtotal += bill_detail_obj.getAmount();
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			}

			catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				// Non-JDBC exceptions are dropped here with no output, and the partial list and
				// partial todaysoldtotal are returned as they stand.
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Per-item quantity sums like DisplayforSold, limited through the BILL_NO join to bills whose
	 * BILL_DATE lies in the inclusive range. Bills of any status are counted, because billstatus
	 * is not tested, and todaysoldtotal keeps the value from the last DisplayforSold or
	 * DisplayforSoldbydate call.
	 */
	public ArrayList<BillItem_Details> DisplayforSoldbydate2(String startdate, String enddate) {
		ArrayList<BillItem_Details> Records = new ArrayList<>();
		BillItem_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"SELECT ITEM_ID ,SUM(qty) AS qty ,TMBIN_ITEM.ITEM_NAME,TMBIN_CATEGORY.NAME,TMBIN_ITEM.PRICE,TMBIN_SUB_CATEGORY.NAME   FROM TMBIN_BILL_ITEM ,TMBIN_CATEGORY ,TMBIN_ITEM,TMBIN_BILL,TMBIN_SUB_CATEGORY  where TMBIN_BILL_ITEM.ITEM_ID=TMBIN_ITEM.CODE  and TMBIN_ITEM.CATEGORY=TMBIN_CATEGORY.ID and TMBIN_ITEM.SUB_CATEGORY=TMBIN_SUB_CATEGORY.ID  and TMBIN_BILL.BILL_NO =TMBIN_BILL_ITEM.BILL_NO  and TMBIN_BILL.BILL_DATE between ? and ? GROUP BY ITEM_ID");
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					bill_detail_obj = new BillItem_Details(rs.getInt(1), rs.getInt(2), rs.getString(3),
							rs.getString(4), rs.getDouble(5));
					bill_detail_obj.setSubcat(rs.getString(6));
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			}

			catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * The time window is tested separately from the date range, so it applies on each day.
	 */
	public ArrayList<BillItem_Details> DisplayforSoldbydatetime2(String startdate, String enddate, String startTime,
			String endTime) {
		// Both BETWEEN tests include their bounds, and a time window whose start is later than its
		// end returns an empty list. Like DisplayforSoldbydate2, this leaves todaysoldtotal
		// unchanged and includes bills of any status.
		ArrayList<BillItem_Details> Records = new ArrayList<>();
		BillItem_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"SELECT ITEM_ID ,SUM(qty) AS qty ,TMBIN_ITEM.ITEM_NAME,TMBIN_CATEGORY.NAME,TMBIN_ITEM.PRICE,TMBIN_SUB_CATEGORY.NAME  FROM TMBIN_BILL_ITEM ,TMBIN_CATEGORY ,TMBIN_ITEM,TMBIN_BILL,TMBIN_SUB_CATEGORY  where TMBIN_BILL_ITEM.ITEM_ID=TMBIN_ITEM.CODE  and TMBIN_ITEM .CATEGORY=TMBIN_CATEGORY.ID and TMBIN_ITEM.SUB_CATEGORY=TMBIN_SUB_CATEGORY.ID and TMBIN_BILL.BILL_NO =TMBIN_BILL_ITEM.BILL_NO  and TMBIN_BILL.BILL_DATE between ? and ? and TMBIN_BILL.BILL_TIME between ? and ? GROUP BY ITEM_ID");
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				pstmt.setString(3, startTime);
				pstmt.setString(4, endTime);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					bill_detail_obj = new BillItem_Details(rs.getInt(1), rs.getInt(2), rs.getString(3),
							rs.getString(4), rs.getDouble(5));
					bill_detail_obj.setSubcat(rs.getString(6));
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {
			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Unlike the other sold readers, rows are not grouped: there is one entry per bill item line
	 * in the range, and the first value passed is the BILL_NO rather than an item id. Example: two
	 * bills in range that each hold the same item give two list entries with their own quantities.
	 */
	public ArrayList<BillItem_Details> DisplayforSoldbydate(String startdate, String enddate) {
		ArrayList<BillItem_Details> Records = new ArrayList<>();
		BillItem_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		// The reset comes after Connect_Driver but before its result is checked, so todaysoldtotal
		// is zeroed even when the method returns the one-null list.
		todaysoldtotal = 0.0;
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"SELECT TMBIN_BILL.BILL_NO ,TMBIN_BILL_ITEM.QTY ,TMBIN_ITEM.ITEM_NAME ,TMBIN_CATEGORY.NAME,TMBIN_ITEM.PRICE,TMBIN_SUB_CATEGORY.NAME  FROM TMBIN_BILL_ITEM ,TMBIN_BILL ,TMBIN_ITEM,TMBIN_CATEGORY,TMBIN_SUB_CATEGORY  where TMBIN_BILL_ITEM.BILL_NO=TMBIN_BILL.BILL_NO and TMBIN_BILL_ITEM.ITEM_ID =TMBIN_ITEM.CODE  and TMBIN_ITEM.CATEGORY=TMBIN_CATEGORY.ID and TMBIN_ITEM.SUB_CATEGORY=TMBIN_SUB_CATEGORY.ID and BILL_DATE" + "  between ? and ?");
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					bill_detail_obj = new BillItem_Details(rs.getInt(1), rs.getInt(2), rs.getString(3),
							rs.getString(4), rs.getDouble(5));
					bill_detail_obj.setSubcat(rs.getString(6));
					Records.add(bill_detail_obj);
					todaysoldtotal += bill_detail_obj.getAmount();
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {
			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Matches the order_type text stored on Tmbin_Bill exactly, with no joins, so the value must
	 * be spelled as the insert received it, as the 'Takeaway', 'Table' and 'Delivery' counts below
	 * also assume. The status is column 17 here because only Tmbin_Bill columns are selected.
	 */
	public ArrayList<Bill_Details> Bill_DisplayforOrder(String orderType) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				pstmt = con.prepareStatement(
						"select b.BILL_NO,b.TOTAL_PERSON,b.BILL_DATE,b.BILL_TIME,b.TOTAL_AMOUNT,b.TABLE_NO,b.DISCOUNT_AMOUNT,b.IGST ,b.CGST ,b.SGST,b.TAX_RATE,b.ORDER_TYPE,b.TAX_AMOUNT,b.DISCOUNT_ID,b.CUSTOMER_ID,b.DELIVERY_BOY_ID,b.billstatus  from Tmbin_Bill as b where order_type=?");
				pstmt.setString(1, orderType);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16));
					if (rs.getInt(17) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Same starred-column layout and indexes as DisplaybyDate, filtered by table_no instead of
	 * date; the table number is concatenated into the query text rather than bound as a parameter.
	 */
	public ArrayList<Bill_Details> Displayfortable(int table) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select b.BILL_NO,b.TOTAL_PERSON,b.BILL_DATE,b.BILL_TIME,b.TOTAL_AMOUNT,b.TABLE_NO,b.DISCOUNT_AMOUNT,b.IGST ,b.CGST ,b.SGST,b.TAX_RATE,b.ORDER_TYPE,b.TAX_AMOUNT,b.DISCOUNT_ID ,b.CUSTOMER_ID,b.DELIVERY_BOY_ID,b.PAYMENT_ID,b.EMPLOYEEID,p.*,ot.*,pt.*,b.billstatus from Tmbin_Bill as b ,payment as p ,ORDER_TYPE as ot,PAYMENT_TYPE as pt  where b.payment_id=p.ID and p.ORDER_TYPE_ID=ot.ID and p.PAYMENT_TYPE_ID=pt.ID and table_no="
								+ table + ";");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(25), rs.getString(27));
					if (rs.getInt(28) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Every bill with the starred payment, ORDER_TYPE and PAYMENT_TYPE joins, in whatever order
	 * the database returns them; it uses the same indexes as DisplaybyDate.
	 */
	public ArrayList<Bill_Details> Displayforreceipt() {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select b.BILL_NO,b.TOTAL_PERSON,b.BILL_DATE,b.BILL_TIME,b.TOTAL_AMOUNT,b.TABLE_NO,b.DISCOUNT_AMOUNT,b.IGST ,b.CGST ,b.SGST,b.TAX_RATE,b.ORDER_TYPE,b.TAX_AMOUNT,b.DISCOUNT_ID ,b.CUSTOMER_ID,b.DELIVERY_BOY_ID,b.PAYMENT_ID,b.EMPLOYEEID,p.*,ot.*,pt.*,b.billstatus from Tmbin_Bill as b ,payment as p ,ORDER_TYPE as ot,PAYMENT_TYPE as pt  where b.payment_id=p.ID and p.ORDER_TYPE_ID=ot.ID and p.PAYMENT_TYPE_ID=pt.ID");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(25), rs.getString(27));
					if (rs.getInt(28) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");

					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Named-column layout with customer and employee names, newest bill first because BILL_NO is
	 * sorted descending; a single catch for Exception means database errors print only their
	 * message.
	 */
	public ArrayList<Bill_Details> Displayforreceipt2() {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE order by Tmbin_Bill.BILL_NO  desc");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Same columns, joins and descending order as Displayforreceipt2, limited to an inclusive
	 * BILL_DATE range bound as two strings.
	 */
	public ArrayList<Bill_Details> Displayforreceipt2bydate(String start, String end) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				// The query text is kept in the instance field sql rather than a local, so it
				// remains there after the call.
				sql = "select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE and Tmbin_Bill.BILL_DATE between ? and ?"
						+ "order by Tmbin_Bill.BILL_NO  desc";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, start);
				pstmt.setString(2, end);

				rs = pstmt.executeQuery();

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				pstmt.close();
				return Records;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Same as Displayforreceipt2 but limited to bills dated curdate() on the database's clock,
	 * newest first.
	 */
	public ArrayList<Bill_Details> Displayforreceipt2today() {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE and TMBIN_BILL.BILL_DATE=curdate() order by Tmbin_Bill.BILL_NO  desc");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Named-column layout filtered by table_no; because the customer and employee joins are inner,
	 * a bill whose customer or employee row is missing does not appear for its table.
	 */
	public ArrayList<Bill_Details> Displayfortable2(int table) {
		ArrayList<Bill_Details> Records = new ArrayList<>();
		Bill_Details bill_detail_obj = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			Bill_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery(
						"select Tmbin_Bill.BILL_NO ,Tmbin_Bill.TOTAL_PERSON ,Tmbin_Bill.BILL_DATE,Tmbin_Bill.BILL_TIME ,Tmbin_Bill.TOTAL_AMOUNT,Tmbin_Bill.TABLE_NO ,Tmbin_Bill.DISCOUNT_AMOUNT,Tmbin_Bill.IGST ,Tmbin_Bill.CGST ,Tmbin_Bill.SGST ,Tmbin_Bill.TAX_RATE ,Tmbin_Bill.ORDER_TYPE ,Tmbin_Bill.TAX_AMOUNT,Tmbin_Bill.DISCOUNT_ID ,Tmbin_Bill.CUSTOMER_ID,Tmbin_Bill.DELIVERY_BOY_ID ,Tmbin_Bill.PAYMENT_ID,Tmbin_Bill.EMPLOYEEID ,ORDER_TYPE.TYPE,PAYMENT_TYPE.TYPE ,TMBIN_CUSTOMER.NAME,TMBIN_EMPLOYEE.NAME,Tmbin_Bill.billstatus from Tmbin_Bill,payment ,ORDER_TYPE,PAYMENT_TYPE,TMBIN_CUSTOMER,TMBIN_EMPLOYEE  where Tmbin_Bill.payment_id=payment.ID and PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE and table_no="
								+ table + ";");

				while (rs.next()) {
					bill_detail_obj = new Bill_Details(rs.getInt(1), rs.getInt(2), rs.getDate(3), rs.getTime(4),
							rs.getDouble(5), rs.getInt(6), rs.getDouble(7), rs.getDouble(8), rs.getDouble(9),
							rs.getDouble(10), rs.getDouble(11), rs.getString(12), rs.getDouble(13), rs.getInt(14),
							rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getString(19), rs.getString(20),
							rs.getString(21), rs.getString(22));
					if (rs.getInt(23) == 1) {
						bill_detail_obj.setBillStatus("Cancelled");
					} else
						bill_detail_obj.setBillStatus("Fulfilled");
					Records.add(bill_detail_obj);
					bill_detail_obj = null;
				}
				return Records;

			} catch (JdbcSQLException e) {

				e.printStackTrace();
				return Records;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return Records;
			}
		} else {

			Bill_Details.hasRecord = false;
			Records.add(bill_detail_obj);
			return Records;
		}
	}

	/**
	 * Rewrites the money fields and discount_id of one bill, leaving person count, table, order
	 * type, payment, date, time and status as they were. Returns 2, 4 for JdbcSQLException, 5 for
	 * any other exception (where insert uses 3), or 0. A bill_no that matches no row still returns
	 * 2, since the update count is not checked.
	 */
	public int Updatebill(int bill_no, Double total_amount, Double discount_amount, Double igst, Double cgst,
			Double sgst, Double tax_rate, Double tax_amount, int discount_id) {
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			try {

				String sql = "update Tmbin_Bill set total_amount=?,discount_amount=?,IGST=?,CGST=?,SGST=?,tax_rate=?,tax_amount=?,discount_id=? where bill_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setDouble(1, total_amount);
				pstmt.setDouble(2, discount_amount);
				pstmt.setDouble(3, igst);
				pstmt.setDouble(4, cgst);
				pstmt.setDouble(5, sgst);
				pstmt.setDouble(6, tax_rate);
				pstmt.setDouble(7, tax_amount);
				pstmt.setInt(8, discount_id);
				pstmt.setInt(9, bill_no);

				pstmt.executeUpdate();
				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		} else
			return 0;

	}

	/**
	 * Same as the nine-argument Updatebill plus payment_id, which takes placeholder 9 and moves
	 * bill_no to placeholder 10.
	 */
	public int Updatebill(int bill_no, Double total_amount, Double discount_amount, Double igst, Double cgst,
			Double sgst, Double tax_rate, Double tax_amount, int discount_id, int paymentid) {
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			try {

				String sql = "update Tmbin_Bill set total_amount=?,discount_amount=?,IGST=?,CGST=?,SGST=?,tax_rate=?,tax_amount=?,discount_id=?,payment_id=? where bill_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setDouble(1, total_amount);
				pstmt.setDouble(2, discount_amount);
				pstmt.setDouble(3, igst);
				pstmt.setDouble(4, cgst);
				pstmt.setDouble(5, sgst);
				pstmt.setDouble(6, tax_rate);
				pstmt.setDouble(7, tax_amount);
				pstmt.setInt(8, discount_id);
				pstmt.setInt(9, paymentid);
				pstmt.setInt(10, bill_no);

				pstmt.executeUpdate();
				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		} else
			return 0;

	}

	/**
	 * Also rewrites total_person, table_no and order_type, but not payment_id, employeeid or
	 * billstatus; the return codes match Updatebill.
	 */
	public int Update(int bill_no, int total_person, Double total_amount, int table_no, Double discount_amount,
			Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount,
			int discount_id) {
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			try {

				String sql = "update Tmbin_Bill set total_person=?,total_amount=?,table_no=?,discount_amount=?,IGST=?,CGST=?,SGST=?,tax_rate=?,order_type=?,tax_amount=?,discount_id=? where bill_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, total_person);
				pstmt.setDouble(2, total_amount);
				pstmt.setInt(3, table_no);
				pstmt.setDouble(4, discount_amount);
				pstmt.setDouble(5, igst);
				pstmt.setDouble(6, cgst);
				pstmt.setDouble(7, sgst);
				pstmt.setDouble(8, tax_rate);
				pstmt.setString(9, order_type);
				pstmt.setDouble(10, tax_amount);
				pstmt.setInt(11, discount_id);
				pstmt.setInt(12, bill_no);

				pstmt.executeUpdate();
				pstmt.close();
				return 2;

			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		} else
			return 0;

	}

	/**
	 * Removes one bill, then rewinds the bill_no identity when the deleted number was the highest.
	 * Returns 2, 4 for JdbcSQLException, 7 for other failures, or 0. If the renumbering step fails
	 * after the delete succeeded, the code is 4 or 7 although the row is already gone.
	 */
	public int Delete(int bill_no) {
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			int num = 0;
			try {
				String sql = "delete from Tmbin_Bill where bill_no=?";
				pstmt = con.prepareStatement(sql);

				pstmt.setInt(1, bill_no);

				pstmt.executeUpdate();
				pstmt.close();

				// Example: with bills 1 to 10, deleting 10 leaves a maximum of 9, num becomes 10
				// and matches, so numbering restarts at 10. Deleting 5 gives num 11, so nothing
				// changes and 5 stays unused. Deleting the only bill 1 makes the maximum NULL,
				// read as 0, so num 1 matches and numbering restarts at 1.
				rs = stmt.executeQuery("select max(bill_no) from Tmbin_Bill");
				rs.next();
				num = rs.getInt(1);
				num = num + 1;
				// when the last bill was deleted, reuse its number for the next insert
				if (bill_no == num) {
					stmt.executeUpdate(" ALTER TABLE Tmbin_Bill ALTER COLUMN bill_no RESTART WITH " + bill_no);
				}

				return 2;
			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 7;
			}
		}

		else
			return 0;

	}

	/**
	 * Performs only the renumbering half of Delete for a bill already removed elsewhere, so it
	 * must run after that delete; before it, the maximum still includes the bill and the test
	 * never matches. Errors are printed and nothing is returned.
	 */
	public void setBillOrder(int deletedBill) {
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			try {
				int num = 0;
				rs = stmt.executeQuery("select max(bill_no) from Tmbin_Bill");
				rs.next();
				num = rs.getInt(1);
				num = num + 1;
				// when the last bill was deleted, reuse its number for the next insert
				if (deletedBill == num) {
					stmt.executeUpdate(" ALTER TABLE Tmbin_Bill ALTER COLUMN bill_no RESTART WITH " + deletedBill);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empties CUSTOMERBALANCE, Tmbin_Bill, Tmbin_KOT and Tmbin_KOT_temp in that order and restarts
	 * each identity at 1. The statements run one by one, so when one fails the earlier ones have
	 * already been executed and the method returns 4 or 7.
	 */
	public int Deleteall() {
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			try {
				stmt.executeUpdate("delete from CUSTOMERBALANCE");
				stmt.executeUpdate(" ALTER TABLE CUSTOMERBALANCE ALTER COLUMN ID RESTART WITH 1");

				stmt.executeUpdate("delete from Tmbin_Bill");
				stmt.executeUpdate(" ALTER TABLE Tmbin_Bill ALTER COLUMN bill_no RESTART WITH 1");

				stmt.executeUpdate("delete from Tmbin_KOT");
				stmt.executeUpdate(" ALTER TABLE Tmbin_KOT ALTER COLUMN kot_no RESTART WITH 1");

				stmt.executeUpdate("delete from Tmbin_KOT_temp");
				stmt.executeUpdate(" ALTER TABLE Tmbin_KOT_temp ALTER COLUMN kot_no RESTART WITH 1");

				return 2;
			} catch (JdbcSQLException e) {
				e.printStackTrace();
				return 4;
			} catch (Exception e) {
				e.printStackTrace();
				return 7;
			}
		} else
			return 0;
	}

	/**
	 * Sums total_amount over all status-0 bills of every date. SUM over no rows gives NULL, which
	 * getDouble reads as 0, and the aggregate produces a single row, so the loop body runs once.
	 */
	public double getTotal() {
		double total = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("select sum(total_amount) from Tmbin_Bill where billStatus=0");
				while (rs.next()) {
					total = rs.getDouble(1);
				}
				return total;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;
	}

	/**
	 * The sum counts only bill lines whose item_id matches an item code. On any exception this
	 * method returns 0.
	 */
	public int getTotalqty(int billNo) {
		// The bill number is concatenated into the query. The join through tmbin_bill means lines
		// of a number absent from Tmbin_Bill are not counted, and a bill with no lines yields SUM
		// NULL, read as 0.
		int total = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery(
						"select sum(tmbin_bill_item.qty)  from tmbin_item,tmbin_bill,tmbin_bill_item where tmbin_bill.bill_no="
								+ billNo
								+ " and tmbin_bill.bill_no=tmbin_bill_item.bill_no and tmbin_bill_item.item_id=tmbin_item.code");
				while (rs.next()) {
					total = rs.getInt(1);
				}
				return total;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;
	}

	/**
	 * Cancelled bills are not counted here; only rows with billStatus 0 are. On an exception the
	 * method returns 0.
	 */
	public int getTotalorders() {
		// count(*) always returns exactly one row, so a table with no status-0 bills gives 0
		// rather than an empty result.
		int totalOrders = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("select count(*) from Tmbin_Bill where billStatus=0");
				while (rs.next()) {
					totalOrders = rs.getInt(1);
				}
				return totalOrders;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Sums discount_amount over status-0 bills of every date; no rows or only NULL amounts give 0.
	 */
	public double getTotaldiscount() {
		double totalDiscount = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("select sum(discount_amount) from Tmbin_Bill where billStatus=0");
				while (rs.next()) {
					totalDiscount = rs.getDouble(1);
				}
				return totalDiscount;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Sums tax_amount over status-0 bills of every date, with the same NULL-to-0 behaviour as
	 * getTotal.
	 */
	public double getTotaltax() {
		double totalTax = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("select sum(tax_amount) from Tmbin_Bill where billStatus=0");
				while (rs.next()) {
					totalTax = rs.getDouble(1);
				}
				return totalTax;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Counts status-0 bills whose order_type is exactly 'Takeaway'. This count, 'Table' and
	 * 'Delivery' add up to getTotalorders only when every status-0 bill uses one of those three
	 * strings.
	 */
	public int getTotaltakeaway() {
		int totalOrders = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("SELECT count(*) FROM tmbin_bill where billStatus=0 and order_type='Takeaway'");
				while (rs.next()) {
					totalOrders = rs.getInt(1);
				}
				return totalOrders;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Counts status-0 bills whose order_type is exactly 'Table', across all dates.
	 */
	public int getTotaldine() {
		int totalOrders = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("SELECT count(*) FROM tmbin_bill where billStatus=0 and order_type='Table'");
				while (rs.next()) {
					totalOrders = rs.getInt(1);
				}
				return totalOrders;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Counts status-0 bills whose order_type is exactly 'Delivery', across all dates.
	 */
	public int getTotalhome() {
		int totalOrders = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {

				rs = stmt.executeQuery("SELECT count(*) FROM tmbin_bill where billStatus=0 and order_type='Delivery'");
				while (rs.next()) {
					totalOrders = rs.getInt(1);
				}
				return totalOrders;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Sums total_amount for status-0 bills dated curdate() on the database's clock; it neither
	 * reads nor writes the todaysoldtotal field.
	 */
	public double gettodaysTotal() {
		double todaysTotal = 0;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {
				rs = stmt.executeQuery("select sum(total_amount) from Tmbin_Bill where billStatus=0 and bill_date=curdate()");
				while (rs.next()) {
					todaysTotal = rs.getDouble(1);
				}
				return todaysTotal;

			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else
			return 0;

	}

	/**
	 * Returns null when no bill has that number, when Connect_Driver reports false, or when the
	 * query throws; since bill_no selects at most one row, the loop keeps that row's date.
	 */
	public Date getbillDate(int billno) {
		Date billDate = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {

			try {
				rs = stmt.executeQuery("select bill_date from Tmbin_Bill where BILL_NO=" + billno);
				while (rs.next()) {
					billDate = rs.getDate(1);
				}
				return billDate;

			} catch (Exception e) {
				e.printStackTrace();
				return billDate;
			}
		} else
			return billDate;

	}

}
