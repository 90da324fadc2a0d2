package pojo;

/**
 * Holds the business profile from Tmbin_Hotel: name, contacts, GST number and the SMS gateway
 * account (username, merchant id, seller id).
 */
public class Hotel_Details
{
	private String 	name;
	private String 	email;
	private String 	website;
	private String 	gst_no;
	private String 	mobile;
	private String 	username;
	private String 	merchantID;
	private String 	sellerID;

	public Hotel_Details() {

	}

	public Hotel_Details(String name,String email,String website,String gst_no,String mobile) {
		this.name=name;
		this.email=email;
		this.website=website;
		this.gst_no=gst_no;
		this.mobile=mobile;
	}

	/**
	 * The last three are the SMS account in the order Hotel_Controller.Displayall reads them:
	 * username, merchant id, seller id. Hotel.Displayall passes description, username and seller
	 * id in those places instead.
	 */
	public Hotel_Details(String name,String email,String website,String gst_no,String mobile,String username,String merchantID,String sellerID) {
		this(name,email,website,gst_no,mobile);
		this.username=username;
		this.merchantID=merchantID;
		this.sellerID=sellerID;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getGst_no() {
		return gst_no;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUsername() {
		return username;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public String getSellerID() {
		return sellerID;
	}
}
