/*
 * Stores and reads rows of the payment_split table, each tying a payment id and a payment type id
 * to an amount. The constructor takes the connection and statements from DriverConnection once.
 * Each method then calls Connect_Driver again only as a gate and reports its outcome as an int: 0
 * when Connect_Driver returns false, 2 on success, and 3, 5 or 7 when the insert, update or delete
 * throws.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.payment_split_Details;

public class payment_split {
	DriverConnection driverConnection;
	/**
	 * Static, so all instances share it, and each new instance overwrites it with
	 * DriverConnection.con.
	 */
	public static Connection con; 
	/**
	 * stmt and rs are shared by every query on an instance, and a new query on stmt closes the
	 * previous ResultSet, so listings on one instance must run one at a time.
	 */
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;

	public payment_split()
	{
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con=DriverConnection.con;
		stmt=driverConnection.stmt;
		pstmt=driverConnection.pstmt;
		
	}
	
	public int Insert(int payment_id,int payment_type_id,Double amount)
	{
		// The result only gates the call; con and pstmt come from the constructor and are not read
		// again here.
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "insert into payment_split(payment_id,payment_type_id,amount) values(?,?,?)";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setInt(1,payment_id);
	    		pstmt.setInt(2,payment_type_id);
	    		// setDouble unboxes amount, so a null amount throws NullPointerException, which
	    		// the catch turns into 3.
	    		pstmt.setDouble(3,amount);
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
	      return 0;
	    }
	   
	}
	public ArrayList<payment_split_Details> Display()
	{
		ArrayList<payment_split_Details> Records = new ArrayList <payment_split_Details>();
		payment_split_Details ad = null;
		boolean result=driverConnection.Connect_Driver();
	    if(result==true)
	    {
	    	try
	    	{
	    		// Columns are read by position, so the table's column order must match the
	    		// constructor's parameters; an exception partway through returns the rows read so
	    		// far, and a failed gate returns an empty list.
	    		rs=stmt.executeQuery("select * from payment_split");
	    		while (rs.next())
	    		{
	    			ad = new payment_split_Details(rs.getInt(1), rs.getInt(2),rs.getInt(3),rs.getDouble(4));	
	    			Records.add(ad);
				}
	    		rs.close();
	    	}
	    	catch(Exception e)
	    	{
	    		System.out.println(e.getMessage());
	    	} 	
	    }
	    
	    return Records;
	}
	
	
	public int Update(int id,int payment_id,int payment_type_id,Double amount)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "update payment_split set payment_id=?,payment_type_id=?,amount=? where id = ?";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setInt(1,payment_id);
	    		pstmt.setInt(2,payment_type_id);
	    		pstmt.setDouble(3,amount);
	    		pstmt.setInt(4,id);
	    		// The affected-row count is not checked, so an id that matches no row still
	    		// returns 2.
	    		pstmt.executeUpdate();
	    		pstmt.close();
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

	public int Delete(int id)
	{
		boolean result= driverConnection.Connect_Driver();
	    if(result==true)
	    {
	   
	        try
	        {
	        	String sql = "delete from payment_split where id=?";
        		pstmt = con.prepareStatement(sql);
        		pstmt.setInt(1,id);
	            pstmt.executeUpdate();
	            pstmt.close();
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
