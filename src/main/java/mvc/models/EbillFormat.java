/*
 * Reads and rewrites the bill header, footer, note and offer stored in the ebillformat table,
 * using the DriverConnection singleton the same way as the other models.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import pojo.Ebillformat_Details;

public class EbillFormat {

	DriverConnection driverConnection;
	public static Connection con;
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	public EbillFormat() {
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con = driverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	public int Update(String header, String footer) {
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				// The update has no where clause, so every row of ebillformat gets the new header
				// and footer while note and offer stay as stored; try-with-resources closes the
				// statement before 2 is returned, and any exception returns 5.
				String sql = "update ebillformat set header=? , footer=?";
				pstmt = con.prepareStatement(sql);
				try (PreparedStatement ps = pstmt) {
					pstmt.setString(1, header);
					pstmt.setString(2, footer);

					pstmt.executeUpdate();
					return 2;
				}

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		}

		return 0;
	}
	public int Update(String header, String footer,String note,String offer) {
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				// Same pattern as the two-argument form, also writing note and offer.
				String sql = "update ebillformat set header=?,footer=?,note=?,offer=?";
				pstmt = con.prepareStatement(sql);
				try (PreparedStatement ps = pstmt) {
					pstmt.setString(1, header);
					pstmt.setString(2, footer);
					pstmt.setString(3, note);
					pstmt.setString(4, offer);
					
					pstmt.executeUpdate();
					return 2;
				}

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		}

		return 0;
	}
	public Ebillformat_Details Display()
	{
		Ebillformat_Details ef = null;
		boolean result = driverConnection.Connect_Driver();
		if (result) {
			try {
				rs = stmt.executeQuery("select header,footer,note,offer from ebillformat");
				try (ResultSet resultSet = rs) {
					
					// Only the first row is read; on an empty table next returns false, getString
					// then throws, the stack trace is printed and null is returned, as it also is
					// without a connection.
					rs.next();
					ef = new Ebillformat_Details(rs.getString(1), rs.getString(2),rs.getString(3) , rs.getString(4) );
				}
					
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		}
		return ef;
	}
}
