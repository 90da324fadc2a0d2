/*
 * Posts SMS requests to a billing web service and reports the outcome with MakeNotification. Both
 * Insert methods write a form-style body, open the reply with getInputStream and read it line by
 * line. The instance Insert also parses the reply as JSON and shows a sent or not-sent notice.
 * getConnectionstatus only tests whether the host can be reached.
 */
package mvc.controllers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpURLConnectionExample2 {
    

    /**
     * Holds the body sent by the most recent instance Insert call.
     */
    String urlParameters;

    /**
     * Sends one message to all the numbers in a single POST as a comma-separated list. An empty
     * list sends nothing.
     */
    public static void Insert(String message, ArrayList<String> numbers)
    {
    	String msg = message;
    	// Without this guard an empty list would leave mob as "", and substring(0, -1) would
    	// throw.
    	if (numbers.isEmpty()) return;
    	try {
    		URL url = new URL("http://www.billing-service.example/tmbill/billingActivationDetails/send_msg.php");
    		URLConnection con = (HttpURLConnection) url.openConnection();
    		con.setDoOutput(true);
    		String mob = new String();
    		// Each number gets a trailing comma, and the last comma is then cut off: ["111",
    		// "222"] builds "111,222," and becomes "111,222".
    		for(int i=0;i<=numbers.size()-1;i++)
    		{
    			mob = mob + numbers.get(i) + ",";
    		}
    		mob = mob.substring(0, mob.length()-1);
    		PrintStream ps = new PrintStream(con.getOutputStream());
    		// The numbers are sent unencoded, while the message is URL-encoded as UTF-8, so a
    		// space in the message becomes "+".
    		ps.print("&mob=" + mob);
    		ps.print("&msg=" + URLEncoder.encode(msg, "UTF-8"));
    		// Reading the input stream is what sends the request and waits for the reply.
    		con.getInputStream();
    		int responseCode = ((HttpURLConnection)con).getResponseCode();
    		System.out.println("\nSending 'POST' request to URL : " + url);
    		System.out.println("Post parameters : " + mob);
    		System.out.println("Post parameters : " + msg);
    		System.out.println("Response Code : " + responseCode);

    		BufferedReader in = new BufferedReader(
    				new InputStreamReader(con.getInputStream()));
    		String inputLine;
    		StringBuffer response = new StringBuffer();

    		// The reply lines are joined without separators and only printed.
    		while ((inputLine = in.readLine()) != null) {
    			response.append(inputLine);
    		}

    		in.close();
    		//print result
        ps.close();
        System.out.println(response.toString());
    	}
    	catch(MalformedURLException e1)
    	{
    		// Failures here are only printed, so the caller gets no signal.
    		e1.printStackTrace();
    	}
    	catch(IOException e2)
    	{
    		e2.printStackTrace();
    	}
    }
    
    /**
     * Posts urlparams as-is, with writeBytes keeping only the low byte of each char, and reads a
     * JSON reply whose "status" must be a numeric string. Only "200" counts as sent. It runs in
     * SMS_Controller's send task, off the JavaFX thread, so its notices go through runLater.
     */
    public void Insert(String urlparams) throws JSONException {
    	
    	try {
                        
    		URL url = new URL("http://www.billing-service.example//tmbill/billingActivationDetails/restaurant/ebill/send_msg.php");
                 System.err.println("Url:"+url);
    		URLConnection con = (HttpURLConnection) url.openConnection();
    		con.setDoOutput(true);
    		urlParameters = urlparams;
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                // No encoding is applied here; urlparams goes out exactly as passed.
                wr.writeBytes(urlParameters);
                wr.close();
                con.getInputStream();
                System.err.println("Url:"+url);
                BufferedReader in = new BufferedReader(
				new InputStreamReader(con.getInputStream()));            
		StringBuilder response = new StringBuilder();
		String inputLine; 		

                // The joined lines must form one JSON object. A parse failure throws JSONException
                // to the caller, and neither notice is shown.
                while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}

		in.close();
		//print result
                System.out.println("response "+response.toString());
                JSONObject jsonObj = new JSONObject(response.toString());
                String status =  (String) jsonObj.get("status");
                int code = Integer.parseInt(status);
                if(code == 200){
                    MakeNotification notify = new MakeNotification("SMS", "SMS Sent ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                                Platform.runLater(notify::showNotification);
                }else{
                    MakeNotification notify = new MakeNotification("SMS", "SMS Not Sent ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                                Platform.runLater(notify::showNotification);
                }
    		
    	}
    	catch(MalformedURLException e1)
    	{
                // MalformedURLException is a subclass of IOException, so it has to be caught
                // first. It is only printed here and shows no notice.
                e1.printStackTrace();
    	}
    	catch(IOException e2)
    	{
                // Any other I/O failure, including no network or an HTTP error status raised by
                // getInputStream, shows the not-sent notice.
                System.err.println("Show dialogbox for internet Connection in not avaliable");                
                MakeNotification notify = new MakeNotification("SMS", "SMS Not Sent ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                Platform.runLater(notify::showNotification);
    	}
    }
    /**
     * Reports reachability of the service host. The failure path uses the error image. Called
     * from the same send task, so its notices go through runLater too.
     */
    public static boolean getConnectionstatus(){
        try{
         URL url = new URL("http://www.billing-service.example//tmbill/billingActivationDetails/restaurant/ebill/send_msg.php");
    		URLConnection con = (HttpURLConnection) url.openConnection();
                // connect opens the connection without sending a request. Any exception, not only
                // an I/O one, counts as unreachable.
                con.connect();
                    // Image(String) gets a path with no scheme, which JavaFX looks up on the
                    // classpath.
                    MakeNotification notify = new MakeNotification("SMS", "Internet Connection available.", new Image("/application/images/tick.png"));
                 Platform.runLater(notify::showNotification);
                    return true;
    	}catch(Exception e){
            System.out.println("No Internet.");
             MakeNotification notify = new MakeNotification("SMS", "No Internet Connection ", new Image("/application/images/Error2.png"));
                 Platform.runLater(notify::showNotification);
               return false;
        }
    }

}
