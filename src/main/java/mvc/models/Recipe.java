/*
 * Stores recipe lines that link a Tmbin_Item code to a raw material and the quantity of it used,
 * over JDBC. Writes return 0 when Connect_Driver fails, 2 on success, and 3, 5 or 7 when insert,
 * Update or Delete throws. Each write closes its prepared statement right after executeUpdate,
 * inside the try. Both list methods join Recipe to Tmbin_Item on recipe_id = code and to
 * Rawmaterial on rawmaterial_id = item_id, and Displayall also joins UNIT to add the unit name.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Recipe_Details;

public class Recipe {

    DriverConnection driverConnection;

    /**
     * Static, so all Recipe instances share it, and each constructor overwrites it.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public Recipe() {

        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }

    /**
     * The list queries match recipe_id against Tmbin_Item.code and rawmaterial_id against
     * Rawmaterial.item_id. Rows whose ids have no match there are stored but never listed.
     */
    public int insert(int recipe_id, int rawmaterial_id, Double qty) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {


            try {
                String sql = "insert into Recipe(recipe_id,rawmaterial_id,qty) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, recipe_id);
                pstmt.setInt(2, rawmaterial_id);
                pstmt.setDouble(3, qty);
                pstmt.executeUpdate();
                pstmt.close();

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Builds four-field Recipe_Details from columns 1 to 4, and the result set and shared stmt are
     * not closed here. A failed connection yields one null entry, and a failing query returns the
     * rows read so far.
     */
    public ArrayList<Recipe_Details> Display() {
        ArrayList<Recipe_Details> Records = new ArrayList<Recipe_Details>();
        Recipe_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery(
                        "select id,Tmbin_Item.item_name,Rawmaterial.item_name,Recipe.qty,Rawmaterial.UNIT_ID "
                        + "from Recipe,Tmbin_Item,Rawmaterial "
                        + "where Tmbin_Item.code=Recipe.recipe_id and rawmaterial_id=item_id;\n");
                while (rs.next()) {
                    ad = new Recipe_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4));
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
     * Returns the same rows as Display, but only when the raw material's UNIT_ID has a UNIT row.
     * Each entry also carries the unit name through the five-argument constructor.
     */
    public ArrayList<Recipe_Details> Displayall() {
        ArrayList<Recipe_Details> Records = new ArrayList<Recipe_Details>();
        Recipe_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery(
                        "select id,Tmbin_Item.item_name,Rawmaterial.item_name,Recipe.qty,UNIT.UNIT "
                        + " from Recipe,Tmbin_Item,Rawmaterial,UNIT "
                        + " where Tmbin_Item.code=Recipe.recipe_id and rawmaterial_id=item_id and Rawmaterial.UNIT_ID=UNIT.UNIT_ID;\n");
                while (rs.next()) {
                    ad = new Recipe_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getString(5));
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
     * id is the Recipe row's own key, and the other three columns are all overwritten. Any
     * exception returns 5.
     */
    public int Update(int id, int recipe_id, int rawmaterial_id, Double qty) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Recipe set recipe_id=?,rawmaterial_id=?,qty=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, recipe_id);
                pstmt.setInt(2, rawmaterial_id);
                pstmt.setDouble(3, qty);
                pstmt.setInt(4, id);
                pstmt.executeUpdate();
                pstmt.close();

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Any exception returns 7. A missing id still returns 2, because the affected count is
     * ignored.
     */
    public int Delete(int id) {

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Recipe where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        } else {
            return 0;
        }
        return 2;
    }

}
