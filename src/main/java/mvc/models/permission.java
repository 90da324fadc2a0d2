package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import pojo.permission_Details;

/**
 * Data access for the permission table: one row per user, holding the user id, a status (the
 * bank management right) and one flag per screen, report or action. Write methods return 0 when
 * the driver check fails, 2 on success, and 3 or 5 when the insert or update throws.
 */
public class permission
{

    DriverConnection driverConnection;
    /**
     * Static, so every instance overwrites the one connection shared by all permission objects.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public permission()
    {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * The id column has no AUTO_INCREMENT, so the next id is the highest stored id plus one. On an
     * empty table max() is SQL NULL, getInt gives 0, and the next id is 1. Returns 0 when the
     * driver or the query fails.
     */
    public int getId()
    {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result)
        {
            try
            {
                rs = stmt.executeQuery("select max(id) from permission");
                rs.next();
                int id = rs.getInt(1) + 1;
                rs.close();
                return id;
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 0;
            }
        }
        return 0;
    }

//==========Region of Insert Functions========================//
    /**
     * The values fill the columns in table order: id, userid, status, then the 41 flags from
     * customerMgmt to receipt. An "all" user is added with 44 values and a "table" user with 42
     * (AccountController), whose last three are table, purchase and receipt: the columns a shorter
     * call leaves out are those right after userid, stored as 0, since they are NOT NULL.
     */
    public int Insert(int... values)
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
                String sql = "insert into permission(id,userid,status,customerMgmt,employeeMgmt,vendorMgmt,adminMgmt,taxMgmt,"
                        + "discountMgmt,cashMgmt,expenseMgmt,deliveryMgmt,customerbalanceMgmt,ordertypeMgmt,paymentmodeMgmt,printerMgmt,purchaseMgmt,"
                        + "chargesMgmt,categoryMgmt,subcategoryMgmt,itemsMgmt,tableMgmt,runningorderMgmt,rawcategoryMgmt,"
                        + "rawmaterialMgmt,unitMgmt,recipeMgmt,purchasehistoryMgmt,salesReport,itemsReport,expiryReport,orderReport,"
                        + "billReport,billhistoryReport,accountMgmt,activateSoftware,purchaseKey,shortcuts,updates,bugReport,dashboard,table,purchase,"
                        + "receipt) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                int missing = 44 - values.length;
                for (int i = 0; i < 44; i++)
                {
                    pstmt.setInt(i + 1, i < 2 ? values[i] : i < 2 + missing ? 0 : values[i - missing]);
                }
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
     * Returns the row of the given user, or null when the user has none, the driver fails or the
     * query throws. Columns are read by position in table order.
     */
    public permission_Details Displaybyuser(int userid)
    {
        permission_Details pd = null;
        boolean result = driverConnection.Connect_Driver();
        if (result)
        {
            try
            {
                pstmt = con.prepareStatement("select * from permission where userid=?");
                pstmt.setInt(1, userid);
                rs = pstmt.executeQuery();
                if (rs.next())
                {
                    pd = new permission_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getInt(5), rs.getInt(6),
                            rs.getInt(7), rs.getInt(8), rs.getInt(9), rs.getInt(10), rs.getInt(11), rs.getInt(12), rs.getInt(13),
                            rs.getInt(14), rs.getInt(15), rs.getInt(16), rs.getInt(17), rs.getInt(18), rs.getInt(19), rs.getInt(20),
                            rs.getInt(21), rs.getInt(22), rs.getInt(23), rs.getInt(24), rs.getInt(25), rs.getInt(26), rs.getInt(27),
                            rs.getInt(28), rs.getInt(29), rs.getInt(30), rs.getInt(31), rs.getInt(32), rs.getInt(33), rs.getInt(34),
                            rs.getInt(35), rs.getInt(36), rs.getInt(37), rs.getInt(38), rs.getInt(39), rs.getInt(40), rs.getInt(41),
                            rs.getInt(42), rs.getInt(43), rs.getInt(44));
                }
                pstmt.close();
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return pd;
    }
//==========End Region of Display Functions========================//
//==========Region of Update Functions========================//

    /**
     * Rewrites the status and every flag of the given user's row. If the user has no row, nothing
     * changes and the method still returns 2.
     */
    public int Update(int userid, int status, int customerMgmt, int employeeMgmt, int vendorMgmt, int adminMgmt, int taxMgmt, int discountMgmt,
            int cashMgmt, int expenseMgmt, int deliveryMgmt, int customerbalanceMgmt, int ordertypeMgmt, int paymentmodeMgmt, int printerMgmt,
            int purchaseMgmt, int chargesMgmt, int categoryMgmt, int subcategoryMgmt, int itemsMgmt, int tableMgmt, int runningorderMgmt,
            int rawcategoryMgmt, int rawmaterialMgmt, int unitMgmt, int recipeMgmt, int purchasehistoryMgmt, int salesReport, int itemsReport,
            int expiryReport, int orderReport, int billReport, int billhistoryReport, int accountMgmt, int activateSoftware, int purchaseKey,
            int shortcuts, int updates, int bugReport, int dashboard, int table, int purchase, int receipt)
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
                String sql = "update permission set status=?,customerMgmt=?,employeeMgmt=?,vendorMgmt=?,adminMgmt=?,taxMgmt=?,"
                        + "discountMgmt=?,cashMgmt=?,expenseMgmt=?,deliveryMgmt=?,customerbalanceMgmt=?,ordertypeMgmt=?,paymentmodeMgmt=?,printerMgmt=?,purchaseMgmt=?,"
                        + "chargesMgmt=?,categoryMgmt=?,subcategoryMgmt=?,itemsMgmt=?,tableMgmt=?,runningorderMgmt=?,rawcategoryMgmt=?,"
                        + "rawmaterialMgmt=?,unitMgmt=?,recipeMgmt=?,purchasehistoryMgmt=?,salesReport=?,itemsReport=?,expiryReport=?,orderReport=?,"
                        + "billReport=?,billhistoryReport=?,accountMgmt=?,activateSoftware=?,purchaseKey=?,shortcuts=?,updates=?,bugReport=?,dashboard=?,table=?,purchase=?,"
                        + "receipt=? where userid=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, status);
                pstmt.setInt(2, customerMgmt);
                pstmt.setInt(3, employeeMgmt);
                pstmt.setInt(4, vendorMgmt);
                pstmt.setInt(5, adminMgmt);
                pstmt.setInt(6, taxMgmt);
                pstmt.setInt(7, discountMgmt);
                pstmt.setInt(8, cashMgmt);
                pstmt.setInt(9, expenseMgmt);
                pstmt.setInt(10, deliveryMgmt);
                pstmt.setInt(11, customerbalanceMgmt);
                pstmt.setInt(12, ordertypeMgmt);
                pstmt.setInt(13, paymentmodeMgmt);
                pstmt.setInt(14, printerMgmt);
                pstmt.setInt(15, purchaseMgmt);
                pstmt.setInt(16, chargesMgmt);
                pstmt.setInt(17, categoryMgmt);
                pstmt.setInt(18, subcategoryMgmt);
                pstmt.setInt(19, itemsMgmt);
                pstmt.setInt(20, tableMgmt);
                pstmt.setInt(21, runningorderMgmt);
                pstmt.setInt(22, rawcategoryMgmt);
                pstmt.setInt(23, rawmaterialMgmt);
                pstmt.setInt(24, unitMgmt);
                pstmt.setInt(25, recipeMgmt);
                pstmt.setInt(26, purchasehistoryMgmt);
                pstmt.setInt(27, salesReport);
                pstmt.setInt(28, itemsReport);
                pstmt.setInt(29, expiryReport);
                pstmt.setInt(30, orderReport);
                pstmt.setInt(31, billReport);
                pstmt.setInt(32, billhistoryReport);
                pstmt.setInt(33, accountMgmt);
                pstmt.setInt(34, activateSoftware);
                pstmt.setInt(35, purchaseKey);
                pstmt.setInt(36, shortcuts);
                pstmt.setInt(37, updates);
                pstmt.setInt(38, bugReport);
                pstmt.setInt(39, dashboard);
                pstmt.setInt(40, table);
                pstmt.setInt(41, purchase);
                pstmt.setInt(42, receipt);
                pstmt.setInt(43, userid);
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
}
