/*
 * Reads and writes rows of the tmbin_printer table through JDBC, mapping each row to a
 * tmbin_printer_Details object. The constructor copies the connection, statement and prepared
 * statement from the DriverConnection returned by getConnection. Every method first calls
 * Connect_Driver and does nothing when it returns false. Write methods return an int code instead
 * of throwing: 0 when no connection was made, 2 on success, and 3, 5 or 7 when an insert, update
 * or delete fails. Rows with id 1 and 2 get special handling: Delete refuses them and
 * Displaywithdetails filters them out.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.tmbin_printer_Details;

public class tmbin_printer
{

    DriverConnection driverConnection;
    /**
     * Static, so it is shared by every instance of this class and overwritten each time one is
     * constructed.
     */
    public static Connection con;
    public Statement stmt;
    /**
     * rs and pstmt are reused by every method and reassigned on each call, so a result set or
     * statement must not be held from one call to the next.
     */
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Connects once up front and copies the JDBC objects into fields; later methods run
     * Connect_Driver again only for its boolean and keep using these copied references.
     */
    public tmbin_printer()
    {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }

//==========Region of Insert Functions========================//
    public int Insert(int categoryId, int Type, String printerName, int isActivate, int noOfPrints, int defCustomizedFlag)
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
                // now() lets the database fill UPDATEDTIMESTAMP, so callers never pass a time; the
                // six placeholders below are bound in column order.
                String sql = "insert into tmbin_printer(categoryId,Type,printerName,isActivate,noOfPrints,defCustomizedFlag,UPDATEDTIMESTAMP) values(?,?,?,?,?,?,now())";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, categoryId);
                pstmt.setInt(2, Type);
                pstmt.setString(3, printerName);
                pstmt.setInt(4, isActivate);
                pstmt.setInt(5, noOfPrints);
                pstmt.setInt(6, defCustomizedFlag);

                pstmt.executeUpdate();
                result = 2;
            } catch (Exception e)
            {
                // Insertion failures print the full stack trace, while the other methods print
                // only the message.
                e.printStackTrace();
                //error in insertion
                result = 3;
            } finally
            {
                // Closed in finally so the statement is released whether the insert succeeded or
                // threw.
                closeQuietly(pstmt);
            }
        }
        // return result
        return result;
    }

//==========End Region of Insert Functions========================//
//==========Region of Display Functions========================//
    public ArrayList<tmbin_printer_Details> Display()
    {
        // The list is empty, never null, when there is no connection, no rows or a query error, so
        // callers cannot tell these cases apart.
        ArrayList<tmbin_printer_Details> Records = new ArrayList<tmbin_printer_Details>();
        tmbin_printer_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {

            try
            {
                rs = stmt.executeQuery("select * from tmbin_printer");
                while (rs.next())
                {
                    // Columns are read by position 1 to 7, with column 4 as text, so the table's
                    // column order must match the tmbin_printer_Details constructor's parameters.
                    ad = new tmbin_printer_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4),
                            rs.getInt(5), rs.getInt(6),rs.getInt(7));
// add object(ad) to list of objects (Records list) 
                    Records.add(ad);
                }

            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return Records;
    }

    /**
     * TOP 1 limits the result to one row, so the returned list holds zero or one element; which
     * row is picked among several matches is left to the database.
     */
    public ArrayList<tmbin_printer_Details> Displaybycat(int catid, int printType)
    {
        ArrayList<tmbin_printer_Details> Records = new ArrayList<tmbin_printer_Details>();
        tmbin_printer_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {

            try
            {
                sql ="select TOP 1 * from tmbin_printer as p where p.type=? and p.CATEGORYID=?;";
                pstmt = con.prepareStatement(sql);
                // Placeholder 1 is the type and 2 the category, the reverse of the parameter
                // order; for example Displaybycat(4, 1) binds type=1 and CATEGORYID=4.
                pstmt.setInt(1, printType);
                pstmt.setInt(2, catid);
                rs = pstmt.executeQuery();
                while (rs.next())
                {
                    ad = new tmbin_printer_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4),
                            rs.getInt(5), rs.getInt(6),rs.getInt(7));
// add object(ad) to list of objects (Records list) 
                    
                    Records.add(ad);
                }

            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            } finally
            {
                // The result set is closed before the statement that produced it.
                closeQuietly(rs);
                closeQuietly(pstmt);
            }
        }
        return Records;
    }

    /**
     * Printers are joined to TMBIN_CATEGORY by CATEGORYID; the left join keeps printers with no
     * matching category, and those get a null catname unless CATEGORYID is 0.
     */
    public ArrayList<tmbin_printer_Details> Displaywithdetails()
    {
        ArrayList<tmbin_printer_Details> Records = new ArrayList<tmbin_printer_Details>();
        tmbin_printer_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {

            try
            {

// category name is 'None' for printers without a category; the first two records are skipped
                rs = stmt.executeQuery("select pd.*,\n"
                        + "(CASE pd.CATEGORYID=0 WHEN TRUE \n THEN 'None' ELSE CAT.NAME END) as catname\n  from tmbin_printer as pd left join TMBIN_CATEGORY\n  as cat on pd.CATEGORYID=cat.ID where pd.id >2;");
                while (rs.next())
                {
                    // Columns 1 to 8 come from pd.* and column 9 is the computed catname, so
                    // tmbin_printer must have exactly eight columns for these positions to line
                    // up.
                    ad = new tmbin_printer_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4),
                            rs.getInt(5), rs.getInt(6), rs.getInt(7));
                    // getDate drops any time of day and toString gives yyyy-mm-dd; a null column
                    // leaves the time stamp unset instead of throwing.
                    if (rs.getDate(8) != null)
                    {
                        ad.setTimeStamp(rs.getDate(8).toString());
                    }

                    ad.setCategoryName(rs.getString(9));
// add object(ad) to list of objects (Records list) 
                    Records.add(ad);
                }

            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return Records;
    }
