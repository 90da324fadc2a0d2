/*
 * Reads and writes the settings table of id, name and value rows; callers supply the id on insert
 * and look up single rows by id. Each method checks Connect_Driver again and returns 0, null or an
 * empty list when it fails, and writes return 2 on success. Writes close their prepared statement
 * in an inner finally, so it is released even when executeUpdate throws, before the outer catch
 * maps the failure to a code.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.settings_Details;

public class settings {
	DriverConnection driverConnection;
	public static Connection con; 
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	public settings()
	{
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con=DriverConnection.con;
		stmt=driverConnection.stmt;
		pstmt=driverConnection.pstmt;
		
	}
	
	public int Insert(int id,String name,String value)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		// The id is inserted explicitly, so a duplicate id makes the insert fail and
	    		// return 3.
	    		String sql = "insert into settings(id,name,value) values(?,?,?)";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setInt(1,id);
	    		pstmt.setString(2,name);
	    		pstmt.setString(3,value);
	    		try { pstmt.executeUpdate(); } finally { pstmt.close(); }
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
	      return 0;
	    }
	   
	}
	public ArrayList<settings_Details> Display()
	{
		ArrayList<settings_Details> Records = new ArrayList <settings_Details>();
		settings_Details ad = null;
		boolean result=driverConnection.Connect_Driver();
	    if(result==true)
	    {
	    	try
	    	{
	    		rs=stmt.executeQuery("select * from settings");
	    		while (rs.next())
	    		{
	    			// Columns are read by position as id, name and value, so the table's column
	    			// order must match.
	    			ad = new settings_Details(rs.getInt(1), rs.getString(2),rs.getString(3));	
	    			Records.add(ad);
	    			ad=null;
				}
	    	}
	    	catch(Exception e)
	    	{
	    		System.out.println(e.getMessage());
	    	} 	
	    }
	    
	    return Records;
	}
	public settings_Details Displaysingle(int id)
	{
		settings_Details ad = null;
		boolean result=driverConnection.Connect_Driver();
	    if(result==true)
	    {
	    	try
	    	{
	    		// The int id is concatenated into the SQL, so only a number can reach the query.
	    		// The loop keeps the last matching row, and with no match, an error or a failed
	    		// gate the method returns null, which callers must check for.
	    		rs=stmt.executeQuery("select * from settings where id="+id);
	    		while (rs.next())
	    		{
	    			ad = new settings_Details(rs.getInt(1), rs.getString(2),rs.getString(3));	
			}
	   	}
	    	catch(Exception e)
	    	{
	    		System.out.println(e.getMessage());
	    	} 	
	    }
	    
	    return ad;
	}

	public ArrayList<settings_Details> Displayforpath()
	{
		ArrayList<settings_Details> Records = new ArrayList <settings_Details>();
		settings_Details ad = null;
		boolean result=driverConnection.Connect_Driver();
	    if(result==true)
	    {
	    	try
	    	{
		   	// Fetches only the rows with ids 6 and 7, in whatever order the database returns them.
		   	// An error prints a stack trace and leaves the list partial or empty.
		   	rs=stmt.executeQuery("SELECT * FROM SETTINGS  WHERE ID IN (6,7)");
	    		while (rs.next())
	    		{
	    			ad = new settings_Details(rs.getInt(1), rs.getString(2),rs.getString(3));
	    			Records.add(ad);
			}
	    	}
	   	catch(Exception e)
	    	{
	    		e.printStackTrace();  
	    	} 	
	    }
	    
	    return Records;


	}
	
	/**
	 * Returns 5 on any exception.
	 */
	public int Update(int id,String name,String value)
	{
		// Overwrites both name and value; an id that matches no row still returns 2, because the
		// update count is not checked.
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "update settings set name=?,value=? where id = ?";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setString(1,name);
	    		pstmt.setString(2,value);
	    		pstmt.setInt(3,id);
	    		try { pstmt.executeUpdate(); } finally { pstmt.close(); }
	    		return 2;
	        }  
	    	catch(Exception e)
	    	{
	            System.out.println(e.getMessage());
	            return 5;
	        }
	   }
	    else
	    {
	        return 0;
	    }
	}
	
	/**
	 * Changes only value and leaves the stored name as it is. Unlike the three-argument overload,
	 * it prints a full stack trace on failure.
	 */
	public int Update(int id,String value)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "update settings set value=? where id = ?";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setString(1,value);
	    		pstmt.setInt(2,id);
	    		try { pstmt.executeUpdate(); } finally { pstmt.close(); }
	    		return 2;
	        }  
	    	catch(Exception e)
	    	{
				e.printStackTrace();
	            return 5;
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
	        	// Any failure yields 7, and deleting an id that is not present still returns 2.
	        	String sql = "delete from settings where id=?";
        		pstmt = con.prepareStatement(sql);
        		pstmt.setInt(1,id);
	            try { pstmt.executeUpdate(); } finally { pstmt.close(); }
	            return 2;
	          }       
	        catch(Exception e)
	        {
	            System.out.println(e.getMessage());
	            return 7;
	          }
	    }
	    else
	    {
	        return 0;
	    }
	   
	}

}
