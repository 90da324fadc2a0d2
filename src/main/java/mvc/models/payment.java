/*
 * Reads and writes the payment table, where each payment links an order type, a payment type and a
 * reference, and reports bill totals by joining Tmbin_Bill to its payment. The report methods
 * count and sum bills grouped by payment type or by order type, over all dates, a date range or
 * one date, and also list split-payment amounts per bill. Their payment_Details rows are tagged 1,
 * 0 and 2 respectively through setType. Each query or update method first calls Connect_Driver and
 * returns 0 or an empty list when that reports false. Queries without parameters run on
 * DriverConnection's shared statement, while parameterised ones prepare a new statement on the
 * static connection after closeStatement has released the previous one.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.payment_Details;

public class payment {

    /**
     * Obtained in the constructor; every database method calls Connect_Driver on it before doing
     * anything else.
     */
    DriverConnection driverConnection;
    /**
     * Static, so each constructor call overwrites the connection for all payment instances; every
     * prepared statement here comes from it.
     */
    public static Connection con;
    /**
     * DriverConnection's own statement, used for the queries without parameters.
     */
    public Statement stmt;
    public ResultSet rs = null;
    /**
     * Starts as DriverConnection's statement; methods replace it with prepared statements of their
     * own.
     */
    public PreparedStatement pstmt;
    /**
     * Used only by Display(int id), which stores its query here rather than in a local variable.
     */
    public String sql = null;

    //CONSTRUCTOR 
    public payment() {
        this.driverConnection = DriverConnection.getConnection();
        this.driverConnection.Connect_Driver();

        con = this.driverConnection.con;
        stmt = this.driverConnection.stmt;
        pstmt = this.driverConnection.pstmt;

    }

    /**
     * Closes the prepared statement this object made last, so a method can replace pstmt without
     * leaving the old one open. DriverConnection's own statement is skipped because other code
     * shares it. Under JDBC, closing a statement also closes its open result set, so an rs from an
     * earlier prepared query becomes unusable. A failure while closing is printed and ignored.
     */
    private void closeStatement() {
        try {
            if (pstmt != null && pstmt != driverConnection.pstmt) {
                pstmt.close();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }

    /*This method is used to insert the record(record included in its parameter to the database).
    Return values:
    0 if database connection is not established.
    2 if record is inserted successfully 
    3 if record is not inserted successfully due to any reason
     */
    public int Insert(int order_type_id, int payment_type_id, String refer) {
        // Writes one payment that links an order type and a payment type with a reference text;
        // this statement does not set IS_SPLIT.
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into payment(order_type_id,payment_type_id,refer) values(?,?,?)";
                // Called before the new statement is assigned, because after that assignment the
                // previous statement could no longer be reached to close it.
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, order_type_id);
                pstmt.setInt(2, payment_type_id);
                pstmt.setString(3, refer);

                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        } else {
            return 0;
        }

    }

    /**
     * Same as the three-argument Insert but also writes IS_SPLIT; of the two overloads only this
     * one sets that column, which DisplaySplit filters on.
     */
    public int Insert(int order_type_id, int payment_type_id, String refer, int is_split) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into payment(order_type_id,payment_type_id,refer,IS_SPLIT) values(?,?,?,?)";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, order_type_id);
                pstmt.setInt(2, payment_type_id);
                pstmt.setString(3, refer);
                pstmt.setInt(4, is_split);

                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        } else {
            return 0;
        }

    }

    //This method returns the arraylist of all payments
    public ArrayList<payment_Details> Display() {
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                // Each row becomes a payment_Details built by position from the first four columns
                // of select *: three ints, then a string.
                rs = stmt.executeQuery("select * from payment");
                while (rs.next()) {
                	ad = new payment_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4));
                    Records.add(ad);
                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        } else {
            return Records;
        }
    }
    //This method returns the order type and payment type names of one payment

    public ArrayList<String> Display(int id) {
        // Returns a flat list with two entries per matching row, the order type name followed by
        // the payment type name. An id with no payment gives an empty list, and a failure returns
        // whatever was collected so far.
        ArrayList<String> Records = new ArrayList<>();
        String ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // The joins are written in the where clause: the payment's ORDER_TYPE_ID and
                // PAYMENT_TYPE_ID each pick the matching row from ORDER_TYPE and PAYMENT_TYPE.
                sql = "SELECT ot.TYPE,pt.TYPE  FROM PAYMENT as p,PAYMENT_TYPE as pt,ORDER_TYPE as ot where p.id=? and p.ORDER_TYPE_ID=ot.id and p.PAYMENT_TYPE_ID=pt.ID ;";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                // This result comes from pstmt, so the next closeStatement call closes it as well.
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ad = rs.getString(1);
                    Records.add(ad);
                    ad = rs.getString(2);
                    Records.add(ad);
                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        } else {
            return Records;
        }
    }
    //THIS METHOD GETS THE MAXIMUM ID FROM THIS TABLE

    public int maxid() {
        // Returns 0 when the table is empty (the max over no rows is NULL, which getInt reads as
        // 0), when the query throws and when there is no connection, so a 0 alone does not show
        // which of these happened.
        boolean result = driverConnection.Connect_Driver();
        int id = 0;
        if (result) {
            try {
                // A single aggregate row comes back, so the loop body runs once.
                rs = stmt.executeQuery("select max(id) from Payment");
                while (rs.next()) {
                    id = rs.getInt(1);
                }
                return id;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return id;
            }
        } else {
            return id;
        }

    }

    /*NOTE || The updated record in this method is identified by its id
    Return values:=
    0 if database connection is not established.
    2 if record is successfully updated
    5 if record did not updated successfully due to any reason
     */
    public int Update(int id, int order_type_id, int payment_type_id, String refer) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                // id is bound fourth because it sits in the where clause after the three set
                // columns.
                String sql = "update payment set order_type_id=?,payment_type_id=?,refer=? where id = ?";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, order_type_id);
                pstmt.setInt(2, payment_type_id);
                pstmt.setString(3, refer);
                pstmt.setInt(4, id);
                // The return value is 5 when no row has this id.
                if (pstmt.executeUpdate() == 0) {
                    return 5;
                }
                return 2;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
            return 0;
        }
    }

    /*NOTE The deleted record in this method is identified by its id
    0 if database connection is not established.
    2 if Record is sucessfully deleted
    7 if record is not sucessfully deleted due to any reason
     */
    public int Delete(int id) {
        // Returns 2 once the delete runs, even if no row had this id, because the row count is not
        // checked; returns 7 on an exception and 0 without a connection.
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from payment where id=?";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        } else {
            return 0;
        }
    }

    //GETS THE COUNT AND TOTAL OF BILLS PER PAYMENT TYPE, WITHOUT SPLIT PAYMENTS
    public ArrayList<payment_Details> Display_payment_type() {
        // Groups bills by payment type name: column 1 is the name, column 2 the number of bills
        // with a non-NULL total_amount (counting a column skips NULLs) and column 3 the sum. Bills
        // whose payment type is 'Split' are left out.
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // Tmbin_Bill links to Payment through payment_id, and Payment links to
                // Payment_type through Payment_type_id, so each bill counts once, under its
                // payment's type.
                rs = stmt.executeQuery("select type,count(total_amount),sum(total_amount) from Tmbin_Bill,Payment,Payment_type where payment_id=Payment.id and Payment_type_id=Payment_type.id and Payment_type.type!='Split' group by type");

                while (rs.next()) {
                    ad = new payment_Details(rs.getString(1), rs.getInt(2), rs.getDouble(3));
                    // Tag 1 marks a payment-type total; the order-type methods use 0 and
                    // DisplaySplit uses 2.
                    ad.setType(1);
                    Records.add(ad);

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

    /**
     * Same grouping, limited to BILL_DATE between date and last with both ends included, so
     * passing the same day twice gives that day only. Unlike the other two payment-type queries,
     * this one has no type!='Split' filter, so a 'Split' group can appear in its result.
     */
    public ArrayList<payment_Details> Display_payment_typebydate(String date, String last) {
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "select type,count(total_amount),sum(total_amount) from Tmbin_Bill,Payment,Payment_type where payment_id=Payment.id and Payment_type_id=Payment_type.id and  BILL_DATE between ? and ? group by type";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                // Both bounds are bound as text, and the database compares them with BILL_DATE.
                pstmt.setString(1, date);
                pstmt.setString(2, last);
                // The result set belongs to pstmt and stays in rs until the next query or
                // closeStatement call.
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ad = new payment_Details(rs.getString(1), rs.getInt(2), rs.getDouble(3));
                    ad.setType(1);
                    Records.add(ad);

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

    /**
     * Same as Display_payment_type, but limited to bills whose BILL_DATE equals the given date.
     */
    public ArrayList<payment_Details> Display_payment_typefortoday(String date) {
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "select type,count(total_amount),sum(total_amount) from Tmbin_Bill,Payment,Payment_type where payment_id=Payment.id and Payment_type_id=Payment_type.id and  Payment_type.type!='Split' and BILL_DATE=? group by type";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, date);

                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ad = new payment_Details(rs.getString(1), rs.getInt(2), rs.getDouble(3));
                    ad.setType(1);
                    Records.add(ad);

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

    //THIS GETS THE COUNT AND TOTAL FOR EACH ORDER TYPE
    public ArrayList<payment_Details> Display_Order_type() {
        // Groups bills by order type name and returns each group as a payment_Details tagged 0; a
        // bill counts under the order type of its payment.
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // The select order here is type, sum, count, which differs from the payment-type
                // queries. The constructor below takes the sum (column 2), the name (column 1)
                // and the count (column 3), and reading them in any other order mixes up the values.
                rs = stmt.executeQuery("select type,sum(total_amount),count(total_amount) from Tmbin_Bill,Payment,Order_type where payment_id=Payment.id and order_type_id=Order_type.id group by type");

                while (rs.next()) {
                    ad = new payment_Details(rs.getDouble(2), rs.getString(1), rs.getInt(3));
                    ad.setType(0);
                    if (ad != null) {
                        Records.add(ad);
                    }

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

    /**
     * Order-type totals for bills whose BILL_DATE lies between date and last, both ends included.
     */
    public ArrayList<payment_Details> Display_Order_typebydate(String date, String last) {
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "select type,sum(total_amount),count(total_amount) from Tmbin_Bill,Payment,Order_type where payment_id=Payment.id and order_type_id=Order_type.id and BILL_DATE between ? and ? group by type";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, date);
                pstmt.setString(2, last);

                rs = pstmt.executeQuery();

                while (rs.next()) {
                    // Same column order as Display_Order_type: the sum is column 2, the name
                    // column 1 and the count column 3.
                    ad = new payment_Details(rs.getDouble(2), rs.getString(1), rs.getInt(3));
                    ad.setType(0);
                    if (ad != null) {
                        Records.add(ad);
                    }

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

    /**
     * Order-type totals for bills whose BILL_DATE equals the single date passed in.
     */
    public ArrayList<payment_Details> Display_Order_typefortoday(String date) {
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "select type,sum(total_amount),count(total_amount) from Tmbin_Bill,Payment,Order_type where payment_id=Payment.id and order_type_id=Order_type.id and BILL_DATE=? group by type";
                closeStatement();
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, date);

                rs = pstmt.executeQuery();

                while (rs.next()) {
                    ad = new payment_Details(rs.getDouble(2), rs.getString(1), rs.getInt(3));
                    ad.setType(0);
                    if (ad != null) {
                        Records.add(ad);
                    }

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

    //GETS THE SPLIT PAYMENT AMOUNTS PER BILL AND PAYMENT TYPE
    public ArrayList<payment_Details> DisplaySplit() {
        // Returns one row per bill and payment type, ordered by bill number so that all parts of a
        // bill sit next to each other. Example: bill 15 split into 300 under one type and 200
        // under another gives two rows for bill 15, one holding 300.0 and one holding 200.0.
        ArrayList<payment_Details> Records = new ArrayList<>();
        payment_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // This query joins Tmbin_Bill, Payment, PAYMENT_SPLIT and PAYMENT_TYPE and keeps
                // only bills whose payment has PAYMENT.IS_SPLIT=1. The PAYMENT_SPLIT amounts of
                // each bill are summed per payment type.
                rs = stmt.executeQuery("select Tmbin_Bill.BILL_NO , type,sum(PAYMENT_SPLIT.AMOUNT) from Tmbin_Bill,Payment,Payment_type,PAYMENT_SPLIT where TMBIN_BILL.payment_id=PAYMENT.id and TMBIN_BILL.payment_id=PAYMENT_SPLIT.PAYMENT_ID and PAYMENT_SPLIT.PAYMENT_TYPE_ID=PAYMENT_TYPE.id and PAYMENT.IS_SPLIT=1 group by type,BILL_NO order by BILL_NO");
                while (rs.next()) {

                    // Here the int argument carries BILL_NO from column 1 rather than a count; the
                    // type name comes from column 2 and the summed amount from column 3, and tag 2
                    // marks these rows.
                    ad = new payment_Details(rs.getString(2), rs.getInt(1), rs.getDouble(3));
                    ad.setType(2);

                    Records.add(ad);

                }

                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            return Records;
        }
    }

}
