/*
 * Reads and writes sub-category rows in Tmbin_Sub_Category over the connection taken from
 * DriverConnection, returning integer status codes from writes and lists of SubCategory_Details
 * from reads. Every public method first calls Connect_Driver and returns 0, or a placeholder list,
 * when it reports failure. Writes and Displaynewfilter prepare their own statement in pstmt and
 * release it through closeStatement, while the other three list reads run on the Statement copied
 * from DriverConnection. Display(String,String) ties lookup and creation together: it inserts a
 * missing name through insert(String,String), then reads the new id back.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.SubCategory_Details;

public class SubCategory {
	
	DriverConnection driverConnection;
	/**
	 * Static, so each new instance overwrites it with DriverConnection.con, and all instances then
	 * prepare statements on that connection.
	 */
	public static Connection con;
	/**
	 * Shared with the DriverConnection it came from; the list reads run their queries on it and
	 * never close it.
	 */
	public Statement stmt;
	public ResultSet rs=null;
	public PreparedStatement pstmt;
	public String sql=null;
	
	/**
	 * Connect_Driver runs before the fields are copied so that con, stmt and pstmt come from a
	 * connected DriverConnection; each public method still calls Connect_Driver again before using
	 * them.
	 */
	public SubCategory(){
		
		driverConnection=DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con=DriverConnection.con;
		stmt=driverConnection.stmt;
		pstmt=driverConnection.pstmt;
	}
	
	/**
	 * Compares by reference so the statement handed over by DriverConnection in the constructor
	 * stays open; only statements this class prepared are closed. Close errors are printed, not
	 * thrown.
	 */
	private void closeStatement(){
		try{
			if(pstmt!=null && pstmt!=driverConnection.pstmt)
				pstmt.close();
		}catch(SQLException e){
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Inserts with an explicit id. It returns 2 on success, 4 when the SQL error code is 23505, 5
	 * for other SQL errors, 3 for any non-SQL exception and 0 when Connect_Driver fails; the
	 * finally block closes the statement even after the early return.
	 */
	public int insert(int id,int category_id,String subcategory_name)
	{
	    boolean driver_result=driverConnection.Connect_Driver();
		if(driver_result)
		{
			try {
				
				String sql="insert into Tmbin_Sub_category(id,category_id,name) values(?,?,?)";
				 pstmt=con.prepareStatement(sql);
				 pstmt.setInt(1, id);
				 pstmt.setInt(2,category_id);
				 pstmt.setString(3, subcategory_name);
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
				closeStatement();
			}
		}
		return 0;//Unable to connect with Driver
	 }
	
	/**
	 * Same status codes as the three-argument insert, but the id column is left to the database
	 * and category_id is the int that Category.Display returns for category_name, from a new
	 * Category built on every call.
	 */
	public int insert(String category_name,String subcategory_name)
	{
		System.err.println("mvc.models.SubCategory.insert()");
		   
	    boolean driver_result=driverConnection.Connect_Driver();
		if(driver_result)
		{
			try {
				 Category c=new Category();
				 int id=c.Display(category_name);
				 System.err.println(id);
				String sql="insert into Tmbin_Sub_Category(category_id,name) values(?,?)";
				 pstmt=con.prepareStatement(sql);
				 pstmt.setInt(1, id);
				 pstmt.setString(2, subcategory_name);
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
		    	e.printStackTrace();
				return 3;
			}finally{
				closeStatement();
			}
		}
		return 0;//Unable to connect with Driver
	 }
	
		 /**
		  * Returns the id for sub_category_name, creating the row first when absent. The lookup
		  * matches on name alone, so category_name only matters for a new row. Example: 'Juice' is
		  * missing, insert returns 2, and the recursive call finds the new row and returns its id,
		  * say 7; any other insert status, an exception or a failed connection gives 0.
		  */
		 public int Display(String category_name,String sub_category_name)
		 {
			 System.err.println("mvc.models.SubCategory.Display()");
			 
			 boolean result=driverConnection.Connect_Driver();
		 	if(result)
			{
				try
				{
					String sql="select id from Tmbin_Sub_Category where name=?";
					 
					pstmt=con.prepareStatement(sql);
					pstmt.setString(1, sub_category_name);
					rs=pstmt.executeQuery();
					
					// Only the first matching row is used; the finally block still closes the
					// statement after this return.
					while(rs.next())
					{	
						return rs.getInt(1);
					}
					//if the value not available then create a new.
					closeStatement();
					// The lookup statement was closed just above because insert replaces pstmt
					// with its own statement, and the finally block would otherwise close only
					// that one.
					int stat=insert(category_name,sub_category_name);
					if(stat==2)
					 return Display(category_name,sub_category_name);
					 else
					return 0;
				   
				}
				catch(Exception e)
				{
					e.printStackTrace();
				  			 return 0;
				}
				finally
				{
					closeStatement();
				}
			}
			return 0; 
		 }
	
	
	/**
	 * Inserts with a database-supplied id; the return codes match the three-argument insert.
	 */
	public int insert(int category_id,String subcategory_name)
	{
	    boolean driver_result=driverConnection.Connect_Driver();
		if(driver_result)
		{
			try {
				
				String sql="insert into Tmbin_Sub_category(category_id,name) values(?,?)";
				 pstmt=con.prepareStatement(sql);
				 pstmt.setInt(1,category_id);
				 pstmt.setString(2, subcategory_name);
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
				closeStatement();
			}
		}
		return 0;//Unable to connect with Driver
	 }
	
	/**
	 * Returns 2 whenever the statement runs, because the update count is ignored, so an unknown id
	 * still reports success; non-SQL exceptions give 5 here rather than 3.
	 */
	public int Update(int id,int category_id,String subcategory_name)
	{
		boolean result=driverConnection.Connect_Driver();
		if(result)
		{
			try
			{
		
				String sql="update Tmbin_Sub_category set category_id=?,name=? where id=?";
				 
				 pstmt=con.prepareStatement(sql);
				 pstmt.setInt(1, category_id);
				 pstmt.setString(2, subcategory_name);
				 pstmt.setInt(3, id);
				 pstmt.executeUpdate();
				return 2;  //succesfull
			}
			catch(SQLException ex){
				System.out.println("Constraint Voilation");
		    	System.out.println(ex.getErrorCode());
		    	if(ex.getErrorCode()==23505){
		    		return 4;  //unique constraint
		    	}else{
		    		return 5;   //unknown exception
		    	}
		    }catch(Exception e)
		    {
				System.out.println(e.getMessage());
				return 5;
			}finally{
				closeStatement();
			}
	    }
		return 0; //unable to connect to driver
	}
	/**
	 * Every failure, SQL or not, maps to 7, and a missing id still returns 2.
	 */
	public int Delete(int id)
	{
		boolean result=driverConnection.Connect_Driver();
		if(result)
		{
			try
			{
				String sql="delete from Tmbin_Sub_category where id=?";
				 pstmt=con.prepareStatement(sql);
				 pstmt.setInt(1, id);
					 pstmt.executeUpdate();
					  return 2; //deleted
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
				return 7; //Can't Delete Sub Category
			}
			finally
			{
				closeStatement();
			}
		}
		return 0; //Unable to connect to driver
	}

	/**
	 * Lists the sub-categories whose category_id equals id, reading columns 1 to 3 by position.
	 * hasRecord is a static flag on SubCategory_Details: it is true whenever the driver connects,
	 * even for zero rows, and false on connection failure, when the list holds one null element.
	 * An exception returns whatever rows were read before it.
	 */
	public ArrayList<SubCategory_Details> Display(int id)
	{
		
		ArrayList<SubCategory_Details> Records=new ArrayList<>();
		SubCategory_Details catd=null;
	  	boolean result=driverConnection.Connect_Driver();
		if(result)
		{
			SubCategory_Details.hasRecord=true; 
			try
			{
				// Because id is an int, the concatenation can only add a numeric literal to the
				// query.
				rs=stmt.executeQuery("select * from Tmbin_Sub_category where category_id="+id);
				while(rs.next())
				{	
				
						catd=new SubCategory_Details();
						catd.setValues(rs.getInt(1),rs.getInt(2),rs.getString(3));
						Records.add(catd);
				
					
				}
				return Records;
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
				return Records;
			}
		}
		SubCategory_Details.hasRecord=false; 
		Records.add(catd);
		return Records;
	}
	
	/**
	 * Keeps only the sub-categories of category id that some TMBIN_ITEM row references under the
	 * same category; distinct collapses the repeats produced when several items share one
	 * sub-category. The same id is bound to both placeholders.
	 */
	public ArrayList<SubCategory_Details> Displaynewfilter(int id)
	{
		
		ArrayList<SubCategory_Details> Records=new ArrayList<>();
		SubCategory_Details catd=null;
	  	boolean result=driverConnection.Connect_Driver();
		if(result)
		{
			SubCategory_Details.hasRecord=true; 
			try
			{
				
				 sql="select distinct sub .* from Tmbin_Sub_category as sub left join TMBIN_ITEM  where sub.category_id=? and TMBIN_ITEM.SUB_CATEGORY=sub.ID and TMBIN_ITEM.CATEGORY=?;";
					
				 pstmt=con.prepareStatement(sql);
				 pstmt.setInt(1, id);
				 pstmt.setInt(2, id); 
				 rs=pstmt.executeQuery(); 
				while(rs.next())
				{	
					catd=new SubCategory_Details();
					catd.setValues(rs.getInt(1),rs.getInt(2),rs.getString(3));
					Records.add(catd);
					
				}
				return Records;
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
				return Records;
			}
			finally
			{
				closeStatement();
			}
		}
		SubCategory_Details.hasRecord=false; 
		Records.add(catd);
		return Records;
	}
	
	/**
	 * Returns every row, with the same hasRecord and placeholder rules as Display(int).
	 */
	public ArrayList<SubCategory_Details> Display()
	{
		ArrayList<SubCategory_Details> Records=new ArrayList<>();
		SubCategory_Details catd=null;
		boolean result=driverConnection.Connect_Driver();
		if(result)
		{
			SubCategory_Details.hasRecord=true;
			try
			{
				rs=stmt.executeQuery("select * from Tmbin_Sub_category");
				while(rs.next())
				{	
				
						catd=new SubCategory_Details();
						catd.setValues(rs.getInt(1),rs.getInt(2),rs.getString(3));
						Records.add(catd);
				
					
				}
				return Records;
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
				return Records;
			}
		}
		SubCategory_Details.hasRecord=false; 
		Records.add(catd);
		return Records;
	}
	/**
	 * Pairs each sub-category with its category row, dropping sub-categories whose CATEGORY_ID
	 * matches no category. Values are read by position from select *, so column 5 depends on the
	 * column count and order of both tables.
	 */
	public ArrayList<SubCategory_Details> Displaywithcat()
	{
		ArrayList<SubCategory_Details> Records=new ArrayList<>();
		SubCategory_Details catd=null;
		boolean result=driverConnection.Connect_Driver();
		if(result)
		{
			SubCategory_Details.hasRecord=true;
			try
			{
				rs=stmt.executeQuery("SELECT * FROM TMBIN_SUB_CATEGORY ,TMBIN_CATEGORY where TMBIN_SUB_CATEGORY.CATEGORY_ID =TMBIN_CATEGORY.ID ");
				while(rs.next())
				{		
						catd=new SubCategory_Details();
						catd.setValues(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getString(5));
						Records.add(catd);
                 } 
				return Records;
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
				return Records;
			}
		}
		SubCategory_Details.hasRecord=false; 
		Records.add(catd);
		return Records;
	}
}
