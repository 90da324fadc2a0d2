/*
 * Reads every row of the currency table into Currency_Details objects through the shared
 * DriverConnection. The constructor copies the connection, statement, result set, prepared
 * statement and sql fields without connecting first. Display then calls Connect_Driver and queries
 * through the copied stmt.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Currency_Details;

public class Currency {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public Currency() {
        this.driverConnection = DriverConnection.getConnection();
        this.con = driverConnection.con;
        this.stmt = driverConnection.stmt;
        this.rs = driverConnection.rs;
        this.pstmt = driverConnection.pstmt;
        this.sql = driverConnection.sql;
    }

    /**
     * Passes the first four columns as strings in table order. A failed connection yields a list
     * holding a single null element; a query error returns the rows read so far.
     */
    public ArrayList<Currency_Details> Display() {
        ArrayList<Currency_Details> Records = new ArrayList<>();
        Currency_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select * from currency");
                while (rs.next()) {
                    ad = new Currency_Details(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Records.add(ad);
            return Records;
        }
    }

}
