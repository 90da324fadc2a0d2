/*
 * Reads and writes rows of Tmbin_bill_item, which links a bill number to an item and a quantity,
 * through the shared DriverConnection. Each method reconnects through Connect_Driver and returns 0
 * when that fails. Writes return 2 on success, or a method-specific code after printing the stack
 * trace. Rows can be addressed either by their own id or by the pair of bill number and item id.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.BillItem_Details;

public class BillItem {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Unlike Admin, this constructor calls Connect_Driver before copying the static connection, so
     * con is read after the connect attempt has run.
     */
    public BillItem() {
        this.driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Returns 2 after the insert, 3 on any exception and 0 without a connection; the row id is not
     * bound here.
     */
    public int insert(int bill_no, int item_id, int qty) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into Tmbin_bill_item(bill_no,item_id,qty) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, bill_no);
                pstmt.setInt(2, item_id);
                pstmt.setInt(3, qty);
                pstmt.executeUpdate();
                pstmt.close();

                return 2;
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }
        } else {
            return 0;
        }

    }

    /**
     * Maps the first four columns, all read as ints, in table order. hasRecord is set to true
     * before querying and reset to false if the query throws, so a partial list comes back with
     * the flag false. On a failed connection the list holds one null element.
     */
    public ArrayList<BillItem_Details> Display() {
        ArrayList<BillItem_Details> Records = new ArrayList<BillItem_Details>();
        BillItem_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            BillItem_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_bill_item");
                while (rs.next()) {
                    ad = new BillItem_Details();
                    ad.setValues(rs.getInt(1),rs.getInt(2), rs.getInt(3),rs.getInt(4));
                    Records.add(ad);
                }
                return Records;

            } catch (Exception e) {
                e.printStackTrace();
                BillItem_Details.hasRecord = false;
                return Records;
            }

        } else {
            BillItem_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }

    }

    /**
     * Rewrites bill_no, item_id and qty of the row with the given id. Returns 2 on success, 5 on
     * any exception and 0 without a connection.
     */
    public int Update(int id, int bill_no, int item_id, int qty) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                String sql = "update Tmbin_bill_item set bill_no=?,item_id=?,qty=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, bill_no);
                pstmt.setInt(2, item_id);
                pstmt.setInt(3, qty);
                pstmt.setInt(4, id);
                pstmt.executeUpdate();
                pstmt.close();

                return 2;
            } catch (Exception e) {
                e.printStackTrace();
                return 5;
            }

        } else {
            return 0;
        }

    }
    /**
     * Sets qty on every row that matches both bill_no and item_id, for example bill 12 and item 4.
     * Rows of other bills for the same item are left unchanged.
     */
    public int Updatequantity(int bill_no, int item_id, int qty) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                String sql = "update Tmbin_bill_item set qty=? where bill_no=? and item_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, qty);
                pstmt.setInt(2, bill_no);
                pstmt.setInt(3, item_id);
                pstmt.executeUpdate();
                pstmt.close();

                return 2;
            } catch (Exception e) {
                e.printStackTrace();
                return 5;
            }

        } else {
            return 0;
        }

    }
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                String sql = "delete from Tmbin_bill_item where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                pstmt.close();

                return 2;

            } catch (Exception e) {
                e.printStackTrace();
                return 7;
            }

        } else {
            return 0;
        }

    }
     /**
      * The first argument is an item id, not a row id. The method removes every row for that item
      * on bill billno and returns 2 even when none matched.
      */
     public int Deleteforreceipt(int id,int billno) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                String sql = "delete from Tmbin_bill_item where item_id=? and bill_no=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.setInt(2, billno);
                pstmt.executeUpdate();
                pstmt.close();

                return 2;

            } catch (Exception e) {
                e.printStackTrace();
                return 7;
            }

        } else {
            return 0;
        }

    }

}
