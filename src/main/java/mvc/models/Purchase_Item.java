/*
 * Stores and lists the line items of a purchase in Purchase_item. Net and total amounts are
 * derived from the inputs rather than taken from the caller. insert and Update both set net_amount
 * to base_price × qty and total_amount to tax_amount plus that net, so the stored amounts agree
 * with the stored price, quantity and tax. Display joins Rawmaterial to attach each item's name.
 * Connection handling and the reused statement fields follow the same pattern as Purchase and
 * Login.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.PurchaseItem_Details;

public class Purchase_Item {
     DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs=null;
    public PreparedStatement pstmt;
    public String sql=null;
    public Purchase_Item(){
        driverConnection=driverConnection.getConnection();
        driverConnection.Connect_Driver();
        con=driverConnection.con;
        stmt=driverConnection.stmt;
        pstmt=driverConnection.pstmt;
    }
    /**
     * Returns 2 on success, 3 on any exception and 0 when the connection check fails. The Double
     * parameters are unboxed, so a null for any of them throws a NullPointerException, which the
     * catch turns into 3.
     */
    public int insert(int purchase_id,int item_id,String expiry,Double qty,Double base_price,Double tax_amount,Double cgst,Double igst,Double sgst)
    {
        
        boolean driver_result=driverConnection.Connect_Driver();
            if(driver_result)
            {
            try{
                 String sql="insert into Purchase_item(purchase_id,item_id,expiry,qty,base_price,net_amount,tax_amount,total_amount,cgst,igst,sgst) values(?,?,?,?,?,?,?,?,?,?,?)";
                 pstmt=con.prepareStatement(sql);
                 pstmt.setInt(1, purchase_id);
                 pstmt.setInt(2,item_id);
                 pstmt.setString(3,expiry);
                 pstmt.setDouble(4,qty);
                 pstmt.setDouble(5,base_price);
                 // net_amount is derived here; with qty 2.5 and base_price 40 it stores 100.
                 pstmt.setDouble(6,base_price*qty);
                 pstmt.setDouble(7,tax_amount);
                 // total_amount adds tax to the net, so a tax_amount of 18 with the net above
                 // stores 118. cgst, igst and sgst are stored as given and are not checked against
                 // tax_amount.
                 pstmt.setDouble(8,tax_amount+(base_price*qty));
                 pstmt.setDouble(9,cgst);
                 pstmt.setDouble(10,igst);
                 pstmt.setDouble(11,sgst);
                 pstmt.executeUpdate();
                 pstmt.close();
                 return 2;
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
                return 3;
            }
            
            
        }
        else
        {
            return 0; // if connection fails(getting error in driver to database)...
        }
        
    }
/**
 * Inner-joins Rawmaterial to get each item's name, so an item whose item_id has no Rawmaterial row
 * is left out.
 */
public ArrayList<PurchaseItem_Details> Display()
{
        ArrayList<PurchaseItem_Details> Records=new ArrayList<>();
        PurchaseItem_Details ad=null;
        boolean result=driverConnection.Connect_Driver();
        if(result)
        {
                try{
        
                        rs=stmt.executeQuery("select id,purchase_id,expiry,Purchase_item.qty,base_price,net_amount,tax_amount,total_amount,item_name,cgst,igst,sgst from Purchase_item,Rawmaterial"
                                + " where Rawmaterial.item_id=Purchase_item.item_id");
                        while(rs.next())
                        {
                        // The argument order matches the column list in the query: two ids,
                        // expiry, qty, base_price, net, tax, total, item_name, then cgst, igst and
                        // sgst.
                        ad=new PurchaseItem_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getDouble(4),rs.getDouble(5),rs.getDouble(6)
                                ,rs.getDouble(7),rs.getDouble(8),rs.getString(9),rs.getDouble(10),rs.getDouble(11),rs.getDouble(12));
                        Records.add(ad);
                        
                        }
                 return Records;
                }
                catch(Exception e){
                        System.out.println(e.getMessage());
                        // On an exception partway through, the rows already read are returned
                        // rather than an empty list.
                        return Records;}
        }
        
        Records.add(ad);
        return Records;
    }
       /**
        * Recomputes net_amount and total_amount in the same way as insert, so a changed qty, price
        * or tax keeps the derived columns in step.
        */
       public int Update(int id,int purchase_id,int item_id,String expiry,Double qty,Double base_price,Double tax_amount,Double cgst,Double igst,Double sgst)
    {
    
        boolean result= driverConnection.Connect_Driver();
        if(result){   
            try{
                     
                String sql="update Purchase_item set purchase_id=?,item_id=?,expiry=?,qty=?,base_price=?,net_amount=?,tax_amount=?,total_amount=?,cgst=?,igst=?,sgst=? where id=?";
                pstmt=con.prepareStatement(sql);
                 pstmt.setInt(1, purchase_id);
                 pstmt.setInt(2,item_id);
                 pstmt.setString(3,expiry);
                 pstmt.setDouble(4,qty);
                 pstmt.setDouble(5,base_price);
                 pstmt.setDouble(6,base_price*qty);
                 pstmt.setDouble(7,tax_amount);
                 pstmt.setDouble(8,tax_amount+(base_price*qty));
                 pstmt.setDouble(9,cgst);
                 pstmt.setDouble(10,igst);
                 pstmt.setDouble(11,sgst);
                 // The id goes last, as parameter 12, because the WHERE clause follows the eleven
                 // SET placeholders.
                 pstmt.setInt(12,id);
                 pstmt.executeUpdate();
                 pstmt.close();
                return 2;
                
            
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                // Any exception, including an unboxed null argument, returns 5; a failed
                // connection check falls through to 0.
                return 5;
                   }
        }
        return 0;
    }
    /**
     * Returns 2 after the delete runs, whether or not a row with that id existed; 7 on an
     * exception and 0 when the connection check fails.
     */
    public int Delete(int id)
    {
      
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
               
              String sql="delete from Purchase_item where id=?";
              pstmt=con.prepareStatement(sql);
              pstmt.setInt(1,id);
              
              pstmt.executeUpdate();
              pstmt.close();
                return 2;
                       
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                  return 7;
                   }
        }
        return 0;
    }
}
