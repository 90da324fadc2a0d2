package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.bank_Details;

/**
 * Data access for the Bank table, the accounts that cash is transferred to. Write methods return
 * 0 when the driver check fails, 2 on success, 4 for a duplicate account number (error code
 * 23505), and 3, 5 or 7 when the insert, update or delete throws otherwise.
 */
public class bank
{

    DriverConnection driverConnection;
    /**
     * Static, so every instance overwrites the one connection shared by all bank objects.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public bank()
    {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

//==========Region of Insert Functions========================//
    public int Insert(String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc)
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
                String sql = "insert into Bank(cutomer,bankname,branch,branchcode,accountnumber,accounttype,ifsc) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, cutomer);
                pstmt.setString(2, bankname);
                pstmt.setString(3, branch);
                pstmt.setString(4, branchcode);
                pstmt.setString(5, accountnumber);
                pstmt.setString(6, accounttype);
                pstmt.setString(7, ifsc);
                pstmt.executeUpdate();
                result = 2;
            } catch (SQLException ex)
            {
                System.out.println(ex.getMessage());
                // 23505: unique constraint violation (the account number)
                if (ex.getErrorCode() == 23505)
                {
                    result = 4;
                } else
                {
                    result = 3;
                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in insertion
                result = 3;
            } finally
            {
                closeStatement();
            }
        }
        // return result
        return result;
    }
//==========End Region of Insert Functions========================//
//==========Region of Display Functions========================//

    public ArrayList<bank_Details> Display()
    {
        ArrayList<bank_Details> Records = new ArrayList<bank_Details>();
        bank_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {
            try
            {
                // Columns are read by position, so the constructor depends on the table's column
                // order.
                rs = stmt.executeQuery("select * from Bank");
                while (rs.next())
                {
                    ad = new bank_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                            rs.getString(6), rs.getString(7), rs.getString(8));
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
//==========Region of Update Functions========================//

    public int Update(int id, String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc)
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
                String sql = "update Bank set cutomer=?,bankname=?,branch=?,branchcode=?,accountnumber=?,accounttype=?,ifsc=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, cutomer);
                pstmt.setString(2, bankname);
                pstmt.setString(3, branch);
                pstmt.setString(4, branchcode);
                pstmt.setString(5, accountnumber);
                pstmt.setString(6, accounttype);
                pstmt.setString(7, ifsc);
                pstmt.setInt(8, id);
                pstmt.executeUpdate();
                result = 2;
            } catch (SQLException ex)
            {
                System.out.println(ex.getMessage());
                if (ex.getErrorCode() == 23505)
                {
                    result = 4;
                } else
                {
                    result = 5;
                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in update
                result = 5;
            } finally
            {
                closeStatement();
            }
        }
        // return result
        return result;
    }
//==========End Region of Update Functions========================//
//==========Region of Delete Functions========================//

    /**
     * A bank that transfers still refer to cannot be deleted (the foreign key has no cascade), so
     * that case returns 7.
     */
    public int Delete(int id)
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
                String sql = "delete from Bank where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                result = 2;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in deletion
                result = 7;
            } finally
            {
                closeStatement();
            }
        }
        // return result
        return result;
    }
//==========End Region of Delete Functions========================//

    private void closeStatement()
    {
        if (pstmt != null)
        {
            try
            {
                pstmt.close();
            } catch (SQLException ex)
            {
                System.out.println(ex.getMessage());
            }
            pstmt = null;
        }
    }
}
