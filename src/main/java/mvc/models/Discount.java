/*
 * Manages rows of the Tmbin_Discount table through the shared DriverConnection singleton. Insert,
 * update and delete return int status codes, and several display methods turn query results into
 * Discount_Details lists. Each method calls Connect_Driver first and runs only when it returns
 * true, but issues its SQL on the con and stmt this object copied in its constructor. The insert
 * and Update overloads differ only in how many optional columns they write, first description and
 * then status. Read methods set the static Discount_Details.hasRecord flag, and every method that
 * reaches the database ends with closeStatement in a finally block.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Discount_Details;

public class Discount {

	DriverConnection driverConnection;
	public static Connection con;
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	/**
	 * Must run before any other method because it fills con, stmt and pstmt; con is static, so the
	 * latest constructed instance decides it for all instances.
	 */
	public Discount() {
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con = driverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	/**
	 * Also closes the shared rs field, which the display methods leave pointing at their last
	 * result set; the statement is skipped when it is the very object owned by DriverConnection.
	 */
	private void closeStatement() {
		try {
			if (rs != null)
				rs.close();
			if (pstmt != null && pstmt != driverConnection.pstmt)
				pstmt.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Inserts without description or status, so those columns take whatever the table supplies;
	 * returns 2 on success, 3 on any exception and 0 when Connect_Driver fails. setDouble unboxes
	 * discount, so a null Double throws and yields 3.
	 */
	public int insert(String discount_name, String discount_type, Double discount, int min_amount) {
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result) {
			try {
				String sql = "insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount) values(?,?,?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, discount_name);
				pstmt.setString(2, discount_type);
				pstmt.setDouble(3, discount);
				pstmt.setInt(4, min_amount);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			} finally {
				closeStatement();
			}
		}
		return 0;
	}

	/**
	 * Adds the description column; same return codes as the four-argument form.
	 */
	public int insert(String discount_name, String discount_type, Double discount, int min_amount, String desc) {

		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result) {
			try {
				String sql = "insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description) values(?,?,?,?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, discount_name);
				pstmt.setString(2, discount_type);
				pstmt.setDouble(3, discount);
				pstmt.setInt(4, min_amount);
				pstmt.setString(5, desc);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			} finally {
				closeStatement();
			}
		}
		return 0;
	}

	/**
	 * Writes every insertable column including status, which DisplayforBill filters on with
	 * status=1.
	 */
	public int insert(String discount_name, String discount_type, Double discount, int min_amount, String desc, int status) {

		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result) {
			try {
				String sql = "insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description,status) values(?,?,?,?,?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, discount_name);
				pstmt.setString(2, discount_type);
				pstmt.setDouble(3, discount);
				pstmt.setInt(4, min_amount);
				pstmt.setString(5, desc);
				pstmt.setInt(6, status);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			} finally {
				closeStatement();
			}
		}
		return 0;
	}

	// ==================Display======================================
	public ArrayList<Discount_Details> DisplayByMinAmount(int amount) {
		ArrayList<Discount_Details> Records = new ArrayList();
		Discount_Details ad = null;

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Discount_Details.hasRecord = true;
			try {
				
				// Keeps discounts whose min_amount is at most amount: for amount 500, rows with
				// min_amount 0, 250 or 500 qualify and 600 does not. The five-argument
				// Discount_Details constructor is used, so column 6 is not read.
				String sql = "select * from Tmbin_Discount where min_amount <= ?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, amount);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4),
							rs.getInt(5));
					Records.add(ad);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Discount_Details.hasRecord = false;
			} finally {
				closeStatement();
			}
		} else {
			// On connection failure the list holds a single null element, not zero elements, and
			// hasRecord is false.
			Discount_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}
	
	public ArrayList<Discount_Details> Display() {
		ArrayList<Discount_Details> Records = new ArrayList();
		Discount_Details ad = null;

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Discount_Details.hasRecord = true;
			try {
				// Reads columns 1 to 6 by position from select *, so their order must match the
				// table definition; column 7 is not read here.
				rs = stmt.executeQuery("select * from Tmbin_Discount");
				while (rs.next()) {
					ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4),
							rs.getInt(5), rs.getString(6));
					Records.add(ad);
					ad = null;
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Discount_Details.hasRecord = false;
			} finally {
				closeStatement();
			}
		} else {
			Discount_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}
	public ArrayList<Discount_Details> DisplayforBill() {
		ArrayList<Discount_Details> Records = new ArrayList();
		Discount_Details ad = null;

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Discount_Details.hasRecord = true;
			try {
				// Only rows with status=1 are returned; the mapping matches Display.
				rs = stmt.executeQuery("select * from Tmbin_Discount where status=1");
				while (rs.next()) {
					ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4),
							rs.getInt(5), rs.getString(6));
					Records.add(ad);
					ad = null;
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Discount_Details.hasRecord = false;
			} finally {
				closeStatement();
			}
		} else {
			Discount_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}

	public ArrayList<Discount_Details> Displayall() {
		ArrayList<Discount_Details> Records = new ArrayList();
		Discount_Details ad = null;

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Discount_Details.hasRecord = true;
			try {
				// Differs from DisplayAll only in the letter case of its name: this one drops
				// every row whose discount_id is 1 or lower and reads six columns.
				rs = stmt.executeQuery("select * from Tmbin_Discount where discount_id >1");
				while (rs.next()) {
					ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4),
							rs.getInt(5), rs.getString(6));
					Records.add(ad);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Discount_Details.hasRecord = false;
			} finally {
				closeStatement();
			}
		} else {
			Discount_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}
	public ArrayList<Discount_Details> DisplayAll() {
		ArrayList<Discount_Details> Records = new ArrayList();
		Discount_Details ad = null;

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Discount_Details.hasRecord = true;
			try {
				// Returns every row and also reads column 7 through the seven-argument
				// constructor.
				rs = stmt.executeQuery("select * from Tmbin_Discount");
				while (rs.next()) {
					ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4),
							rs.getInt(5), rs.getString(6), rs.getInt(7));
					Records.add(ad);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Discount_Details.hasRecord = false;
			} finally {
				closeStatement();
			}
		} else {
			Discount_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}
	public int Update(int discount_id, String discount_name, String discount_type, Double discount, int min_amount) {
		boolean result = driverConnection.Connect_Driver();
		if (result) {

			try {
				// Changes name, type, amount and minimum for one discount_id and leaves
				// description and status as stored; returns 2, 5 on any exception, 0 without a
				// connection. The update count is ignored, so an unknown id still returns 2.
				String sql = "update Tmbin_Discount set discount_name=?, discount_type=?,discount=?,min_amount=?  where discount_id=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, discount_name);
				pstmt.setString(2, discount_type);
				pstmt.setDouble(3, discount);
				pstmt.setInt(4, min_amount);
				pstmt.setInt(5, discount_id);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;

			} finally {
				closeStatement();
			}
		}
		return 0;
	}
	public int Update(int discount_id, String discount_name, String discount_type, Double discount, int min_amount,String desc) {
		boolean result = driverConnection.Connect_Driver();
		if (result) {

			try {
				// Also rewrites description; failures print a stack trace instead of only the
				// message.
				String sql = "update Tmbin_Discount set discount_name=?, discount_type=?,discount=?,min_amount=?,description=?  where discount_id=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, discount_name);
				pstmt.setString(2, discount_type);
				pstmt.setDouble(3, discount);
				pstmt.setInt(4, min_amount);
				pstmt.setString(5, desc);
				pstmt.setInt(6, discount_id);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				e.printStackTrace();
				return 5;

			} finally {
				closeStatement();
			}
		}
		return 0;
	}

	public int Update(int discount_id, String discount_name, String discount_type, Double discount, int min_amount,String desc,int status ) {
		boolean result = driverConnection.Connect_Driver();
		if (result) {

			try {
				// Rewrites all editable columns; parameter 7 binds the id in the where clause.
				String sql = "update Tmbin_Discount set discount_name=?, discount_type=?,discount=?,min_amount=?,description=?,status=?  where discount_id=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, discount_name);
				pstmt.setString(2, discount_type);
				pstmt.setDouble(3, discount);
				pstmt.setInt(4, min_amount);
				pstmt.setString(5, desc);
				pstmt.setInt(6, status);
				pstmt.setInt(7, discount_id);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				e.printStackTrace();
				return 5;

			} finally {
				closeStatement();
			}
		}
		return 0;
	}

	public int Delete(int discount_id) {
		boolean result = driverConnection.Connect_Driver();
		if (result) {

			try {
				// Returns 7 on any exception and 2 otherwise, even when no row had that id.
				String sql = "delete from Tmbin_Discount where discount_id=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, discount_id);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 7;

			} finally {
				closeStatement();
			}
		}
		return 0;
	}
}
