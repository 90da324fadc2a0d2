/*
 * Checks whether raw-material stock covers a requested number of a given item. getList reads each
 * raw material in the item's recipe with its per-unit qty, multiplies by the requested qty, and
 * asks IsQtyAvailable whether stored stock exceeds that amount, returning false at the first
 * shortfall. The constructor must run first: it connects through DriverConnection and copies the
 * connection and statement that both methods use.
 */
package mvc.controllers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import mvc.models.DriverConnection;

public class Rowaterialheck {
    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs=null;
    public PreparedStatement pstmt;
    public String sql = null;
    public Rowaterialheck(){
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }
     public Boolean getList(int item_id,int qty){
        boolean result=driverConnection.Connect_Driver();
        if(result){
            try{
                // Joins Recipe to Rawmaterial on the raw material id and keeps the rows whose
                // recipe_id equals the given item id.
                String sql="select Rawmaterial.item_name,rawmaterial_id,Recipe.qty from Recipe,Rawmaterial where rawmaterial_id= item_id and recipe_id="+item_id;
                rs=stmt.executeQuery(sql);
                while(rs.next()){
                    System.err.println(rs.getString(1)+" "+rs.getInt(2)+" "+rs.getInt(3));
                    // The amount needed is the recipe qty times the order; a recipe qty of 2 with
                    // an order of 5, for example, asks for 10 units.
                    if(!IsQtyAvailable(rs.getInt(2),rs.getInt(3)*qty))
                        return false;
                }
            }
            catch(Exception e){
                System.out.println(e.getMessage());
            }
        }
         return true;
    }
    
    public Boolean IsQtyAvailable(int rawmaterial_id,int qty) {
        String sql="select qty from Rawmaterial where item_id="+rawmaterial_id;
        try (Statement stmtt=con.createStatement();
             ResultSet rss=stmtt.executeQuery(sql)) {
            rss.next();
            System.err.println("available qty ="+rss.getInt(1));
            System.err.println("Ordered qty ="+qty);
		// Stock must be strictly greater than the amount needed: 10 in stock against 10 ordered
		// gives false.
		if(rss.getInt(1)>qty){
                    System.err.println("true");
                    return true;
                }
		else{
                    System.err.println("false");
                    return false;
		}
        } 
        catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }
}
