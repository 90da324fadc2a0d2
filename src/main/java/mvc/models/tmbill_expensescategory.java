/*
 * Maintains the tmbill_expensescategory table, whose rows give each expense category an id and a
 * category_name. The structure mirrors payment_type: a Connect_Driver gate that returns 0,
 * parameterized writes that return 2 on success, separate handling of SQLException and other
 * failures, and a finally block that passes the prepared statement to closeStatement. Every method
 * reaches the database through the connection and statements taken from DriverConnection in the
 * constructor.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.tmbill_expensescategory_Details;

public class tmbill_expensescategory{
	DriverConnection driverConnection;
	public static Connection con; 
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;
	
	 public tmbill_expensescategory()
	 {
		  driverConnection = DriverConnection.getConnection();
		  driverConnection.Connect_Driver();
		  con=DriverConnection.con;
		  stmt=driverConnection.stmt;
		  pstmt=driverConnection.pstmt;
	 }

	 public int Insert(String Category)
	 {
	  boolean driver_result= driverConnection.Connect_Driver();
	  if(driver_result==true)
	  {
	           try
	           {
	                   String sql = "insert into tmbill_expensescategory(category_name) values(?)";
	                   pstmt = con.prepareStatement(sql);
	                   pstmt.setString(1,Category);
	                   pstmt.executeUpdate();
	                   return 2;
	           } 
	           catch(SQLException ex)
	           {
	                   System.out.println("Constraint Voilation");
	                   System.out.println(ex.getErrorCode());
	                   // Vendor error code 23505 yields 4 and any other SQLException yields 5;
	                   // anything else reaches the next catch and yields 3.
	                   if(ex.getErrorCode()==23505)
	                   {
	                          return 4;
	                   }
	                   else
	                   {
	                          return 5;
	                   }
	           }
	          catch(Exception e)
	          {
	                   System.out.println(e.getMessage());
	                   return 3;
	           }
	           finally
	           {
	                   closeStatement();
	           }
	  }
	  else
	  {
	      return 0;
	  }
	 }
	 public ArrayList<tmbill_expensescategory_Details> Display()
	 {
	  ArrayList<tmbill_expensescategory_Details> Records = new ArrayList <tmbill_expensescategory_Details>();
	  tmbill_expensescategory_Details ad = null;
	  boolean result=driverConnection.Connect_Driver();
	  if(result==true)
	  {
	    try
	    {
	      // Lists every category without a filter, reading id and name by position; a failed gate
	      // or an early error leaves the list empty or partial.
	      rs=stmt.executeQuery("select * from tmbill_expensescategory");
	      while (rs.next())
	      {
	    	 
	        ad = new tmbill_expensescategory_Details(rs.getInt(1), rs.getString(2));
	        Records.add(ad);
	      }
	    }
	    catch(Exception e)
	    {
	      System.out.println(e.getMessage());
	    }
	  }
	  return Records;
	 }
	 public int Update(int id,String Category)
	 {
	  boolean driver_result= driverConnection.Connect_Driver();
	  if(driver_result==true)
	  {
	           try
	           {
	                   String sql = "update tmbill_expensescategory set category_name=? where id = ?";
	                   pstmt = con.prepareStatement(sql);
	                   pstmt.setString(1,Category);
	                   pstmt.setInt(2,id);
	                   pstmt.executeUpdate();
	                   return 2;
	           }  
	          catch(SQLException ex)
	          {
	                   System.out.println("Constraint Voilation");
	                   System.out.println(ex.getErrorCode());
	                   // Same mapping as in Insert, except that a failure that is not an
	                   // SQLException also yields 5.
	                   if(ex.getErrorCode()==23505)
	                   {
	                          return 4;
	                   }
	                   else
	                   {
	                          return 5;
	                   }
	           }
	       catch(Exception e)
	       {
	                   System.out.println(e.getMessage());
	                   return 5;
	           }
	           finally
	           {
	                   closeStatement();
	           }
	  }
	       else
	       {
	           return 0;
	       }
	 }

	

	 public int Delete(int id)
	 {
	  boolean result= driverConnection.Connect_Driver();
	  if(result==true)
	  {
	          try
	          {
	                  // Every failure yields 7 here, with no separate code for constraint errors,
	                  // and an id that is not present still returns 2.
	                  String sql = "delete from tmbill_expensescategory where id=?";
	        pstmt = con.prepareStatement(sql);
	        pstmt.setInt(1,id);
	            pstmt.executeUpdate();
	            return 2;
	          }       
	        catch(Exception e)
	        {
	            System.out.println(e.getMessage());
	            return 7;
	          }
	          finally
	          {
	            closeStatement();
	          }
	  }
	  else
	  {
	          return 0;
	  }
	 }

	 private void closeStatement()
	 {
	  // The identity check skips the statement the constructor copied from driverConnection, so
	  // only statements this class prepared get closed. This matters when prepareStatement throws
	  // and pstmt still holds its earlier value. A close failure is only printed, so it never
	  // replaces the method's return code.
	  if(pstmt != null && pstmt != driverConnection.pstmt)
	  {
	    try
	    {
	      pstmt.close();
	    }
	    catch(SQLException e)
	    {
	      System.out.println(e.getMessage());
	    }
	  }
	 }
}
