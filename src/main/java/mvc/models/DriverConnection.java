/*
 * Holds the process-wide H2 connection setup used by the model classes. getConnection hands out
 * one lazily created instance, and Connect_Driver opens a fresh embedded connection to the
 * database file under the user's home, storing it in the static con along with a new stmt.
 * startMethod instead starts an H2 TCP server and connects through it, and stopServer shuts that
 * server down, so it needs startMethod to have run first. The static close and backupData work on
 * the same Database folder, closing con and zipping the database file.
 */
package mvc.models;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.h2.tools.Backup;
import org.h2.tools.Server;

public class DriverConnection {
	private static DriverConnection driverConnection;
	public static Connection con; // for connection
	public Statement stmt; // for executing queries
	public ResultSet rs = null; // for display records
	public PreparedStatement pstmt;
	public String sql = null;
	static Server server = null;

	public DriverConnection() {
		System.err.println("Connection Object Created");
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so all callers
	 * share its con, stmt and pstmt fields.
	 */
	public static DriverConnection getConnection() {
		if (driverConnection == null)
			driverConnection = new DriverConnection();

		return driverConnection;
	}

	/**
	 * Opens a separate embedded connection and returns it without storing it in con; returns null
	 * if the driver cannot be loaded or the connection fails.
	 */
	public Connection getCon() {

		Connection con = null;

		try {
			Class.forName("org.h2.Driver").newInstance();

			con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
			return con;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}

	// start embedded TCP server and connect through it
	public void startMethod() {
		try {
			server = Server.createTcpServer().start();

			Class.forName("org.h2.Driver").newInstance();

			con = DriverManager.getConnection("jdbc:h2:tcp://localhost/~/Database/my", "", "");
			stmt = con.createStatement();
			System.err.println("server url:" + server.getURL());
			System.out.println("Server Stat:" + server.getStatus());

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(DriverConnection.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(DriverConnection.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(DriverConnection.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	public boolean Connect_Driver() {

		try {
			Class.forName("org.h2.Driver").newInstance();

			// Each successful call replaces con and stmt with new objects; on any exception it
			// returns false and leaves the previous values in place.
			con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
			stmt = con.createStatement();

			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public static void close() {

		try {
			// Closes whatever connection con currently holds, then removes the H2 trace file
			// my.trace.db from the Database folder if it exists.
			System.err.println("mvc.models.DriverConnection.close()");
			if (con != null)
				con.close();
			String homeDir = System.getProperty("user.home");
			File file = new File(homeDir + "/Database/my.trace.db");
			if (file.exists())
				file.delete();
			

		} catch (SQLException e) {

			e.printStackTrace();
		}

	}

	public void stopServer() {

		try {
			// server is set only by startMethod; shutdownTcpServer is asked to stop all servers at
			// that URL without forcing, and stop is then called on the local object whether or not
			// the shutdown threw.
			Server.shutdownTcpServer(server.getURL(), "", false, true);
			System.out.println("Server Stat:" + server.getStatus());
		} catch (SQLException ex) {

			ex.printStackTrace();
		}
		server.stop();

	}

	public static void backupData() {
		try {

			// Packs only my.mv.db from the Database folder into backup.zip in that same folder,
			// using canonical paths for both before calling the H2 Backup tool.
			String homeDir = System.getProperty("user.home");

			File file = new File(homeDir + "/Database/");
			File backupFile = new File(homeDir + "/Database/backup.zip");

			String dbFolder = file.getCanonicalPath(); // get folder path
			String backupfileName = backupFile.getCanonicalPath(); // get file
																	// path
			Backup.execute(backupfileName, dbFolder, "my.mv.db", false);

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
