/*
 * Manages the Raw_material_category table over JDBC, and writes report 0 when Connect_Driver
 * fails, 2 on success, 4 for vendor error code 23505, 3 or 5 for other failures, and 7 for a
 * failed delete. Display(String) turns a category name into its id, and it inserts the name first
 * when it is unknown, so a lookup can also write. RawMaterial's name-based insert depends on that.
 * Prepared statements go into the shared pstmt field and are released by closeStatement.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.RawMaterialCategory_Details;

public class RawMaterialCategory {

    DriverConnection driverConnection;

    /**
     * Static, so all RawMaterialCategory instances share it, and each constructor overwrites it.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public RawMaterialCategory() {

        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }

    /**
     * Adds one category name. An SQLException with vendor code 23505 gives 4, any other
     * SQLException gives 5, and any other exception gives 3.
     */
    public int insert(String category_name) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {

            try {
                String sql = "insert into Raw_material_category(category_name) values(?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.executeUpdate();

            } catch (SQLException ex) {

                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns the id of the exact category_name match, or 0 when the connection, the query or the
     * insert fails. Example: for a name not yet stored, the first query finds no row, insert adds
     * it and returns 2, and the recursive call then finds the new row and returns its id.
     */
    public int Display(String name) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {

            try {
                pstmt = con.prepareStatement("select id from Raw_material_category where category_name=?");
                pstmt.setString(1, name);
                rs = pstmt.executeQuery();
                if(rs.next())
                {                   
                    System.err.println(rs.getInt(1));
                    return rs.getInt(1);                    
                }
                else
                {
                    // unknown category: create it, then look up its id
                    closeStatement();
                    // The closeStatement call just above is needed because insert reassigns pstmt,
                    // and without it the lookup statement would lose its last reference while
                    // still open.
                    if (this.insert(name) != 2) {
                        return 0;
                    }
                    return this.Display(name);
                }

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 0;
            } finally {
                // On the recursive path, pstmt holds a statement the inner call has already
                // closed, and closing a closed JDBC statement has no effect.
                closeStatement();
            }
        } else {
            return 0;
        }

    }

    
    /**
     * select * relies on id being the first column and category_name the second. A failed
     * connection gives a list with one null entry, and a failing query returns the rows read so
     * far.
     */
    public ArrayList<RawMaterialCategory_Details> Display() {
        ArrayList<RawMaterialCategory_Details> Records = new ArrayList<RawMaterialCategory_Details>();
        RawMaterialCategory_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {

            try {
                rs = stmt.executeQuery("select * from Raw_material_category");
                while (rs.next()) {
                    ad = new RawMaterialCategory_Details(rs.getInt(1), rs.getString(2));
                    Records.add(ad);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Records.add(ad);
            return Records;
        }

    }

    /**
     * Renames the category with this id. The status codes match insert, except that a non-SQL
     * exception returns 5.
     */
    public int Update(int id, String category_name) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Raw_material_category set category_name=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();

            } catch (SQLException ex) {

                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Any exception returns 7. An id with no row still returns 2, because the affected count is
     * ignored.
     */
    public int Delete(int id) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Raw_material_category where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
        return 2;
    }

    /**
     * Leaves the statement borrowed from driverConnection open and closes only the ones prepared
     * here.
     */
    private void closeStatement() {
        try {
            if (pstmt != null && pstmt != driverConnection.pstmt) {
                pstmt.close();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }

}
