/*
 * Posts a customer feedback form to a remote HTTP endpoint and reports whether the server accepted
 * it; a second method checks whether that endpoint can be reached. Both static methods open their
 * own connection and share no state between calls. Insert writes URL-encoded form fields, reads
 * the whole response body, and expects a JSON object whose status field is a numeric string.
 */
package mvc.controllers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javafx.scene.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

public class feedback {
	
/**
 * Returns 200 only when the response JSON's status parses to 200. Any other status, a malformed
 * URL or an I/O failure returns 0. A response body that cannot be parsed raises JSONException, and
 * a non-numeric status raises NumberFormatException; neither is caught here, so both reach the
 * caller.
 */
public static int Insert(String name, String mobile, String email, String type, String msg) throws JSONException {
		try {
		URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/cust_feedback.php");
		 
		URLConnection con = (HttpURLConnection)url.openConnection();
		con.setDoOutput(true);
		// Because setDoOutput(true) is set, writing to the output stream makes the request a POST.
		// Its body is the concatenated form fields and starts with '&', as in
		// &category=...&name=...
		PrintStream ps = new PrintStream(con.getOutputStream());
		String productName = "TMBill";
		
		// form values are encoded so that '&', '=' or '%' in user text cannot break the request body
		ps.print("&category="+URLEncoder.encode(String.valueOf(type), "UTF-8"));
		ps.print("&name="+URLEncoder.encode(String.valueOf(name), "UTF-8"));
		ps.print("&mobile="+URLEncoder.encode(String.valueOf(mobile), "UTF-8"));
		ps.print("&email="+URLEncoder.encode(String.valueOf(email), "UTF-8"));
		ps.print("&msg="+URLEncoder.encode(String.valueOf(msg), "UTF-8"));
		ps.print("&product_name=" + productName);
		// Reading the input stream sends the written body and waits for the response, so
		// getResponseCode below reads a status that has already arrived.
		con.getInputStream();

	
		int responseCode;
		responseCode = ((HttpURLConnection)con).getResponseCode();
		System.out.println("\nSending 'POST' request to URL : " + url);
		 System.out.println("Post parameters : " + mobile);
		 System.out.println("Post parameters : " + msg);
		System.out.println("Response Code : " + responseCode);
 
		// Calling getInputStream again on the same connection gives the response body, which is
		// read line by line into one string with the line breaks dropped.
		BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		while ((inputLine = in1.readLine()) != null) {
			response.append(inputLine);
		}
		ps.close();

		System.out.println("result = " + response.toString());
		JSONObject jsonObj = new JSONObject(response.toString());
		String status =(String) jsonObj.get("status");
		int code=Integer.parseInt(status);
		if(code == 200)
		{
			System.err.println("yes go ahead");
			return 200;
		}
		else
		{
			System.err.println("fail feedback");
			return 0;
		}
		
		} catch (MalformedURLException e1) {
		e1.printStackTrace();
		} catch (IOException e2) {
		e2.printStackTrace();
		}
		return 0;
		
	}
/**
 * Returns true when connect() succeeds and false on any exception, showing a notification in both
 * cases. It only opens a connection and sends no form data.
 */
public static boolean getConnectionstatus() {
	try {
		
		URL url = new URL("http://www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/cust_feedback.php");
        URLConnection con = (HttpURLConnection) url.openConnection();
        con.connect();
        
        MakeNotification notify = new MakeNotification("Contact", "Internet Connection available.", new Image("/application/images/tick.png"));
		notify.showNotification();
		
		return true;}catch (Exception e) {
	    System.out.println("No Internet.");
		 MakeNotification notify = new MakeNotification("Contact", "No Internet Connection ", new Image("/application/images/tick.png"));
         notify.showNotification();
			return false;
	}
}

	

}
