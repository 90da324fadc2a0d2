/*
 * Records expenses, each with a category id, amount, date, description and chargeable flag, and
 * reports on them. Writes use parameterized statements and return 0 when the Connect_Driver gate
 * fails, 2 on success, and 3, 5 or 7 on failure. Three of the four listings join each expense to
 * its tmbill_expensescategory row and select by today's date or by the chargeable flag. Three
 * aggregate methods sum the amounts for today, for the current month and for all rows. Every
 * method calls Connect_Driver first and gives up with 0 or an empty list when it returns false.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;

import pojo.tmbill_expenses_Details;

public class tmbill_expenses {
	DriverConnection driverConnection;
	public static Connection con; 
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;	
	
	public tmbill_expenses() {
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con=DriverConnection.con;
		stmt=driverConnection.stmt;
		pstmt=driverConnection.pstmt;
	}
	/**
	 * Does not set is_chargable, so the table's default applies; the five-argument overload below
	 * sets it.
	 */
	public int Insert(int category_id,Double amount,String date,String description)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "insert into tmbill_expenses(category_id,amount,date,description) values(?,?,?,?)";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setInt(1,category_id);
	    		pstmt.setDouble(2,amount);
	    		// The date is bound as a string and left to the database to convert; a conversion
	    		// error surfaces as an exception and returns 3.
	    		pstmt.setString(3,date);
	    		pstmt.setString(4,description);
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
	public int Insert(int category_id,Double amount,String date,String description,int nonc)
	{
		boolean driver_result= driverConnection.Connect_Driver();
	    if(driver_result==true)
	    {
	    	try
	    	{
	    		String sql = "insert into tmbill_expenses(category_id,amount,date,description,is_chargable) values(?,?,?,?,?)";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setInt(1,category_id);
	    		pstmt.setDouble(2,amount);
	    		pstmt.setString(3,date);
	    		pstmt.setString(4,description);
	    		// nonc is stored in is_chargable. Displayall and DisplayReport select 0 and 1
	    		// respectively, so any other value appears in neither list.
	    		pstmt.setInt(5,nonc);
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

	public ArrayList<tmbill_expenses_Details> Display()
	{
	  ArrayList<tmbill_expenses_Details> Records = new ArrayList <tmbill_expenses_Details>();
	  tmbill_expenses_Details ad = null;
	  boolean result=driverConnection.Connect_Driver();
	  if(result==true)
	  {
	    try
	    {
	      rs=stmt.executeQuery("select * from tmbill_expenses");
	      while (rs.next())
	      {
	    	 
	        // No join here: the five leading columns of tmbill_expenses are read by position, with
	        // the date taken as a string.
	        ad = new tmbill_expenses_Details(rs.getInt(1), rs.getInt(2), rs.getDouble(3), rs.getString(4),rs.getString(5));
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
	public ArrayList<tmbill_expenses_Details> Displaywithname()
	{
	  ArrayList<tmbill_expenses_Details> Records = new ArrayList <tmbill_expenses_Details>();
	  tmbill_expenses_Details ad = null;
	  boolean result=driverConnection.Connect_Driver();
	  if(result==true)
	  {
	    try
	    {
	      // curdate() is the database server's current date, so this lists today's expenses as the
	      // server sees it.
	      rs=stmt.executeQuery("select * from tmbill_expenses,TMBILL_EXPENSESCATEGORY  where TMBILL_EXPENSES.CATEGORY_ID=TMBILL_EXPENSESCATEGORY.ID and date=curdate()");
	      while (rs.next())
	      {
	    	 
	        // Positions count across the join, with the tmbill_expenses columns first, so position
	        // 8 lands among the category table's columns; adding a column to tmbill_expenses would
	        // shift it.
	        ad = new tmbill_expenses_Details(rs.getInt(1), rs.getInt(2), rs.getDouble(3), rs.getDate(4),rs.getString(8),rs.getString(5));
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
	public ArrayList<tmbill_expenses_Details> Displayall()
	{
	  ArrayList<tmbill_expenses_Details> Records = new ArrayList <tmbill_expenses_Details>();
	  tmbill_expenses_Details ad = null;
	  boolean result=driverConnection.Connect_Driver();
	  if(result==true)
	  {
	    try
	    {
	      // Lists expenses whose is_chargable is 0, across all dates.
	      rs=stmt.executeQuery("select * from tmbill_expenses,TMBILL_EXPENSESCATEGORY  where TMBILL_EXPENSES.CATEGORY_ID=TMBILL_EXPENSESCATEGORY.ID and is_chargable=0");
	      while (rs.next())
	      {
	    	 
	        ad = new tmbill_expenses_Details(rs.getInt(1), rs.getInt(2), rs.getDouble(3), rs.getDate(4),rs.getString(8),rs.getString(5));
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
	
	public ArrayList<tmbill_expenses_Details> DisplayReport()
	{
	  ArrayList<tmbill_expenses_Details> Records = new ArrayList <tmbill_expenses_Details>();
	  tmbill_expenses_Details ad = null;
	  boolean result=driverConnection.Connect_Driver();
	  if(result==true)
	  {
	    try
	    {
	      rs=stmt.executeQuery("select * from tmbill_expenses,TMBILL_EXPENSESCATEGORY  where TMBILL_EXPENSES.CATEGORY_ID=TMBILL_EXPENSESCATEGORY.ID and is_chargable=1");
	      while (rs.next())
	      {
	    	 
	        // Lists the rows with is_chargable set to 1 and, unlike the other joined listings,
	        // also passes column 6 to the constructor.
	        ad = new tmbill_expenses_Details(rs.getInt(1), rs.getInt(2), rs.getDouble(3), rs.getDate(4),rs.getString(8),rs.getString(5),rs.getInt(6));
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
	public int Update(int id,int category_id,Double amount,String Category,String description)
	{
	 boolean driver_result= driverConnection.Connect_Driver();
	 if(driver_result==true)
	 {
	           try
	           {
	                   // Besides the category id, this writes the Category text into a column of
	                   // tmbill_expenses itself; the date and is_chargable stay unchanged.
	                   String sql = "update tmbill_expenses set category_id=?,amount=?,Category=?,description=? where id = ?";
	                   pstmt = con.prepareStatement(sql);
	                   pstmt.setInt(1,category_id);
	                   pstmt.setDouble(2,amount);
	                   pstmt.setString(3,Category);
	                   pstmt.setString(4,description);
	                   pstmt.setInt(5,id);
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
	
	/**
	 * Changes only the amount; as in the other updates, an id that matches no row still returns 2.
	 */
	public int Update(int id,Double amount)
	{
	 boolean driver_result= driverConnection.Connect_Driver();
	 if(driver_result==true)
	 {
	           try
	           {
	                   String sql = "update tmbill_expenses set amount=? where id = ?";
	                   pstmt = con.prepareStatement(sql);
	                   pstmt.setDouble(1,amount);
	                   pstmt.setInt(2,id);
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
	        	String sql = "delete from tmbill_expenses where id=?";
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
	
	/**
	 * The sum keeps its fractions: 10.75 + 4.50 gives 15.25. When no rows exist today SUM is NULL
	 * and getDouble yields 0, as it does on error.
	 */
	public double gettodaysTotal() {
		double  todaysTotal= 0;
		
	    boolean result=driverConnection.Connect_Driver();
	  if(result==true) {
		  try {
			  
			  rs = stmt.executeQuery("select sum(AMOUNT) from TMBILL_EXPENSES where DATE =curdate()");
			   
		      // SUM without GROUP BY gives exactly one row, so the loop body runs once.
		      while (rs.next())
		      {
		    	todaysTotal=rs.getDouble(1);
		      }
		      System.out.println(todaysTotal);
		      return todaysTotal;
		    }
		    catch(Exception e)
		    {
		      System.out.println(e.getMessage());
		      return 0;
		    }
		  }
		    else {
			    	return 0;
			    }
	 
	  
}
	public double getmonthsTotal() {
		double  monthsTotal= 0;
		
	    boolean result=driverConnection.Connect_Driver();
	   // The month and year come from the JVM's clock in its default time zone, while
	   // gettodaysTotal uses the database's curdate(), so the two can disagree near midnight or
	   // across time zones.
	   LocalDate currdate = LocalDate.now();
	   int month = currdate.getMonthValue();
	   int year=currdate.getYear();
	  if(result==true) {
		  try {
			  
			  // With the clock in the fifth month, month is 5 and the query keeps rows whose date
			  // falls in month 5 of the current year. A month with no rows sums to NULL, which
			  // getDouble reads as 0.
			  rs = stmt.executeQuery("select sum(AMOUNT ) from TMBILL_EXPENSES where month(date)="+month+" and year(date)="+year);
			   
		      while (rs.next())
		      {
		    	monthsTotal=rs.getDouble(1);
		      }
		      System.out.println(monthsTotal);
		      return monthsTotal;
		    }
		    catch(Exception e)
		    {
		      System.out.println(e.getMessage());
		      return 0;
		    }
		  }
		    else {
			    	return 0;
			    }
	 
	  
}

/**
 * The total over all rows; 0 on error.
 */
public double getTotal() {
	double  total= 0;
	
    boolean result=driverConnection.Connect_Driver();
  if(result==true) {
	  try {
		  
		  // An empty table also sums to NULL here, which reads as 0, the same value an error
		  // returns.
		  rs = stmt.executeQuery("select sum(AMOUNT ) from TMBILL_EXPENSES");
		   
	      while (rs.next())
	      {
	    	total=rs.getDouble(1);
	      }
	      System.out.println(total);
	      return total;
	    }
	    catch(Exception e)
	    {
	      System.out.println(e.getMessage());
	      return 0;
	    }
	  }
	    else {
		    	return 0;
		    }
 
  
}
}
