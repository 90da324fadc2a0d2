/*
 * Maintains the payment_type table of named payment types through parameterized inserts, updates
 * and deletes, plus two filtered listings. Each method calls Connect_Driver as a gate and returns
 * 0 when it fails. The writes return 2 on success and otherwise a code chosen by the kind of
 * failure. Insert, Update and Delete prepare into the shared pstmt field and hand it to
 * closeStatement in a finally block, which runs on every exit, including after the return value is
 * computed.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.payment_type_Details;

public class payment_type {
	DriverConnection driverConnection;
	public static Connection con; 
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	public payment_type()
	{
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con=DriverConnection.con;
		stmt=driverConnection.stmt;
		pstmt=driverConnection.pstmt;
		
	}
	
	public int Insert(String type)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "insert into payment_type(type) values(?)";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setString(1,type);
	    		pstmt.executeUpdate();
	    		return 2;
	         }
	         catch(SQLException ex)
	         {
	        	System.out.println("Constraint Voilation");
        		System.out.println(ex.getErrorCode());
        		// A vendor error code of 23505 yields 4 and any other SQLException yields 5; an
        		// exception that is not an SQLException falls through to the next catch and yields
        		// 3.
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
	public ArrayList<payment_type_Details> Display()
	{
		ArrayList<payment_type_Details> Records = new ArrayList <payment_type_Details>();
		payment_type_Details ad = null;
		boolean result=driverConnection.Connect_Driver();
	    if(result==true)
	    {
	    	try
	    	{
	    		// Rows with an id of 2 or less are left out of this listing. Displayall filters by
	    		// the type text instead, so the two lists can differ.
	    		rs=stmt.executeQuery("select * from payment_type where id>2");
	    		while (rs.next())
	    		{
	    			ad = new payment_type_Details(rs.getInt(1), rs.getString(2));	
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
	public ArrayList<payment_type_Details> Displayall()
	{
		ArrayList<payment_type_Details> Records = new ArrayList <payment_type_Details>();
		payment_type_Details ad = null;
		boolean result=driverConnection.Connect_Driver();
	    if(result==true)
	    {
	    	try
	    	{
	    		// Leaves out only rows whose type is exactly 'Split'; low ids stay in unless they
	    		// carry that text.
	    		rs=stmt.executeQuery("select * from payment_type where type!='Split'");
	    		while (rs.next())
	    		{
	    			ad = new payment_type_Details(rs.getInt(1), rs.getString(2));	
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
	
	public int Update(int id,String type)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "update payment_type set type=? where id = ?";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setString(1,type);
	    		pstmt.setInt(2,id);
	    		pstmt.executeUpdate();
	    		return 2;
	        }  
	    	catch(SQLException ex)
	    	{
	        	System.out.println("Constraint Voilation");
        		System.out.println(ex.getErrorCode());
        		// Same mapping as in Insert, but here a failure that is not an SQLException also
        		// yields 5, so Update never returns 3.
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
	        	String sql = "delete from payment_type where id=?";
        		pstmt = con.prepareStatement(sql);
        		pstmt.setInt(1,id);
	            // There is no SQLException branch here: any failure, including a constraint error,
	            // yields 7.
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

	/**
	 * Called by the three writes to close whatever pstmt holds at that moment. A close failure is
	 * only printed, so it never replaces the code the method returns.
	 */
	private void closeStatement()
	{
		if(pstmt!=null)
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
