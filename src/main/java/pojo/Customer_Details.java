package pojo;

/**
 * Holds one customer's details from Tmbin_Customer; toString returns only the name, so a list
 * showing these objects displays the customer name.
 */
public class Customer_Details
{
	private String 	id;
	private String 	name;
    private String 	mobile;
    private String 	email;
    private String  business_name;
    private String  address;
    private String  gst_no;
    private String  description;

    /**
     * Static, so the flag is shared by every Customer_Details instance; the Customer model sets it.
     */
    public static boolean hasRecord;

    public void setValues(String id,String name,String mobile,String email,String business_name,String address,String gst_no,String description)
    {
		this.id=id;
		this.name=name;
		this.mobile=mobile;
		this.email=email;
		this.business_name=business_name;
		this.address=address;
		this.gst_no=gst_no;
		this.description=description;
    }

	public String getId() {
		return id;
	}

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getAddress() {
        return address;
    }

	public String getGst_no() {
		return gst_no;
	}

	public String toString(){
		return name;
	}
}
