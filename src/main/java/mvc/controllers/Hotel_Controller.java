/*
 * Wraps the Hotel model and reads hotel and registration rows directly through a JDBC Statement.
 * The constructor takes con, stmt and pstmt from DriverConnection. The update methods turn Hotel's
 * result codes into console messages and return codes, and the Display methods run fixed queries
 * through stmt.
 */
package mvc.controllers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import mvc.models.DriverConnection;
import mvc.models.Hotel;

import pojo.Admin_Details;
import pojo.Hotel_Details;
import pojo.Registration_Details;

public class Hotel_Controller {

    DriverConnection driverConnection;
    /**
     * Static, so every instance shares the connection that the most recent constructor call
     * assigned.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql=null;
       
    public Hotel_Controller() {
        driverConnection=driverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt=driverConnection.stmt;
        pstmt=driverConnection.pstmt;
    }
    
    /**
     * Field initializers run before the constructor body, so hotel exists before the connection
     * fields are set.
     */
    Hotel hotel = new Hotel();
    
     /**
      * Only logs the outcome and returns nothing. Results 0 and 2 get their own messages, and
      * every other code is reported as not inserted.
      */
     public void Unit_insert(String name,String mobile,String email,String website,String gst_no)
    {
        int result=hotel.insert(name,mobile,email,website,gst_no);
        if(result==0)
        {
            System.out.println("Driver Connection problem");
        }
        else if(result==2)
        {
            System.out.println("Record inserted");
        }
        else
        {
            System.out.println("Record not inserted");
        }
    }
     
     
     /**
      * Returns 0 and 2 as given and folds every other result code into 3.
      */
     public int Unit_Update(String name,String mobile,String email,String website,String gst_no)
    {
        int result=hotel.Update(name,mobile,email,website,gst_no);
        if(result==0)
        {
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result==2)
        {
            System.out.println("Record inserted");
            return 2;
        }
        else
        {
            System.out.println("Record not inserted");
            return 3;
        }
    }
     
     /**
      * Saves the SMS account values through Hotel.UpdateSMS, using the same 0, 2, 3 mapping as
      * Unit_Update.
      */
     public int Update(String username,String merchantid,String sellerid)
    {
        int result=hotel.UpdateSMS(username,merchantid,sellerid);
        if(result==0)
        {
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result==2)
        {
            System.out.println("Record inserted");
            return 2;
        }
        else
        {
            System.out.println("Record not inserted");
            return 3;
        }
    }
     
      /**
       * Returns the last row of Tmbin_Hotel, or null when there are no rows, the driver fails to
       * connect or the query throws. Admin_Details.hasRecord becomes true as soon as the
       * connection succeeds, whether or not a row is found.
       */
      public Hotel_Details Display()
    {
        Hotel_Details ad=null;
        
            boolean result=driverConnection.Connect_Driver();
    
        if(result)
        {
            Admin_Details.hasRecord=true;
            try
            {
                rs = stmt.executeQuery("select * from Tmbin_Hotel");
                while(rs.next())
                {
                // Columns are read by position in the order 1, 3, 4, 6, 2, so the table's column
                // order matters, not the column names.
                ad = new Hotel_Details(rs.getString(1),rs.getString(3),rs.getString(4),rs.getString(6),rs.getString(2));
                }
                
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
            }
            return ad;
        }
        else
        {
            return ad;
        }
    }
      
      /**
       * Follows the same pattern as Display for the Registration table, using its first four
       * columns.
       */
      public Registration_Details DisplayRegdetails()
    {
        Registration_Details ad=null;
        
            boolean result=driverConnection.Connect_Driver();
    
        if(result)
        {
            Admin_Details.hasRecord=true;
            try
            {
                rs = stmt.executeQuery("select * from Registration");
                while(rs.next())
                {
                ad = new Registration_Details(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4));
                }
                
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
            }
            return ad;
        }
        else
        {
            return ad;
        }
    }
     
      
      /**
       * Same as Display, but builds the longer Hotel_Details from columns 1, 3, 4, 6, 2, 8, 10 and
       * 9.
       */
      public Hotel_Details Displayall()
    {
        Hotel_Details ad=null;
        
            boolean result=driverConnection.Connect_Driver();
    
        if(result)
        {
            Admin_Details.hasRecord=true;
            try
            {
                rs = stmt.executeQuery("select * from Tmbin_Hotel");
                while(rs.next())
                {
                ad = new Hotel_Details(rs.getString(1),rs.getString(3),rs.getString(4),rs.getString(6),rs.getString(2),rs.getString(8),rs.getString(10),rs.getString(9));
                }
                
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
            }
            return ad;
        }
        else
        {
            return ad;
        }
    }
      
}
