/*
 * Reads and writes item rows in Tmbin_Item, joining them with category, sub-category, bill, KOT,
 * recipe and bill-section tables where a view needs more than the item row. Every public method
 * first calls Connect_Driver on the shared DriverConnection. When that returns false, writes
 * return 0, and most list methods set Item_Details.hasRecord false and return a list holding one
 * null. Writes report an integer status and close their prepared statement in finally. Reads copy
 * result-set columns by position into Item_Details or Item_allDetails. The result set and prepared
 * statement sit in instance fields that each call overwrites.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import mvc.controllers.RawMaterial_Controller;

import pojo.Item_Details;
import pojo.Item_allDetails;

/**
 * Each instance keeps the DriverConnection it obtained and starts with that object's statement
 * handles. Because con is static, constructing any Item reassigns the connection that every other
 * Item instance then uses.
 */
public class Item {
 DriverConnection driverConnection;
    /**
     * Static, so it is shared by all instances and replaced each time the constructor runs.
     */
    public static Connection con;
    public Statement stmt;
    /**
     * Reassigned by every query method; the list methods copy values out of it before returning,
     * so only the latest query's cursor remains here.
     */
    public ResultSet rs = null;
    /**
     * Begins as the DriverConnection's own statement; the write methods and Displayforbill replace
     * it with one they prepare themselves.
     */
    public PreparedStatement pstmt;
    public String sql = null;

