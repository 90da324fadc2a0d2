/*
 * Posts parameter strings to fixed HTTP endpoints of an SMS and e-mail gateway and reads the whole
 * reply. Insert and updateStatus post to the same message endpoint and read a JSON "status" from
 * the reply: Insert returns it as an int, and updateStatus only logs whether it was 200.
 * Insertemail posts to an e-mail endpoint and only logs the reply. Two probes open a connection to
 * the message endpoint so callers can skip a post when the endpoint is unreachable.
 */
package mvc.controllers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;
import javafx.scene.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

import pojo.Customer_Details;
import pojo.Ebill_Details;
import pojo.Hotel_Details;

public class Sendebill {
	private Ebill_Details ebill;
	private Customer_Details customer;
	private Hotel_Details hotel;

	Hotel_Controller hotelControl = new Hotel_Controller();
	/**
	 * Holds the parameters of the most recent post made by any of the three sending methods.
	 */
	String urlParameters;

	public Sendebill(Ebill_Details ebill, Customer_Details customer) {
		super();
		this.setCustomer(customer);
		this.setEbill(ebill);
		// Only this constructor loads the hotel record; the no-argument one leaves hotel, ebill
		// and customer null.
		hotel = hotelControl.Displayall();
	}

	public Sendebill() {
	}

	public Customer_Details getCustomer() {
		return customer;
	}

	public void setCustomer(Customer_Details customer) {
		this.customer = customer;
	}

	public Ebill_Details getEbill() {
		return ebill;
	}

	public void setEbill(Ebill_Details ebill) {
		this.ebill = ebill;
	}

	/**
	 * Returns the reply's status as an int, or 0 when the connection or streams fail with an
	 * IOException; the status must be a JSON string of digits.
	 */
	public int Insert(String urlparams) throws JSONException {
		try {
			URL url = new URL("http://www.sms-gateway.example//tmbill/billingActivationDetails/restaurant/ebill/send_msg.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			// Enabling output makes HttpURLConnection send the request as a POST with the written
			// bytes as its body.
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			try {
				// writeBytes keeps only the low byte of each char, so the parameter string must
				// already be plain ASCII.
				wr.writeBytes(urlParameters);
			} finally {
				wr.close();
			}
			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();
			try {
				// Lines are joined without their line breaks, which the JSON parsing below does
				// not need.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			} finally {
				in.close();
			}

			System.out.println("SMS response " + response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String) jsonObj.get("status");
			int code = Integer.parseInt(status);
			return code;

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void updateStatus(String urlparams) throws JSONException {
		try {
			URL url = new URL("http://www.sms-gateway.example//tmbill/billingActivationDetails/restaurant/ebill/send_msg.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			try {
				wr.writeBytes(urlParameters);
			} finally {
				wr.close();
			}
			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();
			try {
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			} finally {
				in.close();
			}

			System.out.println("response " + response.toString());
			JSONObject jsonObj = new JSONObject(response.toString());
			String status = (String) jsonObj.get("status");
			int code = Integer.parseInt(status);
			// Only status 200 is logged as success; any other value is just logged, and nothing is
			// returned to the caller.
			if (code == 200) {
				System.err.println("Success !!");
			} else {
				System.err.println("Something went Wrong");
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike Insert, a failed stream is not swallowed here, and the reply body is only logged,
	 * never parsed.
	 */
	public void Insertemail(String urlparams) throws JSONException {
		try {
			URL url = new URL("http://www.sms-gateway.example//tmbill/email/sendEmail.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			urlParameters = urlparams;
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			try {
				wr.writeBytes(urlParameters);
			} finally {
				wr.close();
			}
			con.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuilder response = new StringBuilder();
			try {
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			} finally {
				in.close();
			}
			System.err.println("response " + response.toString());

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// the caller's task fails, so it does not report the e-mail as sent
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns true once a connection to the message endpoint opens, without reading any reply; any
	 * exception gives false and queues a "No Internet" notice.
	 */
	public boolean getConnectionstatus() {
		try {
			URL url = new URL("http://www.sms-gateway.example//tmbill/billingActivationDetails/restaurant/ebill/send_msg.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
			return true;
		} catch (Exception e) {
			System.out.println("No Internet.");
			// callers check the connection from their background tasks
			Platform.runLater(() -> {
				MakeNotification notify = new MakeNotification("SMS",
						"No Internet Connection ", new Image("/application/images/tick.png"));
				notify.showNotification();
			});
			return false;
		}
	}

	/**
	 * Same probe as getConnectionstatus, but it shows no notice and only logs to standard error.
	 */
	public boolean getConnectionstatus2() {
		try {
			URL url = new URL("http://www.sms-gateway.example//tmbill/billingActivationDetails/restaurant/ebill/send_msg.php");
			URLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
			return true;
		} catch (Exception e) {
			System.err.println("No Internet.");
			return  false;
		}
	}
}
