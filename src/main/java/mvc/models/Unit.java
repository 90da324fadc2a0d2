/*
 * Reads and writes the Unit table through the shared DriverConnection. The constructor copies that
 * connection's con, stmt and pstmt once. Each method then calls Connect_Driver again and returns
 * 0, or an empty list, without touching the database when it reports false. Writes prepare a new
 * statement on con, hold it both in pstmt and in a local, and close the local in finally, so the
 * driver's own pstmt is not closed here. The list query runs on the shared stmt and leaves its
 * result set in the rs field.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Unit_Details;

/**
 * Data access for the Unit table (the units raw materials are measured in), using the same status
 * codes as RawMaterialCategory: 0 when the driver fails, 2 on success, 4 for error code 23505 (a
 * duplicate name), and 5, 3 or 7 otherwise.
 */
public class Unit {

    DriverConnection driverConnection;

    /**
     * Static, so building any Unit replaces the connection that every Unit instance uses.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public Unit() {

        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        // Copies are taken once; if the driver later points its fields at new objects, these
        // fields keep the ones read here.
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }

    public int insert(String unit) {
        // Checked again on every call; false gives 0 and the insert is not run.
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {

            PreparedStatement ps = null;
            try {
                String sql = "insert into Unit(unit) values(?)";
                // The local ps is what finally closes; it stays null when prepareStatement throws,
                // so nothing is closed then.
                pstmt = ps = con.prepareStatement(sql);
                pstmt.setString(1, unit);
                pstmt.executeUpdate();

            } catch (SQLException ex) {

                System.out.println(ex.getMessage());
                // Inserting a name already present, e.g. kg twice, gives 4 when the driver reports
                // error code 23505; any other SQLException gives 5, and a non-SQL exception gives
                // 3.
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeQuietly(ps);
            }
            // Reached only when executeUpdate returned without throwing; the row count is not
            // checked.
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns the id of the unit with this name, or 0 when there is none or the driver or the
     * query fails. Unlike RawMaterialCategory.Display(name), an unknown name is not added.
     */
    public int Display(String name) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {

            PreparedStatement ps = null;
            try {
                pstmt = ps = con.prepareStatement("select unit_id from Unit where unit=?");
                pstmt.setString(1, name);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    return rs.getInt(1);
                }
                return 0;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 0;
            } finally {
                // finally runs after the return value is computed, so the id is read before the
                // statement is closed.
                closeQuietly(ps);
            }
        } else {
            return 0;
        }

    }

    /**
     * Lists every unit; the list is empty when the driver or the query fails.
     */
    public ArrayList<Unit_Details> Display() {
        ArrayList<Unit_Details> Records = new ArrayList<Unit_Details>();
        Unit_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {

            try {
                // Runs on the shared stmt and closes nothing; with no ORDER BY, rows come back in
                // whatever order the database returns.
                rs = stmt.executeQuery("select unit_id,unit from Unit");
                while (rs.next()) {
                    ad = new Unit_Details(rs.getInt(1), rs.getString(2));
                    Records.add(ad);
                }

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return Records;
    }

    /**
     * Returns 2, 4, 5 or 0; unlike insert, a non-SQL exception also gives 5. An id with no row
     * updates nothing and still returns 2.
     */
    public int Update(int id, String unit) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            PreparedStatement ps = null;
            try {
                String sql = "update Unit set unit=? where unit_id=?";
                pstmt = ps = con.prepareStatement(sql);
                pstmt.setString(1, unit);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();

            } catch (SQLException ex) {

                System.out.println(ex.getMessage());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeQuietly(ps);
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Raw materials measured in this unit are deleted with it (ON DELETE CASCADE on
     * Rawmaterial.unit_id).
     */
    public int Delete(int id) {

        // Any exception gives 7 with no split on error code; an unknown id deletes nothing and
        // still returns 2.
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            PreparedStatement ps = null;
            try {
                String sql = "delete from Unit where unit_id=?";
                pstmt = ps = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closeQuietly(ps);
            }
        } else {
            return 0;
        }
        return 2;
    }

    /**
     * Prints a close error instead of rethrowing it, so a failing close never replaces the status
     * already chosen.
     */
    private static void closeQuietly(Statement s) {
        if (s != null) {
            try {
                s.close();
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }

}
