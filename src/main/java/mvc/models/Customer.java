/*
 * Stores, updates, deletes and looks up rows of Tmbin_Customer through the connection and
 * statements of the shared DriverConnection. Every method calls Connect_Driver first; if it fails,
 * the method returns 0, false or null, or a list holding one null. Write methods report 2 on
 * success and separate codes for each kind of failure. Most methods close their prepared statement
 * in a finally block through closePstmt, while Display() runs on the shared stmt. Lookups exist by
 * id, by mobile number and by email.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Customer_Details;

public class Customer {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public Customer() {
        this.driverConnection = DriverConnection.getConnection();
        this.driverConnection.Connect_Driver();
        // con is static, so each new Customer replaces the connection seen by all Customer
        // instances.
        this.con = driverConnection.con;
        this.stmt = driverConnection.stmt;
        this.pstmt = driverConnection.pstmt;
    }

    /**
     * Closes the current prepared statement, and with it any result set it produced, but keeps the
     * reference. Errors are printed, not thrown.
     */
    private void closePstmt() {
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns 2 on success, 4 for SQL error 23505, 5 for other SQL errors, 3 for other exceptions
     * and 0 when the driver does not connect. Once connected, the statement is closed whichever
     * way the method returns.
     */
    public int insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Customer(name,mobile,email,business_name,address,GST_NO,description) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6, gst_no);
                pstmt.setString(7, description);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                // 23505: unique constraint violation
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closePstmt();
            }
        } else {
                return 0;
            }
    }

    /**
     * Reads all eight columns of each row, converting the int id to a String for setValues. A
     * failed connection gives a one-element list holding null with hasRecord false; a query error
     * returns the rows read so far.
     */
    public ArrayList<Customer_Details> Display() {
        ArrayList<Customer_Details> Records = new ArrayList<>();
        Customer_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Customer_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Customer");
                while (rs.next()) {
                    ad = new Customer_Details();
                    ad.setValues((String.valueOf(rs.getInt(1))), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                    Records.add(ad);
                    ad = null;
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Customer_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }
    }

    /**
     * Sets hasRecord to true even when no row matches, in which case null is returned. If several
     * rows were returned, the loop would keep the last one read.
     */
    public Customer_Details Display(int id) {
        Customer_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Customer_Details.hasRecord = true;
            try {
                pstmt = con.prepareStatement("select * from Tmbin_Customer where id=?");
                pstmt.setInt(1, id);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ad = new Customer_Details();
                    ad.setValues((String.valueOf(rs.getInt(1))), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                }

                return ad;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return ad;
            } finally {
                closePstmt();
            }
        } else {
            Customer_Details.hasRecord = false;
            return ad;
        }
    }

    /**
     * The id arrives as a String and is bound with setString. Non-SQL exceptions return 6, and 2
     * is returned whenever the statement runs, even if no row has that id.
     */
    public int Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Customer set name=?,mobile=?,email=?,business_name=?,address=?,GST_NO=?,description=? where id=?";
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
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                // 23505 is reported as a constraint violation; other SQL errors return 5, as in
                // insert.
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                e.printStackTrace();
                return 6;
            } finally {
                closePstmt();
            }
        } else {
                return 0;
            }
    }

    /**
     * Returns 7 for any exception, and 2 even when no row matched.
     */
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Customer where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closePstmt();
            }
        } else {
                return 0;
            }
    }

    /**
     * Returns the id of a customer with this mobile number, or 0 if there is none. TOP 1 picks an
     * arbitrary match when the number is shared.
     */
    public int getIdByMobile(String mobile) {
        int id = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                pstmt = con.prepareStatement("SELECT TOP 1 ID  FROM TMBIN_CUSTOMER WHERE MOBILE  =?");
                pstmt.setString(1, mobile);
                rs = pstmt.executeQuery();
                // TOP 1 returns at most one row, so this loop runs at most once.
                while (rs.next()) {
                    id = rs.getInt(1);
                }
                return id;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                // A query error returns 0, the same as a failed connection.
                return 0;
            } finally {
                closePstmt();
            }
        } else {
                return 0;
            }
    }
    /**
     * Stores the query in the sql field, while the other methods use locals. A query error returns
     * false, the same result as no matching email.
     */
    public boolean checkmailRecord(String mail) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                this.sql = "SELECT TOP 1 * FROM TMBIN_CUSTOMER WHERE email=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, mail);
                rs = pstmt.executeQuery();
                if(!rs.next()){
                    return false;
                }else{
                    return true;
                }
            } catch (Exception e) {
               return false;
            } finally {
                closePstmt();
            }
        } else {
                return false;
            }
    }
}
