/*
 * Reads and writes the Tmbin_Hotel table through a connection taken from DriverConnection in the
 * constructor. Each public method first calls Connect_Driver and leaves the database untouched
 * when it returns false. The write methods report the outcome as an int code. The read methods
 * return Hotel_Details built from result columns by position. The connection field is static, so
 * all Hotel instances share the one copied in last, while stmt, pstmt and rs belong to each
 * instance and every call overwrites them.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Admin_Details;
import pojo.Hotel_Details;

public class Hotel {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Connect_Driver runs before the copies are taken, so con, stmt and pstmt hold whatever
     * DriverConnection holds at that moment. Later Connect_Driver calls inside the methods do not
     * refresh these copies.
     */
    public Hotel() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Returns 2 after the row is written, 3 when preparing or executing the insert throws (the
     * message is printed), and 0 when Connect_Driver reports failure.
     */
    public int insert(
            String name,
            String mobile,
            String email,
            String website,
            String gst_no) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result == true) {
            try {

                String sql = "insert into Tmbin_Hotel(name,mobile,email,website,GST_NO) values(?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                try {
                    pstmt.setString(1, name);
                    pstmt.setString(2, mobile);
                    pstmt.setString(3, email);
                    pstmt.setString(4, website);
                    pstmt.setString(5, gst_no);
                    pstmt.executeUpdate();
                } finally {
                    pstmt.close();
                }
                return 2;

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return 3;
        }

        return 0;

    }

    /**
     * Uses the same codes as insert, except that a thrown exception yields 5.
     */
    public int Update(
            String name,
            String mobile,
            String email,
            String website,
            String gst_no) {
        boolean result = driverConnection.Connect_Driver();
        if (result == true) {
            try {
                // There is no WHERE clause, so the five columns are set on every row of
                // Tmbin_Hotel; with several rows, all of them get the same values.
                String sql = "update Tmbin_Hotel set name=?,mobile=?,email=?,website=?,GST_NO=?";
                pstmt = con.prepareStatement(sql);
                try {
                    pstmt.setString(1, name);
                    pstmt.setString(2, mobile);
                    pstmt.setString(3, email);
                    pstmt.setString(4, website);
                    pstmt.setString(5, gst_no);
                    pstmt.executeUpdate();
                } finally {
                    pstmt.close();
                }
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return 5;
        }

        return 0;

    }

    /**
     * Sets username, merchantid and sellerid on every row, since there is no WHERE clause, and
     * returns 2, 5 or 0 as Update does.
     */
    public int UpdateSMS(
            String username,
            String merchantid,
            String sellerid) {
        boolean result = driverConnection.Connect_Driver();
        if (result == true) {
            try {
                String sql = "update Tmbin_Hotel set username=?,merchantid=?,sellerid=?";
                pstmt = con.prepareStatement(sql);
                try {
                    pstmt.setString(1, username);
                    pstmt.setString(2, merchantid);
                    pstmt.setString(3, sellerid);
                    pstmt.executeUpdate();
                } finally {
                    pstmt.close();
                }
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return 5;
        }

        return 0;

    }

    public ArrayList<Hotel_Details> Display() {
        ArrayList<Hotel_Details> Records = new ArrayList<>();
        Hotel_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result == true) {
            // The flag is set true as soon as the driver connects, even if the table is empty or
            // the query then fails.
            Admin_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Hotel");
                while (rs.next()) {
                    // Columns are read by position in the order 1, 3, 4, 6, 2; column 5 and
                    // anything after 6 are skipped.
                    ad = new Hotel_Details(rs.getString(1), rs.getString(3),
                            rs.getString(4), rs.getString(6), rs.getString(2));
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return Records;
        }
        // When the driver cannot connect, the list holds one null element instead of being empty,
        // so callers must check hasRecord before using it.
        Admin_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }

    /**
     * Follows the same flow as Display, but also passes columns 7, 8 and 9 to the longer
     * Hotel_Details constructor.
     */
    public ArrayList<Hotel_Details> Displayall() {
        ArrayList<Hotel_Details> Records = new ArrayList<>();
        Hotel_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result == true) {
            Admin_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Hotel");
                while (rs.next()) {
                    ad = new Hotel_Details(rs.getString(1), rs.getString(3),
                            rs.getString(4), rs.getString(6), rs.getString(2),
                            rs.getString(7), rs.getString(8), rs.getString(9));
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return Records;
        }
        Admin_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }

}
