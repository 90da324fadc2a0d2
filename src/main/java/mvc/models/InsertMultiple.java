/*
 * Fills an H2 database file with random test rows for items, categories and sub-categories.
 * Connect_Driver opens the connection into the con field, and the insert methods then reuse it;
 * they must run after it, because con is null until then. Names come from getSaltString as six
 * random capital letters. Numeric ids and prices are drawn from fixed ranges.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

public class InsertMultiple {

    public Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    public String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 6) { // length of the random string.
            // nextFloat is in [0, 1), so multiplying by 26 and truncating gives an index from 0 to
            // 25, which always lands on a letter from A to Z.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }

    /**
     * A failure to load the driver or to connect is only printed, and con and stmt keep their
     * previous values.
     */
    public void Connect_Driver() {
        try {
            Class.forName("org.h2.Driver").newInstance();
            con = DriverManager.getConnection("jdbc:h2:./Database/my", "", "");
            stmt = con.createStatement();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void insert_item() {

        try {
            System.out.println("in item insert ");
            Random r = new Random();
            int Low = 10;
            int High = 200;
            int i = 0;
            // Each pass prepares, fills, runs and closes its own statement. Any exception ends the
            // loop and is printed; rows already executed are not undone here.
            for (i = 0; i < 10000; i++) {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, getSaltString());
                pstmt.setString(2, getSaltString());
                // nextInt(19) + 1 gives ids 1 through 19, for both category and sub-category.
                pstmt.setInt(3, r.nextInt(19) + 1);
                pstmt.setInt(4, r.nextInt(19) + 1);
                // nextInt(190) + 10 gives a price from 10 to 199 inclusive.
                pstmt.setInt(5, r.nextInt(High - Low) + Low);
                pstmt.setInt(6, 1);
                pstmt.executeUpdate();
                pstmt.close();
            }
            System.out.println("item insert");

        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Adds 20 categories with random names. An SQLException stops the loop and propagates to the
     * caller.
     */
    public void insert_category() throws SQLException {
        for (int i = 0; i < 20; i++) {

            String sql = "insert into Tmbin_Category(name) values(?)";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, getSaltString());
            pstmt.executeUpdate();

        }

        System.out.println("item insert");
    }

    public void insert_Sub_category() throws SQLException {
        Random r = new Random();
        for (int i = 0; i < 20; i++) {

            String sql = "insert into Tmbin_Sub_Category(category_id,name) values(?,?)";
            pstmt = con.prepareStatement(sql);
            // The parent category id is random in 1 to 19 and is not checked against the
            // categories that exist.
            pstmt.setInt(1, r.nextInt(19) + 1);
            pstmt.setString(2, getSaltString());
            pstmt.executeUpdate();

        }

        System.out.println("item insert");
    }

}
