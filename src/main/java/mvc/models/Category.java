/*
 * Reads and writes rows of the Tmbin_Category table through the connection, statement and prepared
 * statement of the shared DriverConnection. Every public method calls Connect_Driver first. Write
 * methods return an int status: 2 on success and 0 when the driver does not connect, with failure
 * codes that differ by method. Parameterised methods call closeStatement before reusing the rs and
 * pstmt fields, so calls on one instance must not overlap. The list readers fill Category_Details
 * objects and set its static hasRecord flag.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.Category_Details;

public class Category 
{

    /**
     * Obtained from DriverConnection.getConnection; con, stmt and pstmt are copied from it only in
     * the constructor, and later Connect_Driver calls do not refresh those copies.
     */
    DriverConnection driverConnection;
    /**
     * Static, so each new Category overwrites the connection used by every Category instance.
     */
    public static Connection con;
    /**
     * Used by the list readers; running a new query on the same JDBC statement closes the result
     * set it returned before.
     */
    public Statement stmt;
    /**
     * Holds the last result set from either stmt or pstmt; closeStatement closes it and sets it
     * back to null.
     */
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Connects here so the driver's con, stmt and pstmt exist before they are copied; pstmt starts
     * as the driver's own statement, which closeStatement never closes.
     */
    public Category() {
        this.driverConnection = DriverConnection.getConnection();
        this.driverConnection.Connect_Driver();
        this.con = driverConnection.con;
        this.stmt = driverConnection.stmt;
        this.pstmt = driverConnection.pstmt;
    }

    /**
     * Closes the result set and any prepared statement this class created, while leaving the
     * driver's shared pstmt open. pstmt keeps its reference after closing, and closing an already
     * closed JDBC statement has no effect, so repeated calls are harmless.
     */
    private void closeStatement() {
        try {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null && pstmt != driverConnection.pstmt) {
                pstmt.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        rs = null;
    }

    /**
     * Inserts a category with only a name, so the other columns take their table defaults.
     * Example: if the table rejects a duplicate name with error code 23505 the result is 4; any
     * other SQL error gives 5, other exceptions 3, and a failed connection 0.
     */
    public int insert(String category_name) {
        closeStatement();
        System.err.println("mvc.models.Category.insert()");
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Category(name) values(?)";
                // The new statement stays in pstmt after the method returns and is closed by the
                // next closeStatement call.
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.executeUpdate();
                System.err.println("mvc.models.Category.inserted");
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                // 23505: unique constraint violation
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }
        }
        return 0;
    }

    /**
     * Parameter order differs from placeholder order: discountAmt goes to the fourth placeholder
     * (discountValue) and taxAmount to the seventh. Callers therefore pass tax before discount,
     * while the SQL stores discount first.
     */
    public int insert(String category_name,String taxType,int istaxDivided,double taxAmount,int discountType,double discountAmt,int istaxApplied,int isDiscountapplied,int billSection) {
        closeStatement();
        System.err.println("mvc.models.Category.insert()");
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Category(name,"
                        + "taxType,isDividable,discountValue,discountType,isDiscountApplicable,taxAmount,isTaxApplicable,billSectionNo"
                        + ") values(?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.setString(2, taxType);
                pstmt.setInt(3, istaxDivided);
                pstmt.setDouble(4, discountAmt);
                pstmt.setInt(5, discountType);
                pstmt.setInt(6, isDiscountapplied);
                pstmt.setDouble(7, taxAmount);
                pstmt.setInt(8, istaxApplied);
                pstmt.setInt(9, billSection);
                pstmt.executeUpdate();
                System.err.println("mvc.models.Category.inserted");
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }
        }
        return 0;
    }
    /**
     * Runs the same statement with the same bindings and return codes as the nine-argument insert.
     */
    public int insertforexcel(String category_name,String taxType,int istaxDivided,double taxAmount,int discountType,double discountAmt,int istaxApplied,int isDiscountapplied,int billSection) {
        closeStatement();
        System.err.println("mvc.models.Category.insert()");
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Category(name,"
                        + "taxType,isDividable,discountValue,discountType,isDiscountApplicable,taxAmount,isTaxApplicable,billSectionNo"
                        + ") values(?,?,?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.setString(2, taxType);
                pstmt.setInt(3, istaxDivided);
                pstmt.setDouble(4, discountAmt);
                pstmt.setInt(5, discountType);
                pstmt.setInt(6, isDiscountapplied);
                pstmt.setDouble(7, taxAmount);
                pstmt.setInt(8, istaxApplied);
                pstmt.setInt(9, billSection);
                pstmt.executeUpdate();
                System.err.println("mvc.models.Category.inserted");
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }
        }
        return 0;
    }
    
    
    // Returns the id of the named category, inserting it first if it does not exist yet
    public int Display(String name) {
        closeStatement();
        System.err.println("mvc.models.Category.Display()");
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                pstmt = con.prepareStatement("select id from Tmbin_Category where name=?");
                pstmt.setString(1, name);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    return rs.getInt(1);
                } else {
                    // insert starts with closeStatement, which closes this query's rs and pstmt.
                    // Any status other than 2, including 4 for a duplicate, makes the lookup
                    // return 0.
                    int stat = insert(name);
                    if (stat != 2) {
                        return 0;
                    }
                    // Queries again to read the id the database gave the new row.
                    return Display(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
                return 0;
            }
    }

    /**
     * Renames the category with this id. It returns 2 even when no row has that id, because the
     * update count is not checked. Non-SQL exceptions return 5 here, not 3 as in insert.
     */
    public int Update(int id, String category_name) {
        closeStatement();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Category set name=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
                return 0;
            }
    }

    /**
     * Binds in the same order as the nine-argument insert, with the id in the tenth placeholder;
     * return codes follow the two-argument Update.
     */
    public int Update(int id, String category_name,String taxType,int istaxDivided,double taxAmount,int discountType,double discountAmt,int istaxApplied,int isDiscountapplied,int billSection) {
        closeStatement();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Category set name=?,taxType=?,isDividable=?,discountValue=?,discountType=?,isDiscountApplicable=?,taxAmount=?,isTaxApplicable=?,billSectionNo=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.setString(2, taxType);
                pstmt.setInt(3, istaxDivided);
                pstmt.setDouble(4, discountAmt);
                pstmt.setInt(5, discountType);
                pstmt.setInt(6, isDiscountapplied);
                pstmt.setDouble(7, taxAmount);
                pstmt.setInt(8, istaxApplied);
                pstmt.setInt(9, billSection);
                pstmt.setInt(10, id);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                if (ex.getErrorCode() == 23505) {
                    return 4;
                }
                return 5;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
                return 0;
            }
    }

    /**
     * Any exception returns 7, and an id that matches no row still returns 2.
     */
    public int Delete(int id) {
        closeStatement();
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Category where id=?";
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

    /**
     * Looks only at the first category row in the given bill section. It returns false when there
     * is no such row, when the query fails, or when both the row's eighth column and tax are 0. In
     * every other case it returns true, whether or not the two amounts match. Example: stored 0
     * with tax 5 gives true; stored 0 with tax 0 gives false.
     */
    public boolean checkRecord(int billSection,double tax) {
        closeStatement();
        boolean result = driverConnection.Connect_Driver();
        if (result) {

            try {
                String sql = "SELECT * FROM TMBIN_CATEGORY where billSectionno=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, billSection);
                rs = pstmt.executeQuery();
                if(!rs.next()){
                    return false;
                }else{
                    double taxamt = rs.getDouble(8);
                    System.err.println("tax:"+taxamt);
                    if(taxamt==0 && tax==0){
                        return false;
                    }else{
                        if(taxamt==tax)
                            return true;
                        else
                            return true;
                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return false;
            }
        } else {
                return false;
            }
    }
    
    /**
     * Lists the id and name of every category through the shared stmt. When Connect_Driver fails,
     * the list holds one null element and hasRecord is false. When the query throws, the rows read
     * so far are returned and hasRecord stays true.
     */
    public ArrayList<Category_Details> Display() {
        ArrayList<Category_Details> Records = new ArrayList<>();
        Category_Details catd = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            // hasRecord is static, so the most recent list call on any instance decides its value.
            Category_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Category");
                while (rs.next()) {
                    catd = new Category_Details();
                    catd.setValues(rs.getInt(1),rs.getString(2));
                    Records.add(catd);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Category_Details.hasRecord = false;
            Records.add(catd);
            return Records;
        }
    }
    /**
     * Inner-joins each category to its bill section, so a category whose BILLSECTIONNO has no
     * matching BILL_SECTION.SR is left out. The tenth column of c.* is not read, and the twelfth
     * column, the section title, is passed last to setValues.
     */
    public ArrayList<Category_Details> Displayall() {
        ArrayList<Category_Details> Records = new ArrayList<>();
        Category_Details catd = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Category_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select c.*,b.BILL_SECTION_TITLE  from Tmbin_Category as c,BILL_SECTION as b where c.BILLSECTIONNO=b.SR;");
                while (rs.next()) {
                    catd = new Category_Details();
                    catd.setValues(rs.getInt(1),rs.getString(2),rs.getString(3),rs.getInt(4),rs.getDouble(5),rs.getInt(6),rs.getInt(7),rs.getDouble(8),rs.getInt(9),rs.getInt(11),rs.getString(12));
                    Records.add(catd);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Category_Details.hasRecord = false;
            Records.add(catd);
            return Records;
        }
    }
    /**
     * Returns each category that has at least one row in TMBIN_SUB_CATEGORY; distinct lists a
     * category once however many sub-categories it has. Failures behave as in Display().
     */
    public ArrayList<Category_Details> DisplayBySubCategory() {
        ArrayList<Category_Details> Records = new ArrayList<>();
        Category_Details catd = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Category_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select distinct cat.id , cat.name from "
                        + "tmbin_category as cat , TMBIN_SUB_CATEGORY as sub where sub.category_id=cat.id ;");
                while (rs.next()) {
                    catd = new Category_Details();
                    catd.setValues(rs.getInt(1),rs.getString(2));
                    Records.add(catd);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Category_Details.hasRecord = false;
            Records.add(catd);
            return Records;
        }
    }
    
      /**
       * Like Displayall, but limited to categories that have sub-categories, made distinct, and
       * ordered by name. The explicit column list fixes the eleven positions read by setValues.
       */
      public ArrayList<Category_Details> Displayafterfilter() {
        ArrayList<Category_Details> Records = new ArrayList<>();
        Category_Details catd = null;
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            Category_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("SELECT distinct cat.id,cat.name,cat.TAXTYPE,cat.ISDIVIDABLE,cat.DISCOUNTVALUE,\n"
                        + "cat.DISCOUNTTYPE,cat.ISDISCOUNTAPPLICABLE,cat.TAXAMOUNT,cat.ISTAXAPPLICABLE,\n"
                        + "cat.BILLSECTIONNO,bs.BILL_SECTION_TITLE  FROM TMBIN_CATEGORY as cat, tmbin_sub_category,BILL_SECTION as bs where \n"
                        + "cat.id=tmbin_sub_category.category_id and cat.BILLSECTIONNO=bs.SR order by cat.name;");
                while (rs.next()) {
                    catd = new Category_Details();
                    catd.setValues(rs.getInt(1),rs.getString(2),rs.getString(3),rs.getInt(4),rs.getDouble(5),rs.getInt(6),rs.getInt(7),rs.getDouble(8),rs.getInt(9),rs.getInt(10),rs.getString(11));
                    Records.add(catd);
                    catd=null;
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Category_Details.hasRecord = false;
            Records.add(catd);
            return Records;
        }
    }
}
