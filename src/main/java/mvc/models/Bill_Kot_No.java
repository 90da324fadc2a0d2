/*
 * Supplies the running numbers for KOTs, bills, purchases and sent messages. Some readers take the
 * largest value in a working table and add one, while others read the counters kept in
 * Bill_Kot_no. The Update methods advance or overwrite those counters. Every method first calls
 * Connect_Driver. Readers return 0 when that fails and 3 when the query throws, while updaters do
 * nothing without a connection and only print an exception's message. No method reads and advances
 * a counter in one step, so a caller fetches a number and advances the counter with separate
 * calls.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Bill_Kot_No {

    DriverConnection driverConnection;
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;

    /**
     * Connects before copying the static connection and the driver's statements, and the queries
     * below run on the stmt copied here.
     */
    public Bill_Kot_No() {
        this.driverConnection = DriverConnection.getConnection();
        driverConnection.Connect_Driver();
        con = DriverConnection.con;
        stmt = driverConnection.stmt;
        pstmt = driverConnection.pstmt;

    }

    /**
     * Reads the stored KOT counter without adding one. If Bill_Kot_no has no rows, MAX yields SQL
     * NULL, which getInt reads as 0.
     */
    public int getKotNo() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select max(kot_no) from Bill_Kot_no");
                rs.next();
                return rs.getInt(1);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Derives the next KOT number from the KOT table itself as MAX plus one. A largest kot_no of
     * 41 gives 42, and an empty table, where MAX is NULL and getInt returns 0, gives 1.
     */
    public int getKotnumber() {
        boolean result = driverConnection.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(kot_no) from Tmbin_KOT");
                rs.next();
                num = rs.getInt(1);
                num = num + 1;
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Applies the same plus-one rule to the tempkotno counter in Bill_Kot_no instead of to a KOT
     * table.
     */
    public int gettempKotnumber2() {
        boolean result = driverConnection.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(tempkotno) from Bill_Kot_no");
                rs.next();
                num = rs.getInt(1);
                num = num + 1;
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Prefers the temp KOT table: when it has rows, the result is its largest kot_no plus one, so
     * 7 gives 8. When that table is empty or its maximum is 0, the method falls back to the stored
     * tempkotno counter and returns it without adding one, so a counter of 12 gives 12. Running
     * the second query on the shared statement closes the first result.
     */
    public int gettempKotnumber() {
        boolean result = driverConnection.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(kot_no) from Tmbin_KOT_temp");
                rs.next();
                num = rs.getInt(1);
                if (num == 0) {
                    rs = stmt.executeQuery("select max(tempkotno) from Bill_Kot_no");
                    rs.next();
                    num = rs.getInt(1);
                    return num;
                }
                num = num + 1;
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Reads the stored purchase counter unchanged, unlike getpurchaseID, which derives the next id
     * from the PURCHASE table.
     */
    public int getpurchaseid() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select max(PURCHASE_ID) from Bill_Kot_no");
                rs.next();

                return rs.getInt(1);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Reads the stored bill counter unchanged, whereas getBillNumber derives the next number from
     * Tmbin_Bill.
     */
    public int getBillNo() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                rs = stmt.executeQuery("select max(bill_no) from Bill_Kot_no");
                rs.next();
                return rs.getInt(1);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Returns the largest PURCHASE_ID in PURCHASE plus one, and an empty table gives 1.
     */
    public int getpurchaseID() {
        boolean result = driverConnection.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(PURCHASE_ID) from PURCHASE ");
                rs.next();
                num = rs.getInt(1);
                num = num + 1;
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * Returns the largest bill_no in Tmbin_Bill plus one, so bills numbered 1 to 57 give 58 and an
     * empty table gives 1.
     */
    public int getBillNumber() {
        boolean result = driverConnection.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(bill_no) from Tmbin_Bill");
                rs.next();
                num = rs.getInt(1);
                num = num + 1;
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    public int getmsgNumber() {
        boolean result = driverConnection.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(msg_sent) from Bill_Kot_no");
                rs.next();
                num = rs.getInt(1);
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }

        } else {
            return 0;
        }

    }

    /**
     * The update has no WHERE clause, so every row of Bill_Kot_no is advanced. Errors are printed
     * and not passed on.
     */
    public void UpdateKotNo() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set kot_no=kot_no+1";
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    public void UpdatetempKotNo() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set tempkotno=tempkotno+1";
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Overwrites both the bill and KOT counters in one statement, on every row. The numbers are
     * written into the SQL text rather than bound.
     */
    public void UpdateKandB(int bill, int kot) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set bill_no=" + bill + " ,kot_no=" + kot + "";
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Overwrites the purchase counter with pid, whereas Updatepurchaseid advances it by one.
     */
    public void UpdatePurchaseID(int pid) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set PURCHASE_ID =" + pid;
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Overwrites tempkotno, which is the value gettempKotnumber returns when the temp KOT table is
     * empty.
     */
    public void UpdatetempKot(int tempkotno) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set tempkotno =" + tempkotno;
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    public void UpdateBillNo() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set bill_no=bill_no+1";
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    public void Updatemsgsent() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set msg_sent=msg_sent+1";
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Adds count to msg_sent, so a counter of 10 with a count of 3 becomes 13. The overload
     * without arguments adds 1.
     */
    public void Updatemsgsent(int count) {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set msg_sent=msg_sent+" + count;
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    public void Updatepurchaseid() {
        boolean result = driverConnection.Connect_Driver();
        if (result) {
            try {
                String sql = "update Bill_Kot_no set PURCHASE_ID =PURCHASE_ID +1";
                pstmt = con.prepareStatement(sql);
                pstmt.executeUpdate();
                pstmt.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

}
