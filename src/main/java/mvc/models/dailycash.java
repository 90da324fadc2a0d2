/*
 * Stores and reads daily cash counts in the dailycash table, where each row holds a date, a total
 * amount and eleven note and coin counts, and can also hold a type. Each database method first
 * calls Connect_Driver on the DriverConnection and returns 0, or an empty list, when that reports
 * false. Otherwise it runs its SQL and turns a thrown exception into a status code after printing
 * it. The connection sits in a static field that each constructor overwrites, so all instances
 * share the one set last, while stmt, pstmt and rs belong to each instance. The two totals methods
 * sum totalamount for today, and for yesterday's closing rows to give today's opening.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.dailycash_Details;

public class dailycash {

    /**
     * Obtained once in the constructor; every method asks it to connect again before touching the
     * database.
     */
    DriverConnection driverConnection;
    /**
     * Static, so each new dailycash overwrites it for every other instance; all prepared
     * statements in this class are created from it.
     */
    public static Connection con;
    /**
     * The statement held by DriverConnection, used for the queries that take no parameters:
     * Display and the two totals.
     */
    public Statement stmt;
    /**
     * Holds the result of the last query this object ran; each query method overwrites it.
     */
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    //CONSTRUCTOR 
    public dailycash() {
        // Connect_Driver runs before the fields are copied, so con, stmt and pstmt take the values
        // DriverConnection holds after connecting; its result is ignored here because every method
        // checks it again.
        this.driverConnection = DriverConnection.getConnection();
        this.driverConnection.Connect_Driver();

        con = this.driverConnection.con;
        stmt = this.driverConnection.stmt;
        pstmt = this.driverConnection.pstmt;

    }

    /**
     * Returns 2 when the row is written, 3 when preparing or running the insert throws (the
     * message is printed), and 0 when Connect_Driver reports no connection. The type column is not
     * named in this statement, so this overload stores no type.
     */
    public int Insert(String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into dailycash(date,totalamount,twok,fiveh,twoh,oneh,fifty,twenty,ten,tencoin,fivecoin,twocoin,onecoin) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // pstmt is reassigned on every call and closed once the insert has run, so
                // callers should not hold on to this field.
                pstmt = con.prepareStatement(sql);

                // Parameters are bound by position and must match the column list above: date is
                // passed as text for the database to convert, totalamount as a double, then the
                // eleven counts in order from twok to onecoin.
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

                pstmt.executeUpdate();
                pstmt.close();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        } else {
            return 0;
        }

    }

    //same as above, but also stores the entry type
    public int Insert(String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, String type) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "insert into dailycash(date,totalamount,twok,fiveh,twoh,oneh,fifty,twenty,ten,tencoin,fivecoin,twocoin,onecoin,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
                // Position 14 fills the added type column; gettodaysopening counts only rows whose
                // type is 'Closing', and of the two overloads only this one writes a type.
                pstmt.setString(14, type);

                pstmt.executeUpdate();
                pstmt.close();
                return 2;
            } catch (Exception e) {
                // Unlike the other overload, this one prints the full stack trace; the return
                // codes are the same.
                e.printStackTrace();

                return 3;
            }
        } else {
            return 0;
        }

    }

    /**
     * Builds one dailycash_Details per row of select *, so the positions read below follow the
     * table's column order: 1 is read as the id, 2 as the date, 3 as the total, 4 to 14 as the
     * eleven counts and 15 as the type. If a read throws, the rows added so far are returned;
     * without a connection the list is empty.
     */
    public ArrayList<dailycash_Details> Display() {
        ArrayList<dailycash_Details> Records = new ArrayList<>();
        dailycash_Details ad = null;

        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {

                // Runs on the shared stmt, so this result replaces whatever rs held.
                rs = stmt.executeQuery("select * from dailycash");
                while (rs.next()) {
                    ad = new dailycash_Details(rs.getInt(1), rs.getDate(2), rs.getDouble(3), rs.getInt(4), rs.getInt(5), rs.getInt(6), rs.getInt(7), rs.getInt(8), rs.getInt(9), rs.getInt(10), rs.getInt(11), rs.getInt(12), rs.getInt(13), rs.getInt(14), rs.getString(15));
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
     * Rewrites every column except id and type in the row with the given id. Returns 2 once the
     * update runs, even when no row had that id, 5 when it throws and 0 without a connection.
     */
    public int Update(int id, String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {

                String sql = "update dailycash set date=?,totalamount=?,twok=?,fiveh=?,twoh=?,oneh=?,fifty=?,twenty=?,ten=?,tencoin=?,fivecoin=?,twocoin=?,onecoin=? where id = ?";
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
                // The id is bound last because the where clause follows the thirteen set columns.
                pstmt.setInt(14, id);

                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns 2 once the delete runs, whether or not a row matched, 7 on an exception and 0
     * without a connection.
     */
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from dailycash where id=?";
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
    //This method gets the total for today

    public int gettodaysTotal() {
        int todaysTotal = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // A sum over no rows is SQL NULL, which getInt reads as 0, so a day with no
                // entries returns 0. The value is read with getInt rather than getDouble, so the
                // caller gets an int and not the exact decimal sum.
                rs = stmt.executeQuery("select sum(totalamount) from dailycash where date=curdate()");

                // An aggregate without group by yields a single row, so this loop runs once.
                while (rs.next()) {
                    todaysTotal = rs.getInt(1);
                }
                System.out.println(todaysTotal);
                return todaysTotal;
            } catch (Exception e) {
               System.out.println(e.getMessage());
                // On error this returns -1, which no real total can be.
                return -1;
            }
        } else {
            return 0;
        }
    }

    //Opening amount for today is yesterday's closing total
    public int gettodaysopening() {
        // Returns 0 for an empty sum, for a failed query and for no connection alike, so a 0 does
        // not show which of these happened.
        int todaysOpening = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // curdate()-1 is the day before, across month and year ends too. Only rows whose
                // type is 'Closing' are counted.
                rs = stmt.executeQuery("select sum(totalamount) from dailycash where date=curdate()-1 and type='Closing'");

                while (rs.next()) {
                    // A NULL sum, which occurs when no row matches, is read by getInt as 0.
                    todaysOpening = rs.getInt(1);
                }
                System.out.println(todaysOpening);
                return todaysOpening;
            } catch (Exception e) {
               System.out.println(e.getMessage());
                return 0;
            }
        } else {
            return 0;
        }
    }

}
