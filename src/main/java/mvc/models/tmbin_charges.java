/*
 * Manages the tmbin_charges table, where each row holds a named charge with an amount, a
 * description and, through some overloads, a charges_type. The constructor copies the shared
 * DriverConnection's connection and statements. Each method runs Connect_Driver again and returns
 * 0 if that fails. Writes use a new PreparedStatement that closeStatement closes in finally, and
 * Display reads through the shared Statement. Writes return 2 on success and 3, 5 or 7 when an
 * insert, update or delete fails; every exception, including one from unboxing a null amount, is
 * caught and mapped this way.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.tmbin_charges_Details;

public class tmbin_charges {
    DriverConnection driverConnection;

    /**
     * Static, so every instance shares one Connection, and each new instance reassigns it from
     * DriverConnection.con.
     */
    public static Connection con;

    public Statement stmt;

    public ResultSet rs = null;

    public PreparedStatement pstmt;

    public String sql = null;

    /**
     * The copies are made after Connect_Driver runs, so they reflect the DriverConnection's state
     * after that attempt.
     */
    public tmbin_charges() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Writes the id column explicitly, unlike the next two overloads, which leave id out of the
     * column list. Any database error on the insert is printed and reported as 3.
     */
    public int Insert(int id,String charge_name, Double amount, String description) {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "insert into tmbin_charges(id,charge_name,amount,description) values(?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,id);
                pstmt.setString(2,charge_name);
                pstmt.setDouble(3,amount);
                pstmt.setString(4,description);
                pstmt.executeUpdate();
                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 3;
            }finally
            {
                closeStatement();
            }
        }
        return 0;
    }

    /**
     * Omits both id and charges_type, so those columns get whatever the table supplies for columns
     * not listed in an insert.
     */
    public int Insert(String charge_name, Double amount, String description) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into tmbin_charges(charge_name,amount,description) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, charge_name);
                pstmt.setDouble(2, amount);
                pstmt.setString(3, description);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }
    /**
     * Also stores charges_type. Java picks this overload over the three-argument one by the fourth
     * String argument, for example Insert("Delivery", 40.0, "flat fee", "fixed").
     */
    public int Insert(String charge_name, Double amount, String description,String type) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into tmbin_charges(charge_name,amount,description,charges_type) values(?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, charge_name);
                pstmt.setDouble(2, amount);
                pstmt.setString(3, description);
                pstmt.setString(4, type);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }
    /**
     * Builds one tmbin_charges_Details per row from positional columns 1 to 5, read as int,
     * String, double, String and String. Reordering the table's columns changes which value lands
     * in which constructor parameter. On an error the rows collected so far are returned.
     */
    public ArrayList<tmbin_charges_Details> Display()
    {
        ArrayList<tmbin_charges_Details> Records = new ArrayList<tmbin_charges_Details>();
        tmbin_charges_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try{
                rs = stmt.executeQuery("select * from tmbin_charges");
                while(rs.next())
                {
                    ad = new tmbin_charges_Details(rs.getInt(1),
                            rs.getString(2),
                            rs.getDouble(3),
                            rs.getString(4),
                            rs.getString(5));
                    Records.add(ad);
                    ad = null;
                }
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return (Records);
    }

    /**
     * Rewrites name, amount and description of the row with this id and leaves charges_type
     * unchanged. It returns 2 even if no row has that id.
     */
    public int Update(int id,String charge_name, Double amount, String description) {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbin_charges set charge_name=?,amount=?,description=? where id = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, charge_name);
                pstmt.setDouble(2, amount);
                pstmt.setString(3, description);
                pstmt.setInt(4, id);
                pstmt.executeUpdate();
                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 5;
            }finally
            {
                closeStatement();
            }
        }
        return 0;
    }
    /**
     * Does the same as the four-argument Update but also overwrites charges_type. The id is bound
     * last, as the fifth placeholder in the WHERE clause.
     */
    public int Update(int id, String charge_name, Double amount, String description, String type) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "update tmbin_charges set charge_name=?,amount=?,description=?,charges_type=? where id = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, charge_name);
                pstmt.setDouble(2, amount);
                pstmt.setString(3, description);
                pstmt.setString(4, type);
                pstmt.setInt(5, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }
    /**
     * Removes the charge with this id and returns 7 on any exception.
     */
    public int Delete(int id)
    {
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try
            {
                String sql = "delete from tmbin_charges where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,id);
                pstmt.executeUpdate();
                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 7;
            }finally
            {
                closeStatement();
            }
        }
        return 0;
    }

    /**
     * Closes pstmt only when it is a different object from the DriverConnection's own prepared
     * statement, so the statement copied in by the constructor is never closed here. After
     * closing, pstmt still holds its reference, and a later write replaces it.
     */
    private void closeStatement() {
        try {
            if (pstmt != null && pstmt != driverConnection.pstmt) {
                pstmt.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
