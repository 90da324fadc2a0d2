/*
 * Maintains Purchase header rows (invoice number, date, amounts, supplier) and reports over them,
 * often joined with PURCHASE_ITEM, RAWMATERIAL and TMBIN_VENDOR to list purchased items with their
 * expiry. Like Login, it copies a DriverConnection's connection and statements in the constructor
 * and gates every method on a fresh Connect_Driver call. Write methods return status codes whose
 * meanings differ from method to method. Aggregate methods return whole-number sums, and list
 * methods map result columns by position into Purchase_Details or Purchaseall_Details objects.
 * Each call reassigns the shared rs and pstmt fields it uses.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;

import pojo.PurchaseItem_Details;
import pojo.Purchase_Details;
import pojo.Purchaseall_Details;

public class Purchase {
     DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs=null;
    public PreparedStatement pstmt;
    public String sql=null;
    /**
     * Connect_Driver must succeed before con, stmt and pstmt are copied, because they are taken
     * from driverConnection's fields once, here.
     */
    public Purchase(){
        
        driverConnection=driverConnection.getConnection();
        driverConnection.Connect_Driver();
        con=driverConnection.con;
        stmt=driverConnection.stmt;
        pstmt=driverConnection.pstmt;
    }
    /**
     * Returns 2 on success, 4 for an SQLException with vendor code 23505, 3 for a non-SQL
     * exception such as a NullPointerException when total_amount is null and is unboxed by
     * setDouble, 5 for any other SQLException, and 0 when the connection check fails.
     */
    public int insert(int invoice_no,String purchase_date,Double total_amount,int supplier_id,double tax_amount)
    {
        
        boolean driver_result=driverConnection.Connect_Driver();
            if(driver_result)
            {
            try{
                 String sql="insert into Purchase(invoice_no,purchase_date,total_amount,supplier_id,tax_amount) values(?,?,?,?,?)";
                 pstmt=con.prepareStatement(sql);
                 pstmt.setInt(1, invoice_no);
                 pstmt.setString(2,purchase_date);
                 pstmt.setDouble(3,total_amount);
                 pstmt.setInt(4,supplier_id);
                 pstmt.setDouble(5,tax_amount);
                  
                 pstmt.executeUpdate();
                 pstmt.close();
                 return 2;
            }catch(SQLException ex){
                System.out.println("Constraint Voilation");
                // The vendor code is printed before it is tested, so every SQLException is logged
                // here whatever its code.
                System.out.println(ex.getErrorCode());
                // unique constraint violation
                if(ex.getErrorCode()==23505)
                return 4;
                 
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
            // Reached only when an SQLException other than 23505 was caught, because every other
            // path returns earlier.
            return 5;
    }
    /**
     * Reads every Purchase row in whatever order the database returns them.
     */
    public ArrayList<Purchase_Details> Display()
    {
        ArrayList<Purchase_Details> Records=new ArrayList<>();
        Purchase_Details ad=null;
  	boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                rs=stmt.executeQuery("select * from Purchase");
                while(rs.next())
                {
                    // Columns are read by position, so the Purchase table's column order is part
                    // of this method's contract.
                    ad=new Purchase_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getDouble(4),rs.getInt(5),rs.getDouble(6));
                        Records.add(ad);
                }
                
                return Records;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
    Records.add(ad);
        return Records;
    }
     /**
      * Inner-joins each purchase to its vendor through SUPPLIER_ID, so a purchase whose supplier
      * has no TMBIN_VENDOR row is left out.
      */
     public ArrayList<Purchase_Details> Displaywithvendor()
    {
        ArrayList<Purchase_Details> Records=new ArrayList<>();
        Purchase_Details ad=null;
  	boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                rs=stmt.executeQuery("select p.*,v.NAME  from Purchase as p,TMBIN_VENDOR as v where p.SUPPLIER_ID=v.ID ");
                while(rs.next())
                {
                    // NAME is read at index 7 because it follows p.*, which therefore supplies
                    // columns 1 to 6.
                    ad=new Purchase_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getDouble(4),rs.getInt(5),rs.getDouble(6),rs.getString(7));
                        Records.add(ad);
                }
                
                return Records;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
    Records.add(ad);
        return Records;
    }
    
     /**
      * Sums TOTAL_AMOUNT plus tax_amount for rows whose purchase_date is the database's current
      * day; a row with total 100 and tax 18 adds 118.
      */
     public int gettodaysTotal()
    {
        int todaysTotal=0;
        
  	boolean result= driverConnection.Connect_Driver();
          if(result)
        {
            try{
        
                // A row where either column is NULL adds nothing, because NULL plus a number is
                // NULL and SUM skips NULLs. With no matching rows SUM is NULL, which getInt reads
                // as 0.
                rs=stmt.executeQuery("select sum(TOTAL_AMOUNT+tax_amount) from Purchase where purchase_date =curdate()");
                while(rs.next())
                {
                   // The int conversion drops any fractional part of the sum.
                   todaysTotal=rs.getInt(1);
                }
                
                return todaysTotal;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                return 0;
                   }
        }
    return 0;
        
    }
         public int getmonthsTotal()
    {
        int monthsTotal=0;
        
        boolean result= driverConnection.Connect_Driver();
        
        // The month (1 to 12) and the year come from the JVM's clock, whereas gettodaysTotal uses
        // the database's curdate(); the two can differ if the JVM and the database use different
        // time zones.
        LocalDate currdate=LocalDate.now();
        int month=currdate.getMonthValue();
        int year=currdate.getYear();
        if(result)
        {
            try{
        
                rs=stmt.executeQuery("select sum(TOTAL_AMOUNT+tax_amount) from Purchase where month(purchase_date)="+month+"and year(purchase_date)="+year);
                while(rs.next())
                {
                   monthsTotal=rs.getInt(1);
                }
                
                return monthsTotal;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                return 0;
                   }
        }
        return 0;
        
    }
             /**
              * Returns the matching PURCHASE_ID, 0 when no invoice matches, 3 on an exception and
              * 5 when the connection check fails.
              */
             public int getPurchaseIdByInvoice(int invoice)
    {
        int purchaseId=0;
        
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                // TOP 1 limits the result to one row; with no ORDER BY, a repeated invoice number
                // gives whichever matching row the database returns first.
                rs=stmt.executeQuery("SELECT TOP 1 PURCHASE.PURCHASE_ID FROM PURCHASE  WHERE INVOICE_NO="+invoice);
                while(rs.next())
                {
                   purchaseId=rs.getInt(1);
                      System.err.println("------------------Invoice:"+purchaseId);
                }
                
                return purchaseId;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                return 3;
                   }
        }
        return 5;
        
    }
      /**
       * Same sum as gettodaysTotal but over every purchase regardless of date.
       */
      public int getTotal()
    {
        int total=0;
        
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                rs=stmt.executeQuery("select sum(TOTAL_AMOUNT+tax_amount) from Purchase");
                while(rs.next())
                {
                   total=rs.getInt(1);
                }
                
                return total;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                return 0;
                   }
        }
        return 0;
        
    }
    /**
     * Same mapping as Display, restricted to purchases dated the database's current day.
     */
    public ArrayList<Purchase_Details> Displaytodays()
    {
        ArrayList<Purchase_Details> Records=new ArrayList<>();
        Purchase_Details ad=null;
  	boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                rs=stmt.executeQuery("select * from Purchase where purchase_date=curdate()");
                while(rs.next())
                {
                    ad=new Purchase_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getDouble(4),rs.getInt(5),rs.getDouble(6));
                        Records.add(ad);
                }
                
                return Records;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
    Records.add(ad);
        return Records;
    }
     /**
      * Lists each purchased item together with its purchase, raw material and vendor, keeping only
      * items whose EXPIRY is today or later, newest purchase first.
      */
     public ArrayList<Purchaseall_Details>  Displayall()
    {
        ArrayList<Purchaseall_Details> Records=new ArrayList<>();
        Purchaseall_Details ad=null;
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                // SELECT * makes the indices positional across PURCHASE, PURCHASE_ITEM,
                // RAWMATERIAL and TMBIN_VENDOR in FROM order, so a column added to an earlier
                // table shifts every later index, including 20 and 30.
                rs=stmt.executeQuery("SELECT * FROM PURCHASE,PURCHASE_ITEM,RAWMATERIAL,TMBIN_VENDOR where PURCHASE.PURCHASE_ID =PURCHASE_ITEM.PURCHASE_ID and PURCHASE_ITEM.ITEM_ID =RAWMATERIAL.ITEM_ID and PURCHASE.SUPPLIER_ID =TMBIN_VENDOR.ID and PURCHASE_ITEM.EXPIRY >=curdate() order by PURCHASE.purchase_date desc");
                while(rs.next())
                {
                    // Column 5 is passed third and column 3 fourth, so the argument order of
                    // Purchaseall_Details differs from the column order.
                    ad=new Purchaseall_Details(rs.getInt(1),rs.getInt(2),rs.getInt(5),rs.getDate(3),rs.getDouble(4),rs.getDouble(6),
                    rs.getString(20),rs.getDate(10), rs.getDouble(11),rs.getDouble(12),rs.getDouble(13), rs.getString(30));
                        Records.add(ad);
                }
                 return Records;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
     Records.add(ad);
     return Records;
    }
       /**
        * Lists the items of one purchase with each item's raw material name.
        */
       public ArrayList<PurchaseItem_Details>  DisplayPurchaseditems(int id)
    {
        ArrayList<PurchaseItem_Details> Records=new ArrayList<>();
        PurchaseItem_Details ad=null;
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                // The id is concatenated as an int, so the query text only ever holds digits and
                // an optional minus sign.
                rs=stmt.executeQuery("SELECT p.* ,rm.ITEM_NAME FROM PURCHASE_ITEM  p,RAWMATERIAL rm where p.ITEM_ID=rm.ITEM_ID and PURCHASE_ID="+id);
                while(rs.next())
                {
                    // ITEM_NAME is read at 13 because p.* comes first and supplies columns 1 to
                    // 12. Column 3 is skipped, and the arguments follow the same order as
                    // Purchase_Item.Display: two ids, expiry, five amounts, item name, then the
                    // three tax columns.
                    ad=new PurchaseItem_Details(rs.getInt(1),rs.getInt(2),rs.getDate(4),rs.getDouble(5),rs.getDouble(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getString(13),
                        rs.getDouble(10),rs.getDouble(11),rs.getDouble(12));
                        Records.add(ad);
                }
                 return Records;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
     Records.add(ad);
     return Records;
    }
     /**
      * Lists items whose EXPIRY falls between now() and the given number of days ahead, with both
      * ends included; with days = 7 that covers the coming week. A negative value puts the upper
      * bound before now(), and BETWEEN then matches no row.
      */
     public ArrayList<Purchaseall_Details>  Displaybetween(int days)
    {
        ArrayList<Purchaseall_Details> Records=new ArrayList<>();
        Purchaseall_Details ad=null;
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                // The join and column positions match Displayall, so both must change together if
                // any joined table changes.
                rs=stmt.executeQuery("SELECT * FROM PURCHASE,  PURCHASE_ITEM,RAWMATERIAL,TMBIN_VENDOR "
                        + "where PURCHASE.PURCHASE_ID =PURCHASE_ITEM.PURCHASE_ID and PURCHASE_ITEM.ITEM_ID =RAWMATERIAL.ITEM_ID "
                        + "and PURCHASE.SUPPLIER_ID =TMBIN_VENDOR.ID and EXPIRY between now() and dateadd(day,'"+days+"',getdate())");
                while(rs.next())
                {
                    ad=new Purchaseall_Details(rs.getInt(1),rs.getInt(2),rs.getInt(5),rs.getDate(3),rs.getDouble(4),rs.getDouble(6),
                    rs.getString(20),rs.getDate(10), rs.getDouble(11),rs.getDouble(12),rs.getDouble(13), rs.getString(30));
                        Records.add(ad);
                }
                 return Records;
                
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
     Records.add(ad);
     return Records;
    }
      /**
       * Selects purchases by purchase_date between two inclusive bounds. Unlike Displayall it
       * applies no expiry filter and no ordering.
       */
      public ArrayList<Purchaseall_Details>  DisplaybyDate(String startdate,String enddate)
    {
        ArrayList<Purchaseall_Details> Records=new ArrayList<>();
        Purchaseall_Details ad=null;
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                String sql="SELECT * FROM PURCHASE,  PURCHASE_ITEM,RAWMATERIAL ,TMBIN_VENDOR where PURCHASE.PURCHASE_ID =PURCHASE_ITEM.PURCHASE_ID and PURCHASE_ITEM.ITEM_ID =RAWMATERIAL.ITEM_ID and PURCHASE.SUPPLIER_ID =TMBIN_VENDOR.ID and purchase_date between ? and ?";
                pstmt=con.prepareStatement(sql);
                // The dates are bound as strings and converted by the database, so they must be in
                // a form it can parse as a date.
                pstmt.setString(1,startdate);
                pstmt.setString(2,enddate);
                rs=pstmt.executeQuery();
                while(rs.next())
                {
                    ad=new Purchaseall_Details(rs.getInt(1),rs.getInt(2),rs.getInt(5),rs.getDate(3),rs.getDouble(4),rs.getDouble(6),
                    rs.getString(20),rs.getDate(10), rs.getDouble(11),rs.getDouble(12),rs.getDouble(13), rs.getString(30));
                        Records.add(ad);
                }
                pstmt.close();
                 return Records;
                
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
     Records.add(ad);
     return Records;
    }
    /**
     * Rewrites every header field of the purchase whose purchase_id equals id. It returns 2 even
     * when no row matches, since the row count is not checked, 5 on any exception and 0 when the
     * connection check fails.
     */
    public int Update(int id,int invoice_no,String purchase_date,Double total_amount,int supplier_id,double tax_amount)
    {
   
        boolean result= driverConnection.Connect_Driver();
        if(result){   
            try{
     
                String sql="update Purchase set invoice_no=?,purchase_date=?,total_amount=?,supplier_id=?,tax_amount=? where purchase_id=?";
                pstmt=con.prepareStatement(sql);
                pstmt.setInt(1,invoice_no);
                pstmt.setString(2,purchase_date);
                pstmt.setDouble(3,total_amount);
                pstmt.setInt(4,supplier_id);
                pstmt.setDouble(5, tax_amount);
                // The id is parameter 6 because the WHERE clause comes after the five SET
                // placeholders.
                pstmt.setInt(6,id);
                
                pstmt.executeUpdate();
                pstmt.close();
                return 2;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                 return 5;
            }
                 
        }
        else{
                 return 0;
            }
    }
    /**
     * Returns 2 after the delete runs, whether or not a row matched; 7 on an exception and 0 when
     * the connection check fails.
     */
    public int Delete(int id)
    {
       
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
                
              String sql="delete from Purchase where purchase_id=?";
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
    /**
     * Uses the same join and mapping as Displayall but keeps only items whose EXPIRY equals the
     * database's current date.
     */
    public  ArrayList<Purchaseall_Details> expiredToday(){
        ArrayList<Purchaseall_Details> Records=new ArrayList<>();
        Purchaseall_Details ad=null;
        boolean result= driverConnection.Connect_Driver();
        if(result)
        {
            try{
        
                rs=stmt.executeQuery("SELECT * FROM PURCHASE,  PURCHASE_ITEM,RAWMATERIAL,TMBIN_VENDOR where PURCHASE.PURCHASE_ID =PURCHASE_ITEM.PURCHASE_ID and PURCHASE_ITEM.ITEM_ID =RAWMATERIAL.ITEM_ID and PURCHASE.SUPPLIER_ID =TMBIN_VENDOR.ID and PURCHASE_ITEM.EXPIRY=curdate() order by PURCHASE.purchase_date desc");
                while(rs.next())
                {
                    ad=new Purchaseall_Details(rs.getInt(1),rs.getInt(2),rs.getInt(5),rs.getDate(3),rs.getDouble(4),rs.getDouble(6),
                    rs.getString(20),rs.getDate(10), rs.getDouble(11),rs.getDouble(12),rs.getDouble(13), rs.getString(30));
                        Records.add(ad);
                        ad=null;
                }
                 return Records;
            }
            catch(Exception e){
                System.out.println(e.getMessage());
                   }
        }
     Records.add(ad);
     return Records;
        
    }
    
}
