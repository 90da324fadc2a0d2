package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.bill_section_Details;

/**
 * Data access for the bill_section table: the sections (name and printed title) that bills group
 * their items under. Categories refer to a section by its sr. Write methods return 0 when the
 * driver check fails, 2 on success, and 3, 5 or 7 when the insert, update or delete throws.
 */
public class bill_section
{

    DriverConnection driverConnection;
    /**
     * Static, so every instance overwrites the one connection shared by all bill_section objects.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public bill_section()
    {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

//==========Region of Insert Functions========================//
    /**
     * sr is given by the database; billSectionId keeps its default.
     */
    public int Insert(String bill_section_name, String bill_section_title)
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
                String sql = "insert into bill_section(bill_section_name,bill_section_title) values(?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, bill_section_name);
                pstmt.setString(2, bill_section_title);
                pstmt.executeUpdate();
                result = 2;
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

    /**
     * Sections in sr order; bills print their sections in this order.
     */
    public ArrayList<bill_section_Details> Display()
    {
        ArrayList<bill_section_Details> Records = new ArrayList<bill_section_Details>();
        bill_section_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {
            try
            {
                rs = stmt.executeQuery("select sr,billSectionId,bill_section_name,bill_section_title from bill_section order by sr");
                while (rs.next())
                {
                    ad = new bill_section_Details(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4));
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
     * Number of sections, used to size the printed bill. Returns 0 when the driver or the query
     * fails.
     */
    public int getTotal()
    {
        int total = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result)
        {
            try
            {
                rs = stmt.executeQuery("select count(*) from bill_section");
                if (rs.next())
                {
                    total = rs.getInt(1);
                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return total;
    }
//==========End Region of Display Functions========================//
//==========Region of Update Functions========================//

    public int Update(int sr, String bill_section_name, String bill_section_title)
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
                String sql = "update bill_section set bill_section_name=?,bill_section_title=? where sr=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, bill_section_name);
                pstmt.setString(2, bill_section_title);
                pstmt.setInt(3, sr);
                pstmt.executeUpdate();
                result = 2;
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

    public int Delete(int sr)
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
                String sql = "delete from bill_section where sr=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, sr);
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
        try
        {
            if (pstmt != null && pstmt != driverConnection.pstmt)
            {
                pstmt.close();
            }
        } catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }
}
