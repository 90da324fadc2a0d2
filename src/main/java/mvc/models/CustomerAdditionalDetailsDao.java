/*
 * Saves, reads and updates identity-document details in CustAdditionalDetails, keyed by the
 * customer's mobile number. Each method calls Connect_Driver on the shared DriverConnection,
 * prepares its own statement and closes it in a finally block. Writes return 1 on success, 3 for
 * SQL errors, 2 for other exceptions and 0 when the driver does not connect. The reader returns
 * null when there is no row, no connection, or an error.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import pojo.custAdditionalDetails;

public class CustomerAdditionalDetailsDao {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public CustomerAdditionalDetailsDao() {
        this.driverConnection = DriverConnection.getConnection();
        this.con = driverConnection.con;
        this.stmt = driverConnection.stmt;
        this.rs = driverConnection.rs;
        this.pstmt = driverConnection.pstmt;
        this.sql = driverConnection.sql;
    }


  /**
   * The mobile number from getMobileNumber is bound with setDouble. A duplicate and any other SQL
   * error both return 3, after the stack trace is printed.
   */
  public int insert(custAdditionalDetails Obj) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into CustAdditionalDetails"
                        + "(CustMobile,AadharNum,PanCardNum,DrivingLIcNum,IdentityImgPath) "
                        + "values(?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setDouble(1, Obj.getMobileNumber());
                pstmt.setString(2, Obj.getAadharNumber());
                pstmt.setString(3, Obj.getPanNumber());
                pstmt.setString(4, Obj.getDrivingLicenseNumber());
                pstmt.setString(5, Obj.getIndentityProofImagePath());
                pstmt.executeUpdate();
                return 1;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return 3;
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            } finally {
                // Closes the statement only; the static connection shared by all these DAOs stays
                // open for later calls.
                if (pstmt != null) {
                    try {
                        pstmt.close();
                    } catch (SQLException e) {

                    }
                }
            }
        } else {
                return 0;
            }
    }

    /**
     * Binds the mobile as a String and fills only the four document fields; if several rows share
     * the mobile, the last one read is kept. The finally block closes both rs and pstmt.
     */
    public custAdditionalDetails getData(String Mobile) {
        custAdditionalDetails details = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                pstmt = con.prepareStatement("select AadharNum,PanCardNum,DrivingLIcNum,IdentityImgPath from "
                        + "CustAdditionalDetails WHERE CustMobile=?");
                pstmt.setString(1, Mobile);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    details = new custAdditionalDetails();
                    details.setAadharNumber(rs.getString(1));
                    details.setPanNumber(rs.getString(2));
                    details.setDrivingLicenseNumber(rs.getString(3));
                    details.setIndentityProofImagePath(rs.getString(4));
                }
                return details;
            } catch (Exception e) {
                e.printStackTrace();
                return details;
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } catch (SQLException e) {

                }
            }
        } else {
                return details;
            }
    }

    /**
     * Overwrites all four document fields of every row with this mobile, matched by a value bound
     * with setDouble as in insert. Returns 1 even when no row matched, because the update count is
     * ignored; SQL errors return 3 without printing anything.
     */
    public int Update(custAdditionalDetails Obj) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update CustAdditionalDetails "
                        + "set"
                        + " AadharNum=?,PanCardNum=?,DrivingLIcNum=?,IdentityImgPath=? where CustMobile=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, Obj.getAadharNumber());
                pstmt.setString(2, Obj.getPanNumber());
                pstmt.setString(3, Obj.getDrivingLicenseNumber());
                pstmt.setString(4, Obj.getIndentityProofImagePath());
                pstmt.setDouble(5, Obj.getMobileNumber());
                pstmt.executeUpdate();
                return 1;
            } catch (SQLException ex) {
                return 3;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 2;
            } finally {
                if (pstmt != null) {
                    try {
                        pstmt.close();
                    } catch (SQLException e) {

                    }
                }
            }
        } else {
            return 0;
        }
    }
}
