/*
 * Talks to a remote activation service over HTTP. Each Insert* method POSTs a form string built by
 * the caller, reads the whole response, parses it as JSON and branches on its string "status"
 * field. Results are stored in the user-root Preferences node or returned as numeric codes. Insert
 * does a full key activation: it saves the dates, key and blocking id, rewrites the local
 * activation file through DemoActivated, updates the database through CreateTables, and then exits
 * the application. Insertforstatusforlogin also records a block flag and reason in fields for the
 * caller to read. The getConnectionstatus* methods check only that connect() does not throw, and
 * some of them show a notification.
 */
package activation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.image.Image;

import mvc.controllers.MakeNotification;
import mvc.models.CreateTables;
import mvc.models.DriverConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateProduct 
{
	/**
	 * Holds the request body last sent by any Insert* method and is overwritten on each call.
	 */
	String urlParameters;
	/**
	 * Set only through setBlockingid. In Insert, a local long with the same name shadows it.
	 */
	String blockingid;
	/**
	 * blockMsg and blockStatus are filled only by Insertforstatusforlogin, and only when the
	 * response has a flag.
	 */
	String blockMsg;
	int blockStatus;
	
	public String getBlockMsg() {
		return blockMsg;
	}
	public void setBlockMsg(String blockMsg) {
		this.blockMsg = blockMsg;
	}
	public String getBlockingid() {
		return blockingid;
	}
	public void setBlockingid(String blockingid) {
		this.blockingid = blockingid;
	}
	public int getBlockStatus() {
		return blockStatus;
	}
	public void setBlockStatus(int blockStatus) {
		this.blockStatus = blockStatus;
	}

	//Insert Product activation Details
	public void Insert(String urlparams,String key) throws JSONException
	{
		// On status 200, the response must contain message, start_date, last_date and id, each as
		// a JSON string. A missing key throws JSONException to the caller, and a non-string value
		// throws an unchecked ClassCastException, which is not caught here either.
		try 
		{      
			URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/checkActivationV1_4.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			// setDoOutput makes HttpURLConnection send a request body, which turns the request
			// into a POST.
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			// writeBytes writes only the low eight bits of each char in the parameter string.
			wr.writeBytes(urlParameters);
			wr.close();

			// Asking for the input stream is what sends the request and waits for the reply. For
			// an HTTP error status, HttpURLConnection throws an IOException, which lands in the
			// catch below.
			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();  
			// Lines are joined with no separator, and JSON parsing does not depend on line breaks.
			while ((inputLine = in.readLine()) != null) 
			{  
				response.append(inputLine);  
			}  
			System.out.println("response "+response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String)jsonObj. get("status");
			// status arrives as text such as "200" and is compared as an int. A non-numeric value
			// throws NumberFormatException out of the method.
			int code = Integer.parseInt(status);
			if(code==200)
			{
				String message = (String)jsonObj. get("message"); 
				String startdate = (String)jsonObj. get("start_date");
				String lastdate = (String)jsonObj. get("last_date");
				String bid = (String)jsonObj. get("id");
				// An id of 0 stores nothing, so any blockingid saved earlier stays in the
				// preferences.
				long blockingid = Long.parseLong(bid);
				Preferences userp = Preferences.userRoot();
				System.out.println("yes go ahead");
				LocalDate firstday = LocalDate.parse(startdate);
				LocalDate lastday = LocalDate.parse(lastdate);
				userp.put("enddate", lastdate);
				// Code 2 marks a key activation, while Registry.writeR writes 1 when it starts the
				// 15-day trial.
				userp.putInt("code", 2);
				userp.put("startdate",startdate);
				userp.put("key", key);
				if(blockingid!=0)
				{	
					userp.put("blockingid", String.valueOf(blockingid));
				}
				DemoActivated d = new DemoActivated();
				// This is the length of the licensed period in days: a last date 365 days after
				// the start date gives 365.
				int daysLeft = (int) firstday.until(lastday,  ChronoUnit.DAYS);
				// ActivationData(days) reads enddate from the preferences just written, so
				// daysLeft is used only as the fallback when that key is absent.
				d.Createfile(daysLeft);
				// Reads the file back immediately and prints whether it counts as active.
				System.out.println(d.IsActivate());
				d = null;
				CreateTables tableObj = new CreateTables();
				tableObj.createDatabase();
				tableObj.UpdateActivate(lastdate,daysLeft);
				tableObj = null;
				Alert alert = new Alert(AlertType.INFORMATION);
				alert.setTitle("Activation.");
				alert.setHeaderText(" Success.");
				alert.setContentText("Product is active for 365 days.");
				alert.showAndWait();
				// showAndWait blocks until the dialog is dismissed. After that, the database
				// connection is closed and Platform.exit ends the JavaFX application.
				DriverConnection.close();
				Platform.exit();	
			}
			else
			{
				// Any status other than 200 is treated as an invalid key, and nothing is stored.
				System.err.println("Invalid key Please try again or contact Acme Billing Co.");
				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("Activation.");
				alert.setHeaderText(" Invalid Key.");
				alert.setContentText("Please try again or contact Acme Billing Co.");
				alert.showAndWait();		
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			// Network and HTTP error failures are only printed to stderr, and no dialog is shown.
			System.err.println("Show dialogbox for internet Connection in not avaliable");
			e2.printStackTrace();
		}	
	}

	/**
	 * The response id is saved as blockingid before status is checked, so it is stored even when
	 * the result is not 200. Returns 200 on success, and 0 for any other status or a network
	 * failure.
	 */
	public int Insertfortrial(String urlparams) throws JSONException 
	{
		System.err.println("activation.ActivateProduct.Insertfortrial()");
		try 
		{      
			URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/custRegOnePointFour.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.close();

			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();  
			while ((inputLine = in.readLine()) != null) 
			{  
				response.append(inputLine);  
			}  
			System.err.println("response "+response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String)jsonObj. get("status");
			// Calling toString accepts id whether it arrives as a JSON number or a string.
			int newblockingid = Integer.parseInt(jsonObj. get("id").toString());
			Preferences userp = Preferences.userRoot();
			userp.put("blockingid", String.valueOf(newblockingid));
			int code = Integer.parseInt(status);
			if(code==200)
			{
				return 200;
			}
			else
			{
			return 0;
			} 	
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("Show dialogbox for internet Connection in not avaliable");
		}	
		return 0;
	}

	/**
	 * Posts to the tracking endpoint. Only status 202 counts as sent and is returned; any other
	 * status or a network failure returns 0.
	 */
	public int Insertforstatus(String urlparams) throws JSONException 
	{
		System.err.println("activation.ActivateProduct.Insertfortrial()");
		try 
		{      
			URL url = new URL("http://www.billing-vendor.example/tmbill/Tracking/SignInOutVoneFour.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.close();
			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();  
			while ((inputLine = in.readLine()) != null) 
			{  
				response.append(inputLine);  
			}  
			System.err.println("response "+response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String)jsonObj. get("status");
			int code = Integer.parseInt(status);
			if(code==202)
			{
				System.err.println("Sent");
				return 202;
			}
			else
			{
				System.err.println("Something went wrong");
				return 0;
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("Show dialogbox for internet Connection in not avaliable");
		}	
		return 0;
	}

	/**
	 * Returns the parsed status code whatever its value, or 0 after a network failure. Only a 200
	 * reply stores a new blockingid.
	 */
	public int Insertforunblock(String urlparams) throws JSONException 
	{
		System.err.println("activation.ActivateProduct.Insertfortrial()");
		try 
		{      
			URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/UnblockUser.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.close();

			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();  
			while ((inputLine = in.readLine()) != null) 
			{  
				response.append(inputLine);  
			}  
			System.err.println("response "+response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String)jsonObj. get("status");
			if(status!=null)
			{
			int code = Integer.parseInt(status);
			if(code==200)
			{
				// The cast needs org.json to have parsed blockingId as a Long; any other value
				// type throws ClassCastException.
				long blockingid = (Long)jsonObj. get("blockingId");
				Preferences userp = Preferences.userRoot();
				userp.put("blockingid", String.valueOf(blockingid));
				System.err.println("Fetched id:"+blockingid);
			}
			return code;
			}
			else
			{
				return 0;
			}
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("Show dialogbox for internet Connection in not avaliable");
        }	
		return 0;
	}
	
	/**
	 * Uses the same endpoint and 202 rule as Insertforstatus, but also records the block state
	 * sent with the reply.
	 */
	public int Insertforstatusforlogin(String urlparams) throws JSONException 
	{
		System.err.println("activation.ActivateProduct.Insertforstatusforlogin()");
		try 
		{      
			URL url = new URL("http://www.billing-vendor.example/tmbill/Tracking/SignInOutVoneFour.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.close();
			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();  
			while ((inputLine = in.readLine()) != null) 
			{  
				response.append(inputLine);  
			}  
			System.err.println("response "+response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String)jsonObj. get("status"); 
			// flag is read before status is checked, so the block state is recorded even when the
			// call then returns 0.
			String flag = (String)jsonObj. get("flag");
			if(flag!=null)
			{
				int blockcode = Integer.parseInt(flag);
				// Flags 1 and 2 carry a reason that becomes blockMsg. Any other flag still sets
				// blockStatus but leaves the earlier blockMsg unchanged.
				if(blockcode==1 || blockcode==2)
				{
					String msg = (String)jsonObj. get("reason"); 
					setBlockMsg(msg);
				}
				setBlockStatus(blockcode);
			}
				
			int code = Integer.parseInt(status);
			if(code==202)
			{
				System.err.println("Sent");
				return 202;
			}
			else
			{
				System.err.println("Something went wrong");
				return 0;
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			System.err.println("Show dialogbox for internet Connection in not avaliable");
		}	
		return 0;
	}

	/**
	 * Opens a connection to the activation endpoint and returns true if connect() succeeds. It
	 * shows a notification for both outcomes.
	 */
	public boolean getConnectionstatus()
	{

		try {
			URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/checkActivationV1_4.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
			MakeNotification notify = new MakeNotification("Activation","Internet Connection available.", new Image("/application/images/tick.png"));
			notify.showNotification();
			return true;
		}

		catch (Exception e) {
			System.out.println("No Internet.");
			MakeNotification notify = new MakeNotification("SMS","No Internet Connection ", new Image("/application/images/tick.png"));
			notify.showNotification();

		}
		return false;

	}

	
		/**
		 * A silent check against the tracking save endpoint: any exception gives false.
		 */
		public boolean getConnectionstatus3()
		{

			try {
				URL url = new URL("http://www.billing-vendor.example/tmbill/Tracking/SaveSignInOut.php");
				URLConnection con = (HttpURLConnection) url.openConnection();
				con.connect();
				return true;
			}

			catch (Exception e) {


			}
			return false;

		}
	
	
	
	
	/**
	 * A silent check against the unblock endpoint: any exception gives false.
	 */
	public boolean getConnectionstatusforunblock()
	{

		try {
			URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/UnblockUser.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
      
			return true;
		}

		catch (Exception e) 
		{
         
		}
		return false;

	}
	
	/**
	 * Same check as getConnectionstatus, but against the trial registration endpoint, with a
	 * notification for either outcome.
	 */
	public boolean getConnectionstatusfortrial()
	{

		try {
			URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/custRegOnePointFour.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
			MakeNotification notify = new MakeNotification("SMS","Internet Connection available.", new Image("/application/images/tick.png"));
			notify.showNotification();
			return true;
		}

		catch (Exception e) {
			System.out.println("No Internet.");
			MakeNotification notify = new MakeNotification("SMS","No Internet Connection ", new Image("/application/images/tick.png"));
			notify.showNotification();

		}
		return false;

	}
}
