/*
 * Holds one vendor's text details, filled in a single setValues call and read back through
 * getters, with a class-wide hasRecord flag beside the per-vendor fields.
 */
package pojo;

public class Vendor_Details
{
	private String 	id;
	private String 	name;
    private String 	email;
    private String  business_name;
    private String  address;
    private String  gst_no;
    private String  description;
    
    String mobile;
    /**
     * Static, so a single value is shared by every instance rather than belonging to one vendor;
     * gethasRecords reads it.
     */
    public static boolean hasRecord;	
    
    /**
     * Mind the argument order: mobile comes third, before email, unlike the field order. id and
     * gst_no go through their setters and the rest are assigned directly.
     */
    public void setValues(String id,String name,String mobile,String email,String business_name,String address,String gst_no,String description)
    {
		setId(id);
		this.name=name;
		this.email=email;
		this.business_name=business_name;
		this.mobile=mobile;
		this.address=address;
		setGst_no(gst_no);
		this.description=description;
    }
    
    public String getName() {
    	
        return name;
    }


    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
    public String getBusiness_name() {
        return business_name;
    }
    public String getAddress() {
        return address;
    }
	
    public String getDescription() {
        return description;
    }
    

    public static boolean gethasRecords() {
        return hasRecord;
    }


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getGst_no() {
		return gst_no;
	}


	public void setGst_no(String gst_no) {
		this.gst_no = gst_no;
	}
	public String toString(){  
		return name; 
	}
}
