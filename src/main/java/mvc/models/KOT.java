/*
 * Stores, lists, deactivates and deletes kitchen order ticket rows in Tmbin_KOT, and inserts
 * temporary tickets into Tmbin_KOT_temp, using the connection and statements taken from
 * DriverConnection. Each method calls Connect_Driver first and skips its SQL when that reports
 * false. The write methods return 2 on success, 0 when the driver check fails, and a
 * method-specific code (3, 5 or 7) when an exception is caught. The inserts store the generated
 * key in currentKotno or currentTemp, which callers read afterwards through the getters.
 */
package mvc.models;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import pojo.KOT_Details;

public class KOT {
	DriverConnection driverConnection;
	/**
	 * Static, so every KOT instance shares whichever connection the most recently built instance
	 * assigned.
	 */
	public static Connection con;
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;
	/**
	 * Both hold the key from the last successful insert of their kind and stay 0 until one returns
	 * a key.
	 */
	int currentTemp = 0;
	int currentKotno=0;
	
	public int getCurrentKotno() {
		return currentKotno;
	}

	public void setCurrentKotno(int currentKotno) {
		this.currentKotno = currentKotno;
	}

	public int getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(int currentTemp) {
		this.currentTemp = currentTemp;
	}

	/**
	 * The connection and statement references are copied once here, and later methods keep using
	 * these copies.
	 */
	public KOT() {
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con = driverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	public int insert(double amount, int table_no) {

		boolean driver_result = driverConnection.Connect_Driver();
		System.err.println("mvc.models.KOT.insert() for:"+table_no+" kot:"+table_no);
		if (driver_result) {
			pstmt = null;
			try {
				
				String sql = "insert into Tmbin_KOT(kot_time,kot_date,is_active,amount,table_no) values(now(),now(),?,?,?)";
				// RETURN_GENERATED_KEYS makes getGeneratedKeys yield the new row's key, so an id
				// of 42 sets currentKotno to 42 after the cast to int.
				pstmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				// The row starts active (1), so checkforTable reports the table as occupied until
				// Update clears it.
				pstmt.setInt(1, 1);
				pstmt.setDouble(2, amount);
				pstmt.setInt(3, table_no);

				pstmt.executeUpdate();
				
				ResultSet generatedKeys = pstmt.getGeneratedKeys();
			    if (generatedKeys.next()) {
			        long id = generatedKeys.getLong(1);
			        System.err.println("Inserted  kot id:"+id);
			        this.currentKotno=(int) id;
			    }
			    generatedKeys.close();
				return 2;

			} catch (Exception e) {
				e.printStackTrace();
				return 3;
			} finally {
				closeStatement();
			}
		}
		return 0;
	}
	public int inserttempkot(double amount, int table_no) {

		boolean driver_result = driverConnection.Connect_Driver();
		System.err.println("mvc.models.KOT.insert() for:"+table_no);
		if (driver_result) {
			pstmt = null;
			try {
				
				String sql = "insert into Tmbin_KOT_temp(kot_time,kot_date,is_active,amount,table_no) values(now(),now(),?,?,?)";
				pstmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				pstmt.setInt(1, 1);
				pstmt.setDouble(2, amount);
				pstmt.setInt(3, table_no);

				pstmt.executeUpdate();
				
				ResultSet generatedKeys = pstmt.getGeneratedKeys();
			    if (generatedKeys.next()) {
			        long id = generatedKeys.getLong(1);
			        System.err.println("Inserted temp kot id:"+id);
			        // The new temp key is also passed to Bill_Kot_No.UpdatetempKot before it is
			        // kept in currentTemp.
			        Bill_Kot_No bill_Kot_No = new Bill_Kot_No();
			        bill_Kot_No.UpdatetempKot((int) id);
			        currentTemp =(int) id;
			    }
			    generatedKeys.close();
				return 2;

			} catch (Exception e) {
				e.printStackTrace();
				return 3;
			} finally {
				closeStatement();
			}
		}
		return 0;
	}
	

	public ArrayList<KOT_Details> Display() {
		ArrayList<KOT_Details> Records = new ArrayList<KOT_Details>();
		KOT_Details ad = null;
		boolean result = driverConnection.Connect_Driver();
		if (result == true) {
			// The static flag is set before the query, and any rows read before an exception stay
			// in the returned list.
			KOT_Details.hasRecord = true;
			try {
				rs = stmt.executeQuery("select * from Tmbin_KOT");

				while (rs.next()) {
					ad = new KOT_Details();
					// Columns are read by position (1 to 5, then 7), so column 6 is skipped and a
					// change to the table's column order changes these values.
					ad.setValues(rs.getInt(1), rs.getTime(2), rs.getDate(3), rs.getInt(4), rs.getInt(5), rs.getInt(7));
					Records.add(ad);

				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				KOT_Details.hasRecord = false;
			}

		} else {
			KOT_Details.hasRecord = false;
			// On a failed connection the list holds a single null entry, so callers must check
			// hasRecord rather than the list's size.
			Records.add(ad);
		}
		return Records;
	}

	public int Update(int table_no) {

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			pstmt = null;
			try {
				// Clears is_active for every ticket on the table, not just one kot_no.
				String sql = "update Tmbin_KOT set is_active=0 where table_no=?";
				pstmt = con.prepareStatement(sql);

				pstmt.setInt(1, table_no);
				pstmt.executeUpdate();

				return 2;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			} finally {
				closeStatement();
			}

		}
		return 0;
	}
	
	public int checkforTable(int table_no){
		boolean result = driverConnection.Connect_Driver();
		int status=0;
		if (result) {
			try {
				// The result is the is_active of the last row read: 1 if any active ticket exists,
				// 0 if none, and 5 on an exception.
				String sql = "select is_active from Tmbin_KOT where is_active=1 and table_no="+table_no;
				
				rs = stmt.executeQuery(sql);
				
				 while(rs.next())
				 {
					 status=rs.getInt(1);
				 }

				return status;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}

		}
		return 0;
	}

	public int Delete(int kot_no) {

		boolean result = driverConnection.Connect_Driver();
		if (result) {
			pstmt = null;
			try {

				String sql = "delete from Tmbin_KOT where kot_no=?";
				pstmt = con.prepareStatement(sql);

				pstmt.setInt(1, kot_no);

				pstmt.executeUpdate();

				return 2;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 7;
			} finally {
				closeStatement();
			}

		}
		return 0;

	}

	/**
	 * Only pstmt is closed; stmt stays open because Display and checkforTable reuse it.
	 */
	private void closeStatement() {
		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
