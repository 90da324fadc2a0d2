/*
 * Reads and writes the TMBIN_LOGIN table, which holds user credentials, online status and client
 * addresses, and installs an insert trigger on Tmbin_kot_item. The constructor obtains a
 * DriverConnection and copies its connection and statements into fields. Every method then calls
 * Connect_Driver again and touches the database only when that returns true. Writers report
 * integer codes: 2 for success, 3 for an exception and 0 for no connection. Readers fall back to
 * empty collections or default values. The static con is set by whichever Login was constructed
 * last, and each call overwrites rs and pstmt.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import pojo.Activeuser_Details;

public class Login {
    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Connect_Driver runs before con, stmt and pstmt are copied, because the copies are taken from
     * driverConnection's fields at this moment; if those fields are reassigned later, this object
     * keeps the old references.
     */
    public Login() {
        driverConnection = driverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Binds username and password as parameters and adds one row. Any database error, such as a
     * constraint violation, is caught and turned into 3.
     */
    public int insert(String username, String password) {

        // The boolean from Connect_Driver only decides whether to go on; the statement is prepared
        // on the con captured by the constructor.
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into TMBIN_LOGIN (username,password) values(?,?)";
                pstmt = con.prepareStatement(sql);

                pstmt.setString(1, username);
                pstmt.setString(2, password);

                pstmt.executeUpdate();
                pstmt.close();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }
    }
    /**
     * Registers an AFTER INSERT row trigger on Tmbin_kot_item that calls the nested InsertTrigger
     * class of Tablemaincontroller, given by its binary name with $ in the CALL clause. IF NOT
     * EXISTS lets this run repeatedly without failing once the trigger exists. Errors are only
     * printed and nothing is returned, so callers cannot tell whether the trigger was installed.
     */
    public void createTrigger()
    {
         boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                System.err.println("mvc.models.Login.createTrigger()");      
                stmt.execute("CREATE TRIGGER IF NOT EXISTS BILL_INS "+
                          "AFTER INSERT ON Tmbin_kot_item " +
                          "FOR EACH ROW "+
                          "CALL \"mvc.controllers.Tablemaincontroller$InsertTrigger\" ");                            
            } catch (Exception e) {
                e.printStackTrace();
            }

        } 
            
        }
    /**
     * Parameter 1 is the new password and parameter 2 the username, in the order they appear in
     * the SQL. It returns 2 even when no row matches, because the row count from executeUpdate is
     * not checked.
     */
    public int update(String username, String password) {

        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "update TMBIN_LOGIN set password=? where username=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setString(1, password);
                pstmt.setString(2, username);

                pstmt.executeUpdate();
                pstmt.close();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }
    }

    /**
     * getConnectedusers and getActiveusers select only rows with status=1, so 1 marks a user as
     * connected and any other value drops the user from those lists.
     */
    public int updateStatus(String username, int stat) {

        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "update TMBIN_LOGIN set status=? where username=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, stat);
                pstmt.setString(2, username);

                pstmt.executeUpdate();
                pstmt.close();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }
    }

    /**
     * Keys the map by the second column and stores the third as the value, reading both by
     * position rather than by name, so a change in TMBIN_LOGIN's column order changes what the map
     * holds.
     */
    public HashMap<String, String> Display() {
        HashMap<String, String> Records = new HashMap<>();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select * from TMBIN_LOGIN");
                while (rs.next()) {

                    // When the key in column two repeats, the first row read wins and later rows
                    // are skipped.
                    if (!Records.containsKey(rs.getString(2))) {
                        Records.put(rs.getString(2), rs.getString(3));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Records;
    }

    /**
     * Returns the ipaddress of every status=1 row, one entry per row with duplicates kept; an
     * exception partway through keeps the addresses already read.
     */
    public ArrayList<String> getConnectedusers() {
        ArrayList<String> Records = new ArrayList<>();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select ipaddress from TMBIN_LOGIN where status=1");
                while (rs.next()) {

                    Records.add(rs.getString(1));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Records;
    }

    /**
     * Pairs each connected user's name with the address stored for that user, one
     * Activeuser_Details per status=1 row.
     */
    public ArrayList<Activeuser_Details> getActiveusers() {
        ArrayList<Activeuser_Details> Records = new ArrayList<>();
        Activeuser_Details activeUser = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select username,ipaddress from TMBIN_LOGIN where status=1");
                while (rs.next()) {
                    activeUser = new Activeuser_Details(rs.getString(1), rs.getString(2));
                    Records.add(activeUser);
                    activeUser = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Records;
    }

    /**
     * If several rows share the username, the loop keeps the last one read. No match, a failed
     * connection or any exception all yield null.
     */
    public String getPassword(String username) {
        boolean result = driverConnection.Connect_Driver();
        String password = null;
        if (result) {
            try {

                String sql = "select password from TMBIN_LOGIN where username=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, username);

                rs = pstmt.executeQuery();
                while (rs.next()) {
                    password = rs.getString(1);
                }
                rs.close();
                pstmt.close();
                return password;

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

        } else {
            return null;
        }
        return null;
    }

    /**
     * Returns the stored status, or 0 both when the user is missing and when the connection check
     * fails; 4 marks an exception.
     */
    public int getactiveStat(String username) {
        boolean result = driverConnection.Connect_Driver();
        int status = 0;

        if (result) {
            try {

                String sql = "select status from TMBIN_LOGIN where username=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, username);

                rs = pstmt.executeQuery();
                while (rs.next()) {
                    status = rs.getInt(1);
                }
                rs.close();
                pstmt.close();
                return status;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 4;
            }

        } else {
            return 0;
        }

    }
}
