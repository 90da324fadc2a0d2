/*
 * Reads and writes rows of the tmbin_bill_charges table, where each row links a bill number to a
 * charge id and an amount. The constructor takes the shared DriverConnection and copies its
 * connection, statement and prepared statement into fields. Every method calls Connect_Driver
 * again and runs its SQL only if that returns true; otherwise it returns 0, an empty list or 0.0.
 * Writes go through a fresh PreparedStatement that closeStatement closes in finally, while reads
 * run on the shared Statement and leave their ResultSet in rs. Write methods return 2 on success
 * and a failure code per operation: 3 for insert, 5 for update, 7 for delete.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.tmbin_bill_charges_Details;

public class tmbin_bill_charges {

    DriverConnection driverConnection;

    /**
     * Static, so all instances of this class share one Connection, and each constructor call
     * reassigns it from DriverConnection.con.
     */
    public static Connection con;

    public Statement stmt;

    public ResultSet rs = null;

    public PreparedStatement pstmt;

    public String sql = null;

    /**
     * Connect_Driver is called before the three copies, so the fields are taken after the
     * connection attempt.
     */
    public tmbin_bill_charges() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Closes whatever pstmt holds at the time, which before any write is the statement copied from
     * the DriverConnection. A failed close is only printed.
     */
    private void closeStatement() {
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Adds one charge line for a bill. A null amount fails when setDouble unboxes it, and that
     * NullPointerException is caught like an SQL error, giving 3.
     */
    public int Insert(int bill_no, int charge_id, Double amount) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into tmbin_bill_charges(bill_no,charge_id,amount) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, bill_no);
                pstmt.setInt(2, charge_id);
                pstmt.setDouble(3, amount);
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
     * Maps each row by position, reading columns 1 to 3 as ints and column 4 as a double, so the
     * table's column order must match the tmbin_bill_charges_Details constructor. On an error the
     * rows read so far are still returned.
     */
    public ArrayList<tmbin_bill_charges_Details> Display() {
        ArrayList<tmbin_bill_charges_Details> Records = new ArrayList<>();
        tmbin_bill_charges_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select * from tmbin_bill_charges");
                while (rs.next()) {
                    ad = new tmbin_bill_charges_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDouble(4));
                    Records.add(ad);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return (Records);
    }

    /**
     * Sums the amounts of every charge line for one bill, so lines of 50.0 and 25.5 on bill 10
     * give 75.5. With no matching lines SUM yields SQL NULL, which getDouble reads as 0.0, so no
     * charges, a failed query and no connection all return 0.0.
     */
    public double getAdditional(int billno) {

        double total = 0.0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select sum(AMOUNT ) from TMBIN_BILL_CHARGES where BILL_NO=" + billno);
                while (rs.next()) {
                    total = rs.getDouble(1);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 0.0;
            }
        }
        return total;
    }

    /**
     * Finds the row id of the line for this bill and charge. If several rows match, the loop keeps
     * the last id read. A return of 0 covers no such line, a failed query and no connection alike.
     */
    public int checkCharge(int billno, int chargeId) {

        int id = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select id from TMBIN_BILL_CHARGES where CHARGE_ID=" + chargeId + " and BILL_NO=" + billno);
                while (rs.next()) {
                    id = rs.getInt(1);
                }
            } catch (Exception e) {
                return 0;
            }
        }
        return id;
    }


    /**
     * Sets the amount on every line matching both bill and charge. It returns 2 even when no row
     * matched, because the update count is not checked.
     */
    public int Update(int bill_no, int charge_id, Double amount) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "update tmbin_bill_charges set amount=? where bill_no = ? and charge_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setDouble(1, amount);
                pstmt.setInt(2, bill_no);
                pstmt.setInt(3, charge_id);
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
     * Runs the same update as the overload above, with amount and charge id swapped in the
     * parameter list. Java picks the overload by argument types, so Update(10, 3, 20.0) goes to
     * the one above and Update(10, 20.0, 3) comes here.
     */
    public int Update(int bill_no, Double amount,int chargeID) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "update tmbin_bill_charges set amount=? where bill_no = ? and CHARGE_ID= ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setDouble(1, amount);
                pstmt.setInt(2, bill_no);
                pstmt.setInt(3, chargeID);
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
     * Deletes by row id, the value checkCharge returns, not by bill number.
     */
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from tmbin_bill_charges where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closeStatement();
            }
        }
        return 0;
    }
}
