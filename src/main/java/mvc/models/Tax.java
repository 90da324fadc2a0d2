/*
 * Stores and lists tax entries in Tmbin_Tax, each with a name, a percentage and a description and
 * keyed by tax_id. Every method checks Connect_Driver first and returns 0, or a list holding one
 * null, when it fails. Writes prepare their own statement in pstmt and close it in finally, while
 * the two list reads share the driver's stmt.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Tax_Details;

public class Tax {
	
	public Statement stmt;
	public ResultSet rs=null;
	public PreparedStatement pstmt;
	public String sql=null;
	DriverConnection driverConnection;
	
	public static  Connection con;
	  public Tax()
	  {
		  driverConnection=DriverConnection.getConnection();
		  driverConnection.Connect_Driver();
		  con=DriverConnection.con;
		  stmt=driverConnection.stmt;
		  pstmt=driverConnection.pstmt;
	  }
	  
	   /**
	    * Returns 2 on insert, 4 for SQL error code 23505, 5 for other SQL errors and 0 when the
	    * driver cannot connect; 3 covers other exceptions, such as the NullPointerException raised
	    * when setDouble unboxes a null tax_percent.
	    */
	   public int insert(String tax_name,Double tax_percent,String description)
	    {
	      	boolean driver_result=driverConnection.Connect_Driver();
		  	if(driver_result)
		  	{
		  		try {
					String sql="insert into Tmbin_Tax(tax_name,tex_percent,description) values(?,?,?)";
					  // Clearing pstmt first means the finally block closes only a statement
					  // prepared by this call; if prepareStatement fails, nothing is closed.
					  pstmt=null;
					  pstmt=con.prepareStatement(sql);
					  pstmt.setString(1, tax_name);
					  pstmt.setDouble(2, tax_percent);
					  pstmt.setString(3, description);
					 
					  pstmt.executeUpdate();
						  return 2; // Inserted successfully
				}catch(SQLException ex){
					System.out.println("Constraint Voilation");
			    	System.out.println(ex.getErrorCode());
			    	if(ex.getErrorCode()==23505){
			    		return 4;  //unique constraint
			    	}else{
			    		return 5;   //unknown exception
			    	}
			    }catch(Exception e){
					System.out.println(e.getMessage());
					return 3;
				}finally{
					if(pstmt!=null) try{pstmt.close();}catch(SQLException ce){}
				}
		  	}
		  	return 0;//Unable to connect with Driver
	    }
	   
	   
		 /**
		  * Both list reads run the same query and map columns 1 to 4 by position; a query error
		  * leaves the rows read so far, with hasRecord still true.
		  */
		 public ArrayList<Tax_Details> Display()
		 {
			 ArrayList<Tax_Details> Records=new ArrayList<>();
			 Tax_Details ad=null;
			 boolean result=driverConnection.Connect_Driver();
			 if(result)
			 {
				 Tax_Details.hasRecord=true;
				 try
				 {
					rs=stmt.executeQuery("select * from Tmbin_Tax");
					while(rs.next())
					{	
						ad=new Tax_Details(rs.getInt(1),rs.getString(2),rs.getDouble(3),rs.getString(4));
						Records.add(ad);
						ad=null;
					}
			   
				 }
				 catch(Exception e)
				 {
					System.out.println(e.getMessage());
				 }       
			 }
			 else
			 {
				 Tax_Details.hasRecord=false;
				 Records.add(ad);
			 }
			return Records;
		 }
		 
		 public ArrayList<Tax_Details> Displayall()
		 {
			 ArrayList<Tax_Details> Records=new ArrayList<>();
			 Tax_Details ad=null;
			 boolean result=driverConnection.Connect_Driver();
			 if(result)
			 {
				 Tax_Details.hasRecord=true;
				 try
				 {
					rs=stmt.executeQuery("select * from Tmbin_Tax");
					while(rs.next())
					{	
						ad=new Tax_Details(rs.getInt(1),rs.getString(2),rs.getDouble(3),rs.getString(4));
						Records.add(ad);
					}
			   
				 }
				 catch(Exception e)
				 {
					System.out.println(e.getMessage());
				 }       
			 }
			 else
			 {
				 Tax_Details.hasRecord=false;
				 Records.add(ad);
			 }
			return Records;
		 }
		 /**
		  * Every exception, unique-key errors included, maps to 5; the update count is ignored, so
		  * an unknown tax_id still returns 2.
		  */
		 public int Update(int tax_id,String tax_name,Double tax_percent,String description)
		 {
			boolean result=driverConnection.Connect_Driver();
			if(result)
			{
				try
				{
			
					String sql="update Tmbin_Tax set tax_name=?,tex_percent=?,description=? where tax_id=?";
					 
					 pstmt=null;
					 pstmt=con.prepareStatement(sql);
					 pstmt.setString(1, tax_name);
					 pstmt.setDouble(2, tax_percent);
					 pstmt.setString(3, description);
					 pstmt.setInt(4, tax_id);
					 pstmt.executeUpdate();
					return 2;  //succesfull
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
					return 5;
				}
				finally
				{
					if(pstmt!=null) try{pstmt.close();}catch(SQLException ce){}
				}
		    }
			return 0; //unable to connect to driver
		 }
		 
		 /**
		  * Every failure maps to 7, and pstmt is cleared first for the same reason as in insert.
		  */
		 public int Delete(int tax_id)
			{
				boolean result=driverConnection.Connect_Driver();
				if(result)
				{
					try
					{
						String sql="delete from Tmbin_Tax where tax_id=?";
						 pstmt=null;
						 pstmt=con.prepareStatement(sql);
						 pstmt.setInt(1, tax_id);
						 pstmt.executeUpdate();
						  return 2; //deleted
					}
					catch(Exception e)
					{
						System.out.println(e.getMessage());
						return 7; //Can't Delete Tax
					}
					finally
					{
						if(pstmt!=null) try{pstmt.close();}catch(SQLException ce){}
					}
				}
				return 0; //Unable to connect to driver
			}
	

}
