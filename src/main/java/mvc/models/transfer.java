/*
 * Stores and reads records of the transfer table, each holding a date, a total amount, eleven
 * integer count columns and a bank id. The constructor copies JDBC objects from the
 * DriverConnection, and each method first checks Connect_Driver, doing nothing when it fails.
 * Insert, Update and Delete return 0 with no connection, 2 on success, and 3, 5 or 7 on failure.
 * The Display methods map rows to transfer_Details by column position and return an empty list on
 * any failure.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.transfer_Details;

public class transfer
{

  DriverConnection driverConnection;
    /**
     * Static, so it is shared by all instances and replaced each time one is constructed.
     */
    public static Connection con;  
    public Statement stmt;
    public ResultSet rs=null;
    public PreparedStatement pstmt;
    public String sql=null;
    

    /**
     * Connects once and copies the connection objects; the other methods call Connect_Driver again
     * only for its boolean result.
     */
    public transfer()
    { 
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con=driverConnection.con;
        stmt=driverConnection.stmt;        
        pstmt=driverConnection.pstmt;
    }

//==========Region of Insert Functions========================//    
    public int Insert(String date,Double totalamount,int twok,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin,int bankid)
    {
        // variable for function return value
        int result = 0;
        // test for connection
        boolean driver_result = driverConnection.Connect_Driver();
        // working with proper connection
        if (driver_result)
        {
            try
            {
                
                 // The fourteen placeholders match the fourteen listed columns; id is not listed,
                 // so the database supplies it.
                 String sql = "insert into transfer(date,totalamount,twok,fiveh,twoh,oneh,fifty,twenty,ten,tencoin,fivecoin,twocoin,onecoin,bankid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
		// The date is bound as a string, so its text must be in a form the database can convert
		// for the date column.
		pstmt.setString(1, date);
		// totalamount is a Double, so a null argument throws NullPointerException when unboxed
		// here, and the catch turns that into result 3.
		pstmt.setDouble(2, totalamount);
		pstmt.setInt(3, twok);
                pstmt.setInt(4, fiveh);
                pstmt.setInt(5, twoh);
                pstmt.setInt(6, oneh);
                pstmt.setInt(7, fifty);
                pstmt.setInt(8, twenty);
                pstmt.setInt(9, ten);
                pstmt.setInt(10, tencoin);
                pstmt.setInt(11, fivecoin);
			pstmt.setInt(12, twocoin);
                pstmt.setInt(13, onecoin);
				pstmt.setInt(14, bankid);
                pstmt.executeUpdate();
                result = 2;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in insertion
                result = 3;
            } finally
            {
                closeQuietly(pstmt);
            }
        }
        // return result
        return result;
    }    
//==========End Region of Insert Functions========================//
//==========Region of Display Functions========================//
    public ArrayList<transfer_Details> Display()
    {
        ArrayList<transfer_Details> Records = new ArrayList<transfer_Details>();
        transfer_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {

            try
            {
               
 		rs =  stmt.executeQuery("select * from transfer");
                while (rs.next())
                {
                    // Fifteen columns are read by position: 1 as int, 2 as java.sql.Date, 3 as
                    // double and 4 to 15 as ints, matching the transfer_Details constructor order.
                    ad = new transfer_Details(rs.getInt(1),rs.getDate(2),rs.getDouble(3),rs.getInt(4),rs.getInt(5),rs.getInt(6),rs.getInt(7),rs.getInt(8),rs.getInt(9),rs.getInt(10),rs.getInt(11),rs.getInt(12),rs.getInt(13),rs.getInt(14),rs.getInt(15));
// add object(ad) to list of objects (Records list) 
                    Records.add(ad);
                }          
               
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            } finally
            {
                // stmt stays open because it is the shared statement copied in the constructor and
                // later calls reuse it.
                closeQuietly(rs);
            }
        }
        return Records;
    }

	public ArrayList<transfer_Details> Displayall()
    {
        ArrayList<transfer_Details> Records = new ArrayList<transfer_Details>();
        transfer_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {

            try
            {
               
 		// The where clause acts as an inner join, so transfers whose bankid has no Bank row are
 		// left out.
 		rs =  stmt.executeQuery("select * from transfer,Bank where transfer.bankid=Bank.id");
                while (rs.next())
                {
                    // transfer supplies columns 1 to 15, so Bank's columns start at 16 and column
                    // 18 is Bank's third column, passed as the extra string argument.
                    ad = new transfer_Details(rs.getInt(1),rs.getDate(2),rs.getDouble(3),rs.getInt(4),rs.getInt(5),rs.getInt(6),rs.getInt(7),rs.getInt(8),rs.getInt(9),rs.getInt(10),rs.getInt(11),rs.getInt(12),rs.getInt(13),rs.getInt(14),rs.getInt(15),rs.getString(18));
// add object(ad) to list of objects (Records list) 
                    Records.add(ad);
                }          
               
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            } finally
            {
                closeQuietly(rs);
            }
        }
        return Records;
    }

    /**
     * Skips null and prints rather than throws when close fails, so it can run in finally blocks
     * without masking the method's result.
     */
    private void closeQuietly(AutoCloseable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
    }
//==========End Region of Display Functions========================//
//==========Region of Update Functions========================//

    public int Update(int id,String date,Double totalamount,int twok,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin,int bankid)
    {
        // variable for function return value
        int result = 0;
        // test for connection
        boolean driver_result = driverConnection.Connect_Driver();
        // working with proper connection
        if (driver_result)
        {
            try
            {
                
                // All fourteen data columns are overwritten and id is bound last as placeholder
                // 15; an id with no row still returns 2 since the affected-row count is ignored.
                String sql="update transfer set date=?,totalamount=?,twok=?,fiveh=?,twoh=?,oneh=?,fifty=?,twenty=?,ten=?,tencoin=?,fivecoin=?,twocoin=?,onecoin=?,bankid=? where id = ?";

                pstmt = con.prepareStatement(sql);
				pstmt.setString(1, date);
				pstmt.setDouble(2, totalamount);
		        pstmt.setInt(3, twok);
                pstmt.setInt(4, fiveh);
                pstmt.setInt(5, twoh);
                pstmt.setInt(6, oneh);
                pstmt.setInt(7, fifty);
                pstmt.setInt(8, twenty);
                pstmt.setInt(9, ten);
                pstmt.setInt(10, tencoin);
                pstmt.setInt(11, fivecoin);
			    pstmt.setInt(12, twocoin);
                pstmt.setInt(13, onecoin);
				pstmt.setInt(14, bankid);
                pstmt.setInt(15, id);
                pstmt.executeUpdate();
                result = 2;  
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in update
                result = 5;
            } finally
            {
                closeQuietly(pstmt);
            }
        }
        // return result
        return result;
    }
//==========End Region of Update Functions========================//        
//==========Region of Delete Functions========================//    
    public int Delete(int id)
    {
        // variable for function return value
        int result = 0;
        // test for connection
        boolean result_driver = driverConnection.Connect_Driver();
        // working with proper connection
        if (result_driver)
        {
            try
            {
                // Any id is passed to the query, with no protected rows as in tmbin_printer's
                // Delete, and 2 is returned even if nothing was deleted.
                String sql="delete from transfer where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                result = 2;
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in deletion
                result = 7;
            } finally
            {
                closeQuietly(pstmt);
            }
        }
        // return result
        return result;
    }
//==========End Region of Delete Functions========================//    
}
