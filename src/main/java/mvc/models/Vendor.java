/*
 * Stores suppliers in Tmbin_Vendor through the shared DriverConnection. The constructor copies
 * that connection's con, stmt and pstmt. Each method calls Connect_Driver again and gives 0, or
 * for Display a list holding one null, when it fails. Writes prepare a statement on con into the
 * pstmt field and close it in finally through closeStatement, which leaves the driver's own pstmt
 * open. Display reads every column with select * and maps them by position, so it depends on the
 * table's column order, and it also sets the static Vendor_Details.hasRecord flag.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Vendor_Details;

/**
 * Table access for Tmbin_Vendor, using the same status codes as Customer: 0 when the driver
 * fails, 2 on success, 4 for a duplicate mobile, e-mail or GST number (error code 23505), and 5,
 * 3 or 7 otherwise.
 */
public class Vendor {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public Vendor() {
        this.driverConnection = DriverConnection.getConnection();
        this.driverConnection.Connect_Driver();
        // con is static, so this.con still writes the one field shared by every Vendor.
        this.con = driverConnection.con;
        this.stmt = driverConnection.stmt;
        this.pstmt = driverConnection.pstmt;
    }

    public int insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        // Checked again on every call; false gives 0 and no statement is prepared.
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                // The column list fixes the bind positions: name is 1, description is 7.
                String sql = "insert into Tmbin_Vendor(name,mobile,email,business_name,address,GST_NO,description) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6, gst_no);
                pstmt.setString(7, description);
                pstmt.executeUpdate();
                // Returned from inside try; finally still closes the statement before the caller
                // sees 2.
                return 2;
            } catch (SQLException ex) {
                System.out.println(ex.getMessage());
                // 23505: unique constraint violation
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                // Any other SQLException gives 5; an exception that is not an SQLException gives 3
                // below.
                return 5;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * When the driver does not connect, the list holds one null element and hasRecord is false.
     */
    public ArrayList<Vendor_Details> Display() {
        ArrayList<Vendor_Details> Records = new ArrayList<>();
        Vendor_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            // hasRecord is static, so it reflects the latest Display call by any Vendor; it is set
            // to true before the query, so it stays true even when the query throws.
            Vendor_Details.hasRecord = true;
            try {
                // Column 1 is read as an int id and passed on as a string; columns 2 to 8 go to
                // setValues in table order.
                rs = stmt.executeQuery("select * from Tmbin_Vendor");
                while (rs.next()) {
                    ad = new Vendor_Details();
                    ad.setValues(String.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                    Records.add(ad);
                }
                // On success the list may be empty when the table has no rows.
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                // Rows read before the exception stay in the returned list.
                return Records;
            }
        } else {
            Vendor_Details.hasRecord = false;
            // ad is still null here, so callers see a list of size 1 holding null.
            Records.add(ad);
            return Records;
        }
    }

    /**
     * id is bound as a string, so the database converts it to the id column type. No row with
     * that id still returns 2.
     */
    public int Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Vendor set name=?,mobile=?,email=?,business_name=?,address=?,GST_NO=?,description=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6, gst_no);
                pstmt.setString(7, description);
                pstmt.setString(8, id);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println(ex.getMessage());
                // A duplicate mobile, e-mail or GST number gives 4; every other failure, SQL or
                // not, gives 5.
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * Purchases of the vendor go with it (ON DELETE CASCADE on Purchase.supplier_id).
     */
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Vendor where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                // Any exception gives 7, with no split on error code; an unknown id deletes
                // nothing and still returns 2.
                return 7;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    private void closeStatement() {
        // Compares by reference, so only a statement that this class prepared is closed and the
        // driver's shared pstmt copied in the constructor stays open.
        if (pstmt != null && pstmt != driverConnection.pstmt) {
            try {
                pstmt.close();
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
