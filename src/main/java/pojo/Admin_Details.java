/*
 * Stores one admin record as eight text fields, all written together by setValues and read back
 * through getters. A new object holds null in every field until setValues runs. The hasRecord flag
 * sits on the class rather than on any object, so gethasRecords reports one value for all
 * instances.
 */
package pojo;

/**
 * Holds one admin's details from Tmbin_Admin. The static hasRecord is set by the models that
 * read Tmbin_Admin and Tmbin_Hotel.
 */
public class Admin_Details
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
     * One value for the whole class: a change through any path is what every later gethasRecords
     * call sees.
     */
    public static boolean hasRecord;

    /**
     * Replaces all eight fields in one call, so calling it again overwrites every earlier value,
     * including the String id.
     */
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

    public static boolean gethasRecords() {
        return hasRecord;
    }
}
