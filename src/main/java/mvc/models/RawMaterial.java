/*
 * Reads and writes raw-material rows in the Rawmaterial table over JDBC, and each write reports an
 * int status: 0 when Connect_Driver fails, 2 on success, and 3, 4, 5 or 7 for its failure
 * branches. The constructor copies the connection, statement and prepared statement from
 * DriverConnection. Each method calls Connect_Driver again and goes on only when it returns true.
 * Writes put a fresh PreparedStatement in the shared pstmt field and release it through closePstmt
 * in a finally block. Reads join Unit and Raw_material_category, so each Rawmaterial_Details
 * carries unit and category names instead of ids.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Rawmaterial_Details;

public class RawMaterial {

    DriverConnection driverConnection;

    /**
     * Static, so every RawMaterial instance shares it, and each new instance overwrites it in the
     * constructor.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    /**
     * Each write method replaces this with its own prepared statement, and closePstmt closes
     * whatever it holds at that moment.
     */
    public PreparedStatement pstmt;
    public String sql = null;

    public RawMaterial() {

        // Connect_Driver runs before the fields are copied, so they take whatever it has set on
        // driverConnection. Its boolean result is ignored here, and each method checks it again.
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }

    /**
     * Inserts a row whose unit and category are already resolved to ids. An SQLException with
     * vendor code 23505 gives 4, any other SQLException gives 5, any other exception gives 3, and
     * success gives 2. The statement is closed in finally before any of these is returned.
     */
    public int insert(String itemname, Double price, Double qty, int unit_id, Double cgst, Double igst, Double sgst, int is_sgst, int r_category_id) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {

            try {
                String sql = "insert into Rawmaterial(item_name,item_price,qty,unit_id,cgst,igst,sgst,is_sgst,raw_material_category_id) values(?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, itemname);
                pstmt.setDouble(2, price);
                pstmt.setDouble(3, qty);
                pstmt.setInt(4, unit_id);
                pstmt.setDouble(5, cgst);
                pstmt.setDouble(6, igst);
                pstmt.setDouble(7, sgst);
                pstmt.setInt(8, is_sgst);
                pstmt.setInt(9, r_category_id);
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
                closePstmt();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Same insert, but it takes names. The unit name is resolved through Unit.Display, and the
     * category name through RawMaterialCategory.Display, which creates the category when it is
     * missing. Here every exception, SQL or not, returns 3, so the 4 and 5 cases of the id
     * overload do not occur.
     */
    public int insert(String itemname, Double price, Double qty, String unit_name, Double cgst, Double igst, Double sgst, int is_sgst, String r_category_name) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {

            try {
                Unit u = new Unit();
                int unit_id = u.Display(unit_name);
                {
                    RawMaterialCategory r = new RawMaterialCategory();
                    // A failed category lookup or creation yields 0, and that value is written as
                    // raw_material_category_id unchanged.
                    int r_category_id = r.Display(r_category_name);
                    {

                        String sql = "insert into Rawmaterial(item_name,item_price,qty,unit_id,cgst,igst,sgst,is_sgst,raw_material_category_id) values(?,?,?,?,?,?,?,?,?)";
                        pstmt = con.prepareStatement(sql);
                        pstmt.setString(1, itemname);
                        pstmt.setDouble(2, price);
                        pstmt.setDouble(3, qty);
                        pstmt.setInt(4, unit_id);
                        pstmt.setDouble(5, cgst);
                        pstmt.setDouble(6, igst);
                        pstmt.setDouble(7, sgst);
                        pstmt.setInt(8, is_sgst);
                        pstmt.setInt(9, r_category_id);
                        pstmt.executeUpdate();
                        return 2;

                    }
                }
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
     * Lists each raw material that has a matching unit and category row, because the inner join
     * drops rows without a match. If the query fails midway, the rows read so far are returned. If
     * Connect_Driver fails, the list holds one null element instead of being empty, so callers
     * must check entries for null.
     */
    public ArrayList<Rawmaterial_Details> Display() {
        ArrayList<Rawmaterial_Details> Records = new ArrayList<Rawmaterial_Details>();
        Rawmaterial_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            
            try {
                
                // This runs on the shared stmt from DriverConnection, not on a prepared statement,
                // so only the result set is closed here.
                rs = stmt.executeQuery("select item_id,item_name,item_price,qty,unit,igst,cgst,sgst,is_sgst,category_name from Rawmaterial,Unit,Raw_material_category where Rawmaterial.unit_id=Unit.unit_id and id=RAW_MATERIAL_CATEGORY_ID ");
                while (rs.next()) {
                    // Columns 6 to 8 are read in igst, cgst, sgst order, so the constructor gets
                    // the taxes in that order, not the cgst, igst, sgst order that insert binds.
                    ad = new Rawmaterial_Details(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getDouble(4), rs.getString(5), rs.getDouble(6), rs.getDouble(7), rs.getDouble(8), rs.getInt(9), rs.getString(10));
                    Records.add(ad);
                }
                rs.close();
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
     * Uses the same column-to-constructor mapping as Display.
     */
    public ArrayList<Rawmaterial_Details> Displaybyname(String name) {
        // Matches item_name exactly. Several rows come back when names repeat, and none when
        // nothing matches. Unlike Display, this uses a prepared statement, which closePstmt
        // releases in finally.
        ArrayList<Rawmaterial_Details> Records = new ArrayList<Rawmaterial_Details>();
        Rawmaterial_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
           
            try {
               
                pstmt = con.prepareStatement("select item_id,item_name,item_price,qty,unit,igst,cgst,sgst,is_sgst,category_name from Rawmaterial,Unit,Raw_material_category where Rawmaterial.unit_id=Unit.unit_id and id=RAW_MATERIAL_CATEGORY_ID and item_name=?");
                pstmt.setString(1, name);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ad = new Rawmaterial_Details(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getDouble(4), rs.getString(5), rs.getDouble(6), rs.getDouble(7), rs.getDouble(8), rs.getInt(9), rs.getString(10));
                    Records.add(ad);
                }
                rs.close();
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            } finally {
                closePstmt();
            }
        } else {
            Records.add(ad);
            return Records;
        }

    }

    /**
     * Overwrites every column of the row with this item_id. The status codes follow the id insert,
     * except that a non-SQL exception returns 5 instead of 3. The affected-row count is not
     * checked, so an unknown id still returns 2.
     */
    public int Update(int id, String itemname, Double price, Double qty, int unit_id, Double cgst, Double igst, Double sgst, int is_sgst, int r_category_id) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Rawmaterial set item_name=?,item_price=?,qty=?,unit_id=?,cgst=?,igst=?,sgst=?,is_sgst=?,raw_material_category_id=? where item_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, itemname);
                pstmt.setDouble(2, price);
                pstmt.setDouble(3, qty);
                pstmt.setInt(4, unit_id);
                pstmt.setDouble(5, cgst);
                pstmt.setDouble(6, igst);
                pstmt.setDouble(7, sgst);
                pstmt.setInt(8, is_sgst);
                pstmt.setInt(9, r_category_id);
                pstmt.setInt(10, id);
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
                closePstmt();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Subtracts qty inside one SQL expression, so the result is based on the current stored value.
     * Example: stored 10.0 and Updateqty(id, 2.5) leaves 7.5. There is no lower bound, and a
     * negative qty adds instead. Any exception returns 5, and an id with no row still returns 2.
     */
    public int Updateqty(int id, double qty) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Rawmaterial set qty=qty-? where item_id=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setDouble(1, qty);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closePstmt();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Adds qty the same way Updateqty subtracts it. Example: stored 7.5 and Increaseqty(id, 2.5)
     * gives 10.0.
     */
    public int Increaseqty(int id, double qty) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Rawmaterial set qty=qty+? where item_id=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setDouble(1, qty);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closePstmt();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Any exception returns 7. An id with no row returns 2, because the affected count is ignored.
     */
    public int Delete(int id) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Rawmaterial where item_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closePstmt();
            }
        } else {
            return 0;
        }
        return 2;
    }

    /**
     * Closes pstmt only when it is a statement this class prepared, so the one copied from
     * driverConnection stays open for its owner. Close errors are printed and swallowed, so they
     * cannot replace a method's status code.
     */
    private void closePstmt() {
        try {
            if (pstmt != null && pstmt != driverConnection.pstmt) {
                pstmt.close();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }

}
