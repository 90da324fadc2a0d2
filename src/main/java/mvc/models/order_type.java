package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.order_type_Details;

public class order_type {
    
    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;
    
    //CONSTRUCTOR 
    public order_type() {
        // Every new instance overwrites the static con, which is shared by all order_type objects.
        this.driverConnection = DriverConnection.getConnection();
        this.driverConnection.Connect_Driver();
        
        con = this.driverConnection.con;
        stmt = this.driverConnection.stmt;
        pstmt = this.driverConnection.pstmt;
        
    }

    /*This method is used to insert the record(record included in its parameter to the database).
    Return values:
    0 if database connection is not established.
    2 if record is inserted successfully 
    3 if record is not inserted successfully due to any other reason
    4 if the type is duplicating 
    5 if record is not inserted due to any other SQL error
     */
    public int Insert(String type) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                
                String sql = "insert into order_type(type) values(?)";
                // pstmt is replaced on every call, and the prepared statement is closed when the
                // call ends.
                pstmt = con.prepareStatement(sql);
                
                pstmt.setString(1, type);
                
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                
                // This message prints for every SQLException, not only for constraint failures.
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                
                // The code compares the vendor error code with 23505. Any other SQLException code
                // returns 5.
                if (ex.getErrorCode() == 23505) {
                    
                    return 4;
                } else {
                    
                    return 5;
                }
            } 
            
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } finally {
                closeStatement();
            }
        } else {
            return 0;
        }
        
    }

    //This method returns the arraylist of all order types except the first one
    public ArrayList<order_type_Details> Display() {
        ArrayList<order_type_Details> Records = new ArrayList<>();
        order_type_Details ad = null;
        
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                
                // The filter id>1 hides the row with id 1, and rows with lower ids if any exist.
                // Displayall() does not apply this filter.
                rs = stmt.executeQuery("select * from order_type where id>1");
                while (rs.next()) {
                    // Reads are positional: column 1 is the id and column 2 is the type.
                    ad = new order_type_Details(rs.getInt(1), rs.getString(2));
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
    //This method returns the arraylist of all order types
    public ArrayList<order_type_Details> Displayall() {
        ArrayList<order_type_Details> Records = new ArrayList<>();
        order_type_Details ad = null;
        
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                
                rs = stmt.executeQuery("select * from order_type");
                while (rs.next()) {
                    ad = new order_type_Details(rs.getInt(1), rs.getString(2));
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

    /*NOTE || The updated record in this method is identified by its id
    Return values:=
    0 if database connection is not established.
    2 if record is successfully updated
    4 if the type is duplicating 
    5 if record did not updated successfully due to any other reason
     */
    public int Update(int id, String type) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                
                String sql = "update order_type set type=? where id = ?";
                pstmt = con.prepareStatement(sql);
                
                pstmt.setString(1, type);
                pstmt.setInt(2, id);
                
                // A nonexistent id still returns 2, because the count of updated rows is not
                // checked.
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
            } 
            
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            } finally {
                closeStatement();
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
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                // Deleting a type that payment rows still reference may fail with a database
                // error. That failure is reported as 7.
                String sql = "delete from order_type where id=?";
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
        } else {
            return 0;
        }
    }

    private void closeStatement() {
        try {
            if (pstmt != null && pstmt != driverConnection.pstmt) {
                pstmt.close();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }
    
}