//==========End Region of Display Functions========================//

    public int Update(int id, int categoryId, int Type, String printerName, int isActivate, int noOfPrints, int defCustomizedFlag)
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
                // Every editable column is replaced and UPDATEDTIMESTAMP refreshed; id is bound
                // last as placeholder 7.
                String sql = "update tmbin_printer set categoryId=?,Type=?,printerName=?,isActivate=?,noOfPrints=?,defCustomizedFlag=?, UPDATEDTIMESTAMP=now() where id = ?";

                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, categoryId);
                pstmt.setInt(2, Type);
                pstmt.setString(3, printerName);
                pstmt.setInt(4, isActivate);
                pstmt.setInt(5, noOfPrints);
                pstmt.setInt(6, defCustomizedFlag);
                pstmt.setInt(7, id);
                pstmt.executeUpdate();
                // 2 is returned even when no row has this id, because the affected-row count from
                // executeUpdate is not checked.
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
//==========Region of Delete Functions========================//

    public int Delete(int id)
    {
        // ids 1 and 2 are never deleted; such calls return 0, the same code as a failed
        // connection.
        if (id != 1 && id != 2)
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
                    String sql = "delete from tmbin_printer where id=?";
                    pstmt = con.prepareStatement(sql);
                    pstmt.setInt(1, id);
                    pstmt.executeUpdate();
                    // Like the updates, this reports 2 even when no row matched, since the
                    // affected-row count is ignored.
                    result = 2;
                } catch (Exception e)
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
        return 0;//did not delete default records
    }

//==========End Region of Delete Functions========================//
    public int getPrintstatus(int id)
    {
        // test for connection
        boolean driver_result = driverConnection.Connect_Driver();
        // Stays 0 when no row matches, the connection fails or the query throws, so callers cannot
        // tell these from a stored value of 0.
        int stat = 0;
        // working with proper connection
        if (driver_result)
        {
            try
            {
                String sql = "select isActivate from tmbin_printer where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                rs = pstmt.executeQuery();
                // Only the first row is read; an id with no row leaves stat at 0.
                if (rs.next())
                {
                    stat = rs.getInt(1);
                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            } finally
            {
                closeQuietly(rs);
                closeQuietly(pstmt);
            }
        }
        // return result
        return stat;
    }
//==========Region of Update Functions========================//

    public int Update(int id, String name, int stat, int noofp)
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
                // Only name, active flag and print count change; unlike the seven-argument Update,
                // categoryId, Type, defCustomizedFlag and UPDATEDTIMESTAMP are left untouched.
                String sql = "update tmbin_printer set printerName=?,isActivate=?,noOfPrints=? where id = ?";
                pstmt = con.prepareStatement(sql);

                pstmt.setString(1, name);
                pstmt.setInt(2, stat);
                pstmt.setInt(3, noofp);
                pstmt.setInt(4, id);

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

    private static void closeQuietly(AutoCloseable c)
    {
        // Null is skipped so a field that was never assigned can be passed; close errors are
        // printed and swallowed so cleanup in finally never throws over the method's own result.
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

}
