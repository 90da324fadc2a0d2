/*
 * Reads and writes KOT item rows for table numbers against two parallel table sets: Tmbin_KOT with
 * Tmbin_kot_item, and Tmbin_KOT_temp with Tmbin_kot_item_temp. Each query method follows one
 * pattern: it calls Connect_Driver on the instance's DriverConnection, prepares a statement on the
 * static con, keeps it in the pstmt field and closes it in a finally block through closeStatement.
 * Writes return int status codes: 2 for success, 0 when Connect_Driver returns false, and a
 * method-specific code on an exception. List reads turn each row into a KotItem_Details or
 * Item_Details object, and several reads set the static KotItem_Details.hasRecord flag. Because
 * pstmt and rs are instance fields, calls on one instance overwrite each other's statement and
 * result set.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Item_Details;
import pojo.KotItem_Details;

public class KotItem {

    /**
     * Obtained once in the constructor from DriverConnection.getConnection(). Each method calls
     * Connect_Driver on it again before touching the database. When that returns false, the method
     * stops with a failure value: 0, null, false or a list holding one null.
     */
    DriverConnection driverConnection;
    /**
     * Static, so every KotItem instance shares one Connection, and each new instance reassigns it
     * from its DriverConnection.
     */
    public static Connection con;
    public Statement stmt;
    /**
     * Holds the result set of the latest query and is overwritten by the next query.
     */
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Copies the connection and statement handles out of DriverConnection after connecting, so
     * these fields refer to the objects DriverConnection holds at that moment. They are copied
     * only here, even though later methods call Connect_Driver again.
     */
    public KotItem() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Closes the statement a method just prepared, but leaves it open when pstmt still points to
     * the statement owned by DriverConnection, so the shared one survives. Failures while closing
     * are printed and ignored.
     */
    private void closeStatement() {
        try {
            if (pstmt != null && pstmt != driverConnection.pstmt) pstmt.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * return 2 : insert sucessful
     * return 3 : failed to insert
     * return 0 : driver Load Fail
     */
    public int insert(int kot_no, int item_id, int qty) {
        // Adds one row linking an item to a KOT with its quantity. No check for an existing row
        // with the same kot_no and item_id is made, so calling it twice stores two rows, which the
        // grouped reads below add together.
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_kot_item(kot_no,item_id,qty) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, kot_no);
                pstmt.setInt(2, item_id);
                pstmt.setInt(3, qty);
                pstmt.executeUpdate();
                return 2;
            } catch(Exception e) {
                e.printStackTrace();
                return 3;
            } finally {
                closeStatement();
            }
        } else return 0;
    }

    /**
     * Same as insert but writes to Tmbin_kot_item_temp, with the same codes: 2 on success, 3 on an
     * exception, 0 when Connect_Driver fails. checktempRecord reports whether the pair is already
     * in the temp table.
     */
    public int inserttemp(int kot_no, int item_id, int qty) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_kot_item_temp(kot_no,item_id,qty) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, kot_no);
                pstmt.setInt(2, item_id);
                pstmt.setInt(3, qty);
                pstmt.executeUpdate();
                return 2;
            } catch(Exception e) {
                e.printStackTrace();
                return 3;
            } finally {
                closeStatement();
            }
        } else return 0;
    }

    /*
     * return 0 : Connection or query fail or no kot no
     * return kotNumber : successful
     */

    public int getKotnumber(int tableNo) {
        // Looks up the KOT number in Tmbin_KOT_TEMP, not in Tmbin_KOT, for an active KOT of the
        // given table.
        boolean result = driverConnection.Connect_Driver();
        int kotNo = 0;

        if (result) {
            try {

                String sql = "SELECT KOT_NO FROM TMBIN_KOT_TEMP WHERE IS_ACTIVE=1 AND  TABLE_NO=?;";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, tableNo);
                rs = pstmt.executeQuery();
                // If several active rows match, each iteration overwrites kotNo, so the last row
                // returned wins. For rows with KOT_NO 11 then 14, the result is 14; with no rows
                // the initial 0 is returned.
                while (rs.next()) {
                    kotNo = rs.getInt(1);
                }
                return kotNo;
            } catch(Exception e) {
                // The exception is neither printed nor rethrown, so a query error looks the same
                // as a table with no active KOT.
                return 0;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds one KotItem_Details per item code for the table's active committed KOTs, with
     * quantities summed across all of that item's KOT rows.
     */
    public ArrayList<KotItem_Details> Display(int table_on) {
        ArrayList<KotItem_Details> Records = new ArrayList<KotItem_Details>();
        KotItem_Details kot_item_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            // hasRecord is static, so this write through the still-null reference does not
            // dereference it; it sets the shared flag to true.
            kot_item_obj.hasRecord = true;
            try {
                // The CASE expressions take tax and discount from the category when its applicable
                // flag is 1, otherwise from the item. For example, a category with
                // ISTAXAPPLICABLE=1 and TAXAMOUNT 5 gives tax 5 whatever the item's TAX_PER is.
                // GROUP BY IT.CODE folds the rows of one item, so quantities 2 and 3 on two KOT
                // rows come back as one row with sum(qty) 5.
                String query = "SELECT\n"
                            + " it.CODE,it.ITEM_NAME,it.SHORT_NAME,it.CATEGORY,it.SUB_CATEGORY,it.PRICE,it.MRP,it.IS_ACTIVE,ca.TAXTYPE,ca.ISDIVIDABLE,\n"
                            + "(CASE ca.ISTAXAPPLICABLE =1  WHEN TRUE THEN ca.TAXAMOUNT  ELSE it.TAX_PER   END) as tax,\n"
                            + "(CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTVALUE ELSE it.DISCOUNT_VALUE END) as discount,\n"
                            + "(CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTTYPE  ELSE it.DISCOUNT_TYPE  END) as discounttype,ca.BILLSECTIONNO,it.NOTE,\n"
                            + "ca.ISDISCOUNTAPPLICABLE,ca.ISTAXAPPLICABLE,it.DISCOUNT_STATUS,it.ISTAXAPPLICABLE,sum(qty)\n"
                            + " from TMBIN_ITEM as it left join TMBIN_CATEGORY as ca,Tmbin_Table, Tmbin_KOT , Tmbin_kot_item   where it.CATEGORY=ca.ID and Tmbin_Table.table_no=Tmbin_KOT.table_no and \n"
                            + " Tmbin_KOT.is_active=1 and Tmbin_kot_item.kot_no=Tmbin_KOT.kot_no\n"
                            + "  and Tmbin_Table.table_no=? and it.code=Tmbin_kot_item.item_id GROUP BY IT.CODE;";


                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                while (rs.next()) {


                    // Arguments do not follow column order. The summed quantity in column 20 is
                    // the fourth argument, and column 5 (SUB_CATEGORY) is read for both the fifth
                    // and the seventh argument.
                    kot_item_obj = new KotItem_Details(
                            rs.getInt(1), 
                            rs.getString(2), 
                            rs.getDouble(6), 
                            rs.getInt(20), 
                            rs.getInt(5), 
                            rs.getInt(4), 
                            rs.getInt(5), 
                            rs.getInt(8),
                            rs.getDouble(7), 
                            rs.getString(9), 
                            rs.getInt(10), 
                            rs.getDouble(11), 
                            rs.getDouble(12),
                            rs.getInt(13), 
                            rs.getInt(14), 
                            rs.getString(15), 
                            rs.getInt(16),
                            rs.getInt(17), 
                            rs.getInt(18), 
                            rs.getInt(19)
                            );

                    Records.add(kot_item_obj);
                    kot_item_obj = null;
                }
            } catch(Exception e) {
                e.printStackTrace();
                // On any failure part way through, rows already read are discarded, and an empty
                // list is returned with hasRecord set false.
                Records.clear();
                kot_item_obj.hasRecord = false;
            } finally {
                closeStatement();
            }
        } else {
            // When the driver does not connect, the list is returned holding one null element, so
            // callers must check entries for null before use.
            kot_item_obj.hasRecord = false;
            Records.add(kot_item_obj);
        }
        return Records;
    }

    /**
     * Runs the same query as Display only to learn whether the table has any item on an active
     * committed KOT. It returns 1 if at least one row comes back, and 0 if none, on an error, or
     * when the driver does not connect.
     */
    public int DisplaytableStat(int table_on) {
        int stat = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String query = "SELECT\n"
                + " it.CODE,it.ITEM_NAME,it.SHORT_NAME,it.CATEGORY,it.SUB_CATEGORY,it.PRICE,it.MRP,it.IS_ACTIVE,ca.TAXTYPE,ca.ISDIVIDABLE,\n"
                + "(CASE ca.ISTAXAPPLICABLE =1  WHEN TRUE THEN ca.TAXAMOUNT  ELSE it.TAX_PER   END) as tax,\n"
                + "(CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTVALUE ELSE it.DISCOUNT_VALUE END) as discount,\n"
                + "(CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTTYPE  ELSE it.DISCOUNT_TYPE  END) as discounttype,ca.BILLSECTIONNO,it.NOTE,\n"
                + "ca.ISDISCOUNTAPPLICABLE,ca.ISTAXAPPLICABLE,it.DISCOUNT_STATUS,it.ISTAXAPPLICABLE,sum(qty)\n"
                + " from TMBIN_ITEM as it left join TMBIN_CATEGORY as ca,Tmbin_Table, Tmbin_KOT , Tmbin_kot_item   where it.CATEGORY=ca.ID and Tmbin_Table.table_no=Tmbin_KOT.table_no and \n"
                + " Tmbin_KOT.is_active=1 and Tmbin_kot_item.kot_no=Tmbin_KOT.kot_no\n"
                + "  and Tmbin_Table.table_no=? and it.code=Tmbin_kot_item.item_id GROUP BY IT.CODE;";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    stat = 1;
                    return stat;
                } else return stat;
            } catch(Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                closeStatement();
            }
        } else return 0;
    }
    
    
    /**
     * Existence check like DisplaytableStat but against the temp tables: 1 when the table's active
     * temp KOT has at least one item row, otherwise 0.
     */
    public int DisplaytableStatforother(int table_on) {
        int stat = 0;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // Grouping by item code together with the temp row id yields one row per distinct
                // pair. Two temp rows of one item with different ids therefore stay apart instead
                // of being summed.
                String query = "select item_name,SHORT_NAME , sum(qty),code,CATEGORY ,SUB_CATEGORY ,price,Tmbin_kot_item_temp.id from Tmbin_Item ,\n" +
                                "    Tmbin_Table, Tmbin_KOT_temp , Tmbin_kot_item_temp  where \n" +
                                "  Tmbin_Table.table_no=Tmbin_KOT_temp.table_no and \n" +
                                "  Tmbin_KOT_temp.is_active=1 and Tmbin_kot_item_temp.kot_no=Tmbin_KOT_temp.kot_no\n" +
                                "  and Tmbin_Table.table_no=? and Tmbin_Item.code=Tmbin_kot_item_temp.item_id\n" +
                                "  group by code,Tmbin_kot_item_temp.id";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    stat = 1;
                    return stat;
                } else return stat;
            } catch(Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                closeStatement();
            }
        } else return 0;
    }

    /**
     * Lists the temp items of the table's active temp KOT as Item_Details, one entry per pair of
     * item code and temp row id. Each entry carries its temp row id, the key that tempUpdate and
     * tempDelete take.
     */
    public ArrayList<Item_Details> Displayforother(int table_on) {
        ArrayList<Item_Details> Records = new ArrayList<Item_Details>();
        Item_Details kot_item_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            
            try {
                String query = "select item_name,SHORT_NAME , sum(qty),code,CATEGORY ,SUB_CATEGORY ,price,Tmbin_kot_item_temp.id from Tmbin_Item ,\n" +
                                "                        Tmbin_Table, Tmbin_KOT_temp , Tmbin_kot_item_temp  where \n" +
                                "                        Tmbin_Table.table_no=Tmbin_KOT_temp.table_no and \n" +
                                "                        Tmbin_KOT_temp.is_active=1 and Tmbin_kot_item_temp.kot_no=Tmbin_KOT_temp.kot_no\n" +
                                "                         and Tmbin_Table.table_no=? and Tmbin_Item.code=Tmbin_kot_item_temp.item_id\n" +
                                "                         group by code,Tmbin_kot_item_temp.id";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                while (rs.next()) {

                    // The summed quantity is read as a string from column 3, and the final
                    // argument is the literal 0.
                    kot_item_obj = new Item_Details(
                            rs.getString(1), 
                            rs.getString(2),
                            rs.getString(3),
                            rs.getInt(4),
                            rs.getInt(5), 
                            rs.getInt(6), 
                            rs.getDouble(7), 
                            0
                            );
                            
                            // Tmbin_kot_item_temp.id is the 8th selected column
                            kot_item_obj.setKotItemid(rs.getInt(8));

                    Records.add(kot_item_obj);
                    kot_item_obj = null;
                }
            } catch(Exception e) {
                // Errors are only printed. Rows added before the failure stay in the returned
                // list, and hasRecord is left unchanged.
                e.printStackTrace();
            } finally {
                closeStatement();
            }
        } else {
            // Sets the static flag through the class name and, as in Display, returns a list
            // holding one null element when the driver does not connect.
            KotItem_Details.hasRecord = false;
            Records.add(kot_item_obj);
        }
        return Records;
    }

    /**
     * Reads the temp tables with the full item and category columns that Display uses, so each
     * temp item comes back with its tax, discount, note and BILLSECTIONNO values.
     */
    public ArrayList<Item_Details> Displayforothernew(int table_on) {
        ArrayList<Item_Details> Records = new ArrayList<Item_Details>();
        Item_Details kot_item_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            
            try {
                // Adds Tmbin_kot_item_temp.id as column 21 and groups by tax type and item code.
                // An item with temp rows of quantity 1 and 2 under one tax type comes back once
                // with sum(qty) 3.
                String query = "select \n" +
                            "it.CODE,it.ITEM_NAME,it.SHORT_NAME,it.CATEGORY,it.SUB_CATEGORY,it.PRICE,it.MRP,it.IS_ACTIVE,ca.TAXTYPE,ca.ISDIVIDABLE, \n" +
                            "    (CASE ca.ISTAXAPPLICABLE =1  WHEN TRUE THEN ca.TAXAMOUNT  ELSE it.TAX_PER   END) as tax, \n" +
                            "    (CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTVALUE ELSE it.DISCOUNT_VALUE END) as discount, \n" +
                            "     (CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTTYPE  ELSE it.DISCOUNT_TYPE  END) as discounttype,ca.BILLSECTIONNO,it.NOTE, \n" +
                            "       ca.ISDISCOUNTAPPLICABLE,ca.ISTAXAPPLICABLE,it.DISCOUNT_STATUS,it.ISTAXAPPLICABLE,sum(qty),\n" +
                            "Tmbin_kot_item_temp.id from TMBIN_ITEM as it left join TMBIN_CATEGORY as ca,Tmbin_Table, Tmbin_KOT_temp, Tmbin_kot_item_temp where it.CATEGORY=ca.ID and \n" +
                            "    Tmbin_Table.table_no=Tmbin_KOT_temp.table_no and \n" +
                            "     Tmbin_KOT_temp.is_active=1 and Tmbin_kot_item_temp.kot_no=Tmbin_KOT_temp.kot_no\n" +
                            "        and Tmbin_Table.table_no=? and it.code=Tmbin_kot_item_temp.item_id\n" +
                            "     group by ca.TAXTYPE,it.CODE;\n";
                            pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                while (rs.next()) {

                    // Column 20 (summed quantity) is read as a string and passed third, and column
                    // 1 (CODE) is passed fourth, after the name and short name from columns 2 and
                    // 3.
                    kot_item_obj = new Item_Details(
                            rs.getString(2), 
                            rs.getString(3),
                            rs.getString(20), 
                            rs.getInt(1),
                            rs.getInt(4),
                            rs.getInt(5), 
                            rs.getDouble(6), 
                            rs.getInt(8),
                            rs.getDouble(7), 
                            rs.getString(9), 
                            rs.getInt(10), 
                            rs.getDouble(11), 
                            rs.getDouble(12),
                            rs.getInt(13), 
                            rs.getInt(14), 
                            rs.getString(15), 
                            rs.getInt(16),
                            rs.getInt(17), 
                            rs.getInt(18), 
                            rs.getInt(19)
                            );
                            
                            kot_item_obj.setKotItemid(rs.getInt(21));

                    Records.add(kot_item_obj);
                    kot_item_obj = null;
                }
            } catch(Exception e) {
                // A failed query leaves the list holding whatever rows were read before it.
                e.printStackTrace();
            } finally {
                closeStatement();
            }
        } else {
            KotItem_Details.hasRecord = false;
            Records.add(kot_item_obj);
        }
        return Records;
    }

    /**
     * Returns the date and time of the table's active committed KOT as text. It returns null when
     * the driver fails, no row matches, or the query errors.
     */
    public String Displaytime(int table_on) {
        String Records = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            // hasRecord is set true here even though the result is a string; nothing in this
            // method sets it back to false.
            KotItem_Details.hasRecord = true;
            try {
                // KOT_DATE and KOT_TIME are combined with + and parsed with the pattern yyyy-MM-dd
                // kk:mm:ss, where kk is the hour of day from 1 to 24. TOP 1 keeps a single row
                // when the table has several active KOTs.
                String query = "SELECT TOP 1 PARSEDATETIME((Tmbin_KOT.KOT_DATE+Tmbin_KOT.KOT_TIME),'yyyy-MM-dd kk:mm:ss') FROM TMBIN_KOT where IS_ACTIVE=1 and TABLE_NO=?";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                // The result of next() is not checked. With no matching row, reading column 1
                // raises an SQLException, which the catch prints, and Records stays null.
                rs.next();
                Records = rs.getString(1);

            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                closeStatement();
            }
        }
        return Records;
    }

    /**
     * Reports whether the temp item table already has a row for this KOT number and item code. A
     * result of false also covers a driver or query failure.
     */
    public boolean checktempRecord(int kot_no, int item_code) {
        boolean Records = false;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            KotItem_Details.hasRecord = true;
            try {
                String query = "SELECT * FROM TMBIN_KOT_ITEM_TEMP where kot_no=? and item_id=?";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, kot_no);
                pstmt.setInt(2, item_code);
                rs = pstmt.executeQuery();
                // The loop body returns on the first row, so it acts as an if: any match gives
                // true.
                while (rs.next()) {
                    Records = true;
                    return Records;
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                closeStatement();
            }
        }
        return Records;
    }

    /**
     * Temp-table counterpart of Displaytime. Here the loop returns on the first row, so an empty
     * result leaves Records null without raising an exception.
     */
    public String Displaytimefromtemp(int table_on) {
        String Records = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            KotItem_Details.hasRecord = true;
            try {
                String query = "SELECT TOP 1 PARSEDATETIME((Tmbin_KOT_temp.KOT_DATE+Tmbin_KOT_temp.KOT_TIME),'yyyy-MM-dd kk:mm:ss') FROM Tmbin_KOT_temp where IS_ACTIVE=1 and TABLE_NO=?";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    Records = rs.getString(1);
                    return Records;
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                closeStatement();
            }
        }
        return Records;
    }

    /**
     * Lists every committed item row of the table's active KOTs without grouping. An item ordered
     * on two KOT rows appears twice, each with its own row id and quantity.
     */
    public ArrayList<KotItem_Details> DisplayOldKotItem(int table_on) {
        ArrayList<KotItem_Details> Records = new ArrayList<KotItem_Details>();
        KotItem_Details kot_item_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            KotItem_Details.hasRecord = true;
            try {
                // Rows come in temp-free order by item row id, which gives insertion order. amount
                // is worked out in SQL; for example, price 40.5 and qty 3 give 121.5.
                String query = "select Tmbin_kot_item.id,code,item_name, price , qty , price*qty as amount from Tmbin_Item , Tmbin_Table, Tmbin_KOT , Tmbin_kot_item  where Tmbin_Table.table_no=Tmbin_KOT.table_no and Tmbin_KOT.is_active=1 and Tmbin_kot_item.kot_no=Tmbin_KOT.kot_no and Tmbin_Table.table_no=? and Tmbin_Item.code=Tmbin_kot_item.item_id order by Tmbin_kot_item.id";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                while (rs.next()) {

                    // The constructor takes row id, item code, name, price, quantity and the
                    // computed amount, in column order.
                    kot_item_obj = new KotItem_Details(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getDouble(6));

                    Records.add(kot_item_obj);
                }
            } catch(Exception e) {
                // Only the message is printed; rows read before the failure are still returned.
                System.out.println(e.getMessage());
            } finally {
                closeStatement();
            }
        } else {
            // As in the other list reads, a failed connection yields a list with one null element,
            // with the static flag set false.
            KotItem_Details.hasRecord = false;
            Records.add(kot_item_obj);
        }
        return Records;
    }

    /**
     * Same rows and order as DisplayOldKotItem, with each row's KOT number added as column 7.
     */
    public ArrayList<KotItem_Details> DisplayOldKotItemwithkot(int table_on) {
        ArrayList<KotItem_Details> Records = new ArrayList<KotItem_Details>();
        KotItem_Details kot_item_obj = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            KotItem_Details.hasRecord = true;
            try {
                String query = "select Tmbin_kot_item.id,code,item_name, price , qty , price*qty as amount,Tmbin_KOT.KOT_NO from Tmbin_Item , Tmbin_Table, Tmbin_KOT , Tmbin_kot_item  where Tmbin_Table.table_no=Tmbin_KOT.table_no and Tmbin_KOT.is_active=1 and Tmbin_kot_item.kot_no=Tmbin_KOT.kot_no and Tmbin_Table.table_no=? and Tmbin_Item.code=Tmbin_kot_item.item_id order by Tmbin_kot_item.id";
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, table_on);
                rs = pstmt.executeQuery();
                while (rs.next()) {

                    // Here the item code (column 2) is passed before the row id (column 1), the
                    // reverse of DisplayOldKotItem's argument order. The KOT number is the seventh
                    // argument.
                    kot_item_obj = new KotItem_Details(rs.getInt(2), rs.getInt(1), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getDouble(6), rs.getInt(7));

                    // Writes each row's KOT number to standard error as it is read.
                    System.err.println("Fetched KOT Numbers:" + kot_item_obj.getKotNumber());

                    Records.add(kot_item_obj);
                }
            } catch(Exception e) {
                System.out.println(e.getMessage());
            } finally {
                closeStatement();
            }
        } else {
            KotItem_Details.hasRecord = false;
            Records.add(kot_item_obj);
        }
        return Records;
    }

    /*
     * // For Update Query:
     * return 2 : sucessful
     * return 5 : Query Failed
     * return 0 : Connection Failed
     */

    public int Update(int id, int qty) {
        // Sets a new quantity on one committed item row selected by its id. The row count from
        // executeUpdate is ignored, so an id that matches no row still returns 2.
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_kot_item set qty=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, qty);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();
                return 2;
            } catch(Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * Same as Update but on Tmbin_kot_item_temp. After the update runs, it writes the id, quantity
     * and SQL text to standard error.
     */
    public int tempUpdate(int id, int qty) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_kot_item_temp set qty=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, qty);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();
                System.err.println("Update Item: ID:" + id + " Qty:" + qty + " " + sql);
                return 2;
            } catch(Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * Identical to tempUpdate except that it writes nothing to standard error.
     */
    public int tempUpdateold(int id, int qty) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_kot_item_temp set qty=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, qty);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();
                return 2;
            } catch(Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /*
     * // For Delete Query:
     * return 7 : Query Failed
     */
    public int Delete(int id) {
        // Removes one committed item row by id. Like Update, it does not check the affected row
        // count, so a missing id still returns 2; 0 means Connect_Driver returned false.
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_kot_item where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch(Exception e) {
                e.printStackTrace();
                return 7;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * Temp-table version of Delete with the same codes: 2 after the statement runs, 7 on an
     * exception, and 0 when the driver does not connect.
     */
    public int tempDelete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_kot_item_temp where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch(Exception e) {
                e.printStackTrace();
                return 7;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }
}
