/*
 * Handles the tmbin_login table of usernames, passwords, access values and status flags, and also
 * runs whole-database maintenance: backing up to an H2 script, resetting and restoring. The
 * constructor copies the shared DriverConnection's connection and statements. Every method checks
 * Connect_Driver first and returns 0, null or "None" if it fails, and writes return 2 on success.
 * Lookups by username run on a PreparedStatement closed in an inner finally. Backup uses H2's
 * SCRIPT TO, reset drops all objects and rebuilds through CreateTables, and restore drops all
 * objects and replays a script file with RunScript.
 */
package mvc.models;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.prefs.Preferences;

import org.h2.tools.RunScript;

import pojo.tmbin_login_Details;

public class tmbin_login {
    DriverConnection driverConnection;

    /**
     * Static, so every instance shares this Connection, and each constructor call reassigns it
     * from DriverConnection.con.
     */
    public static Connection con;

    public Statement stmt;

    public ResultSet rs = null;

    public PreparedStatement pstmt;

    public String sql = null;

    public tmbin_login() {
        driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();

        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;
    }

    /**
     * Stores the password exactly as passed in. The status column is not listed, so it gets
     * whatever the table supplies for an omitted column. Any exception gives 3.
     */
    public int Insert(String username, String password,String access) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into tmbin_login(username,password,access) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, username);
                pstmt.setString(2, password);
                pstmt.setString(3, access);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        }
        return 0;
    }
    // the status argument is not used; new logins are always stored with status 0
    public int Insert(String username, String password,String access,int status) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into tmbin_login(username,password,access,status) values(?,?,?,0)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, username);
                pstmt.setString(2, password);
                pstmt.setString(3, access);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        }
        return 0;
    }
    /**
     * Maps columns 1 to 5, read as int, String, String, String and int, into tmbin_login_Details
     * by position. If reading fails part way, the rows collected so far are returned.
     */
    public ArrayList<tmbin_login_Details> Display()
    {
        ArrayList<tmbin_login_Details> Records = new ArrayList<tmbin_login_Details>();
        tmbin_login_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try{
                rs = stmt.executeQuery("select * from tmbin_login");
                while(rs.next())
                {
                    ad = new tmbin_login_Details(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3),
                            rs.getString(4),rs.getInt(5));
                    Records.add(ad);
                    ad = null;
                }
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }
        return (Records);
    }
    /**
     * Returns the row whose username matches. It returns null if none matches, the query fails or
     * the driver is not connected. If several rows match, the last one read is returned. The inner
     * finally closes the statement even when reading throws, and the outer catch then prints the
     * trace.
     */
    public tmbin_login_Details Displaybyname(String  name)
    {
        tmbin_login_Details ad = null;
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try{
                pstmt = con.prepareStatement("select * from tmbin_login where username=?");
                try {
                pstmt.setString(1, name);
                rs = pstmt.executeQuery();
                while(rs.next())
                {
                    ad = new tmbin_login_Details(rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3),
                            rs.getString(4),rs.getInt(5));
                }
                } finally {
                    pstmt.close();
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return (ad);
    }
    /**
     * Overwrites username, password and access for this id and leaves status as it is. Any
     * exception gives 5.
     */
    public int Update(int id,String username,String password,String access) {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbin_login set username=?,password=?,access=? where id = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, username);
                pstmt.setString(2, password);
                pstmt.setString(3, access);
                pstmt.setInt(4, id);
                pstmt.executeUpdate();
                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 5;
            }
        }
        return 0;
    }

    /**
     * Changes only the status column of the login with this id. It returns 2 whether or not a row
     * matched.
     */
    public int Updatestat(int id,int status) {
        boolean driver_result = driverConnection.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "update tmbin_login set status=? where id = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, status);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }
        return 0;
    }
    /**
     * Returns the access value for a username, taken from the first row if several match. The
     * result of rs.next() is not checked, so for an unknown username getString fails on the empty
     * result and the catch returns "Exception". "None" means the driver was not connected, so
     * callers must tell both strings apart from real access values.
     */
    public String getAccess(String username)
    {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try{
                pstmt = con.prepareStatement("select access from tmbin_login where username=?");
                try {
                pstmt.setString(1, username);
                rs = pstmt.executeQuery();
                rs.next();
                return rs.getString(1);
                } finally {
                    pstmt.close();
                }
            }catch (Exception e){

                System.out.println(e.getMessage());
                return "Exception";
            }
        }
        return "None";
    }

    /**
     * Follows the same lookup as getAccess but returns the id. An unknown username, a failed query
     * and no connection all return 0.
     */
    public int getId(String username)
    {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try{
                pstmt = con.prepareStatement("select id from tmbin_login where username=?");
                try {
                pstmt.setString(1, username);
                rs = pstmt.executeQuery();
                rs.next();
                return rs.getInt(1);
                } finally {
                    pstmt.close();
                }
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 0;
            }
        }
        return 0;
    }

    /**
     * Deletes the login with this id and returns 7 on any exception.
     */
    public int Delete(int id) {
        boolean result = driverConnection.Connect_Driver();
        if(result)
        {
            try
            {
                String sql = "delete from tmbin_login where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,id);
                pstmt.executeUpdate();
                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 7;
            }
        }
        return 0;
    }
    /**
     * Sets the password on every row with this username. It returns 2 whether or not a row matched
     * and 3 on any exception.
     */
    public int updatePassword(String username,String password)
    {
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try {
                String sql ="update TMBIN_LOGIN set password=? where username=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1,password);
                pstmt.setString(2,username);
                pstmt.executeUpdate();
                return 2;
            }
            catch (Exception e){
                System.out.println(e.getMessage());
                return 3;
            }
        }
        return 0;
    }
    /**
     * Runs H2's SCRIPT TO command to write the whole database as SQL statements to backup.sql,
     * resolved against the process's working directory. That is the file restoreData reads back.
     * Returns 2 on success and 3 on SQLException.
     */
    public int takebackupData()
    {
        boolean driver_result = driverConnection.Connect_Driver();
        int stat = 0;
        if(driver_result)
        {
            try
            {
                stmt.executeQuery(String.format("SCRIPT TO '%s'","backup.sql"));
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
               return 3;
            }
        }
        return stat;
    }
    /**
     * Writes the script into the given directory under a name built from the current date. It
     * returns 2 on success and 3 when H2 raises an SQLException, for example because it cannot
     * write the file. The directory is not created here.
     */
    public int takebackupDatawithpath(String path)
    {
        path+="/";
        boolean driver_result = driverConnection.Connect_Driver();
        int stat = 0;
        // In this pattern yyyyMMdd becomes eight date digits and the quoted backup.sql is copied
        // as literal text. A directory named backups therefore gives backups/ plus those digits
        // plus backup.sql.
        String date = new SimpleDateFormat("yyyyMMdd'backup.sql'").format(new Date());
        path += date;
        if(driver_result)
        {
            try
            {
                // quotes in the path are doubled to keep the SQL string literal intact
                stmt.executeQuery(String.format("SCRIPT TO '%s'",path.replace("'", "''")));
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return 3;
            }
        }
        return stat;
    }
    /**
     * Empties the database with H2's DROP ALL OBJECTS and rebuilds the schema through
     * CreateTables.createDatabase, so all stored rows are lost. If the user preferences hold both
     * startdate and enddate, it then calls UpdateActivate with the enddate text and the number of
     * days between the two.
     */
    public int resetData()
    {
        int stat = 0;
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                stmt.execute("DROP ALL OBJECTS");
                CreateTables c = new CreateTables();
                c.createDatabase();

                Preferences userp = Preferences.userRoot();
                String startdate = userp.get("startdate",null);
                String lastdate = userp.get("enddate",null);
                if(startdate != null && lastdate != null)
                {
                    LocalDate firstday = LocalDate.parse(startdate);
                    LocalDate lastday = LocalDate.parse(lastdate);
                    // until counts whole days from the start to the end date, so dates 30 days
                    // apart give 30 and an end before the start gives a negative number. Both
                    // values must be ISO yyyy-MM-dd text. Otherwise LocalDate.parse throws
                    // DateTimeParseException, which the SQLException catch does not handle, so it
                    // propagates out of the method.
                    int daysLeft = (int)firstday.until(lastday,ChronoUnit.DAYS);
                    c.UpdateActivate(lastdate,daysLeft);
                }
                return 2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return 3;
            }
        }
        return stat;
    }

    /**
     * Restores from backup.sql in the working directory, the file takebackupData writes. It
     * returns 5 if the file is missing, 3 on an SQL error, 4 on a read error and 2 when the script
     * ran.
     */
    public int restoreData()
    {
        int stat = 0;
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                File file = new File("backup.sql");
                // The existence check runs before the drop, so a missing backup file leaves the
                // current data in place.
                if(!file.exists())
                {
                    return 5;
                }
                // Dropping every object first gives the script an empty database in which to
                // recreate its tables and rows.
                stmt.execute("DROP ALL OBJECTS");
                // try-with-resources closes the reader whether RunScript finishes or throws.
                try (FileReader reader = new FileReader("backup.sql")) {
                    RunScript.execute(con,reader);
                }
                return  2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return 3;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return 4;
            } catch (IOException ex) {
                ex.printStackTrace();
                return 4;
            }
        }
        return stat;
    }
    /**
     * Does the same as restoreData for any script path, such as a file written by
     * takebackupDatawithpath. A null path throws NullPointerException from new File, which none of
     * the catch blocks handle.
     */
    public int restoreDatawithpath(String path)
    {
        int stat = 0;
        boolean driver_result = driverConnection.Connect_Driver();
        if(driver_result)
        {
            try
            {
                File file = new File(path);
                if(!file.exists())
                {
                    return 5;
                }
                stmt.execute("DROP ALL OBJECTS");
                try (FileReader reader = new FileReader(path)) {
                    RunScript.execute(con,reader);
                }
                return  2;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return 3;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return 4;
            } catch (IOException ex) {
                ex.printStackTrace();
                return 4;
            }
        }
        return stat;
    }

    public void stopServer()
    {
    }

}
