/*
 * Reads and writes rows of the Tmbin_Delivery_boy table through the shared DriverConnection
 * singleton, turning each row into a DeliveryBoy_Details. The constructor copies the singleton's
 * connection and statement into this object. Every method first calls Connect_Driver and uses its
 * boolean only to decide whether to run. Write methods report the outcome as an int code, where 0
 * means no connection and 2 means success. Read methods return lists and signal failure through
 * the static DeliveryBoy_Details.hasRecord flag.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.DeliveryBoy_Details;

public class DeliveryBoy {
	
	DriverConnection driverConnection;
	public static Connection con;
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	/**
	 * Must run before any other method, since it fills con, stmt and pstmt from the singleton; con
	 * is static, so each new instance of this class overwrites it for every instance.
	 */
	public DeliveryBoy() {
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con = driverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	/**
	 * Closes only a statement this class prepared itself; the object held by the shared
	 * DriverConnection is left open for its other users, and rs is not touched here.
	 */
	private void closeStatement() {
		if (pstmt != null && pstmt != driverConnection.pstmt) {
			try {
				pstmt.close();
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
		}
	}
	// =============Insert=======================
		public int insert(String name, String mobile,String address, String city, String date_of_jion ,int salary , String shift  ,int status) {
			// The connection opened by Connect_Driver is stored in DriverConnection, while the
			// statement below is prepared on the con copied in the constructor.
			boolean driver_result = driverConnection.Connect_Driver();
			if (driver_result) {
				try {
					String sql = "insert into Tmbin_Delivery_boy(boy_name,mobile,address,city,date_of_jion,salary,shift,status) values(?,?,?,?,?,?,?,?)";
					pstmt = con.prepareStatement(sql);
					pstmt.setString(1, name);
					pstmt.setString(2, mobile);
					pstmt.setString(3, address);
					pstmt.setString(4, city);
					pstmt.setString(5, date_of_jion);
					pstmt.setInt(6, salary);
					pstmt.setString(7, shift);
					pstmt.setInt(8,status);
					pstmt.executeUpdate();
					return 2;
				} catch (SQLException ex) {
					System.out.println("Constraint Voilation");
					System.out.println(ex.getErrorCode());
					// Codes: 2 after the row is written, 4 for SQL error code 23505, 5 for any
					// other SQLException, 3 for other exceptions; for example an insert failing
					// with code 23505 returns 4, and closeStatement still runs in finally.
					if( ex.getErrorCode() == 23505 ) {
						return 4;
					}
					else {
						return 5;
					}
				}
				catch (Exception e) {
					System.out.println(e.getMessage());
					return 3;
				} finally {
					closeStatement();
				}
	
			}
			return 0;
		}
		// ==================Display======================================
		public ArrayList<DeliveryBoy_Details> Display() {
			ArrayList<DeliveryBoy_Details> Records = new ArrayList();
			DeliveryBoy_Details ad = null;
		
			boolean result = driverConnection.Connect_Driver();
			if (result) {
				// hasRecord is set true before the query runs and cleared again if the query
				// fails.
				DeliveryBoy_Details.hasRecord=true;
				try {
					// Columns are read by position from select *, so the constructor arguments
					// depend on the table's column order; position 6 is read as a date although
					// insert binds date_of_jion as a string.
					rs = stmt.executeQuery("select * from Tmbin_Delivery_boy");
					while (rs.next()) {
						ad = new DeliveryBoy_Details(rs.getInt(1), rs.getString(2), rs.getString(3),  rs.getString(4) , rs.getString(5),rs.getDate(6) ,rs.getInt(7),rs.getString(8),rs.getInt(9));
						Records.add(ad);
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
					DeliveryBoy_Details.hasRecord=false;
				}
			}
			else {
				// When no connection is made the list holds one null element rather than being
				// empty, so callers see size 1 together with hasRecord false.
				DeliveryBoy_Details.hasRecord=false;
				Records.add(ad);
			}
			return Records;
		}
		public ArrayList<DeliveryBoy_Details> Displayactive() {
			ArrayList<DeliveryBoy_Details> Records = new ArrayList();
			DeliveryBoy_Details ad = null;
			
			boolean result = driverConnection.Connect_Driver();
			if (result) {
				DeliveryBoy_Details.hasRecord=true;
				try {
					// Same mapping as Display, restricted to rows whose status is 0.
					rs = stmt.executeQuery("select * from Tmbin_Delivery_boy where status=0");
					while (rs.next()) {
						ad = new DeliveryBoy_Details(rs.getInt(1), rs.getString(2), rs.getString(3),  rs.getString(4) , rs.getString(5),rs.getDate(6) ,rs.getInt(7),rs.getString(8), rs.getInt(9));
						Records.add(ad);
						ad = null;
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
					DeliveryBoy_Details.hasRecord=false;
				}
			}
			else {
				DeliveryBoy_Details.hasRecord=false;
				Records.add(ad);
			}
			return Records;
		}
// =================Update===============================
		public int Update(int id ,String name, String mobile,String address, String city, String date_of_jion ,int salary,String shift, int status) {
			// Returns the same codes as insert, except that a non-SQL exception gives 5, not 3;
			// the update count is ignored, so an id matching no row still returns 2.
			boolean result = driverConnection.Connect_Driver();
			if (result) {
				try {
					String sql = "update Tmbin_Delivery_boy set boy_name=?,mobile=?,address=?,city=?,date_of_jion=?,salary=?,shift=?,status=? where boy_id=?";
					pstmt = con.prepareStatement(sql);
					pstmt.setString(1, name);
					pstmt.setString(2, mobile);
					pstmt.setString(3, address);
					pstmt.setString(4, city);
					pstmt.setString(5, date_of_jion);
					pstmt.setInt(6, salary);
					pstmt.setString(7,shift);
					pstmt.setInt(8,status);
					pstmt.setInt(9,id);
					pstmt.executeUpdate();
					return 2;
				} catch (SQLException ex) {
					System.out.println("Constraint Voilation");
					System.out.println(ex.getErrorCode());
					if( ex.getErrorCode() == 23505 ) {
						return 4;
					}
					else {
						return 5;
					}
				}catch (Exception e) {
					System.out.println(e.getMessage());
					return 5;
				} finally {
					closeStatement();
				}
			}
			return 0;
		}

		/**
		 * Any failure returns 7; as in Update, deleting an id that is absent still returns 2
		 * because the update count is not checked.
		 */
		public int Delete(int id) {
			boolean result = driverConnection.Connect_Driver();
			if (result) {

				try {
					String sql = "delete from Tmbin_Delivery_boy where boy_id=?";
					pstmt = con.prepareStatement(sql);
					pstmt.setInt(1, id);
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
