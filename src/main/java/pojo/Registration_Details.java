package pojo;

/**
 * Holds the business registered with the vendor (table Registration) and its blocking id.
 */
public class Registration_Details
{
	private String 	name;
	private String 	mobile;
	private String 	email;
	private String 	blockingid;

	public Registration_Details(String name,String mobile,String email,String blockingid) {
		this.name=name;
		this.mobile=mobile;
		this.email=email;
		this.blockingid=blockingid;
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
}