    public Item() {
        // Connect_Driver runs before the handles are copied, so con, stmt and pstmt are read after
        // the connection attempt rather than before it.
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = driverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }
    private void closeStatement() {
        // The identity check leaves the DriverConnection's own statement open, so only statements
        // prepared by this class are closed here; a close failure is only printed.
        if (pstmt != null && pstmt != driverConnection.pstmt) {
            try {
                pstmt.close();
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }
    /**
     * Reset to zero and rebuilt only by Displayforbill, so it holds the sum from the most recent
     * bill query, or a partial sum if that query failed midway.
     */
    public double total=0;
    /**
     * Scratch state for the Excel import methods: shortname holds the parsed number and sname the
     * short-name text that is actually bound; both keep their last value between calls.
     */
    double shortname=0.0;
    String sname;
     int s=0;
    boolean catValidator,subValidator,nameValidator;
    /**
     * Inserts one row with ids the caller already resolved. Returns 2 on success, 4 when the
     * driver's vendor error code is 23505, 5 for any other SQLException, 3 for any other
     * exception, and 0 when Connect_Driver fails; finally closes the statement whichever path
     * returns.
     */
    public int insert(String item_name, String sort_name,
            int category,
            int sub_category, double price, int is_active) {
        // The boolean result gates all database work, so a failed connection yields 0 without
        // touching con.
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Item(item_name,"
                        + "short_name,category,sub_category,price,is_active) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category);
                pstmt.setInt(4, sub_category);
                pstmt.setDouble(5, price);
                pstmt.setInt(6, is_active);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                // getErrorCode is the driver-specific numeric code, not the SQLState string, so
                // the 4 versus 5 split depends on the driver in use.
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }

    }

    /**
     * Same return codes as the six-argument insert. The Java parameter order differs from the
     * column order: isdiscountapplicable binds to discount_status at position 10, tax to tax_per
     * at 11, and istaxapplicable to isTaxApplicable at 13, so callers must match arguments by
     * parameter name.
     */
    public int insert(String item_name, String sort_name,
            int category,
            int sub_category, double price, int is_active, double mrp, double discount, int discType, double tax, int istaxapplicable,  int isdiscountapplicable,String note) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active,mrp,discount_value,discount_type,discount_status,tax_per,note,isTaxApplicable)" +
                        "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category);
                pstmt.setInt(4, sub_category);
                pstmt.setDouble(5, price);
                pstmt.setInt(6, is_active);
                pstmt.setDouble(7,mrp);
                pstmt.setDouble(8,discount);
                pstmt.setInt(9,discType);
                // Position 10 is discount_status, filled from isdiscountapplicable, not from
                // discType.
                pstmt.setInt(10,isdiscountapplicable);
                pstmt.setDouble(11,tax);
                pstmt.setString(12,note);
                pstmt.setInt(13,istaxapplicable);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }

    }

    
    /**
     * Resolves the names to ids through Category.Display and SubCategory.Display, then binds the
     * ids as returned; unlike the Excel import methods, a zero id is not rejected here. The
     * statement is prepared before the lookups, so an exception from either lookup lands in the
     * generic catch and returns 3, and finally still closes the statement.
     */
    public int insert(String item_name, String sort_name,
            String category_name,
            String sub_category_name, double price, int is_active) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                Category c = new Category();
                int category_id = c.Display(category_name);
                SubCategory s = new SubCategory();
                int sub_category_id = s.Display(category_name, sub_category_name);
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category_id);
                pstmt.setInt(4, sub_category_id);
                pstmt.setDouble(5, price);
                pstmt.setInt(6, is_active);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }

    }


    /**
     * Imports one spreadsheet row. Every rejection returns 0: an item, category or sub-category
     * name that is empty after trimming, a category or sub-category whose lookup gives 0, and a
     * failed connection, so callers cannot tell these apart by the result. Success returns 2,
     * vendor code 23505 or 22001 returns 4, other SQLExceptions 5, anything else 3.
     */
    public int insertforexcel(String item_name, String sort_name,
            String category_name,
            String sub_category_name, double price, int is_active) {
       
        try {
           
            // Numeric short names lose any fraction through the int cast: "12.0" parses to 12.0
            // and becomes "12", "12.7" also becomes "12", while "A12" throws NumberFormatException
            // and is kept unchanged as "A12".
            shortname = Double.parseDouble(sort_name);
            sname=String.valueOf((int)shortname);
            

        } catch (NumberFormatException e) {
           sname=sort_name;
        }
            // Names are trimmed, then every apostrophe is removed: " Chef's Special " becomes
            // "Chef's Special" and then "Chefs Special". The cleaned category and sub-category
            // names are the ones passed to the lookups below.
            item_name=item_name.trim();
            if (item_name.contains("'")) {
            item_name=item_name.replace("'", "");

            }
            category_name=category_name.trim();
            if (category_name.contains("'")) {
            category_name=category_name.replace("'", "");

            }
            sub_category_name=sub_category_name.trim();
            if (sub_category_name.contains("'")) {
            sub_category_name=sub_category_name.replace("'", "");

            }
            // The emptiness test runs after trimming, so a cell of only spaces counts as empty and
            // the row is rejected before any connection attempt.
            if(!item_name.isEmpty()&&!category_name.isEmpty()&&!sub_category_name.isEmpty())
            {
                  boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            System.err.println("Inserting Item");
            try {
                // The mrp column takes the same price value (positions 5 and 6), so an imported
                // item starts with mrp equal to price.
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,mrp,is_active) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                Category c = new Category();
                int category_id = c.Display(category_name);
                // A return inside try still runs finally, so the statement prepared above is
                // closed before 0 goes back to the caller.
                if (category_id == 0) {
                    return 0;
                }
                SubCategory s = new SubCategory();
                int sub_category_id = s.Display(category_name, sub_category_name);
                if (sub_category_id == 0) {
                    return 0;
                }
                pstmt.setString(1, item_name);
                pstmt.setString(2, sname);
                pstmt.setInt(3, category_id);
                pstmt.setInt(4, sub_category_id);
                pstmt.setDouble(5, price);
                pstmt.setDouble(6, price);
                pstmt.setInt(7, is_active);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }else if(ex.getErrorCode() == 22001)
                {
                    return 4;
                }
                 else {
                    return 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }

            }else
            {
                return 0;
            }
      

    }
    /**
     * Combines the short-name handling and blank-name checks of insertforexcel with the
     * thirteen-column insert of the extended insert, using the same parameter-to-column mapping
     * (isdiscountapplicable to discount_status, tax to tax_per, istaxapplicable to
     * isTaxApplicable). Names are trimmed but apostrophes are kept, so "Chef's Special" is stored
     * and looked up as written. Return codes match insertforexcel.
     */
    public int insertforexcelnew(String item_name, String sort_name,
            String category_name,
            String sub_category_name, double price, int is_active,double mrp, double discount, int discType, double tax, int istaxapplicable, int isdiscountapplicable,String note) {
       
        try {
           
            shortname = Double.parseDouble(sort_name);
            sname=String.valueOf((int)shortname);
            

        } catch (NumberFormatException e) {
           sname=sort_name;
        }
            item_name=item_name.trim();
            category_name=category_name.trim();
            sub_category_name=sub_category_name.trim();
            if(!item_name.isEmpty()&&!category_name.isEmpty()&&!sub_category_name.isEmpty())
            {
                  boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            System.err.println("Inserting Item");
            try {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active,mrp,discount_value,discount_type,discount_status,tax_per,"
                        + "note,isTaxApplicable)" +
                        "values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                Category c = new Category();
                int category_id = c.Display(category_name);
                // A zero id from either lookup ends the import with 0 before any value is bound;
                // finally still closes the prepared statement.
                if (category_id == 0) {
                    return 0;
                }
                SubCategory s = new SubCategory();
                int sub_category_id = s.Display(category_name, sub_category_name);
                if (sub_category_id == 0) {
                    return 0;
                }
                pstmt.setString(1, item_name);
                pstmt.setString(2, sname);
                pstmt.setInt(3, category_id);
                pstmt.setInt(4, sub_category_id);
                pstmt.setDouble(5, price);
                pstmt.setInt(6, is_active);
                pstmt.setDouble(7, mrp);
                pstmt.setDouble(8, discount);
                pstmt.setInt(9, discType);
                pstmt.setInt(10, isdiscountapplicable);
                pstmt.setDouble(11, tax);
                pstmt.setString(12, note);
                pstmt.setInt(13, istaxapplicable);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }else if(ex.getErrorCode() == 22001)
                {
                    return 4;
                }
                 else {
                    return 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
            }else
            {
                return 0;
            }

    }
    /**
     * Lists active items from a select * query, reading columns 1 to 6 and then 8, skipping 7, so
     * the mapping depends on the table's column layout. A failed connection gives a list holding
     * one null, never an empty list; a query error is only printed and the rows read so far are
     * returned with hasRecord still true.
     */
    public ArrayList<Item_Details> Display() {
        ArrayList<Item_Details> Records = new ArrayList<>();
        
        Item_Details itm = null;
        
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            // hasRecord is a static flag on Item_Details, so it reflects whichever query ran last
            // across all instances, not this list alone.
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Item where is_active=1");
                while (rs.next()) {
                    itm = new Item_Details();
                 
                    itm.setValues(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3), rs.getInt(4),
                            rs.getInt(5),
                            rs.getDouble(6),
                            rs.getInt(8));
                    Records.add(itm);
                    itm = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
       
    
    /**
     * Lists active items together with their category's settings. For tax, discount and discount
     * type the query takes the category's value when the category's flag is 1 and the item's own
     * value otherwise. Example: category ISTAXAPPLICABLE 1 with TAXAMOUNT 5 and item TAX_PER 12
     * gives tax 5; with the flag at 0 it gives 12. Null and error handling match Display().
     */
    public ArrayList<Item_Details> Displaynew() {
        ArrayList<Item_Details> Records = new ArrayList<Item_Details>();
        Item_Details itm = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                // The join condition sits in WHERE as it.CATEGORY=ca.ID, so an item with no
                // matching category row fails that test and is left out.
                rs = stmt.executeQuery("SELECT\n" +
                        " it.CODE,it.ITEM_NAME,it.SHORT_NAME,it.CATEGORY,it.SUB_CATEGORY,it.PRICE,it.MRP,it.IS_ACTIVE,ca.TAXTYPE,ca.ISDIVIDABLE,\n" +
                        "(CASE ca.ISTAXAPPLICABLE =1  WHEN TRUE THEN ca.TAXAMOUNT  ELSE it.TAX_PER   END) as tax,\n" +
                        "(CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTVALUE ELSE it.DISCOUNT_VALUE END) as discount,\n" +
                        "(CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN ca.DISCOUNTTYPE  ELSE it.DISCOUNT_TYPE  END) as discounttype,ca.BILLSECTIONNO,it.NOTE,ca.ISDISCOUNTAPPLICABLE,ca.ISTAXAPPLICABLE,it.DISCOUNT_STATUS,it.ISTAXAPPLICABLE,ca.name \n" +
                        " from TMBIN_ITEM as it left join TMBIN_CATEGORY as ca where it.CATEGORY=ca.ID and it.IS_ACTIVE=1;");
                while (rs.next()) {
                    itm = new Item_Details();
                    // Arguments follow setValues, not the select order: MRP (7) is passed after
                    // IS_ACTIVE (8), and 11 to 13 are the computed tax, discount and discount
                    // type.
                    itm.setValues(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3), rs.getInt(4),
                            rs.getInt(5),
                            rs.getDouble(6),
                            rs.getInt(8),
                            rs.getDouble(7),
                            rs.getString(9),rs.getInt(10),rs.getDouble(11),rs.getDouble(12), rs.getInt(13),rs.getInt(14),
                            rs.getString(15),rs.getInt(16),rs.getInt(17),rs.getInt(18),rs.getInt(19));
                    // Column 20 is ca.name, the last item in the select list, set separately from
                    // setValues.
                    itm.setCategoryName(rs.getString(20));
                    Records.add(itm);
                    itm = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
      /**
       * Collects ids of items that appear on lines of active KOTs. The LinkedHashSet keeps one
       * entry per id in first-seen order, so lines for items 7, 3, 7 give {7, 3}. A failed
       * connection returns an empty set and leaves hasRecord unchanged; a query error is only
       * printed and the ids read so far are returned.
       */
      public Set<Integer> Displayactiveitemsofkot() {
        Set<Integer> Records = new LinkedHashSet<Integer>();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("SELECT TMBIN_KOT_ITEM.ITEM_ID  FROM TMBIN_KOT,TMBIN_KOT_ITEM  where TMBIN_KOT.IS_ACTIVE=1 and TMBIN_KOT.kot_no=TMBIN_KOT_ITEM.KOT_NO");
                while (rs.next()) {
                    Records.add(rs.getInt(1));
                    
                }
                
                 
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } 
        return Records;
    }

    /**
     * For every recipe row whose recipe_id equals item id, calls RawMaterial_UpdateQty with the
     * raw material id and the recipe quantity multiplied by qty, so a recipe amount of 0.25 with
     * qty 4 passes 1.0. An item with no recipe rows makes no calls. If a call throws, the message
     * is printed and the remaining rows are not processed.
     */
    public void Displayforraw(int id,int qty) {
        RawMaterial_Controller controller=new RawMaterial_Controller();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select rawmaterial_id,qty from Tmbin_Item,Recipe where code=Recipe.recipe_id and code="+id);
                while (rs.next()) {
                    controller.RawMaterial_UpdateQty(rs.getInt(1),  (rs.getDouble(2)*qty));
                   
                }
              
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            Item_Details.hasRecord = false;
        }
    }

    /**
     * Lists the items on one bill that also matches the given table number, with the same
     * category-or-item choice of tax and discount as Displaynew plus the billed quantity as column
     * 20. An item on two bill lines yields two entries. total is cleared before the connection
     * check, so it stays 0 after a failed connection. Example: lines priced 120 × 3 and 50 × 2
     * leave total at 460.
     */
    public ArrayList<Item_Details> Displayforbill(int bill, int table) {
        ArrayList<Item_Details> Records = new ArrayList<Item_Details>();
        Item_Details itm = null;
        boolean result = driverConnection.Connect_Driver();
        total=0;
        if (result) {
            Item_Details.hasRecord = true;
            try {
                sql="SELECT it.CODE,it.ITEM_NAME,it.SHORT_NAME,it.CATEGORY,it.SUB_CATEGORY,\n"
                        + "                        it.PRICE,it.MRP,it.IS_ACTIVE,ca.TAXTYPE,ca.ISDIVIDABLE,\n"
                        + "                        (CASE ca.ISTAXAPPLICABLE =1  WHEN TRUE \n"
                        + "                       THEN ca.TAXAMOUNT  ELSE it.TAX_PER   END) as tax,\n"
                        + "                        (CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN\n"
                        + "                        ca.DISCOUNTVALUE ELSE it.DISCOUNT_VALUE END) as discount,\n"
                        + "                        (CASE ca.ISDISCOUNTAPPLICABLE  =1  WHEN TRUE THEN \n"
                        + "                        ca.DISCOUNTTYPE  ELSE it.DISCOUNT_TYPE  END) \n"
                        + "                       as discounttype,ca.BILLSECTIONNO,it.NOTE,\n"
                        + "                       ca.ISDISCOUNTAPPLICABLE,ca.ISTAXAPPLICABLE,\n"
                        + "                       it.DISCOUNT_STATUS,it.ISTAXAPPLICABLE,tmbin_bill_item.qty \n"
                        + "                         from TMBIN_ITEM as it left join TMBIN_CATEGORY \n"
                        + "                        as ca, tmbin_bill,tmbin_bill_item where it.CATEGORY=ca.ID and \n"
                        + "tmbin_bill.bill_no=? and tmbin_bill.bill_no=tmbin_bill_item.bill_no \n"
                        + "and tmbin_bill_item.item_id=it.code and tmbin_bill.table_no=?;";
                
                		pstmt= con.prepareStatement(sql);
			pstmt.setInt(1,bill);
			pstmt.setInt(2,table);
			// The bill number and table number are bound to the two placeholders in order, and
			// both must match the same tmbin_bill row.
			rs=pstmt.executeQuery();
                while (rs.next()) {
                    itm = new Item_Details();
                 
                    // setValuesforbill takes the quantity (column 20) directly after IS_ACTIVE (8)
                    // and before MRP (7); the remaining arguments follow the same positions as
                    // Displaynew.
                    itm.setValuesforbill(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3), rs.getInt(4),
                            rs.getInt(5),
                            rs.getDouble(6),rs.getInt(8),rs.getInt(20),
                            rs.getDouble(7),
                            rs.getString(9),rs.getInt(10),rs.getDouble(11),rs.getDouble(12), rs.getInt(13),rs.getInt(14),
                            rs.getString(15),rs.getInt(16),rs.getInt(17),rs.getInt(18),rs.getInt(19));
                  
                    Records.add(itm);
                    // price times the billed quantity
                    total=total+(rs.getDouble(6)*rs.getInt(20));
                    itm = null;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }

    /**
     * Every item, active or not, joined with its category and sub-category through select *.
     * Positions 18 and 30 pick name columns from the joined tables, so adding a column to any of
     * the three tables shifts them.
     */
    public ArrayList<Item_allDetails> Displaywithdetails() {
        ArrayList<Item_allDetails> Records = new ArrayList<Item_allDetails>();
        Item_allDetails itm = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                // The comma joins require both a category row and a sub-category row, so an item
                // whose category or sub-category id matches nothing drops out.
                rs = stmt.executeQuery("SELECT * FROM tmbin_item,tmbin_category,tmbin_sub_category "
                        + "where tmbin_item.category=tmbin_category.id and tmbin_item.sub_category=tmbin_sub_category.id;");
                while (rs.next()) {
                    // A new object is created on each pass, so every list entry is distinct even
                    // though itm is not cleared after add.
                    itm = new Item_allDetails();
                    itm.setValues(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3), rs.getInt(4),
                            rs.getInt(5),
                            rs.getDouble(6),
                            rs.getInt(8),
                            rs.getString(18),
                            rs.getString(30));
                    Records.add(itm);

                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            // On a failed connection the list holds a single null, as in Display().
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }

     /**
      * Lists every item, active or not, with category, sub-category and bill-section details from
      * an explicit column list, so positions are fixed by the select and not by table layout.
      * Joining bill_section through c.billSectionNo = bs.sr drops items whose category has no
      * matching section. Failure handling matches Display(): one null element and hasRecord false.
      */
     public ArrayList<Item_allDetails> Displaywithdetails2() {
        ArrayList<Item_allDetails> Records = new ArrayList<Item_allDetails>();
        Item_allDetails itm = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("SELECT it.CODE ,"
                        + "it.ITEM_NAME,it.SHORT_NAME,it.CATEGORY,it.SUB_CATEGORY,it.PRICE," +
                        " it.MRP," +
                        " it.IS_ACTIVE,it.DISCOUNT_VALUE,it.DISCOUNT_TYPE,it.DISCOUNT_STATUS,it.TAX_PER,it.NOTE,it.HSNCODE,it.ISCUSTOMIZABLE,it.ISTAXAPPLICABLE,c.NAME," +
                        "c.TAXTYPE,c.ISDIVIDABLE,c.DISCOUNTVALUE,c.DISCOUNTTYPE ,c.ISDISCOUNTAPPLICABLE,c.TAXAMOUNT,c.ISTAXAPPLICABLE,c.BILLSECTIONNO,sc.NAME,bs.bill_section_title " +
                        " FROM tmbin_item as it,tmbin_category as c,tmbin_sub_category as sc,bill_section as bs " +
                        "where it.category=c.id and it.sub_category=sc.id and c.billSectionNo=bs.sr;");
                while (rs.next()) {
                    itm = new Item_allDetails();
                    // Arguments follow setValues, not the select order: MRP (7) precedes IS_ACTIVE
                    // (8), the category name (17) and sub-category name (26) come next, and column
                    // 21 (DISCOUNTTYPE) is passed before 20 (DISCOUNTVALUE).
                    itm.setValues(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3), rs.getInt(4),
                            rs.getInt(5),
                            rs.getDouble(6),
                            rs.getDouble(7),
                            rs.getInt(8),
                            rs.getString(17),
                            rs.getString(26),
                            rs.getDouble(9),rs.getInt(10),rs.getInt(11),rs.getDouble(12),rs.getString(13),rs.getInt(14),
                            rs.getInt(15),rs.getInt(16),rs.getString(18),rs.getInt(19),rs.getInt(21),rs.getDouble(20),rs.getInt(22),
                            rs.getDouble(23),rs.getInt(24),rs.getInt(25),rs.getString(27));
                    Records.add(itm);

                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }

                /**
                 * Items that have never appeared on any bill line, with their category and
                 * sub-category names.
                 */
                public ArrayList<Item_allDetails> Displaywithdetailsfordead() {
        ArrayList<Item_allDetails> Records = new ArrayList<Item_allDetails>();
        Item_allDetails itm = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                // The NOT IN subquery excludes every item code found in TMBIN_BILL_ITEM; there is
                // no is_active filter, and positions 18 and 30 carry the same layout dependence as
                // Displaywithdetails.
                rs = stmt.executeQuery("SELECT * FROM tmbin_item,tmbin_category,tmbin_sub_category "
                        + "where tmbin_item.category=tmbin_category.id and tmbin_item.sub_category=tmbin_sub_category.id "
                        + "and TMBIN_ITEM.CODE NOT IN (select distinct(ITEM_ID) from TMBIN_BILL_ITEM );");
                while (rs.next()) {
                  
                    itm = new Item_allDetails();
                    itm.setValues(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3), rs.getInt(4),
                            rs.getInt(5),
                            rs.getDouble(6),
                            rs.getInt(8),
                            rs.getString(18),
                            rs.getString(30));
                    Records.add(itm);

                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }

    /**
     * Rewrites the basic fields of the row with this code. It returns 2 even when no row has that
     * code, since the count from executeUpdate is not read. Vendor code 23505 returns 4. Other
     * SQLExceptions and any other exception both return 5, where the inserts return 3 for the
     * latter. A failed connection returns 0.
     */
    public int Update(int code, String item_name, String sort_name,
            int category,
            int sub_category, double price, int is_active) {
        boolean result = driverConnection.Connect_Driver();
        // Printed before the connection check, so the price appears on stderr even when 0 is
        // returned.
        System.err.println("Price:" + price);
       
        if (result) {
            try {
                String sql = "update Tmbin_Item set item_name=?,"
                        + "short_name=?,category=?,sub_category=?,price=?,is_active=? where code=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category);
                pstmt.setInt(4, sub_category);
                pstmt.setDouble(5, price);
                pstmt.setInt(6, is_active);
                pstmt.setInt(7, code);
               
                pstmt.executeUpdate();
                
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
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
     * Updates the extended columns as well; parameters bind to columns as in the extended insert,
     * with code last at position 14, and return codes match the seven-argument Update.
     */
    public int Update(int code, String item_name, String sort_name,
            int category,
            int sub_category, double price, int is_active,double mrp, double discount, int discType, double tax, int istaxapplicable, int isdiscountapplicable,String note) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Item set item_name=?,"
                        + "short_name=?,category=?,sub_category=?,price=?,is_active=?,mrp=?,"
                        + "discount_value=?,discount_type=?,discount_status=?,tax_per=?,note=?,isTaxApplicable=? where code=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category);
                pstmt.setInt(4, sub_category);
                pstmt.setDouble(5, price);
                pstmt.setInt(6, is_active);
                pstmt.setDouble(7, mrp);
                pstmt.setDouble(8, discount);
                pstmt.setInt(9, discType);
                pstmt.setInt(10, isdiscountapplicable);
                pstmt.setDouble(11, tax);
                pstmt.setString(12, note);
                pstmt.setInt(13, istaxapplicable);
                pstmt.setInt(14, code);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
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
     * Changes only short_name for one code and returns the same codes as Update, including 2 when
     * no row matches.
     */
    public int Updatecode(int code,String sortname) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql="update Tmbin_Item set short_name=? where code=?";
                pstmt=con.prepareStatement(sql);
                 pstmt.setString(1,sortname);
                pstmt.setInt(2,code);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
            }
        }
        else {
            return 0;
        }
    }

    /**
     * Removes the row by code. Every exception, SQL or not, returns 7 without an error-code check,
     * so a delete that fails for any reason looks the same to the caller; 2 is returned even if no
     * row matched, and 0 on a failed connection.
     */
    public int Delete(int code) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Item where code=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, code);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
    }

    /**
     * Active items of one sub-category. The id is concatenated straight into the SQL text, and
     * position 8 is passed as in Display().
     */
    public ArrayList<Item_Details> Display(int sub_category_id) {
        ArrayList<Item_Details> Records = new ArrayList<Item_Details>();
        Item_Details itm = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Item where sub_category=" + sub_category_id + "and is_active=1");
                while (rs.next()) {
                    itm = new Item_Details();
                    itm.setValues(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3),
                            rs.getInt(4), rs.getInt(5), rs.getDouble(6),rs.getInt(8));
                    Records.add(itm);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            // A failed connection leaves one null element in the list, matching the other list
            // methods.
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }

}
