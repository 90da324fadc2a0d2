/*
 * Builds sales totals from TMBIN_BILL, summed per day, per calendar month or per year over a
 * requested range. Each report connects through the shared DriverConnection and runs a prepared
 * query on the static connection. Every result row becomes a BillReportPojo, using the constructor
 * that matches the type of the first column. Once a report reaches its query, the result set and
 * statement are closed in finally through closeStatement. An empty list is returned when the
 * driver cannot connect or the query fails.
 */
package mvc.models;

import Report.BillReportPojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class BillReport {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public BillReport() {
        this.driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Both bounds are passed as strings and compared by the database with BETWEEN, so both dates
     * are included. There is one row per bill_date that has bills, and days without bills are
     * absent. Sums are read with getInt.
     */
    public ArrayList<BillReportPojo> DisplayByDate(String startDate, String endDate) {

        ArrayList<BillReportPojo> Records = new ArrayList<BillReportPojo>();
        BillReportPojo bill_report_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            String query = "select bill_date ,sum(total_amount) from TMBIN_BILL  where bill_date between ? and ? group by bill_date;";
            try {

                pstmt = con.prepareStatement(query);
                pstmt.setString(1, startDate);
                pstmt.setString(2, endDate);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    bill_report_obj = new BillReportPojo(rs.getDate(1), rs.getInt(2));
                    Records.add(bill_report_obj);
                    bill_report_obj = null;
                }
                return Records;

            } catch (SQLException e) {
                e.printStackTrace();
                return Records;
            } finally {
                closeStatement();
            }

        } else {
            return Records;
        }

    }

    /**
     * Each month is given as year * 12 + month, so November 2025 to February 2026 takes the four
     * months between them. Rows are grouped by month name.
     */
    public ArrayList<BillReportPojo> DisplayByMonth(int startmonth, int endmonth) {
        ArrayList<BillReportPojo> Records = new ArrayList<BillReportPojo>();
        BillReportPojo bill_report_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            // Month names carry no year, so months with the same name inside the range are summed
            // into one row. For example, 24299 (November 2024) to 24311 (November 2025) yields a
            // single November total covering both years.
            String query = "select monthname(bill_date), sum(total_amount) from TMBIN_BILL where year(bill_date)*12+month(bill_date) between ? and ? group by monthname(bill_date)";
            try {

                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, startmonth);
                pstmt.setInt(2, endmonth);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    bill_report_obj = new BillReportPojo(rs.getString(1), rs.getInt(2));
                    Records.add(bill_report_obj);
                    bill_report_obj = null;
                }
                return Records;

            } catch (SQLException e) {
                e.printStackTrace();
                return Records;
            } finally {
                closeStatement();
            }

        } else {
            return Records;
        }

    }

    /**
     * Bounds are whole years and both are included. For 2023 to 2025 the result holds one total
     * for each year that has bills, with the year read as an int.
     */
    public ArrayList<BillReportPojo> DisplayByYear(int startyear, int endyear) {
        ArrayList<BillReportPojo> Records = new ArrayList<BillReportPojo>();
        BillReportPojo bill_report_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            String query = "select year(bill_date), sum(total_amount) from TMBIN_BILL where year(bill_date) between ? and ? group by year(bill_date)";
            try {

                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, startyear);
                pstmt.setInt(2, endyear);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    bill_report_obj = new BillReportPojo(rs.getInt(1), rs.getInt(2));
                    Records.add(bill_report_obj);
                    bill_report_obj = null;
                }
                return Records;

            } catch (SQLException e) {
                e.printStackTrace();
                return Records;
            } finally {
                closeStatement();
            }

        } else {
            return Records;
        }

    }

    /**
     * Each close has its own try, so a failure while closing the result set still lets the
     * statement close.
     */
    private void closeStatement() {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
