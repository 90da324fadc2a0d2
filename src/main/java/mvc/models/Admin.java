/*
 * Stores and reads rows of the Tmbin_Admin table through JDBC, and each call first asks the shared
 * DriverConnection to connect, returning 0 when it cannot. Writes use prepared statements on the
 * static connection and report results as integer codes: 2 for success and other values for each
 * kind of failure. Reads go through the Statement copied at construction. A failed connection
 * during a read is signalled through the static hasRecord flag on Admin_Details.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import pojo.Admin_Details;

public class Admin {

    DriverConnection driverConnection;
    /**
     * The field is static, so every Admin instance shares it, and each construction overwrites it
     * with DriverConnection.con.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Copies the connection objects without connecting first, so the statement and result set held
     * here are whatever DriverConnection holds at that moment. Display keeps using this stmt.
     */
    public Admin() {
        this.driverConnection = DriverConnection.getConnection();
        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        rs = driverConnection.rs;
        pstmt = driverConnection.pstmt;
        sql = driverConnection.sql;
    }

    /**
     * Binds all seven columns in order and does not set the id. Returns 2 on success, 3 for a
     * non-SQL exception and 0 when the driver cannot connect; SQL errors give 4 or 5 depending on
     * the error code.
     */
    public int insert(String name, String mobile, String email, String business_name, String address,String gst_no,String description) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into Tmbin_Admin(name,mobile,email,business_name,address,GST_NO,description) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6,gst_no);
                pstmt.setString(7, description);
                pstmt.executeUpdate();

                return 2;
               } catch(SQLException ex) {
            if(ex.getErrorCode()==23505){
           return 4; // duplicate
            }else{
           return 5; // sql exception
            }
        } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                // Closes the statement after every insert; the shared static connection stays open
                // for later calls.
                if (pstmt != null) {
                    try {
                        pstmt.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } else {
            return 0;
        }

    }

    /**
     * Reads every row, passing column 1 (read as an int and converted to text) and columns 2 to 8
     * to Admin_Details. On a query error the rows read so far are returned. When the driver cannot
     * connect, hasRecord is set to false and the list holds one null element, so callers check
     * hasRecord before reading entries.
     */
    public ArrayList<Admin_Details> Display() {
        ArrayList<Admin_Details> Records = new ArrayList<Admin_Details>();
        Admin_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Admin_Details.hasRecord = true;
            try {

                rs = stmt.executeQuery("select * from Tmbin_Admin");
                while (rs.next()) {
                    ad = new Admin_Details();
                    ad.setValues(String.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4), 
                            rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                    Records.add(ad);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        } else {
            Admin_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }

    }

    /**
     * The row is chosen by id, which is bound last, as parameter 8, as a string. Codes match
     * insert except that a non-SQL exception yields 5 rather than 3. An id that matches no row
     * still returns 2, because the update count is not checked.
     */
    public int Update(String id, String name, String mobile, String email, String business_name, String address,String gst,String description) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                String sql = "update Tmbin_Admin set name=?,mobile=?,email=?,business_name=?,address=?,GST_NO=?,description=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6,gst);
                pstmt.setString(7, description);
                pstmt.setString(8, id);
                pstmt.executeUpdate();

                return 2;
            }catch(SQLException ex) {
            if(ex.getErrorCode()==23505){
           return 4; 
            }else{
           return 5; 
            }
        }catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                if (pstmt != null) {
                    try {
                        pstmt.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        } else {
            return 0;
        }

    }

    /**
     * Returns 2 even when no row has the given id, 7 on any exception and 0 without a connection.
     * The statement is closed in finally, as in insert.
     */
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                String sql = "delete from Tmbin_Admin where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();

                return 2;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                if (pstmt != null) {
                    try {
                        pstmt.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        } else {
            return 0;
        }

    }

}
