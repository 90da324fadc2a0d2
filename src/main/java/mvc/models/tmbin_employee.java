/*
 * Manages employee rows in tmbin_employee, which hold name, address, mobile, join date, salary,
 * shift and status, keyed by code. The constructor copies the shared DriverConnection's connection
 * and statements. Each method calls Connect_Driver first and returns 0, or an empty list, when
 * that fails. Insert and Update separate a database error code of 23505 (return 4) from other SQL
 * errors (return 5). Any other exception gives 3 for Insert and 5 for Update. Each write closes
 * its PreparedStatement in finally through closeStatement.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.tmbin_employee_Details;

public class tmbin_employee {
    DriverConnection driverConnection;

    /**
     * Static, so one Connection is shared by all instances and reassigned by each constructor
     * call.
     */
    public static Connection con;

    public Statement stmt;

    public ResultSet rs = null;

    public PreparedStatement pstmt;

    public String sql = null;

    public tmbin_employee() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Placeholders follow the SQL column list, where date_of_join comes before salary, not the
     * order of the method's parameters. The join date is bound as a String, so any conversion to
     * the column's type is done by the database. Example: salary 15000 goes to placeholder 5 and
     * the date text to placeholder 4.
     */
    public int Insert(String name, String address, String mobile,int salary,String date_of_jion,String shift,int status)
    {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "insert into tmbin_employee(name,address,mobile,date_of_join,salary,shift,status) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,address);
                pstmt.setString(3,mobile);
                pstmt.setString(4,date_of_jion);
                pstmt.setInt(5,salary);
                pstmt.setString(6,shift);
                pstmt.setInt(7,status);
                pstmt.executeUpdate();
                return 2;
            }catch (SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                // 23505: unique constraint violation
                if(ex.getErrorCode() == 23505)
                {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }

    /**
     * Reads columns by position and passes column 6, read as an int, before column 5, read as a
     * Date, to the tmbin_employee_Details constructor. That order must match both the table layout
     * and the constructor's parameters. On an error the trace is printed and the rows read so far
     * are returned.
     */
    public ArrayList<tmbin_employee_Details> Display()
    {
        ArrayList<tmbin_employee_Details> Records = new ArrayList<tmbin_employee_Details>();
        tmbin_employee_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try{
                rs = stmt.executeQuery("select * from tmbin_employee");
                while(rs.next())
                {
                    ad = new tmbin_employee_Details(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3),
                            rs.getString(4),
                            rs.getInt(6),
                            rs.getDate(5),
                            rs.getString(7),
                            rs.getInt(8));
                    Records.add(ad);
                    ad = null;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return (Records);
    }

    /**
     * Rewrites every field of the employee with this code, using the same bind order as Insert,
     * with code bound last in the WHERE clause. The error mapping matches Insert, except that a
     * non-SQL exception gives 5 instead of 3.
     */
    public int Update(int code,String name, String address, String mobile,int salary,String date,String shift,int status) {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbin_employee set name=?,address=?,mobile=?,date_of_join=?,salary=?,shift=?,status=? where code = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, address);
                pstmt.setString(3, mobile);
                pstmt.setString(4, date);
                pstmt.setInt(5, salary);
                pstmt.setString(6,shift);
                pstmt.setInt(7,status);
                pstmt.setInt(8, code);
                pstmt.executeUpdate();
                return 2;
            }catch (SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if(ex.getErrorCode() == 23505)
                {
                    return 4;
                }
                return 5;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }

    /**
     * Deletes the employee with this code and returns 7 on any exception.
     */
    public int Delete(int code)
    {
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try
            {
                String sql = "delete from tmbin_employee where code=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,code);
                pstmt.executeUpdate();
                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }

    /**
     * Skips the DriverConnection's own prepared statement, as the other models do. It sets pstmt
     * to null after closing, so a second call does nothing. A failed close is printed, and pstmt
     * is still set to null.
     */
    private void closeStatement() {
        if (pstmt != null && pstmt != driverConnection.pstmt) {
            try {
                pstmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            pstmt = null;
        }
    }
}
