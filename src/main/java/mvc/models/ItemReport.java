/*
 * Builds item sales reports by joining the item, sub-category and category tables with either KOT
 * item rows or bill item rows, optionally limited to today or to a date range. The list methods
 * sum quantity per item and return the top rows up to a limit. They also store the sum of the
 * returned quantities in the static ItemReportPojo.totalQuantity. The chart methods count bill
 * item rows for one category or sub-category and return a single record, or null. Every method
 * calls Connect_Driver and then closeStatement, which releases the previous query's result set and
 * statement before the next one is prepared.
 */
package mvc.models;

import Report.ItemReportPojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ItemReport {

	DriverConnection driverConnection;
	/**
	 * The field is static, so all ItemReport instances share the connection copied by the most
	 * recent constructor.
	 */
	public static Connection con;
	public Statement stmt;
	public ResultSet rs = null;
	public PreparedStatement pstmt;
	public String sql = null;
	double todaysoldtotal = 0;

	public double getTodaysoldtotal() {
		return todaysoldtotal;
	}

	public void setTodaysoldtotal(double todaysoldtotal) {
		this.todaysoldtotal = todaysoldtotal;
	}

	/**
	 * Takes the shared DriverConnection, connects it, and copies its connection and statements.
	 * Connecting first means the copies reflect the connected state.
	 */
	public ItemReport() {
		driverConnection = DriverConnection.getConnection();
		driverConnection.Connect_Driver();
		con = DriverConnection.con;
		stmt = driverConnection.stmt;
		pstmt = driverConnection.pstmt;
	}

	/**
	 * Closes the last result set and this object's own statement. It leaves open the statement
	 * owned by driverConnection, which this class only borrowed in the constructor. Close errors
	 * are printed and not rethrown, so they never stop the next query.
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
	}

	/**
	 * Ranks items by total quantity across Tmbin_kot_item, joined through code=item_id and the
	 * sub-category and category ids. Returns at most limit rows, largest first.
	 */
	public ArrayList<ItemReportPojo> DisplayAll(int limit) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				String sql = " select item_id,Tmbin_Category.name ,Tmbin_Sub_Category.name as SubCategory,item_name,sum(qty) from Tmbin_kot_item, Tmbin_Item, Tmbin_Sub_Category,Tmbin_Category where code=item_id and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id = category group by item_id order by sum(qty) desc limit ?";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Only the returned rows are summed. For example, with limit 3 and sums 10, 7
					// and 5, totalQuantity becomes 22, no matter what lower-ranked items sold.
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getInt(5));
					Records.add(record);
				}
				// This is set only after the loop finishes. On an SQLException the partial list is
				// returned, and totalQuantity keeps the value left by the previous report.
				ItemReportPojo.totalQuantity = total_sale;

				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		// When the driver cannot connect the list is empty, which callers cannot tell apart from a
		// period with no sales.
		return Records;
	}

	/**
	 * Produces the same ranking and total as DisplayAll, but over TMBIN_BILL_ITEM instead of KOT
	 * items.
	 */
	public ArrayList<ItemReportPojo> DisplayAllfrombill(int limit) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				String sql = " select item_id,Tmbin_Category.name ,Tmbin_Sub_Category.name as SubCategory,item_name,sum(qty) from TMBIN_BILL_ITEM , Tmbin_Item, Tmbin_Sub_Category,Tmbin_Category where code=item_id and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id = category group by item_id order by sum(qty) desc limit ?";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getInt(5));
					Records.add(record);
				}
				ItemReportPojo.totalQuantity = total_sale;

				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		return Records;
	}

	public ArrayList<ItemReportPojo> DisplayAllfrombillfortoday(int limit) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				// Adds TMBIN_BILL, joined by BILL_NO, so that only items on bills whose BILL_DATE
				// equals curdate() are counted.
				String sql = " select item_id,Tmbin_Category.name ,\n" +
						"     Tmbin_Sub_Category.name as SubCategory,item_name,\n"
						+ "       sum(qty) from TMBIN_BILL_ITEM , Tmbin_Item, \n" +
						"    Tmbin_Sub_Category,Tmbin_Category,TMBIN_BILL  where code=item_id\n"
						+ "    and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id\n"
						+ "    = category and TMBIN_BILL.BILL_NO=TMBIN_BILL_ITEM.BILL_NO and TMBIN_BILL.BILL_DATE=curdate() group by item_id order by sum(qty) desc limit ?;";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getInt(5));
					Records.add(record);
				}
				ItemReportPojo.totalQuantity = total_sale;

				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		return Records;
	}

	/**
	 * Counts matching bill item rows for one category across all bills; quantities are not summed.
	 * Returns null when there are no rows, the query fails or the driver cannot connect.
	 */
	public ItemReportPojo DisplayAllcatforchart(int catid) {
		boolean driver_result = driverConnection.Connect_Driver();
		ItemReportPojo record = null;
		if (driver_result == true) {
			try {
				String sql = " select Tmbin_Category.name as catname,count(*)  from TMBIN_BILL_ITEM , Tmbin_Item, \n"
						+ " Tmbin_Sub_Category,Tmbin_Category where code=item_id\n"
						+ " and  Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id\n"
						+ "   = category and Tmbin_Category.id=? group by catname;\n";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, catid);
				rs = pstmt.executeQuery();
				// Filtering on one id and grouping by its name normally yields one row. If several
				// came back, only the last would survive, because record is replaced on each pass.
				while (rs.next()) {
					record = new ItemReportPojo();
					record.setCategory_name(rs.getString(1));
					System.out.println("For id=" + catid + " " + rs.getString(1));
					record.setQuantity(rs.getInt(2));

				}

				return record;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return record;

		}
		return record;
	}

	/**
	 * Works like DisplayAllcatforchart, but only bill items on bills dated curdate(), joined by
	 * BILL_NO, are counted.
	 */
	public ItemReportPojo DisplayAllcatforcharttoday(int catid) {
		boolean driver_result = driverConnection.Connect_Driver();
		ItemReportPojo record = null;
		if (driver_result == true) {
			try {
				String sql = " select Tmbin_Category.name as catname,count(*)  \n" +
						"    from TMBIN_BILL_ITEM , Tmbin_Item, \n"
						+ "       Tmbin_Sub_Category,Tmbin_Category,TMBIN_BILL where code=item_id\n"
						+ "        and  Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id\n"
						+ "     = category and Tmbin_Category.id=? and TMBIN_BILL.BILL_NO=TMBIN_BILL_ITEM.BILL_NO and TMBIN_BILL.BILL_DATE=curdate() group  by catname;\n";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, catid);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					record = new ItemReportPojo();
					record.setCategory_name(rs.getString(1));
					System.out.println("For id=" + catid + " " + rs.getString(1));
					record.setQuantity(rs.getInt(2));

				}

				return record;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return record;

		}
		return record;
	}

	/**
	 * The BETWEEN test includes both end dates. The strings are bound as text and converted by the
	 * database, so they must be in a date format it accepts.
	 */
	public ItemReportPojo DisplayAllcatforchartbydate(int catid, String startdate, String enddate) {
		boolean driver_result = driverConnection.Connect_Driver();
		ItemReportPojo record = null;
		if (driver_result == true) {
			try {
				String sql = "select Tmbin_Category.name as catname,count(*)  \n    from TMBIN_BILL_ITEM , Tmbin_Item, \n"
						+ "   Tmbin_Sub_Category,Tmbin_Category,TMBIN_BILL  where code=item_id and \n "
						+ "   Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id=category and\n"
						+ " Tmbin_Category.id=? and TMBIN_BILL.BILL_NO=TMBIN_BILL_ITEM.BILL_NO \n"
						+ "and TMBIN_BILL.BILL_DATE between ? and ? group by catname ;\n";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, catid);
				pstmt.setString(2, startdate);
				pstmt.setString(3, enddate);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					record = new ItemReportPojo();
					record.setCategory_name(rs.getString(1));
					record.setQuantity(rs.getInt(2));
				}
				return record;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return record;
		}
		return record;
	}

	/**
	 * The sub-category version of DisplayAllcatforchart. It sets only the sub-category name and
	 * the row count on the record, and returns null when nothing matches.
	 */
	public ItemReportPojo DisplayAllsubcatforchart(int subcatid) {
		boolean driver_result = driverConnection.Connect_Driver();
		ItemReportPojo record = null;
		if (driver_result == true) {
			try {
				String sql = "select Tmbin_Sub_Category.name as catname,count(*)  \n" +
						"   from TMBIN_BILL_ITEM , Tmbin_Item, \n"
						+ "       Tmbin_Sub_Category,Tmbin_Category where code=item_id\n"
						+ "   and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id\n"
						+ "    = category and Tmbin_Sub_Category.id=? group by catname\n";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, subcatid);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					record = new ItemReportPojo();
					record.setSub_Category_name(rs.getString(1));
					record.setQuantity(rs.getInt(2));
				}
				return record;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return record;
		}
		return record;
	}

	/**
	 * Counts bill item rows for one sub-category on bills dated curdate() only.
	 */
	public ItemReportPojo DisplayAllsubcatfortodaychart(int subcatid) {
		boolean driver_result = driverConnection.Connect_Driver();
		ItemReportPojo record = null;
		if (driver_result == true) {
			try {
				String sql = "select Tmbin_Sub_Category.name as catname,count(*)  \n" +
						"  from TMBIN_BILL_ITEM , Tmbin_Item, \n"
						+ "  Tmbin_Sub_Category,Tmbin_Category,TMBIN_BILL where code=item_id\n"
						+ "   and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id\n"
						+ "   = category and Tmbin_Sub_Category.id=? and TMBIN_BILL.BILL_NO=TMBIN_BILL_ITEM.BILL_NO \n"
						+ "and TMBIN_BILL.BILL_DATE=curdate() group by catname\n";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, subcatid);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					record = new ItemReportPojo();
					record.setSub_Category_name(rs.getString(1));
					record.setQuantity(rs.getInt(2));
				}
				return record;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return record;
		}
		return record;
	}

	/**
	 * Counts one sub-category's bill item rows between two dates, both included. The id is bound
	 * first and the dates second, matching the placeholder order.
	 */
	public ItemReportPojo DisplayAllsubcatforchartbydate(int subcatid, String startdate, String enddate) {
		boolean driver_result = driverConnection.Connect_Driver();
		ItemReportPojo record = null;
		if (driver_result == true) {
			try {
				String sql = "select Tmbin_Sub_Category.name as catname,count(*)  \n" +
						"   from TMBIN_BILL_ITEM, Tmbin_Item, \n"
						+ "   Tmbin_Sub_Category,Tmbin_Category,TMBIN_BILL  where code=item_id\n"
						+ "     and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id\n"
						+ "   = category  and TMBIN_BILL_ITEM.BILL_NO=TMBIN_BILL.BILL_NO and Tmbin_Sub_Category.id=?  \n"
						+ "and TMBIN_BILL.BILL_DATE between ? and ?  group by catname;";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, subcatid);
				pstmt.setString(2, startdate);
				pstmt.setString(3, enddate);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					record = new ItemReportPojo();
					record.setSub_Category_name(rs.getString(1));
					record.setQuantity(rs.getInt(2));
				}
				return record;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return record;
		}
		return record;
	}

	/**
	 * The bind order follows the placeholders: catid fills the category filter, then limit caps
	 * the row count.
	 */
	public ArrayList<ItemReportPojo> DisplayAllfrombillbycat(int limit, int catid) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				String sql = " select item_id,Tmbin_Category.name ,Tmbin_Sub_Category.name as SubCategory,item_name,sum(qty) from TMBIN_BILL_ITEM , Tmbin_Item, Tmbin_Sub_Category,Tmbin_Category where code=item_id and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id = category  and Tmbin_Category.id=? group by item_id order by sum(qty) desc limit ?";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, catid);
				pstmt.setInt(2, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getInt(5));
					Records.add(record);
				}
				ItemReportPojo.totalQuantity = total_sale;

				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		return Records;
	}

	/**
	 * Ranks items within one sub-category. subcatid is bound before limit, as the placeholders
	 * appear.
	 */
	public ArrayList<ItemReportPojo> DisplayAllfrombillbySub(int limit, int subcatid) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				String sql = " select item_id,Tmbin_Category.name ,Tmbin_Sub_Category.name as SubCategory,item_name,sum(qty) from TMBIN_BILL_ITEM , Tmbin_Item, Tmbin_Sub_Category,Tmbin_Category where code=item_id and Tmbin_Sub_Category.id=sub_category and Tmbin_Category.id = category and Tmbin_Sub_Category.id=?  group by item_id order by sum(qty) desc limit ?";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, subcatid);
				pstmt.setInt(2, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getInt(5));
					Records.add(record);
				}
				ItemReportPojo.totalQuantity = total_sale;

				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		return Records;
	}

	/**
	 * Filters KOT items by kot_date through the kot_no join and groups by Item_name rather than
	 * item_id, so different items that share a name merge into one row. With no id column in the
	 * result, the category, sub-category, name and quantity are columns 1 to 4 instead of 2 to 5.
	 */
	public ArrayList<ItemReportPojo> DisplayByDate(String startdate, String enddate, int limit) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<ItemReportPojo>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				String sql = " select cat.name as \"Category\"," +
						"scat.name as \"Sub Category\",Item_name as \"Product Name\", sum(qty) from "
						+ "Tmbin_Category as cat, Tmbin_Item item, Tmbin_kot_item as kotitem , Tmbin_KOT as kot , "
						+ "Tmbin_Sub_Category as scat  where code=kotitem.item_id and kot.kot_no = kotitem.kot_no "
						+ "and scat.id=sub_category and kot_date between ? and ? and cat.id=category group by "
						+ "Item_name order by sum(qty) desc limit ?";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				pstmt.setInt(3, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// The quantity is column 4 here, while the id-grouped queries read it from
					// column 5.
					total_sale += rs.getInt(4);
					ItemReportPojo record = new ItemReportPojo(rs.getString(1), rs.getString(2), rs.getString(3),
							rs.getInt(4));
					Records.add(record);
					record = null;
				}
				ItemReportPojo.totalQuantity = total_sale;
				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		return Records;
	}

	/**
	 * Bill items whose bill date falls in the inclusive range, each joined to its own bill by
	 * BILL_NO, grouped by item name.
	 */
	public ArrayList<ItemReportPojo> DisplayByDateforbill(String startdate, String enddate, int limit) {
		boolean driver_result = driverConnection.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<ItemReportPojo>();
		int total_sale = 0;
		if (driver_result == true) {
			try {
				// Uses the same column layout and name grouping as DisplayByDate. The alias
				// kotitem refers to TMBIN_BILL_ITEM in this query.
				String sql = " select cat.name as \"Category\","
						+ "scat.name as \"Sub Category\",Item_name as \"Product Name\", sum(qty) from "
						+ "Tmbin_Category as cat, Tmbin_Item item, TMBIN_BILL_ITEM as kotitem , TMBIN_BILL as bill , "
						+ "Tmbin_Sub_Category as scat  where code=kotitem.item_id and bill.BILL_NO = kotitem.BILL_NO "
						+ "and  scat.id=sub_category and bill.BILL_DATE between ? and ? and cat.id=category group by "
						+ "Item_name order by sum(qty) desc limit ?";
				closeStatement();
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				pstmt.setInt(3, limit);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					total_sale += rs.getInt(4);
					ItemReportPojo record = new ItemReportPojo(rs.getString(1), rs.getString(2), rs.getString(3),
							rs.getInt(4));
					Records.add(record);
					record = null;
				}
				// As in the other list methods, totalQuantity covers only the limited rows, and it
				// is set only when the loop completes without error.
				ItemReportPojo.totalQuantity = total_sale;
				return Records;
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return Records;

		}
		return Records;
	}

}
