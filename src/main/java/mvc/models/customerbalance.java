package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.customerbalance_Details;

/**
 * Data access for the CustomerBalance table: what a customer paid on a bill, what is still owed
 * (debit) or overpaid (credit), and whether the bill is settled. Write methods return 0 when the
 * driver check fails, 2 on success, and 3, 5 or 7 when the insert, update or delete throws.
 */
public class customerbalance
{

    DriverConnection driverConnection;
    /**
     * Static, so every instance overwrites the one connection shared by all customerbalance
     * objects.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public customerbalance()
    {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

//==========Region of Insert Functions========================//
    /**
     * The bill and the customer must exist, because both columns are foreign keys; otherwise the
     * insert throws and 3 is returned.
     */
    public int Insert(int billNo, int customerId, double amount, double debitAmount, double creditAmount, int is_paid)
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
                String sql = "insert into CustomerBalance(billNo,customerId,amount,debitAmount,creditAmount,is_paid) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, billNo);
                pstmt.setInt(2, customerId);
                pstmt.setDouble(3, amount);
                pstmt.setDouble(4, debitAmount);
                pstmt.setDouble(5, creditAmount);
                pstmt.setInt(6, is_paid);
                pstmt.executeUpdate();
                pstmt.close();
                result = 2;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in insertion
                result = 3;
            }
        }
        // return result
        return result;
    }
//==========End Region of Insert Functions========================//
//==========Region of Display Functions========================//

    /**
     * Lists every balance, paid or not, with the customer's name and mobile. The bill date and
     * the paid text are filled by the customerbalance_Details constructor.
     */
    public ArrayList<customerbalance_Details> Displayall()
    {
        ArrayList<customerbalance_Details> Records = new ArrayList<customerbalance_Details>();
        customerbalance_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {
            try
            {
                rs = stmt.executeQuery("select cb.id,cb.billNo,cb.customerId,cb.amount,cb.debitAmount,cb.creditAmount,cb.is_paid,c.name,c.mobile"
                        + " from CustomerBalance as cb,Tmbin_Customer as c where cb.customerId=c.id");
                while (rs.next())
                {
                    ad = new customerbalance_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDouble(4), rs.getDouble(5),
                            rs.getDouble(6), rs.getInt(7), rs.getString(8), rs.getString(9));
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
     * Returns the balance row of the given bill, or null when the bill has none, the driver fails
     * or the query throws.
     */
    public customerbalance_Details getCustomerbalance(int billNo)
    {
        customerbalance_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result)
        {
            try
            {
                pstmt = con.prepareStatement("select id,billNo,customerId,amount,debitAmount,creditAmount,is_paid from CustomerBalance where billNo=?");
                pstmt.setInt(1, billNo);
                rs = pstmt.executeQuery();
                if (rs.next())
                {
                    ad = new customerbalance_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDouble(4), rs.getDouble(5),
                            rs.getDouble(6), rs.getInt(7));
                }
                pstmt.close();
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return ad;
    }
//==========End Region of Display Functions========================//
//==========Region of Update Functions========================//

    /**
     * Rewrites the whole row. If no row has the given id, nothing changes and 2 is still returned.
     */
    public int Update(int id, int billNo, int customerId, double amount, double debitAmount, double creditAmount, int is_paid)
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
                String sql = "update CustomerBalance set billNo=?,customerId=?,amount=?,debitAmount=?,creditAmount=?,is_paid=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, billNo);
                pstmt.setInt(2, customerId);
                pstmt.setDouble(3, amount);
                pstmt.setDouble(4, debitAmount);
                pstmt.setDouble(5, creditAmount);
                pstmt.setInt(6, is_paid);
                pstmt.setInt(7, id);
                pstmt.executeUpdate();
                pstmt.close();
                result = 2;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in update
                result = 5;
            }
        }
        // return result
        return result;
    }

    /**
     * Changes only the amounts of an existing row, when a saved bill is edited; the bill, the
     * customer and the paid flag stay as they are.
     */
    public int Updateold(int id, double amount, double debitAmount, double creditAmount)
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
                String sql = "update CustomerBalance set amount=?,debitAmount=?,creditAmount=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setDouble(1, amount);
                pstmt.setDouble(2, debitAmount);
                pstmt.setDouble(3, creditAmount);
                pstmt.setInt(4, id);
                pstmt.executeUpdate();
                pstmt.close();
                result = 2;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in update
                result = 5;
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
        boolean driver_result = driverConnection.Connect_Driver();
        // working with proper connection
        if (driver_result)
        {
            try
            {
                String sql = "delete from CustomerBalance where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                pstmt.close();
                result = 2;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                //error in deletion
                result = 7;
            }
        }
        // return result
        return result;
    }
//==========End Region of Delete Functions========================//
}
