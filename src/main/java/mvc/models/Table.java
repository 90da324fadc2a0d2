/*
 * Manages Tmbin_Table rows, which link a table_no to an availability value, a TABLE_NAME and, in
 * some rows, a type, and answers lookups by number or by name. Each public method calls
 * Connect_Driver on the DriverConnection captured at construction and works through the static
 * con. Inserts, updates, the delete and the two status lookups prepare a statement in pstmt and
 * close it in finally, while list reads and aggregate queries use the shared stmt. Depending on
 * the method, failure surfaces as a status code, as null or 0, or as a RuntimeException thrown
 * after MyUncaughtExceptionHandler is installed as the default handler.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.controllers.MakeNotification;

import org.h2.jdbc.JdbcSQLException;

import pojo.Table_Details;

import torvevo.MyUncaughtExceptionHandler;

public class Table {

	DriverConnection driverConnection;
	/**
	 * Static and reassigned by every constructor call, so all instances share one connection
	 * reference.
	 */
	public static Connection con;
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	/**
	 * Constructor for class
	 */
	public Table() {

		// Connect_Driver runs before the fields are copied so that con, stmt and pstmt come from a
		// connected DriverConnection.
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con = DriverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	/**
	 * This Method will insert data into Tmbin_Table table
	 * 
	 * @param table_no
	 * @param is_available
	 * @param tableName
	 * @return 2 if successful, 4 on unique constraint, 5 on other SQL errors, 0 if the driver is unavailable
	 */
	public int insert(int table_no, int is_available, String tableName) {
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result) {
			try {

				String sql = "insert into Tmbin_Table(table_no, is_available,TABLE_NAME) values(?,?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, table_no);
				pstmt.setInt(2, is_available);
				pstmt.setString(3, tableName);
				pstmt.executeUpdate();
				return 2; // Inserted successfully
			} catch (SQLException ex) {
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if (ex.getErrorCode() == 23505) {
					return 4; // unique constraint
				} else {// unknown exception
					return 5;
				}
			} catch (Exception e) {
				// Non-SQL failures get no status code: the JVM-wide default uncaught-exception
				// handler is replaced, and a RuntimeException carrying the cause text propagates
				// to the caller.
				e.printStackTrace();
				Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		        throw new RuntimeException("Model:Table Method:insert Error: while inserting table " + e.toString());
			} finally {
				closeStatement();
			}
		}
		return 0;// Unable to connect with Driver
	}
	
	
	/**
	 * Same as insert(int,int,String) plus the type column; the codes and the rethrow match, and
	 * the exception message still names insert.
	 */
	public int insertforta(int table_no, int is_available, String tableName,int type) {
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result) {
			try {

				String sql = "insert into Tmbin_Table(table_no, is_available,TABLE_NAME,type) values(?,?,?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, table_no);
				pstmt.setInt(2, is_available);
				pstmt.setString(3, tableName);
				pstmt.setInt(4, type);
				pstmt.executeUpdate();
				return 2; // Inserted successfully
			} catch (SQLException ex) {
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if (ex.getErrorCode() == 23505) {
					return 4; // unique constraint
				} else {// unknown exception
					return 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		        throw new RuntimeException("Model:Table Method:insert Error: while inserting table " + e.toString());
			} finally {
				closeStatement();
			}
		}
		return 0;// Unable to connect with Driver
	}

	// same function with two parameter.
	public int insert(int is_available, String tableName) {
		// table_no is omitted, so the database must supply it; SQL errors print their stack trace
		// before the code is chosen.
		boolean driver_result = driverConnection.Connect_Driver();
		if (driver_result) {
			try {
				String sql = "insert into Tmbin_Table(is_available,TABLE_NAME) values(?,?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, is_available);
				pstmt.setString(2, tableName);
				pstmt.executeUpdate();
				return 2; // Inserted successfully
			} catch (SQLException ex) {
				ex.printStackTrace();
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if (ex.getErrorCode() == 23505) {
					return 4; // unique constraint
				} else {// unknown exception
					return 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		        throw new RuntimeException("Model:Table Method:insert2 Error: while inserting table " + e.toString());
			} finally {
				closeStatement();
			}
		}
		return 0;// Unable to connect with Driver
	}

	/**
	 * @param tableNumber
	 * @return
	 */
	public int getTablestatus(int tableNumber) {

		// Returns is_available from the row read last when several share the number, 0 when none
		// matches and 7 when the driver cannot connect, while query errors are rethrown as
		// RuntimeException. Because not-found also gives 0, a stored 0 and a missing table look
		// the same to callers.
		boolean result = driverConnection.Connect_Driver();
		int status = 0;
		if (result) {
			try {
				String sql = "select is_available from Tmbin_Table where table_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, tableNumber);
				rs = pstmt.executeQuery();

				while (rs.next()) {

					status = rs.getInt(1);

				}
				return status;
			} catch (Exception e) {
				e.printStackTrace();
				Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		        throw new RuntimeException(e.getMessage());
			} finally {
				closeStatement();
			}
		}
		return 7; // Unable to connect to driver
	}

	/**
	 * Runs the same query with the number bound as a String, leaving conversion to the database;
	 * errors return 5 instead of throwing.
	 */
	public int getTablestatus2(String tableNumber) {

		boolean result = driverConnection.Connect_Driver();
		int status = 0;
		if (result) {
			try {
				String sql = "select is_available from Tmbin_Table where table_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, tableNumber);
				rs = pstmt.executeQuery();

				while (rs.next()) {

					status = rs.getInt(1);

				}
				return status;
			} catch (Exception e) {
				e.printStackTrace();
				return 5;
			} finally {
				closeStatement();
			}
		}
		return 7; // Unable to connect to driver
	}

	/**
	 * For Getting the Table name of the given table number.
	 * 
	 * @param tableNumber
	 * @return Table NAme
	 */
	public String getTablename(int tableNumber) {

		// Null stands for three cases: no matching row, a query exception and a failed driver
		// connection. If several rows match, the one read last wins.
		boolean result = driverConnection.Connect_Driver();
		String tableName = null;
		if (result) {
			try {
				String sql = "select TABLE_NAME from Tmbin_Table where table_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, tableNumber);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					tableName = rs.getString(1);
				}
				return tableName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * For Getting the Table no. of the given table name, or 0 if not found.
	 * 
	 * @param tableName
	 * @return Table number
	 */
	public int getTablenumber(String tableName) {

		// 0 stands for not found, an error or no connection; with duplicate names, the row read
		// last wins.
		boolean result = driverConnection.Connect_Driver();
		int tableNo =0;
		if (result) {
			try {
				String sql = "select table_no from Tmbin_Table where TABLE_NAME=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, tableName);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					tableNo = rs.getInt(1);
				}
				return tableNo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Builds each Table_Details with the four-argument constructor, 1 as its last argument, then
	 * sets id, availability and name again through setters. Rows arrive ordered by table_no. An
	 * exception returns the rows read so far with hasRecord still true; a connection failure
	 * returns a single null element.
	 */
	public ArrayList<Table_Details> Display() {
		ArrayList<Table_Details> Records = new ArrayList<>();
		Table_Details ad = null;
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Table_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery("select * from Tmbin_Table order by table_no");
				while (rs.next()) {
					ad = new Table_Details(rs.getInt(1), rs.getInt(2), rs.getString(3),1);
					ad.setValues(rs.getInt(1), rs.getInt(2));
					ad.setTableName(rs.getString(3));
					Records.add(ad);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Table_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}
	
	/**
	 * Unlike Display, uses the no-argument constructor and copies column 4 into type, so it needs
	 * Tmbin_Table to have at least four columns.
	 */
	public ArrayList<Table_Details> Displayall() {
		ArrayList<Table_Details> Records = new ArrayList<>();
		Table_Details ad = null;
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			Table_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery("select * from Tmbin_Table order by table_no");
				while (rs.next()) {
					ad = new Table_Details();
					ad.setValues(rs.getInt(1), rs.getInt(2));
					ad.setTableName(rs.getString(3));
					ad.setType(rs.getInt(4));
					Records.add(ad);
					ad=null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Table_Details.hasRecord = false;
			Records.add(ad);
		}
		return Records;
	}// end of display function.

	/**
	 * This Function will update a row of Tmbin_Table table.
	 * 
	 * @param table_no
	 * @param is_available
	 * @param tableName
	 * @return
	 */
	public int Update(int table_no, int is_available, String tableName) {
		// Returns 2 whenever the statement runs, even if no row has that table_no, because the
		// update count is ignored.
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				String sql = "update Tmbin_Table set is_available=?,TABLE_NAME=? where table_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, is_available);
				pstmt.setString(2, tableName);
				pstmt.setInt(3, table_no);
				pstmt.executeUpdate();
				return 2;
			} catch (SQLException ex) {
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if (ex.getErrorCode() == 23505) {
					return 4; // unique constraint
				} else {// unknown exception
					return 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 5;
			} finally {
				closeStatement();
			}
		}
		return 0; // unable to connect to driver
	}

	/**
	 * This Method will Update only the Status of a table
	 * 
	 * @param table_no
	 * @param is_available
	 * @return
	 */
	public int Updatestatus(int table_no, int is_available) {
		// Changes only is_available and leaves TABLE_NAME untouched; unique-key errors still map
		// to 4, and the update count is ignored as in Update.
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				String sql = "update Tmbin_Table set is_available=? where table_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, is_available);
				pstmt.setInt(2, table_no);
				pstmt.executeUpdate();
				return 2;
			} catch (SQLException ex) {
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if (ex.getErrorCode() == 23505) {
					return 4; // unique constraint
				} else { // unknown exception
					return 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 5;
			} finally {
				closeStatement();
			}
		}
		return 0; // unable to connect to driver
	}

	/**
	 * This Method will delete a row with the corresponding table_no.
	 * 
	 * @param table_no
	 * @return
	 */
	public int Delete(int table_no) {
		// Returns 2 once the delete runs, 6 for an H2 error other than the customer-balance case,
		// 7 for any other exception and 0 when the driver cannot connect.
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				String sql = "delete from Tmbin_Table where table_no=?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, table_no);
				pstmt.executeUpdate();
				return 2; // deleted
			}
			catch (JdbcSQLException e) {
				System.err.println("Code:"+e.getErrorCode());
				if (e.getErrorCode() == 23503) {
					System.err.println("23503");
					// Only a reference from PUBLIC.CUSTOMERBALANCE is handled specially: the user
					// sees a notification with an image loaded from the classpath, then a
					// RuntimeException propagates instead of a status code. Other 23503 cases fall
					// through to 6.
					if (e.getMessage().contains("PUBLIC.CUSTOMERBALANCE")) {
						System.err.println("Msg:" + e.toString());
						MakeNotification notify = new MakeNotification("Table Management","Customer Balance Exists. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
						Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
				        throw new RuntimeException("Model:Table Method:Delete(int table_no) Error: while deleting table " + e.toString());
					}
				} 
				return 6;
			}
			catch(Exception e){
				e.printStackTrace();
				return 7;
			} finally {
				closeStatement();
			}
		}
		return 0;
	}

	/**
	 * MAX over an empty table yields SQL NULL, which getInt reads as 0. Example: table numbers 1,
	 * 3 and 8 give 8. Errors return 5, and a failed connection returns 7.
	 */
	public int getmaxTable() {

		boolean result = driverConnection.Connect_Driver();
		int maxTable = 0;
		if (result) {
			try {
				rs = stmt.executeQuery("SELECT max(table_no) FROM TMBIN_TABLE ");
				while (rs.next()) {
					maxTable = rs.getInt(1);
				}
				return maxTable;
			} catch (Exception e) {
				e.printStackTrace();
				return 5;
			}
		}
		return 7; // Unable to connect to driver
	}
	/**
	 * Counts active KOT rows for the table: the filter keeps only IS_ACTIVE=1, so the sum equals
	 * the row count. Three active rows give 3, and none gives NULL, read as 0. Query errors return
	 * 3, and a failed connection returns 0.
	 */
	public int isTablebusystat(int tableNumber) {

		int total=0;
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				rs = stmt.executeQuery("SELECT sum(IS_ACTIVE)  FROM TMBIN_KOT where TABLE_NO="+tableNumber+" and IS_ACTIVE=1");
				while (rs.next()) {
					total = rs.getInt(1);
				}
				return total;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Closes any non-null pstmt without checking it against the statement held by
	 * DriverConnection, unlike the SubCategory model.
	 */
	private void closeStatement() {
		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
